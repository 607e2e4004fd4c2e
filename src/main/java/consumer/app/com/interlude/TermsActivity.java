/*
 * WebActivity subclass whose constructor only fills the inherited url and title fields, here with
 * Settings.TERMS_URL and "Terms & Conditions".
 */
package consumer.app.com.interlude;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.legal.WebActivity;

public class TermsActivity extends WebActivity {
    public TermsActivity() {
        url = Settings.TERMS_URL;
        title = "Terms & Conditions";
    }
}
