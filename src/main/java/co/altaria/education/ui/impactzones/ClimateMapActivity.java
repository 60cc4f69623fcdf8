/*
 * Fills two spinners from string arrays, preselects the values stored in PrefManager, and when
 * save is pressed writes both choices back and closes.
 */
package co.altaria.education.ui.impactzones;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import co.altaria.education.R;
import co.altaria.education.data.local.PrefManager;
import co.altaria.education.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * Lets the user choose a climate zone and an adaptation level (ids from 1), saved for the
 * recommendations.
 */
public class ClimateMapActivity extends BaseActivity {

    @Inject
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_climate_map);

        Spinner zoneSpinner = setUp(R.id.spinner_climate_zone, R.array.climate_zones, prefManager.getClimateImpactZone());
        Spinner levelSpinner = setUp(R.id.spinner_adaptation_level, R.array.adaptation_levels, prefManager.getAdaptationLevel());

        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Positions convert back to ids by adding 1, so position 0 saves id 1.
            prefManager.setClimateImpactZone(zoneSpinner.getSelectedItemPosition() + 1);
            prefManager.setAdaptationLevel(levelSpinner.getSelectedItemPosition() + 1);
            finish();
        });
    }

    /**
     * Stored ids start at 1 and spinner positions at 0, so id 2 selects position 1. An id outside
     * 1 to the item count, such as 0, leaves the spinner on its first item.
     */
    private Spinner setUp(int spinnerId, int arrayId, int savedId) {
        Spinner spinner = findViewById(spinnerId);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, arrayId,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (savedId >= 1 && savedId <= adapter.getCount()) {
            spinner.setSelection(savedId - 1);
        }
        return spinner;
    }
}
