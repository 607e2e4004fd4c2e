/*
 * Partnership terms screen; its constructor sets the url and title that WebActivity's onCreate
 * loads.
 */
package consumer.app.com.interlude.legal;

import consumer.app.com.interlude.classes.Settings;

public class VendorTermsActivity extends WebActivity {
    public VendorTermsActivity() {
        url = Settings.PARTNERSHIP_URL;
        title = "Partnership Terms";
    }
}
