/*
 * Reads the party's stored details from PreferenceStore with one getter per key and no caching, so
 * each call sees the latest written value. Every getter except getFontStyle returns null while its
 * key is unset. Keys are case-sensitive and must match the writers' spelling exactly, for example
 * "GSTVATNo" and "PANNo". PreferenceStore must be initialised before any getter runs.
 */
package helpers;

import prefs.PreferenceStore;

/**
 * The party's stored details, read under the keys that registration and the profile screen write.
 */
public final class UserSession {

    public static String getUserId() {
        return PreferenceStore.getString("UserId", null);
    }

    public static String getPartyId() {
        return PreferenceStore.getString("PartyId", null);
    }

    public static String getPassword() {
        return PreferenceStore.getString("Password", null);
    }

    public static String getFcmId() {
        return PreferenceStore.getString("FcmId", null);
    }

    public static String getName() {
        return PreferenceStore.getString("Name", null);
    }

    public static String getCompanyName() {
        return PreferenceStore.getString("CompanyName", null);
    }

    public static String getMobileNo() {
        return PreferenceStore.getString("MobileNo", null);
    }

    public static String getAddress() {
        return PreferenceStore.getString("Address", null);
    }

    public static String getGstVatNo() {
        return PreferenceStore.getString("GSTVATNo", null);
    }

    public static String getPanNo() {
        return PreferenceStore.getString("PANNo", null);
    }

    public static String getMargin() {
        return PreferenceStore.getString("Margin", null);
    }

    public static String getAccountStatus() {
        return PreferenceStore.getString("AccountStatus", null);
    }

    /**
     * "BOLD" or "Normal"; "Normal" until the menu's text-style toggle stores a value.
     */
    public static String getFontStyle() {
        // The non-null default lets CTextView call equalsIgnoreCase on the result without checking
        // for null.
        return PreferenceStore.getString("FontStyle", "Normal");
    }
}
