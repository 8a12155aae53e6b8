/*
 * Configures the schema behind the scripting-log dataset. It supplies the dataset label and
 * documentation link. It flags the schema as tied to a reserved home, compiled in one shot, and
 * kept out of both incremental validation and dataset validation. In defineExtensions it locks
 * down the Function log table: the table becomes read-only, the built-in services that would add,
 * copy, import or rearrange records are disabled, and the two clear services are registered for
 * removing log entries.
 */
package com.valbenia.dsl.log.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.log.service.ClearAllScriptLogServiceDeclaration;
import com.valbenia.dsl.log.service.ClearScriptLogFromDateServiceDeclaration;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinkToDocumentationContext;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.AccessRule;
import com.valbenia.service.ServiceKey;
import com.valbenia.userservice.permission.ServicePermissionRule;

@EBXReflection
public final class ScriptLogExtensions extends SchemaExtensionsForAdvancedIntegration {

  @Override
  public UserMessage getDataSetLabel(AdaptationReference aDataSetKey) {
    return CoreMessages.get_Scripting_Log_Dataset_Label();
  }

  @Override
  public LinkToDocumentation getLinkToDocumentation(LinkToDocumentationContext aContext) {
    return LinksToDocumentationAdvanced.DSL.CORE_LOGUNIT;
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
    return true;
  }

  /**
   * Returns true whatever dataset is passed, so validation is refused on every dataset built on
   * this schema.
   */
  @Override
  public boolean isForbiddenToValidateDataSet(Adaptation aDataSet) {
    return true;
  }

  /**
   * Only the Function table is configured here; another log table would need its own
   * setLogTableAccess call with its path.
   */
  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {

    // Functions logs
    setLogTableAccess(aContext, ScriptLogPaths._Log_Function.getPathInSchema());
  }

  /**
   * Applies read-only access to the table node and every node under it, then disables seven
   * standard table services on the same path. Last, it registers both clear services, which are
   * the way this code offers to remove log records.
   */
  private static void setLogTableAccess(SchemaExtensionsContext aContext, Path aTablePath) {
    // Nobody can edit in Table
    aContext.setAccessRuleOnNodeAndAllDescendants(
        aTablePath, false, AccessRule.ALWAYS_READ_ONLY);

    // Disable editing services
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.CREATE, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.MASSDELETE, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.DUPLICATE, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.IMPORT_FROM_CSV, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.IMPORT_FROM_XML, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.HIERARCHY_EDIT_LINK_RECORD, ServicePermissionRule.ALWAYS_DISABLED);
    aContext.setServicePermissionRuleOnNode(
        aTablePath, ServiceKey.HIERARCHY_MASS_MOVE, ServicePermissionRule.ALWAYS_DISABLED);

    // Register clear services
    aContext.registerUserService(new ClearAllScriptLogServiceDeclaration());
    aContext.registerUserService(new ClearScriptLogFromDateServiceDeclaration());
  }
}
