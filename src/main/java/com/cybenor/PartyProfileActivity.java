/*
 * Shows the party's profile in editable fields and refreshes it from the server. onCreate first
 * fills the fields from UserSession so cached values appear at once. fetchProfile then sends the
 * mobile number, password, company name and FCM id on a background ApiRequestTask. When onResponse
 * gets status 1, it writes each profile value into PreferenceStore and calls fillFields again to
 * show them through UserSession. The update button hides the keyboard and runs the required-field
 * checks.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;

import prefs.PreferenceStore;

import helpers.ApiUrls;
import helpers.AppUtils;
import helpers.UserSession;

import network.ApiRequestTask;
import network.ResponseListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyProfileActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private Activity activity = this;
    private EditText nameEdit, mobileEdit, addressEdit;
    private EditText companyEdit, accountStatusEdit;
    private EditText gstVatEdit, panEdit, marginEdit;
    /**
     * setupToolbar creates this dialog, so it has to run before fetchProfile shows it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_profile);
        AppUtils.setupWindow(activity);
        setupToolbar();
        // initViews also calls fillFields, so the stored session values show before the network
        // reply arrives.
        initViews();
        fetchProfile();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edtName);
        mobileEdit = (EditText) findViewById(R.id.edtMobileNumber);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        companyEdit = (EditText) findViewById(R.id.edtCompanyName);
        accountStatusEdit = (EditText) findViewById(R.id.edtAccountStatus);
        gstVatEdit = (EditText) findViewById(R.id.edtGstVatNo);
        panEdit = (EditText) findViewById(R.id.edtPanNo);
        marginEdit = (EditText) findViewById(R.id.edtMargin);
        Button btnUpdateProfile = findViewById(R.id.btnUpdateProfile);
        btnUpdateProfile.setOnClickListener(this);

        fillFields();
    }

    private void setupToolbar() {
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Profile");
    }

    private void fetchProfile() {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, progressDialog);
            HashMap<String, String> param = new HashMap<>();
            // Credentials come straight from UserSession. The FCM id gets an empty-string prefix,
            // so a null id is sent as the text "null".
            param.put("mobileno", UserSession.getMobileNo());
            param.put("password", UserSession.getPassword());
            param.put("companyname", "DEMOCORP");
            param.put("fcmid", "" + UserSession.getFcmId());
            AppUtils.log(" UserSession.getFcmId() " + UserSession.getFcmId());

            ApiRequestTask task = new ApiRequestTask(ApiUrls.PARTY_PROFILE, param, 1, this, activity);
            Thread thread = new Thread(task);
            thread.start();
        } else {
            // When offline, no progress is shown and the fields keep the session values that
            // initViews filled in.
            AppUtils.showNoInternet();
        }
    }

    /**
     * Each field gets its session value, and the cursor goes to the trimmed length. That is the
     * end of the text unless the value has leading or trailing spaces; for example, "ab " puts the
     * cursor right after "ab".
     */
    private void fillFields() {
        nameEdit.setText(UserSession.getName());
        nameEdit.setSelection(nameEdit.getText().toString().trim().length());

        mobileEdit.setText(UserSession.getMobileNo());
        mobileEdit.setSelection(mobileEdit.getText().toString().trim().length());

        addressEdit.setText(UserSession.getAddress());
        addressEdit.setSelection(addressEdit.getText().toString().trim().length());

        companyEdit.setText(UserSession.getCompanyName());
        companyEdit.setSelection(companyEdit.getText().toString().trim().length());

        accountStatusEdit.setText(UserSession.getAccountStatus());
        accountStatusEdit.setSelection(accountStatusEdit.getText().toString().trim().length());

        gstVatEdit.setText(UserSession.getGstVatNo());
        gstVatEdit.setSelection(gstVatEdit.getText().toString().trim().length());

        panEdit.setText(UserSession.getPanNo());
        panEdit.setSelection(panEdit.getText().toString().trim().length());

        marginEdit.setText(UserSession.getMargin());
        marginEdit.setSelection(marginEdit.getText().toString().trim().length());
    }

    /**
     * Checks name, company, mobile and address in that order, after trimming, and stops at the
     * first empty one by focusing it and showing an inline error. GST/VAT, PAN, margin and account
     * status are not checked. Returns true only when all four have text.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            nameEdit.requestFocus();
            nameEdit.setError("Please enter name");
            return false;
        } else if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
            companyEdit.requestFocus();
            companyEdit.setError("Please enter company name");
            return false;
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            mobileEdit.requestFocus();
            mobileEdit.setError("Please enter your mobile number");
            return false;
        } else if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            addressEdit.requestFocus();
            addressEdit.setError("Please enter address");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        // A literal "NO" reply means the request failed, so a generic server error is shown and
        // the fields are left as they are.
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);

        if (responceCode == 1) {
            AppUtils.log("Login Response " + responceObj);
            // This reply uses the capitalised "Status" key, and a missing key throws JSONException
            // out of the method. Any value other than "1" is ignored with no message.
            if (response.getString("Status").equals("1")) {
                // optString stores an empty string for any key the server leaves out.
                PreferenceStore.put("Name", response.optString("Name"));
                PreferenceStore.put("CompanyName", response.optString("CompanyName"));
                PreferenceStore.put("MobileNo", response.optString("MobileNo"));
                PreferenceStore.put("Address", response.optString("Address"));
                PreferenceStore.put("GSTVATNo", response.optString("GSTVATNo"));
                PreferenceStore.put("PANNo", response.optString("PANNo"));
                PreferenceStore.put("Margin", response.optString("Margin"));
                PreferenceStore.put("AccountStatus", response.optString("AccountStatus"));

                // fillFields reads from UserSession, not from this response object.
                fillFields();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnUpdateProfile:
                AppUtils.hideKeyboard(activity);
                validateInputs();
                break;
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
            // The up arrow enabled in setupToolbar reports android.R.id.home and acts as back.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
