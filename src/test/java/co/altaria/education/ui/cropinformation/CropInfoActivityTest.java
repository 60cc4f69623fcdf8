/*
 * Checks the crop list screen against a mock web server. It lists the served crops, refuses to
 * proceed when no crop is chosen, and opens the weather screen for the chosen crop. With no active
 * network it shows a no-internet dialog that has a retry button.
 */
package co.altaria.education.ui.cropinformation;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;
import co.altaria.education.ui.cropinformation.weather.WeatherActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropInfoActivityTest {

    /**
     * Assigned by each test through serve and shut down in tearDown, so every test has to set it
     * before tearDown runs.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsCropsRejectsEmptyChoiceAndOpensWeather() throws Exception {
        // Only two paths are answered: the crop list, and weather for id 2, the Cassava row. The
        // weather step therefore also checks that the chosen crop's id is what the weather screen
        // requests.
        server = serve(path -> path.equals("/crops") ? "[{'id':1,'name':'Maize'},{'id':2,'name':'Cassava'}]"
                : path.equals("/weather?ids=2") ? "[{'cropId':2,'cropName':'Cassava','date':'2024-05-01',"
                + "'description':'Light rain','temperature':24.5,'rainfall':3.0}]" : null);

        CropInfoActivity activity = Robolectric.buildActivity(CropInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_crop_info);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Cassava", text(list.getChildAt(1), R.id.text_view_crop_name));

        activity.findViewById(R.id.btn_proceed).performClick();
        assertEquals(activity.getString(R.string.mde_no_crop_selected_error), message(ShadowDialog.getLatestDialog()));

        // Tapping the second row selects Cassava. The started intent is then fed to a fresh
        // WeatherActivity, which is expected to show one row for that crop.
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_proceed).performClick();
        Intent started = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());

        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, started).setup().get();
        LinearLayout rows = weather.findViewById(R.id.linear_layout_weather);
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(text(rows.getChildAt(0), R.id.text_view_weather_crop).startsWith("Cassava"));
    }

    @Test
    public void refreshWithoutNetworkShowsNoInternetDialog() throws Exception {
        server = serve(path -> null);
        // Clearing the active network info makes the screen see no connection from its first load.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CropInfoActivity.class).setup();
        assertNotNull(waitFor(ShadowDialog::getLatestDialog).findViewById(R.id.btn_retry));
    }
}
