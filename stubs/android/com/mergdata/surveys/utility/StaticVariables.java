// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): maps a survey UUID to its number id.
package com.mergdata.surveys.utility;

import java.util.Locale;

public final class StaticVariables {

    private StaticVariables() {
    }

    /** The same UUID text (any case, surrounding spaces ignored) always gives the same number. */
    public static int getLongFromUUID(String uuid) {
        return uuid.trim().toLowerCase(Locale.ROOT).hashCode();
    }
}
