/*
 * When created, posts the stored name as the companyname field to the about-us address, passing
 * the progress dialog along, and fills the text view from the reply. The reply arrives in
 * onResponse, which closes the dialog first and treats the plain string NO, in any case, as a
 * server error. Otherwise it parses the JSON and shows AboutUs when Status is 1, or the server's
 * Message when it is not.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ResponseListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import utils.CTextView;

/**
 * Shows the server's profile text of the name stored under "productname".
 */
public class AboutUsActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        AppUtils.setupToolbar(this, "About Us");
        progressDialog = AppUtils.createProgressDialog(activity);
        HashMap<String, String> param = new HashMap<>();
        // Prefixing an empty string means a missing value is sent as the text null instead of as a
        // null entry.
        param.put("companyname", "" + PreferenceStore.getString("productname", null));
        AppUtils.post(activity, progressDialog, ApiUrls.ABOUT_US_URL, param, this);
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);
        // getString throws JSONException when Status is absent; onResponse declares that exception
        // instead of catching it.
        if (response.getString("Status").equals("1")) {
            ((CTextView) findViewById(R.id.txtAboutUs)).setText(response.optString("AboutUs"));
        } else {
            AppUtils.showMessage(activity, response.getString("Message"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
