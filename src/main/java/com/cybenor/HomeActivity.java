/*
 * Runs the home screen of a rates app: it polls live forex, gold, silver and target rates, shows
 * them in lists, and lets registered users place buy or sell orders through a dialog. onCreate
 * binds views, builds the toolbar and the shared progress dialog, then starts the first fetches;
 * onResume then starts refreshTask, which calls fetchForexRates every second until onPause removes
 * it. Each fetch runs an ApiRequestTask on its own thread with a request code, and the reply comes
 * back to onResponse, which switches on that code (1 gold, 2 silver, 4 news line, 5 targets, 6
 * forex, 7 advertisements, 8 company profile). The field companyName is shared by the toolbar
 * icons, the interstitial ad callbacks and the polling, so a new selection takes effect on the
 * next tick. The order dialog shares selectedRate, priceEdit and orderType with onResponse, which
 * keeps the dialog's price in step with live rates while a Market order is chosen.
 */
package com.cybenor;

import adapters.PartyProductsAdapter;
import adapters.SymbolRateAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatTextView;

import api.ApiClient;
import api.ApiService;

import com.bullion.cybenor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import helpers.ApiUrls;
import helpers.AppUtils;
import helpers.RegistrationUtils;
import helpers.UserSession;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import listview.ExpandableListViewScroll;
import listview.ListViewScroll;

import models.CancelOrderResponse;
import models.CompanyRates;
import models.ForexRate;
import models.LiveRate;

import network.ApiRequestTask;
import network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PreferenceStore;

import utils.CTextView;

/**
 * Receives the background request replies through ResponseListener.onResponse and the clicks of
 * the bound views and toolbar through onClick.
 */
public class HomeActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {
    /**
     * The order button's handler shows it again after a rejected entry, because that handler
     * dismisses the dialog before validating.
     */
    private AlertDialog orderDialog;
    /**
     * Stands for this activity as the Context, the dialog owner and the UI-thread runner in every
     * method below.
     */
    private Activity activity = this;
    private ProgressDialog progressDialog;
    private ExpandableListViewScroll goldRateList, silverRateList;
    private ListViewScroll comexLiveList, mcxRateList;
    /**
     * Reused for both lists, so it holds whichever adapter showGoldRates or showSilverRates built
     * last.
     */
    private PartyProductsAdapter rateAdapter;
    /**
     * Replaced with a new list on every code 1 reply before it is parsed.
     */
    private ArrayList<CompanyRates> goldCompanies = new ArrayList();
    private ArrayList<CompanyRates> silverCompanies = new ArrayList();
    private CTextView newsLineView, poweredByView, bidTitleView;
    private ProgressBar progressBar;
    /**
     * Filled from code 6 replies (forex) and, on the next line, from code 5 replies (targets).
     */
    private ArrayList<ForexRate> forexRates = new ArrayList();
    private ArrayList<ForexRate> targetRates = new ArrayList();
    /**
     * Sent as "companyname" with the forex, gold, silver, target and advertisement requests. It
     * starts at "FXINDEX", and the select methods change it after a toolbar icon is pressed.
     */
    private String companyName = "FXINDEX";
    /**
     * Created during construction, so its posted work runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set after the first offline alert so the one-second poll does not stack alerts; cleared on
     * the first online tick.
     */
    private boolean offlineAlertShown;
    private AdView adView;
    private InterstitialAd fxIndAd, fxIndexAd, fxUsdAd;
    /**
     * Reposts itself after each run, so it fires about once a second from onResume until onPause
     * removes it. Each run starts four request threads.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchForexRates();
            handler.postDelayed(refreshTask, 1000);
        }
    };

    /**
     * Set when an order dialog opens. onResponse matches its scrip name against live rows to
     * refresh the dialog's price.
     */
    private LiveRate selectedRate;
    private String facebookUrl = "";
    /**
     * Holds the price field of the last order dialog built. It is never cleared, so live replies
     * keep writing to it after that dialog closes.
     */
    private EditText priceEdit;

    /**
     * Labels for the quantity spinner. The " Gm" suffix is stripped before ordering, so "500 Gm"
     * is sent as "500".
     */
    private String[] quantitiesGm = {"50 Gm", "100 Gm", "200 Gm", "300 Gm", "400 Gm", "500 Gm", "1000 Gm"};
    private String[] silverQuantitiesGm = {"1000 Gm", "2000 Gm", "3000 Gm", "5000 Gm", "10000 Gm", "15000 Gm"};
    /**
     * Either "Market" (price locked to the live rate) or "Pending" (price typed by the user); sent
     * as the order type.
     */
    private String orderType = "Market";


    /**
     * When the interstitial is loaded, it is shown and the FX IND switch happens in its onAdClosed
     * listener. Otherwise the switch happens at once.
     */
    private void onFxIndClick(View view) {
        if (fxIndAd.isLoaded()) {
            fxIndAd.show();
        } else {
            selectFxInd();
        }
    }

    /**
     * Sends the order through the Retrofit ApiService, with the session's party, company and user
     * ids beside the chosen company, action, scrip, price, quantity and type. The progress bar is
     * shown until either callback runs.
     */
    private void placeOrder(final CompanyRates companyRates, final LiveRate liveRate, String action, String quantity, String price, String type) {
        if (AppUtils.isNetworkAvailable(activity)) {
            showProgress();
            ApiClient.getClient().create(ApiService.class)
                    .placeOrder(UserSession.getPartyId(), companyRates.getCompanyName(), UserSession.getCompanyName(), UserSession.getUserId(),
                            action, liveRate.getScripName(), price, quantity, type)
                    .enqueue(new Callback<CancelOrderResponse>() {
                        @Override
                        public void onResponse(Call<CancelOrderResponse> call, Response<CancelOrderResponse> response) {
                            hideProgress();
                            // Only an HTTP success reads the body; its message is shown as the
                            // order confirmation.
                            if (response.isSuccessful()) {
                                // The status is read, but the message is shown whatever it is
                                response.body().getStatus().equalsIgnoreCase("1");
                                AppUtils.showOrderConfirmation(activity, response.body().getMessage());
                            } else {
                                // Non-success HTTP replies show only the status message, without a
                                // body.
                                AppUtils.showToast(response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<CancelOrderResponse> call, Throwable throwable) {
                            // Network or conversion failures toast and log the exception text.
                            AppUtils.showToast(throwable.getMessage());
                            hideProgress();
                            AppUtils.log(throwable.getMessage());
                        }
                    });
        } else {
            AppUtils.showNoInternet();
        }
    }

    /**
     * Builds a new request each time. It is called at creation and again after each close, so the
     * next click can find a loaded ad.
     */
    private void loadFxIndAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        fxIndAd.loadAd(adRequest);
    }

    private void loadFxAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        fxIndexAd.loadAd(adRequest);
    }

    private void loadFxUsdAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        fxUsdAd.loadAd(adRequest);
    }

    /**
     * Case-insensitive, so only the FXINDEX selection hides the bid title; "FX IND" and "FXUSD"
     * show it.
     */
    private void updateBidTitleVisibility() {
        bidTitleView.setVisibility(companyName.equalsIgnoreCase("FXINDEX") ? View.GONE : View.VISIBLE);
    }

    /**
     * Changes only the name and the bid title. No fetch starts here; the next refreshTask tick,
     * within a second, requests rates for the new company.
     */
    private void selectFxInd() {
        companyName = "FX IND";
        updateBidTitleVisibility();
    }

    private void selectFxIndex() {
        companyName = "FXINDEX";
        updateBidTitleVisibility();
    }

    private void selectFxUsd() {
        companyName = "FXUSD";
        updateBidTitleVisibility();
    }

    /**
     * Builds a non-cancelable contact dialog. Linkify.ALL turns the e-mail addresses and the phone
     * number into links, and LinkMovementMethod is what makes those links respond to taps.
     */
    private void showContactDialog(Activity activity) {
        TextView titleTv = new TextView(activity);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(18);
        titleTv.setPadding(20, 20, 20, 20);
        titleTv.setText("Sample Traders");

        TextView msgTv = new TextView(activity);
        msgTv.setGravity(Gravity.CENTER);

        SpannableString s = new SpannableString("sales@sampletraders.example" + "\n" +
                "support@sampleapps.example" + "\n" + "Wup. India No- +91 9000000000");
        Linkify.addLinks(s, Linkify.ALL);

        msgTv.setText(s);
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // custom title view, then the message view, not cancelable, with an OK button
        alertDialogBuilder.setCustomTitle(titleTv);
        alertDialogBuilder.setView(msgTv)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Goes through runOnUiThread so the Retrofit callbacks and other threads can call it.
     */
    private void showProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void refreshAds() {
    }

    /**
     * Builds a new adapter on each reply and expands every group, one per company, so all rate
     * rows show without a tap.
     */
    private void showGoldRates() {
        rateAdapter = new PartyProductsAdapter(activity, goldCompanies, true);
        goldRateList.setAdapter(rateAdapter);

        for (int index = 0; index < goldCompanies.size(); index++) {
            goldRateList.expandGroup(index);
        }
    }

    /**
     * Same as showGoldRates but for silver; the false flag is what the adapter gets in place of
     * true for gold.
     */
    private void showSilverRates() {
        rateAdapter = new PartyProductsAdapter(activity, silverCompanies, false);
        silverRateList.setAdapter(rateAdapter);

        for (int index = 0; index < silverCompanies.size(); index++) {
            silverRateList.expandGroup(index);
        }
    }

    /**
     * Must run after setContentView. The two target rows and the powered-by text route their
     * clicks to onClick, and the banner ad starts loading here.
     */
    private void bindViews() {
        newsLineView = findViewById(R.id.txtNewsLine);
        poweredByView = findViewById(R.id.tvPoweredBy);
        bidTitleView = findViewById(R.id.tvBidTitle);
        poweredByView.setOnClickListener(this);
        findViewById(R.id.linearCityGOLDTarget).setOnClickListener(this);
        findViewById(R.id.linearCitySILVERTarget).setOnClickListener(this);

        goldRateList = (ExpandableListViewScroll) findViewById(R.id.lvGoldRate);
        silverRateList = (ExpandableListViewScroll) findViewById(R.id.lvSilverRate);
        comexLiveList = (ListViewScroll) findViewById(R.id.lvComexLiveRate);
        mcxRateList = (ListViewScroll) findViewById(R.id.lvMCXRate);
        progressBar = (ProgressBar) findViewById(R.id.mProgressBar);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Uses the shared progressDialog, so setupToolbar must have created it first; onCreate keeps
     * that order. The reply arrives as code 7.
     */
    private void fetchAdvertisements() {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, progressDialog);
            final HashMap<String, String> map = new HashMap<>();
            map.put("companyname", companyName);
            ApiRequestTask apiRequestTask = new ApiRequestTask(ApiUrls.ADVERTISEMENTS_URL, map, 7, this, activity);
            Thread t = new Thread(apiRequestTask);
            t.start();
        } else {
            AppUtils.showAlert(activity, AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * Always asks for the "FXINDEX" profile, whatever companyName is; the code 8 reply opens the
     * profile's link.
     */
    private void fetchCompanyProfile() {
        if (AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showProgress(activity, progressDialog);
            final HashMap<String, String> map = new HashMap<>();
            map.put("companyname", "FXINDEX");
            ApiRequestTask apiRequestTask = new ApiRequestTask(ApiUrls.COMPANY_PROFILE_URL, map, 8, this, activity);
            Thread t = new Thread(apiRequestTask);
            t.start();
        } else {
            AppUtils.showAlert(activity, AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * No progress dialog here, unlike the other fetches, since this runs every second from
     * refreshTask. The gold, silver and target rates are asked for beside the forex rates, with
     * the same parameters. When offline, one alert is shown until the network is back.
     */
    private void fetchForexRates() {
        // Clearing the flag whenever the network is up lets a later drop raise a new alert.
        if (AppUtils.isNetworkAvailable(activity)) {
            offlineAlertShown = false;
            final HashMap<String, String> map = new HashMap<>();
            map.put("companyname", companyName);
            // The city is fixed; only the company name changes between polls.
            map.put("city", "Mumbai-Maharastra-India");
            ApiRequestTask apiRequestTask = new ApiRequestTask(ApiUrls.FOREX_RATES_URL, map, 6, this, activity);
            Thread t = new Thread(apiRequestTask);
            t.start();
            // Gold, silver and targets are fetched on the same tick with the same map, so all four
            // lists refresh together each second.
            new Thread(new ApiRequestTask(ApiUrls.GOLD_RATES_URL, map, 1, this, activity)).start();
            new Thread(new ApiRequestTask(ApiUrls.SILVER_RATES_URL, map, 2, this, activity)).start();
            new Thread(new ApiRequestTask(ApiUrls.TARGETS_URL, map, 5, this, activity)).start();
        } else if (!offlineAlertShown) {
            offlineAlertShown = true;
            AppUtils.showAlert(activity, AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    /**
     * The parameter hides the companyName field. Java's string concatenation turns a null argument
     * into the text "null". The reply arrives as code 4.
     */
    private void fetchNewsLine(String companyName) {
        if (AppUtils.isNetworkAvailable(activity)) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("companyname", "" + companyName);
            ApiRequestTask apiRequestTask = new ApiRequestTask(ApiUrls.NEWS_LINE_URL, map, 4, this, activity);
            Thread t = new Thread(apiRequestTask);
            t.start();
        } else {
            AppUtils.showAlert(activity, AppUtils.NO_INTERNET_MESSAGE);
        }
    }

    private void openContactUs() {
        Intent intent = new Intent(activity, CompanyContactUsActivity.class);
        startActivity(intent);
    }

    private void hideProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates the shared progress dialog before anything uses it, hides the default title, and
     * wires the five toolbar icons to their handlers.
     */
    private void setupToolbar() {
        progressDialog = AppUtils.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView fxImage = toolbar.findViewById(R.id.ivFX);
        fxImage.setOnClickListener(view -> HomeActivity.this.onFxClick(view));

        ImageView dealerImage = toolbar.findViewById(R.id.ivDealer);
        dealerImage.setOnClickListener(v -> onDealerClick(v));

        ImageView shareImage = toolbar.findViewById(R.id.ivShare);
        shareImage.setOnClickListener(v -> onShareClick(v));

        ImageView fxUsdImage = toolbar.findViewById(R.id.ivFXUSD);
        fxUsdImage.setOnClickListener(v -> onFxUsdClick(v));

        ImageView fxIndImage = toolbar.findViewById(R.id.ivFXIND);
        fxIndImage.setOnClickListener(v -> onFxIndClick(v));
    }

    /**
     * Checks one side of a 1% band: a BUY below the rate by more than 1% is refused, and any other
     * action is treated as a sell and refused above 1%. For rate 50000, BUY allows 49500 or more,
     * so 49400 fails; SELL allows up to 50500. A BUY above the rate or a SELL below it always
     * passes.
     */
    private boolean isPriceWithinLimit(String action, String price, String actualRate) {
        try {
            boolean validated = true;
            double rate = Double.parseDouble(actualRate);
            double userPrice = Double.parseDouble(price);
            if (action.equalsIgnoreCase("BUY")) {
                double minAllowedRate = rate - ((rate * 1) / 100);
                if (userPrice < minAllowedRate) {
                    validated = false;
                    AppUtils.showToast("Less than 1% of actual rate not accepted");
                }
            } else {
                double maxAllowedRate = rate + ((rate * 1) / 100);
                if (userPrice > maxAllowedRate) {
                    validated = false;
                    AppUtils.showToast("More than 1% of actual rate not accepted");
                }
            }
            return validated;
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            AppUtils.showToast("Please enter valid price");
        }
        return false;
    }

    /**
     * Like onFxIndClick, but for the FXINDEX selection and its own interstitial.
     */
    private void onFxClick(View v) {
        if (fxIndexAd.isLoaded()) {
            fxIndexAd.show();
        } else {
            selectFxIndex();
        }
    }

    /**
     * Starts the profile fetch; the code 8 reply then opens the link taken from the profile.
     */
    private void onDealerClick(View v) {
        fetchCompanyProfile();
    }

    private void onShareClick(View v) {
        AppUtils.shareApp(activity);
    }

    /**
     * Like onFxIndClick, but for the FXUSD selection and its own interstitial.
     */
    private void onFxUsdClick(View v) {
        if (fxUsdAd.isLoaded()) {
            fxUsdAd.show();
        } else {
            selectFxUsd();
        }
    }

    /**
     * Unregistered users are sent to registration (request code 1020) instead of seeing the
     * dialog. Gold selects quantitiesGm; otherwise silverQuantitiesGm is used.
     */
    public void showOrderDialog(final CompanyRates companyRates, final LiveRate liveRate, final String action, final boolean gold) {
        if (RegistrationUtils.isRegistered(UserSession.getUserId())) {
            // Stored first so the live replies can follow this scrip while the dialog is open.
            selectedRate = liveRate;
            AlertDialog.Builder dialogBuilder;
            dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_buy_sell, null);
            dialogBuilder.setView(dialogView);
            final Spinner quantitySpinner = (Spinner) dialogView.findViewById(R.id.spQuantity);

            // Gold offers the 50 to 1000 Gm steps; silver offers 1000 to 15000 Gm.
            quantitySpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                    gold ? quantitiesGm : silverQuantitiesGm));

            final AppCompatTextView orderMarketView = (AppCompatTextView) dialogView.findViewById(R.id.tvMarket);
            final AppCompatTextView orderPendingView = (AppCompatTextView) dialogView.findViewById(R.id.tvPending);
            priceEdit = (EditText) dialogView.findViewById(R.id.etPrice);
            // Every opening starts as a Market order with the field locked and filled with the
            // current rate, whatever the previous dialog used.
            orderType = "Market";
            priceEdit.setEnabled(false);
            priceEdit.setText(liveRate.getRate().trim());

            // The blue left and grey right backgrounds mark Market as the chosen tab; the two
            // click handlers below swap them.
            orderMarketView.setBackgroundResource(R.drawable.blue_left);
            orderPendingView.setBackgroundResource(R.drawable.border_grey_right);
            orderMarketView.setTextColor(Color.WHITE);
            orderPendingView.setTextColor(Color.BLACK);

            // Going back to Market locks the field and puts back the live rate, dropping any typed
            // price. The cursor is moved to the end.
            orderMarketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderType = "Market";
                    priceEdit.setEnabled(false);
                    priceEdit.setText(liveRate.getRate().trim());
                    priceEdit.setSelection(priceEdit.getText().toString().length());

                    orderMarketView.setBackgroundResource(R.drawable.blue_left);
                    orderPendingView.setBackgroundResource(R.drawable.border_grey_right);
                    orderMarketView.setTextColor(Color.WHITE);
                    orderPendingView.setTextColor(Color.BLACK);
                }
            });

            // Pending unlocks the field for editing but fills it with the live rate as a starting
            // point.
            orderPendingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderType = "Pending";

                    priceEdit.setEnabled(true);
                    priceEdit.setText(liveRate.getRate().trim());
                    priceEdit.setSelection(priceEdit.getText().toString().length());

                    orderMarketView.setBackgroundResource(R.drawable.border_grey_left);
                    orderPendingView.setBackgroundResource(R.drawable.blue_right);
                    orderMarketView.setTextColor(Color.BLACK);
                    orderPendingView.setTextColor(Color.WHITE);
                }
            });
            // title, message, then the action and cancel buttons
            dialogBuilder.setTitle(liveRate.getScripName());
            dialogBuilder.setMessage("\nCompany: " + companyRates.getCompanyName() + "\nYour Company: " + UserSession.getCompanyName());
            // The positive button is labelled with the action itself, for example "BUY", and that
            // same string goes to the limit check and the order.
            dialogBuilder.setPositiveButton(action,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // An empty or blank price gives a toast and brings the dialog back.
                            if (priceEdit.getText().toString().trim().length() > 0) {
                                try {
                                    if (isPriceWithinLimit(action, priceEdit.getText().toString().trim(), liveRate.getRate())) {
                                        // The quantity label loses its " Gm", so "1000 Gm" becomes
                                        // "1000", and the trimmed price and current orderType are
                                        // sent.
                                        placeOrder(companyRates, liveRate, action, quantitySpinner.getSelectedItem().toString().replace(" Gm", "").trim(),
                                                priceEdit.getText().toString().trim(), orderType);
                                    } else {
                                        if (orderDialog != null) {
                                            // Posted, so that it follows the dialog's own
                                            // dismissal after this press.
                                            handler.post(orderDialog::show);
                                        }
                                    }
                                } catch (NumberFormatException ne) {
                                    ne.printStackTrace();
                                }
                            } else {
                                AppUtils.showToast("Please enter price");
                                if (orderDialog != null) {
                                    handler.post(orderDialog::show);
                                }
                            }
                        }
                    });
            dialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            // The field always points at the latest dialog, which the positive button reopens
            // after a rejected entry.
            orderDialog = dialogBuilder.create();
            if (orderDialog.isShowing()) {
                orderDialog.dismiss();
            }
            orderDialog.show();
        } else {
            // Request code 1020 is handled in onActivityResult once registration returns OK.
            activity.startActivityForResult(new Intent(activity, RegistrationActivity.class), 1020);
        }
    }

    /**
     * Shown in place of the normal back action. "Rate It Now" opens the Play Store page for this
     * package and finishes, "Exit" just finishes, and "No, thanks" keeps the screen open.
     */
    public void showRateDialog() {
        AlertDialog.Builder RatePopup = new AlertDialog.Builder(activity);
        // title, message, not cancelable, then "Rate It Now", "Exit" and "No, thanks" buttons
        RatePopup.setTitle(activity.getResources().getString(R.string.app_name));
        RatePopup.setMessage("If you enjoy using " + activity.getResources().getString(R.string.app_name) + " , would you mind taking a moment to rate it? Thanks for your support!");
        RatePopup.setCancelable(false)
                .setNegativeButton("Rate It Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(intent);
                                finish();
                            }
                        })
                .setPositiveButton("Exit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNeutralButton("No, thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        Dialog d = RatePopup.create();
        try {
            // Any exception from show is printed instead of thrown.
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(final String response, int requestCode) throws JSONException {
        // Runs for every reply, including the one-second polls that never showed the dialog.
        AppUtils.dismissProgress(activity, progressDialog);
        // A reply of exactly "NO" (any case) counts as a connection failure; nothing is parsed and
        // an alert is shown.
        if (response.equalsIgnoreCase("NO")) {
            AppUtils.showAlert(activity, AppUtils.CONNECTION_ERROR_MESSAGE);
            return;
        }
        // Invalid JSON, or a missing key read with getString below, throws JSONException out to
        // the caller.
        JSONObject responseObj = new JSONObject(response);
        String status;
        switch (requestCode) {
            case 1:
                // A new list before the status check, so a failed reply leaves the adapter showing
                // the old rows.
                goldCompanies = new ArrayList();
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    if (responseObj.has("Company")) {
                        JSONArray companiesArray = responseObj.getJSONArray("Company");
                        for (int i = 0; i < companiesArray.length(); i++) {
                            JSONObject companyObject = companiesArray.getJSONObject(i);
                            ArrayList<LiveRate> liveRates = new ArrayList<>();
                            if (companyObject.has("LiveRate")) {
                                JSONArray liveRateArray = companyObject.getJSONArray("LiveRate");
                                if (liveRateArray.length() > 0) {
                                    for (int index = 0; index < liveRateArray.length(); index++) {
                                        JSONObject rateObject = liveRateArray.getJSONObject(index);
                                        // The open dialog's price follows the live rate only while
                                        // it is a Market order, so a typed Pending price is kept.
                                        if (selectedRate != null) {
                                            if (selectedRate.getScripName().equalsIgnoreCase(rateObject.getString("ScripName"))) {
                                                if (priceEdit != null && orderType.equalsIgnoreCase("Market")) {
                                                    priceEdit.setText(rateObject.getString("Rate").trim());
                                                }
                                            }
                                        }

                                        // ScripName, Rate and flag are required and throw if
                                        // absent; Buy and Sell use optString and become "" when
                                        // missing.
                                        liveRates.add(new LiveRate(
                                                rateObject.getString("ScripName"),
                                                rateObject.getString("Rate"),
                                                rateObject.getString("flag"),
                                                rateObject.optString("Buy"),
                                                rateObject.optString("Sell")
                                        ));
                                    }
                                }
                            }

                            CompanyRates companyRates = new CompanyRates(
                                    companyObject.getString("CompanyName"),
                                    liveRates
                            );
                            goldCompanies.add(companyRates);
                        }
                    }
                    // Runs even when "Company" is absent, which shows an empty list.
                    showGoldRates();
                } else {
                    final String message = responseObj.getString("Message");
                }
                break;
            case 2:
                // Same parsing as code 1, filling silverCompanies and refreshing the silver list.
                silverCompanies = new ArrayList();
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    if (responseObj.has("Company")) {
                        JSONArray companiesArray = responseObj.getJSONArray("Company");
                        for (int i = 0; i < companiesArray.length(); i++) {
                            JSONObject companyObject = companiesArray.getJSONObject(i);
                            ArrayList<LiveRate> liveRates = new ArrayList<>();
                            if (companyObject.has("LiveRate")) {
                                JSONArray liveRateArray = companyObject.getJSONArray("LiveRate");
                                if (liveRateArray.length() > 0) {
                                    for (int index = 0; index < liveRateArray.length(); index++) {
                                        JSONObject rateObject = liveRateArray.getJSONObject(index);
                                        if (selectedRate != null) {
                                            if (selectedRate.getScripName().equalsIgnoreCase(rateObject.getString("ScripName"))) {
                                                if (priceEdit != null && orderType.equalsIgnoreCase("Market")) {
                                                    priceEdit.setText(rateObject.getString("Rate").trim());
                                                }
                                            }
                                        }

                                        liveRates.add(new LiveRate(
                                                rateObject.getString("ScripName"),
                                                rateObject.getString("Rate"),
                                                rateObject.getString("flag"),
                                                rateObject.optString("Buy"),
                                                rateObject.optString("Sell")
                                        ));
                                    }
                                }
                            }

                            CompanyRates companyRates = new CompanyRates(
                                    companyObject.getString("CompanyName"),
                                    liveRates
                            );
                            silverCompanies.add(companyRates);
                        }
                    }
                    showSilverRates();
                } else {
                    final String message = responseObj.getString("Message");
                }
                break;

            case 4:
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    // optString gives "" when Message is missing, so the news line is then
                    // blanked.
                    newsLineView.setText("" + responseObj.optString("Message"));
                } else {
                    final String message = responseObj.getString("Message");
                }
                break;
            case 5:
                // Targets start a new list; the list adapter is replaced only when "FirstTargetC"
                // is present.
                targetRates = new ArrayList();
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    if (responseObj.has("FirstTargetC")) {
                        JSONArray companiesArray = responseObj.getJSONArray("FirstTargetC");
                        for (int i = 0; i < companiesArray.length(); i++) {
                            JSONObject companyObject = companiesArray.getJSONObject(i);
                            ForexRate forexRate = new ForexRate(
                                    companyObject.getString("Name"),
                                    companyObject.getString("Rate"),
                                    companyObject.getString("High"),
                                    companyObject.getString("Low"),
                                    companyObject.getString("Target"),
                                    companyObject.getString("flag")
                            );
                            targetRates.add(forexRate);
                        }
                        // The true flag and the current companyName go to the adapter; the forex
                        // list below passes false.
                        mcxRateList.setAdapter(new SymbolRateAdapter(activity, targetRates, true, companyName));
                    }
                } else {
                    final String message = responseObj.getString("Message");
                    // This reply comes from the one-second poll, so a non-"1" status brings up an
                    // alert on each tick it lasts.
                    AppUtils.showAlert(activity, message);
                }
                break;
            case 6:
                forexRates = new ArrayList();
                status = responseObj.getString("Status");
                if (status.equals("1")) {

                    if (responseObj.has("ForexRate")) {
                        JSONArray companiesArray = responseObj.getJSONArray("ForexRate");
                        for (int i = 0; i < companiesArray.length(); i++) {
                            JSONObject companyObject = companiesArray.getJSONObject(i);
                            // Forex rows use seven fields (ScripName, Ask, Bid, High, Low, Change,
                            // flag), unlike the six-field target rows above; all are required.
                            ForexRate forexRate = new ForexRate(
                                    companyObject.getString("ScripName"),
                                    companyObject.getString("Ask"),
                                    companyObject.getString("Bid"),
                                    companyObject.getString("High"),
                                    companyObject.getString("Low"),
                                    companyObject.getString("Change"),
                                    companyObject.getString("flag")
                            );
                            forexRates.add(forexRate);
                        }
                        comexLiveList.setAdapter(new SymbolRateAdapter(activity, forexRates, false, companyName));
                    }
                } else {
                    final String message = responseObj.getString("Message");
                    AppUtils.showAlert(activity, message);
                }
                break;
            case 7:
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    if (responseObj.has("AdvertiseA")) {
                        JSONArray advertiseArray = responseObj.getJSONArray("AdvertiseA");
                        // The array is stored as JSON text under "AdvertiseA" for later reads from
                        // PreferenceStore.
                        PreferenceStore.put("AdvertiseA", advertiseArray.toString());
                        refreshAds();
                    }
                } else {
                    String message = responseObj.getString("Message");
                }
                break;
            case 8:
                // Logs the whole profile reply.
                AppUtils.log("Response " + response);
                status = responseObj.getString("Status");
                if (status.equals("1")) {
                    if (responseObj.has("CompanyProfileA")) {
                        JSONArray companyArray = responseObj.getJSONArray("CompanyProfileA");
                        if (companyArray.length() > 0) {
                            // Only the first profile entry is used; a missing "FaceBook" key
                            // passes "" to openFacebook.
                            final JSONObject object = companyArray.getJSONObject(0);
                            facebookUrl = object.optString("FaceBook");
                            AppUtils.openFacebook(activity, facebookUrl);
                        }
                    }
                } else {
                    String message = responseObj.getString("Message");
                    AppUtils.showAlert(activity, message);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a canceled registration leaves this screen as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1020:
                    // Starts a new HomeActivity and finishes this one, so the screen is rebuilt
                    // after registration completes.
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the rate dialog's buttons decide.
        showRateDialog();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.linearCityGOLDTarget:
                intent = new Intent(activity, GraphActivity.class);
                // The extra names the scrip GraphActivity should chart: "GOLD 1ST" here, "SILVER
                // 1ST" for the silver row.
                intent.putExtra("scripname", "GOLD 1ST");
                startActivity(intent);
                break;
            case R.id.linearCitySILVERTarget:
                intent = new Intent(activity, GraphActivity.class);
                intent.putExtra("scripname", "SILVER 1ST");
                startActivity(intent);
                break;
            case R.id.tvPoweredBy:
                showContactDialog(activity);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The Mobile Ads SDK is initialized before bindViews loads the banner.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // bindViews needs the content view set above, and setupToolbar must come before the
        // fetches that use progressDialog.
        bindViews();
        setupToolbar();
        // Installs a process-wide default CookieManager, so java.net HTTP connections made after
        // this keep cookies between requests.
        CookieHandler.setDefault(new CookieManager());

        // The first news line is always asked for "FXINDEX", matching the starting companyName.
        fetchNewsLine("FXINDEX");
        // An immediate first poll; onResume then posts refreshTask, which keeps polling every
        // second.
        fetchForexRates();
        fetchAdvertisements();

        // All three interstitials use the same ad unit. Closing one reloads it and then applies
        // its company selection, so pressing an icon switches the company only after the ad is
        // dismissed.
        fxIndAd = new InterstitialAd(this);
        fxIndAd.setAdUnitId(getString(R.string.interstitial_app_id));
        fxIndAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadFxIndAd();
                HomeActivity.this.selectFxInd();
            }
        });
        loadFxIndAd();

        fxIndexAd = new InterstitialAd(this);
        fxIndexAd.setAdUnitId(getString(R.string.interstitial_app_id));
        fxIndexAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadFxAd();
                HomeActivity.this.selectFxIndex();
            }
        });
        loadFxAd();

        fxUsdAd = new InterstitialAd(this);
        fxUsdAd.setAdUnitId(getString(R.string.interstitial_app_id));
        fxUsdAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadFxUsdAd();
                HomeActivity.this.selectFxUsd();
            }
        });
        loadFxUsdAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_signin:
                // Opens the sign-in page in the browser and does not change this screen's state.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://admin.sampleapps.example"));
                startActivity(intent);
                break;
            case R.id.action_about_us:
                // Stores "FXINDEX" as the product name before opening AboutUsActivity; the
                // action_aboutus item below opens it without storing anything.
                PreferenceStore.put("productname", "FXINDEX");
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.action_aboutus:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.action_contact_us:
                openContactUs();
                break;
            case R.id.action_moreapps:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE APPS INDIA&hl=en"));
                startActivity(intent);
                break;
            case R.id.action_textstyle:
                // Toggles the stored font style between "BOLD" and "Normal", then restarts this
                // activity with its own intent and finishes, so the views are rebuilt with the new
                // style.
                if (UserSession.getFontStyle().equalsIgnoreCase("BOLD")) {
                    PreferenceStore.put("FontStyle", "Normal");
                } else {
                    PreferenceStore.put("FontStyle", "BOLD");
                }
                startActivity(getIntent());
                finish();
                break;
            case R.id.action_product:
                intent = new Intent(activity, ProductActivity.class);
                startActivity(intent);
                break;
            case R.id.action_enquiry:
                intent = new Intent(activity, EnquiryActivity.class);
                startActivity(intent);
                break;
            case R.id.action_bankdetail:
                intent = new Intent(activity, BankDetailActivity.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                // The toolbar home arrow leads to the same rate dialog as the back key.
                onBackPressed();
                break;
            case R.id.nav_profile:
                // Unregistered users go to registration with request code 1020, as in
                // showOrderDialog.
                if (RegistrationUtils.isRegistered(UserSession.getUserId())) {
                    intent = new Intent(activity, PartyProfileActivity.class);
                    startActivity(intent);
                } else {
                    activity.startActivityForResult(new Intent(activity, RegistrationActivity.class), 1020);
                }
                break;
            case R.id.nav_pending_order:
                intent = new Intent(activity, PendingOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_confirmed_order:
                intent = new Intent(activity, ConfirmedOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_cancelled_order:
                intent = new Intent(activity, CancelledOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_delivery_order:
                intent = new Intent(activity, DeliveredOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_notification:
                intent = new Intent(activity, NotificationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the one-second polling while the screen is not in the foreground.
        handler.removeCallbacks(refreshTask);
        if(adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling one second after each resume; with onPause this keeps refreshTask
        // posted only while the activity is resumed.
        handler.postDelayed(refreshTask, 1000);
        if(adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass tears down the activity.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
