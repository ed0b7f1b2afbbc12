package models;

import java.util.List;

/**
 * The server's reply to an order-list call: its status ("1" on success), message and rows.
 */
public class OrderListResponse<T> {
    private String status;
    private String message;
    private List<T> orders;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getOrders() {
        return orders;
    }
}
