package com.daldador.base.text;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.base.repository.OResourceTypeExternal;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;

import java.util.Locale;

/**
 * A session based implementation of {@link DisplayPolicy default display policy}.
 *
 */
@EBXInternalAPI
public abstract class DisplayPolicyOnSession extends DisplayPolicyImpl
{

  /**
   * Should not be used explicitly.
   */
  protected DisplayPolicyOnSession()
  {
  }

  /**
   * Answer the session using the policy.
   * 
   * @return the session attached to this policy.
   */
  public abstract SessionImpl getSession();

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getSessionOrNull()
   */
  @Override
  public final SessionImpl getSessionOrNull()
  {
    return getSession();
  }

  /**
   * Implementation of {@link DisplayPolicyImpl#getDefaultLocale()}. Answers the locale
   * of the session on which the policy is based.
   * @see com.daldador.base.text.DisplayPolicyImpl#getDefaultLocale()
   */
  @Override
  public final Locale getDefaultLocale()
  {
    // Read from the session on every call, so it follows changes to the session locale.
    return getSession().getLocale();
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForAdaptation(com.daldador.adaptation.Adaptation)
   */
  @Override
  protected final Locale[] getLocalesForAdaptation(Adaptation anAdaptation)
  {
    // Both the node lookup and the locale computation are covered by the catch.
    try
    {
      final SchemaNode snode = anAdaptation.getSchemaNode();
      return getLocalesForSchemaNode(snode);
    }
    catch (UnavailableContentError ex)
    {
      // The content is not accessible: fall back on the session locale
      return new Locale[]{getSession().getLocale()};
    }
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForValueContext(com.valbenia.instance.ValueContext)
   */
  @Override
  protected final Locale[] getLocalesForValueContext(ValueContext valueContext)
  {
    try
    {
      final SchemaNode snode = valueContext.getNode();
      return getLocalesForSchemaNode(snode);
    }
    catch (UnavailableContentError ex)
    {
      // The content is not accessible: fall back on the session locale
      return new Locale[]{getSession().getLocale()};
    }
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForFacet(com.daldador.base.schema.definition.Facet)
   */
  @Override
  protected final Locale[] getLocalesForFacet(Facet facet)
  {
    // Facet locales come from the schema in which the associated type was compiled.
    return getLocalesForType(facet.getAssociatedType());
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForNomenclatureItem(com.valbenia.schema.SchemaNode)
   */
  @Override
  protected final Locale[] getLocalesForNomenclatureItem(SchemaNode schemaNode)
  {
    if (schemaNode != null)
    {
      return getLocalesForSchemaNode(schemaNode);
    }
    // No schema to compute the module locales from: an empty list of valid locales is returned,
    // so the session locale is not enforced.
    return new Locale[0];
  }

  /**
   * Computes the locales to use for the displays from the schema, the session and the default
   * module locale.
   * 
   * @param aSchema a schema, may be <code>null</code>
   * @return an array of locales to use. The array can contain <code>null</code>
   */
  protected final Locale[] computeLocalesForSchema(Schema aSchema)
  {
    // The best locale for a given schema is the one selected in the schema.
    // If there is not any, then the session locale should be used.
    // If the module has no set locale, the session one is used.
    final Locale localeForSchema = DisplayPolicyHelper.getPreferredLocaleForSchema( getSession(), aSchema);

    // This must not be null, since equals is called on it below.
    final Locale localeForSession = getSession().getLocale();
    // A null schema or module leaves localeForModule null, which can then appear in the result.
    final com.daldador.base.repository.Module module = aSchema == null ? null : aSchema.getModule();
    final Locale localeForModule = module == null ? null : module.getLocaleDefault();
    // Worked examples, in priority order. Schema locale null, session fr, module en gives {fr,
    // en}. Schema de, session fr, module en gives {de, fr, en}. Schema en, session fr, module en
    // gives {en, fr}. Equal locales are never listed twice.
    if (localeForSchema == null)
    {
      // If the session locale is different than the module's default one,
      // let's consider both and use the module's one as a fall back.
      if (localeForSession.equals( localeForModule ))
      {
        return new Locale[] { localeForSession };
      }
      return new Locale[] { localeForSession, localeForModule };
    }

    // From here on : localeForSchema != null
    if (localeForSession.equals( localeForModule ))
    {
      if (localeForSession.equals( localeForSchema ))
      {
        return new Locale[] { localeForSession };
      }
      return new Locale[] { localeForSchema, localeForSession };
    }

    // from here on we know that localeForSession != localeForModule
    if (localeForSession.equals( localeForSchema ))
    {
      // Session and schema agree, so the module default is the only fallback. It is null when
      // there is no module.
      return new Locale[] { localeForSchema, localeForModule };
    }
    // localeForSession != localeForSchema
    
    if(localeForModule != null && localeForModule.equals( localeForSchema ))
    {
      return new Locale[] { localeForSchema, localeForSession };
    }
    
    return new Locale[] { localeForSchema, localeForSession, localeForModule };
  }
  
  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForSchemaNode(com.valbenia.schema.SchemaNode)
   */
  @Override
  protected final Locale[] getLocalesForSchemaNode(SchemaNode aSchemaNode)
  {
    // The node must be a TNode; any other SchemaNode fails the cast.
    final Schema schema = ((TNode) aSchemaNode).getSchema();
    return getLocalesForSchema(schema);
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForType(com.daldador.base.schema.definition.Type)
   */
  @Override
  protected final Locale[] getLocalesForType(Type type)
  {
    return getLocalesForSchema(type.getSchemaAsCompiled());
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getLocalesForUserMessage(com.daldador.base.schema.definition.Schema)
   */
  @Override
  protected final Locale[] getLocalesForUserMessage(Schema aSchema)
  {
    return getLocalesForSchema(aSchema);
  }
  
  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getSchemaNodeLocale(com.valbenia.schema.SchemaNode)
   */
  @Override
  public final Locale getSchemaNodeLocale(SchemaNode aSchemaNode)
  {
    // Same cast requirement. When no module locale fits the session, the session locale is used as
    // is.
    final Locale locale = DisplayPolicyHelper.getPreferredLocaleForSchema(getSession(), ((TNode)aSchemaNode).getSchema());
    if(locale != null)
    {
      return locale;
    }    
    return getDefaultLocale();
  }

  /**
   * @see com.daldador.base.text.DisplayPolicyImpl#getURLForResourceDynamically(com.daldador.base.repository.Module,
   *      com.daldador.base.repository.OResourceTypeExternal, java.lang.String, java.util.Locale)
   */
  @Override
  public String getURLForResourceDynamically(com.daldador.base.repository.Module aModule,
                                             OResourceTypeExternal aResourceType,
                                             String aResourceName, Locale locale)
  {
    // Return null by default
    return null;
  }

}
