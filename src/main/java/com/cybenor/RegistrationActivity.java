/*
 * Checks the five fields, posts their trimmed texts to the registration address, and handles the
 * reply in the same activity, which is both its click listener and its response listener. The form
 * values stored on success are read from the fields again when the reply arrives, so they are
 * whatever the fields hold at that moment. When Status is not 1, the server's Message is shown and
 * the screen stays open for another try.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;

import network.ResponseListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

/**
 * Registers the party with the server. On success the ids from the reply and the form's values
 * are stored under the keys UserSession reads, and the screen finishes with RESULT_OK.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private Activity activity = this;
    private EditText nameEdit, companyEdit, mobileEdit, addressEdit, passwordEdit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        AppUtils.setupWindow(activity);
        AppUtils.setupToolbar(this, "Registration");
        progressDialog = AppUtils.createProgressDialog(activity);
        initViews();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edtName);
        companyEdit = (EditText) findViewById(R.id.edtCompanyName);
        mobileEdit = (EditText) findViewById(R.id.edtMobileNumber);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        passwordEdit = (EditText) findViewById(R.id.edtPassword);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    /**
     * Passes the fields and their prompts, paired by position, to checkRequired; a false result
     * stops the registration.
     */
    private boolean validateInputs() {
        return AppUtils.checkRequired(new EditText[]{nameEdit, companyEdit, mobileEdit, addressEdit, passwordEdit},
                new String[]{"Please enter name", "Please enter company name", "Please enter your mobile number",
                        "Please enter address", "Please enter password"});
    }

    private void register() {
        HashMap<String, String> param = new HashMap<>();
        param.put("name", text(nameEdit));
        param.put("companyname", text(companyEdit));
        param.put("mobileno", text(mobileEdit));
        param.put("address", text(addressEdit));
        param.put("password", text(passwordEdit));
        AppUtils.post(activity, progressDialog, ApiUrls.REGISTRATION_URL, param, this);
    }

    /**
     * Trims surrounding spaces, so a field of only blanks is sent and stored as an empty string.
     */
    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        JSONObject response = new JSONObject(responceObj);
        // The raw reply is logged after parsing, so a body that is not JSON throws before it is
        // logged.
        AppUtils.log("Registration Response " + responceObj);
        if (response.getString("Status").equals("1")) {
            // getString throws JSONException when a key is missing, so a reply without PartyId
            // stores UserId and stops there.
            PreferenceStore.put("UserId", response.getString("UserId"));
            PreferenceStore.put("PartyId", response.getString("PartyId"));
            PreferenceStore.put("Name", text(nameEdit));
            PreferenceStore.put("CompanyName", text(companyEdit));
            PreferenceStore.put("MobileNo", text(mobileEdit));
            PreferenceStore.put("Address", text(addressEdit));
            PreferenceStore.put("Password", text(passwordEdit));
            setResult(RESULT_OK);
            finish();
        } else {
            AppUtils.showMessage(activity, response.getString("Message"));
        }
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        // A failed check sends nothing; the keyboard is hidden either way.
        if (validateInputs()) {
            register();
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
