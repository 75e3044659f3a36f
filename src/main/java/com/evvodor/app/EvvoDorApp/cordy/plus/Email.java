/*
 * Opens a mail composer from a JSON request with optional "mailto", "subject" and "body" fields.
 * The two methods differ only in how the body is attached.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.evvodor.app.EvvoDorApp.sdks.UMengSDK;

import org.json.JSONObject;

public class Email {
    public static void send(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A missing "mailto" yields the bare URI "mailto:", which opens the composer with no
            // recipient.
            String mailto = "mailto:" + (jsonObject.has("mailto") ? jsonObject.getString("mailto") : "");
            intent.setData(Uri.parse(mailto));
            if (jsonObject.has("subject")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, jsonObject.getString("subject"));
            }
            if (jsonObject.has("body")) {
                intent.putExtra(Intent.EXTRA_TEXT, jsonObject.getString("body"));
            }
            // If no installed app handles ACTION_SENDTO, startActivity throws and the catch
            // reports the error and shows a toast.
            Global.activity.startActivity(intent);
        } catch (Exception error) {
            UMengSDK.reportError(error, "EmailError");
            Toast.makeText(Global.activity, "出现错误：分享失败。", Toast.LENGTH_LONG).show();
        }
    }

    public static void sendHtml(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String mailto = "mailto:" + (jsonObject.has("mailto") ? jsonObject.getString("mailto") : "");
            intent.setData(Uri.parse(mailto));
            if (jsonObject.has("subject")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, jsonObject.getString("subject"));
            }
            if (jsonObject.has("body")) {
                // The HTML body is converted to styled text, so the extra is a CharSequence rather
                // than a plain String.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(jsonObject.getString("body")));
            }
            Global.activity.startActivity(intent);
        } catch (Exception error) {
            UMengSDK.reportError(error, "EmailError");
            Toast.makeText(Global.activity, "出现错误：分享失败。", Toast.LENGTH_LONG).show();
        }
    }
}
