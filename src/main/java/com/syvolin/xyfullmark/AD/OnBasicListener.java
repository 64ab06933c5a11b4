/*
 * Callback for one finished operation: a success flag plus a message, or the file path where
 * exportFile succeeds.
 */
package com.syvolin.xyfullmark.AD;

public interface OnBasicListener {
    void result(boolean isSuccess, String msg);
}
