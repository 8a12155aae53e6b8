package com.valbenia.dma.constraint;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.util.Locale;

/**
 * The Class CheckLocationForSources.<br/>
 * Check the location of the source directory is correct of not.
 */
@EBXReflection
public final class CheckLocationForSources implements Constraint<String>
{

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
   */
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
    final String location = aValue;

    // check if a value exists
    if ((location == null) || location.trim().equals(""))
    {
      // A null or blank location is accepted without any check.
      return;
    }

    // Location has a value, check if it is existing.
    File file = new File(location);

    String moduleLocation = null;
    final DmpModel model = DmpFactory.newModelForRead(aValidationContext);
    // The model's module path takes precedence. When it is empty, the path of the named module is
    // used instead.
    moduleLocation = model.getModulePath();

    final String moduleName =
      (String) aValidationContext.getValue(MetaModel_All._Root_Schema_ModuleName);
    if (StringUtils.isEmpty(moduleName))
    {
      // With no module name set, nothing is checked.
      return;
    }


    if (StringUtils.isEmpty(moduleLocation))
    {
      // Default if empty retrieve the location of the current module
      try
      {
        final Module module = DMAHelper.getModuleDefinedOrNull(moduleName);
        // An unknown module name skips the existence check.
        if (module == null)
        {
          // Invalid module name set
          return;
        }

        moduleLocation = DMAHelper.getModulePath(module);
      }
      catch (final ModuleNotFoundException ex)
      {
        VM.log.kernelWarn("No default module found");
        return;
      }

    }

    // These marker strings mean the module has no file system path, so existence cannot be
    // checked.
    if (moduleLocation.equals("ERROR_MODULE_NOT_REGISTERED")
      || moduleLocation.equals("ERROR_MODULE_NOT_FILE_SYSTEM"))
    {
      // Module not on filesystem
      return;
    }

    // check is absolute otherwise join with the root path
    if (!file.isAbsolute())
    {
      // A relative location is resolved against the module path. For example, "src" under module
      // path "m" becomes "m/src".
      final File absolutLocation = new File(moduleLocation, location);
      file = absolutLocation;
    }

    if (!file.exists())
    {
      // Path not existing, reported as a warning
      final UserMessage message = DMAMessages.get_Dma_Javasources_Not_Found();
      // A missing source directory is reported only as a warning, so it does not produce an error.
      message.setSeverity(Severity.WARNING);
      aValidationContext.addMessage(message);

    }
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#setup(com.valbenia.schema.ConstraintContext)
   */
  public void setup(final ConstraintContext aContext)
  {
    // nothing
  }

  /*
   * (non-Javadoc)
   * @see com.valbenia.schema.Constraint#toUserDocumentation(java.util.Locale, com.valbenia.instance.ValueContext)
   */
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
    throws InvalidSchemaException
  {
    return "";
  }

}
