/*
 * Lists the user's delivered orders in a RecyclerView, fetched through Retrofit with the fixed
 * company key "FXINDEX" and the mobile number from UserSession. onCreate sets up the list and the
 * empty-state text, then the toolbar, then queues the call. The list appears only when the reply
 * succeeds with Status "1" and holds at least one order, and its rows are drawn by
 * PendingOrderAdapter. A failed call, a non-"1" Status, an empty order list or a null in the reply
 * switches to the empty view. An unsuccessful HTTP status only shows a toast.
 */
package com.cybenor;

import adapters.PendingOrderAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;

import helpers.AppUtils;
import helpers.UserSession;

import com.google.gson.Gson;

import models.DeliveredOrderResponse;

import api.ApiClient;
import api.ApiService;

import utils.CTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveredOrderActivity extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView ordersView;
    private ProgressDialog progressDialog;
    private PendingOrderAdapter ordersAdapter;
    private CTextView emptyView;
    private Activity activity = this;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_orders);
        initViews();
        // setupToolbar runs after initViews, so the dialog is created a second time here.
        setupToolbar();
        fetchOrders();
    }

    private void setupToolbar() {
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((CTextView) findViewById(R.id.tvTitle)).setText("Delivery Order");
    }

    private void fetchOrders() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // Logs the mobile number that is sent with the request, before the call is queued.
            AppUtils.log("FXINDEX, UserSession.getMobileNo() " + UserSession.getMobileNo());
            // enqueue sends the call off the main thread; on Android, Retrofit delivers the
            // callbacks on the main thread, so they can change views directly.
            ApiClient.getClient().create(ApiService.class).getDeliveredOrders("FXINDEX", UserSession.getMobileNo()).enqueue(new Callback<DeliveredOrderResponse>() {

                @Override
                public void onFailure(Call<DeliveredOrderResponse> call, Throwable e) {
                    // Reached when there is no usable reply, such as a network error or a body
                    // that cannot be converted; the list is hidden and the error's message is
                    // toasted.
                    emptyView.setVisibility(View.VISIBLE);
                    ordersView.setVisibility(View.GONE);
                    AppUtils.showToast(e.getMessage());
                }

                @Override
                public void onResponse(Call<DeliveredOrderResponse> orderHistoryItemRequestCall, Response<DeliveredOrderResponse> orderHistoryItemResponse) {
                    // Logs the body before any check; Gson writes a null body as the text "null".
                    AppUtils.log("Delivery Responce " + new Gson().toJson(orderHistoryItemResponse.body()));
                    try {
                        String message;
                        // isSuccessful means an HTTP status from 200 to 299; any other status
                        // skips the body and toasts the HTTP reason text.
                        if (orderHistoryItemResponse.isSuccessful()) {
                            if (orderHistoryItemResponse.body().getStatus().equalsIgnoreCase("1")) {
                                // A Status of "1" with zero orders shows the empty view and
                                // returns with no toast.
                                if (orderHistoryItemResponse.body().getOrders().size() > 0) {
                                    // A new adapter is built over the order list of this reply.
                                    ordersAdapter = new PendingOrderAdapter(activity, orderHistoryItemResponse.body().getOrders());
                                    ordersView.setAdapter(ordersAdapter);
                                    emptyView.setVisibility(View.GONE);
                                    ordersView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    ordersView.setVisibility(View.GONE);
                                }
                                return;
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                ordersView.setVisibility(View.GONE);
                                message = orderHistoryItemResponse.body().getMessage();
                            }
                        } else {
                            // On an unsuccessful status the views keep their current visibility.
                            message = orderHistoryItemResponse.message();
                        }
                        AppUtils.showToast(message);
                    } catch (NullPointerException e) {
                        // Reached on a null body, Status or order list, for example a 200 reply
                        // with no body; falls back to the empty view plus the HTTP reason text.
                        emptyView.setVisibility(View.VISIBLE);
                        ordersView.setVisibility(View.GONE);
                        e.printStackTrace();
                        AppUtils.showToast(orderHistoryItemResponse.message());
                    }
                }
            });
            return;
        }
        // Offline, no call is queued and the views are left unchanged.
        AppUtils.showNoInternet();
    }

    private void initViews() {
        progressDialog = AppUtils.createProgressDialog(activity);
        ordersView = (RecyclerView) findViewById(R.id.rvOrders);
        layoutManager = new LinearLayoutManager(activity);
        // Rows stack vertically; unlike the confirmed-order list, no divider is added.
        ordersView.setLayoutManager(layoutManager);
        emptyView = (CTextView) findViewById(R.id.empty);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
