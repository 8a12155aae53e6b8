package com.daldador.base.text;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Display policy for schema validation reports.
 *
 */
@EBXInternalAPI
public final class DisplayPolicySchemaValidationReport extends DisplayPolicyOnSession
{
  private final SessionImpl session;
  /**
   * Per-schema locale cache keyed by canonical unique name. Entries stay until one of the clear
   * methods removes them.
   */
  private final Map<String, Locale[]> preferredLocalesForSchema = new HashMap<>();

  /**
   * Default constructor
   *
   * @param session to use
   */
  public DisplayPolicySchemaValidationReport(SessionImpl session)
  {
    this.session = session;
  }

  @Override
  public final SessionImpl getSession()
  {
   return this.session;
  }

  @Override
  protected FormattingPolicy getFormattingPolicy()
  {
    return VM.moduleHome.getModuleRoot().getFrontEndFormattingPolicy(getDefaultLocale());
  }

  @Override
  protected final Locale[] getLocalesForSchema(Schema aSchema)
  {
    // A null schema cannot be keyed, so its locales are computed on each call and never cached.
    if (aSchema == null)
      return computeLocalesForSchema(aSchema);

    if (getPreferredLocalesForSchema(aSchema) != null)
      return getPreferredLocalesForSchema(aSchema);

    // On the first request for a schema, the locales are computed and stored; later calls reuse
    // them until cleared.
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
   * Clear the cache of preferred {@link Locale}s of the given {@link Schema} in this
   * {@link DisplayPolicySchemaValidationReport}.
   *
   * @param aSchema the schema to invalidate its associated cache
   */
  public final void clearSchemaLocalesCache(Schema aSchema)
  {
    // The schema must not be null, because its canonical name is read to locate the entry.
    this.preferredLocalesForSchema.remove(aSchema.getCanonicalUniqueName());
  }

  /**
   * Clear the cache of all preferred {@link Schema} {@link Locale}s in this
   * {@link DisplayPolicySchemaValidationReport}.
   */
  public final void clearAllSchemaLocalesCache()
  {
    this.preferredLocalesForSchema.clear();
  }

  @Override
  protected final void printStackTrace(String msg, Throwable aThrowable, PrintWriter pw)
  {
    // The message goes through TextUtils.formatToSafeHTML before it is written. The exception
    // chain follows after a line break.
    pw.println(TextUtils.formatToSafeHTML(msg));
    pw.println("<br>");
    pw.println(ExceptionUtils.toHTMLWithCauses(false, aThrowable, getDefaultLocale()));
  }

}
