/*
 * Holds sort criteria per locale plus one default, and serves the I18nResource lookups from them.
 * The default lookup returns the default criteria, and the locale lookup returns what was stored
 * for that exact locale, or null when nothing was set.
 */
package com.daldador.adaptation;

import com.daldador.base.text.I18nResource;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RequestSortCriteria_I18n implements I18nResource {
    private RequestSortCriteria defaultCriteria;
    /**
     * Keyed by exact Locale; storing criteria again for the same locale replaces the earlier
     * entry.
     */
    private final Map<Locale, RequestSortCriteria> criteriasByLocale = new HashMap<>();

    public RequestSortCriteria getDefaultCriteria() {
        return this.defaultCriteria;
    }

    public void setDefaultCriteria(RequestSortCriteria aSortCriteria) {
        this.defaultCriteria = aSortCriteria;
    }

    public RequestSortCriteria getCriteriaForLocale(Locale aLocale) {
        return this.criteriasByLocale.get(aLocale);
    }

    public void setSortCriteria(RequestSortCriteria aSortCriteria, Locale aLocale) {
        this.criteriasByLocale.put(aLocale, aSortCriteria);
    }

    @Override
    public Object i18n_getDefaultResource() {
        return this.getDefaultCriteria();
    }

    @Override
    public Object i18n_getResourceForLocale(Locale aLocale) {
        return this.getCriteriaForLocale(aLocale);
    }
}
