/*
 * Collects a name, a mobile number and an enquiry, and posts them with a fixed company name when
 * submit is pressed. The activity is its own click listener and response listener. onClick hides
 * the keyboard, stops if the field check fails, and then sends the trimmed texts. onResponse
 * closes the progress dialog and shows either the server's Message or, for the plain reply NO, a
 * server error. The form is not cleared after sending.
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

/**
 * Sends the party's enquiry to the server and shows the server's message.
 */
public class EnquiryActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private Activity activity = this;
    private EditText nameEdit, mobileEdit, enquiryEdit;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry);
        AppUtils.setupWindow(activity);
        AppUtils.setupToolbar(this, "Enquiry");
        progressDialog = AppUtils.createProgressDialog(activity);
        nameEdit = (EditText) findViewById(R.id.edtName);
        mobileEdit = (EditText) findViewById(R.id.edtMobileNumber);
        enquiryEdit = (EditText) findViewById(R.id.edtEnquiry);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
        // The prompts line up with the fields by index; a false result stops the send.
        if (!AppUtils.checkRequired(new EditText[]{nameEdit, mobileEdit, enquiryEdit},
                new String[]{"Please enter name", "Please enter your mobile number", "Please enter your enquiry"})) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("companyname", "DEMOCORP");
        param.put("name", nameEdit.getText().toString().trim());
        param.put("mobileno", mobileEdit.getText().toString().trim());
        param.put("enquiry", enquiryEdit.getText().toString().trim());
        AppUtils.post(activity, progressDialog, ApiUrls.ENQUIRY_URL, param, this);
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        AppUtils.dismissProgress(activity, progressDialog);
        if (responceObj.equalsIgnoreCase("NO")) {
            AppUtils.showServerError();
            return;
        }
        // The Message is shown whatever the reply's Status is, because Status is not read here.
        AppUtils.showMessage(activity, new JSONObject(responceObj).getString("Message"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
