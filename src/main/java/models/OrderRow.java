/*
 * No code here assigns the fields, so each getter returns null unless the private fields are
 * filled from outside, for example by reflection. Rate, quantity and date stay as text, and the
 * cancelled, confirmed and delivered item types reuse these columns unchanged.
 */
package models;

/**
 * One order as the server's order lists give it.
 */
public class OrderRow {
    private String srNo;
    private String scriptName;
    private String rate;
    private String orderDate;
    private String quantity;
    private String orderType;
    private String tradeType;

    public String getSrNo() {
        return srNo;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getRate() {
        return rate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTradeType() {
        return tradeType;
    }
}
