/*
 * Holds one project record as parsed from JSON by Gson. Each private field is bound to a JSON key
 * by @SerializedName, and Gson fills or reads those fields through reflection, not through the
 * getters and setters. The accessors only copy a reference in or out, with no parsing, defaulting
 * or validation, so callers get back whatever text the payload carried. Almost every value is a
 * String, including ones whose names suggest amounts, dates or coordinates; only percentage (a
 * double) and jml_slide (an int) are primitives. Instances share no state and need no call order,
 * and an absent JSON key simply leaves its field at its default.
 */
package consumer.app.com.interlude.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies a public no-arg one, and a fresh instance has every
 * String field null, percentage at 0.0 and jml_slide at 0. Because Gson binds fields directly,
 * logic added to a getter or setter will not run during parsing or serialization.
 */
public class VProject {
    /**
     * Like every String getter here, this returns the stored reference as-is: null when the JSON
     * lacked the key or sent null, otherwise the raw text.
     */
    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectNm() {
        return projectNm;
    }

    public void setProjectNm(String projectNm) {
        this.projectNm = projectNm;
    }

    public String getTypeNm() {
        return typeNm;
    }

    public void setTypeNm(String typeNm) {
        this.typeNm = typeNm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * cost is text, not a number. Gson keeps a JSON string verbatim and turns a JSON number into
     * its literal text, so 1500000 arrives as "1500000" and 1.5E6 as "1.5E6". Callers doing
     * arithmetic must parse it and handle null or non-numeric values, and the same holds for
     * actualCost, the per-kind costs, capital and paidAmount.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * startdt and deadline are kept as raw strings with no format check, so comparing or
     * displaying them needs a parse step that copes with null and with whatever format the server
     * used.
     */
    public String getStartdt() {
        return startdt;
    }

    public void setStartdt(String startdt) {
        this.startdt = startdt;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getActiveText() {
        return activeText;
    }

    public void setActiveText(String activeText) {
        this.activeText = activeText;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    public String getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(String materialCost) {
        this.materialCost = materialCost;
    }

    public String getWorkCost() {
        return workCost;
    }

    public void setWorkCost(String workCost) {
        this.workCost = workCost;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public String getTaxCost() {
        return taxCost;
    }

    public void setTaxCost(String taxCost) {
        this.taxCost = taxCost;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getActualCapital() {
        return actualCapital;
    }

    public void setActualCapital(String actualCapital) {
        this.actualCapital = actualCapital;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * countryID and countryNm are filled independently from their own keys; nothing here keeps a
     * name in step with an id, so changing one through its setter leaves the other as it was.
     */
    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCountryNm() {
        return countryNm;
    }

    public void setCountryNm(String countryNm) {
        this.countryNm = countryNm;
    }

    public String getNamaClient() {
        return namaClient;
    }

    public void setNamaClient(String namaClient) {
        this.namaClient = namaClient;
    }

    public String getPhotoClient() {
        return photoClient;
    }

    public void setPhotoClient(String photoClient) {
        this.photoClient = photoClient;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    /**
     * latitude and langitude are separate Strings; to place a point, both must be non-null and
     * parse as numbers, and nothing here checks either.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLangitude() {
        return langitude;
    }

    public void setLangitude(String langitude) {
        this.langitude = langitude;
    }

    /**
     * isBAST is a String rather than a boolean: a JSON true is stored as "true" and a JSON 1 as
     * "1", so a check against one literal will not match the other form.
     */
    public String getIsBAST() {
        return isBAST;
    }

    public void setIsBAST(String isBAST) {
        this.isBAST = isBAST;
    }

    public String getBASTDate() {
        return BASTDate;
    }

    public void setBASTDate(String BASTDate) {
        this.BASTDate = BASTDate;
    }

    public String getBAST() {
        return BAST;
    }

    public void setBAST(String BAST) {
        this.BAST = BAST;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRetention() {
        return retention;
    }

    public void setRetention(String retention) {
        this.retention = retention;
    }

    @SerializedName("projectID")
    @Expose
    private String projectID;
    @SerializedName("projectNm")
    @Expose
    private String projectNm;
    @SerializedName("typeNm")
    @Expose
    private String typeNm;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("startdt")
    @Expose
    private String startdt;
    @SerializedName("deadline")
    @Expose
    private String deadline;
    @SerializedName("activeText")
    @Expose
    private String activeText;
    @SerializedName("finish")
    @Expose
    private String finish;
    @SerializedName("actualCost")
    @Expose
    private String actualCost;
    @SerializedName("materialCost")
    @Expose
    private String materialCost;
    @SerializedName("workCost")
    @Expose
    private String workCost;
    @SerializedName("otherCost")
    @Expose
    private String otherCost;
    @SerializedName("taxCost")
    @Expose
    private String taxCost;
    @SerializedName("capital")
    @Expose
    private String capital;
    @SerializedName("actualCapital")
    @Expose
    private String actualCapital;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("countryID")
    @Expose
    private String countryID;
    @SerializedName("projectType")
    @Expose
    private String projectType;
    @SerializedName("projectStatus")
    @Expose
    private String projectStatus;
    @SerializedName("active")
    @Expose
    private String active;
    /**
     * The JSON key finish_date differs from the field name finishDate. finish, finish_date and
     * finished (declared further down) are three separate keys in three fields, so setting one
     * leaves the others unchanged.
     */
    @SerializedName("finish_date")
    @Expose
    private String finishDate;
    @SerializedName("clientID")
    @Expose
    private String clientID;
    @SerializedName("countryNm")
    @Expose
    private String countryNm;
    /**
     * These two fields read the underscore keys nama_client and photo_client into camel-case Java
     * names; only the annotation string decides which key is used.
     */
    @SerializedName("nama_client")
    @Expose
    private String namaClient;
    @SerializedName("photo_client")
    @Expose
    private String photoClient;
    @SerializedName("paidAmount")
    @Expose
    private String paidAmount;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("langitude")
    @Expose
    private String langitude;
    @SerializedName("isBAST")
    @Expose
    private String isBAST;
    @SerializedName("BASTDate")
    @Expose
    private String BASTDate;
    @SerializedName("BAST")
    @Expose
    private String BAST;

    public String getPhoto_assign() {
        return photo_assign;
    }

    public void setPhoto_assign(String photo_assign) {
        this.photo_assign = photo_assign;
    }

    /**
     * Member order has no effect on Gson binding: fields declared after the getters, such as photo
     * and retention here, are matched by key like the rest.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("retention")
    @Expose
    private String retention;
    @SerializedName("assigneeID")
    @Expose
    private String assigneeID;

    public String getRetentionPaid() {
        return retentionPaid;
    }

    public void setRetentionPaid(String retentionPaid) {
        this.retentionPaid = retentionPaid;
    }

    public String getAssigneeID() {
        return assigneeID;
    }

    public void setAssigneeID(String assigneeID) {
        this.assigneeID = assigneeID;
    }

    @SerializedName("retentionPaid")
    @Expose
    private String retentionPaid;

    public String getAssign_date() {
        return assign_date;
    }

    public void setAssign_date(String assign_date) {
        this.assign_date = assign_date;
    }

    @SerializedName("assign_name")
    @Expose
    private String assign_name;
    @SerializedName("assign_date")
    @Expose
    private String assign_date;

    public String getReal_workCost() {
        return real_workCost;
    }

    public void setReal_workCost(String real_workCost) {
        this.real_workCost = real_workCost;
    }

    public String getReal_materialCost() {
        return real_materialCost;
    }

    public void setReal_materialCost(String real_materialCost) {
        this.real_materialCost = real_materialCost;
    }

    public String getReal_otherCost() {
        return real_otherCost;
    }

    public void setReal_otherCost(String real_otherCost) {
        this.real_otherCost = real_otherCost;
    }

    public String getAssign_name() {
        return assign_name;
    }

    public void setAssign_name(String assign_name) {

        this.assign_name = assign_name;
    }

    @SerializedName("real_workCost")
    @Expose
    private String real_workCost;
    @SerializedName("real_materialCost")
    @Expose
    private String real_materialCost;
    @SerializedName("photo_assign")
    @Expose
    private String photo_assign;
    @SerializedName("real_otherCost")
    @Expose
    private String real_otherCost;
    /**
     * panjang, lebar, tinggi, satuan and satuanTinggi are five independent Strings; nothing in
     * this class combines them or checks that they arrive together.
     */
    @SerializedName("panjang")
    @Expose
    private String panjang;
    @SerializedName("lebar")
    @Expose
    private String lebar;
    @SerializedName("tinggi")
    @Expose
    private String tinggi;
    @SerializedName("satuan")
    @Expose
    private String satuan;
    @SerializedName("satuanTinggi")
    @Expose
    private String satuanTinggi;
    /**
     * success_rate is text while percentage below is a double, so the two cannot be compared
     * without parsing success_rate first.
     */
    @SerializedName("success_rate")
    @Expose
    private String success_rate;
    /**
     * percentage is a primitive double, so it never holds null. When the key is missing or the
     * JSON value is null, Gson leaves it at 0.0, so an absent value cannot be told apart from a
     * real zero. A value that is not numeric, such as "n/a", makes the parse of the whole
     * enclosing object fail with an exception.
     */
    @SerializedName("percentage")
    @Expose
    private double percentage;

    public String getPanjang() {
        return panjang;
    }

    public void setPanjang(String panjang) {
        this.panjang = panjang;
    }

    public String getLebar() {
        return lebar;
    }

    public void setLebar(String lebar) {
        this.lebar = lebar;
    }

    public String getTinggi() {
        return tinggi;
    }

    public void setTinggi(String tinggi) {
        this.tinggi = tinggi;
    }

    public String getSatuan() {
        return satuan;
    }

    public void setSatuan(String satuan) {
        this.satuan = satuan;
    }

    public String getSatuanTinggi() {
        return satuanTinggi;
    }

    public void setSatuanTinggi(String satuanTinggi) {
        this.satuanTinggi = satuanTinggi;
    }

    /**
     * Because percentage is primitive, serialization always writes it, for example
     * "percentage":0.0, whereas null String fields are left out unless the Gson instance
     * serializes nulls.
     */
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public String getNohp() {
        return nohp;
    }

    public void setNohp(String nohp) {
        this.nohp = nohp;
    }

    public String getJmlProject() {
        return jmlProject;
    }

    public void setJmlProject(String jmlProject) {
        this.jmlProject = jmlProject;
    }

    @SerializedName("nohp")
    @Expose
    private String nohp;

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    @SerializedName("jmlProject")
    @Expose
    private String jmlProject;

    public String getSuccess_rate() {
        return success_rate;
    }

    public void setSuccess_rate(String success_rate) {
        this.success_rate = success_rate;
    }

    /**
     * Stored under the key web_path, not webPath.
     */
    @SerializedName("web_path")
    @Expose
    private String webPath;

    public String getPanjang_tanah() {
        return panjang_tanah;
    }

    public void setPanjang_tanah(String panjang_tanah) {
        this.panjang_tanah = panjang_tanah;
    }

    public String getLebar_tanah() {
        return lebar_tanah;
    }

    public void setLebar_tanah(String lebar_tanah) {
        this.lebar_tanah = lebar_tanah;
    }

    public String getSatuanTanah() {
        return satuanTanah;
    }

    public void setSatuanTanah(String satuanTanah) {
        this.satuanTanah = satuanTanah;
    }

    @SerializedName("panjang_tanah")
    @Expose
    private String panjang_tanah;

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    /**
     * vendor_id and vendor_name use the same keys that Vendor maps to vendorId and vendorName, but
     * here they are plain Strings on the project, and no Vendor object is built from them.
     */
    @SerializedName("vendor_id")
    @Expose
    private String vendor_id;
    @SerializedName("vendor_name")
    @Expose
    private String vendor_name;

    @SerializedName("lebar_tanah")
    @Expose
    private String lebar_tanah;

    /**
     * satuanTanah and satuanTanah2 (below) are different JSON keys held in different fields, so
     * setSatuanTanah does not touch satuanTanah2; panjang_tanah and lebar_tanah are likewise
     * stored without any link.
     */
    @SerializedName("satuanTanah")
    @Expose
    private String satuanTanah;

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getAlls() {
        return alls;
    }

    public void setAlls(String alls) {
        this.alls = alls;
    }

    /**
     * alls, finished and progress use the same keys as the like-named fields in Vendor. The two
     * classes share no code, so a key change in one is not reflected in the other.
     */
    @SerializedName("alls")
    @Expose
    private String alls;
    @SerializedName("finished")
    @Expose
    private String finished;
    @SerializedName("progress")
    @Expose
    private String progress;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @SerializedName("logo")
    @Expose
    private String logo;

    public String getLuasBangunan() {
        return luasBangunan;
    }

    public void setLuasBangunan(String luasBangunan) {
        this.luasBangunan = luasBangunan;
    }

    public String getSatuanBangunan() {
        return satuanBangunan;
    }

    public void setSatuanBangunan(String satuanBangunan) {
        this.satuanBangunan = satuanBangunan;
    }

    public String getLuasTanah() {
        return luasTanah;
    }

    public void setLuasTanah(String luasTanah) {
        this.luasTanah = luasTanah;
    }

    public String getSatuanTanah2() {
        return satuanTanah2;
    }

    public void setSatuanTanah2(String satuanTanah2) {
        this.satuanTanah2 = satuanTanah2;
    }

    @SerializedName("luasBangunan")
    @Expose
    private String luasBangunan;

    /**
     * jml_slide is a primitive int: a missing or null key leaves 0. A JSON value with a fraction,
     * such as 2.5, cannot be read as an int, so the parse fails with an exception instead of
     * rounding.
     */
    public int getJml_slide() {
        return jml_slide;
    }

    public void setJml_slide(int jml_slide) {
        this.jml_slide = jml_slide;
    }

    @SerializedName("satuanBangunan")
    @Expose
    private String satuanBangunan;

    @SerializedName("luasTanah")
    @Expose
    private String luasTanah;

    @SerializedName("satuanTanah2")
    @Expose
    private String satuanTanah2;

    @SerializedName("jml_slide")
    @Expose
    private int jml_slide;
}
