package com.daldador.base.text;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This variation of {@link DisplayPolicyOnSession}, add the notion of
 * {@link com.daldador.core.ui.UIBuilder UIBuilder} and specific methods to
 * retrieve resources.
 * Generic version for any front-end.
 */
@EBXInternalAPI
public class DisplayPolicyOnUIBuilder extends DisplayPolicyOnSession
{
  private final UIBuilder builder;
  /**
   * Per-schema locale cache keyed by canonical unique name. Entries stay until
   * clearSchemaLocalesCache or clearAllSchemaLocalesCache removes them.
   */
  private final Map<String, Locale[]> preferredLocalesForSchema = new HashMap<>();
  
  /**
   * Constructor for UI builder.
   *
   * @param builder to use 
   */
  public DisplayPolicyOnUIBuilder(UIBuilder builder)
  {
    this.builder = builder;
  }
  
  /**
   * The builder of the user interface does both XML generation and I18N formatting.
   *
   * @return The source builder
   */
  public final UIBuilder getBuilder ()
  {
    return this.builder;
  }

  @Override
  public final SessionImpl getSession ()
  {
    // The session is read from the builder on each call, so it follows whatever session the
    // builder holds.
    return this.builder.getSession();
  }

  @Override
  protected final FormattingPolicy getFormattingPolicy()
  {
    return this.builder.getFormattingPolicy();
  }
  
  @Override
  public final String getURLForResourceDynamically(com.daldador.base.repository.Module aModule,
                                                   OResourceTypeExternal aResourceType,
                                                   String aResourceName,
                                                   Locale locale)
  {
    return this.builder.getURLForResourceDynamically(aModule, aResourceType, aResourceName, locale);
  }


  @Override
  protected final Locale[] getLocalesForSchema(Schema aSchema)
  {
    // A null schema has no canonical name to use as a key, so its locales are computed every time
    // and never stored.
    if (aSchema == null)
      return computeLocalesForSchema(aSchema);
    
    if (getPreferredLocalesForSchema(aSchema) != null)
      return getPreferredLocalesForSchema(aSchema);

    // On the first request for a schema, the locales are computed and stored, so later calls skip
    // computation until the entry is cleared.
    Locale[] localesInCache = computeLocalesForSchema(aSchema);
    setPreferredLocalesForSchema(aSchema, localesInCache);
    return localesInCache;
  }

  private void setPreferredLocalesForSchema(Schema schema, Locale[] locales)
  {
    this.preferredLocalesForSchema.put(schema.getCanonicalUniqueName(), locales);
  }

  private Locale[] getPreferredLocalesForSchema(Schema schema)
  {
    return this.preferredLocalesForSchema.get(schema.getCanonicalUniqueName());
  }
  
  /**
   * Clear the cache of preferred {@link Locale}s of the given {@link Schema} in this {@link DisplayPolicyOnUIBuilder}.
   * 
   * @param aSchema the schema to invalidate its associated cache
   */
  public final void clearSchemaLocalesCache(Schema aSchema)
  {
    // Only this schema's entry is dropped, and the next lookup recomputes it. The schema must not
    // be null, because its name is read to find the key.
    this.preferredLocalesForSchema.remove(aSchema.getCanonicalUniqueName());
  }
  
  /**
   * Clear the cache of all preferred {@link Schema} {@link Locale}s in this {@link DisplayPolicyOnUIBuilder}.
   */
  public final void clearAllSchemaLocalesCache()
  {
    this.preferredLocalesForSchema.clear();
  }

  @Override
  protected final void printStackTrace(String msg, Throwable aThrowable, PrintWriter pw)
  {
    pw.println(TextUtils.formatToSafeHTML(msg));
    pw.println("<br>");
    // The output is HTML: the message, a line break, then the exception with its causes rendered
    // in the default locale.
    pw.println(ExceptionUtils.toHTMLWithCauses(false, aThrowable, getDefaultLocale()));
  }

}
