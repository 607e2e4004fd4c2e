// Stand-in for Facebook's login screen (Facebook's login service can't be had here): the user
// types the Facebook account's id, first and last name and email; OK returns them, Cancel or Back
// cancels the login.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookLoginActivity extends Activity {

    // the result's extras, under the Graph field names that AccessToken's profile keeps
    private static final String[] FIELDS = {"id", "first_name", "last_name", "email"};
    private static final String[] HINTS = {"Facebook id", "First name", "Last name", "Email"};

    private final EditText[] fields = new EditText[FIELDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Facebook");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(HINTS[i]);
            fields[i].setSingleLine();
            layout.addView(fields[i]);
        }
        Button btnOk = new Button(this);
        btnOk.setText("OK");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                for (int i = 0; i < fields.length; i++) {
                    data.putExtra(FIELDS[i], fields[i].getText().toString().trim());
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(btnOk);
        Button btnCancel = new Button(this);
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(btnCancel);
        setContentView(layout);
    }
}
