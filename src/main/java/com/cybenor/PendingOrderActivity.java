/*
 * Lists the party's pending orders and lets the user cancel one after confirming. fetchOrders asks
 * the Retrofit ApiService for the orders of the session's mobile number. It then either sets a new
 * PendingOrderAdapter2 or shows the empty-state text. confirmCancel opens a YES/NO dialog whose
 * YES button calls cancelOrder, and a successful cancel runs fetchOrders again so the list matches
 * the server. On Android, Retrofit delivers enqueue callbacks on the main thread, so the callbacks
 * update views directly.
 */
package com.cybenor;

import adapters.PendingOrderAdapter2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.orders.PendingOrderResponse;

import com.bullion.cybenor.R;
import com.google.gson.Gson;

import helpers.AppUtils;
import helpers.UserSession;

import models.CancelOrderResponse;

import api.ApiClient;
import api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import utils.CTextView;

public class PendingOrderActivity extends AppCompatActivity {

    private Activity activity = this;
    private RecyclerView ordersList;
    private RecyclerView.LayoutManager layoutManager;
    private PendingOrderAdapter2 adapter;
    private ProgressDialog progressDialog;
    private List<PendingOrderResponse.OrderItem> orders = new ArrayList<>();
    /**
     * Shown in place of ordersList when there is nothing to list or the fetch failed.
     */
    private CTextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        // Views are bound before fetchOrders, so its callbacks can reach ordersList and emptyText.
        initViews();
        setupToolbar();
        fetchOrders();
    }

    private void setupToolbar() {
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CTextView tvTitle = (CTextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Pending Order");
    }

    private void cancelOrder(final PendingOrderResponse.OrderItem item) {
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            // The order is identified by its serial number. It is sent with the fixed company
            // name, the user's mobile number, and the order's rate and quantity.
            Call<CancelOrderResponse> call = apiService.cancelOrder(item.getSrNo(), "DEMOCORP", UserSession.getMobileNo(),
                    item.getRate(), item.getOrderQty());
            call.enqueue(new Callback<CancelOrderResponse>() {
                @Override
                public void onResponse(Call<CancelOrderResponse> call, Response<CancelOrderResponse> response) {
                    AppUtils.log("Pending Cancel Order " + new Gson().toJson(response.body()));
                    // A NullPointerException here, such as from a null status, is caught and
                    // shows the response's message.
                    try {
                        // An HTTP error shows Retrofit's status message. An HTTP success with a
                        // status other than "1" shows the server's own message.
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                // Status "1" means the order was cancelled, so the whole list is
                                // fetched again instead of removing the item locally.
                                fetchOrders();
                            } else {
                                AppUtils.showToast(response.body().getMessage());
                            }
                        } else {
                            AppUtils.showToast(response.message());
                        }
                    } catch (NullPointerException e) {
                        AppUtils.showToast(response.message());
                    }

                }

                @Override
                public void onFailure(Call<CancelOrderResponse> call, Throwable t) {
                    // Transport failures such as timeouts or lost connections arrive here, and
                    // only a toast is shown.
                    AppUtils.showToast(t.getMessage());
                }
            });
        } else {
            AppUtils.showNoInternet();
        }
    }

    private void fetchOrders() {
        if (AppUtils.isNetworkAvailable(activity)) {

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            final Call<PendingOrderResponse> call = apiService.getPendingOrders("DEMOCORP", UserSession.getMobileNo());
            call.enqueue(new Callback<PendingOrderResponse>() {
                @Override
                public void onResponse(Call<PendingOrderResponse> call, Response<PendingOrderResponse> response) {
                    AppUtils.log("Pending Responce " + new Gson().toJson(response.body()));
                    try {
                        if (response.isSuccessful()) {
                            // A null body or a null order list throws NullPointerException in
                            // these checks, and the catch below turns that into the empty state.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                // A non-empty list gets a new adapter each time. For example, if a
                                // cancel leaves three orders, the refetch shows exactly those
                                // three.
                                if (response.body().getPartyOrderDetails().size() > 0) {
                                    adapter = new PendingOrderAdapter2(activity, response.body().getPartyOrderDetails());
                                    ordersList.setAdapter(adapter);
                                } else {
                                    emptyText.setVisibility(View.VISIBLE);
                                    ordersList.setVisibility(View.GONE);
                                }
                            } else {
                                // A status other than "1" is treated as no orders: the empty text
                                // replaces the list and the server's message is shown.
                                emptyText.setVisibility(View.VISIBLE);
                                ordersList.setVisibility(View.GONE);
                                AppUtils.showToast(response.body().getMessage());
                            }
                        } else {
                            // A non-2xx HTTP reply only shows a toast and leaves the current list
                            // or empty state unchanged.
                            AppUtils.showToast(response.message());
                        }
                    } catch (NullPointerException e) {
                        emptyText.setVisibility(View.VISIBLE);
                        ordersList.setVisibility(View.GONE);
                        e.printStackTrace();
                        AppUtils.showToast(response.message());
                    }

                }

                @Override
                public void onFailure(Call<PendingOrderResponse> call, Throwable t) {
                    // A transport failure shows the empty state along with the error text.
                    emptyText.setVisibility(View.VISIBLE);
                    ordersList.setVisibility(View.GONE);
                    AppUtils.showToast(t.getMessage());
                }
            });
        } else {
            AppUtils.showNoInternet();
        }
    }

    private void initViews() {
        progressDialog = AppUtils.createProgressDialog(activity);
        ordersList = (RecyclerView) findViewById(R.id.rvOrders);
        layoutManager = new LinearLayoutManager(activity);
        ordersList.setLayoutManager(layoutManager);
        emptyText = (CTextView) findViewById(R.id.empty);
    }

    /**
     * Entry point for cancelling an order; nothing is sent until the user confirms.
     */
    public void confirmCancel(final PendingOrderResponse.OrderItem item) {
        showConfirmDialog("Cancel Order", "Are you sure you want to cancel thi order?",item);
    }

    public void showConfirmDialog(String title, String message, final PendingOrderResponse.OrderItem item) {

        // The dialog is built as non-cancelable below, so back presses and outside taps do not
        // close it. Only YES or NO ends it: YES dismisses the dialog and calls cancelOrder with
        // the captured item, and NO just dismisses it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        AlertDialog alertDialog = null;

        // set title
        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        cancelOrder(item);

                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });

        // create alert dialog
        alertDialog = alertDialogBuilder.create();
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();

            }
        }

        alertDialog.show();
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
            // The up arrow reports android.R.id.home and acts as back.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
