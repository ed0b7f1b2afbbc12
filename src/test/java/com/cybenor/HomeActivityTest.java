/*
 * Robolectric tests of the home screen. They drive HomeActivity through its lifecycle, its clicks,
 * its toolbar menu and direct onResponse calls, then check lists, dialogs, toasts, stored
 * preferences and started intents. They rely on inherited helpers such as home, register, clockAt,
 * goldSide, dialog, message, press and until, and expected values such as four forex rows or two
 * target rows are what the screen holds after home returns. The small static helpers here count
 * adapter rows or groups, read a forex row's model and open a buy dialog at a trading time.
 */
package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;

import helpers.AppUtils;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

import listview.ExpandableListViewScroll;

import models.ForexRate;

import network.ApiRequestTask;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;

public class HomeActivityTest extends StandIn {

    /**
     * A list with no adapter yet counts as zero rows, so until can poll this while waiting for a
     * first load instead of failing on a null adapter.
     */
    private static int rows(Activity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Works like rows, but for the expandable gold and silver lists, and counts company groups
     * rather than scrip rows.
     */
    private static int groups(Activity screen, int list) {
        ExpandableListAdapter adapter = ((ExpandableListViewScroll) screen.findViewById(list)).getExpandableListAdapter();
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    /**
     * Reads the adapter item itself, so the value is the ForexRate model the list holds, not the
     * text drawn on screen.
     */
    private static ForexRate forexRow(HomeActivity home, int position) {
        return (ForexRate) ((ListView) home.findViewById(R.id.lvComexLiveRate)).getAdapter().getItem(position);
    }

    /**
     * Monday 10:00 lies inside the trading hours tested below, so the buy click opens the order
     * dialog rather than a time toast.
     */
    private static AlertDialog openOrderDialog(HomeActivity home) {
        clockAt(Calendar.MONDAY, 10, 0);
        goldSide(home, R.id.btnBuy).performClick();
        return dialog();
    }

    @Test
    public void startsWithTheServersNewsLineForexRowsAndAdvertisements() {
        HomeActivity home = home();
        // Checks the start-up state in one pass: the news line text, the forex row count and first
        // name, and the advertisement address stored under AdvertiseA.
        assertEquals("FXINDEX: bullion opens firm; rupee steady against the dollar.",
                ((TextView) home.findViewById(R.id.txtNewsLine)).getText().toString());
        assertEquals(4, rows(home, R.id.lvComexLiveRate));
        assertEquals("USDINR", forexRow(home, 0).getName());
        assertTrue(PreferenceStore.getString("AdvertiseA", "").contains("fxindex-ad.png"));
    }

    @Test
    public void aRequestWhereNothingAnswersReachesTheScreenAsNo() throws Exception {
        HomeActivity home = home();
        // Binding to port 0 gets a free port from the system; closing the socket before the
        // request leaves nothing listening there, so the connection fails.
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // run is called directly on the test thread, so the POST happens synchronously. The home
        // activity serves as both listener and activity, and idling the main looper afterwards
        // lets the queued reply reach onResponse.
        new ApiRequestTask("http://localhost:" + port + "/NewsLine", new HashMap<>(), 4, home, home).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen must turn the "NO" reply into the connection error message.
        assertEquals(AppUtils.CONNECTION_ERROR_MESSAGE, message());
    }

    @Test
    public void aFailedOrIncompleteRatesReplyLeavesTheShownListsWhole() throws Exception {
        HomeActivity home = home();
        // Waits for the two target rows so the later counts are compared against a fully loaded
        // screen.
        until(() -> rows(home, R.id.lvMCXRate) == 2);
        home.onPause();
        // Each reply fed by hand is either a failure status, a success that carries no lists, or a
        // forex row missing its fields. The last may throw JSONException, which the test accepts.
        home.onResponse("{\"Status\":\"0\",\"Message\":\"Rates are closed\"}", 1);
        home.onResponse("{\"Status\":\"0\",\"Message\":\"Rates are closed\"}", 6);
        home.onResponse("{\"Status\":\"1\"}", 5);
        try {
            home.onResponse("{\"Status\":\"1\",\"ForexRate\":[{\"ScripName\":\"EURINR\"}]}", 6);
        } catch (JSONException expected) {
        }
        // Laying each list out again at a width one pixel wider makes it lay out its rows anew, so
        // rows left by the fed replies are drawn and not only counted.
        for (int list : new int[] {R.id.lvGoldRate, R.id.lvComexLiveRate, R.id.lvMCXRate}) {
            View view = home.findViewById(list);
            view.layout(0, 0, view.getWidth() + 1, view.getHeight());
        }
        // The counts must match the loaded state from before the fed replies.
        assertEquals(4, rows(home, R.id.lvComexLiveRate));
        assertEquals(2, rows(home, R.id.lvMCXRate));
        assertTrue(groups(home, R.id.lvGoldRate) > 0);
    }

    @Test
    public void offlineTheHomeScreenShowsOneAlertUntilTheNetworkIsBack() {
        HomeActivity home = home();
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network makes isNetworkAvailable report offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Three idle seconds may cover several refresh ticks, yet only one no-internet alert may
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, offlineAlerts());
        // Restoring the network for one second and then dropping it again must allow exactly one
        // more alert, for two in total.
        shadowOf(manager).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, offlineAlerts());
    }

    private static long offlineAlerts() {
        // Counts every AlertDialog shown so far in the test whose message text is the no-internet
        // message.
        return ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof AlertDialog && AppUtils.NO_INTERNET_MESSAGE.equals(
                        ((TextView) shown.findViewById(android.R.id.message)).getText().toString()))
                .count();
    }

    @Test
    public void forexRowsRefreshEverySecondInTheirPriceStateColours() {
        HomeActivity home = home();
        // The first ask is kept so the loop can tell when a refresh brings a different rate.
        String firstAsk = forexRow(home, 0).getBuyPrice();
        boolean moved = false;
        ListView list = home.findViewById(R.id.lvComexLiveRate);
        // Up to 20 one-second steps. Each step waits until the list holds a new adapter, which
        // shows that every refresh replaces the adapter rather than updating it. The loop stops at
        // the first changed ask.
        for (int i = 0; i < 20 && !moved; i++) {
            ListAdapter before = list.getAdapter();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            until(() -> list.getAdapter() != before);
            moved = !forexRow(home, 0).getBuyPrice().equals(firstAsk);
        }
        assertTrue("the rate never moved", moved);
        String state = forexRow(home, 0).getPriceState();
        View price = list.getAdapter().getView(0, null, list).findViewById(R.id.txtBPrice);
        // Price state "1" must give the first row's price background 0xFFE60000, state "2" must
        // give 0xFF50BAEC, and any other state must give 0xFFFFFFFF.
        int expected = state.equals("1") ? 0xFFE60000 : state.equals("2") ? 0xFF50BAEC : 0xFFFFFFFF;
        assertEquals(expected, ((ColorDrawable) price.getBackground()).getColor());
    }

    @Test
    public void fxButtonsSwitchTheCompanyTheNextRefreshLoads() {
        HomeActivity home = home();
        View bidTitle = home.findViewById(R.id.tvBidTitle);
        // The bid column title shows only while the USD set is chosen: it is hidden at start,
        // shown after ivFXUSD and hidden again after ivFX.
        assertEquals(View.GONE, bidTitle.getVisibility());
        home.findViewById(R.id.ivFXUSD).performClick();
        assertEquals(View.VISIBLE, bidTitle.getVisibility());
        // The click by itself does not change the rows; the next one-second refresh loads the
        // newly chosen set, so the test idles before waiting for EURUSD.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> forexRow(home, 0).getName().equals("EURUSD"));
        home.findViewById(R.id.ivFXIND).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After ivFXIND the first row is USDINR again and only two rows show.
        until(() -> forexRow(home, 0).getName().equals("USDINR") && rows(home, R.id.lvComexLiveRate) == 2);
        home.findViewById(R.id.ivFX).performClick();
        assertEquals(View.GONE, bidTitle.getVisibility());
    }

    @Test
    public void goldAndSilverShowEachCompanyExpandedWithItsScrips() {
        HomeActivity home = home();
        // Waits until the silver list has groups before checking either list.
        until(() -> groups(home, R.id.lvSilverRate) > 0);
        ExpandableListViewScroll gold = home.findViewById(R.id.lvGoldRate);
        assertTrue(gold.isGroupExpanded(0));
        // The first gold company must start expanded with two scrips. Its second scrip, GOLD 995,
        // has its sell side INVISIBLE, which keeps the space the view takes up in the row rather
        // than collapsing it.
        assertEquals(2, gold.getExpandableListAdapter().getChildrenCount(0));
        View row = gold.getExpandableListAdapter().getChildView(0, 1, false, null, gold);
        assertEquals("GOLD 995", ((TextView) row.findViewById(R.id.txtProductName)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.linearSell).getVisibility());
        ExpandableListViewScroll silver = home.findViewById(R.id.lvSilverRate);
        assertTrue(silver.isGroupExpanded(0));
    }

    @Test
    public void anUnregisteredPartyIsSentToRegistration() {
        // The trading time is set first, so the missing registration is the only thing that stops
        // the order.
        clockAt(Calendar.MONDAY, 10, 0);
        HomeActivity home = home();
        goldSide(home, R.id.btnBuy).performClick();
        // Without register, the buy click starts RegistrationActivity for a result with request
        // code 1020 and opens no order dialog.
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RegistrationActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1020, next.requestCode);
        assertNull(dialog());
    }

    @Test
    public void anAcceptedOrderIsPlacedAndTheServersMessageShown() {
        register();
        // register runs before the dialog is opened, so the buy click reaches the order dialog
        // instead of registration.
        AlertDialog order = openOrderDialog(home());
        // The price field starts at the live rate, which the confirmation must quote back exactly.
        String rate = ((EditText) order.findViewById(R.id.etPrice)).getText().toString();
        press(order, DialogInterface.BUTTON_POSITIVE);
        until(() -> dialog() != order);
        String message = message();
        // The expected confirmation carries an order number, the side, 50 gm, the scrip and the
        // rate shown in the dialog.
        assertTrue(message, message.matches("Order \\d+ confirmed: BUY 50 gm GOLD 999 IMP at " + rate));
    }

    @Test
    public void theOnePercentRuleAndTheEmptyPriceAreRefusedAndTheDialogShowsAgain() {
        register();
        AlertDialog order = openOrderDialog(home());
        double rate = Double.parseDouble(((EditText) order.findViewById(R.id.etPrice)).getText().toString());
        // tvPending switches to a pending order so the price can be edited; in market mode the
        // field is disabled, as the market-tracking test shows.
        order.findViewById(R.id.tvPending).performClick();
        EditText price = order.findViewById(R.id.etPrice);
        // Example: at a rate of 63000, a buy at 61740 (98%) is refused and the dialog stays open,
        // an empty price is refused next, and 64260 (102%) is accepted and closes the dialog.
        price.setText(String.valueOf(rate * 0.98));
        press(order, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Less than 1% of actual rate not accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isShowing());
        price.setText("");
        press(order, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter price", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isShowing());
        price.setText(String.valueOf(rate * 1.02));
        press(order, DialogInterface.BUTTON_POSITIVE);
        assertFalse("a high buy price is favourable", order.isShowing());
        // Waits until a dialog other than the order dialog is the current one.
        until(() -> dialog() != order);
    }

    @Test
    public void aSellAboveOnePercentIsRefused() {
        register();
        clockAt(Calendar.MONDAY, 10, 0);
        HomeActivity home = home();
        // Selling mirrors buying: 2% above the rate, for example 64260 against 63000, is refused
        // with the "More than 1%" toast.
        goldSide(home, R.id.btnSell).performClick();
        AlertDialog order = dialog();
        EditText price = order.findViewById(R.id.etPrice);
        order.findViewById(R.id.tvPending).performClick();
        price.setText(String.valueOf(Double.parseDouble(price.getText().toString()) * 1.02));
        press(order, DialogInterface.BUTTON_POSITIVE);
        assertEquals("More than 1% of actual rate not accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isShowing());
    }

    @Test
    public void marketTracksTheNewRateWhilePendingKeepsTheTypedPrice() throws Exception {
        register();
        HomeActivity home = home();
        AlertDialog order = openOrderDialog(home);
        EditText price = order.findViewById(R.id.etPrice);
        assertFalse(price.isEnabled());
        // A gold reply fed with request code 1 brings a new rate, and in market mode the disabled
        // price field follows it to 63000.
        home.onResponse(goldReply("63000"), 1);
        assertEquals("63000", price.getText().toString());
        order.findViewById(R.id.tvPending).performClick();
        assertTrue(price.isEnabled());
        price.setText("62990");
        // Once the order is pending, the typed 62990 survives the next reply of 63100.
        home.onResponse(goldReply("63100"), 1);
        assertEquals("62990", price.getText().toString());
    }

    private static String goldReply(String rate) {
        // Builds a reply with one company and a single gold scrip, both sides open and flag "1";
        // only the rate varies.
        return "{\"Status\":\"1\",\"Company\":[{\"CompanyName\":\"DEMOCORP\",\"LiveRate\":[{\"ScripName\":\"GOLD 999 IMP\","
                + "\"Rate\":\"" + rate + "\",\"flag\":\"1\",\"Buy\":\"True\",\"Sell\":\"True\"}]}]}";
    }

    @Test
    public void tradingIsRefusedOnSundayAndOutsideTradingHours() {
        register();
        HomeActivity home = home();
        // Sunday noon is refused by day. Both edge minutes named in the toast, Saturday 09:20 and
        // Tuesday 23:20, are refused by time, while Saturday 09:21 opens the dialog.
        clockAt(Calendar.SUNDAY, 12, 0);
        goldSide(home, R.id.btnBuy).performClick();
        assertEquals("Trading available only Mon to Sat.", ShadowToast.getTextOfLatestToast());
        clockAt(Calendar.SATURDAY, 9, 20);
        goldSide(home, R.id.btnBuy).performClick();
        assertEquals("Trade time 09:20 AM to 11:20 PM only.", ShadowToast.getTextOfLatestToast());
        clockAt(Calendar.TUESDAY, 23, 20);
        goldSide(home, R.id.btnBuy).performClick();
        assertEquals("Trade time 09:20 AM to 11:20 PM only.", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks may leave an order dialog behind.
        assertNull(dialog());
        clockAt(Calendar.SATURDAY, 9, 21);
        goldSide(home, R.id.btnBuy).performClick();
        assertNotNull(dialog());
    }

    @Test
    public void targetsShowTheChartThatOpensTheGraphAndSoDoTheTiles() {
        HomeActivity home = home();
        // Waits for both target rows before reading row 1.
        until(() -> rows(home, R.id.lvMCXRate) == 2);
        ListView targets = home.findViewById(R.id.lvMCXRate);
        // Row 1's change cell must carry a left compound drawable, and clicking it starts a screen
        // with scripname SILVER 1ST.
        TextView change = targets.getAdapter().getView(1, null, targets).findViewById(R.id.txtChange);
        assertNotNull(change.getCompoundDrawables()[0]);
        change.performClick();
        assertEquals("SILVER 1ST", shadowOf(home).getNextStartedActivity().getStringExtra("scripname"));
        // The GOLD and SILVER target tiles start GraphActivity with scripname GOLD 1ST and SILVER
        // 1ST respectively.
        home.findViewById(R.id.linearCityGOLDTarget).performClick();
        Intent graph = shadowOf(home).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
        assertEquals("GOLD 1ST", graph.getStringExtra("scripname"));
        home.findViewById(R.id.linearCitySILVERTarget).performClick();
        assertEquals("SILVER 1ST", shadowOf(home).getNextStartedActivity().getStringExtra("scripname"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-xhdpi")
    public void eachToolbarButtonAndItsWordLieOnAPhonesScreen() {
        // Native graphics and a 360dp-wide xhdpi screen give measured sizes, so the check below
        // compares real widths with the window's width.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().pause().visible().get();
        int screenWidth = home.getWindow().getDecorView().getWidth();
        for (int button : new int[] {R.id.ivFX, R.id.ivFXUSD, R.id.ivFXIND, R.id.ivDealer, R.id.ivShare}) {
            View icon = home.findViewById(button);
            ViewGroup row = (ViewGroup) icon.getParent();
            // Each button's word is its next sibling in the same parent; the icon must have a
            // width and the word's right edge must stay within the window.
            View word = row.getChildAt(row.indexOfChild(icon) + 1);
            int[] at = new int[2];
            word.getLocationOnScreen(at);
            assertTrue(icon.getWidth() > 0 && at[0] + word.getWidth() <= screenWidth);
        }
    }

    @Test
    public void toolbarOpensTheDealersFacebookSharesTheAppAndShowsTheContact() {
        HomeActivity home = home();
        home.findViewById(R.id.ivDealer).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The dealer button's address is only checked after waiting for a started activity.
        assertEquals("https://facebook.example/fxindex", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ivShare).performClick();
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT; its text must end with the package name.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.bullion.cybenor"));
        // Tapping tvPoweredBy must show a dialog.
        home.findViewById(R.id.tvPoweredBy).performClick();
        assertTrue(dialog().isShowing());
    }

    /** Chooses the item from the menu that the toolbar shows. */
    private static void choose(HomeActivity home, int item) {
        // Idles the main looper so queued work has run before the menu is read; the assert fails
        // the test when the item is absent instead of acting on nothing.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(item));
        menu.performIdentifierAction(item, 0);
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        HomeActivity home = home();
        int[] items = {R.id.nav_pending_order, R.id.nav_confirmed_order, R.id.nav_cancelled_order, R.id.nav_delivery_order,
                R.id.nav_notification, R.id.action_product, R.id.action_enquiry, R.id.action_bankdetail, R.id.action_contact_us, R.id.action_about_us};
        Class<?>[] screens = {PendingOrderActivity.class, ConfirmedOrderActivity.class, CancelledOrderActivity.class,
                DeliveredOrderActivity.class, NotificationActivity.class, ProductActivity.class, EnquiryActivity.class, BankDetailActivity.class,
                CompanyContactUsActivity.class, AboutUsActivity.class};
        // items and screens are matched by index, and each choice must start exactly that screen;
        // after the loop, productname must hold the stored value checked below.
        for (int i = 0; i < items.length; i++) {
            choose(home, items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("FXINDEX", PreferenceStore.getString("productname", null));
        // Sign-in opens an outside address rather than a screen, and profile starts registration
        // for a result with 1020, as a buy by an unregistered party does.
        choose(home, R.id.action_signin);
        assertEquals("http://admin.sampleapps.example", shadowOf(home).getNextStartedActivity().getDataString());
        choose(home, R.id.nav_profile);
        assertEquals(1020, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void textStyleTogglesBoldAndRestarts() {
        HomeActivity home = home();
        // The toggle stores BOLD and finishes the screen; a newly opened home screen draws the
        // news line bold, and toggling again stores Normal.
        choose(home, R.id.action_textstyle);
        assertEquals("BOLD", PreferenceStore.getString("FontStyle", null));
        assertTrue(home.isFinishing());
        HomeActivity restarted = open(HomeActivity.class);
        assertEquals(Typeface.BOLD, ((TextView) restarted.findViewById(R.id.txtNewsLine)).getTypeface().getStyle());
        choose(restarted, R.id.action_textstyle);
        assertEquals("Normal", PreferenceStore.getString("FontStyle", null));
    }

    @Test
    public void backShowsTheRateDialogWhoseButtonsDoWhatTheySay() {
        HomeActivity home = home();
        // Back shows the rating dialog. Neutral keeps the screen, negative opens the store page
        // for the package and finishes, and positive finishes.
        home.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=com.bullion.cybenor"));
        assertTrue(home.isFinishing());
        // A fresh home screen is used because the first one has finished.
        HomeActivity other = home();
        other.onBackPressed();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }
}
