package com.syvolin.xyfullmark.Bean;

/**
 * Posted on EventBus after every change of the marks or the ranges, so that the tab pages reload.
 */
public class ChangPagerBean {
}
