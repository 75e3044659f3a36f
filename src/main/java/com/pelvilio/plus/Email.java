/*
 * Opens the device mail composer from a JSON string with optional mailto, subject and body keys.
 * Both methods build an ACTION_SENDTO intent with a mailto: URI; sendHtml differs only in turning
 * the body from HTML into styled text first. Malformed JSON, or startActivity throwing when no app
 * handles the intent, leads to the catch, which reports the error and shows a toast.
 */
package com.pelvilio.plus;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class Email {
    public static void send(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // A missing mailto key gives the bare URI "mailto:", which opens the composer with no
            // recipient filled in.
            String mailto = obj.has("mailto") ? obj.getString("mailto") : "";

            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("mailto:" + mailto));
            if (obj.has("subject")) {
                it.putExtra(Intent.EXTRA_SUBJECT, obj.getString("subject"));
            }
            if (obj.has("body")) {
                it.putExtra(Intent.EXTRA_TEXT, obj.getString("body"));
            }

            Global.activity.startActivity(it);
        } catch (Exception e) {
            MobclickAgent.reportError(Global.activity, "email error:" + e.toString());
            Toast.makeText(Global.activity, "出现错误：分享失败。", Toast.LENGTH_LONG).show();
        }
    }

    public static void sendHtml(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            String mailto = obj.has("mailto") ? obj.getString("mailto") : "";

            Intent it = new Intent(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("mailto:" + mailto));
            if (obj.has("subject")) {
                it.putExtra(Intent.EXTRA_SUBJECT, obj.getString("subject"));
            }
            if (obj.has("body")) {
                // Html.fromHtml returns styled text, which is put into the extra as a CharSequence
                // rather than a String.
                it.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(obj.getString("body")));
            }

            Global.activity.startActivity(it);
        } catch (Exception e) {
            MobclickAgent.reportError(Global.activity, "email html error:" + e.toString());
            Toast.makeText(Global.activity, "出现错误：分享失败。", Toast.LENGTH_LONG).show();
        }
    }
}
