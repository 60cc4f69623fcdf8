// Stand-in for the Mergdata surveys SDK (com.mergdata.surveys): theme ids.
package com.mergdata.surveys.api;

public final class Theme {
    public static final int INSYT_APP_THEME = 1;

    private Theme() {
    }
}
