/*
 * When created, posts a fixed company name to the bank-detail address and builds the list from the
 * reply. onResponse closes the progress dialog and shows a server error for the plain reply NO, or
 * the server's Message when Status is not 1. Otherwise it turns each object of the BankDetailA
 * array into a BankDetail and hands the list to BankDetailAdapter. optString turns missing fields
 * into empty strings.
 */
package com.cybenor;

import adapters.BankDetailAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;

import models.BankDetail;

import network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the company's bank details from the server.
 */
public class BankDetailActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        AppUtils.setupToolbar(this, "Bank Detail");
        progressDialog = AppUtils.createProgressDialog(activity);
        HashMap<String, String> param = new HashMap<>();
        param.put("companyname", "DEMOCORP");
        AppUtils.post(activity, progressDialog, ApiUrls.BANK_DETAIL_URL, param, this);
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);
        if (!response.getString("Status").equals("1")) {
            AppUtils.showMessage(activity, response.getString("Message"));
            return;
        }
        ArrayList<BankDetail> banks = new ArrayList<>();
        JSONArray bankArray = response.optJSONArray("BankDetailA");
        // The null check sits in the loop condition, so a reply without BankDetailA skips the loop
        // and still sets an adapter with no rows.
        for (int i = 0; bankArray != null && i < bankArray.length(); i++) {
            JSONObject bank = bankArray.getJSONObject(i);
            banks.add(new BankDetail(bank.optString("CompanyName"), bank.optString("BankName"), bank.optString("BranchName"),
                    bank.optString("AccountNumber"), bank.optString("IFSCCode"), bank.optString("Note")));
        }
        ((ListView) findViewById(R.id.lvBankDetail)).setAdapter(new BankDetailAdapter(activity, banks));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
