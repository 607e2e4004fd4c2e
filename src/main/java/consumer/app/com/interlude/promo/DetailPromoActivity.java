/*
 * Opens a promo's page in the inherited web screen and, as it opens, tells the server that the
 * current user has read that promo; the server's reply is never shown to the user.
 */
package consumer.app.com.interlude.promo;

import android.os.Bundle;
import android.util.Log;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.legal.WebActivity;
import consumer.app.com.interlude.models.Result.ResEmpty;
import consumer.app.com.interlude.rest.RetrofitClient;
import consumer.app.com.interlude.rest.RetrofitInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the promo page ("path") titled with its "name", and marks the promo ("id") as read.
 */
public class DetailPromoActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited url and title are filled before super.onCreate, so they already hold this
        // promo's values when the WebActivity setup runs.
        url = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("name");
        super.onCreate(savedInstanceState);

        // The id extra arrives as a string; a missing or non-numeric one makes parseLong throw out
        // of onCreate.
        readPromo(Long.parseLong(getIntent().getStringExtra("id")));
    }

    private void readPromo(long promoID) {
        RetrofitInterface apiInterface = RetrofitClient.getClient().create(RetrofitInterface.class);
        Call<ResEmpty> call = apiInterface.readPromo(promoID, Settings.userID);
        call.enqueue(new Callback<ResEmpty>() {
            @Override
            public void onResponse(Call<ResEmpty> call, Response<ResEmpty> response) {
                // A response with no body throws here and is only printed.
                try {
                    int errCode = response.body().getErrCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResEmpty> call, Throwable t) {
                Log.e(Settings.ERROR_TAG, "Error Retrofit : " + t.toString());
            }
        });
    }
}
