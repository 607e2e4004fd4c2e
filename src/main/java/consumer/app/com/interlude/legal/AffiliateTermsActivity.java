/*
 * Affiliate terms screen; the constructor sets url and title before WebActivity's onCreate reads
 * them.
 */
package consumer.app.com.interlude.legal;

import consumer.app.com.interlude.classes.Settings;

public class AffiliateTermsActivity extends WebActivity {
    public AffiliateTermsActivity() {
        url = Settings.AFFILIATE_URL;
        title = "Affiliate Terms";
    }
}
