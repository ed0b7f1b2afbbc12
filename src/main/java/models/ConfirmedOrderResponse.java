/*
 * Order-list reply for confirmed orders; its rows add nothing to OrderRow.
 */
package models;

public class ConfirmedOrderResponse extends OrderListResponse<ConfirmedOrderResponse.ConfirmedOrderItem> {

    public static class ConfirmedOrderItem extends OrderRow {
    }
}
