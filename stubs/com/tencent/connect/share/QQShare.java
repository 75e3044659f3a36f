// Stand-in for the QQ open SDK (a share service): the parameters of a share to a QQ friend.
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "qq_share_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 2;
    public static final String SHARE_TO_QQ_TITLE = "qq_share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "qq_share_summary";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "qq_share_image_local";
}
