package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.Type;
import com.daldador.boot.VM;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

/**
 * Implementation of {@link DisplayPolicy} containing a single {@link Locale}.
 * <br>
 * As the locale is specified at creation time by the constructor, the normal
 * behavior for {@link #getDefaultLocale()} is to return the single locale, so
 * the display of labels doesn't consider if the session is linked or not.
 */
public class DisplayPolicyOnSingleLocale extends DisplayPolicyImpl
{
  private final Locale locale;
  /**
   * Built once at construction as a one-element array, and every getLocalesFor* override returns
   * this same array instance.
   */
  private final Locale[] locales;

  /**
   * Default constructor
   * @param locale to use
   */ 
  protected DisplayPolicyOnSingleLocale(Locale locale)
  {
    // Every lookup in this policy resolves to this locale, whatever the session, schema, node or
    // type.
    this.locale = locale;
    this.locales = new Locale[]{locale};
  }

  @Override
  public SessionImpl getSessionOrNull()
  {
    // No session is attached, so label resolution never depends on session preferences.
    return null;
  }
  
  @Override
  protected FormattingPolicy getFormattingPolicy()
  {
    return VM.moduleHome.getModuleRoot().getFrontEndFormattingPolicy(getDefaultLocale());
  }

  @Override
  public final Locale getDefaultLocale()
  {
    // Always the constructor locale; this method is final, so subclasses cannot make it
    // session-dependent.
    return this.locale;
  }

  @Override
  protected final Locale[] getLocalesForAdaptation(Adaptation anAdaptation)
  {
    // The adaptation argument is ignored, as are the arguments of all the getLocalesFor* overrides
    // below.
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForValueContext(ValueContext vc)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForFacet(Facet aFacet)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForNomenclatureItem(SchemaNode aNode)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForSchema(Schema aSchema)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForSchemaNode(SchemaNode aNode)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForType(Type aType)
  {
    return this.locales;
  }

  @Override
  protected final Locale[] getLocalesForUserMessage(Schema aSchema)
  {
    return this.locales;
  }

  @Override
  public final Locale getSchemaNodeLocale(SchemaNode node)
  {
    return this.locale;
  }

  @Override
  public String getURLForResourceDynamically(com.daldador.base.repository.Module aModule,
                                             OResourceTypeExternal aResourceType,
                                             String aResourceName,
                                             Locale locale)
  {
    // This policy produces no dynamic resource URL; callers always get null.
    return null;
  }

}
