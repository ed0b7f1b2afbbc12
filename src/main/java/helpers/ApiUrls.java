/*
 * Holds the server endpoint addresses as constants, each made by appending an endpoint name to the
 * one base address. All of them are fixed when the class first loads, so setting the system
 * property after that changes none of them.
 */
package helpers;

/**
 * Addresses of the company's server. The base address is a setting: the system property
 * "cybenor.server" when given, this machine otherwise.
 */
public final class ApiUrls {
    /**
     * The default ends in '/', so each name below is appended with no separator; a value given
     * through the property must end in '/' the same way.
     */
    public static final String BASE_URL = System.getProperty("cybenor.server", "http://localhost:8080/");

    public static final String ADVERTISEMENTS_URL = BASE_URL + "Advertisements";
    public static final String COMPANY_PROFILE_URL = BASE_URL + "CompanyProfile";
    public static final String COMPANY_PRODUCTS_URL = BASE_URL + "CompanyProducts";
    public static final String CATALOGUE_URL = BASE_URL + "Catalogue";
    public static final String FOREX_RATES_URL = BASE_URL + "ForexRates";
    public static final String GOLD_RATES_URL = BASE_URL + "GoldRates";
    public static final String SILVER_RATES_URL = BASE_URL + "SilverRates";
    public static final String TARGETS_URL = BASE_URL + "Targets";
    public static final String NEWS_LINE_URL = BASE_URL + "NewsLine";
    public static final String PARTY_NOTIFICATION = BASE_URL + "PartyNotification";
    public static final String PARTY_PROFILE = BASE_URL + "PartyProfile";
    public static final String PRODUCT_LIST = BASE_URL + "ProductList";
    public static final String PRODUCT_DETAIL = BASE_URL + "ProductDetail";
    public static final String REGISTRATION_URL = BASE_URL + "Registration";
    public static final String ENQUIRY_URL = BASE_URL + "Enquiry";
    public static final String BANK_DETAIL_URL = BASE_URL + "BankDetail";
    public static final String ABOUT_US_URL = BASE_URL + "AboutUs";
    public static final String GRAPH_URL = BASE_URL + "Graph";
}
