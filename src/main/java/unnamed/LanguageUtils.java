package unnamed;

/**
 * The language pref holds "AUTO" (the follow-system row) or a language's own name.
 */
public final class LanguageUtils {

    /**
     * True for a value that means "follow the system": "AUTO" in any case, or no value at all.
     */
    public static boolean isAutoLanguage(String language) {
        return StringUtils.isEmpty(language) || "AUTO".equalsIgnoreCase(language);
    }
}
