/*
 * Shows a fixed layout and keeps no state or handlers of its own beyond what BaseActivity adds.
 */
package co.altaria.education.ui.contraterres;

import android.os.Bundle;

import co.altaria.education.R;
import co.altaria.education.ui.base.BaseActivity;

public class ContraTerresActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contra_terres);
    }
}
