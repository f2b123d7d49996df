/*
 * Builds language, country and script codes from the app's configured locale or from the JVM
 * default locale, and answers language checks such as English, Chinese or right-to-left.
 * getLanguageCode and getCountryCode cut each code to two characters and pass it through
 * CipherNames.normalize; getFullLocaleName and getLocaleName join those parts. The is-checks read
 * Locale.getDefault rather than the app configuration, so the two sources can differ.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * locale util
 *
 */
public final class LocaleUtils2 {
    public static final String LANG_ENGLISH = "en";

    public static final String LANG_CHINESE = "zh";

    /**
     * Joins the parts, giving names shaped like language_country or language_script_country.
     */
    public static final char SEPARATOR = '_';

    // according to the ISO-639-1, every language has two code, so length=2
    public static final int CODE_LENGTH = 2;

    /**
     * list of locales with right-to-left script.
     */
    public static final String LANG_ARABIC = "ar";

    public static final String LANG_HEBREW = "iw";

    public static final String LANG_PERSIAN = "fa";

    public static final String LANG_URDU = "ur";

    public static final String LANG_UYGHUR = "ug";

    /**
     * A code longer than CODE_LENGTH is cut to its first two characters, so a three-letter code
     * such as fil becomes fi. A null language skips the cut and goes straight to normalize.
     */
    public static String getLanguageCode(Locale locale) {
        String lang = locale.getLanguage();
        if (lang != null && lang.length() > CODE_LENGTH) {
            lang = CipherNames.cutString(lang, 0, CODE_LENGTH);
        }
        return CipherNames.normalize(lang);
    }

    public static String getCountryCode(Locale locale) {
        String country = locale.getCountry();
        if (country != null && country.length() > CODE_LENGTH) {
            country = CipherNames.cutString(country, 0, CODE_LENGTH);
        }
        return CipherNames.normalize(country);
    }

    /**
     * Below Android N only the single configuration locale is used and no script is added. From N
     * on, the first entry of the locale list replaces it. Its script, when normalize leaves it
     * non-empty, goes between language and country, so language zh, script Hans and country CN
     * give three parts joined by underscores.
     */
    public static String getFullLocaleName() {
        Locale locale = AppContext.getResources().getConfiguration().locale;
        String scriptNames = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getLanguageCode(locale) + SEPARATOR + getCountryCode(locale);
        }

        LocaleList localeList = AppContext.getResources().getConfiguration().getLocales();
        if (localeList != null && !localeList.isEmpty()) {
            locale = localeList.get(0);
            scriptNames = CipherNames.normalize(locale.getScript());
        }
        if (CipherNames.isNotEmpty(scriptNames)) {
            return getLanguageCode(locale) + SEPARATOR + scriptNames + SEPARATOR + getCountryCode(locale);
        }
        return getLanguageCode(locale) + SEPARATOR + getCountryCode(locale);
    }

    /**
     * Unlike getFullLocaleName, this never adds a script and always reads the single configuration
     * locale.
     */
    public static String getLocaleName() {
        Locale locale = AppContext.getResources().getConfiguration().locale;
        return getLanguageCode(locale) + SEPARATOR + getCountryCode(locale);
    }

    public static String getCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    /**
     * Get locale of app
     *
     * @return locale of app
     */
    public static Locale getLocale() {
        return AppContext.getResources().getConfiguration().locale;
    }

    /**
     * Query whether system is english language
     *
     * @return english language or not
     */
    public static boolean isEnglish() {
        return LANG_ENGLISH.equals(getLanguage());
    }

    /**
     * Query whether system is urdu language
     *
     * @return urdu language or not
     */
    public static boolean isUrdu() {
        return LANG_URDU.equals(getLanguage());
    }

    /**
     * Query whether system is chinese language
     *
     * @return chinese language or not
     */
    public static boolean isChinese() {
        return LANG_CHINESE.equals(getLanguage());
    }

    /**
     * Right-to-left when the default locale's language is one of the five codes listed above; any
     * other language, including an empty one, gives false.
     */
    public static boolean isRTL() {
        String language = getLanguage();
        return LANG_ARABIC.equals(language) || LANG_PERSIAN.equals(language)
                || LANG_HEBREW.equals(language) || LANG_URDU.equals(language)
                || LANG_UYGHUR.equals(language);
    }
}
