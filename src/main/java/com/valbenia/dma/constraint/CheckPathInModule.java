/*
 * Validates the path of a schema file inside a module, and the check applies only when the data
 * model's publication mode is "in module". A non-empty value is trimmed and resolved against the
 * module's file-system location. The resolved file must end in ".xsd", and its parent directory
 * must exist. A missing value is handled by checkNull, which reports an error for an in-module
 * publication. When no publication mode is set, or the module cannot be resolved to a file-system
 * location, nothing is reported.
 */
package com.valbenia.dma.constraint;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.beans.DataModelPublicationMode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.util.Locale;

@EBXReflection
public final class CheckPathInModule implements Constraint<String>, ConstraintOnNull
{
    /* Constructor with no parameters required by EBX */
    public CheckPathInModule()
    {
    }

    @Override
    public void checkOccurrence(String aValue,
                                ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        // If the value is empty
        if (StringUtils.isEmpty(aValue))
        {
            // An empty value is not reported here; a null value is handled by checkNull.
            return;
        }

        // Trim the value (whitespace added without consequence)
        String location = aValue.trim();

        // The publication mode is read from the schema root of the same record. Without it, the
        // mode is unknown and no rule applies.
        String publicationModeFlag = (String) aValidationContext.getValue(MetaModel_All._Root_Schema_PublicationMode);

        if (publicationModeFlag == null)
        {
            return;
        }

        DataModelPublicationMode publicationMode = DataModelPublicationMode.parseFlag(publicationModeFlag);

        // You can configure this path only if the data model is published in module
        if (!publicationMode.isInModule())
        {
            return;
        }

        // Without a module name, the path cannot be resolved
        String moduleName = (String) aValidationContext.getValue(MetaModel_All._Root_Schema_ModuleName);

        // A path can only be resolved against a module, so an in-module publication with no module
        // name is an error rather than a skip.
        if (StringUtils.isEmpty(moduleName))
        {
            UserMessage message = DMAErrorMessages.get_Dma_Schema_PathInModule_NoModule();
            message.setSeverity(Severity.ERROR);
            aValidationContext.addMessage(message);
            return;
        }

        com.daldador.base.repository.Module module;

        try
        {
            // A name that does not resolve to a module ends the check without a message.
            module = ModuleName.forString(moduleName).resolve();
        }
        catch (ModuleNotFoundException ex)
        {
            // Module not found: nothing to check
            return;
        }

        String moduleLocation = DMAHelper.getModulePath(module);
        // When the helper returns either of these marker strings instead of a directory, the
        // module has no usable location and the check stops without a message.
        if (moduleLocation.equals("ERROR_MODULE_NOT_REGISTERED")
            || moduleLocation.equals("ERROR_MODULE_NOT_FILE_SYSTEM"))
        {
            return;
        }

        // The trimmed value is resolved relative to the module location. For example, the value "
        // schemas/model.xsd " becomes <moduleLocation>/schemas/model.xsd.
        File file = new File(moduleLocation, location);

        // The existence of the file itself is not checked

        // only xsd file
        if (!file.getName().endsWith(".xsd"))
        {
            UserMessage message = DMAMessages.get_Dma_PathInModule_FileNotXSD();
            message.setSeverity(Severity.ERROR);
            aValidationContext.addMessage(message);
            return;
        }

        File parentDir = file.getParentFile();
        // Only the parent directory must exist. In the example above, <moduleLocation>/schemas
        // must exist, while model.xsd itself may be missing.
        if (!parentDir.exists())
        {
            UserMessage message = DMAMessages.get_Dma_PathInModule_DirectoryNotExist(FileUtils.getPreferredAbsolutePath(parentDir));
            message.setSeverity(Severity.ERROR);
            aValidationContext.addMessage(message);
        }
    }

    @Override
    public void setup(ConstraintContext aContext)
    {
    }

    @Override
    public String toUserDocumentation(Locale aLocale,
                                      ValueContext aContext) throws InvalidSchemaException
    {
        return "";
    }

    /**
     * Called when the value is null. An in-module publication needs a path, so it is an error.
     * Other modes, or an unset mode, need nothing.
     */
    @Override
    public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
        String publicationModeFlag = (String) aValidationContext.getValue(MetaModel_All._Root_Schema_PublicationMode);

        if (publicationModeFlag == null)
        {
            return;
        }

        DataModelPublicationMode publicationMode = DataModelPublicationMode.parseFlag(publicationModeFlag);

        // You can configure this path only if the data model is published in module
        if (!publicationMode.isInModule())
        {
            return;
        }

        UserMessage message = DMAErrorMessages.get_Dma_Schema_NoPathInModule();
        message.setSeverity(Severity.ERROR);
        aValidationContext.addMessage(message);
    }
}
