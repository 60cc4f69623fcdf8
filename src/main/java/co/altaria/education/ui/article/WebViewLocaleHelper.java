package co.altaria.education.ui.article;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Creating a WebView resets the resources' locale to the system one. This creates one up front
 * and then puts the app's default locale back on the activity's resources.
 */
public class WebViewLocaleHelper {

    private final Activity activity;

    public WebViewLocaleHelper(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void implementWorkaround() {
        Locale locale = Locale.getDefault();
        new WebView(activity).destroy();

        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
