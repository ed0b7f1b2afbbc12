package models;

/**
 * A scrip's live rate. The price state is "1" when it rose, "2" when it fell and "0" when it held;
 * buy and sell are "False" when that side is closed.
 */
public class LiveRate {
    private final String scripName;
    private final String rate;
    private final String priceState;
    private final String buyEnabled;
    private final String sellEnabled;

    public LiveRate(String scripName, String rate, String priceState, String buyEnabled, String sellEnabled) {
        this.scripName = scripName;
        this.rate = rate;
        this.priceState = priceState;
        this.buyEnabled = buyEnabled;
        this.sellEnabled = sellEnabled;
    }

    public String getScripName() {
        return scripName;
    }

    public String getRate() {
        return rate;
    }

    public String getPriceState() {
        return priceState;
    }

    public String getBuyEnabled() {
        return buyEnabled;
    }

    public String getSellEnabled() {
        return sellEnabled;
    }
}
