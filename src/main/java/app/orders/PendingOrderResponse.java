/*
 * Exposes the order list and the quantity under the names the pending-order code calls, passing
 * straight through to the shared order list types.
 */
package app.orders;

import java.util.List;

import models.OrderListResponse;
import models.OrderRow;

public class PendingOrderResponse extends OrderListResponse<PendingOrderResponse.OrderItem> {

    public List<OrderItem> getPartyOrderDetails() {
        return getOrders();
    }

    public static class OrderItem extends OrderRow {
        public String getOrderQty() {
            return getQuantity();
        }
    }
}
