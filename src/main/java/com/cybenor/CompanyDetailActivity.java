/*
 * Shows a company's profile together with its product list, both keyed by the company name held in
 * preferences. onCreate sets up the toolbar and dialog, binds the views, then starts two requests
 * on separate threads: products with code 2 and the profile with code 1. The replies may be
 * handled in either order, and onResponse branches on the code, filling the text views for code 1
 * or refilling the products list for code 2. After either branch it binds a new
 * CompanyProductAdapter to the scrolling list view, so the list shows whatever the products list
 * holds at that moment. The banner ad follows the activity's lifecycle.
 */
package com.cybenor;

import adapters.CompanyProductAdapter;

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

import models.CompanyProduct;

import java.util.ArrayList;
import java.util.HashMap;

import listview.ListViewScroll;

import network.ApiRequestTask;
import network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import utils.CTextView;

public class CompanyDetailActivity extends AppCompatActivity implements ResponseListener {
    private AdView adView;
    private ProgressDialog progressDialog;
    private CompanyProductAdapter productAdapter;
    /**
     * Written only by the code 2 branch of onResponse; a profile reply rebinds the adapter over
     * its current contents, which are empty until a product reply has been handled.
     */
    private ArrayList<CompanyProduct> products = new ArrayList<>();
    private Activity activity = this;
    private ListViewScroll productListView;
    private CTextView companyNameView, partyNameView,
            addressView, contactNumberView,
            otherContactView, emailView,
            faxView, websiteView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_company_detail);
        setupToolbar();
        initViews();
        // Both fetches show the same progress dialog, so the first reply handled dismisses it
        // while the other request may still be running.
        fetchProducts(PreferenceStore.getString("CompanyName", null));
        fetchCompany(PreferenceStore.getString("CompanyName", null));
    }

    private void bindAdapter() {
        // Each call replaces the adapter, so the list shown always matches the products list at
        // bind time.
        productAdapter = new CompanyProductAdapter(activity, products);
        productListView.setAdapter(productAdapter);
    }

    private void initViews() {
        productListView = (ListViewScroll) findViewById(R.id.lvProductList);
        companyNameView = (CTextView) findViewById(R.id.txtCompanyName);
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
            map.put("companyname", "" + companyName);
            // Code 1 sends the reply to the profile branch of onResponse.
            new Thread(new ApiRequestTask(ApiUrls.COMPANY_PROFILE_URL, map, 1, this, activity)).start();
            return;
        }
        AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
    }

    private void fetchProducts(String companyName) {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, this.progressDialog);
            HashMap<String, String> map = new HashMap<>();
            map.put("companyname", "" + companyName);
            // Code 2 sends the reply to the product branch; the parameters are the same as
            // fetchCompany's, only the URL differs.
            new Thread(new ApiRequestTask(ApiUrls.COMPANY_PRODUCTS_URL, map, 2, this, activity)).start();
            return;
        }
        AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
    }

    private void setupToolbar() {
        this.progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Company Detail");
    }

    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        AppUtils.dismissProgress(activity, this.progressDialog);
        // A "NO" body in any letter case returns before parsing and before bindAdapter.
        if (response.equalsIgnoreCase("NO")) {
            AppUtils.showMessage(activity, AppUtils.ERROR_MESSAGE);
            return;
        }
        JSONObject responseObj = new JSONObject(response);
        String message;
        // A code other than 1 or 2 returns without binding the adapter.
        if (requestCode != 1) {
            if (requestCode != 2) {
                return;
            }
            // Cleared before the Status check, so a failed product reply leaves an empty list,
            // which bindAdapter then shows.
            this.products.clear();
            AppUtils.log("listProduct Response " + response);
            if (responseObj.getString("Status").equals("1")) {
                // For example, a Status "1" reply whose ProductForCPA holds three objects gives
                // three rows; Status "0" shows Message and an empty list.
                if (responseObj.has("ProductForCPA")) {
                    JSONArray productArray = responseObj.getJSONArray("ProductForCPA");
                    for (int i = 0; i < productArray.length(); i++) {
                        JSONObject productObject = productArray.getJSONObject(i);
                        // Each product needs all four keys; getString throws JSONException on a
                        // missing one, and bindAdapter is skipped for that reply.
                        this.products.add(new CompanyProduct(productObject.getString("ProductId"), productObject.getString("ProductName"), productObject.getString("ImageUrl"), productObject.getString("Wastage")));
                    }
                }
            } else {
                AppUtils.showMessage(activity, responseObj.getString("Message"));
            }
        } else {
            AppUtils.log("Response " + response);
            if (responseObj.getString("Status").equals("1")) {
                if (responseObj.has("CompanyProfileA")) {
                    JSONArray profileArray = responseObj.getJSONArray("CompanyProfileA");
                    // Only the first profile is read; an empty array or a missing key leaves the
                    // views as they are.
                    if (profileArray.length() > 0) {
                        JSONObject profileObject = profileArray.getJSONObject(0);
                        // optString blanks a missing field rather than throwing.
                        companyNameView.setText(profileObject.optString("CompanyName"));
                        partyNameView.setText(profileObject.optString("PartyName"));
                        contactNumberView.setText(profileObject.optString("ContactNo"));
                        emailView.setText(profileObject.optString("Email"));
                        faxView.setText(profileObject.optString("Fax"));
                        websiteView.setText(profileObject.optString("Website"));
                        addressView.setText(profileObject.optString("Address"));
                        otherContactView.setText(profileObject.optString("OtherContactNo"));
                    }
                }
            } else {
                message = responseObj.getString("Message");
                AppUtils.showMessage(activity, message);
            }
        }
        // Runs after both branches, including the failure paths, so the list is rebuilt after
        // every handled code 1 or 2 reply.
        bindAdapter();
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
