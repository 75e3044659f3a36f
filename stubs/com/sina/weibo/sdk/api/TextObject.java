// Stand-in for the Weibo SDK (a share service): shared text.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
