package models;

/**
 * A row of the forex or the target list. A target row has no bid, and shows its target where a
 * forex row shows its change.
 */
public class ForexRate {
    private final String name;
    private final String buyPrice;
    private final String bid;
    private final String high;
    private final String low;
    private final String change;
    private final String priceState;

    public ForexRate(String name, String rate, String high, String low, String target, String priceState) {
        this(name, rate, "", high, low, target, priceState);
    }

    public ForexRate(String name, String ask, String bid, String high, String low, String change, String priceState) {
        this.name = name;
        this.buyPrice = ask;
        this.bid = bid;
        this.high = high;
        this.low = low;
        this.change = change;
        this.priceState = priceState;
    }

    public String getName() {
        return name;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getBid() {
        return bid;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getChange() {
        return change;
    }

    public String getPriceState() {
        return priceState;
    }
}
