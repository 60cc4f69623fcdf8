/*
 * A phone number input built on PhoneField that inflates its own layout: a dial code label, the
 * number field, an underline and an error line. init runs from each constructor after the
 * superclass constructor. It wires the label to open the country spinner, keeps the label in step
 * with the chosen country, and thickens the underline while the number field has focus. setError,
 * enable and disable then change the error line, underline and enabled state of these child views
 * together.
 */
package co.altaria.education.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import co.altaria.education.R;

import com.google.android.material.textfield.TextInputEditText;
import com.lamudi.phonefield.Country;
import com.lamudi.phonefield.PhoneField;

public class PhoneNumberCustomTextInputLayout extends PhoneField implements CustomTextInputLayout {

    private TextView phoneNumberDialCodeTextView;
    private TextInputEditText phoneNumberTextInputEditText;
    private TextView phoneNumberErrorTextView;
    private View underlineView;

    public PhoneNumberCustomTextInputLayout(Context context) {
        super(context);
        init();
    }

    public PhoneNumberCustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumberCustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {


        // Inflating into this view itself must precede the findViewById calls below, which search
        // its new children.
        inflate(getContext(), getLayoutResId(), this);

        setDefaultCountry("CI");

        phoneNumberDialCodeTextView = findViewById(R.id.text_view_dial_code);
        phoneNumberTextInputEditText = findViewById(R.id.edit_text_phone_number);
        phoneNumberErrorTextView = findViewById(R.id.text_view_error);
        underlineView = findViewById(R.id.view_underline);

        // INVISIBLE rather than GONE keeps the error line's space reserved, so showing an error
        // does not shift the layout.
        phoneNumberErrorTextView.setVisibility(View.INVISIBLE);

        // The dial code label carries no picker of its own; a tap is forwarded to the spinner.
        phoneNumberDialCodeTextView.setOnClickListener(v -> getSpinner().performClick());

        phoneNumberTextInputEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Heights are raw pixels: 6 while focused, 3 otherwise.
                underlineView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            } else {
                underlineView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
            }
        });

        getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A country whose dial code is 44 makes the label read "+44".
                Country country = (Country) getSpinner().getAdapter().getItem(position);
                phoneNumberDialCodeTextView.setText(String.format("+%s", String.valueOf(country.getDialCode())));
                // The chosen code is stored upper-cased, the same form as the "CI" set above.
                setDefaultCountry(country.getCode().toUpperCase());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public Country getCountry() {
        return (Country) getSpinner().getSelectedItem();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus always goes to the number field, and true is returned whether or not it accepted
        // focus.
        getEditText().requestFocus(direction, previouslyFocusedRect);
        return true;
    }

    @Override
    public EditText getEditText() {
        return phoneNumberTextInputEditText;
    }

    @Override
    protected void updateLayoutAttributes() {

    }

    @Override
    public void setError(String errorMessage) {

        // Focus is requested even when clearing, so any setError call moves focus to this field.
        requestFocus();

        // A null message clears the error: the line is hidden and the underline returns to gray.
        if (errorMessage == null) {

            phoneNumberErrorTextView.setVisibility(View.INVISIBLE);
            underlineView.setBackgroundColor(getResources().getColor(R.color.gray));
        } else {

            phoneNumberErrorTextView.setVisibility(View.VISIBLE);
            phoneNumberErrorTextView.setText(errorMessage);
            phoneNumberErrorTextView.setTextColor(getResources().getColor(R.color.error_text));

            underlineView.setBackgroundColor(getResources().getColor(R.color.error_text));
        }
    }

    @Override
    public void setHint(int resourceId) {

    }

    /**
     * Spinner, label and number field are disabled together so the country cannot change while the
     * number is locked.
     */
    public void disable() {

        getSpinner().setEnabled(false);
        phoneNumberDialCodeTextView.setEnabled(false);
        phoneNumberTextInputEditText.setEnabled(false);
    }

    public void enable() {

        getSpinner().setEnabled(true);
        phoneNumberDialCodeTextView.setEnabled(true);
        phoneNumberTextInputEditText.setEnabled(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_phone_number_custom_text_input;
    }
}
