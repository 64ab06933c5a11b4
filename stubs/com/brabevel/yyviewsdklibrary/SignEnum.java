// Stand-in for the maker's view SDK: the signing keys that isRightSign knows.
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    syvolin2024
}
