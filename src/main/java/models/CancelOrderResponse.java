package models;

/**
 * The server's reply to placing or cancelling an order.
 */
public class CancelOrderResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
