package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ApiRequestTask;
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
    private CTextView aboutUsView;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((CTextView) findViewById(R.id.tvTitle)).setText("About Us");
        aboutUsView = (CTextView) findViewById(R.id.txtAboutUs);
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, progressDialog);
            HashMap<String, String> param = new HashMap<>();
            param.put("companyname", "" + PreferenceStore.getString("productname", null));
            new Thread(new ApiRequestTask(ApiUrls.ABOUT_US_URL, param, 1, this, activity)).start();
        } else {
            AppUtils.showNoInternet();
        }
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);
        if (response.getString("Status").equals("1")) {
            aboutUsView.setText(response.optString("AboutUs"));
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
