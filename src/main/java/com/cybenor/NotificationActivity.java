/*
 * Shows the signed-in party's notifications in a RecyclerView and reloads them on pull-down.
 * onCreate binds the views and then calls fetchNotifications, which posts the company and mobile
 * number on a background ApiRequestTask. The task reports back through onResponse with request
 * code 1. onResponse turns each JSON entry into a NotificationItem and hands the list to
 * populateList. The swipe spinner is the only progress indicator: fetchNotifications turns it on,
 * and onResponse or the offline branch turns it off.
 */
package com.cybenor;

import adapters.NotificationAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bullion.cybenor.R;

import helpers.ApiUrls;
import helpers.AppUtils;
import helpers.UserSession;

import models.NotificationItem;

import network.ApiRequestTask;
import network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CTextView;

public class NotificationActivity extends AppCompatActivity implements ResponseListener {

    private Activity activity = this;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        AppUtils.setupWindow(activity);
        setupToolbar();
        // initViews must run before fetchNotifications, because both the fetch and the refresh
        // listener below use swipeRefresh.
        initViews();
        fetchNotifications();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchNotifications();
            }
        });
    }

    /**
     * Replaces the adapter on each call instead of updating the old one, so the previous list is
     * dropped whole.
     */
    private void populateList(final List<NotificationItem> notifyList) {
        NotificationAdapter notificationAdapter = new NotificationAdapter(activity, notifyList);
        recyclerView.setAdapter(notificationAdapter);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rvHOME);
        recyclerView.setLayoutManager(AppUtils.getLayoutManager(activity));
        swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
    }

    private void fetchNotifications() {
        if (AppUtils.isNetworkAvailable(activity)) {
            swipeRefresh.setRefreshing(true);
            HashMap<String, String> param = new HashMap<>();
            param.put("companyname", "DEMOCORP");
            // A null or empty session mobile number is sent as an empty string; otherwise the
            // number is sent as text.
            param.put("mobileno", !TextUtils.isEmpty(UserSession.getMobileNo()) ? "" + UserSession.getMobileNo() : "");

            // Request code 1 is the only code onResponse handles, and the task runs on its own
            // Thread.
            ApiRequestTask task = new ApiRequestTask(ApiUrls.PARTY_NOTIFICATION, param, 1, this, activity);
            Thread thread = new Thread(task);
            thread.start();

        } else {
            AppUtils.showMessage(activity, AppUtils.NO_INTERNET_MESSAGE);
            swipeRefresh.setRefreshing(false);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CTextView tvTitle = (CTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Notifications");
    }

    @Override
    public void onResponse(String responceObj, int responceCode) throws JSONException {
        swipeRefresh.setRefreshing(false);
        // The literal reply "NO", in any letter case, marks a failed request; the method returns
        // silently with the spinner already stopped.
        if (responceObj.equalsIgnoreCase("NO")) {
            return;
        }
        JSONObject response = new JSONObject(responceObj);

        if (responceCode == 1) {
            AppUtils.log("partynotification Response " + responceObj);
            // getString throws JSONException if "status" is absent, and that exception leaves
            // onResponse.
            if (response.getString("status").equals("1")) {


                // With status 1 but no "PartyNotificationDetailsA" array, the list on screen stays
                // as it was. optString gives an empty string for a missing key, so an entry
                // without "Date" still shows with a blank date. For example, two entries give two
                // items in server order.
                if (response.has("PartyNotificationDetailsA")) {

                    JSONArray notifyArray = response.getJSONArray("PartyNotificationDetailsA");

                    List<NotificationItem> notifyList = new ArrayList<>();

                    for (int i = 0; i < notifyArray.length(); i++) {
                        JSONObject notifyObj = notifyArray.getJSONObject(i);

                        NotificationItem item = new NotificationItem();
                        item.setMessage(notifyObj.optString("Notification"));
                        item.setDate(notifyObj.optString("Date"));

                        notifyList.add(item);
                    }
                    populateList(notifyList);
                }
            } else {
                // Any status other than "1" shows the server's "Message" and closes the screen.
                String message = response.getString("Message");
                AppUtils.showMessage(activity, message);
                finish();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home id comes from the up arrow enabled in setupToolbar, and it acts like the
            // back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
