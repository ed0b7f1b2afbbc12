/*
 * Holds a city name and the list it was given; getCompanies returns that same list, so any change
 * to it shows through.
 */
package app.orders;

import java.util.ArrayList;

/**
 * A city dealing in a product, with its companies.
 */
public class CityGroup {
    private final String city;
    private final ArrayList<CompanyItem> companies;

    public CityGroup(String city, ArrayList<CompanyItem> companies) {
        this.city = city;
        this.companies = companies;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<CompanyItem> getCompanies() {
        return companies;
    }
}
