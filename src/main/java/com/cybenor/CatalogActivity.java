/*
 * Shows a grid of catalog images for the product id held in preferences, fetched from the
 * catalogue endpoint when the screen opens. onCreate finds the grid and starts the banner ad, then
 * creates the progress dialog and toolbar, then starts the request on a new thread with request
 * code 1. The reply comes back through onResponse, which parses the JSON into catalogItems and
 * binds a new CatalogAdapter to the GridView. The ad view is paused, resumed and destroyed along
 * with the activity.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;
import com.google.android.gms.ads.AdView;

import adapters.CatalogAdapter;

import com.google.android.gms.ads.AdRequest;

import helpers.ApiUrls;
import helpers.AppUtils;

import models.CatalogItem;

import java.util.ArrayList;
import java.util.HashMap;

import network.ApiRequestTask;
import network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import utils.CTextView;

public class CatalogActivity extends AppCompatActivity implements ResponseListener {
    private AdView adView;
    private ProgressDialog progressDialog;
    private CatalogAdapter adapter;
    /**
     * Filled only by onResponse and handed to each new adapter; it is cleared before every parse,
     * so a repeated reply replaces the items rather than appending to them.
     */
    private ArrayList<CatalogItem> catalogItems = new ArrayList<>();
    private Activity activity = this;
    private GridView catalogGrid;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_catalogue);
        initViews();
        setupToolbar();
        // Must run after setupToolbar, because setupToolbar creates the progress dialog that
        // loadCatalog shows.
        loadCatalog();
    }

    /**
     * Each call builds a new adapter over the whole list, so the grid shows the result of the
     * latest parse.
     */
    private void bindAdapter() {
        adapter = new CatalogAdapter(activity, catalogItems);
        catalogGrid.setAdapter(adapter);
    }

    private void initViews() {
        catalogGrid = (GridView) findViewById(R.id.gvCataloge);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadCatalog() {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, this.progressDialog);
            HashMap<String, String> map = new HashMap<>();
            // Concatenating with "" sends the text "null" if the preference lookup yields null.
            map.put("productid", "" + PreferenceStore.getString("productid", null));
            // Request code 1 is the only code onResponse acts on, and this activity is passed as
            // the listener.
            new Thread(new ApiRequestTask(ApiUrls.CATALOGUE_URL, map, 1, this, activity)).start();
            return;
        }
        // On the offline path no request is made and the dialog is never shown, so there is
        // nothing to dismiss.
        AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
    }

    private void setupToolbar() {
        this.progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Catalog");
    }

    @Override
    public void onResponse(String response, int requestCode) throws JSONException {
        AppUtils.dismissProgress(activity, this.progressDialog);
        // A plain "NO" body, in any letter case, counts as a failed call and returns before any
        // JSON parsing.
        if (response.equalsIgnoreCase("NO")) {
            AppUtils.showMessage(activity, AppUtils.ERROR_MESSAGE);
            return;
        }
        JSONObject responseObj = new JSONObject(response);
        if (requestCode == 1) {
            this.catalogItems.clear();
            // For example, {"Status":"1","CatalogueA":[{"ImageUrl":"a","SrNo":"1"}]} yields one
            // item; a Status of "1" without the array still binds an empty grid.
            if (responseObj.getString("Status").equals("1")) {
                if (responseObj.has("CatalogueA")) {
                    JSONArray catalogArray = responseObj.getJSONArray("CatalogueA");
                    for (int i = 0; i < catalogArray.length(); i++) {
                        JSONObject catalogObject = catalogArray.getJSONObject(i);
                        // getString throws JSONException if either key is missing, which ends the
                        // loop before bindAdapter runs.
                        this.catalogItems.add(new CatalogItem(catalogObject.getString("ImageUrl"), catalogObject.getString("SrNo")));
                    }
                }
                bindAdapter();
                return;
            }
            // Any other Status shows the server's Message and closes the screen.
            AppUtils.showMessage(activity, responseObj.getString("Message"));
            finish();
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
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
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
