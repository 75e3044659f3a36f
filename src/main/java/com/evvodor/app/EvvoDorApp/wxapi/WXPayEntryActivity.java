package com.evvodor.app.EvvoDorApp.wxapi;

/**
 * WeChat starts this activity with its answer to a payment; WXEntryActivity handles it.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
