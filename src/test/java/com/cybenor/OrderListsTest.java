/*
 * Places orders with the home screen's Buy button and checks where they appear in the pending,
 * confirmed, cancelled and delivered order screens. placeOrder returns the order number parsed
 * from the message shown once the order dialog is gone, and the tests look for that number in the
 * first row of each list. waitForList ends when either an adapter is set or the empty view is
 * visible, so one wait serves lists with and without orders.
 */
package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bullion.cybenor.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;

public class OrderListsTest extends StandIn {

    /** Places a Buy of the first gold scrip at its live rate through the home screen. */
    private static String placeOrder(boolean pending) {
        clockAt(Calendar.THURSDAY, 15, 0);
        goldSide(home(), R.id.btnBuy).performClick();
        AlertDialog order = dialog();
        // With pending true, the dialog's Pending option is tapped before confirming, so the order
        // is listed as pending instead of confirmed.
        if (pending) {
            order.findViewById(R.id.tvPending).performClick();
        }
        press(order, DialogInterface.BUTTON_POSITIVE);
        // Compares by identity, waiting until dialog() returns something other than the order
        // dialog.
        until(() -> dialog() != order);
        // Keeps only the digits after "Order ", so "Order 42 placed" gives "42"; text before
        // "Order" would stay, and a message without the pattern comes back unchanged.
        return message().replaceAll("Order (\\d+) .*", "$1");
    }

    private static RecyclerView orders(Activity screen) {
        return screen.findViewById(R.id.rvOrders);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = orders(screen);
        // Each call creates and binds a new holder of view type 0, so each call returns a separate
        // row view for that position.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForList(Activity screen) {
        until(() -> orders(screen).getAdapter() != null || screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPendingOrderIsCancelledOnYesAndThenListedAsCancelled() {
        register();
        String srNo = placeOrder(true);
        PendingOrderActivity pending = open(PendingOrderActivity.class);
        waitForList(pending);
        assertEquals(1, orders(pending).getAdapter().getItemCount());
        assertEquals(srNo, text(row(pending, 0), R.id.tvSrNo));
        assertEquals("50", text(row(pending, 0), R.id.tvQuantity));

        row(pending, 0).findViewById(R.id.btnCancel).performClick();
        // No keeps the order; idling the main looper runs any posted work before the count is
        // checked again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, orders(pending).getAdapter().getItemCount());

        row(pending, 0).findViewById(R.id.btnCancel).performClick();
        // Yes cancels it; once the only order has gone, the list is hidden and the empty view
        // shown instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> pending.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders(pending).getVisibility());

        CancelledOrderActivity cancelled = open(CancelledOrderActivity.class);
        waitForList(cancelled);
        assertEquals(srNo, text(row(cancelled, 0), R.id.tvSrNo));
        // The cancelled row shows the type the order was placed with, Pending, and not its
        // cancelled state.
        assertEquals("Pending", text(row(cancelled, 0), R.id.tvOrderType));
    }

    @Test
    public void aMarketOrderIsListedAsConfirmed() {
        register();
        String srNo = placeOrder(false);
        ConfirmedOrderActivity confirmed = open(ConfirmedOrderActivity.class);
        waitForList(confirmed);
        assertEquals(1, orders(confirmed).getAdapter().getItemCount());
        View row = row(confirmed, 0);
        assertEquals(srNo, text(row, R.id.tvSrNo));
        assertEquals("GOLD 999 IMP", text(row, R.id.tvScriptName));
        assertEquals("BUY", text(row, R.id.tvTradeType));
    }

    @Test
    public void theDeliveredOrdersOfTheParty() {
        // A stored mobile number of a party the server already knows; its two delivered orders
        // come from the server, not from this test.
        PreferenceStore.put("MobileNo", "9000000001");
        DeliveredOrderActivity delivered = open(DeliveredOrderActivity.class);
        waitForList(delivered);
        assertEquals(2, orders(delivered).getAdapter().getItemCount());
        assertEquals("SILVER 999", text(row(delivered, 1), R.id.tvScriptName));
        assertEquals("SELL", text(row(delivered, 1), R.id.tvTradeType));
    }

    @Test
    public void aPartyWithoutOrdersSeesTheEmptyView() {
        register();
        ConfirmedOrderActivity confirmed = open(ConfirmedOrderActivity.class);
        waitForList(confirmed);
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, orders(confirmed).getVisibility());
    }

    @Test
    public void aStatusOtherThanOneShowsTheServersMessageAndTheEmptyView() {
        PreferenceStore.put("MobileNo", "5550000000");
        CancelledOrderActivity cancelled = open(CancelledOrderActivity.class);
        waitForList(cancelled);
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.empty).getVisibility());
        assertEquals("No party with mobile number 5550000000", ShadowToast.getTextOfLatestToast());
        PendingOrderActivity pending = open(PendingOrderActivity.class);
        until(() -> pending.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        // Toasts from both screens are counted together, so at least two must have been shown; the
        // pending screen's text is not compared.
        assertTrue(ShadowToast.shownToastCount() >= 2);
    }
}
