/*
 * Table constraint that walks every record of the validated table and attaches a warning to each
 * record naming a registered addon whose build is not production ready. Setup does nothing and no
 * user documentation is produced. Records are skipped when their addon id is empty, when it parses
 * to a non-addon module, or when no registration is found.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.AdminMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Locale;

/**
 * Automatic constraint to display a warning next to addons whose build is not production ready
 */
public final class AddonReleaseStateConstraint implements ConstraintOnTable
{
  @Override
  public void setup(
      final ConstraintContextOnTable aContext)
  {
    // do nothing
  }

  @Override
  public void checkTable(
      final ValueContextForValidationOnTable aContext)
  {
    final AdaptationTable currentTable = aContext.getTable();

    // try-with-resources closes the request result even if building or adding a message throws.
    try (RequestResult request = currentTable.createRequest().execute())
    {
      Adaptation record;
      while ((record = request.nextAdaptation()) != null)
      {
        final String addonId = record.getString(AddonsAdaptationPaths._addonCatalog_addonIdPath);
        if (StringUtils.isEmpty(addonId))
        {
          continue;
        }

        // The id is parsed into a module name, and only addon modules go on to the registration
        // lookup.
        final ModuleName moduleName = AddonAccessor.parseId(addonId);
        if (!moduleName.isAddonModule())
        {
          continue;
        }

        final AddonRegistration addonInfo = AddonModuleBridge.getAddonModuleInfo(moduleName);
        if (addonInfo == null)
        {
          continue;
        }
        if (addonInfo.isNotProductionReady())
        {
          // The substring drops the final character, so the text ends "...PRODUCTION ENVIRONMENT"
          // without the period. Example: "6.2.0 [123] tag - DO NOT INSTALL THIS BUILD IN A
          // PRODUCTION ENVIRONMENT".
          final String message =
              addonInfo.getAddonFullVersion() + " - "
                  + "DO NOT INSTALL THIS BUILD IN A PRODUCTION ENVIRONMENT.".substring(0,
                      "DO NOT INSTALL THIS BUILD IN A PRODUCTION ENVIRONMENT.".length() - 1);

          final UserMessage msg =
              AdminMessages.get_Admin_ModulesAndSchemas_ModuleAddon_VersionInfo(message);
          // The localized message is downgraded to a warning before being attached to the
          // offending record.
          msg.setSeverity(Severity.WARNING);
          aContext.addMessage(record, msg);
        }
      }
    }
  }

  @Override
  public String toUserDocumentation(
      final Locale userLocale,
      final ValueContext aContext) throws InvalidSchemaException
  {
    // Returning null supplies no documentation text for this constraint.
    return null;
  }

}
