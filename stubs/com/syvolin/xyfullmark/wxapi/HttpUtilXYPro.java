// Stand-in for the maker's account server client: there is no account server here.
package com.syvolin.xyfullmark.wxapi;

import com.syvolin.xyfullmark.AD.OnBasicListener;

public class HttpUtilXYPro {
    private static HttpUtilXYPro mInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return mInstance;
    }

    /**
     * Would refresh the stored account from the server; with none here the stored state stays,
     * and the session is not reported as expired.
     */
    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        listener.result(false, "没有账号服务器");
        onOffLine.result(false);
    }

    public interface OnOffLine {
        void result(boolean isOffline);
    }
}
