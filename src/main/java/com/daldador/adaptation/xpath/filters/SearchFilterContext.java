/*
 * Immutable bundle of what a search filter evaluates against: the record, the display policy, the
 * locale, the case-sensitivity flag and an optional session.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

import java.util.Locale;

@EBXInternalAPI
public final class SearchFilterContext
{
  private final Adaptation adaptation;
  private final DisplayPolicy displayPolicy;
  private final Locale locale;
  /**
   * Whether text matching should distinguish letter case. The context only stores this flag.
   */
  private final boolean caseSensitive;
  private final Session session;

  public SearchFilterContext(Adaptation adaptation,
                             DisplayPolicy displayPolicy,
                             Locale locale,
                             boolean caseSensitive)
  {
    super();
    this.adaptation = adaptation;
    this.displayPolicy = displayPolicy;
    this.locale = locale;
    this.caseSensitive = caseSensitive;
    // With this constructor getSession returns null, so callers must handle a null session.
    this.session = null;
  }

  public SearchFilterContext(Adaptation adaptation,
                             DisplayPolicy displayPolicy,
                             Session aSession,
                             boolean caseSensitive)
  {
    super();
    this.adaptation = adaptation;
    this.displayPolicy = displayPolicy;
    // The locale is read from the session once, at construction. A null session throws
    // NullPointerException here.
    this.locale = aSession.getLocale();
    this.caseSensitive = caseSensitive;
    this.session = aSession;
  }

  public Adaptation getAdaptation()
  {
    return this.adaptation;
  }

  public DisplayPolicy getDisplayPolicy()
  {
    return this.displayPolicy;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public boolean isCaseSensitive()
  {
    return this.caseSensitive;
  }

  public Session getSession()
  {
    return this.session;
  }
}
