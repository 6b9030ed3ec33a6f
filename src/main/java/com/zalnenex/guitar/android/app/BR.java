package com.zalnenex.guitar.android.app;

/**
 * Ids of the data binding variables, as the data binding compiler generates them.
 */
public class BR {
    /**
     * Id 0 is reserved for "all variables", so the real variable ids start at 1.
     */
    public static final int _all = 0;
    public static final int listen = 1;
    public static final int variable = 2;
}
