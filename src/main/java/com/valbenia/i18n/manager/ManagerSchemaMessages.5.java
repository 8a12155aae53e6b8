package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds the class loader constant and a set of getters that build user message
 * references for table actions, tree creation and views configuration messages.
 */
@EBXInternalAPI
public final class ManagerSchemaMessages {

  /**
   * Every reference built in this class is handed this loader together with the bundle name, so
   * message lookups go through the loader that loaded this class rather than one chosen by the
   * caller. It is captured once when the class initializes and shared by all getters.
   */
  public static final ClassLoader CLASS_LOADER =
      ManagerSchemaMessages.class.getClassLoader();

  /**
   * Each getter maps its name to a message key. Underscores become dots and every segment after
   * the first starts lower-case. For example, get_Table_Action_Export_IsOmitXMLComment_Label gives
   * "Table.action.export.isOmitXMLComment.label", while "Table" keeps its capital. Renaming a
   * getter does not change its key, because the key is a separate literal. Each call builds a new
   * reference and nothing is cached, so callers may keep or discard the result freely.
   */
  public static UserMessageRef get_Table_Action_Export_IsOmitXMLComment_Label() {
    // The argument array is empty, so the message text is used without substitution values. This
    // holds for every getter in this class.
    final Object[] ps = new Object[] {};
    // The key must match an entry in the bundle named on the next line; that bundle name is the
    // same literal in every getter, so editing it in one place only would send that one key to a
    // different bundle.
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isOmitXMLComment.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Description and label keys come in pairs for most options, differing only in the last segment.
   * A getter for one half of a pair does not imply the other exists; for example the export
   * omit-XML-comment option has only a label getter.
   */
  public static UserMessageRef get_Table_Action_Export_IsSessionDependingDisplay_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isSessionDependingDisplay.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Export_IsSessionDependingDisplay_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isSessionDependingDisplay.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Export_IsTechDataIncluded_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isTechDataIncluded.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Export_IsTechDataIncluded_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.export.isTechDataIncluded.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Import option texts start here. They share the "Table.action.import" prefix, distinct from the
   * "Table.action.export" prefix above, so a key moved between the two groups needs its prefix
   * changed as well as its getter name.
   */
  public static UserMessageRef get_Table_Action_Import_BlockingConstraints_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.blockingConstraints.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_BlockingConstraints_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.blockingConstraints.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_FileName_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.fileName.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_FileName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.fileName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_IsComputedValuesIncluded_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isComputedValuesIncluded.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_IsComputedValuesIncluded_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isComputedValuesIncluded.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_IsInheritanceEnabled_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isInheritanceEnabled.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_IsInheritanceEnabled_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.isInheritanceEnabled.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_MissingIsNull_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.missingIsNull.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_Import_MissingIsNull_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.import.missingIsNull.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The "importExport" segment marks CSV options shared by both directions. These keys sit under
   * one prefix instead of being duplicated under import and export.
   */
  public static UserMessageRef get_Table_Action_ImportExport_CsvEncoding_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvEncoding.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_ImportExport_CsvEncoding_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvEncoding.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_ImportExport_CsvListSeparator_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvListSeparator.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_ImportExport_CsvListSeparator_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvListSeparator.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_ImportExport_CsvSeparator_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvSeparator.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Table_Action_ImportExport_CsvSeparator_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "Table.action.importExport.csvSeparator.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Tree creation keys use the "TreeCreationContext" root. Unlike the table keys, the first
   * segment is the context name itself, still kept with its capital letter.
   */
  public static UserMessageRef get_TreeCreationContext_AdaptationName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.adaptationName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Keys ending in "mandatory.errorMessage" add one more segment after the field name. The getter
   * name mirrors that with "_Mandatory_ErrorMessage", following the same underscore-to-dot rule.
   * Only the adaptation name, schema name and schema repository have such keys. The module name
   * has a label alone.
   */
  public static UserMessageRef get_TreeCreationContext_AdaptationName_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.adaptationName.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TreeCreationContext_ModuleName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.moduleName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TreeCreationContext_SchemaName_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaName.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TreeCreationContext_SchemaName_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaName.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TreeCreationContext_SchemaRepository_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaRepository.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TreeCreationContext_SchemaRepository_Mandatory_ErrorMessage() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "TreeCreationContext.schemaRepository.mandatory.errorMessage",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Views configuration keys start here under the "ViewsConfigurationContext" root. The getters
   * are ordered alphabetically by key, which keeps paired description and label getters next to
   * each other.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Documentation_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.documentation.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Documentation_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.documentation.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Group_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.group.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Group_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.group.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The advanced-properties key has only a label. It groups other hierarchy options rather than
   * describing a single setting.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AdvancedProperties_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.advancedProperties.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Long option names are kept whole in both the getter name and the key.
   * "AllowIncompleteTernaryJointLinkDimension" becomes "allowIncompleteTernaryJointLinkDimension",
   * with only the first letter lowered.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AllowIncompleteTernaryJointLinkDimension_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.allowIncompleteTernaryJointLinkDimension.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_AllowIncompleteTernaryJointLinkDimension_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.allowIncompleteTernaryJointLinkDimension.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Hierarchy keys take a third segment, "hierarchy", before the option name. For example,
   * get_ViewsConfigurationContext_Hierarchy_Dimension_Label gives
   * "ViewsConfigurationContext.hierarchy.dimension.label".
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_Dimension_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.dimension.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_Dimension_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.dimension.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Boolean hierarchy options keep their "is" prefix in the key, as in "isChildrenCountDetection".
   * The key segment is the option name with its first letter lowered, not a shortened form.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsChildrenCountDetection_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isChildrenCountDetection.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsChildrenCountDetection_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isChildrenCountDetection.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDetectingCycle_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDetectingCycle.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDetectingCycle_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDetectingCycle.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingChildrenOfFilteredNodes_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingChildrenOfFilteredNodes.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingChildrenOfFilteredNodes_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingChildrenOfFilteredNodes.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingOrphans_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingOrphans.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsDisplayingOrphans_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isDisplayingOrphans.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsLeafDetection_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isLeafDetection.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsLeafDetection_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isLeafDetection.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPopup_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPopup.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPopup_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPopup.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruned_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruned.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruned_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruned.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruningRecursiveOrphanLeaves_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruningRecursiveOrphanLeaves.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_IsPruningRecursiveOrphanLeaves_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.isPruningRecursiveOrphanLeaves.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * This key has a label only, with no description partner.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_NotRecommendedAllow_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.notRecommendedAllow.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * Root node options nest one level deeper under "rootNodeConfiguration". That gives five
   * dot-separated segments, as in
   * "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.isDisplayingRootNode.description".
   * The getter name carries the same five parts joined by underscores.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_IsDisplayingRootNode_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.isDisplayingRootNode.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_IsDisplayingRootNode_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.isDisplayingRootNode.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * "RootNodeLabel_Label" repeats the word on purpose. The first part names the option, the root
   * node label; the second is the usual label suffix. Removing either one changes the key, which
   * becomes "rootNodeLabel.label".
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_RootNodeLabel_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.rootNodeLabel.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_RootNodeConfiguration_RootNodeLabel_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.rootNodeConfiguration.rootNodeLabel.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  /**
   * The toolbar key is the last entry in the alphabetical order. New hierarchy getters placed by
   * key order keep each description next to its label.
   */
  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_ToolbarHierarchyTop_Description() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.toolbarHierarchyTop.description",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_ViewsConfigurationContext_Hierarchy_ToolbarHierarchyTop_Label() {
    final Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        "ViewsConfigurationContext.hierarchy.toolbarHierarchyTop.label",
        "com.valbenia.i18n.manager.managerSchemaMessages", ps, CLASS_LOADER);
  }

}
