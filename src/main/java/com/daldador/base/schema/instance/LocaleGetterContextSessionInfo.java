/*
 * Supplies a locale by reading the session-info locale path from the wrapped SimpleContext on
 * every call, so a change to that value is seen at once. Every schema node is given that same
 * session locale.
 */
package com.daldador.base.schema.instance;

import com.daldador.base.misc.LocaleGetter;
import com.daldador.core.session.SessionConstants;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

/**
 * A <code>LocaleGetter</code> which implements the session locale by reading it from
 * a <code>SimpleContext</code>.
 *
 */
public final class LocaleGetterContextSessionInfo implements LocaleGetter
{
  private final SimpleContext context;

  public LocaleGetterContextSessionInfo(SimpleContext aContext)
  {
    this.context = aContext;
  }

  @Override
  public final Locale getLocale()
  {
    Path pathToLocale = SessionConstants._SessionInfo_Locale;
    // The stored value is cast to Locale: a missing value returns null, and a value of another
    // type fails the cast.
    return (Locale) this.context.getValue(pathToLocale);
  }
  
  @Override
  public Locale getLocaleForSchemaNode(SchemaNode schemaNode) {
    return this.getLocale();
  }
  
}
