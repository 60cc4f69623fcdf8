package co.altaria.education.ui.custom;

import android.widget.EditText;

/**
 * A custom input layout: its edit text, and an error shown under it (null clears it).
 */
public interface CustomTextInputLayout {

    EditText getEditText();

    void setError(String errorMessage);
}
