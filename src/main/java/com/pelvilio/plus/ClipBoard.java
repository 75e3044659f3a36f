/*
 * Reads and writes plain text on the system clipboard through Global.activity. getText returns an
 * empty string when the clipboard is empty, holds no plain text, or the read throws. copyText
 * reports any failure and returns false. setText adds a "copied" tip through
 * ExternalInterfaceFunction only on success.
 */
package com.pelvilio.plus;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class ClipBoard {

    public static String getText() {
        String str = "";

        try {
            ClipboardManager cmb = (ClipboardManager) Global.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first item of a plain-text clip is read; any other clip type leaves the
            // empty string.
            if (cmb.hasPrimaryClip() && cmb.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                str = cmb.getPrimaryClip().getItemAt(0).getText().toString();
            }


        } catch (Exception e) {
        }

        return str;
    }

    /**
     * Copies and shows the "copied" tip only when copyText succeeded; on failure copyText shows its
     * error toast.
     */
    public static void setText(String str) {
        if (copyText(str)) {
            ExternalInterfaceFunction.call("showActionTip", "已复制到剪切板");
        }
    }

    public static boolean copyText(String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) Global.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses a null label and replaces whatever clip the clipboard held before.
            cmb.setPrimaryClip(ClipData.newPlainText(null, str));
            return true;
        } catch (Exception e) {
            MobclickAgent.reportError(Global.activity, "clipboard error:" + e.toString());
            Toast.makeText(Global.activity, "出现错误，设置剪切板失败。", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
