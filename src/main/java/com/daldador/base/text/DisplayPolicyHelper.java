package com.daldador.base.text;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.userservice.permission.UserServicePermission;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helper class for common code accross {@link DisplayPolicy} 
 * utility class, see {@link DisplayPolicyFactory}.
 */
@EBXInternalAPI
public final class DisplayPolicyHelper
{
  /**
   * Answers the locale-dependent label for the given item. If the label for the specific
   * locale is not found, searches for a match for the locale country and language of the item,
   * then searches for match for the locale language of the item. If all match attempts fail,
   * returns the defaultLabel.
   * 
   * @param useDefault
   *          if true, when no label is found, uses the default label. Otherwise, it returns
   *          null if no label is found.
   * @param nomenclatureItem
   *          the item for which to return a label
   * @param aLocale
   *          the locale for which we want to format the label. If null, we return null
   * @return The label found. It may be null if useDefault is false and no label could be found.
   */
  public static String getLabel(boolean useDefault, NomenclatureItem<?> nomenclatureItem, Locale aLocale)
  {
    // A null locale yields null, even when useDefault is true.
    if( aLocale == null ) return null;
    
    // For example, a locale with language, country and variant is tried as is, then as language
    // plus country, then as language alone. Only after that, and only if useDefault, is the item's
    // default label used.
    String theValue = nomenclatureItem.getLabel( aLocale );
    //
    if( theValue == null && aLocale.getVariant() != null)
    {
      theValue = nomenclatureItem.getLabel( new Locale( aLocale.getLanguage(), aLocale.getCountry() ) );
    }
    //
    if( theValue == null && aLocale.getCountry() != null)
    {
      theValue = nomenclatureItem.getLabel( new Locale( aLocale.getLanguage() ) );
    }
    //
    if( theValue == null && useDefault)
    {
       theValue = nomenclatureItem.getDefaultLabel();
    }
    return theValue;
  }
  
  /**
   * Answers the locale-dependent documentation for the given locale or null if none could be found.
   * 
   * @param aLocale is the locale for which to format the documentation
   * @param value the documentation to format
   * @return the formatted localized documentation
   */
  protected static LabelDescriptionForLocale getDocumentationForLocale(Locale aLocale, LabelDescription value)
  {
    if( aLocale == null ) return null;
    if( value == null ) return null;
    // Fallback across locales is left to getPreferredLocalizedDocumentation. Unlike the Label
    // overload, no language or country retry is done here.
    return value.getPreferredLocalizedDocumentation( aLocale );
  }

  /**
   * Answers the documentation in the given locale or ,if no corresponding documentation is found
   * for the full locale, searches for a match for the locale country and language of the item,
   * then searches for match for the locale language of the item. If all match attempts fail,
   * returns null.
   * 
   * @param aLocale is the locale for which to format the documentation
   * @param value the documentation to format
   * @return the formatted localized documentation
   */
  protected static LabelForLocale getDocumentationForLocale(Locale aLocale, Label value)
  {
    if( aLocale == null ) return null;
    if( value == null ) return null;

    // Same fallback order as getLabel, but without a default. Null is returned when even the
    // language alone has no documentation.
    LabelForLocale localizedDocumentation = value.getLocalizedDocumentation( aLocale );
    //
    if (localizedDocumentation != null)
    {
      return localizedDocumentation;
    }
    if (aLocale.getVariant() != null)
    {
      localizedDocumentation = value.getLocalizedDocumentation( new Locale( aLocale.getLanguage(), aLocale.getCountry() ) );
    }
    //
    if (localizedDocumentation != null)
    {
      return localizedDocumentation;
    }
    if (aLocale.getCountry() != null)
    {
      localizedDocumentation = value.getLocalizedDocumentation( new Locale( aLocale.getLanguage() ) );
    }
    return localizedDocumentation;
  }

  /**
   * Get the message of the localized text for the first of the given locales that provides one.
   * 
   * @param someLocales are the locales for which to format the text. Null locales are skipped
   *          
   * @param localizedText
   *          the localized text
   * @return the String resulting from the formatting of the message
   */
  protected static String getMessage(Locale[] someLocales, LocalizedText localizedText )
  {
    // Locales are tried in array order, so the caller's order is the priority. An empty array
    // gives null. A null array throws NullPointerException.
    String text = null;
    for (int i = 0; i < someLocales.length; i++)
    {
      // A null entry is skipped. text is still null at that point, because any earlier hit has
      // already returned.
      if(someLocales[i] != null)
        text = getMessage(someLocales[i], localizedText );

      if(text != null)
      {
        return text;
      }
    }    
    return null;
  }

  /**
   * Get the message of the localized text for the given locale.
   * 
   * @param aLocale is the locale for which to format the text. If null, we return null
   * @param localizedText
   *          the localized text
   * @return the String resulting from the formatting of the message
   */
  protected static String getMessage(Locale aLocale, LocalizedText localizedText )
  {
    if( aLocale == null ) return null;

    // localizedText must not be null here, unlike in getMessageFormat, which tolerates it.
    String text = localizedText.getMessage( aLocale );
    //
    if (text != null)
    {
      return text;
    }
    if (aLocale.getVariant() != null)
    {
      text = localizedText.getMessage( new Locale( aLocale.getLanguage(), aLocale.getCountry() ) );
    }
    //
    if (text != null)
    {
      return text;
    }
    if (aLocale.getCountry() != null)
    {
      text = localizedText.getMessage( new Locale( aLocale.getLanguage() ) );
    }
    return text;

  }

  /**
   * Get the message format of the localized text for the given locale.
   * The null value is returned if no format available.
   * 
   * @param aLocale is the locale for which to format the text
   * @param localizedText
   *          the localized text
   * @return the MessageFormat resulting from the formatting of the message
   */
  protected static MessageFormat getMessageFormat(Locale aLocale, LocalizedText localizedText )
  {
    // A null locale or a null localized text gives null. Otherwise the same three-step fallback as
    // getMessage follows.
    if( aLocale == null || localizedText == null) return null;
    MessageFormat format = localizedText.getMessageFormat( aLocale );
    //
    if (format != null)
    {
      return format;
    }
    if (aLocale.getVariant() != null)
    {
      format = localizedText.getMessageFormat( new Locale( aLocale.getLanguage(), aLocale.getCountry() ) );
    }
    //
    if (format != null)
    {
      return format;
    }
    if (aLocale.getCountry() != null)
    {
      format = localizedText.getMessageFormat( new Locale( aLocale.getLanguage() ) );
    }
    return format;

  }

  /**
   * Compute the preferred locale for the module according to the current session locale, and
   * the default locale:
   * <ul>
   * <li>if the module has locales outside EBX&reg;:
   * <ul>
   * <li>if there exists a module locale which has the same language than the current session
   * locale (not necessarily the same country), the session locale is the answer,</li>
   * <li>otherwise the module default locale is the answer.</li>
   * </ul>
   * </li>
   * <li>otherwise, the session locale is the answer.</li>
   * </ul>
   * 
   * @param aSession the current session
   * @param theModule the module, may be null
   * @return the locale to use
   */
  public static Locale getPreferredLocaleForModule(Session aSession, com.daldador.base.repository.Module theModule)
  {    
    // A null module, or one without locales outside EBX, leaves the session locale in force.
    // aSession must not be null.
    if( theModule != null &&
        theModule.hasLocalesOutsideEBX())
    {
      // Only the language has to match. A session in fr_CA with module locales fr_FR and en keeps
      // fr_CA.
      if( LocaleUtils.containsLocaleWithExpectedLanguage( aSession.getLocale(), theModule.getLocales() ))
      {
        // Let's return the session locale ( besides its country specifics ).
        return aSession.getLocale();
      }

      // Default locale is the default one for the module.
      return theModule.getLocaleDefault();
    }

    return aSession.getLocale();
  }

  /**
   * Get the preferred locale for a schema.
   * 
   * @param aSession the current session, on which the currently selected locale is used
   * @param aSchema a schema, may be null
   * @return <ul>
   * <li>the session locale if there is no schema, no module, or the module has no locales
   * outside EBX&reg;</li>
   * <li>the default module locale if no user is logged in</li>
   * <li>the session locale if it is one of the module locales</li>
   * <li><code>null</code> otherwise</li>
   * </ul>
   */
  public static Locale getPreferredLocaleForSchema(SessionImpl aSession, Schema aSchema)
  {
    if( aSchema == null )
    {
      // No schema, so let's use the session locale.
      return aSession.getLocale();
    }
    
    final com.daldador.base.repository.Module module = aSchema.getModule();
    if( module == null )
      // No module is found, so use the session locale, whatever it is.
      return aSession.getLocale();

    if( !module.hasLocalesOutsideEBX())
    {
      // No locales in the module: no forced locale is used.
      return aSession.getLocale();
    }

    // The module defines several locales. An explicit locale should be used. 
    if(!aSession.isUserLoggedIn())
    {
      // No user logged in: the module default locale is returned.
      return module.getLocaleDefault();
    }
    
    // A valid current session locale is one of the module locales.
    final Locale preferredLocale = aSession.getLocale();
    // Unlike getPreferredLocaleForModule, an exact match is required. fr_CA against module locales
    // fr_FR and en gives null here. Null tells the caller that no module locale fits the session.
    if( preferredLocale != null 
     && module.getLocales().contains( preferredLocale ))
    {
      return preferredLocale;
    }

    return null;
  }

  public static List<Locale> getAllLocalesForModule(com.daldador.base.repository.Module aModule, Comparator<Locale> aComparator)
  {
    // The set removes duplicates. Without a comparator, the list keeps the set's iteration order,
    // which is unspecified.
    final Set<Locale> localesAsSet = new HashSet<Locale>();

    // Without a module, all locales known to the VM are used.
    if( aModule == null )
    {
      localesAsSet.addAll( VM.getLocalization().getLocales() );
    }
    else
    {
      localesAsSet.addAll( aModule.getLocales() );
    }

    final List<Locale> locales = new ArrayList<Locale>( localesAsSet );
    if( aComparator != null )
    {
      Collections.sort(locales, aComparator );
    }

    return locales;
  }

  public static List<Locale> getAllLocalesForModuleAndSession(com.daldador.base.repository.Module aModule, Comparator<Locale> aComparator)
  {
    final Set<Locale> localesAsSet = new HashSet<Locale>();

    if( aModule != null )
    {
      localesAsSet.addAll( aModule.getLocales() );
    }

    // With or without a module, all VM locales are included; a module only adds its own on top.
    localesAsSet.addAll( VM.getLocalization().getLocales() );

    final List<Locale> locales = new ArrayList<Locale>( localesAsSet );
    if( aComparator != null )
    {
      Collections.sort(locales, aComparator );
    }

    return locales;
  }


  /**
   * Answers the resource for the given locale, falling back on the language and country,
   * then on the language only.
   * 
   * @param aLocale the locale of the resource. If null, we return null
   * @param aResource the localized resource
   * @return the resource found or null
   */
  protected static Object getResource(Locale aLocale, I18nResource aResource )
  {
    if(aLocale == null) return null;
    // Same fallback as getMessage. aResource must not be null.
    Object res = aResource.i18n_getResourceForLocale( aLocale );
    //
    if (res != null)
    {
      return res;
    }
    if (aLocale.getVariant() != null)
    {
      res = aResource.i18n_getResourceForLocale( new Locale( aLocale.getLanguage(), aLocale.getCountry() ) );
    }
    //
    if (res != null)
    {
      return res;
    }
    if (aLocale.getCountry() != null)
    {
      res = aResource.i18n_getResourceForLocale( new Locale( aLocale.getLanguage() ) );
    }
    return res;
  }

  /**
   * Answers whether the locales of the schema can be managed: the schema must be packaged in a
   * non core module that has locales outside EBX&reg;.
   * 
   * @param aSchemaAsLocation the schema location
   * @return true if the locales of the schema are manageable
   */
  public static boolean isSchemaLocalesManageable( SchemaLocation aSchemaAsLocation )
  {
    // Order matters: reserved and unpackaged schemas are rejected before the cast to SchemaName
    // and the module lookup. The cast requires every packaged location reaching it to be a
    // SchemaName.
    if (aSchemaAsLocation.isReserved())
    {
      return false;
    }
    if (!aSchemaAsLocation.isPackagedInModule())
    {
      return false;
    }
    if( ((SchemaName)aSchemaAsLocation).getModuleNameObject(null).isCoreModule())
    {
      return false;
    }
    try
    {
      // A module name that cannot be resolved counts as not manageable, instead of propagating the
      // exception.
      return ModuleName.forString(aSchemaAsLocation.getModuleName()).resolve().hasLocalesOutsideEBX();
    }
    catch (final ModuleNotFoundException e)
    {
      return false;
    }
  }

  /**
   * Formats a boolean or a list of booleans into a String according to the specified locale. If
   * anObject contains a true or false boolean, it's localized representation is returned in the
   * current user's language.
   *
   * @param anObject a boolean to display or a List of booleans or value null.
   * @param currentLocale the locale to use for the format locale.
   * @return a String containing the boolean, or null if the locale is not supported. 
   * @see com.daldador.base.text.DisplayPolicy#getBooleanLabel(boolean)
   */
  public static String displayBoolean(Object anObject, Locale currentLocale)
  {
      // Null gives an empty string before the locale check, so it is returned even for an
      // unsupported locale.
      if(anObject == null)
      {
          return "";
      }
      // An unsupported locale makes the whole result null, lists included.
      if( !VM.getLocalization().supportsLocale( currentLocale ))
      {
        return null;
      }
      // Elements are formatted recursively, so nested lists and null elements follow the same
      // rules. For example, [true, false] gives the true and false labels inside brackets,
      // separated by a comma and a space.
      if(anObject instanceof List)
      {
          List<?> l = (List<?>)anObject;
          StringBuilder sb = new StringBuilder();
          sb.append("[");
          for(Object o : l)
          {
              // Length 1 means only the opening bracket has been written, so no separator is
              // needed yet.
              if(sb.length() > 1)
              {
                  sb.append(", ");
              }              
              sb.append(displayBoolean(o, currentLocale));
          }          
          sb.append("]");          
          return sb.toString();
      }
      // Any type other than Boolean or List fails this cast with ClassCastException.
      boolean val = (Boolean)anObject;
      if (val) 
      {
        return DisplayPolicyFactory.getPolicyForLocale( currentLocale ).formatUserMessage(EbxMessages.get_BooleanLabel_True());
      } 
        return DisplayPolicyFactory.getPolicyForLocale( currentLocale ).formatUserMessage( EbxMessages.get_BooleanLabel_False());
  }
  
  /**
   * Formats a Locale into a String according to the specified locale.
   * 
   * @param anObject a Locale to display or a value null.
   * @param currentLocale the locale to use for the format locale.
   * @return a String containing the locale name, or an empty string if anObject is null. 
   */
  public static String displayLocale(Object anObject, Locale currentLocale)
  {
      if(anObject == null)
      {
          return "";
      }
      // A non-Locale value fails with ClassCastException. The name is rendered in currentLocale;
      // for example, Locale.FRENCH shown in English is "French".
      return ((Locale)anObject).getDisplayName(currentLocale);
  }

  
  /**
   * Answers a new instance of the same type of permission {@code aPermission} but with a
   * read only reason localized to the locale of the schema node
   * 
   * @param aSchemaNode
   * @param aPermission
   * @return the computed permission
   */
  public static AccessPermission getAccessPermission( SchemaNode aSchemaNode, AccessPermission aPermission)
  {
    // Returned unchanged when there is no node or no reason to bind to it.
    if( aSchemaNode == null ) return aPermission;    
    UserMessage reason = aPermission.getReadOnlyReason();
    if(reason == null) return aPermission;
    // the reason is bound to the schema node so that it is formatted with its locales
    reason = UserMessageSchema.onSchemaNode( aSchemaNode, reason);
    
    // Only read-only and hidden permissions are expected to carry a reason; any other kind throws.
    if(aPermission.isReadOnly())
    {
      return AccessPermission.getReadOnly(reason);
    }
    if(aPermission.isHidden())
    {
      return AccessPermission.getHidden(reason);
    }
    throw new IllegalStateException("Should not happen.");
  }

  
  /**
   * Answers a new instance of the same type of permission {@code aPermission} but with a
   * disabled reason localized to the locale of the schema node
   * 
   * @param aSchemaNode
   * @param aPermission
   * @return the computed UserServicePermission
   */
  public static UserServicePermission getUserServicePermission(SchemaNode aSchemaNode,
                                                               UserServicePermission aPermission)
  {
    if( aSchemaNode == null) return aPermission;
    
    // Same rule as getAccessPermission: returned unchanged without a node or a reason, and only a
    // disabled permission may carry a reason.
    UserMessage reason = aPermission.getDisabledReason();
    if(reason == null) return aPermission;

    // the reason is bound to the schema node so that it is formatted with its locales
    reason = UserMessageSchema.onSchemaNode( aSchemaNode, reason);
    
    if(aPermission.isDisabled())
    {
      return UserServicePermission.getDisabled(reason);
    }
    
    throw new IllegalStateException("Should not happen.");
  }
  
}
