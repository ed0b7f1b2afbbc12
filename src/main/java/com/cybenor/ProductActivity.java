/*
 * Shows the company's product catalogue in a scrolling list, along with a banner ad. onCreate
 * binds the list and loads the ad, builds the toolbar and progress dialog, and then calls
 * fetchProducts. fetchProducts posts the company name on a background ApiRequestTask. onResponse
 * rebuilds the shared products list from the "ProductForCPA" array and gives it to a new
 * CompanyProductAdapter. The AdView is paused, resumed and destroyed along with the activity.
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

import models.CompanyProduct;

import com.bullion.cybenor.R;
import com.google.android.gms.ads.AdView;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ApiRequestTask;
import network.ResponseListener;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;

import listview.ListViewScroll;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CTextView;

public class ProductActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private ListViewScroll productList;
    private CompanyProductAdapter adapter;
    /**
     * Shared list that onResponse clears and refills before setupAdapter wraps it in a new
     * adapter.
     */
    private ArrayList<CompanyProduct> products = new ArrayList<>();
    private ProgressDialog progressDialog;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        initViews();
        // setupToolbar creates progressDialog, so it has to run before fetchProducts shows it.
        setupToolbar();
        fetchProducts("DEMOCORP");
    }

    private void setupAdapter() {
        adapter = new CompanyProductAdapter(activity, products);
        productList.setAdapter(adapter);
    }

    private void initViews() {
        productList = (ListViewScroll) findViewById(R.id.lvProductList);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void fetchProducts(final String companyName) {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, progressDialog);
            HashMap<String, String> param = new HashMap<>();
            // The empty-string prefix would turn a null name into the text "null". Here the name
            // is always the fixed company name passed from onCreate.
            param.put("companyname", "" + companyName);
            ApiRequestTask task = new ApiRequestTask(ApiUrls.PRODUCT_LIST, param, 1, this, activity);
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
        tvTitle.setText("Product");
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        // A literal "NO" reply marks a failed request; the generic server error is shown and the
        // list is not touched.
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showMessage(activity, AppUtils.SERVER_ERROR_MESSAGE);
            return;
        }
        JSONObject response = new JSONObject(responceObj);

        if (responceCode == 1) {
            // The list is cleared before the status check, so a failed status still ends with an
            // empty adapter being set below.
            products.clear();
            AppUtils.log("listProduct Response " + responceObj);
            if (response.getString("Status").equals("1")) {


                if (response.has("ProductForCPA")) {

                    JSONArray productArr = response.getJSONArray("ProductForCPA");

                    for (int i = 0; i < productArr.length(); i++) {
                        JSONObject productObj = productArr.getJSONObject(i);

                        // getString requires all four keys. A product missing one throws
                        // JSONException out of onResponse, which leaves the products read so far
                        // in the list with no adapter rebuild.
                        products.add(new CompanyProduct(productObj.getString("ProductId"),

                                productObj.getString("ProductName"),
                                productObj.getString("ImageUrl"),
                                productObj.getString("Wastage")
                        ));
                    }

                }
            } else {
                // On a status other than "1", the server message is shown and the screen finishes,
                // but setupAdapter below still runs with the empty list.
                String message = response.getString("Message");
                AppUtils.showMessage(activity, message);
                finish();
            }
            setupAdapter();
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

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the ad with the activity stops its work while the screen is not in the
        // foreground.
        if (adView != null)
            adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
