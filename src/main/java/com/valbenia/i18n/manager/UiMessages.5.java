package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the "uiMessages" bundle. Each method pairs one fixed key with its arguments
 * and returns a new UserMessageRefXML on every call; nothing is cached or shared between calls.
 * The key literal, not the method name, is what gets resolved, so renaming a method is harmless
 * but editing a key string detaches it from its translated text.
 */
@EBXInternalAPI
public final class UiMessages {
  /**
   * Captured once when the class is initialised and passed to every message, so the bundle is
   * looked up through the loader that loaded UiMessages. The bundle resource has to be reachable
   * from that loader, whatever loader the calling code runs under.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();
  /**
   * Pattern for every argument-free message: an empty argument array, INFO severity, the key, and
   * the shared bundle name and loader. The method name is built from the key, with each segment
   * capitalised and joined by underscores.
   */
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_TableView() {
    // A zero-length array rather than null, so every message carries an argument array, even when
    // it has no arguments.
    Object[] ps=new Object[0];
    // The bundle name is repeated as a literal in every method. Changing it in one place leaves
    // the other messages pointing at the old bundle.
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.entitySelectionType.tableView","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_ActivateInstance_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.activateInstance.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_CreateChild_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.createChild.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_CreateDuplicate_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.createDuplicate.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_CreatePerspective_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.createPerspective.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_DeleteInstance_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.deleteInstance.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_Table_CreateAllowed_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.table.createAllowed.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_Table_DeleteAllowed_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.table.deleteAllowed.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_Table_OccultAllowed_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.table.occultAllowed.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Item_Table_OverwriteAllowed_Description() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.item.table.overwriteAllowed.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_SubTabs_ChildDataspace() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.subTabs.childDataspace","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_SubTabs_CurrentDataspace() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.subTabs.currentDataspace","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Tabs_Builtin() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.tabs.builtin","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Tabs_Custom() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.pane.services.tabs.custom","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_PaneTitle_Restricted() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.paneTitle.restricted","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAccessRightsForm_PaneTitle_Tables() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAccessRightsForm.paneTitle.tables","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationInformation_Actions_EditHistory() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationInformation.actions.editHistory","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationInformation_Actions_EditInformations() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationInformation.actions.editInformations","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationInformation_Actions_EditPermissions() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationInformation.actions.editPermissions","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationInformation_Actions_EditValues() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationInformation.actions.editValues","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * The key segment is "ower", exactly as the method name spells it; both must stay in step with
   * the bundle entry.
   */
  public static UserMessageRef get_UIAdaptationInformation_Ower() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationInformation.ower","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTabs_Option_Data() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTabs.option.data","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTabs_Option_Infos() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTabs.option.infos","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTabs_Option_Permissions() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTabs.option.permissions","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaPublication_Processing_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaPublication.processing.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaPublication_Subtitle() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaPublication.subtitle","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaPublication_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaPublication.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaRepository_Processing_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaRepository.processing.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaRepository_Subtitle() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaRepository.subtitle","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreation_SchemaRepository_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreation.schemaRepository.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationDMAFinalStep_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationDMAFinalStep.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Errors_Bottom() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.errors.bottom","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Errors_Subtitle() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.errors.subtitle","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * The only accessor here that takes a Throwable.
   */
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Failure(Throwable ex) {
    Object[] ps=new Object[0];
    // Uses a different constructor from the rest: no Severity argument is given, and the throwable
    // is passed next to the key. The argument array is still empty, so nothing from the exception
    // is supplied as a placeholder value.
    return new UserMessageRefXML("UIAdaptationTreeCreationFinalStep.failure",ex,"com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_NoRootType_Code() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.noRootType.code","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_NoRootType_Subtitle() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.noRootType.subtitle","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_NoRootType_Todo() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.noRootType.todo","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Ok_Reference_Comment() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.ok.reference.comment","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Success() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.success","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationFinalStep_Wait_Label() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationFinalStep.wait.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * This key and the next use "SchemaPathInModule.NoModule" and "SchemaPathInModule.Title" with
   * capital letters. The keys further down use "schemaPathInModule", yet the method names look the
   * same. Copy key strings from the literals, never rebuild them from method names.
   */
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPathInModule_NoModule() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.SchemaPathInModule.NoModule","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.SchemaPathInModule.Title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * Same case split as above: the key is "SchemaRepository.comment", while its siblings use
   * "schemaRepository". The method names hide the difference.
   */
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaRepository_Comment() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.SchemaRepository.comment","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_Intro() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.intro","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Comment() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPathInModule.comment","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPathInModule_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPathInModule.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPublication_Comment() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPublication.comment","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPublication_NoPublication() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPublication.noPublication","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPublication_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPublication.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaPublication_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaPublication.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaRepository_NoFile() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaRepository.noFile","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaRepository_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaRepository.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_SchemaRepository_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.schemaRepository.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationMenu_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationMenu.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * Takes one argument. Its position in the array is the placeholder index the bundle text refers
   * to.
   */
  public static UserMessageRef get_UIAdaptationTreeCreationSchemaPathInModule_NoSchemaDefined(Object value) {
    // The array length must equal the number of values passed; this message gets exactly one.
    Object[] ps=new Object[1];
    // Stored without checks or conversion: a null value goes into the array as null, and any
    // object is accepted as it is.
    ps[0]=value;
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationSchemaPathInModule.NoSchemaDefined","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationSchemaPathInModule_Instruction() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationSchemaPathInModule.instruction","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationSchemaPathInModule_Processing_Text() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationSchemaPathInModule.processing.text","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeCreationSchemaPathInModule_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeCreationSchemaPathInModule.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  public static UserMessageRef get_UIAdaptationTreeDuplicate_Title() {
    Object[] ps=new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UIAdaptationTreeDuplicate.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
  /**
   * Same one-argument pattern as the NoSchemaDefined accessor: the value becomes element 0 of the
   * argument array, and null is passed through unchanged.
   */
  public static UserMessageRef get_UIAjaxComponent_Component_Undefined(Object value) {
    Object[] ps=new Object[1];
    ps[0]=value;
    return new UserMessageRefXML(Severity.INFO,"UIAjaxComponent.component.undefined","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

}
