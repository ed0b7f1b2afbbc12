package network;

import org.json.JSONException;

/**
 * Receives the reply text of an ApiRequestTask on the UI thread, with the request code it was
 * started with; "NO" when the request failed.
 */
public interface ResponseListener {
    void onResponse(String response, int requestCode) throws JSONException;
}
