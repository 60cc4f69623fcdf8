// Stand-in for the PhoneField library (com.lamudi.phonefield): a country with its region code and dial code.
package com.lamudi.phonefield;

import java.util.Locale;

public class Country {
    private final String code;
    private final int dialCode;

    public Country(String code, int dialCode) {
        this.code = code;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public int getDialCode() {
        return dialCode;
    }

    @Override
    public String toString() {
        return new Locale("", code).getDisplayCountry() + " (+" + dialCode + ")";
    }
}
