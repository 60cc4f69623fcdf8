/*
 * Subscribes once in onCreate to CropRepository.loadWeatherInfo, on the io scheduler with results
 * on the main thread, and turns each list it delivers into rows inflated into weatherLayout. The
 * subscription is held in one Disposable and disposed in onDestroy, so no callback reaches a
 * destroyed activity. Errors are only logged and leave the screen as it was laid out.
 */
package co.altaria.education.ui.cropinformation.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.altaria.education.R;
import co.altaria.education.data.remote.model.WeatherInfo;
import co.altaria.education.data.repository.CropRepository;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows the stored weather of the crops chosen on CropInfoActivity.
 */
public class WeatherActivity extends BaseActivity {

    @Inject
    CropRepository cropRepository;
    @Inject
    RxSchedulers rxSchedulers;

    private LinearLayout weatherLayout;
    private TextView noWeatherTextView;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        weatherLayout = findViewById(R.id.linear_layout_weather);
        noWeatherTextView = findViewById(R.id.text_view_no_weather);

        disposable = cropRepository.loadWeatherInfo()
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.mainThread())
                .subscribe(this::showWeather, Timber::e);
    }

    private void showWeather(List<WeatherInfo> weatherInfos) {
        // Rows are cleared first so each new list replaces the previous rows instead of adding to
        // them. An empty list leaves only the no-weather text visible.
        weatherLayout.removeAllViews();
        noWeatherTextView.setVisibility(weatherInfos.isEmpty() ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (WeatherInfo info : weatherInfos) {
            // Each row shows the crop name and date joined by a middle dot, the description, and a
            // line that fills the temperature and rainfall into
            // R.string.weather_temperature_rainfall.
            View row = inflater.inflate(R.layout.item_weather, weatherLayout, false);
            ((TextView) row.findViewById(R.id.text_view_weather_crop)).setText(
                    info.getCropName() + " · " + info.getDate());
            ((TextView) row.findViewById(R.id.text_view_weather_description)).setText(info.getDescription());
            ((TextView) row.findViewById(R.id.text_view_weather_values)).setText(getString(
                    R.string.weather_temperature_rainfall, info.getTemperature(), info.getRainfall()));
            weatherLayout.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        // The field stays null only if onCreate stopped before subscribing.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
