/*
 * Holds one company's name, fixed at construction, for use as a child row of a city group.
 */
package app.orders;

public class CompanyItem {
    private final String companyName;

    public CompanyItem(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }
}
