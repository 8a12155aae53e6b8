/*
 * Supplies the allowed values for a module-name field and checks them. getValues returns the
 * string names of the enabled modules, leaving out core modules. checkOccurrence adds a validation
 * message when a value does not resolve to a module, instead of failing. Values are displayed
 * unchanged, setup does nothing, and no user documentation is given.
 */
package com.valbenia.eventbroker.manager;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A constraint that extracts all enabled modules.
 */
@EBXReflection
public final class EvbModuleEnumerationConstraint implements ConstraintEnumeration<String>
{
  public static String DEFAULT_MODULE_NAME = "----";

  @Override
  public final String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
    throws InvalidSchemaException
  {
    return aValue;
  }

  @Override
  public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // The list is taken fresh on every call, so modules enabled or disabled later are reflected
    // the next time values are asked for.
    List<Module> modules = VM.moduleHome.findAllEnabledModules();
    List<String> list = new ArrayList<>(modules.size());
    for (Module module : modules)
    {
      ModuleName moduleName = module.getModuleName();
      // Core modules are skipped, so they never appear as choices; the result can therefore be
      // smaller than the module list and may be empty.
      if (moduleName.isCoreModule())
        continue;
      list.add(moduleName.getStringName());
    }
    return list;
  }

  @Override
  public final void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    // forString only wraps the text, and resolve is what checks it against the existing modules.
    ModuleName moduleName = ModuleName.forString(aValue);
    try
    {
      moduleName.resolve();
    }
    catch (ModuleNotFoundException ex)
    {
      // An unknown name becomes a validation message rather than an exception, so the value stays
      // in place but is flagged.
      aValidationContext.addMessage(CoreMessages.get_EventBroker_Subscriber_ModuleNotFound(aValue));
    }
  }

  @Override
  public final void setup(ConstraintContext aContext)
  {
  }

  @Override
  public final String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // A null result means this constraint adds no user-facing documentation.
    return null;
  }

}
