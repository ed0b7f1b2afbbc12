package com.cybenor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bullion.cybenor.R;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs on a free port of this machine for the whole
 * run, and the app's base-address setting points at it before any screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
    private static final TimeZone zone = TimeZone.getDefault();

    static {
        if (System.getProperty("cybenor.server") == null) {
            try {
                System.setProperty("cybenor.server", "http://localhost:" + new StandInServer(0).port() + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /** Runs the UI thread until the replies that the condition waits for have arrived. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("the screen did not get its reply in time", condition.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The alert shown last, or null when none was shown. */
    static AlertDialog dialog() {
        AlertDialog last = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            last = shown instanceof AlertDialog ? (AlertDialog) shown : last;
        }
        return last;
    }

    /** Presses a button of the dialog; the dialog hands the press on through the UI thread. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sets the device's local clock to that day and time of this week, by its time zone. */
    static void clockAt(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        Calendar local = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        local.setTimeInMillis(now);
        local.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        local.set(Calendar.HOUR_OF_DAY, hour);
        local.set(Calendar.MINUTE, minute);
        local.set(Calendar.SECOND, 20);
        TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "Test"));
    }

    /** The home screen once its first forex and gold rates have arrived. */
    static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class);
        ListView forex = home.findViewById(R.id.lvComexLiveRate);
        ExpandableListView gold = home.findViewById(R.id.lvGoldRate);
        until(() -> forex.getAdapter() != null && forex.getAdapter().getCount() > 0
                && gold.getExpandableListAdapter() != null && gold.getExpandableListAdapter().getGroupCount() > 0);
        return home;
    }

    /** The Buy or Sell control (btnBuy, btnSell) of the first gold scrip, as the list shows it. */
    static View goldSide(HomeActivity home, int side) {
        ExpandableListView gold = home.findViewById(R.id.lvGoldRate);
        return gold.getExpandableListAdapter().getChildView(0, 0, false, null, gold).findViewById(side);
    }

    /** Fills every field of the registration form, with that mobile number, and submits it. */
    static void submitRegistration(RegistrationActivity form, String mobileNo) {
        type(form, R.id.edtName, "Test Party");
        type(form, R.id.edtCompanyName, "Test Jewellers");
        type(form, R.id.edtMobileNumber, mobileNo);
        type(form, R.id.edtAddress, "3 Test Lane");
        type(form, R.id.edtPassword, "secret");
        form.findViewById(R.id.btnRegister).performClick();
    }

    static String newMobileNo() {
        return String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
    }

    /**
     * Registers a new party through the registration screen, which stores its session, and gives
     * its mobile number.
     */
    static String register() {
        String mobileNo = newMobileNo();
        RegistrationActivity form = open(RegistrationActivity.class);
        submitRegistration(form, mobileNo);
        until(form::isFinishing);
        return mobileNo;
    }
}
