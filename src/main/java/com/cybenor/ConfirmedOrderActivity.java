/*
 * Lists the user's confirmed orders in a RecyclerView, fetched through Retrofit with the fixed
 * company key "FXINDEX" and the mobile number from UserSession. onCreate sets up the list and the
 * empty-state text, then the toolbar, then queues the call. The callback chooses between the list
 * and the empty view: the list appears only when the reply succeeds with Status "1" and at least
 * one order. Every other outcome except an unsuccessful HTTP status switches to the empty view,
 * and messages are shown as toasts.
 */
package com.cybenor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;

import adapters.ConfirmedOrderAdapter;

import helpers.AppUtils;
import helpers.UserSession;

import com.google.gson.Gson;

import models.ConfirmedOrderResponse;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.ApiService;

import utils.CTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmedOrderActivity extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView ordersView;
    private ProgressDialog progressDialog;
    private ConfirmedOrderAdapter ordersAdapter;
    private CTextView emptyView;

    private Activity activity = this;
    private List<ConfirmedOrderResponse.ConfirmedOrderItem> orders = new ArrayList<>();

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
        ((CTextView) findViewById(R.id.tvTitle)).setText("Confirmed Order");
    }

    private void fetchOrders() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // enqueue sends the call off the main thread; on Android, Retrofit delivers onResponse
            // and onFailure on the main thread, so they can change views directly.
            ApiClient.getClient().create(ApiService.class).getConfirmedOrders("FXINDEX", UserSession.getMobileNo()).enqueue(new Callback<ConfirmedOrderResponse>() {

                @Override
                public void onFailure(Call<ConfirmedOrderResponse> call, Throwable error) {
                    // Reached when there is no usable reply, such as a network error or a body
                    // that cannot be converted; the list is hidden and the error's message is
                    // toasted.
                    emptyView.setVisibility(View.VISIBLE);
                    ordersView.setVisibility(View.GONE);
                    AppUtils.showToast(error.getMessage());
                }

                @Override
                public void onResponse(Call<ConfirmedOrderResponse> orderHistoryItemRequestCall, Response<ConfirmedOrderResponse> orderHistoryItemResponse) {
                    // Logs the body before any check; Gson writes a null body as the text "null".
                    AppUtils.log("Confirmed Responce " + new Gson().toJson(orderHistoryItemResponse.body()));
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
                                    ordersAdapter = new ConfirmedOrderAdapter(activity, orderHistoryItemResponse.body().getOrders());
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
                        e.printStackTrace();
                        emptyView.setVisibility(View.VISIBLE);
                        ordersView.setVisibility(View.GONE);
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
        // Draws a divider between the vertically stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ordersView.getContext(), DividerItemDecoration.VERTICAL);
        ordersView.addItemDecoration(dividerItemDecoration);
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
