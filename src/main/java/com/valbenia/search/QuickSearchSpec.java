package com.valbenia.search;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * By default, isHighlighted reports false and getLocale reads the session locale on every call.
 * SearchSpecImpl overrides both.
 */
@EBXAddonAPI
public interface QuickSearchSpec {

    /**
     * @return the actual criterion supplied by user
     */
    String getCriterion();

    /**
     * @return the current session.
     */
    Session getSession();

    /**
     * @return the very number of results returned by the query
     */
    int getFetchSize();

    /**
     * @return true if highlighted fields are returned.
     */
    default boolean isHighlighted() {
        return false;
    }

    /**
     * Enable highlighting
     * @param aSettings the settings use
     *
     * @see HighlightSettings#enabled()
     * @see HighlightSettings#enabled(String, String)
     */
    void setHighlightSettings(final HighlightSettings aSettings);

    /**
     * @return the locale used by the search. By default: the session locale.
     */
    default Locale getLocale() {
        // Throws NullPointerException when getSession returns null. SearchSpecImpl overrides this
        // with a fallback to the VM default locale.
        return getSession().getLocale();
    }

    /**
     * Set the user locale used by the search.
     * @param aLocale the locale to apply
     */
    void setLocale(final Locale aLocale);

    /**
     * Return the search executor for this spec.
     *
     * @return the search executor
     */
    QuickSearch compile();
}
