package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every accessor builds a new UserMessageRefXML on each call, so callers never share an instance.
 * Each one pairs Severity.INFO with its own key, the common bundle
 * "com.valbenia.i18n.core" and an argument array. The class holds no state. Methods are
 * listed in ascending order of their key string, with uppercase letters sorting before lowercase
 * ones. That is why the "table.XMLContent" accessors come before "table.description".
 */
@EBXInternalAPI
public final class CoreMessages {

  /**
   * This is the form's description message and takes the slave name as its only argument. The
   * result-side unregister description further down uses a different key and takes no arguments,
   * so the two are not interchangeable.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Unregister_Description(
      java.lang.Object slaveName) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.form.unregister.description",
        "com.valbenia.i18n.core",
        new Object[] {slaveName});
  }

  /**
   * Accessors without parameters pass an empty array rather than null, so every reference carries
   * a non-null argument list.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Form_Unregister_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.form.unregister.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The operation value is the single positional argument. It is passed through untyped and
   * unchecked, so any object, including null, reaches the message as given.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Failed(
      java.lang.Object operation) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.data.failed",
        "com.valbenia.i18n.core",
        new Object[] {operation});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Data_Success() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.data.success",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Slave() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.header.slave",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Header_Status() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.header.status",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * This is the no-slave variant of the slave result messages and takes no arguments, unlike the
   * data failure message above it.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Slave_NoSlave() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.slave.noSlave",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Aborted() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.aborted",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * Unlike the form description above, this result description passes an empty argument array.
   * Adding a parameter here does not affect the form message.
   */
  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Master_DeleteBranch_Result_Unregister_Success() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.deleteBranch.result.unregister.success",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The argument array holds slave first and caseId second. Swapping the parameters or the array
   * entries changes which value fills each position of the message, and the compiler cannot catch
   * it because both are Object.
   */
  public static UserMessageRef get_D3_Services_Master_InitSubscription_Failed(
      java.lang.Object slave, java.lang.Object caseId) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.initSubscription.failed",
        "com.valbenia.i18n.core",
        new Object[] {slave, caseId});
  }

  /**
   * The signature and argument order match the initSubscription failure message: slave first, then
   * caseId. Keep the two in step so callers can pass the same values in the same order.
   */
  public static UserMessageRef get_D3_Services_Master_Unregister_Failed(
      java.lang.Object slave, java.lang.Object caseId) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.master.unregister.failed",
        "com.valbenia.i18n.core",
        new Object[] {slave, caseId});
  }

  /**
   * The master value is the only argument. The subscribe and unregister failure accessors below
   * follow the same single-argument shape under their own keys.
   */
  public static UserMessageRef get_D3_Services_Slave_Initialization_Failed(
      java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.initialization.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Initialization_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.initialization.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * This mirrors the initialization failure accessor with a different key. Each failure message on
   * the slave side takes only the master value.
   */
  public static UserMessageRef get_D3_Services_Slave_Subscribe_Failed(java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Subscribe_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * "subscribe.result.title" is a separate key that follows "subscribe.result" in key order. Both
   * take no arguments.
   */
  public static UserMessageRef get_D3_Services_Slave_Subscribe_Result_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.subscribe.result.title",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_D3_Services_Slave_Unregister_Failed(java.lang.Object master) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.unregister.failed",
        "com.valbenia.i18n.core",
        new Object[] {master});
  }

  public static UserMessageRef get_D3_Services_Slave_Unregister_Result() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.services.slave.unregister.result",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The call fits on one line because the key is short. It still uses the same severity, bundle
   * and empty argument array as the multi-line accessors.
   */
  public static UserMessageRef get_D3_Slave_Description() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.slave.description", "com.valbenia.i18n.core", new Object[] {});
  }

  public static UserMessageRef get_D3_Slave_Label() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.slave.label", "com.valbenia.i18n.core", new Object[] {});
  }

  public static UserMessageRef get_D3_Slave_TempVersion_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.slave.tempVersion.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The label takes versionName as its only argument, while the matching tempVersion description
   * takes none.
   */
  public static UserMessageRef get_D3_Slave_TempVersion_Label(java.lang.Object versionName) {
    return new UserMessageRefXML(
        Severity.INFO,
        "d3.slave.tempVersion.label",
        "com.valbenia.i18n.core",
        new Object[] {versionName});
  }

  public static UserMessageRef get_D3_Version_Description() {
    return new UserMessageRefXML(
        Severity.INFO, "d3.version.description", "com.valbenia.i18n.core", new Object[] {});
  }

  /**
   * As with the temporary version, only the label takes versionName and the description passes an
   * empty array.
   */
  public static UserMessageRef get_D3_Version_Label(java.lang.Object versionName) {
    return new UserMessageRefXML(
        Severity.INFO, "d3.version.label", "com.valbenia.i18n.core", new Object[] {versionName});
  }

  /**
   * The key segment "XMLContent" is case-sensitive and differs from the lowercase segments of the
   * neighbouring table keys. A change in case here gives a key that no longer matches the bundle
   * entry.
   */
  public static UserMessageRef get_DataModelPublications_Extensions_Table_XMLContent_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.XMLContent.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_XMLContent_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.XMLContent.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The extensions table uses the same field set of name, version and XMLContent, each with a
   * description and a label. Every accessor in this group passes an empty argument array.
   */
  public static UserMessageRef get_DataModelPublications_Extensions_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Name_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.name.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Name_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.name.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Version_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.version.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Extensions_Table_Version_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.extensions.table.version.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * This is the top-level label of the publications group. By key order it sits between the
   * "extensions" and "publication" entries.
   */
  public static UserMessageRef get_DataModelPublications_Label() {
    return new UserMessageRefXML(
        Severity.INFO, "dataModelPublications.label", "com.valbenia.i18n.core", new Object[] {});
  }

  /**
   * This key keeps the uppercase segments "DMA" and "DataModel". Because uppercase sorts first,
   * these accessors come before "dataModel.description" at the end of this group.
   */
  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_DataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.DataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_DataModel_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.DataModel.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * Method names do not map mechanically back to keys. This one resolves "DMA.currentVersion" with
   * a lowercase c, while the DMA_DataModel accessors above resolve "DMA.DataModel" with an
   * uppercase D. Copy the key string as it stands rather than rebuilding it from the method name.
   */
  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_CurrentVersion_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.currentVersion.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_DataModel_DMA_Version_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.DMA.version.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The "dataModel" field has a description accessor but no label accessor of its own. The DMA
   * entries above supply the labels under the dataModel segment.
   */
  public static UserMessageRef get_DataModelPublications_Publication_DataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.dataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Documentation_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.documentation.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Documentation_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.documentation.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Name_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.name.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_Name_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.name.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The "originalDataModel" keys come before "originalPublication" by key order. Only the data
   * model has a description accessor here. The publication has a label only.
   */
  public static UserMessageRef get_DataModelPublications_Publication_OriginalDataModel_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalDataModel.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_OriginalDataModel_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalDataModel.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Publication_OriginalPublication_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.publication.originalPublication.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  /**
   * The versions table accessors run in key order from "description" to "versionName". Each field
   * has a description and a label, and none takes arguments.
   */
  public static UserMessageRef get_DataModelPublications_Versions_Table_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_EntityMapping_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.entityMapping.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_EntityMapping_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.entityMapping.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Extensions_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.extensions.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Extensions_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.extensions.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_LinkToPublications_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.linkToPublications.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_LinkToPublications_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.linkToPublications.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_ModuleName_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.moduleName.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_ModuleName_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.moduleName.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Services_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.services.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Services_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.services.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_SrcPath_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.srcPath.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_SrcPath_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.srcPath.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Toolbars_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.toolbars.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_Toolbars_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.toolbars.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionDescription_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionDescription.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionDescription_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionDescription.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionKey_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionKey.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionKey_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionKey.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionName_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionName.description",
        "com.valbenia.i18n.core",
        new Object[] {});
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_VersionName_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "dataModelPublications.versions.table.versionName.label",
        "com.valbenia.i18n.core",
        new Object[] {});
  }
}
