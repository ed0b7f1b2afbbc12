/*
 * Runs one POST request per run call. post builds a URL-encoded form from the map, sends it and
 * reads the whole reply, and run then hands that text and the stored request code to the listener
 * through runOnUiThread. A bad address, a timeout, a non-200 status and an I/O error all collapse
 * into the same string "NO", so the listener cannot tell them apart. A JSONException thrown by the
 * listener is logged and goes no further.
 */
package network;

import android.app.Activity;

import helpers.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Posts the map as a form to the address and hands the reply text, or "NO" when the request fails,
 * to the listener on the activity's UI thread. Run it on a thread of its own.
 */
public class ApiRequestTask implements Runnable {
    private final String url;
    private final HashMap<String, String> params;
    private final int requestCode;
    private final ResponseListener listener;
    private final Activity activity;

    public ApiRequestTask(String url, HashMap<String, String> params, int requestCode, ResponseListener listener, Activity activity) {
        this.url = url;
        this.params = params;
        this.requestCode = requestCode;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        final String reply = post();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onResponse(reply, requestCode);
                } catch (JSONException e) {
                    AppUtils.log("Unreadable reply from " + url + ": " + e.getMessage());
                }
            }
        });
    }

    private String post() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes only between pairs. For example, {a=1, b=x y} gives a=1&b=x+y. A
                // HashMap fixes no order for the pairs.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A silent server can hold the thread for up to 15 s while connecting and up to 15 s
            // on each read before the reply becomes "NO".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, yields "NO" without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "NO";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // The broad catch means run always has a reply to hand to the listener.
            AppUtils.log("Request to " + url + " failed: " + e);
            return "NO";
        }
    }
}
