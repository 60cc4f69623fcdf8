// Stand-in for the PhoneField library (com.lamudi.phonefield): a phone input whose country spinner
// lists the regions and dial codes of libphonenumber. Subclasses supply the layout and the edit text.
package com.lamudi.phonefield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public abstract class PhoneField extends LinearLayout {

    private Spinner spinner;
    private List<Country> countries;

    public PhoneField(Context context) {
        super(context);
        setUp(context);
    }

    public PhoneField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public PhoneField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context);
    }

    private void setUp(Context context) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        countries = new ArrayList<>();
        for (String region : new TreeSet<>(util.getSupportedRegions())) {
            countries.add(new Country(region, util.getCountryCodeForRegion(region)));
        }
        // The spinner is only opened as a dialog by the subclass, so it takes no room; it stays
        // laid out (not GONE), since a spinner applies and reports its selection in layout.
        spinner = new Spinner(context, Spinner.MODE_DIALOG);
        spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, countries));
        spinner.setVisibility(View.INVISIBLE);
        addView(spinner, new LayoutParams(0, 0));
        updateLayoutAttributes();
    }

    /** Selects the country of the given ISO region code (any case); an unknown code changes nothing. */
    public void setDefaultCountry(String isoCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCode().equalsIgnoreCase(isoCode)) {
                if (spinner.getSelectedItemPosition() != i) {
                    spinner.setSelection(i);
                }
                return;
            }
        }
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public abstract EditText getEditText();

    /** Called once the spinner is added, for subclasses to adjust the layout. */
    protected void updateLayoutAttributes() {
    }

    public void setError(String error) {
        getEditText().setError(error);
    }

    public void setHint(int resId) {
        getEditText().setHint(resId);
    }

    public abstract int getLayoutResId();
}
