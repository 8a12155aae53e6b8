package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This enumeration is used to select a manager configuration.
 * <p>
 * Techically this enumeration returns empty list. However when a selected value corresponds to an existing configuration,
 * displayOccurrence() returns its label. Otherwise it returns the selected occurrence.
 * </p>
 */
@EBXReflection
public final class ConfigurationConstraintEnumeration<T> implements ConstraintEnumeration<T>
{
  /** Constructor */
  public ConfigurationConstraintEnumeration()
  {
  }

  /** {@inheritDoc} */
  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  /** {@inheritDoc} */
  @Override
  public List<T> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // No values are offered for selection. The field accepts any configuration name;
    // displayOccurrence resolves the name to a label when it can.
    return Collections.emptyList();
  }

  /** {@inheritDoc} */
  @Override
  public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  { 
    // The value is expected to be a String; any other type throws ClassCastException.
    String configuration = (String) aValue;
    // Null or blank names display as an empty string, without a repository lookup.
    if ( (configuration == null) || (configuration.trim().length() == 0))
    {
      return "";
    }
    Adaptation managerAdaptation = getManagerAdaptation(configuration,aContext);
    if ( managerAdaptation == null )
    {
      // A name with no matching configuration in the manager branch is shown exactly as stored.
      return configuration;
    }
    return managerAdaptation.getLabelOrName(aLocale);
  }

  /**
   * Every branch returns without adding a message, so blank, unknown, activated and non-activated
   * configurations all pass.
   */
  @Override
  public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    String configuration = (String) aValue;
    if ( (configuration == null) || (configuration.trim().length() == 0))
    {
      // Occurrence null is postive for constraint enumeration
      return;
    }
    Adaptation managerAdaptation = getManagerAdaptation(configuration,aValidationContext);
    if ( managerAdaptation == null )
    {
      // Unknown occurrence not checked
      return;
    }
    if ( managerAdaptation.isActivated() )
    {
      // Activated occurrence is not negative
      return;
    }
    return;
  }
  
  /**
   * Looks the name up in the manager branch of the context's repository. Returns null when no
   * configuration has that name.
   */
  private Adaptation getManagerAdaptation(String configuration,ValueContext aContext)
  {
    Repository repository = aContext.getHome().getRepository();
    AdaptationHome managerHome = repository.lookupHome(ManagerHomeSpec.BRANCH);
    return managerHome.findAdaptationOrNull(AdaptationName.forName(configuration));
  }

  /** {@inheritDoc} */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

}
