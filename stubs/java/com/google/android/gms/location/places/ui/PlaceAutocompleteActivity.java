// Stand-in for the screen of Google Places' PlaceAutocomplete (play-services-places is not
// served): the user types an address and, optionally, its latitude and longitude (0 when left
// empty or not a number); OK returns them as the place, Back cancels.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlaceAutocompleteActivity extends Activity {

    private EditText txtAddress;
    private EditText txtLatitude;
    private EditText txtLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        txtAddress = addField(layout, "Address", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        txtLatitude = addField(layout, "Latitude", number);
        txtLongitude = addField(layout, "Longitude", number);
        Button btnOk = new Button(this);
        btnOk.setText("OK");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(PlaceAutocomplete.EXTRA_ADDRESS, txtAddress.getText().toString());
                data.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, toDouble(txtLatitude));
                data.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, toDouble(txtLongitude));
                // Unlike Google Places' screen, this one never answers
                // PlaceAutocomplete.RESULT_ERROR, and OK returns whatever address was typed, even
                // an empty one, as the chosen place.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(btnOk);
        setContentView(layout);
    }

    private EditText addField(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    private static double toDouble(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
