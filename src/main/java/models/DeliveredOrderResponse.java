/*
 * Order-list reply for delivered orders; its rows add nothing to OrderRow.
 */
package models;

public class DeliveredOrderResponse extends OrderListResponse<DeliveredOrderResponse.DeliveredOrderItem> {

    public static class DeliveredOrderItem extends OrderRow {
    }
}
