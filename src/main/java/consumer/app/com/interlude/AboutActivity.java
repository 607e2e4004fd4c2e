/*
 * WebActivity subclass whose constructor only fills the inherited url and title fields, here with
 * Settings.ABOUT_URL and "About".
 */
package consumer.app.com.interlude;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.legal.WebActivity;

public class AboutActivity extends WebActivity {
    public AboutActivity() {
        url = Settings.ABOUT_URL;
        title = "About";
    }
}
