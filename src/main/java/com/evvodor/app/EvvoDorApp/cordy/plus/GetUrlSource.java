/*
 * Fetches a web page's text off the main thread with one shared OkHttpClient. It compresses the
 * text with Global.compressString and always answers the script with "onGetUrlSource" carrying the
 * url and the source. Failures are reported by host and answered with an empty source.
 */
package com.evvodor.app.EvvoDorApp.cordy.plus;

import android.net.Uri;
import android.util.Base64;

import com.evvodor.app.EvvoDorApp.sdks.UMengSDK;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUrlSource {

    private static OkHttpClient client = new OkHttpClient();

    public static void get(final String url, final JSONObject httpHeader) {
        // execute() in getSource blocks, so the request runs on a new thread for each call.
        new Thread(() -> {
            String source = "";
            JSONObject result;
            try {
                source = GetUrlSource.getSource(url, httpHeader);
                if (source != null) {
                    source = Global.compressString(source);
                } else {
                    UMengSDK.reportError("host:" + getHost(url) + " error:fail", "GetUrlSource Error");
                }
            } catch (Exception error) {
                UMengSDK.reportError("host:" + getHost(url) + " error:" + error.toString(), "GetUrlSource Error");
            } finally {
                result = new JSONObject();
                try {
                    result.put("url", url);
                    result.put("source", source == null ? "" : source);
                } catch (Exception ignored) {
                }
                ExternalInterfaceFunction.call("onGetUrlSource", result.toString());
            }
        }).start();
    }

    /**
     * Sends a fixed desktop browser User-Agent. If "cookies" is present, it is Base64-decoded and
     * sent as the Cookie header.
     */
    protected static String getSource(String url, JSONObject httpHeader) throws IOException, JSONException {
        if (httpHeader == null) {
            httpHeader = new JSONObject();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/98.0.4758.102 Safari/537.36 Edg/98.0.1108.56");
        if(httpHeader.has("cookies")) {
            builder.addHeader("Cookie", new String(Base64.decode(httpHeader.getString("cookies"), Base64.DEFAULT)));
        }
        Request request = builder.build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String result;
            if (responseBody != null) {
                result = responseBody.string();
                // Any non-empty body is returned whatever the status: a 404 with an error page
                // comes back as source. Only an empty or missing body falls through.
                if (!result.isEmpty()) {
                    return result;
                }
            }
            int responseCode = response.code();
            // An empty body with status 200 returns null without a status report; any other status
            // is reported first.
            if (responseCode != 200) {
                UMengSDK.reportError("host:" + getHost(url) + " status error:" + responseCode, "GetUrlSource Error");
            }
            return null;
        }
    }

    /**
     * Extracts the host for error reports, falling back to the full url if parsing throws.
     */
    public static String getHost(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        } catch (Exception ignored) {
        }
        return url;
    }
}
