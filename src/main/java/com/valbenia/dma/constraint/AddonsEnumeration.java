package com.valbenia.dma.constraint;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.DmmModifiersRegistry;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonActivation;
import com.valbenia.addon.AddonActivationBridge;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpAddon;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Class AddonsEnumeration.
 * <p>
 * Constraint for enumerate all the existing add-ons in EBX DMA.<br/>
 * The enumeration's value is the internal name of the add-ons module (example: "ebx-business-data-quality")
 * </p>
 */
@EBXReflection
public final class AddonsEnumeration implements ConstraintEnumeration<String>
{

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
   */
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {

    final String addonName = aValue;

    // A name that does not parse to a module name is reported as nonexistent, and the activation
    // check is skipped.
    final ModuleName addonModuleName = ModuleName.forString(addonName);
    if (addonModuleName == null)
    {
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Schema_Addon_NotExist());
      return;
    }

    // Check the activation
    if (!isAddonActivated(addonModuleName, aValidationContext))
    {
      // Only one message is ever added, since each failing check returns at once.
      aValidationContext.addMessage(DMAErrorMessages.get_Dma_Schema_Addon_NotActivated());
      return;
    }

  }

  /**
   * Return true if the given addon is activate. Return true if the add-on requires no license.
   * 
   * @param addonModuleName module name of the add-on to test
   * @param aValueContext current value context
   * @return true if the add-on is activated
   */
  private boolean isAddonActivated(final ModuleName addonModuleName, final ValueContext aValueContext)
  {
    // Starts as true so that add-ons which require no license count as activated.
    boolean isAddonActivated = true;
    // Check if need an activation for this add-on
    if (AddonModuleBridge.isLicenseRequired(addonModuleName))
    {
      // Check the activation
      final AddonActivation addon = AddonActivationBridge.getActivation(addonModuleName, aValueContext.getHome()
        .getRepository());

      // A license-requiring add-on with no activation record counts as not activated.
      if (addon == null)
      {
        return false;
      }

      isAddonActivated = addon.isEnabled();
    }
    return isAddonActivated;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#getValues(com.valbenia.instance.ValueContext)
   */
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {

    final DmpAddon dmpAddon = DmpFactory.newAddonForRead(aContext);
    // An id below 1 means the add-on record is being created. Only then are unactivated add-ons
    // left out. Existing records see every add-on that has a modifier, activated or not.
    final boolean isCreation = dmpAddon.getId() < 1;

    // Modules come ordered by CompareModuleByName, and the returned list keeps that order.
    final List<Module> modulesByName =
      VM.moduleHome.findAllEnabledModules(ModuleHome.CompareModuleByName);

    final List<String> addons = new ArrayList<String>(modulesByName.size());
    for (final Module module : modulesByName)
    {
      final ModuleName moduleName = module.getModuleName();
      // The activation lookup runs last and only on creation, so it is reached only for add-on
      // modules that have a registered modifier.
      if (moduleName.isAddonModule()
        && (DmmModifiersRegistry.SINGLETON.getModifierForModule(moduleName) != null)
        && (!isCreation || isAddonActivated(moduleName, aContext)))
      {
        addons.add(moduleName.getStringName());
      }
    }

    return addons;
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#displayOccurrence(java.lang.Object, com.valbenia.instance.ValueContext, java.util.Locale)
   */
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale)
    throws InvalidSchemaException
  {
    final String addonName = aValue;
    final ModuleName addonModuleName = ModuleName.forString(addonName);
    if (addonModuleName == null)
    {
      // Unparseable names are shown raw instead of failing the display.
      return addonName;
    }
    return addonModuleName.getLabelOrName().formatMessage(aLocale);
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(final ConstraintContext aContext)
  {
    // nothing to do
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.ConstraintEnumeration#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    // no doc
    return null;
  }

}
