// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

/** Why an ad did not load; this stand-in only ever reports NO_FILL. */
public class AdError {

    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final String errorMessage;

    /** The code is not kept: nothing asks for it. */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
