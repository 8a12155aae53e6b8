/*
 * Supplies the allowed module names for a string field and checks a value by resolving it as a
 * module. getValues asks DMAHelper for every module name and passes a flag that leaves add-ons out
 * unless the VM reports the internal development environment. displayOccurrence shows the raw name
 * unchanged. checkOccurrence turns a failed resolution into one validation message. setup
 * registers no dependency.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.List;
import java.util.Locale;

/**
 * Constrainte sur un module.
 */
@EBXReflection
public final class ModuleEnumeration implements ConstraintEnumeration<String>
{
    /** Constructeur */
    public ModuleEnumeration()
    {
        // Nothing
    }

    @Override
    public void setup(
        ConstraintContext aContext)
    {
        // Nothing
    }

    @Override
    public List<String> getValues(
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        // The flag is true outside the internal development environment, so add-ons are listed
        // only inside it.
        final boolean ignoreAddons = !VM.dev.isInternalDevelopmentEnvironment();
        return DMAHelper.getAllModuleNames(ignoreAddons);
    }

    @Override
    public String displayOccurrence(
        final String aValue,
        final ValueContext aContext,
        final Locale aLocale)
        throws InvalidSchemaException
    {
        return aValue;
    }

    @Override
    public void checkOccurrence(
        final String aValue,
        final ValueContextForValidation aValidationContext)
        throws InvalidSchemaException
    {
        try
        {
            final String moduleName = aValue;
            // Resolution is done only to see whether it fails; the resolved module is discarded.
            // Only ModuleNotFoundException is caught and reported as the not-registered message;
            // any other exception from resolve propagates to the caller.
            ModuleName.forString(moduleName).resolve();
        }
        catch (final ModuleNotFoundException ex)
        {
            aValidationContext.addMessage(DMAErrorMessages.get_Dma_PathInModule_Check_Module_NotRegistered());
        }
    }

    @Override
    public String toUserDocumentation(
        final Locale aLocale,
        final ValueContext aContext)
        throws InvalidSchemaException
    {
        return null;
    }
}
