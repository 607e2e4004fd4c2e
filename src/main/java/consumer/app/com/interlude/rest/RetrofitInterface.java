/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method returns an unexecuted Call whose request goes out
 * only when the caller runs execute() or enqueue(). Most list and search lookups use GET with
 * query parameters. Changes, and most single-record views, use POST with url-encoded form fields.
 * Every path is relative, so it resolves against the base URL of the Retrofit instance that
 * creates the service. Writes decode their reply into ResEmpty, while lists and views decode into
 * their own Res types, and many calls send a userID beside the record they act on.
 */
package consumer.app.com.interlude.rest;

import consumer.app.com.interlude.models.Result.ResBreakdown;
import consumer.app.com.interlude.models.Result.ResCategory;
import consumer.app.com.interlude.models.Result.ResComment;
import consumer.app.com.interlude.models.Result.ResContract;
import consumer.app.com.interlude.models.Result.ResCount;
import consumer.app.com.interlude.models.Result.ResDashboard;
import consumer.app.com.interlude.models.Result.ResDoc;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.models.Result.ResExpense;
import consumer.app.com.interlude.models.Result.ResInvoice;
import consumer.app.com.interlude.models.Result.ResMarketing;
import consumer.app.com.interlude.models.Result.ResMaterial;
import consumer.app.com.interlude.models.Result.ResMisc;
import consumer.app.com.interlude.models.Result.ResNotif;
import consumer.app.com.interlude.models.Result.ResObject;
import consumer.app.com.interlude.models.Result.ResPhase;
import consumer.app.com.interlude.models.Result.ResPortfolio;
import consumer.app.com.interlude.models.Result.ResProject;
import consumer.app.com.interlude.models.Result.ResPromo;
import consumer.app.com.interlude.models.Result.ResProperty;
import consumer.app.com.interlude.models.Result.ResPropose;
import consumer.app.com.interlude.models.Result.ResProposes;
import consumer.app.com.interlude.models.Result.ResSlider;
import consumer.app.com.interlude.models.Result.ResTask;
import consumer.app.com.interlude.models.Result.ResUser;
import consumer.app.com.interlude.models.Result.ResUsers;
import consumer.app.com.interlude.models.Result.ResVContract;
import consumer.app.com.interlude.models.Result.ResVDoc;
import consumer.app.com.interlude.models.Result.ResVExpense;
import consumer.app.com.interlude.models.Result.ResVInvoice;
import consumer.app.com.interlude.models.Result.ResVMaterial;
import consumer.app.com.interlude.models.Result.ResVPhase;
import consumer.app.com.interlude.models.Result.ResVProperty;
import consumer.app.com.interlude.models.Result.ResVTask;
import consumer.app.com.interlude.models.Result.ResVWithdraw;
import consumer.app.com.interlude.models.Result.ResVendor;
import consumer.app.com.interlude.models.Result.ResView;
import consumer.app.com.interlude.models.Result.ResViewVendor;
import consumer.app.com.interlude.models.Result.ResWithdraw;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitInterface {
    /**
     * Takes no parameters, so every call builds the same dashboard/view request.
     */
    @GET("dashboard/view")
    Call<ResDashboard> viewDashboard();

    /**
     * projectID is a String here, though most methods take a long. The form body carries the same
     * text either way, for example "42", but a null String drops the projectID field entirely
     * instead of sending a value.
     */
    @FormUrlEncoded
    @POST("project/view")
    Call<ResView> viewProject(@Field("projectID") String projectID);

    /**
     * A null category omits the query parameter and sends a bare project/category request.
     */
    @GET("project/category")
    Call<ResPortfolio> getPortfolioProject(@Query("category") String category);

    /**
     * userID and index are primitives and appear on every request, even when 0. Only projectNm can
     * drop out, by passing null, which gives project/load?userID=7&index=0 for userID 7 and index
     * 0.
     */
    @GET("project/load")
    Call<ResProject> loadProjectList(@Query("userID") long userID,@Query("projectNm") String projectNm,@Query("index") int index);

    /**
     * Retrofit appends these query parameters in declaration order. The int and long filters are
     * primitives, so each one is sent on every call; passing zeros yields minp=0&maxp=0 and so on,
     * and the server decides what zero means. Only prop, fcl, place, sort and type can be left
     * out, by passing null. Callers must match positions carefully, because six adjacent longs and
     * three adjacent ints accept a swapped argument without a compile error.
     */
    @GET("property/load")
    Call<ResProperty> getProperties(@Query("isRent") int isRent,
                                    @Query("prop") String prop,
                                    @Query("minp") long minP,
                                    @Query("maxp") long maxP,
                                    @Query("minl") long minL,
                                    @Query("maxl") long maxL,
                                    @Query("mint") long minT,
                                    @Query("maxt") long maxT,
                                    @Query("bed") int bed,
                                    @Query("bath") int bath,
                                    @Query("park") int park,
                                    @Query("fcl") String fcl,
                                    @Query("sold") int sold,
                                    @Query("place") String place,
                                    @Query("sort") String sort,
                                    @Query("type") String type,
                                    @Query("index") int index);

    /**
     * item fills the {item} segment and is percent-encoded, so a value with a slash stays one
     * segment (for example "a/b" becomes a%2Fb), and a null item makes Retrofit throw
     * IllegalArgumentException. getMiscData("category") reaches the same URL as getCategory(), but
     * decodes the reply as ResMisc instead of ResCategory.
     */
    @GET("misc/{item}")
    Call<ResMisc> getMiscData(@Path("item") String item);

    /**
     * Username and Password travel in the url-encoded POST body, not the URL. The reply is decoded
     * into ResUser, the same type loginSocmed and viewProfile return.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ResUser> login(@Field("username") String Username, @Field("password") String Password);

    /**
     * The Java names differ from the wire names here: Id is sent as the socmed field and Type as
     * type. The eight String parameters all share one type, so arguments must be passed in exactly
     * this order, because any swap compiles.
     */
    @FormUrlEncoded
    @POST("user/loginsocmed")
    Call<ResUser> loginSocmed(@Field("username") String Username,
                              @Field("nama")String Nama,
                              @Field("nohp") String NoHp,
                              @Field("email") String Email,
                              @Field("gender") String Gender,
                              @Field("socmed") String Id,
                              @Field("type") String Type,
                              @Field("photo") String Photo);

    /**
     * The password goes out as the pwd field, while login sends it as password. The reply is
     * ResEmpty, so registering returns no user record; a ResUser comes only from the login or
     * profile calls.
     */
    @FormUrlEncoded
    @POST("user/registeracc")
    Call<ResEmpty> register(@Field("username") String Username,
                            @Field("nama")String Nama,
                            @Field("nohp") String NoHp,
                            @Field("email") String Email,
                            @Field("gender") String Gender,
                            @Field("pwd") String Pass);

    /**
     * FCM goes out as the fcm field and Model as smartphone. The four Strings are adjacent, so a
     * swapped argument compiles and is sent under the wrong name.
     */
    @FormUrlEncoded
    @POST("user/token")
    Call<ResEmpty> submitToken(@Field("userID") long UserID, @Field("fcm") String FCM, @Field("imei") String IMEI, @Field("smartphone") String Model, @Field("brand") String Brand);

    /**
     * A POST keyed only by userID. The reply decodes into ResUser.
     */
    @FormUrlEncoded
    @POST("user/profile")
    Call<ResUser> viewProfile(@Field("userID") long userID);

    /**
     * userID and empID are both longs and are always sent, even when one is 0. The password and
     * photo are not part of this call; they go through changepwd and editPhoto.
     */
    @FormUrlEncoded
    @POST("user/editprofile")
    Call<ResEmpty> editProfile(@Field("userID") long userID,
                               @Field("empID")long empID,
                               @Field("username") String username,
                               @Field("nama")String nama,
                               @Field("nohp") String nohp,
                               @Field("email") String email,
                               @Field("gender") String gender,
                               @Field("address") String address);

    /**
     * photo is an ordinary String form field and is percent-encoded into the body like any other
     * field, so the body grows with the length of whatever text the caller passes. A null photo
     * leaves the field out.
     */
    @FormUrlEncoded
    @POST("user/editphoto")
    Call<ResEmpty> editPhoto(@Field("userID") long userID,@Field("photo") String photo);

    /**
     * The arguments come in the order socmed, type, userID. Most calls here begin with the ID
     * instead.
     */
    @FormUrlEncoded
    @POST("user/editsocmed")
    Call<ResEmpty> editSocmed(@Field("socmed") String socmed, @Field("type") String type, @Field("userID") long userID);

    /**
     * Takes a free-text account value, not a numeric ID, and decodes the reply into ResUser.
     */
    @FormUrlEncoded
    @POST("user/chkforgot")
    Call<ResUser> chkforgot(@Field("account") String account);

    /**
     * Takes a numeric userID rather than the account text that chkforgot accepts.
     */
    @FormUrlEncoded
    @POST("user/sendforgot")
    Call<ResEmpty> sendforgot(@Field("userID") long userID);

    /**
     * oldpwd, newpwd and confirm are sent as three separate fields. Nothing in this interface
     * compares newpwd with confirm.
     */
    @FormUrlEncoded
    @POST("user/changepwd")
    Call<ResEmpty> changepwd(@Field("userID") long userID,
                             @Field("oldpwd")String oldpwd,
                             @Field("newpwd") String newpwd,
                             @Field("confirm") String confirm);

    /**
     * Takes 28 positional fields. Many neighbours share a type (six adjacent doubles, runs of
     * Strings), so a swapped pair still compiles and sends wrong data. Doubles are written with
     * Double.toString: a cost of 1500 goes out as "1500.0", and 25,000,000 goes out as "2.5E7"
     * because values of 10^7 or more switch to exponent form.
     */
    @FormUrlEncoded
    @POST("project/insert")
    Call<ResEmpty> addProject(@Field("projectNm") String projectNm,
                              @Field("projectType") String projectType,
                              @Field("priority") int priority,
                              @Field("description") String description,
                              @Field("startDt") String startDt,
                              @Field("deadline") String deadline,
                              @Field("address") String address,
                              @Field("city") String city,
                              @Field("countryID") long countryID,
                              @Field("cost") double cost,
                              @Field("retention") double retention,
                              @Field("materialCost") double materialCost,
                              @Field("workCost") double workCost,
                              @Field("otherCost") double otherCost,
                              @Field("taxCost") double taxCost,
                              @Field("latitude") double latitude,
                              @Field("langitude") double langitude,
                              @Field("photo") String photo,
                              @Field("clientID") long clientID,
                              @Field("luasBangunan") String luasBangunan,
                              @Field("tinggi") String tinggi,
                              @Field("satuan") String satuan,
                              @Field("satuanTinggi") String satuanTinggi,
                              @Field("luasTanah") String luasTanah,
                              @Field("satuanTanah") String satuanTanah,
                              @Field("userID") long userID,
                              @Field("web_path") String web_path,
                              @Field("vendorID") long vendorID);

    /**
     * projectID, userID and fromID are three adjacent longs, so the compiler cannot catch a
     * swapped pair. fromID is sent as a separate field from userID.
     */
    @FormUrlEncoded
    @POST("project/assign")
    Call<ResEmpty> assignProject(@Field("projectID") long projectID, @Field("userID") long userID, @Field("fromID") long fromID);

    /**
     * Sends only projectID and userID, with no fromID, unlike assignProject.
     */
    @FormUrlEncoded
    @POST("project/unassign")
    Call<ResEmpty> unassignProject(@Field("projectID") long projectID, @Field("userID") long userID);

    /**
     * Like most single-record views here, this is a POST with a form body, so the ID travels in
     * the body rather than in the URL.
     */
    @FormUrlEncoded
    @POST("property/view")
    Call<ResVProperty> viewProperty(@Field("propertyID") long propertyID);

    /**
     * Both IDs are longs and always sent, so projectID cannot be left out. getAllNotif is the
     * variant with no projectID filter.
     */
    @GET("notif/list")
    Call<ResNotif> getNotif(@Query("userID") long userID, @Query("projectID") long projectID);

    @GET("notif/all")
    Call<ResNotif> getAllNotif(@Query("userID") long userID);

    /**
     * Returns ResCount rather than the ResNotif list type that the other notif calls use.
     */
    @GET("notif/unread")
    Call<ResCount> getUnreadNotif(@Query("userID") long userID);

    /**
     * Sends only notifID with no userID, unlike readPromo, which sends both the promo and the
     * user.
     */
    @FormUrlEncoded
    @POST("notif/read")
    Call<ResEmpty> readNotif(@Field("notifID") long notifID);

    /**
     * countryID is a String here, while addProject and editProject send it as a long. hasBlue is
     * an int, so it is always present. The call returns ResObject instead of ResEmpty, so the
     * reply carries a body the caller decodes through that type.
     */
    @FormUrlEncoded
    @POST("propose/insert")
    Call<ResObject> insertPropose(@Field("typeCode") String typeCode,
                                  @Field("minBudget") double minBudget,
                                  @Field("maxBudget") double maxBudget,
                                  @Field("address") String address,
                                  @Field("city") String city,
                                  @Field("countryID") String countryID,
                                  @Field("notes") String notes,
                                  @Field("userID") long userID,
                                  @Field("photo") String photo,
                                  @Field("property") String property,
                                  @Field("partFix") String partFix,
                                  @Field("services") String services,
                                  @Field("hasBlue") int hasBlue,
                                  @Field("whoSupply") String whoSupply,
                                  @Field("pLong") double pLong,
                                  @Field("pWidth") double pWidth,
                                  @Field("pSatuan") String pSatuan);

    @GET("propose/list")
    Call<ResProposes> getPropose(@Query("userID") long userID);

    /**
     * Fetches a single record by proposeID and decodes it into ResPropose, while getPropose above
     * returns the ResProposes list for a userID.
     */
    @FormUrlEncoded
    @POST("propose/view")
    Call<ResPropose> viewPropose(@Field("proposeID") long proposeID);

    /**
     * file and fileNm travel as two String fields. The same pair appears in signedContract,
     * sendContract, editContract, sendInvoices and editInvoices.
     */
    @FormUrlEncoded
    @POST("propose/sendproposal")
    Call<ResEmpty> sendProposal(@Field("proposeID") long proposeID,
                                  @Field("proposeNm") String proposeNm,
                                  @Field("notes") String notes,
                                  @Field("userID") long userID,
                                  @Field("file") String file,
                                  @Field("fileNm") String fileNm);

    /**
     * approvePropose and rejectPropose take identical fields and differ only in route, so the
     * route alone decides the outcome.
     */
    @FormUrlEncoded
    @POST("propose/approve")
    Call<ResEmpty> approvePropose(@Field("proposeID") long proposeID, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("propose/reject")
    Call<ResEmpty> rejectPropose(@Field("proposeID") long proposeID, @Field("userID") long userID);

    /**
     * Hits task/list without an index, while loadTaskList below hits the separate task/load route
     * and always sends an int index.
     */
    @GET("task/list")
    Call<ResTask> getTaskList(@Query("userID") long userID,@Query("taskNm") String taskNm);

    @GET("task/load")
    Call<ResTask> loadTaskList(@Query("userID") long userID,@Query("taskNm") String taskNm,@Query("index") int index);

    @FormUrlEncoded
    @POST("task/view")
    Call<ResVTask> viewTask(@Field("taskID") long taskID);

    /**
     * state is a long here but an int in bastTask. Both are written as plain decimal text, so 1
     * becomes "1" either way, and the same holds for the project and phase finish and bast pairs.
     */
    @FormUrlEncoded
    @POST("task/finish")
    Call<ResEmpty> finishTask(@Field("taskID") long taskID, @Field("state") long state, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("task/bast")
    Call<ResEmpty> bastTask(@Field("taskID") long taskID, @Field("state") int state, @Field("userID") long userID);

    /**
     * taskID, userID and fromID are three adjacent longs, in the same order as assignProject.
     */
    @FormUrlEncoded
    @POST("task/assign")
    Call<ResEmpty> assignTask(@Field("taskID") long taskID, @Field("userID") long userID, @Field("fromID") long fromID);

    @FormUrlEncoded
    @POST("task/unassign")
    Call<ResEmpty> unassignTask(@Field("taskID") long taskID, @Field("userID") long userID);

    /**
     * Matches insertTask field for field, except that it is keyed by taskID instead of phaseID.
     * jml_luas is a double sent through Double.toString, so 12.5 goes out as "12.5" and 12 as
     * "12.0".
     */
    @FormUrlEncoded
    @POST("task/edit")
    Call<ResEmpty> editTask(@Field("taskID") long taskID, @Field("taskNm") String taskNm,
                            @Field("description") String description, @Field("start_date") String start_date,
                            @Field("deadline") String deadline, @Field("estimated_cost") double estimated_cost,
                            @Field("userID") long userID, @Field("jml_luas") double jml_luas, @Field("satuan") String satuan);

    /**
     * Sends userID along with taskID.
     */
    @FormUrlEncoded
    @POST("task/delete")
    Call<ResEmpty> deleteTask(@Field("taskID") long taskID, @Field("userID") long userID);

    /**
     * Keyed by phaseID. getTaskPhase reads back the tasks listed under that phaseID.
     */
    @FormUrlEncoded
    @POST("task/insert")
    Call<ResEmpty> insertTask(@Field("phaseID") long phaseID, @Field("taskNm") String taskNm,
                              @Field("description") String description, @Field("start_date") String start_date,
                              @Field("deadline") String deadline, @Field("estimated_cost") double estimated_cost,
                              @Field("userID") long userID,@Field("jml_luas") double jml_luas,@Field("satuan") String satuan);

    @GET("task/listphase")
    Call<ResTask> getTaskPhase(@Query("phaseID") long phaseID);

    /**
     * Shares the misc/category URL with getMiscData("category"), but decodes the reply into
     * ResCategory.
     */
    @GET("misc/category")
    Call<ResCategory> getCategory();

    /**
     * hasSigned and apv are Strings, so passing null leaves either filter out of the URL.
     * getInvoicesClient takes stats and apv as ints, which are always sent.
     */
    @GET("contract/all")
    Call<ResContract> listContract(@Query("userID") long userID,@Query("hasSigned") String hasSigned,@Query("apv") String apv);

    @FormUrlEncoded
    @POST("contract/view")
    Call<ResVContract> viewContract(@Field("contractID") long contractID);

    /**
     * Posts to contract/confirm with a file pair. Its counterpart rejectConfirm posts to
     * contract/rjconf.
     */
    @FormUrlEncoded
    @POST("contract/confirm")
    Call<ResEmpty> signedContract(@Field("contractID") long contractID,@Field("file") String file,
                                  @Field("fileNm") String fileNm, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("contract/approve")
    Call<ResEmpty> approveContract(@Field("contractID") long contractID, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("contract/reject")
    Call<ResEmpty> rejectContract(@Field("contractID") long contractID, @Field("userID") long userID);

    /**
     * Keyed by projectID, while editContract is keyed by contractID. The remaining eight fields
     * and their order are identical, and startDt, endDt and activeDt are text in whatever format
     * the caller writes.
     */
    @FormUrlEncoded
    @POST("contract/send")
    Call<ResEmpty> sendContract(@Field("projectID") long projectID,@Field("contractNm") String contractNm,@Field("info") String info,
                                @Field("startDt") String startDt,@Field("endDt") String endDt,@Field("activeDt") String activeDt,
                                @Field("userID") long userID,@Field("file") String file,@Field("fileNm") String fileNm);

    @FormUrlEncoded
    @POST("contract/delete")
    Call<ResEmpty> deleteContract(@Field("contractID") long contractID, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("contract/edit")
    Call<ResEmpty> editContract(@Field("contractID") long contractID,@Field("contractNm") String contractNm,@Field("info") String info,
                                @Field("startDt") String startDt,@Field("endDt") String endDt,@Field("activeDt") String activeDt,
                                @Field("userID") long userID,@Field("file") String file,@Field("fileNm") String fileNm);

    @FormUrlEncoded
    @POST("contract/rjconf")
    Call<ResEmpty> rejectConfirm(@Field("contractID") long contractID, @Field("userID") long userID);

    /**
     * expense_date is a String, so its format is set by the caller. costAmount is a double, so
     * 250000 goes out as "250000.0".
     */
    @FormUrlEncoded
    @POST("expense/insert")
    Call<ResEmpty> insertExpense(@Field("taskID") long taskID,
                              @Field("expenseNm") String expenseNm,
                              @Field("expenseTypeID") long expenseTypeID,
                              @Field("notes") String notes,
                              @Field("costAmount") double costAmount,
                              @Field("userID") long userID,
                              @Field("expense_date") String expense_date,
                              @Field("photo") String photo,
                              @Field("expenseNo") String expenseNo);

    /**
     * reimburseAmt is a long, while costAmount on insertExpense and editExpense is a double, so a
     * fractional amount has to be turned into a whole number before this call.
     */
    @FormUrlEncoded
    @POST("expense/reimburse")
    Call<ResEmpty> reimburseExpense(@Field("expenseID") long expenseID, @Field("reimburseAmt") long reimburseAmt,@Field("photo") String photo,@Field("userID") long userID);

    /**
     * state is an int and always sent. notes can be dropped by passing null.
     */
    @FormUrlEncoded
    @POST("expense/reject")
    Call<ResEmpty> rejectExpense(@Field("expenseID") long expenseID,
                                 @Field("state") int state,
                                 @Field("notes") String notes,
                                 @Field("userID") long userID);

    @GET("expense/list")
    Call<ResExpense> getTaskExpenses(@Query("taskID") long taskID);

    @FormUrlEncoded
    @POST("expense/view")
    Call<ResVExpense> viewExpense(@Field("expenseID") long expenseID);

    /**
     * expenseID leads and userID comes last here, while insertExpense puts userID in the middle.
     * Arguments copied between the two need reordering.
     */
    @FormUrlEncoded
    @POST("expense/edit")
    Call<ResEmpty> editExpense(@Field("expenseID") long expenseID, @Field("expenseNm") String expenseNm,
                               @Field("expenseTypeID") long expenseTypeID,@Field("notes") String notes,
                               @Field("costAmount") double costAmount,  @Field("expense_date") String expense_date,
                               @Field("photo") String photo,@Field("expenseNo") String expenseNo,
                               @Field("userID") long userID);

    /**
     * Sends only expenseID, with no userID, unlike the other delete calls in this interface.
     */
    @FormUrlEncoded
    @POST("expense/delete")
    Call<ResEmpty> deleteExpense(@Field("expenseID") long expenseID);

    /**
     * The four insert*Comment calls all send comment_text and filePath; the Java parameter comment
     * is what goes out as comment_text. Only the property variant adds sessionID, and
     * getPropertyComments likewise takes one.
     */
    @FormUrlEncoded
    @POST("comment/insertproject")
    Call<ResEmpty> insertProjectComment(@Field("projectID") long projectID, @Field("userID") long userID,@Field("comment_text") String comment,@Field("filePath") String filePath);

    @FormUrlEncoded
    @POST("comment/insertproperty")
    Call<ResEmpty> insertPropertyComment(@Field("propertyID") long propertyID, @Field("userID") long userID,@Field("sessionID") long sessionID,@Field("comment_text") String comment,@Field("filePath") String filePath);

    @FormUrlEncoded
    @POST("comment/insertpropose")
    Call<ResEmpty> insertProposeComment(@Field("proposeID") long proposeID, @Field("userID") long userID,@Field("comment_text") String comment,@Field("filePath") String filePath);

    @FormUrlEncoded
    @POST("comment/inserttask")
    Call<ResEmpty> insertTaskComment(@Field("taskID") long taskID, @Field("userID") long userID,@Field("comment_text") String comment,@Field("filePath") String filePath);

    /**
     * index is an int, so it is sent on every call, including 0.
     */
    @GET("comment/listproject")
    Call<ResComment> getProjectComments(@Query("projectID") long projectID,@Query("index") int index);

    @GET("comment/listproperty")
    Call<ResComment> getPropertyComments(@Query("propertyID") long propertyID,@Query("sessionID") long sessionID,@Query("index") int index);

    @GET("comment/listpropose")
    Call<ResComment> getProposeComments(@Query("proposeID") long proposeID,@Query("index") int index);

    /**
     * Hits comment/listtask without an index, while loadTaskComments hits comment/loadtask and
     * always sends one.
     */
    @GET("comment/listtask")
    Call<ResComment> getTaskComments(@Query("taskID") long taskID);

    @GET("comment/loadtask")
    Call<ResComment> loadTaskComments(@Query("taskID") long taskID,@Query("index") int index);

    /**
     * Lists expenses by project and user with an index. getTaskExpenses lists them by a single
     * taskID.
     */
    @GET("expense/listproject")
    Call<ResExpense> viewListExpense(@Query("projectID") long projectID, @Query("userID") long userID, @Query("index") int index);

    @GET("phase/list")
    Call<ResPhase> getPhaseList(@Query("projectID") long projectID);

    @GET("user/list")
    Call<ResUsers> getUsers();

    @GET("vendor/list")
    Call<ResVendor> getVendorList();

    /**
     * Filters vendors by userID, while getVendorList takes no parameters.
     */
    @GET("vendor/user")
    Call<ResVendor> getVendorUser(@Query("userID") long userID);

    /**
     * A null projectNm omits the only parameter and sends a bare project/all request.
     */
    @GET("project/all")
    Call<ResPortfolio> getPortfolio(@Query("projectNm") String projectNm);

    /**
     * stats is a String in both this call and getPortfolioVendor, so it can be omitted with null.
     * userID and vendorID are longs and are always sent.
     */
    @GET("project/client")
    Call<ResPortfolio> getPortfolioClient(@Query("stats") String stats,@Query("userID") long userID, @Query("projectNm") String projectNm);

    @GET("project/vendor")
    Call<ResPortfolio> getPortfolioVendor(@Query("stats") String stats, @Query("vendorID") long vendorID, @Query("projectNm") String projectNm);

    @GET("project/manage")
    Call<ResPortfolio> getManageVendor(@Query("vendorID") long vendorID,@Query("projectNm") String projectNm);

    /**
     * state is an int here and a long in finishProject, but both serialise as the same decimal
     * text.
     */
    @FormUrlEncoded
    @POST("project/bast")
    Call<ResEmpty> bastProject(@Field("projectID") long projectID, @Field("state") int state, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("project/finish")
    Call<ResEmpty> finishProject(@Field("projectID") long projectID, @Field("state") long state, @Field("userID") long userID);

    /**
     * The phase pair mirrors the project pair: bastPhase takes an int state, and finishPhase takes
     * a long.
     */
    @FormUrlEncoded
    @POST("phase/bast")
    Call<ResEmpty> bastPhase(@Field("phaseID") long phaseID, @Field("state") int state, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("phase/finish")
    Call<ResEmpty> finishPhase(@Field("phaseID") long phaseID, @Field("state") long state, @Field("userID") long userID);

    @GET("promo/list")
    Call<ResPromo> getPromo(@Query("userID") long userID);

    @GET("slider/list")
    Call<ResSlider> getSliderData();

    /**
     * Sends both promoID and userID.
     */
    @FormUrlEncoded
    @POST("promo/read")
    Call<ResEmpty> readPromo(@Field("promoID") long promoID, @Field("userID") long userID);

    /**
     * Lists documents by POST with a form body rather than GET, as getTaskDoc and getPhaseDoc do.
     */
    @FormUrlEncoded
    @POST("doc/project")
    Call<ResDoc> getProjectDoc(@Field("projectID") long projectID);

    /**
     * startDt and endDt are plain Strings that this interface does not format, and null for either
     * omits that query parameter.
     */
    @GET("dashboard/breakdown")
    Call<ResBreakdown> getBreakdown(@Query("userID") long userID,
                                    @Query("startDt") String startDt,
                                    @Query("endDt") String endDt);

    @GET("invoice/list")
    Call<ResInvoice> getInvoices(@Query("projectID") long projectID);

    /**
     * stats and apv are ints and are always sent, so unlike listContract neither filter can be
     * left out.
     */
    @GET("invoice/client")
    Call<ResInvoice> getInvoicesClient(@Query("userID") long userID,@Query("stats") int stats,@Query("apv") int apv);

    /**
     * Invoices are addressed by scheduleID, not by an invoice ID, in view, edit, delete, confirm,
     * approve and reject alike.
     */
    @FormUrlEncoded
    @POST("invoice/view")
    Call<ResVInvoice> viewInvoices(@Field("scheduleID") long scheduleID);

    /**
     * costAmount and taxAmount are separate doubles, and this interface never adds them together.
     * Each is sent through Double.toString, so 100 goes out as "100.0".
     */
    @FormUrlEncoded
    @POST("invoice/send")
    Call<ResEmpty> sendInvoices(@Field("projectID") long projectID,
                              @Field("invoiceNm") String invoiceNm,
                              @Field("description") String description,
                              @Field("costAmount") double costAmount,
                              @Field("dueDt") String dueDt,
                              @Field("userID") long userID,
                              @Field("file") String file,
                              @Field("fileNm") String fileNm,
                              @Field("invoiceNo") String invoiceNo,
                              @Field("taxAmount") double taxAmount);

    /**
     * Keyed by scheduleID, while sendInvoices is keyed by projectID. The other nine fields keep
     * the same order.
     */
    @FormUrlEncoded
    @POST("invoice/edit")
    Call<ResEmpty> editInvoices(@Field("scheduleID") long scheduleID,
                                @Field("invoiceNm") String invoiceNm,
                                  @Field("description") String description,
                                  @Field("costAmount") double costAmount,
                                  @Field("dueDt") String dueDt,
                                  @Field("userID") long userID,
                                  @Field("file") String file,
                                  @Field("fileNm") String fileNm,
                                @Field("invoiceNo") String invoiceNo,
                              @Field("taxAmount") double taxAmount);

    @FormUrlEncoded
    @POST("invoice/delete")
    Call<ResEmpty> deleteInvoices(@Field("scheduleID") long scheduleID, @Field("userID") long userID);

    /**
     * typeID is a long and always sent. paidDt is caller-formatted text. paidAmount is a double.
     */
    @FormUrlEncoded
    @POST("invoice/confirm")
    Call<ResEmpty> confirmInvoices(@Field("scheduleID") long scheduleID, @Field("typeID") long typeID,
                                 @Field("paidDt") String paidDt, @Field("paidAmount") double paidAmount,
                                   @Field("photo") String photo,@Field("userID") long userID);

    @FormUrlEncoded
    @POST("invoice/approve")
    Call<ResEmpty> approveInvoices(@Field("scheduleID") long scheduleID, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("invoice/reject")
    Call<ResEmpty> rejectInvoices(@Field("scheduleID") long scheduleID, @Field("userID") long userID);

    /**
     * projectID is a String here, as in viewProject and editProject. bastProject, finishProject
     * and cancelProject take it as a long.
     */
    @FormUrlEncoded
    @POST("project/delete")
    Call<ResEmpty> removeProject(@Field("projectID") String projectID,@Field("userID") long userID);

    /**
     * Carries the 28 fields of addProject with projectID in front, but priority comes before
     * projectType. An argument list copied from addProject fails to compile at those two
     * positions, because the int and String types differ.
     */
    @FormUrlEncoded
    @POST("project/edit")
    Call<ResEmpty> editProject(@Field("projectID") String projectID,
                               @Field("projectNm") String projectNm,
                              @Field("priority") int priority,
                              @Field("projectType") String projectType,
                              @Field("description") String description,
                              @Field("startDt") String startDt,
                              @Field("deadline") String deadline,
                              @Field("address") String address,
                              @Field("city") String city,
                              @Field("countryID") long countryID,
                              @Field("cost") double cost,
                              @Field("retention") double retention,
                              @Field("materialCost") double materialCost,
                              @Field("workCost") double workCost,
                              @Field("otherCost") double otherCost,
                              @Field("taxCost") double taxCost,
                              @Field("latitude") double latitude,
                              @Field("langitude") double langitude,
                              @Field("photo") String photo,
                              @Field("clientID") long clientID,
                              @Field("luasBangunan") String luasBangunan,
                              @Field("tinggi") String tinggi,
                              @Field("satuan") String satuan,
                              @Field("satuanTinggi") String satuanTinggi,
                              @Field("luasTanah") String luasTanah,
                              @Field("satuanTanah") String satuanTanah,
                                @Field("userID") long userID,
                                @Field("web_path") String web_path,
                                @Field("vendorID") long vendorID);

    /**
     * The parameter list and its order are identical to addProject; only the route,
     * project/insertport, differs.
     */
    @FormUrlEncoded
    @POST("project/insertport")
    Call<ResEmpty> addPortfolio(@Field("projectNm") String projectNm,
                              @Field("projectType") String projectType,
                              @Field("priority") int priority,
                              @Field("description") String description,
                              @Field("startDt") String startDt,
                              @Field("deadline") String deadline,
                              @Field("address") String address,
                              @Field("city") String city,
                              @Field("countryID") long countryID,
                              @Field("cost") double cost,
                              @Field("retention") double retention,
                              @Field("materialCost") double materialCost,
                              @Field("workCost") double workCost,
                              @Field("otherCost") double otherCost,
                              @Field("taxCost") double taxCost,
                              @Field("latitude") double latitude,
                              @Field("langitude") double langitude,
                              @Field("photo") String photo,
                              @Field("clientID") long clientID,
                              @Field("luasBangunan") String luasBangunan,
                              @Field("tinggi") String tinggi,
                              @Field("satuan") String satuan,
                              @Field("satuanTinggi") String satuanTinggi,
                              @Field("luasTanah") String luasTanah,
                              @Field("satuanTanah") String satuanTanah,
                                @Field("userID") long userID,
                                @Field("web_path") String web_path,
                                @Field("vendorID") long vendorID);

    /**
     * The route is spelled dashboard/commision, and the reply decodes into ResMarketing. The date
     * bounds are Strings that can be omitted with null.
     */
    @GET("dashboard/commision")
    Call<ResMarketing> getCommision(@Query("userID") long userID,
                                    @Query("startDt") String startDt,
                                    @Query("endDt") String endDt);

    @GET("withdraw/list")
    Call<ResWithdraw> getWithdraw(@Query("userID") long userID);

    /**
     * Adds startDt and endDt to the userID filter of getWithdraw, on the separate withdraw/load
     * route.
     */
    @GET("withdraw/load")
    Call<ResWithdraw> loadWithdraw(@Query("userID") long userID,
                                   @Query("startDt") String startDt,
                                   @Query("endDt") String endDt);

    /**
     * withdrawAmt is a double, so 50000 goes out as "50000.0". Like insertPropose and addVendor,
     * it returns ResObject rather than ResEmpty.
     */
    @FormUrlEncoded
    @POST("withdraw/insert")
    Call<ResObject> insertWithdraw(@Field("notes") String notes,
                                   @Field("withdrawAmt") double withdrawAmt,
                                   @Field("userID") long userID);

    /**
     * Keyed by requestID, the only call here that uses that field name.
     */
    @FormUrlEncoded
    @POST("withdraw/view")
    Call<ResVWithdraw> viewWithdraw(@Field("requestID") long requestID);

    /**
     * Sends both phaseID and projectID. addPhase sends only projectID, and deletePhase only
     * phaseID plus userID.
     */
    @FormUrlEncoded
    @POST("phase/editphase")
    Call<ResEmpty> editPhase(@Field("phaseID") long phaseID,
                               @Field("projectID") long projectID,
                               @Field("phaseNm") String phaseNm,
                               @Field("description") String description,
                               @Field("userID") long userID);

    @FormUrlEncoded
    @POST("phase/removephase")
    Call<ResEmpty> deletePhase(@Field("phaseID") long phaseID, @Field("userID") long userID);

    @FormUrlEncoded
    @POST("phase/addphase")
    Call<ResEmpty> addPhase(@Field("projectID") long projectID,
                             @Field("phaseNm") String phaseNm,
                             @Field("description") String description,
                             @Field("userID") long userID);

    @FormUrlEncoded
    @POST("phase/view")
    Call<ResVPhase> viewPhase(@Field("phaseID") long phaseID);

    /**
     * Project, task and phase documents use parallel call sets: insert, view, list, edit and
     * delete. View takes only docID; edit and delete also send the owning record's ID. The content
     * travels in the photo String field.
     */
    @FormUrlEncoded
    @POST("doc/insertproject")
    Call<ResEmpty> addProjectDoc(@Field("projectID") long projectID,
                               @Field("docNm") String docNm,
                               @Field("notes") String notes,
                               @Field("userID") long userID,
                               @Field("photo") String photo);

    @FormUrlEncoded
    @POST("doc/viewproject")
    Call<ResVDoc> viewProjectDoc(@Field("docID") long docID);

    @FormUrlEncoded
    @POST("doc/editproject")
    Call<ResEmpty> editProjectDoc(@Field("docID") long docID,
                                  @Field("docNm") String docNm,
                                  @Field("notes") String notes,
                                  @Field("userID") long userID,
                                  @Field("projectID") long projectID,
                                  @Field("photo") String photo);

    /**
     * Sends docID, projectID and userID as three adjacent longs, so a swapped pair compiles
     * silently. The task and phase delete calls share this shape.
     */
    @FormUrlEncoded
    @POST("doc/deleteproject")
    Call<ResEmpty> deleteProjectDoc(@Field("docID") long docID,
                                    @Field("projectID") long projectID,
                                    @Field("userID") long userID);

    @FormUrlEncoded
    @POST("doc/inserttask")
    Call<ResEmpty> addTaskDoc(@Field("taskID") long taskID,
                                 @Field("docNm") String docNm,
                                 @Field("notes") String notes,
                                 @Field("userID") long userID,
                                 @Field("photo") String photo);

    @FormUrlEncoded
    @POST("doc/viewtask")
    Call<ResVDoc> viewTaskDoc(@Field("docID") long docID);

    @FormUrlEncoded
    @POST("doc/task")
    Call<ResDoc> getTaskDoc(@Field("taskID") long taskID);

    @FormUrlEncoded
    @POST("doc/edittask")
    Call<ResEmpty> editTaskDoc(@Field("docID") long docID,
                                  @Field("docNm") String docNm,
                                  @Field("notes") String notes,
                                  @Field("userID") long userID,
                                  @Field("taskID") long taskID,
                                  @Field("photo") String photo);

    @FormUrlEncoded
    @POST("doc/deletetask")
    Call<ResEmpty> deleteTaskDoc(@Field("docID") long docID,
                                    @Field("taskID") long taskID,
                                    @Field("userID") long userID);

    @FormUrlEncoded
    @POST("doc/insertphase")
    Call<ResEmpty> addPhaseDoc(@Field("phaseID") long phaseID,
                                @Field("docNm") String docNm,
                                @Field("notes") String notes,
                                @Field("userID") long userID,
                                @Field("photo") String photo);

    @FormUrlEncoded
    @POST("doc/viewphase")
    Call<ResVDoc> viewPhaseDoc(@Field("docID") long docID);

    @FormUrlEncoded
    @POST("doc/phase")
    Call<ResDoc> getPhaseDoc(@Field("phaseID") long phaseID);

    @FormUrlEncoded
    @POST("doc/editphase")
    Call<ResEmpty> editPhaseDoc(@Field("docID") long docID,
                                  @Field("docNm") String docNm,
                                  @Field("notes") String notes,
                                  @Field("userID") long userID,
                                  @Field("phaseID") long phaseID,
                                  @Field("photo") String photo);

    @FormUrlEncoded
    @POST("doc/deletephase")
    Call<ResEmpty> deletePhaseDoc(@Field("docID") long docID,
                                    @Field("phaseID") long phaseID,
                                    @Field("userID") long userID);

    /**
     * priceEach and qty are separate doubles, and no total is computed here. qty 2.5 and priceEach
     * 10000 go out as "2.5" and "10000.0".
     */
    @FormUrlEncoded
    @POST("project/insertmaterial")
    Call<ResEmpty> insertMaterial(@Field("projectID") long projectID,
                                  @Field("materialNm") String materialNm,
                                  @Field("notes") String notes,
                                  @Field("priceEach") double priceEach,
                                  @Field("qty") double qty,
                                  @Field("satuan") String satuan,
                                  @Field("userID") long userID);

    @FormUrlEncoded
    @POST("project/deletematerial")
    Call<ResEmpty> deleteMaterial(@Field("materialID") long materialID, @Field("userID") long userID);

    /**
     * Keyed by materialID alone, with no projectID, unlike insertMaterial.
     */
    @FormUrlEncoded
    @POST("project/editmaterial")
    Call<ResEmpty> editMaterial(@Field("materialID") long materialID, @Field("materialNm") String materialNm,
                                  @Field("notes") String notes, @Field("priceEach") double priceEach, @Field("qty") double qty,
                                @Field("satuan") String satuan,  @Field("userID") long userID);

    @FormUrlEncoded
    @POST("project/viewmaterial")
    Call<ResVMaterial> viewMaterial(@Field("materialID") long materialID);

    @GET("project/material")
    Call<ResMaterial> getMaterial(@Query("projectID") long projectID);

    /**
     * comp_prof_path and photo are both String fields. The call returns ResObject rather than
     * ResEmpty, so the reply carries a body the caller decodes.
     */
    @FormUrlEncoded
    @POST("vendor/insert")
    Call<ResObject> addVendor(@Field("vendor_name") String vendor_name,
                                 @Field("vendor_desc") String vendor_desc,
                                 @Field("cp_person") String cp_person,
                                 @Field("cp_phone") String cp_phone,
                                 @Field("cp_email") String cp_email,
                                 @Field("comp_prof_path") String comp_prof_path,
                                 @Field("userID") long userID,
                              @Field("photo") String photo);

    @FormUrlEncoded
    @POST("vendor/view")
    Call<ResViewVendor> viewVendor(@Field("vendorID") long vendorID);

    /**
     * retentionPaid is a double, and holdRetention is an int that is always sent. retentionDate is
     * text formatted by the caller.
     */
    @FormUrlEncoded
    @POST("project/endretention")
    Call<ResEmpty> endRetention(@Field("projectID") long projectID, @Field("retentionDate") String retentionDate,
                                  @Field("retentionPaid") double retentionPaid, @Field("holdRetention") int holdRetention,
                                @Field("userID") long userID);

    /**
     * state is a long, as in finishProject, and goes out as plain decimal text.
     */
    @FormUrlEncoded
    @POST("project/cancel")
    Call<ResEmpty> cancelProject(@Field("projectID") long projectID, @Field("state") long state, @Field("userID") long userID);
}
