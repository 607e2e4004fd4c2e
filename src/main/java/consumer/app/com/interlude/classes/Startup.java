/*
 * Downloads reference lists from the REST API when the app starts and replaces the matching local
 * Sugar ORM tables with them. runStartup initialises SugarContext, keeps the activity and queues
 * seven asynchronous getMiscData calls, each keyed by a different string. Retrofit delivers their
 * callbacks later, so the order in which they finish is not fixed. Each list handler deletes all
 * rows of its entity and then saves one row per returned Misc. getSettings instead writes the
 * phone number and commission values into Settings statics. Only getProjectType hands a retry of
 * all seven loads to the activity when its response cannot be processed; the other handlers just
 * log.
 */
package consumer.app.com.interlude.classes;

import android.util.Log;

import com.orm.SugarContext;

import consumer.app.com.interlude.entities.City;
import consumer.app.com.interlude.entities.Country;
import consumer.app.com.interlude.entities.ExpenseType;
import consumer.app.com.interlude.entities.PaymentType;
import consumer.app.com.interlude.entities.ProjectType;
import consumer.app.com.interlude.entities.PropertyType;
import consumer.app.com.interlude.models.Misc;
import consumer.app.com.interlude.models.Result.ResMisc;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//this class will be get data like city, town, etc
public class Startup {

    /**
     * One Retrofit interface is built when the object is constructed and is shared by all seven
     * requests.
     */
    private RetrofitInterface  apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
    /**
     * Set only by runStartup. If getProjectType is called before runStartup and its catch runs,
     * activity is still null.
     */
    private EchancedActivity activity;

    public void runStartup(EchancedActivity act) {
        //init sugar ORM
        SugarContext.init(act);

        // Assigned before any request is queued, so the retry in getProjectType always has an
        // activity.
        activity = act;

        // Each call only enqueues its request, so runStartup returns before any data has arrived.
        getProjectType();
        getPropertyType();
        getExpenseType();
        getCountryList();
        getPaymentType();
        getSettings();
        getCityList();
    }

    public void getProjectType() {
        Call<ResMisc> call = apiInterface.getMiscData("ptype");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                // Retrofit gives a null body for a non-success HTTP response, so getData then
                // throws and control moves to the catch.
                try {
                    List<Misc> miscList =  response.body().getData();

                    // The table is emptied first and then refilled. An exception partway through
                    // the loop leaves only the rows saved so far.
                    ProjectType.deleteAll(ProjectType.class);
                    for (Misc t : miscList) {
                        ProjectType ptype = new ProjectType(t.getCode(), t.getName(), t.getDesc());
                        ptype.save();
                    }
                    Log.d(Settings.DEBUG_TAG, "Jumlah Project Types : " + miscList.size());
                } catch (Exception e) {
                    // Passes a Callable that reruns all seven loads, not just this one, to the
                    // activity's tryNetwork.
                    activity.tryNetwork(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            getProjectType();
                            getPropertyType();
                            getExpenseType();
                            getCountryList();
                            getPaymentType();
                            getSettings();
                            getCityList();
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                // onFailure covers transport errors such as no connection; it only logs and does
                // not retry.
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getPropertyType() {
        Call<ResMisc> call = apiInterface.getMiscData("rtype");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> miscList =  response.body().getData();
                    // Same delete-then-refill pattern as the project types, but a failure here
                    // only prints the stack trace.
                    PropertyType.deleteAll(PropertyType.class);
                    for (Misc t : miscList) {
                        PropertyType ptype = new PropertyType(t.getCode(), t.getName(), t.getDesc());
                        ptype.save();
                    }
                    Log.d(Settings.DEBUG_TAG, "Jumlah Types : " + miscList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getExpenseType() {
        Call<ResMisc> call = apiInterface.getMiscData("etype");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> expenseTypes = response.body().getData();
                    ExpenseType.deleteAll(ExpenseType.class);
                    for (Misc m : expenseTypes) {
                        // ExpenseType stores the code and name only; the description of each Misc
                        // is not kept.
                        ExpenseType eType = new ExpenseType(m.getCode(), m.getName());
                        eType.save();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getCountryList() {
        Call<ResMisc> call = apiInterface.getMiscData("country");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> miscList =  response.body().getData();
                    Country.deleteAll(Country.class);
                    for (Misc t : miscList) {
                        // Country rows keep the code and name only.
                        Country country = new Country(t.getCode(), t.getName());
                        country.save();
                    }
                    Log.d(Settings.DEBUG_TAG, "Jumlah Types : " + miscList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getPaymentType() {
        Call<ResMisc> call = apiInterface.getMiscData("pytype");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> pList =  response.body().getData();
                    int errCode = response.body().getErrCode();

                    // Rows are rebuilt from the list; the error code read above does not affect
                    // this path.
                    PaymentType.deleteAll(PaymentType.class);
                    for (Misc m : pList) {
                        PaymentType paymentType = new PaymentType(m.getCode(), m.getName());
                        paymentType.save();
                    }
                    Log.d(Settings.DEBUG_TAG, "Jumlah Types : " + pList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getSettings() {
        Call<ResMisc> call = apiInterface.getMiscData("phone");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> pList =  response.body().getData();
                    int errCode = response.body().getErrCode();

                    // Depends on position: entry 0's name is the phone number and entry 1's name
                    // is the commission percent. A list with one entry sets the phone, then throws
                    // IndexOutOfBoundsException, and the commission fields keep their previous
                    // values.
                    Settings.PHONE_NUMBER = pList.get(0).getName();
                    Settings.COMMISION_PERCENT = Double.parseDouble(pList.get(1).getName());
                    // Parses the same string again and divides by 100. For example, "2.5" gives
                    // COMMISION_PERCENT 2.5 and COMMISION_RATE 0.025; a non-numeric value throws
                    // before either field changes.
                    Settings.COMMISION_RATE = Double.parseDouble(pList.get(1).getName()) / 100;

                    Log.d(Settings.DEBUG_TAG, "Jumlah Types : " + pList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }

    public void getCityList() {
        Call<ResMisc> call = apiInterface.getMiscData("city");
        call.enqueue(new Callback<ResMisc>() {
            @Override
            public void onResponse(Call<ResMisc> call, Response<ResMisc> response) {
                try {
                    List<Misc> cityList =  response.body().getData();
                    // City rows are replaced wholesale, so a city that is missing from the
                    // response disappears locally.
                    City.deleteAll(City.class);
                    for (Misc c : cityList) {
                        City city = new City(c.getCode(), c.getName());
                        city.save();
                    }
                    Log.d(Settings.DEBUG_TAG, "Jumlah Types : " + cityList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResMisc> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }
}
