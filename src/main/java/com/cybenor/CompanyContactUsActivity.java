/*
 * Shows one company's contact details, requested from the company profile endpoint with the fixed
 * key "FXINDEX". onCreate first builds the toolbar and progress dialog, then binds the text views
 * and prefills the company name from preferences, then starts the request on a new thread with
 * code 1. onResponse copies the first profile object in the reply into the eight text views. The
 * banner ad loaded in initViews follows the activity's pause, resume and destroy.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import helpers.ApiUrls;
import helpers.AppUtils;

import java.util.HashMap;

import network.ApiRequestTask;
import network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import utils.CTextView;

public class CompanyContactUsActivity extends AppCompatActivity implements ResponseListener {
    private AdView adView;
    private ProgressDialog progressDialog;
    /**
     * Bound by initViews and written by onResponse; onCreate calls initViews before the request
     * starts, so they are set before any reply is handled.
     */
    private CTextView companyNameView, partyNameView, addressView,
            contactNumberView, otherContactView, emailView,
            faxView, websiteView;
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_company_detail);
        // Has to come before fetchCompany, since it creates the dialog that fetchCompany shows.
        setupToolbar();
        initViews();
        fetchCompany("FXINDEX");
    }

    private void initViews() {
        companyNameView = (CTextView) findViewById(R.id.txtCompanyName);
        // Gives the name a value before the reply arrives; a profile with a CompanyName field
        // overwrites it.
        companyNameView.setText(PreferenceStore.getString("CompanyName", null));
        partyNameView = (CTextView) findViewById(R.id.txtPartyName);
        contactNumberView = (CTextView) findViewById(R.id.txtContactNumber);
        otherContactView = (CTextView) findViewById(R.id.txtOtherContactNumber);
        faxView = (CTextView) findViewById(R.id.txtFAX);
        emailView = (CTextView) findViewById(R.id.txtEmail);
        websiteView = (CTextView) findViewById(R.id.txtWebsite);
        addressView = (CTextView) findViewById(R.id.txtAddress);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void fetchCompany(String companyName) {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, this.progressDialog);
            HashMap<String, String> map = new HashMap<>();
            // The "" prefix turns a null argument into the text "null".
            map.put("companyname", "" + companyName);
            new Thread(new ApiRequestTask(ApiUrls.COMPANY_PROFILE_URL, map, 1, this, activity)).start();
            return;
        }
        // Offline, no request is made and the dialog is not shown.
        AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
    }

    private void setupToolbar() {
        this.progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Contact Us");
    }

    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        AppUtils.dismissProgress(activity, this.progressDialog);
        // A "NO" body in any letter case marks a failed call; the dialog has already been
        // dismissed above, so returning here leaves no spinner.
        if (response.equalsIgnoreCase("NO")) {
            AppUtils.showMessage(activity, AppUtils.ERROR_MESSAGE);
            return;
        }
        JSONObject responseObj = new JSONObject(response);
        if (requestCode == 1) {
            AppUtils.log("Response " + response);
            if (responseObj.getString("Status").equals("1")) {
                // A Status of "1" with no CompanyProfileA key, or with an empty array, changes
                // nothing and shows no message, so the prefilled company name stays on screen.
                if (responseObj.has("CompanyProfileA")) {
                    JSONArray profileArray = responseObj.getJSONArray("CompanyProfileA");
                    if (profileArray.length() > 0) {
                        // Only the first profile is read; any later entries are ignored.
                        JSONObject profileObject = profileArray.getJSONObject(0);
                        // optString returns an empty string for a missing key, so an absent field
                        // blanks its view instead of throwing.
                        companyNameView.setText(profileObject.optString("CompanyName"));
                        partyNameView.setText(profileObject.optString("PartyName"));
                        contactNumberView.setText(profileObject.optString("ContactNo"));
                        emailView.setText(profileObject.optString("Email"));
                        faxView.setText(profileObject.optString("Fax"));
                        websiteView.setText(profileObject.optString("Website"));
                        addressView.setText(profileObject.optString("Address"));
                        otherContactView.setText(profileObject.optString("OtherContactNo"));
                        return;
                    }
                    return;
                }
                return;
            }
            // A Status other than "1" only shows the server's Message; the screen stays open.
            AppUtils.showMessage(activity, responseObj.getString("Message"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
