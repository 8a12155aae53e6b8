/*
 * Supplies the schema extensions named by the addons root element. It gives the dataset a fixed
 * label and installs an access rule on the catalog's license key field. That field is read-write
 * only when no core product license is injected and the VM is not running in cloud mode; in any
 * other case it is hidden. It also reports the schema as dependent on the reserved home, compiled
 * in one shot, and subject to incremental validation.
 */
package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

@EBXReflection
public final class AddonsSchemaExtensions extends SchemaExtensionsForAdvancedIntegration {

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return CoreMessages.get_DataSet_Addon_Label();
  }

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
    // The permission is evaluated on every call from two global flags, so it is the same for every
    // record, session and node.
    AccessRule licenseKeyRule = new AccessRule() {
      @Override
      public AccessPermission getPermission(Adaptation anAdaptation, Session aSession, SchemaNode aNode) {
        return !ModuleName.CORE_PRODUCT_LICENSE_INJECTED && !VM.isCloud()
            ? AccessPermission.getReadWrite()
            : AccessPermission.getHidden();
      }
    };
    // The rule path is the catalog table path joined with the license key path relative to a row.
    aContext.setAccessRuleOnNode(
        AddonsAdaptationPaths._addonCatalogPath.add(AddonsAdaptationPaths._addonCatalog_licenseKeyPath),
        licenseKeyRule);
  }

  @Override
  public boolean isDependentOnReservedHome() {
    return true;
  }

  @Override
  public boolean isSchemaToCompileInOneShot() {
    return true;
  }

  @Override
  public boolean isNotConcernedByIncrementalValidation() {
    // Returning false means incremental validation does apply to this schema.
    return false;
  }

}
