/*
 * Pairs a company name with the list it was built with; getRates returns that same list, so a
 * change made through it is seen by every holder.
 */
package models;

import java.util.ArrayList;

/**
 * A company with its live gold or silver rates.
 */
public class CompanyRates {
    private final String companyName;
    private final ArrayList<LiveRate> rates;

    public CompanyRates(String companyName, ArrayList<LiveRate> rates) {
        this.companyName = companyName;
        this.rates = rates;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ArrayList<LiveRate> getRates() {
        return rates;
    }
}
