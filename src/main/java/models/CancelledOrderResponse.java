/*
 * Order-list reply for cancelled orders; its rows add nothing to OrderRow.
 */
package models;

public class CancelledOrderResponse extends OrderListResponse<CancelledOrderResponse.CancelledOrderItem> {

    public static class CancelledOrderItem extends OrderRow {
    }
}
