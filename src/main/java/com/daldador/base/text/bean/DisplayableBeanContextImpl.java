/*
 * Carries the locale and optional session passed to DisplayableBean.displayValue. Both public
 * constructors go through the private one, which rejects a null locale, so getLocale never returns
 * null.
 */
package com.daldador.base.text.bean;

import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.service.Session;

import java.util.Locale;

/**
 * The single implementation class for this context.
 */
public final class DisplayableBeanContextImpl
  implements DisplayableBeanContext
{
  private final Locale locale;
  private final Session session;

  private DisplayableBeanContextImpl(Locale locale,Session session)
    throws IllegalArgumentException
  {
    if (locale == null)
    {
      throw new IllegalArgumentException("locale can not be null.");
    }
    this.locale = locale;
    this.session = session;
  }

  public DisplayableBeanContextImpl(Locale locale)
  {
    this(locale, null);
  }

  public DisplayableBeanContextImpl(DisplayPolicyImpl aDisplayPolicy)
  {
    // Built from a display policy, the context takes the policy's default locale and its session,
    // which may be null.
    this(aDisplayPolicy.getDefaultLocale(), aDisplayPolicy.getSessionOrNull());
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public Session getSessionOrNull()
  {
    return this.session;
  }
}
