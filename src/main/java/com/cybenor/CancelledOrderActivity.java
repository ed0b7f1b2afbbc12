/*
 * Requests the party's cancelled orders through ApiService, sending a fixed company name and the
 * mobile number from UserSession. initViews runs before fetchOrders because the callbacks use the
 * list and empty views it looks up. A reply with Status 1 sets a CancelledOrderAdapter and shows
 * either the list or the empty text, depending on whether any orders came back. With no network,
 * no request is sent and only a no-internet notice is shown.
 */
package com.cybenor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;
import com.google.gson.Gson;

import adapters.CancelledOrderAdapter;

import helpers.AppUtils;
import helpers.UserSession;

import models.CancelledOrderResponse;

import api.ApiClient;
import api.ApiService;

import utils.CTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the party's cancelled orders, in the form of ConfirmedOrderActivity.
 */
public class CancelledOrderActivity extends AppCompatActivity {
    private RecyclerView ordersView;
    private CTextView emptyView;
    private Activity activity = this;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_orders);
        initViews();
        AppUtils.setupToolbar(this, "Cancelled Order");
        fetchOrders();
    }

    private void fetchOrders() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // enqueue runs the call off the main thread, and ApiClient posts the callbacks to the
            // main looper, so they can touch the views directly.
            ApiClient.getClient().create(ApiService.class).getCancelledOrders("FXINDEX", UserSession.getMobileNo()).enqueue(new Callback<CancelledOrderResponse>() {

                @Override
                public void onFailure(Call<CancelledOrderResponse> call, Throwable error) {
                    emptyView.setVisibility(View.VISIBLE);
                    ordersView.setVisibility(View.GONE);
                    AppUtils.showToast(error.getMessage());
                }

                @Override
                public void onResponse(Call<CancelledOrderResponse> call, Response<CancelledOrderResponse> response) {
                    // Gson writes a null body as null, so the log line appears before any of the
                    // checks below.
                    AppUtils.log("Cancelled Response " + new Gson().toJson(response.body()));
                    // A null body, status or order list shows the empty view, as on the confirmed
                    // list.
                    try {
                        String message;
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                // The empty test decides only which view shows; the adapter is set
                                // in both cases.
                                boolean empty = response.body().getOrders().isEmpty();
                                ordersView.setAdapter(new CancelledOrderAdapter(activity, response.body().getOrders()));
                                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                                ordersView.setVisibility(empty ? View.GONE : View.VISIBLE);
                                return;
                            }
                            emptyView.setVisibility(View.VISIBLE);
                            ordersView.setVisibility(View.GONE);
                            message = response.body().getMessage();
                        } else {
                            // A non-success HTTP status leaves both views as they were and only
                            // shows the status message.
                            message = response.message();
                        }
                        AppUtils.showToast(message);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        emptyView.setVisibility(View.VISIBLE);
                        ordersView.setVisibility(View.GONE);
                        AppUtils.showToast(response.message());
                    }
                }
            });
            // Returning here keeps the no-internet notice for the case where the check failed.
            return;
        }
        AppUtils.showNoInternet();
    }

    private void initViews() {
        ordersView = (RecyclerView) findViewById(R.id.rvOrders);
        ordersView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        ordersView.setLayoutManager(new LinearLayoutManager(activity));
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
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
