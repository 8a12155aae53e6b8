package com.daldador.base.misc;

import com.valbenia.schema.SchemaNode;

import java.util.Locale;

/**
 * A simple implementation of a {@link LocaleGetter} based on a specific internal locale.
 *
 */
public final class LocaleGetterOnLocale implements LocaleGetter
{

  private final Locale locale;

  /**
   * Simple constructor.
   * 
   * @param aLocale
   *          The locale that will be used.
   */
  public LocaleGetterOnLocale(Locale aLocale)
  {
    // Stored as given, including null.
    this.locale = aLocale;
  }

  /**
   * @see com.daldador.base.misc.LocaleGetter#getLocale()
   */
  @Override
  public Locale getLocale()
  {
    return this.locale;
  }

  /**
   * @see com.daldador.base.misc.LocaleGetter#getLocaleForSchemaNode(com.valbenia.schema.SchemaNode)
   */
  @Override
  public Locale getLocaleForSchemaNode(SchemaNode node)
  {
    // The node is ignored: every schema node gets the same locale as getLocale().
    return this.locale;
  }
}
