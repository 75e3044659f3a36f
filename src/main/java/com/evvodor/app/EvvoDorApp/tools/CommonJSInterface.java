package com.evvodor.app.EvvoDorApp.tools;

/**
 * The object that the in-app browser adds to each page as "BlingApp".
 */
public class CommonJSInterface {
}
