// Stand-in for the QQ open SDK (a share service): the parameters of a share to Qzone.
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "qzone_share_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "qzone_share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "qzone_share_summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "qzone_share_image_urls";
}
