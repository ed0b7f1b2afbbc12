package helpers;

import android.text.TextUtils;

public final class RegistrationUtils {

    /**
     * A party is registered once registration has stored its user id.
     */
    public static boolean isRegistered(String userId) {
        return !TextUtils.isEmpty(userId);
    }
}
