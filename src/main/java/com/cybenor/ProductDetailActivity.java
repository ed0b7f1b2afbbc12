/*
 * Shows the cities for the product name saved in PreferenceStore, with the companies in each city.
 * They appear as a fully expanded two-level list, along with a banner ad. onCreate binds the
 * views, installs a process-wide CookieManager and sets an empty adapter. fetchCities then posts
 * the product name on a background ApiRequestTask. onResponse rebuilds the shared cities list from
 * the "CityC" array into CityGroup entries holding CompanyItem children, and setupAdapter replaces
 * the adapter and expands every group.
 */
package com.cybenor;

import adapters.ProductDetailAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.orders.CityGroup;
import app.orders.CompanyItem;

import com.bullion.cybenor.R;
import com.google.android.gms.ads.AdView;

import prefs.PreferenceStore;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ApiRequestTask;
import network.ResponseListener;

import com.google.android.gms.ads.AdRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import listview.ExpandableListViewScroll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CTextView;

public class ProductDetailActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private ExpandableListViewScroll expandableList;
    private ProductDetailAdapter adapter;
    /**
     * Shared list that onResponse clears and refills; each setupAdapter call wraps it in a new
     * adapter.
     */
    private ArrayList<CityGroup> cities = new ArrayList<>();
    private ProgressDialog progressDialog;
    private AdView adView;

    private CTextView productNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initViews();
        setupToolbar();
        CookieManager cookieManager = new CookieManager();
        // CookieHandler.setDefault installs the manager for the whole process, so later
        // HttpURLConnection requests store and resend cookies. It is set before the first fetch.
        CookieHandler.setDefault(cookieManager);

        // This first call sees an empty list and expands nothing; it gives the list an adapter
        // before any data arrives.
        setupAdapter();
        fetchCities(true);
    }

    private void setupAdapter() {
        adapter = new ProductDetailAdapter(activity, cities);
        expandableList.setAdapter(adapter);

        // Every group is expanded. For example, three cities from the server give groups 0, 1 and
        // 2, each opened with its companies showing.
        for (int i = 0; i < cities.size(); i++) {
            expandableList.expandGroup(i);
        }
    }

    private Handler handler = new Handler();

    private void initViews() {
        expandableList = (ExpandableListViewScroll) findViewById(R.id.lvProductWiseParty);
        productNameText = (CTextView) findViewById(R.id.txtProductName);
        productNameText.setText(PreferenceStore.getString("productname", null));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void fetchCities(boolean showProgress) {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The only caller passes true; passing false would refresh without the progress
            // dialog.
            if (showProgress)
                AppUtils.showProgress(activity, progressDialog);
            HashMap<String, String> param = new HashMap<>();
            // If no product name is stored, the empty-string concatenation sends the text "null".
            param.put("productname", "" + PreferenceStore.getString("productname", null));
            ApiRequestTask task = new ApiRequestTask(ApiUrls.PRODUCT_DETAIL, param, 1, this, activity);
            Thread thread = new Thread(task);
            thread.start();
        } else {
            AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    private void setupToolbar() {
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        CTextView tvTitle = (CTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Product Detail");
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showMessage(activity, AppUtils.SERVER_ERROR_MESSAGE);
            return;
        }

        JSONObject response = new JSONObject(responceObj);

        if (responceCode == 1) {
            // The list is cleared before the status check, and on a status other than "1" the
            // adapter is not rebuilt.
            cities.clear();
            if (response.getString("Status").equals("1")) {

                if (response.has("CityC")) {
                    JSONArray cityArr = response.getJSONArray("CityC");

                    for (int i = 0; i < cityArr.length(); i++) {
                        JSONObject cityObj = cityArr.getJSONObject(i);

                        ArrayList<CompanyItem> items = new ArrayList<>();

                        // A missing or empty "Company1" array still adds the city, with no
                        // companies. For example,
                        // {"City":"X","Company1":[{"CompanyName":"A"},{"CompanyName":"B"}]} gives
                        // a group X with children A and B.
                        if (cityObj.has("Company1")) {
                            JSONArray company1JArray = cityObj.getJSONArray("Company1");
                            if (company1JArray.length() > 0) {
                                for (int j = 0; j < company1JArray.length(); j++) {
                                    JSONObject companyObject = company1JArray.getJSONObject(j);
                                    items.add(new CompanyItem(companyObject.getString("CompanyName")));
                                }
                            }
                        }
                        // getString requires "City". A missing one throws JSONException out of
                        // onResponse, with only the earlier cities added.
                        cities.add(new CityGroup(cityObj.getString("City"), items));
                    }
                }
                setupAdapter();
            } else {
                String message = response.getString("Message");
                // A failed status here shows the message but keeps the screen open.
                AppUtils.showMessage(activity, message);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts as back.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    /**
     * Called when the activity is closed for good
     */
    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

}
