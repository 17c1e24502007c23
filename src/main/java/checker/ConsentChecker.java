/*
 * Decides from the country of the device locale whether the user is in a listed European country.
 */
package checker;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ConsentChecker {
    /**
     * The countries of the EEA, the UK and Switzerland, as upper-case ISO codes.
     */
    public static List<String> getEuropeanCountries(Context context) {
        return Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
                "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
                "IS", "LI", "NO", "GB", "CH");
    }

    /**
     * Users in those countries must accept the privacy policy before the app starts.
     */
    public static boolean requiresConsent(Context context) {
        // The country comes from the locale, not from location or SIM. For example, locale de_DE
        // gives "DE", which matches, and a locale without a country matches nothing.
        return getEuropeanCountries(context).contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
