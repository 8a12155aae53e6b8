/*
 * Supplies the allowed values for an add-on ID field: each enabled module whose name is an add-on
 * module, formatted as an add-on ID. Labels come from the add-on's registration when there is one,
 * and validation rejects any value that is not in that list with an error message.
 */
package com.valbenia.addon;

import com.daldador.base.repository.ModuleHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * An enumeration class that provides the list of deployed add-on IDs.
 */
@EBXReflection
public final class AddonCatalogEnumeration implements ConstraintEnumeration<String>
{
   @Override
   public void setup(ConstraintContext aContext)
   {
   }
   
   @Override
   public String displayOccurrence(String aStringName, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
   {
      // Values that do not parse as add-on module names, or whose add-on has no registration, are
      // shown in brackets instead of failing, so "xyz" displays as "[xyz]".
      final ModuleName parseModuleName = ModuleName.forString(aStringName);
      if (! parseModuleName.isAddonModule())
      {
         return "[" + aStringName + "]";
      }
      final AddonModuleName addonModuleName = (AddonModuleName) parseModuleName;
      final AddonRegistration moduleInfo = addonModuleName.getModuleInfo();
      if (moduleInfo == null)
      {
         return "[" + aStringName + "]";
      }
      return moduleInfo.getAddonFullProductVendorAndName(For.UI);
   }
   
   @Override
   public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
   {
      return null;
   }
   
   @Override
   public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
   {
      // Order follows the module-name comparator passed to the home, and non-add-on modules are
      // dropped before formatting, so the list is empty when no add-on is enabled.
      final List<String> collect = VM.moduleHome.findAllEnabledModules(ModuleHome.CompareModuleByName).stream()
         .map(com.daldador.base.repository.Module::getModuleName)
         .filter(ModuleName::isAddonModule)
         .map(AddonAccessor::formatId)
         .collect(Collectors.toList());
      return collect;
   }
   
   @Override
   public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException
   {
      // The list is rebuilt on every check, so a value that passed before becomes an error once
      // its add-on is no longer among the enabled modules.
      final List<String> allValues = getValues(aValidationContext);
      if (allValues.contains(aValue))
      {
         return;
      }
      final UserMessage notDeployed = CoreMessages.get_Addon_NotDeployed(aValue);
      notDeployed.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(notDeployed);
   }
   
}
