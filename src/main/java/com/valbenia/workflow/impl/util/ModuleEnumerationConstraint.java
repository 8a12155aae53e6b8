/*
 * Offers the names of enabled non-core modules as choices and checks that a value names a module
 * that can be resolved. getValues walks the enabled modules and keeps their string names.
 * checkOccurrence resolves the given name and turns a missing module into a validation message.
 * Display returns the value unchanged.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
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
public final class ModuleEnumerationConstraint implements ConstraintEnumeration<String>
{
    public static String DEFAULT_MODULE_NAME = "----";

    @Override
    public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
    {
        return aValue;
    }

    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        List<com.daldador.base.repository.Module> modules = VM.moduleHome.findAllEnabledModules();
        // Sized for all enabled modules; core modules are skipped, so the list can end up shorter.
        List<String> list = new ArrayList<String>(modules.size());
        for (com.daldador.base.repository.Module module : modules)
        {
            ModuleName moduleName = module.getModuleName();
            if (moduleName.isCoreModule())
            {
                continue;
            }
            list.add(moduleName.getStringName());
        }
        return list;
    }

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException
    {
        // Validity is decided by whether the name resolves, not by whether it is among the names
        // built by getValues.
        ModuleName moduleName = ModuleName.forString(aValue);
        try
        {
            moduleName.resolve();
        }
        catch (ModuleNotFoundException ex)
        {
            // A module that cannot be found becomes a message on the context instead of a thrown
            // exception.
            aContext.addMessage(WorkflowErrorMessages.get_Workflow_Module_NotFound(aValue));
        }
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale aLocale, ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }
}
