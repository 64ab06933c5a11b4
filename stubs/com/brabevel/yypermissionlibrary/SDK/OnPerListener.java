// Stand-in for the maker's permission library: whether the permission is granted.
package com.brabevel.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
