package com.valbenia.i18n.manager;
import com.valbenia.build.EBXInternalAPI;

/**
 * Keys of the entries of the UI message resource bundle, along with the bundle's
 * base name and the class loader used to load it.
 */
@EBXInternalAPI
public final class UiMessages
{
  //  ----------------------------------------
  //  I18N
  //  ----------------------------------------

  /**
   * The resource bundle base name: {@value}.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.uiMessages";

  /**
   * The {@linkplain ClassLoader} used to load the resource bundle for {@linkplain UiMessages}
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  //  ----------------------------------------
  //  Static XHTML pages
  //  ----------------------------------------

  public static final String PEmail = "Email";

  /**
   * Each value is a key of the bundle named by BASE_NAME, and lookup matches the whole string,
   * case included. Changing a value therefore needs the same change in every locale file of the
   * bundle. These are compile-time constants, so Java copies them into the classes that use them.
   * A class compiled against an old value keeps that value until it is recompiled. If the bundle
   * is read with ResourceBundle.getString, a key absent from it throws MissingResourceException
   * rather than returning null.
   */
  public static final String PTIBCOCloud_LoggedOut_Title = "TIBCOCloud.loggedOut.title";
  public static final String PTIBCOCloud_LoggedOut_Description = "TIBCOCloud.loggedOut.description";   
  public static final String PTIBCOCloud_TimeOut_Title = "TIBCOCloud.timeOut.title";
  public static final String PTIBCOCloud_TimeOut_Description = "TIBCOCloud.timeOut.description";  
  public static final String PTIBCOCloud_Button_Settings = "TIBCOCloud.button.settings";

  //  ----------------------------------------
  //  Global
  //  ----------------------------------------

  public static final String PUIBreadcrumb_Button = "UIBreadcrumb.button";

  /**
   * This key sits under the "UIBreadcrumb" prefix, as on line 42. It must match the bundle entry
   * exactly.
   */
  public static final String PUIBreadcrumb_ViewHistory_CustomLabel = "UIBreadcrumb.viewHistory.customLabel";
  
  public static final String PUICommon_Label = "UICommon.label";

  public static final String PUICommon_Id = "UICommon.id";

  public static final String PUICommon_Request_Invalid = "UICommon.request.invalid";
  
  public static final String PUICommon_Button_Apply = "UICommon.button.apply";

  public static final String PUICommon_Button_Submit = "UICommon.button.submit";

  public static final String PUICommon_Button_Close = "UICommon.button.close";

  public static final String PUICommon_Button_Help = "UICommon.button.help";

  public static final String PUICommon_Button_ContextSensitiveHelp = "UICommon.button.contextSensitiveHelp";

  public static final String PUICommon_Button_Next = "UICommon.button.next";

  public static final String PUICommon_Button_Back = "UICommon.button.back";

  public static final String PUICommon_Button_Finish = "UICommon.button.finish";

  public static final String PUICommon_Button_Cancel = "UICommon.button.cancel";

  public static final String PUICommon_Button_Create = "UICommon.button.create";

  public static final String PUICommon_Button_Duplicate = "UICommon.button.duplicate";
  
  public static final String PUICommon_Button_Refresh = "UICommon.button.refresh";
  
  public static final String PUICommon_Button_Open = "UICommon.button.open";
  
  public static final String PUICommon_Button_Edit = "UICommon.button.edit";
  
  public static final String PUICommon_Button_Copy = "UICommon.button.copy";

  public static final String PUICommon_Button_Paste = "UICommon.button.paste";
  
  public static final String PUICommon_Button_Remove = "UICommon.button.remove";
  
  public static final String PUICommon_Button_Delete = "UICommon.button.delete";

  public static final String PUICommon_Button_Find = "UICommon.button.find";

  /**
   * Dots in a key carry no hierarchy. "UICommon.button.find" and this longer key are two unrelated
   * flat entries. Removing one does not affect the other.
   */
  public static final String PUICommon_Button_Find_Next = "UICommon.button.find.next";

  public static final String PUICommon_Button_Find_Previous = "UICommon.button.find.previous";
  
  public static final String PUICommon_Button_Revert = "UICommon.button.revert";

  public static final String PUICommon_Button_Reset = "UICommon.button.reset";
  
  public static final String PUICommon_Button_Reload = "UICommon.button.reload";
  
  public static final String PUICommon_Button_Load = "UICommon.button.load";
  
  public static final String PUICommon_Button_Add = "UICommon.button.add";

  public static final String PUICommon_Button_Save = "UICommon.button.save";
  
  public static final String PUICommon_Button_SaveAsEllipsis = "UICommon.button.saveAsEllipsis";

  public static final String PUICommon_Button_MoveAllRight = "UICommon.button.moveAllRight";
  
  public static final String PUICommon_Button_MoveRight = "UICommon.button.moveRight";
  
  public static final String PUICommon_Button_MoveDown = "UICommon.button.moveDown";
  
  public static final String PUICommon_Button_MoveBottom = "UICommon.button.moveBottom";
  
  public static final String PUICommon_Button_MoveAllLeft = "UICommon.button.moveAllLeft";
  
  public static final String PUICommon_Button_MoveLeft = "UICommon.button.moveLeft";
  
  public static final String PUICommon_Button_MoveUp = "UICommon.button.moveUp";
  
  public static final String PUICommon_Button_MoveTop = "UICommon.button.moveTop";
  
  public static final String PUICommon_Button_FullscreenOn = "UICommon.button.fullscreenOn";

  public static final String PUICommon_Button_FullscreenOff = "UICommon.button.fullscreenOff";
  
  /**
   * This key uses the "menu" segment rather than "button". It is a different entry from
   * "UICommon.button.edit" on line 78, and the two may carry different text.
   */
  public static final String PUICommon_Menu_Edit = "UICommon.menu.edit";

  public static final String PUICommon_Button_Logout = "UICommon.button.logout";

  public static final String PUICompare_Adaptation_Title = "UICompare.adaptation.title";

  public static final String PUICompare_Adaptation_TitleVsTitle = "UICompare.adaptation.titleVsTitle";

  public static final String PUICompare_Archive_Subtitle = "UICompare.archive.subtitle";
  
  public static final String PUICompare_Extra = "UICompare.extra";

  public static final String PUICompare_DataSpace_Title = "UICompare.dataSpace.title";

  public static final String PUICompare_DataSpace_Text = "UICompare.dataSpace.text";

  public static final String PUICompare_DataSpace_SelectTarget = "UICompare.dataSpace.selectTarget";

  /**
   * This key extends the one on line 144 with a dot. Both are independent entries, so each must
   * exist in the bundle.
   */
  public static final String PUICompare_DataSpace_SelectTarget_DataSpace = "UICompare.dataSpace.selectTarget.dataSpace";
  
  public static final String PUICompare_DataSpace_Compare_MissingArgument = "UICompare.dataSpace.compare.missingArgument";

  public static final String PUICompare_Computing_Default = "UICompare.computing.default";
  
  public static final String PUICompare_Computing_Import = "UICompare.computing.import";

  public static final String PUICompare_Computing_Error_TargetFatalError = "UICompare.computing.error.targetFatalError";

  public static final String PUICompare_Computing_Error_TargetNotFound = "UICompare.computing.error.targetNotFound";

  public static final String PUICompare_Computing_Error_SourceFatalError = "UICompare.computing.error.sourceFatalError";

  public static final String PUICompare_Computing_Error_SourceNotFound = "UICompare.computing.error.sourceNotFound";

  public static final String PUICompare_Confirm_Merge = "UICompare.confirm.merge";
  
  /**
   * This key is a separate entry from the merge key above it, not a child of it.
   */
  public static final String PUICompare_Confirm_Merge_Uncheck = "UICompare.confirm.merge.uncheck";
  
  /**
   * Each compare filter has a Show key and a Hide key, and ShowAll stands on its own. A new filter
   * following this pattern needs two new constants and two bundle entries.
   */
  public static final String PUICompare_Filter_Created_Show = "UICompare.filter.created.show";

  public static final String PUICompare_Filter_Created_Hide = "UICompare.filter.created.hide";

  public static final String PUICompare_Filter_Deleted_Show = "UICompare.filter.deleted.show";

  public static final String PUICompare_Filter_Deleted_Hide = "UICompare.filter.deleted.hide";

  public static final String PUICompare_Filter_Conflicts_Show = "UICompare.filter.conflicts.show";

  public static final String PUICompare_Filter_Conflicts_Hide = "UICompare.filter.conflicts.hide";

  public static final String PUICompare_Filter_Delta_Show = "UICompare.filter.delta.show";

  public static final String PUICompare_Filter_Delta_Hide = "UICompare.filter.delta.hide";
  
  public static final String PUICompare_Filter_ExtraOnLeft_Show = "UICompare.filter.extraOnLeft.show";

  public static final String PUICompare_Filter_ExtraOnLeft_Hide = "UICompare.filter.extraOnLeft.hide";
  
  public static final String PUICompare_Filter_ExtraOnRight_Show = "UICompare.filter.extraOnRight.show";

  public static final String PUICompare_Filter_ExtraOnRight_Hide = "UICompare.filter.extraOnRight.hide";
  
  public static final String PUICompare_Filter_ShowAll = "UICompare.filter.showAll";

  public static final String PUIAjaxComponent_Component_Undefined = "UIAjaxComponent.component.undefined";

  public static final String PUIAjaxComponent_Name_Undefined = "UIAjaxComponent.name.undefined";

  public static final String PUIAdaptationTabs_Option_Infos = "UIAdaptationTabs.option.infos";

  public static final String PUIAdaptationTabs_Option_Data = "UIAdaptationTabs.option.data";

  public static final String PUIAdaptationTabs_Option_Permissions = "UIAdaptationTabs.option.permissions";

  public static final String PUIAdaptationInformation_Actions_EditHistory = "UIAdaptationInformation.actions.editHistory";

  public static final String PUIAdaptationInformation_Actions_EditPermissions = "UIAdaptationInformation.actions.editPermissions";
  
  public static final String PUIAdaptationInformation_Actions_EditInformations = "UIAdaptationInformation.actions.editInformations";
  
  public static final String PUIAdaptationInformation_Actions_EditValues = "UIAdaptationInformation.actions.editValues";
  
  public static final String PUIAdaptationInformation_Ower = "UIAdaptationInformation.ower";

  public static final String PUIAdaptationTreeDuplicate_Title = "UIAdaptationTreeDuplicate.title";
  
  public static final String PUIAdaptationTreeCreation_SchemaRepository_Title = "UIAdaptationTreeCreation.schemaRepository.title";
  
  public static final String PUIAdaptationTreeCreation_SchemaPublication_Title = "UIAdaptationTreeCreation.schemaPublication.title";

  public static final String PUIAdaptationTreeCreationMenu_Title = "UIAdaptationTreeCreationMenu.title";

  public static final String PUIAdaptationTreeCreationMenu_Text = "UIAdaptationTreeCreationMenu.text";

  public static final String PUIAdaptationTreeCreationMenu_Intro = "UIAdaptationTreeCreationMenu.intro";

  public static final String PUIAdaptationTreeCreationMenu_SchemaRepository_Title = "UIAdaptationTreeCreationMenu.schemaRepository.title";

  public static final String PUIAdaptationTreeCreationMenu_SchemaRepository_Text = "UIAdaptationTreeCreationMenu.schemaRepository.text";

  /**
   * This key has a capital "S" in "SchemaRepository", while the other keys of this menu use lower
   * case there. Because lookup is case-sensitive, the bundle entry must use the same capital.
   * Changing only one side breaks the lookup.
   */
  public static final String PUIAdaptationTreeCreationMenu_SchemaRepository_Comment = "UIAdaptationTreeCreationMenu.SchemaRepository.comment";

  public static final String PUIAdaptationTreeCreationMenu_SchemaRepository_NoFile = "UIAdaptationTreeCreationMenu.schemaRepository.noFile";

  public static final String PUIAdaptationTreeCreationMenu_SchemaPublication_Title = "UIAdaptationTreeCreationMenu.schemaPublication.title";

  public static final String PUIAdaptationTreeCreationMenu_SchemaPublication_Text = "UIAdaptationTreeCreationMenu.schemaPublication.text";
  
  public static final String PUIAdaptationTreeCreationMenu_SchemaPublication_Comment = "UIAdaptationTreeCreationMenu.schemaPublication.comment";

  public static final String PUIAdaptationTreeCreationMenu_SchemaPublication_NoPublication = "UIAdaptationTreeCreationMenu.schemaPublication.noPublication";

  /**
   * "SchemaPathInModule" and "Title" are capitalised in this key, but line 242 spells the same
   * segment "schemaPathInModule". Both strings must stay exactly as the bundle has them, since
   * they are distinct keys to a case-sensitive lookup.
   */
  public static final String PUIAdaptationTreeCreationMenu_SchemaPathInModule_Title = "UIAdaptationTreeCreationMenu.SchemaPathInModule.Title";

  public static final String PUIAdaptationTreeCreationMenu_SchemaPathInModule_Text = "UIAdaptationTreeCreationMenu.schemaPathInModule.text";

  public static final String PUIAdaptationTreeCreationMenu_SchemaPathInModule_Comment = "UIAdaptationTreeCreationMenu.schemaPathInModule.comment";

  /**
   * This key is capitalised the same way as line 240. Its bundle entry must match that casing
   * exactly.
   */
  public static final String PUIAdaptationTreeCreationMenu_SchemaPathInModule_NoModule = "UIAdaptationTreeCreationMenu.SchemaPathInModule.NoModule";

    
  /**
   * This prefix has no dot between "Creation" and "SchemaPathInModule". So these keys are separate
   * from the "UIAdaptationTreeCreationMenu.SchemaPathInModule" keys above, and each needs its own
   * bundle entry.
   */
  public static final String PUIAdaptationTreeCreationSchemaPathInModule_Title = "UIAdaptationTreeCreationSchemaPathInModule.title";
  
  public static final String PUIAdaptationTreeCreationSchemaPathInModule_Instruction = "UIAdaptationTreeCreationSchemaPathInModule.instruction";
  
  public static final String PUIAdaptationTreeCreationSchemaPathInModule_Processing_Text = "UIAdaptationTreeCreationSchemaPathInModule.processing.text";
  
  /**
   * "NoSchemaDefined" starts with a capital letter, unlike the lower-case last segments of its
   * neighbours. Keep the bundle entry in the same form.
   */
  public static final String PUIAdaptationTreeCreationSchemaPathInModule_NoSchemaDefined  = "UIAdaptationTreeCreationSchemaPathInModule.NoSchemaDefined";

  /**
   * These keys continue the "UIAdaptationTreeCreation" group from lines 214 and 216. Order within
   * this class has no effect on lookup, so constants can be grouped or moved freely. Their strings
   * must not change.
   */
  public static final String PUIAdaptationTreeCreation_SchemaRepository_Subtitle = "UIAdaptationTreeCreation.schemaRepository.subtitle";
  
  public static final String PUIAdaptationTreeCreation_SchemaRepository_Processing_Text = "UIAdaptationTreeCreation.schemaRepository.processing.text";
  
  public static final String PUIAdaptationTreeCreation_SchemaPublication_Subtitle = "UIAdaptationTreeCreation.schemaPublication.subtitle";

  public static final String PUIAdaptationTreeCreation_SchemaPublication_Processing_Text = "UIAdaptationTreeCreation.schemaPublication.processing.text";
  
  public static final String PUIAdaptationTreeCreationFinalStep_Title = "UIAdaptationTreeCreationFinalStep.title";

  public static final String PUIAdaptationTreeCreationDMAFinalStep_Title = "UIAdaptationTreeCreationDMAFinalStep.title";

  public static final String PUIAdaptationTreeCreationFinalStep_NoRootType_Subtitle = "UIAdaptationTreeCreationFinalStep.noRootType.subtitle";
  
  public static final String PUIAdaptationTreeCreationFinalStep_NoRootType_Code = "UIAdaptationTreeCreationFinalStep.noRootType.code";
  
  public static final String PUIAdaptationTreeCreationFinalStep_NoRootType_Todo = "UIAdaptationTreeCreationFinalStep.noRootType.todo";

  public static final String PUIAdaptationTreeCreationFinalStep_Errors_Subtitle = "UIAdaptationTreeCreationFinalStep.errors.subtitle";

  public static final String PUIAdaptationTreeCreationFinalStep_Errors_Bottom = "UIAdaptationTreeCreationFinalStep.errors.bottom";
  
  public static final String PUIAdaptationTreeCreationFinalStep_Wait_Label = "UIAdaptationTreeCreationFinalStep.wait.label";
  
  public static final String PUIAdaptationTreeCreationFinalStep_Ok_Reference_Comment = "UIAdaptationTreeCreationFinalStep.ok.reference.comment";
  
  public static final String PUIAdaptationTreeCreationFinalStep_Success = "UIAdaptationTreeCreationFinalStep.success";
  
  public static final String PUIAdaptationTreeCreationFinalStep_Failure = "UIAdaptationTreeCreationFinalStep.failure";
  
  public static final String PUIAssociationNode_Action_Attach_Title = "UIAssociationNode.action.attach.title";

  public static final String PUIAssociationNode_Action_Attach_Description = "UIAssociationNode.action.attach.description";

  public static final String PUIAssociationNode_Action_Attach_Confirm = "UIAssociationNode.action.attach.confirm";

  public static final String PUIAssociationNode_Action_Attach_Button_DoAttach = "UIAssociationNode.action.attach.button.doAttach";
  
  public static final String PUIAssociationNode_Action_Detach_Title = "UIAssociationNode.action.detach.title";
  
  public static final String PUIAssociationNode_Action_Detach_Description = "UIAssociationNode.action.detach.description";
  
  public static final String PUIAssociationNode_Action_Detach_Confirm = "UIAssociationNode.action.detach.confirm";
  
  public static final String PUIAssociationNode_Action_Delete_Title = "UIAssociationNode.action.delete.title";
  
  public static final String PUIAssociationNode_Action_Delete_Confirm = "UIAssociationNode.action.delete.confirm";
  
  public static final String PUIAssociationNode_Action_Duplicate_Title = "UIAssociationNode.action.duplicate.title";
  
  public static final String PUIAssociationNode_Action_Move_Title = "UIAssociationNode.action.move.title";
  
  public static final String PUIAssociationNode_Action_Move_Description = "UIAssociationNode.action.move.description";
  
  public static final String PUIAssociationNode_Action_Move_TitleForPermission = "UIAssociationNode.action.move.titleForPermission";
  
  public static final String PUIAssociationNode_Action_Move_Confirm = "UIAssociationNode.action.move.confirm";
  
  public static final String PUIAssociationNode_Action_Move_Button_DoMove = "UIAssociationNode.action.move.button.doMove";
  
  public static final String PUIAssociationNode_AttachForm_RecordToAttachSelector = "UIAssociationNode.attachForm.recordToAttachSelector";
  
  public static final String PUIChangePassword_Title = "UIChangePassword.title";

  public static final String PUIChangePassword_Text = "UIChangePassword.text";

  /**
   * The keys in this block use lower case with underscores in their last segments, unlike the
   * camel case elsewhere in this class. They must keep that spelling so they match the bundle.
   */
  public static final String PD3_Delivery_Status_Global_P1_not_initialized = "D3.delivery.status.global.p1_not_initialized";

  public static final String PD3_Delivery_Status_Global_P1_in_progress = "D3.delivery.status.global.p1_in_progress";

  public static final String PD3_Delivery_Status_Global_P2_commit = "D3.delivery.status.global.p2_commit";

  public static final String PD3_Delivery_Status_Global_P2_rollback = "D3.delivery.status.global.p2_rollback";

  /**
   * These detailed status keys add a "federation" segment before the status word. They do not
   * share entries with the global status keys above.
   */
  public static final String PD3_Delivery_Status_Detailed_Federation_Aborted = "D3.delivery.status.detailed.federation.aborted";

  public static final String PD3_Delivery_Status_Detailed_Federation_Failed = "D3.delivery.status.detailed.federation.failed";

  public static final String PD3_Delivery_Status_Detailed_Federation_In_progress = "D3.delivery.status.detailed.federation.in_progress";

  public static final String PD3_Delivery_Status_Detailed_Federation_Success = "D3.delivery.status.detailed.federation.success";

  public static final String PD3_Delivery_Status_Detailed_Federation_Waiting = "D3.delivery.status.detailed.federation.waiting";
  
  public static final String PD3_Delivery_Status_Detailed_P1_failure = "D3.delivery.status.detailed.p1_failure";

  public static final String PD3_Delivery_Status_Detailed_P1_in_progress = "D3.delivery.status.detailed.p1_in_progress";

  public static final String PD3_Delivery_Status_Detailed_P1_success = "D3.delivery.status.detailed.p1_success";

  public static final String PD3_Delivery_Status_Detailed_P2_aborted = "D3.delivery.status.detailed.p2_aborted";

  public static final String PD3_Delivery_Status_Detailed_P2_failure = "D3.delivery.status.detailed.p2_failure";

  public static final String PD3_Delivery_Status_Detailed_P2_success = "D3.delivery.status.detailed.p2_success";

  /**
   * The two delivery mode keys sit under the same "D3.delivery" prefix as the status keys. Only
   * the "mode" segment sets them apart.
   */
  public static final String PD3_Delivery_Mode_Cluster = "D3.delivery.mode.cluster";

  public static final String PD3_Delivery_Mode_Federation = "D3.delivery.mode.federation";

  public static final String PUIAccessRightsForm_PaneTitle_Restricted = "UIAccessRightsForm.paneTitle.restricted";

  public static final String PUIAccessRightsForm_PaneTitle_Tables = "UIAccessRightsForm.paneTitle.tables";
 
  /**
   * This key has its own "UIAccessDenied" prefix, although it is declared among the access-rights
   * form keys. Where a constant is declared does not matter; only its string does.
   */
  public static final String PUIAccessDenied_Title = "UIAccessDenied.title";

  public static final String PUIAccessDenied_Reason = "UIAccessDenied.reason";
  
  public static final String PUIAccessRightsForm_Pane_Services_Tabs_Custom = "UIAccessRightsForm.pane.services.tabs.custom";

  public static final String PUIAccessRightsForm_Pane_Services_Tabs_Builtin = "UIAccessRightsForm.pane.services.tabs.builtin";

  public static final String PUIAccessRightsForm_Pane_Services_DefaultDisabled = "UIAccessRightsForm.pane.services.defaultDisabled";

  public static final String PUIAccessRightsForm_Pane_Services_DefaultEnabled = "UIAccessRightsForm.pane.services.defaultEnabled";

  public static final String PUIAccessRightsForm_Pane_Services_Enabled = "UIAccessRightsForm.pane.services.enabled";

  public static final String PUIAccessRightsForm_Pane_Services_Disabled = "UIAccessRightsForm.pane.services.disabled";
  
  /**
   * The entity selection type keys share this key as a prefix, but each one is a separate entry
   * that the bundle must hold.
   */
  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType = "UIAccessRightsForm.pane.services.entitySelectionType";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_Dataspace = "UIAccessRightsForm.pane.services.entitySelectionType.dataspace";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_Dataset = "UIAccessRightsForm.pane.services.entitySelectionType.dataset";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_DatasetNode = "UIAccessRightsForm.pane.services.entitySelectionType.datasetNode";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_SingleRecord = "UIAccessRightsForm.pane.services.entitySelectionType.singleRecord";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_TableView = "UIAccessRightsForm.pane.services.entitySelectionType.tableView";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_Association = "UIAccessRightsForm.pane.services.entitySelectionType.association";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_AssociationRecord = "UIAccessRightsForm.pane.services.entitySelectionType.associationRecord";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_Hierarchy = "UIAccessRightsForm.pane.services.entitySelectionType.hierarchy";

  public static final String PUIAccessRightsForm_Pane_Services_EntitySelectionType_HierarchyNode = "UIAccessRightsForm.pane.services.entitySelectionType.hierarchyNode";

  public static final String PUIAccessRightsForm_Pane_Services_SubTabs_ChildDataspace = "UIAccessRightsForm.pane.services.subTabs.childDataspace";

  public static final String PUIAccessRightsForm_Pane_Services_SubTabs_CurrentDataspace = "UIAccessRightsForm.pane.services.subTabs.currentDataspace";

  public static final String PUIAccessRightsForm_Pane_Services_Item_ActivateInstance_Description = "UIAccessRightsForm.pane.services.item.activateInstance.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_DeleteInstance_Description = "UIAccessRightsForm.pane.services.item.deleteInstance.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_CreatePerspective_Description = "UIAccessRightsForm.pane.services.item.createPerspective.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_CreateDuplicate_Description = "UIAccessRightsForm.pane.services.item.createDuplicate.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_CreateChild_Description = "UIAccessRightsForm.pane.services.item.createChild.description";
  
  /**
   * These table permission keys add a "table" segment after "item". So they do not collide with
   * the instance-level item keys above them.
   */
  public static final String PUIAccessRightsForm_Pane_Services_Item_Table_CreateAllowed_Description = "UIAccessRightsForm.pane.services.item.table.createAllowed.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_Table_DeleteAllowed_Description = "UIAccessRightsForm.pane.services.item.table.deleteAllowed.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_Table_OccultAllowed_Description = "UIAccessRightsForm.pane.services.item.table.occultAllowed.description";

  public static final String PUIAccessRightsForm_Pane_Services_Item_Table_OverwriteAllowed_Description = "UIAccessRightsForm.pane.services.item.table.overwriteAllowed.description";
}
