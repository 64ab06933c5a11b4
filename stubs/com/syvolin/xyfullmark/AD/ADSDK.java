// Stand-in for the maker's ad SDK and policy-page host: no ad channel here.
package com.syvolin.xyfullmark.AD;

public class ADSDK {
    /** True only where an ad channel is built in; then the account entries are hidden. */
    public static boolean mIsGDT = false;
    /** The host of the service and privacy pages. */
    public static String HOST = "http://localhost";
}
