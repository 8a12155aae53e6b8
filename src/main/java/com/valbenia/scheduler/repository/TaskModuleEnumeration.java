/*
 * Supplies the module names offered for a task's module field, shows each stored name as a user
 * label, and reports names that do not resolve to a module. getValues lists every enabled module
 * in the order given by ModuleHome.CompareModuleByName and leaves out core modules.
 * displayOccurrence replaces an add-on module's name with its short product name when one is
 * registered. checkOccurrence records an error on the validation context instead of throwing. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.valbenia.scheduler.repository;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleHome;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.addon.AddonRegistration;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
@SuppressWarnings("serial")
public final class TaskModuleEnumeration implements
    ConstraintEnumeration<String>
{

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException
  {
    String name = aValue;
    ModuleName moduleName = ModuleName.forString(name);

    // The stored name is kept as the label in three cases: the module is not an add-on, the add-on
    // has no registration, or its product name is empty.
    if (!moduleName.isAddonModule())
      return name; // no reference on add-on, nothing else to do
    AddonRegistration moduleInfo = AddonModuleBridge.getAddonModuleInfo(moduleName);
    if (moduleInfo == null)
      return name;
    String moduleProductName = moduleInfo.getAddonShortProductName();
    // An empty product name is handled the same way as a missing registration, so the label is
    // never blank.
    if (StringUtils.isEmpty(moduleProductName))
      return name;

    return moduleProductName;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    List<com.daldador.base.repository.Module> modulesByName = VM.moduleHome.findAllEnabledModules(
        ModuleHome.CompareModuleByName);
    // The list is sized for all enabled modules, but core modules are skipped below, so it may
    // hold fewer entries.
    List<String> values = new ArrayList<>(modulesByName.size());
    for (com.daldador.base.repository.Module module : modulesByName)
    {
      ModuleName moduleName = module.getModuleName();
      if (moduleName.isCoreModule())
        continue; // do not show core module
      values.add(moduleName.getStringName());
    }
    return values;
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    String name = aValue;
    ModuleName moduleName = ModuleName.forString(name);
    try
    {
      // resolve is called only to see whether it throws, and its result is not used.
      moduleName.resolve();
    }
    catch (ModuleNotFoundException ex)
    {
      // The error is added to the context rather than thrown, so validation keeps going and other
      // messages can still be collected.
      UserMessage message = CoreSchemasMessages
          .get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_NotFound(name);
      message.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(message);
    }
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // nothing required
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    // Returning null means no user documentation is shown for this enumeration.
    return null; // no documentation
  }

}
