package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

/**
 * Getter interface used to retrieve a Locale.
 */
@EBXInternalAPI
public interface LocaleGetter
{

  /**
   * Returns the default locale to use when seeking a <code>String</code> label of a schema
   * component for which the {@link #getLocaleForSchemaNode(SchemaNode)} method did not found a
   * specific Locale.
   * 
   * @return
   *         The default locale to use when seeking a <code>String</code> label.
   */
  public Locale getLocale();

  /**
   * Returns the locale to use when seeking a <code>String</code> label of a schema component.
   *
   * @param node
   *          The schema node to which the locale will be found.
   * @return
   *         The locale to use for the specified schema node.
   */
  public Locale getLocaleForSchemaNode(SchemaNode node);
}
