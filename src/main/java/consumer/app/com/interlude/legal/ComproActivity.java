/*
 * Company profile screen; the constructor sets url and title for WebActivity's onCreate.
 */
package consumer.app.com.interlude.legal;

import consumer.app.com.interlude.classes.Settings;

public class ComproActivity extends WebActivity {
    public ComproActivity() {
        url = Settings.COMPRO_URL;
        title = "Company Profile";
    }
}
