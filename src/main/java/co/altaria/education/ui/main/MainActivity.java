/*
 * Sets the layout's toolbar as the action bar and places an ExploreFragment in the fragment holder
 * on first creation.
 */
package co.altaria.education.ui.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import co.altaria.education.R;
import co.altaria.education.ui.base.BaseActivity;
import co.altaria.education.ui.main.explore.ExploreFragment;

/**
 * Launcher screen holding the home (explore) fragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            attachFragment(findViewById(R.id.fragment_holder), new ExploreFragment());
        }
    }
}
