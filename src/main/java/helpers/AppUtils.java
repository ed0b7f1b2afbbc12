/*
 * Static helpers that screens share for progress dialogs, toasts, alert dialogs, toolbar setup,
 * intents, form checks and logging. post ties several of them together: it checks connectivity,
 * shows the caller's progress dialog and starts an ApiRequestTask, whose reply later reaches the
 * listener on the UI thread. post never calls dismissProgress, so closing the dialog is left to
 * the listener's code. The toasts that take no context read appContext, so init must run before
 * showToast, showNoInternet or showServerError.
 */
package helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bullion.cybenor.R;

import java.util.HashMap;

import network.ApiRequestTask;
import network.ResponseListener;

/**
 * Helpers that the screens share: progress, messages, network state, intents and logging. The
 * calls without a context use the one the Application hands over in init.
 */
public final class AppUtils {
    public static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your network.";
    public static final String CONNECTION_ERROR_MESSAGE = "Could not connect to the server. Please try again.";
    public static final String ERROR_MESSAGE = "Something went wrong. Please try again.";
    public static final String SERVER_ERROR_MESSAGE = "The server did not answer. Please try again later.";

    /**
     * Null until init runs; showToast hands it straight to Toast.makeText.
     */
    private static Context appContext;

    public static void init(Context context) {
        // The application context is kept rather than the one passed in, so a screen handed to
        // init is not held for the life of the process.
        appContext = context.getApplicationContext();
    }

    /**
     * The dialog is not cancelable, so the back key cannot close it while a request runs. The
     * caller owns it and passes the same dialog to showProgress and dismissProgress.
     */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showProgress(Activity activity, ProgressDialog dialog) {
        // A finishing activity is skipped because its window may already be gone. A dialog that is
        // already showing is also skipped, so several posts that share one dialog show it only
        // once.
        if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgress(Activity activity, ProgressDialog dialog) {
        // Mirrors showProgress: a null dialog, a finishing screen or a dialog already hidden makes
        // this a no-op, so it can be called after every reply, whether it succeeded or failed.
        if (dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Posts the form with request code 1 on a thread of its own, showing the progress dialog if
     * one is given; without a network only the no-internet toast shows.
     */
    public static void post(Activity activity, ProgressDialog dialog, String url, HashMap<String, String> params, ResponseListener listener) {
        // Connectivity is checked first, so when offline no dialog appears, no thread starts and
        // the listener is never called for this request.
        if (isNetworkAvailable(activity)) {
            showProgress(activity, dialog);
            // Each post starts a new thread. The request code is always 1, so a listener cannot
            // tell apart two requests that were both made through post.
            new Thread(new ApiRequestTask(url, params, 1, listener, activity)).start();
        } else {
            showNoInternet();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showToast(String message) {
        // Uses appContext, so it needs init to have run first.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String message) {
        // Tied to the given activity rather than appContext, so it works even before init.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showNoInternet() {
        showToast(NO_INTERNET_MESSAGE);
    }

    public static void showServerError() {
        showToast(SERVER_ERROR_MESSAGE);
    }

    public static void showAlert(Activity activity, String message) {
        showDialog(activity, null, message);
    }

    /**
     * Shows the server's reply to an order.
     */
    public static void showOrderConfirmation(Activity activity, String message) {
        showDialog(activity, "Order", message);
    }

    private static void showDialog(Activity activity, String title, String message) {
        // A finishing activity gets no dialog, so a reply that arrives after the screen has closed
        // is dropped without notice.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Makes the screen's toolbar its action bar, with the back arrow, and shows the title in it.
     */
    public static void setupToolbar(AppCompatActivity activity, String title) {
        // The layout must contain views with the ids toolbar and tvTitle. The built-in title is
        // turned off so that only tvTitle shows the text.
        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(title);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the store page of the package the app is installed under, read from
        // getPackageName at call time.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openFacebook(Activity activity, String url) {
        // Opens any URL in whichever app handles ACTION_VIEW for it; nothing here limits which
        // site it may be.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openImage(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType is used because calling setData and setType separately would clear each
        // other.
        intent.setDataAndType(Uri.parse(url), "image/*");
        activity.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass on, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the keyboard hidden until the party taps a field.
     */
    public static void setupWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Checks the fields in order: the first that is empty or blank gets focus and its error, and
     * false is returned.
     */
    public static boolean checkRequired(EditText[] fields, String[] errors) {
        // fields and errors are matched by index, so errors needs at least as many entries as
        // fields; an empty array passes. Example: a name of three spaces trims to "" and fails
        // before a later empty field is even looked at.
        for (int i = 0; i < fields.length; i++) {
            if (TextUtils.isEmpty(fields[i].getText().toString().trim())) {
                fields[i].requestFocus();
                fields[i].setError(errors[i]);
                return false;
            }
        }
        return true;
    }

    public static LinearLayoutManager getLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity);
    }

    public static void log(String message) {
        // The "" + prefix turns a null message into the text "null" rather than handing null to
        // Log.d.
        Log.d("Cybenor", "" + message);
    }
}
