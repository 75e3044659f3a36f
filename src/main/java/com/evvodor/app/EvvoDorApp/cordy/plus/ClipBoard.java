/*
 * Reads and writes plain text on the system clipboard through the activity held in Global.
 * Failures are reported as "ClipboardError", and setText sends a tip to the script side only when
 * copyText succeeds.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.evvodor.app.EvvoDorApp.sdks.UMengSDK;

public class ClipBoard {
    /**
     * Returns "" when there is no primary clip, when it is not plain text, or on any exception; a
     * clip item whose text is null throws on toString and lands in the catch.
     */
    public static String getText() {
        String s = "";
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) Global.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasPrimaryClip() && (cmb.getPrimaryClipDescription() != null)) {
                if (cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    // Only the first item of a multi-item clip is read.
                    s = cmb.getPrimaryClip().getItemAt(0).getText().toString();
                }
            }
        } catch (Exception error) {
            UMengSDK.reportError(error, "ClipboardError");
        }
        return s;
    }

    public static void setText(String text) {
        // The tip goes through ExternalInterfaceFunction.call, so it waits in the queue if the
        // script is not ready yet.
        if (copyText(text)) {
            ExternalInterfaceFunction.call("showActionTip", "已复制到剪切板");
        }
    }

    public static boolean copyText(String text) {
        try {
            ClipboardManager myClipboard = (ClipboardManager) Global.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData.Item item = new ClipData.Item(text);
            // The clip has a null label and a single plain-text MIME type. On failure, copyText
            // reports the error, shows a long toast and returns false.
            ClipData myClip = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            myClipboard.setPrimaryClip(myClip);
            return true;
        } catch (Exception error) {
            UMengSDK.reportError(error, "ClipboardError");
            Toast.makeText(Global.activity, "出现错误，设置剪切板失败。", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
