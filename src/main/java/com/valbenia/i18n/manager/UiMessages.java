package com.valbenia.i18n.manager;
import com.valbenia.build.EBXInternalAPI;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;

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
  /**
   * Each constant is a compile-time constant, so its string is copied into every class that reads
   * it. A changed value only reaches those classes once they are rebuilt as well. The value is the
   * message key; the field name is only a handle for it.
   */
  public static final String PUITableEditor_Raw_Add_Label = "UITableEditor.raw.add.label";
  /**
   * Most names map to their key the same way. Drop the leading P, turn each underscore into a dot,
   * and lowercase the first letter of every segment after the first. For example,
   * PUITableEditor_View_PrunedMode_Set gives "UITableEditor.view.prunedMode.set". This key and the
   * Unset key below form a set/unset pair.
   */
  public static final String PUITableEditor_View_PrunedMode_Set =
    "UITableEditor.view.prunedMode.set";
  public static final String PUITableEditor_Occurrence = "UITableEditor.occurrence";
  public static final String PUITableEditor_Filter_Search_Simple_AddBlockOption =
    "UITableEditor.filter.search.simple.addBlockOption";
  /**
   * The plural occurrences key is separate from the singular occurrence key above, so both must
   * exist.
   */
  public static final String PUITableEditor_Occurrences_List_Errors =
    "UITableEditor.occurrences.list.errors";
  public static final String PUITableEditor_SelectAndSort_Selection_SelectAllInView =
    "UITableEditor.selectAndSort.selection.selectAllInView";
  public static final String PUITableEditor_Filters = "UITableEditor.filters";
  public static final String PUITableEditor_Value_Table_Filtered =
    "UITableEditor.value.table.filtered";
  public static final String PUITableEditor_View_PrunedMode_Unset =
    "UITableEditor.view.prunedMode.unset";
  public static final String PUITableEditor_SelectAndSort_Menu_Tooltip =
    "UITableEditor.selectAndSort.menu.tooltip";
  public static final String PUITableEditor_SelectAndDisplay_Menu_Tooltip =
    "UITableEditor.selectAndDisplay.menu.tooltip";
  public static final String PUITableEditor_View_Show_Qty = "UITableEditor.view.show.qty";
  public static final String PUITableEditor_Filter_Search_SearchCriteria_FieldContains =
    "UITableEditor.filter.search.searchCriteria.fieldContains";
  public static final String PUITableEditor_View_Display = "UITableEditor.view.display";
  public static final String PUITableEditor_Raw_Duplicate_Description =
    "UITableEditor.raw.duplicate.description";
  public static final String PUITableEditor_Filter_Search_Simple_BlockEditionTitle =
    "UITableEditor.filter.search.simple.blockEditionTitle";
  public static final String PUITableEditor_SelectAndSort_Selection_GroupLabel =
    "UITableEditor.selectAndSort.selection.groupLabel";
  public static final String PUITableEditor_SelectAndSort_Selection_SelectAllInPage =
    "UITableEditor.selectAndSort.selection.selectAllInPage";
  public static final String PUITableEditor_Filter_Applying_Title =
    "UITableEditor.filter.applying.title";
  public static final String PUITableEditor_Inheritance_Cell_Title =
    "UITableEditor.inheritance.cell.title";
  public static final String PUITableEditor_Raw_Duplicate_Label =
    "UITableEditor.raw.duplicate.label";
  /**
   * This key does not follow the usual mapping: the segment "CS" stays uppercase. Keys are matched
   * as exact, case-sensitive strings, so the value must not be rewritten from the field name.
   */
  public static final String PUITableEditor_Filter_Search_SearchOpt_CS =
    "UITableEditor.filter.search.searchOpt.CS";
  public static final String PUITableEditor_Filter_Resetting_Label =
    "UITableEditor.filter.resetting.label";
  public static final String PUITableEditor_Filter_ResettingAll_Title =
    "UITableEditor.filter.resettingAll.title";
  public static final String PUITableEditor_Filter_Search_CheckBoxLabel =
    "UITableEditor.filter.search.checkBoxLabel";
  public static final String PUITableEditor_Filter_Applying_Label =
    "UITableEditor.filter.applying.label";
  public static final String PUITableEditor_Value_Occurrence_New =
    "UITableEditor.value.occurrence.new";
  public static final String PUITableEditor_Filter_Search_ContainsDisabledFields =
    "UITableEditor.filter.search.containsDisabledFields";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAll_Tooltip =
    "UITableEditor.selectAndSort.selection.unselectAll.tooltip";
  public static final String PUITableEditor_Filter_Search_Simple_RemoveAllCriteria =
    "UITableEditor.filter.search.simple.removeAllCriteria";
  public static final String PUITableEditor_Value_Occurrence_NewLink =
    "UITableEditor.value.occurrence.newLink";
  public static final String PUITableEditor_Action_UnSelect_Title =
    "UITableEditor.action.unSelect.title";
  /**
   * The key keeps "KO" in uppercase, unlike the usual mapping. Leave it as written.
   */
  public static final String PUITableEditor_Filter_KO = "UITableEditor.filter.KO";
  /**
   * Export keys use their own UITableExport prefix rather than UITableEditor, even though they sit
   * among the editor keys. Constants are not kept in any order. Search by value before adding one,
   * because the language does not stop two constants from holding the same key.
   */
  public static final String PUITableExport_Processing_Text = "UITableExport.processing.text";
  public static final String PUITableEditor_Raw_Add_Description =
    "UITableEditor.raw.add.description";
  public static final String PUITableEditor_Raw_Selection_Title =
    "UITableEditor.raw.selection.title";
  public static final String PUITableExport_Title = "UITableExport.title";
  public static final String PUITableExport_Button = "UITableExport.button";
  public static final String PUITableEditor_GridEdit_Description =
    "UITableEditor.gridEdit.description";
  public static final String PUITableEditor_Filter_Search_DisabledFieldsDetails =
    "UITableEditor.filter.search.disabledFieldsDetails";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAll =
    "UITableEditor.selectAndSort.selection.unselectAll";
  public static final String PUITableEditor_Severity_Cell_Title =
    "UITableEditor.severity.cell.title";
  public static final String PUITableEditor_GridEdit_Error_AttachFailed =
    "UITableEditor.gridEdit.error.attachFailed";
  public static final String PUITableEditor_View_SetAsDefaultView_Success =
    "UITableEditor.view.setAsDefaultView.success";
  public static final String PUITableEditor_View_Sort_Manage = "UITableEditor.view.sort.manage";
  public static final String PUITableEditor_Filter_Search_DisabledFieldsList =
    "UITableEditor.filter.search.disabledFieldsList";
  public static final String PUITableEditor_Filter_Search_Simple_CriterionNotSet =
    "UITableEditor.filter.search.simple.criterionNotSet";
  public static final String PUITableEditor_View_Sort_Relevancy =
    "UITableEditor.view.sort.relevancy";
  public static final String PUITableEditor_Filter_Removing_Title =
    "UITableEditor.filter.removing.title";
  public static final String PUITableExport_Failed = "UITableExport.failed";
  public static final String PUITableExport_Success = "UITableExport.success";
  public static final String PUITableEditor_Filter_Search_FilterHasNoFields =
    "UITableEditor.filter.search.filterHasNoFields";
  /**
   * The export column-header options come as pairs: a key for the option and a key ending in
   * ".description" for it. The Label, None and Path options below follow the same pairing. Keep
   * both halves when adding or removing an option.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label =
    "UITableEditor.action.serviceOnTable.export.columnHeader.label";
  /**
   * This key is the label key above with one more segment appended, so one key here can also be
   * the leading part of another.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.label.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None =
    "UITableEditor.action.serviceOnTable.export.columnHeader.none";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.none.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path =
    "UITableEditor.action.serviceOnTable.export.columnHeader.path";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.path.description";
  /**
   * The hierarchy export keys (description, flat and indented recursive modes) sit under
   * "export.hierarchy". That is a different branch from the "export.table" and "export.view"
   * descriptions further down.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_Description_HierarchyNode =
    "UITableEditor.action.serviceOnTable.export.hierarchy.description.hierarchyNode";
  public static final String PUITableEditor_Filter_QuickFilterAccess =
    "UITableEditor.filter.quickFilterAccess";
  public static final String PUITableEditor_Filter_KeepFiltersPaneOpen =
    "UITableEditor.filter.keepFiltersPaneOpen";
  /**
   * Import results have three keys: failed, empty and success. An empty import is reported with
   * its own text rather than as a success or a failure.
   */
  public static final String PUITableImport_Failed = "UITableImport.failed";
  public static final String PUITableImport_Empty = "UITableImport.empty";
  public static final String PUITableImport_Success = "UITableImport.success";
  public static final String PUITableEditor_Raw_Duplicate_Confirm =
    "UITableEditor.raw.duplicate.confirm";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAllInPage =
    "UITableEditor.selectAndSort.selection.unselectAllInPage";
  public static final String PUITableImport_Processing_Text = "UITableImport.processing.text";
  public static final String PUITableImport_Button = "UITableImport.button";
  public static final String PUITableEditor_Filter_Removing_Label =
    "UITableEditor.filter.removing.label";
  public static final String PUITableEditor_Filter_Search_Simple_BlockNANDTitle =
    "UITableEditor.filter.search.simple.blockNANDTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockORTitle =
    "UITableEditor.filter.search.simple.blockORTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockNORTitle =
    "UITableEditor.filter.search.simple.blockNORTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockLevelTitle =
    "UITableEditor.filter.search.simple.blockLevelTitle";
  public static final String PUITableEditor_GridEdit_DisableInternalPopupMessage =
    "UITableEditor.gridEdit.disableInternalPopupMessage";
  public static final String PUITableEditor_Filter_Search_Simple_BlockANDTitle =
    "UITableEditor.filter.search.simple.blockANDTitle";
  public static final String PUITableEditor_GridEdit_NewRecordNumber =
    "UITableEditor.gridEdit.newRecordNumber";
  public static final String PUITableEditor_GridEdit_Error_PrimaryKeyUsed =
    "UITableEditor.gridEdit.error.primaryKeyUsed";
  public static final String PUITableEditor_View_DefaultView_Grid =
    "UITableEditor.view.defaultView.grid";
  public static final String PUITableEditor_Filter_Resetting_Title =
    "UITableEditor.filter.resetting.title";
  /**
   * Table and view exports each have a selected-records and a whole-table description, so there
   * are four keys in all. The two view keys appear further down.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Table_Description_SelectedRecords =
    "UITableEditor.action.serviceOnTable.export.table.description.selectedRecords";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Table_Description_WholeTable =
    "UITableEditor.action.serviceOnTable.export.table.description.wholeTable";
  public static final String PUITableEditor_View_Show_Title = "UITableEditor.view.show.title";
  public static final String PUITableEditor_Filter_Search_Simple_BlockCreationTitle =
    "UITableEditor.filter.search.simple.blockCreationTitle";
  public static final String PUITableEditor_Filter_Search_Simple_SwitchToAdvanced =
    "UITableEditor.filter.search.simple.switchToAdvanced";
  public static final String PUITableEditor_Filter_Search_Simple_CriterionEnumIsIn =
    "UITableEditor.filter.search.simple.criterionEnumIsIn";
  public static final String PUITableEditor_GridEdit_HaveToBeReloadedError =
    "UITableEditor.gridEdit.haveToBeReloadedError";
  /**
   * The import-mode keys also come in option/description pairs. Each of Insert, Replace, Update
   * and UpdateOrInsert has both, plus one pair for the mode chooser itself.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode =
    "UITableEditor.action.serviceOnTable.import.importMode";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert =
    "UITableEditor.action.serviceOnTable.import.importMode.insert";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.insert.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace =
    "UITableEditor.action.serviceOnTable.import.importMode.replace";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.replace.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Update =
    "UITableEditor.action.serviceOnTable.import.importMode.update";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Update_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.update.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert =
    "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert.description";
  public static final String PUITableEditor_GridEdit_FormNotSavedError =
    "UITableEditor.gridEdit.formNotSavedError";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Flat =
    "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.flat";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Indented =
    "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.indented";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_View_Description_SelectedRecords =
    "UITableEditor.action.serviceOnTable.export.view.description.selectedRecords";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_View_Description_WholeTable =
    "UITableEditor.action.serviceOnTable.export.view.description.wholeTable";
  public static final String PUITableEditor_Filter_ResettingAll_Label =
    "UITableEditor.filter.resettingAll.label";
  public static final String PUITableEditor_View_Sort_Title = "UITableEditor.view.sort.title";
  public static final String PUITableEditor_GridEdit_Label = "UITableEditor.gridEdit.label";
  public static final String PUIViews_Hierarchy_Display_Attach =
    "UIViews.hierarchy.display.attach";
  public static final String PUIViews_Hierarchy_Display_Create_Choices =
    "UIViews.hierarchy.display.create.choices";
  public static final String PUIViews_CustomView_Error_ModelHasChanged =
    "UIViews.customView.error.modelHasChanged";
  public static final String PUIViews_Favorite_ManageRecommendedViews_IsAssignedTo =
    "UIViews.favorite.manageRecommendedViews.isAssignedTo";
  /**
   * The segment after "fixedColumns" starts with an uppercase letter in this key and its two
   * siblings. This breaks the usual mapping, so the value must stay as written.
   */
  public static final String PUIViews_CustomView_FixedColumns_FixFirstColumn =
    "UIViews.customView.fixedColumns.FixFirstColumn";
  public static final String PUIViews_CustomView_FixedColumns_FixManyColumns =
    "UIViews.customView.fixedColumns.FixManyColumns";
  public static final String PUIViews_Error_TableUnreachable =
    "UIViews.error.tableUnreachable";
  public static final String PUIViews_Error_NoAdaptation =
    "UIViews.error.noAdaptation";
  public static final String PUIViews_CustomView_Creation_Title =
    "UIViews.customView.creation.title";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Cancel =
    "UIViews.favorite.manageRecommendedViews.cancel";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Create =
    "UIViews.favorite.manageRecommendedViews.create";
  public static final String PUIViews_CustomView_Title_DisplayedColumns =
    "UIViews.customView.title.displayedColumns";
  public static final String PUIViews_CustomView_UsingDataModelOrdering =
    "UIViews.customView.usingDataModelOrdering";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Modify =
    "UIViews.favorite.manageRecommendedViews.modify";
  public static final String PUIViews_Button_Save = "UIViews.button.save";
  public static final String PUIViews_Favorite_ManageRecommendedViews_View =
    "UIViews.favorite.manageRecommendedViews.view";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ViewDeleted =
    "UIViews.favorite.manageRecommendedViews.viewDeleted";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ViewDeletedLabel =
    "UIViews.favorite.manageRecommendedViews.viewDeletedLabel";
  public static final String PUIViews_CustomView_Title_SortableColumns =
    "UIViews.customView.title.sortableColumns";
  public static final String PUIViews_CustomView_Modify_Title =
    "UIViews.customView.modify.title";
  public static final String PUIViews_CustomView_Duplication_Title =
    "UIViews.customView.duplication.title";
  public static final String PUIViews_Favorite_ResetFavoriteView =
    "UIViews.favorite.resetFavoriteView";
  public static final String PUIViews_CustomView_Title_Displayable =
    "UIViews.customView.title.displayable";
  public static final String PUIViews_CustomView_Title_Sortable =
    "UIViews.customView.title.sortable";
  public static final String PUIViews_CustomView_SortingOrder_Change =
    "UIViews.customView.sortingOrder.change";
  public static final String PUIViews_Hierarchy_Display_CollapseAll =
    "UIViews.hierarchy.display.collapseAll";
  public static final String PUIViews_CustomView_Toolbar_ChangePosition =
    "UIViews.customView.toolbar.changePosition";
  public static final String PUIViews_Favorite_SetFavorite = "UIViews.favorite.setFavorite";
  public static final String PUIViews_Favorite_SetFavorite_Error_ViewIsNotFound =
    "UIViews.favorite.setFavorite.error.viewIsNotFound";
  public static final String PUIViews_Favorite_SetFavorite_Error_ViewIsNotValid =
    "UIViews.favorite.setFavorite.error.viewIsNotValid";
  public static final String PUIViews_CustomView_Title_SortedColumns =
    "UIViews.customView.title.sortedColumns";
  public static final String PUIViews_CustomView_Title_Sorted =
    "UIViews.customView.title.sorted";
  public static final String PUIViews_CustomView_ListItemTitle_NodeRemovedFromModel =
    "UIViews.customView.listItemTitle.nodeRemovedFromModel";
  public static final String PUIViews_CustomView_Move_Item_Position_Top =
    "UIViews.customView.move.item.position.top";
  /**
   * This key names text for a separator. Whatever text it resolves to is used as given, so it has
   * no trailing punctuation added here.
   */
  public static final String PUIViews_Hierarchy_DimensionPath_Separator =
    "UIViews.hierarchy.dimensionPath.separator";
  public static final String PUIViews_Hierarchy_Display_AttachToConfirm =
    "UIViews.hierarchy.display.attachToConfirm";
  public static final String PUIViews_Button_CreateAndApply = "UIViews.button.createAndApply";
  public static final String PUIViews_Favorite_ManageRecommendedViews_EditAssignment =
    "UIViews.favorite.manageRecommendedViews.editAssignment";
  public static final String PUIViews_Favorite_ManageRecommendedViews_CreateNewAssignment =
    "UIViews.favorite.manageRecommendedViews.createNewAssignment";
  /**
   * The button-label segment keeps its leading uppercase letter here and in the ascending key
   * below. Both differ from the usual mapping.
   */
  public static final String PUIViews_CustomView_SortingOrder_DescendingButtonLabel =
    "UIViews.customView.sortingOrder.DescendingButtonLabel";
  public static final String PUIViews_CustomView_MessageWarning_SchemaUpdateNewOrder =
    "UIViews.customView.messageWarning.schemaUpdateNewOrder";
  public static final String PUIViews_CustomView_Move_Item_Position_Bottom =
    "UIViews.customView.move.item.position.bottom";
  public static final String PUIViews_Button_SaveAndQuit = "UIViews.button.saveAndQuit";
  public static final String PUIViews_CustomView_Title_DisplayableColumns =
    "UIViews.customView.title.displayableColumns";
  public static final String PUIViews_Favorite_RestoreFavorite =
    "UIViews.favorite.restoreFavorite";
  public static final String PUIViews_Favorite_RestoreRecommended =
    "UIViews.favorite.restoreRecommended";
  public static final String PUIViews_CustomView_Toolbar_SelectSortedColumns =
    "UIViews.customView.toolbar.selectSortedColumns";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ManageRecommendedViews =
    "UIViews.favorite.manageRecommendedViews.manageRecommendedViews";
  public static final String PUIViews_Favorite_ManageRecommendedViews_DisclaimerDetails =
    "UIViews.favorite.manageRecommendedViews.disclaimerDetails";
  public static final String PUIViews_CustomView_Title_Displayed =
    "UIViews.customView.title.displayed";
  public static final String PUIViews_CustomView_FixedColumns_NoFixedColumn =
    "UIViews.customView.fixedColumns.NoFixedColumn";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Profiles =
    "UIViews.favorite.manageRecommendedViews.profiles";
  public static final String PUIViews_CustomView_ListItemTitle_UnderNode =
    "UIViews.customView.listItemTitle.underNode";
  public static final String PUIViews_CustomView_Move_Item_Column =
    "UIViews.customView.move.item.column";
  public static final String PUIViews_CustomView_Toolbar_SelectDisplayedColumns =
    "UIViews.customView.toolbar.selectDisplayedColumns";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Disclaimer =
    "UIViews.favorite.manageRecommendedViews.disclaimer";
  /**
   * This key extends the "move.item.column" key above with one more segment, like the
   * label/description pair among the export keys.
   */
  public static final String PUIViews_CustomView_Move_Item_Column_All =
    "UIViews.customView.move.item.column.all";
  public static final String PUIViews_CustomView_SortingOrder_AscendingButtonLabel =
    "UIViews.customView.sortingOrder.AscendingButtonLabel";
  /**
   * The change-order key has ".desc" and ".asc" children alongside the plain "sortingOrder.change"
   * key, so all three keys are distinct.
   */
  public static final String PUIViews_CustomView_SortingOrder_Change_Desc =
    "UIViews.customView.sortingOrder.change.desc";
  public static final String PUIViews_CustomView_SortingOrder_Change_Asc =
    "UIViews.customView.sortingOrder.change.asc";
  public static final String PUIViews_CustomView_Move_Item_Position =
    "UIViews.customView.move.item.position";
  public static final String PUITimeOut_Title = "UITimeOut.title";
  public static final String PUITimeOut_Text = "UITimeOut.text";
  public static final String PUITimeOut_Button = "UITimeOut.button";
  public static final String PUITimeOut_LogAgain = "UITimeOut.logAgain";
  public static final String PUITreeForm_DisplayField_Error =
    "UITreeForm.displayField.error";
  public static final String PUIUnavailable_DefaultMessage =
    "UIUnavailable.defaultMessage";
  public static final String PUIUserBackupSelection_LogMe_Text =
    "UIUserBackupSelection.logMe.text";
  public static final String PUIUserBackupSelection_LogMe_Button =
    "UIUserBackupSelection.logMe.button";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Error =
    "UIUnavailable.nonAdministratorSessions.kill.error";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Done =
    "UIUnavailable.nonAdministratorSessions.kill.done";
  public static final String PUIUserBackupSelection_Text = "UIUserBackupSelection.text";
  public static final String PUIUserBackupSelection_LogAsBackUp_Text =
    "UIUserBackupSelection.logAsBackUp.text";
  public static final String PUIUserBackupSelection_LogAsBackUp_Button =
    "UIUserBackupSelection.logAsBackUp.button";
  public static final String PUIUnavailable_NonAdministratorSessions_Text =
    "UIUnavailable.nonAdministratorSessions.text";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Button =
    "UIUnavailable.nonAdministratorSessions.kill.button";
  public static final String PUITreeForm_MainTab = "UITreeForm.mainTab";
  /**
   * Each value is a compile-time constant, so Java copies the literal into every class that reads
   * it. After editing a value, recompile every user of the constant, or the user keeps the old
   * key. Only the string is looked up, so renaming a constant changes no message, while editing
   * the string changes which message is fetched.
   */
  public static final String PPermission_Grid_View_Brush_Default = "permission.grid.view.brush.default" ;
  public static final String PPermission_Grid_View_Brush_Hidden = "permission.grid.view.brush.hidden" ;
  public static final String PPermission_Grid_View_Brush_Readwrite = "permission.grid.view.brush.readwrite" ;
  public static final String PPermission_Grid_View_Brush_Visible = "permission.grid.view.brush.visible" ;
  public static final String PPermission_Grid_View_Empty_Profile = "permission.grid.view.empty.profile" ;
  public static final String PPermission_Grid_View_ManageProfiles_Add = "permission.grid.view.manageProfiles.add" ;
  /**
   * "availableProfile" (singular) and "availableProfiles" (plural) are different segments, so
   * these two keys are not siblings. The singular one sorts first because '.' precedes 's'.
   */
  public static final String PPermission_Grid_View_ManageProfiles_AvailableProfile_Occulted = "permission.grid.view.manageProfiles.availableProfile.occulted" ;
  public static final String PPermission_Grid_View_ManageProfiles_AvailableProfiles_Title = "permission.grid.view.manageProfiles.availableProfiles.title" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate = "permission.grid.view.manageProfiles.duplicate" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate_Help = "permission.grid.view.manageProfiles.duplicate.help" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate_Tooltip = "permission.grid.view.manageProfiles.duplicate.tooltip" ;
  public static final String PPermission_Grid_View_ManageProfiles_EmptyList = "permission.grid.view.manageProfiles.emptyList" ;
  public static final String PPermission_Grid_View_ManageProfiles_Loading = "permission.grid.view.manageProfiles.loading" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveDown = "permission.grid.view.manageProfiles.moveDown" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveSort = "permission.grid.view.manageProfiles.moveSort" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveUp = "permission.grid.view.manageProfiles.moveUp" ;
  /**
   * The trailing digits are literal key segments, so these are three distinct keys, not one key
   * with an index. The digit stays after an underscore in the name.
   */
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_1 = "permission.grid.view.manageProfiles.noActiveProfile.1" ;
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_2 = "permission.grid.view.manageProfiles.noActiveProfile.2" ;
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_3 = "permission.grid.view.manageProfiles.noActiveProfile.3" ;
  public static final String PPermission_Grid_View_ManageProfiles_Remove = "permission.grid.view.manageProfiles.remove" ;
  public static final String PPermission_Grid_View_ManageProfiles_SearchPlaceholder = "permission.grid.view.manageProfiles.searchPlaceholder" ;
  public static final String PPermission_Grid_View_ManageProfiles_Title = "permission.grid.view.manageProfiles.title" ;
  /**
   * Entries run in ascending order of their key strings, not their constant names. For example,
   * "node.dataset.label" precedes "node.datasetActions.*" because '.' sorts before letters.
   * Sorting by name would reverse the pair, since '_' sorts after 'A'. Put new keys at their place
   * by string.
   */
  public static final String PPermission_Grid_View_Node_Dataset_Label = "permission.grid.view.node.dataset.label" ;
  public static final String PPermission_Grid_View_Node_DatasetActions_Description = "permission.grid.view.node.datasetActions.description" ;
  public static final String PPermission_Grid_View_Node_DatasetActions_Label = "permission.grid.view.node.datasetActions.label" ;
  public static final String PPermission_Grid_View_Node_DynamicRule = "permission.grid.view.node.dynamicRule" ;
  public static final String PPermission_Grid_View_Node_DynamicRule_Popup_Title = "permission.grid.view.node.dynamicRule.popup.title" ;
  public static final String PPermission_Grid_View_Node_Inheritance_Label = "permission.grid.view.node.inheritance.label" ;
  public static final String PPermission_Grid_View_Node_NodesPolicy_Label = "permission.grid.view.node.nodesPolicy.label" ;
  public static final String PPermission_Grid_View_Node_RestrictionPolicy_Description = "permission.grid.view.node.restrictionPolicy.description" ;
  public static final String PPermission_Grid_View_Node_RestrictionPolicy_Label = "permission.grid.view.node.restrictionPolicy.label" ;
  public static final String PPermission_Grid_View_Node_Services_Label = "permission.grid.view.node.services.label" ;
  /**
   * The table policy has a default pair and a specific pair, each with a label and a description.
   * The four keys differ only in their last two segments.
   */
  public static final String PPermission_Grid_View_Node_TablePolicy_Default_Description = "permission.grid.view.node.tablePolicy.default.description" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Default_Label = "permission.grid.view.node.tablePolicy.default.label" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Specific_Description = "permission.grid.view.node.tablePolicy.specific.description" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Specific_Label = "permission.grid.view.node.tablePolicy.specific.label" ;
  /**
   * The value access policy has a default pair and a plain pair. ValueAccessPolicy_Description and
   * ValueAccessPolicy_Default_Description differ by a whole segment, so pick by full name. The
   * default pair sorts first because "default" precedes "description".
   */
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Default_Description = "permission.grid.view.node.valueAccessPolicy.default.description" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Default_Label = "permission.grid.view.node.valueAccessPolicy.default.label" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Description = "permission.grid.view.node.valueAccessPolicy.description" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Label = "permission.grid.view.node.valueAccessPolicy.label" ;
  /**
   * The short segments "ro" and "rw" stay as written in the key and appear in names as Ro and Rw.
   */
  public static final String PPermission_Grid_View_Permission_Disabled_Title = "permission.grid.view.permission.disabled.title" ;
  public static final String PPermission_Grid_View_Permission_Enabled_Title = "permission.grid.view.permission.enabled.title" ;
  public static final String PPermission_Grid_View_Permission_Hidden_Title = "permission.grid.view.permission.hidden.title" ;
  public static final String PPermission_Grid_View_Permission_Ro_Title = "permission.grid.view.permission.ro.title" ;
  public static final String PPermission_Grid_View_Permission_Rw_Title = "permission.grid.view.permission.rw.title" ;
  public static final String PPermission_Grid_View_Profile_Owner = "permission.grid.view.profile.owner" ;
  public static final String PPermission_Grid_View_Redo = "permission.grid.view.redo" ;
  public static final String PPermission_Grid_View_Title = "permission.grid.view.title" ;
  public static final String PPermission_Grid_View_Undo = "permission.grid.view.undo" ;
  /**
   * "perspective.*" and "perspectives.*" are separate prefixes. The singular entries come first
   * because '.' sorts before 's'.
   */
  public static final String PPerspective_Favorite_Set_Error = "perspective.favorite.set.error" ;
  public static final String PPerspective_Favorite_Unset_Error = "perspective.favorite.unset.error" ;
  public static final String PPerspective_List_Empty = "perspective.list.empty" ;
  public static final String PPerspective_List_Loading_Error = "perspective.list.loading.error" ;
  public static final String PPerspectives_Action_Error_ScopeNotSupported = "perspectives.action.error.scopeNotSupported" ;
  public static final String PPerspectives_Action_Error_WebComponent = "perspectives.action.error.webComponent" ;
  public static final String PPerspectives_Action_None = "perspectives.action.none" ;
  public static final String PQuickSearch_ClearSearch = "quickSearch.clearSearch" ;
  public static final String PQuickSearch_Input_Tooltip = "quickSearch.input.tooltip" ;
  public static final String PQuickSearch_Search = "quickSearch.search" ;
  /**
   * There are nine submit tooltip keys. Eight cover every mix of noSearch or someSearch,
   * noCriteria or someCriteria, and disabled or enabled: 2 × 2 × 2 = 8. The ninth, someErrors, has
   * no search, criteria or state segment. It sorts between the two groups because "someE" precedes
   * "someS".
   */
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled = "quickSearch.submit.tooltip.noSearch.noCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled = "quickSearch.submit.tooltip.noSearch.noCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled = "quickSearch.submit.tooltip.noSearch.someCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled = "quickSearch.submit.tooltip.noSearch.someCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeErrors = "quickSearch.submit.tooltip.someErrors" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled = "quickSearch.submit.tooltip.someSearch.noCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled = "quickSearch.submit.tooltip.someSearch.noCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled = "quickSearch.submit.tooltip.someSearch.someCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled = "quickSearch.submit.tooltip.someSearch.someCriteria.enabled" ;
  public static final String PRecord_Unavailable = "record.unavailable" ;
  public static final String PRescueMode_Text = "rescueMode.text" ;
  public static final String PRescueMode_Title = "rescueMode.title" ;
  public static final String PServices_Menu_Category_Common = "services.menu.category.common" ;
  public static final String PServices_Menu_Category_DevTools = "services.menu.category.devTools" ;
  /**
   * "services.menu.category.devTools" is a key of its own and also the prefix of the two refresh
   * keys. A key can be both a message and the start of other keys.
   */
  public static final String PServices_Menu_Category_DevTools_RefreshSchemaAll = "services.menu.category.devTools.refreshSchemaAll" ;
  public static final String PServices_Menu_Category_DevTools_RefreshSchemaUpdated = "services.menu.category.devTools.refreshSchemaUpdated" ;
  public static final String PServices_Menu_Category_OnSelectedRecord = "services.menu.category.onSelectedRecord" ;
  public static final String PServices_Title = "services.title" ;
  public static final String PSidebar_Information_Creation = "sidebar.information.creation" ;
  public static final String PSidebar_Information_Dataset = "sidebar.information.dataset" ;
  public static final String PSidebar_Information_Dataspace = "sidebar.information.dataspace" ;
  public static final String PSidebar_Information_Description = "sidebar.information.description" ;
  public static final String PSidebar_Information_Identifier = "sidebar.information.identifier" ;
  public static final String PSidebar_Information_Information = "sidebar.information.information" ;
  public static final String PSidebar_Information_InformationDescription = "sidebar.information.informationDescription" ;
  public static final String PSidebar_Information_Label = "sidebar.information.label" ;
  public static final String PSidebar_Information_Name = "sidebar.information.name" ;
  public static final String PSidebar_Information_PrimaryKey = "sidebar.information.primaryKey" ;
  public static final String PSidebar_Information_ServiceDescription = "sidebar.information.serviceDescription" ;
  public static final String PSidebar_Information_ServiceName = "sidebar.information.serviceName" ;
  public static final String PSidebar_Information_Snapshot = "sidebar.information.snapshot" ;
  public static final String PSidebar_Information_Table = "sidebar.information.table" ;
  public static final String PSidebar_Information_Type = "sidebar.information.type" ;
  public static final String PSidebar_Information_Update = "sidebar.information.update" ;
  public static final String PSidebar_RecordComments_Description = "sidebar.recordComments.description" ;
  public static final String PSidebar_RecordComments_Label = "sidebar.recordComments.label" ;
  public static final String PSidebar_RecordRatings_Description = "sidebar.recordRatings.description" ;
  public static final String PSidebar_RecordRatings_Label = "sidebar.recordRatings.label" ;
  public static final String PSidebar_RecordTags_Description = "sidebar.recordTags.description" ;
  public static final String PSidebar_RecordTags_Label = "sidebar.recordTags.label" ;
  public static final String PTable_AdvancedSearch_CancelTooltip = "table.advancedSearch.cancelTooltip" ;
  public static final String PTable_Cancelled = "table.cancelled" ;
  public static final String PTable_DeleteRecord_Action = "table.deleteRecord.action" ;
  public static final String PTable_DeleteRecord_Confirm = "table.deleteRecord.confirm" ;
  public static final String PTable_Deselect_RowTooltip = "table.deselect.rowTooltip" ;
  public static final String PTable_Empty = "table.empty" ;
  public static final String PTable_Error = "table.error" ;
  /**
   * "table.error" is likewise both a key and the prefix of the two more specific error keys below
   * it. The shorter key sorts first.
   */
  public static final String PTable_Error_TableNameParameterMissing = "table.error.tableNameParameterMissing" ;
  public static final String PTable_Error_TableNotFound = "table.error.tableNotFound" ;
  public static final String PTable_Forbidden = "table.forbidden" ;
  public static final String PTable_HiddenCellValue_Title = "table.hiddenCellValue.title" ;
  /**
   * Inherit and overwrite each carry matching action, confirm, description and recordLabel keys.
   * The toInherit and toOverwrite keys further down are separate entries, not members of these
   * groups.
   */
  public static final String PTable_Inheritance_Inherit_Action = "table.inheritance.inherit.action" ;
  public static final String PTable_Inheritance_Inherit_Confirm = "table.inheritance.inherit.confirm" ;
  public static final String PTable_Inheritance_Inherit_Description = "table.inheritance.inherit.description" ;
  public static final String PTable_Inheritance_Inherit_RecordLabel = "table.inheritance.inherit.recordLabel" ;
  public static final String PTable_Inheritance_Occult_RecordLabel = "table.inheritance.occult.recordLabel" ;
  public static final String PTable_Inheritance_Overwrite_Action = "table.inheritance.overwrite.action" ;
  public static final String PTable_Inheritance_Overwrite_Confirm = "table.inheritance.overwrite.confirm" ;
  public static final String PTable_Inheritance_Overwrite_Description = "table.inheritance.overwrite.description" ;
  public static final String PTable_Inheritance_Overwrite_RecordLabel = "table.inheritance.overwrite.recordLabel" ;
  public static final String PTable_Inheritance_ToInherit = "table.inheritance.toInherit" ;
  public static final String PTable_Inheritance_ToOverwrite = "table.inheritance.toOverwrite" ;
  public static final String PTable_InheritedCellValue_Title = "table.inheritedCellValue.title" ;
  public static final String PTable_Loading = "table.loading" ;
  public static final String PTable_Logout = "table.logout" ;
  public static final String PTable_NoDisplayableColumns = "table.noDisplayableColumns" ;
  public static final String PTable_NotAvailableCell = "table.notAvailableCell" ;
  /**
   * This key separates its words with dots rather than camel case, so the name gets one segment
   * per word: Query_Not_Implementable.
   */
  public static final String PTable_Query_Not_Implementable = "table.query.not.implementable" ;
  public static final String PTable_QuickSearch_CancelTooltip = "table.quickSearch.cancelTooltip" ;
  public static final String PTable_ReadOnlyCell = "table.readOnlyCell" ;
  public static final String PTable_Select_RowTooltip = "table.select.rowTooltip" ;
  public static final String PTable_SeverityIcon_ConcurrentUpdate = "table.severityIcon.concurrentUpdate" ;
  public static final String PTable_SeverityIcon_Error = "table.severityIcon.error" ;
  public static final String PTable_SeverityIcon_Info = "table.severityIcon.info" ;
  public static final String PTable_SeverityIcon_Warning = "table.severityIcon.warning" ;
  public static final String PTable_Sort_CancelTooltip = "table.sort.cancelTooltip" ;
  public static final String PTable_Sort_RelevancyTooltip = "table.sort.relevancyTooltip" ;
  /**
   * "sortasc" and "sortdesc" are single lower-case segments, so the names read Sortasc and
   * Sortdesc. A key spelled "sortAsc" would be a different entry.
   */
  public static final String PTable_Sortasc_Action = "table.sortasc.action" ;
  public static final String PTable_Sortasc_Info = "table.sortasc.info" ;
  public static final String PTable_Sortdesc_Action = "table.sortdesc.action" ;
  public static final String PTable_Sortdesc_Info = "table.sortdesc.info" ;
  public static final String PTable_Warning_Select_PageChanged = "table.warning.select.pageChanged" ;
  public static final String PTree_Loading_Error = "tree.loading.error" ;
  public static final String PTree_Loading_Item_Collapsed = "tree.loading.item.collapsed" ;
  public static final String PTree_Loading_Item_Expanded = "tree.loading.item.expanded" ;
  public static final String PTree_Loading_Items = "tree.loading.items" ;
  public static final String PUiForm_DocumentationPane_LinkButton_Label = "uiForm.documentationPane.linkButton.label" ;
  public static final String PUserPanel_Profile = "userPanel.profile" ;
  public static final String PUserPanel_ShowDocumentationPanels = "userPanel.showDocumentationPanels" ;
  /**
   * The lookup matches only the exact string, so keep this key as written. It sorts before the
   * "resetReport.*" keys because "rep" precedes "res".
   */
  public static final String PValidation_Common_Action_ReportReseted = "validation.common.action.reportReseted" ;
  /**
   * The reset report keys split into global and partial variants, for both the confirm question
   * and the label. Separate keys exist for the plain label, question, started label and warning,
   * so choose by full name.
   */
  public static final String PValidation_Common_Action_ResetReport_Confirm_Question_Global = "validation.common.action.resetReport.confirm.question.global" ;
  public static final String PValidation_Common_Action_ResetReport_Confirm_Question_Partial = "validation.common.action.resetReport.confirm.question.partial" ;
  public static final String PValidation_Common_Action_ResetReport_Global_Label = "validation.common.action.resetReport.global.label" ;
  public static final String PValidation_Common_Action_ResetReport_Label = "validation.common.action.resetReport.label" ;
  public static final String PValidation_Common_Action_ResetReport_Partial_Label = "validation.common.action.resetReport.partial.label" ;
  public static final String PValidation_Common_Action_ResetReport_Question = "validation.common.action.resetReport.question" ;
  public static final String PValidation_Common_Action_ResetReport_Started_Label = "validation.common.action.resetReport.started.label" ;
  public static final String PValidation_Common_Action_ResetReport_Warning = "validation.common.action.resetReport.warning" ;
  public static final String PValidation_Common_Action_Revalidate_Label = "validation.common.action.revalidate.label" ;
  public static final String PValidation_Common_Action_Validate_Label = "validation.common.action.validate.label" ;
  public static final String PValidation_Common_Action_ViewReport_Label = "validation.common.action.viewReport.label" ;
  public static final String PValidation_Common_Group_Label = "validation.common.group.label" ;
  /**
   * These four keys name the severities error, fatal, info and warning. The table severityIcon
   * keys use a different set that includes concurrentUpdate.
   */
  public static final String PValidation_Common_HasError = "validation.common.hasError" ;
  public static final String PValidation_Common_HasFatal = "validation.common.hasFatal" ;
  public static final String PValidation_Common_HasInfo = "validation.common.hasInfo" ;
  public static final String PValidation_Common_HasWarning = "validation.common.hasWarning" ;
  public static final String PValidation_DataSet_Validating = "validation.dataSet.validating" ;
  public static final String PValidation_DataSpace_Validating = "validation.dataSpace.validating" ;
  public static final String PValidation_Record_Validating = "validation.record.validating" ;
  public static final String PValidation_Report_AdaptationUnavailable = "validation.report.adaptationUnavailable" ;
  /**
   * "dataModel.extension.title" precedes "dataModel.title" because 'e' sorts before 't'.
   */
  public static final String PValidation_Report_DataModel_Extension_Title = "validation.report.dataModel.extension.title" ;
  public static final String PValidation_Report_DataModel_Title = "validation.report.dataModel.title" ;
  public static final String PValidation_Report_DataSet_Title = "validation.report.dataSet.title" ;
  /**
   * The dataSpace and snapshot report sets use the same four suffixes: error, fatal, noError and
   * warning. Within each set, they sort in that order.
   */
  public static final String PValidation_Report_DataSpace_Error = "validation.report.dataSpace.error" ;
  public static final String PValidation_Report_DataSpace_Fatal = "validation.report.dataSpace.fatal" ;
  public static final String PValidation_Report_DataSpace_NoError = "validation.report.dataSpace.noError" ;
  public static final String PValidation_Report_DataSpace_Warning = "validation.report.dataSpace.warning" ;
  public static final String PValidation_Report_Failure = "validation.report.failure" ;
  /**
   * This is a pair ending in "many" and "one". The key carries no count, so whoever uses it
   * chooses between the two.
   */
  public static final String PValidation_Report_HiddenMessageInList_Many = "validation.report.hiddenMessageInList.many" ;
  public static final String PValidation_Report_HiddenMessageInList_One = "validation.report.hiddenMessageInList.one" ;
  public static final String PValidation_Report_Module_Subtitle = "validation.report.module.subtitle" ;
  public static final String PValidation_Report_Module_Title = "validation.report.module.title" ;
  public static final String PValidation_Report_NoMessage = "validation.report.noMessage" ;
  public static final String PValidation_Report_Record_Title = "validation.report.record.title" ;
  public static final String PValidation_Report_Schema_Title = "validation.report.schema.title" ;
  public static final String PValidation_Report_Snapshot_Error = "validation.report.snapshot.error" ;
  public static final String PValidation_Report_Snapshot_Fatal = "validation.report.snapshot.fatal" ;
  public static final String PValidation_Report_Snapshot_NoError = "validation.report.snapshot.noError" ;
  public static final String PValidation_Report_Snapshot_Warning = "validation.report.snapshot.warning" ;
  public static final String PValidation_Report_Table_Title = "validation.report.table.title" ;
  public static final String PValidation_Report_Title = "validation.report.title" ;
  public static final String PValidation_Report_TooManyMessages = "validation.report.tooManyMessages" ;
  public static final String PValidation_Report_ValidationInfo_Time = "validation.report.validationInfo.time" ;
  public static final String PValidation_Report_WorkflowModel_Title = "validation.report.workflowModel.title" ;
  public static final String PValidation_Snapshot_Validating = "validation.snapshot.validating" ;
  public static final String PValidation_Table_Validating = "validation.table.validating" ;
  /**
   * Keys here take the form "wcg.group.<name>" for headings and "wcg.param.<name>.<part>" for
   * parameters. Here <part> is label, description or "enum.<value>", as in
   * "wcg.param.closeButton.enum.cross".
   */
  public static final String PWcg_Group_ComponentParameters = "wcg.group.componentParameters" ;
  public static final String PWcg_Group_ServiceParameters = "wcg.group.serviceParameters" ;
  public static final String PWcg_Param_CloseButton_Description = "wcg.param.closeButton.description" ;
  public static final String PWcg_Param_CloseButton_Enum_Cross = "wcg.param.closeButton.enum.cross" ;
  public static final String PWcg_Param_CloseButton_Enum_Logout = "wcg.param.closeButton.enum.logout" ;
  public static final String PWcg_Param_CloseButton_Label = "wcg.param.closeButton.label" ;
  public static final String PWcg_Param_DatasetFeature_Description = "wcg.param.datasetFeature.description" ;
  public static final String PWcg_Param_DatasetFeature_Label = "wcg.param.datasetFeature.label" ;
  /**
   * DatasetFeatureValues is a separate parameter from DatasetFeature above. Its key string extends
   * the other's segment, but it has its own label and description and four enum values: revert,
   * save, services and title.
   */
  public static final String PWcg_Param_DatasetFeatureValues_Description = "wcg.param.datasetFeatureValues.description" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Revert = "wcg.param.datasetFeatureValues.enum.revert" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Save = "wcg.param.datasetFeatureValues.enum.save" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Services = "wcg.param.datasetFeatureValues.enum.services" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Title = "wcg.param.datasetFeatureValues.enum.title" ;
  public static final String PWcg_Param_DatasetFeatureValues_Label = "wcg.param.datasetFeatureValues.label" ;
  /**
   * The four feature type values are hideAll, hideSelection, showAll and showSelection. They sort
   * so that each hide key precedes the show keys.
   */
  public static final String PWcg_Param_FeatureType_Enum_HideAll = "wcg.param.featureType.enum.hideAll" ;
  public static final String PWcg_Param_FeatureType_Enum_HideSelection = "wcg.param.featureType.enum.hideSelection" ;
  public static final String PWcg_Param_FeatureType_Enum_ShowAll = "wcg.param.featureType.enum.showAll" ;
  public static final String PWcg_Param_FeatureType_Enum_ShowSelection = "wcg.param.featureType.enum.showSelection" ;
  public static final String PWcg_Param_FirstCallDisplayPredicate_Description = "wcg.param.firstCallDisplayPredicate.description" ;
  public static final String PWcg_Param_FirstCallDisplayPredicate_Label = "wcg.param.firstCallDisplayPredicate.label" ;
  /**
   * FirstCallDisplayType has only enum value keys (record and view). FirstCallDisplayPredicate,
   * just above, has a label and description pair.
   */
  public static final String PWcg_Param_FirstCallDisplayType_Enum_Record = "wcg.param.firstCallDisplayType.enum.record" ;
  public static final String PWcg_Param_FirstCallDisplayType_Enum_View = "wcg.param.firstCallDisplayType.enum.view" ;
  public static final String PWcg_Param_Locale_Description = "wcg.param.locale.description" ;
  public static final String PWcg_Param_Locale_Label = "wcg.param.locale.label" ;
  public static final String PWcg_Param_PageSize_Description = "wcg.param.pageSize.description" ;
  public static final String PWcg_Param_PageSize_Label = "wcg.param.pageSize.label" ;
  public static final String PWcg_Param_Password_Description = "wcg.param.password.description" ;
  public static final String PWcg_Param_Password_Label = "wcg.param.password.label" ;
  public static final String PWcg_Param_PerspectiveActionId_Description = "wcg.param.perspectiveActionId.description" ;
  public static final String PWcg_Param_PerspectiveActionId_Label = "wcg.param.perspectiveActionId.label" ;

  /**
   * Each constant holds only a key into the bundle named in the class comment; the key string
   * itself is never resolved here. Changing a value breaks the lookup for every caller that uses
   * it, while renaming the field does not. Field names follow the key: a leading P, then each
   * dot-separated segment capitalized and joined with underscores, so "wcg.param.viewType.label"
   * becomes PWcg_Param_ViewType_Label.
   */
  public static final String PWcg_Param_PerspectiveActionName_Description = "wcg.param.perspectiveActionName.description";

  public static final String PWcg_Param_PerspectiveActionName_Label = "wcg.param.perspectiveActionName.label";

  public static final String PWcg_Param_PerspectiveName_Description = "wcg.param.perspectiveName.description";

  public static final String PWcg_Param_PerspectiveName_Label = "wcg.param.perspectiveName.label";

  public static final String PWcg_Param_RecordFeature_Description = "wcg.param.recordFeature.description";

  public static final String PWcg_Param_RecordFeature_Label = "wcg.param.recordFeature.label";

  public static final String PWcg_Param_RecordFeatureValues_Description = "wcg.param.recordFeatureValues.description";

  /**
   * The record and view feature sets each have their own enum keys, even where the last segment
   * matches (breadcrumb, services, title). Reusing one set's key for the other reads the other
   * set's entry.
   */
  public static final String PWcg_Param_RecordFeatureValues_Enum_Breadcrumb = "wcg.param.recordFeatureValues.enum.breadcrumb";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Close = "wcg.param.recordFeatureValues.enum.close";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Revert = "wcg.param.recordFeatureValues.enum.revert";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Save = "wcg.param.recordFeatureValues.enum.save";

  public static final String PWcg_Param_RecordFeatureValues_Enum_SaveAndClose = "wcg.param.recordFeatureValues.enum.saveAndClose";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Services = "wcg.param.recordFeatureValues.enum.services";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Title = "wcg.param.recordFeatureValues.enum.title";

  public static final String PWcg_Param_RecordFeatureValues_Label = "wcg.param.recordFeatureValues.label";

  public static final String PWcg_Param_RedirectionUrl_Description = "wcg.param.redirectionUrl.description";

  public static final String PWcg_Param_RedirectionUrl_Label = "wcg.param.redirectionUrl.label";

  public static final String PWcg_Param_Service_Description = "wcg.param.service.description";

  public static final String PWcg_Param_Service_Label = "wcg.param.service.label";

  public static final String PWcg_Param_Session_Description = "wcg.param.session.description";

  public static final String PWcg_Param_Session_Label = "wcg.param.session.label";

  /**
   * Only the two session type values have keys here; a new session type needs its own bundle entry
   * and constant.
   */
  public static final String PWcg_Param_SessionType_Enum_Root = "wcg.param.sessionType.enum.root";

  public static final String PWcg_Param_SessionType_Enum_Sub = "wcg.param.sessionType.enum.sub";

  public static final String PWcg_Param_StartWorkItem_Description = "wcg.param.startWorkItem.description";

  public static final String PWcg_Param_StartWorkItem_Label = "wcg.param.startWorkItem.label";

  public static final String PWcg_Param_Username_Description = "wcg.param.username.description";

  public static final String PWcg_Param_Username_Label = "wcg.param.username.label";

  public static final String PWcg_Param_ViewFeature_Description = "wcg.param.viewFeature.description";

  public static final String PWcg_Param_ViewFeature_Label = "wcg.param.viewFeature.label";

  public static final String PWcg_Param_ViewFeatureValues_Description = "wcg.param.viewFeatureValues.description";

  public static final String PWcg_Param_ViewFeatureValues_Enum_AdvancedSort = "wcg.param.viewFeatureValues.enum.advancedSort";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Breadcrumb = "wcg.param.viewFeatureValues.enum.breadcrumb";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Create = "wcg.param.viewFeatureValues.enum.create";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Filters = "wcg.param.viewFeatureValues.enum.filters";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Refresh = "wcg.param.viewFeatureValues.enum.refresh";

  public static final String PWcg_Param_ViewFeatureValues_Enum_SearchPane = "wcg.param.viewFeatureValues.enum.searchPane";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Selection = "wcg.param.viewFeatureValues.enum.selection";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Services = "wcg.param.viewFeatureValues.enum.services";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Title = "wcg.param.viewFeatureValues.enum.title";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Views = "wcg.param.viewFeatureValues.enum.views";

  public static final String PWcg_Param_ViewFeatureValues_Label = "wcg.param.viewFeatureValues.label";

  public static final String PWcg_Param_ViewType_Description = "wcg.param.viewType.description";

  public static final String PWcg_Param_ViewType_Enum_Perspective = "wcg.param.viewType.enum.perspective";

  public static final String PWcg_Param_ViewType_Enum_Service = "wcg.param.viewType.enum.service";

  public static final String PWcg_Param_ViewType_Label = "wcg.param.viewType.label";

  /**
   * The xpath parameter has a label key but no description key, unlike the other wcg parameters;
   * asking for a description key for it finds no constant here.
   */
  public static final String PWcg_Param_Xpath_Label = "wcg.param.xpath.label";

  public static final String PWcg_Service_Description = "wcg.service.description";

  public static final String PWcg_Service_Label = "wcg.service.label";

  /**
   * The keys from here down leave the "wcg." prefix. Field order follows the keys' sort order, not
   * any grouping by feature.
   */
  public static final String PWeb_Error_Login = "web.error.login";

  public static final String PWeb_Error_Xpath_Relative = "web.error.xpath.relative";

  public static final String PWorkItem_Logout_Content_ImportExportCancelled = "workItem.logout.content.importExportCancelled";

  public static final String PWorkItem_Logout_Title_ImportExportCancelled = "workItem.logout.title.importExportCancelled";

  public static final String PWorkflowLauncher_Form_MalformedSchema = "workflowLauncher.form.malformedSchema";

  public static final String PWorkflowLauncher_Form_Schema_Error = "workflowLauncher.form.schema.error";

  public static final String PWorkflowLauncher_Form_SchemaAndTable_Error = "workflowLauncher.form.schemaAndTable.error";

  public static final String PWorkflowLauncher_Form_Table_Error = "workflowLauncher.form.table.error";

  public static final String PWorkflowLauncher_Form_Table_MalformedSchema = "workflowLauncher.form.table.malformedSchema";

  public static final String PWorkflowLauncher_Form_Table_NotDefinedSchema = "workflowLauncher.form.table.notDefinedSchema";

  public static final String PWorkflowLauncher_Service_Description = "workflowLauncher.service.description";

  public static final String PWorkflowLauncher_Service_Label = "workflowLauncher.service.label";

  public static final String PWorkflowLauncher_UserService_Confirmation = "workflowLauncher.userService.confirmation";

  public static final String PWorkflowLauncher_UserService_Outcome_InvalidPublicationName = "workflowLauncher.userService.outcome.invalidPublicationName";

  public static final String PWorkflowLauncher_UserService_Outcome_MaxNumberSelectedRecordIsExceeded = "workflowLauncher.userService.outcome.maxNumberSelectedRecordIsExceeded";

  public static final String PWorkflowLauncher_UserService_Outcome_RecordShouldBeSelected = "workflowLauncher.userService.outcome.recordShouldBeSelected";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemAllocatedToOthers = "workflowLauncher.userService.outcome.workItemAllocatedToOthers";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemSentToInbox = "workflowLauncher.userService.outcome.workItemSentToInbox";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemsSentToInbox = "workflowLauncher.userService.outcome.workItemsSentToInbox";

  /**
   * The keys from here start with "workflowlauncher" in lower case, while those above start with
   * "workflowLauncher". Bundle keys are case-sensitive, so these are distinct entries. Making
   * either group match the other's casing points the constants at different or absent entries.
   */
  public static final String PWorkflowlauncher_Table_Activation_CreateRecord_Title = "workflowlauncher.table.activation.createRecord.title";

  public static final String PWorkflowlauncher_Table_Activation_CreateRecord_Title_ForDefinition = "workflowlauncher.table.activation.createRecord.title.forDefinition";

  public static final String PWorkflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated = "workflowlauncher.table.activation.documentation.inherited.hasBeenUpdated";

  public static final String PWorkflowlauncher_Table_Activation_DuplicateRecord_Title = "workflowlauncher.table.activation.duplicateRecord.title";

  public static final String PWorkflowlauncher_Table_Activation_Tables_AllTables_Label = "workflowlauncher.table.activation.tables.allTables.label";

  public static final String PWorkflowlauncher_Table_Definition_CreateRecord_Title = "workflowlauncher.table.definition.createRecord.title";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Dataset = "workflowlauncher.table.definition.dataContext.wizard.dataset";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Dataspace = "workflowlauncher.table.definition.dataContext.wizard.dataspace";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Record = "workflowlauncher.table.definition.dataContext.wizard.record";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Table = "workflowlauncher.table.definition.dataContext.wizard.table";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Title = "workflowlauncher.table.definition.dataContext.wizard.title";

  public static final String PWorkflowlauncher_Table_Definition_DuplicateRecord_Title = "workflowlauncher.table.definition.duplicateRecord.title";

  /**
   * Each getter builds a new UserMessageRefXML on every call, with the key, the bundle name and
   * this class's loader. The bundle name is repeated as a literal in every getter and must match
   * the class comment and the other getters; a typo in one getter only affects that message. The
   * parameterless getters pass an empty array and a fixed INFO severity.
   */
  public static UserMessageRef get_D3_Delivery_Mode_Cluster()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.mode.cluster", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Mode_Federation()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.mode.federation", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The federation and phase status messages below are separate keys per state; each state has its
   * own getter rather than one getter with a state argument.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Aborted()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.aborted", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Failed()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.failed", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_In_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Waiting()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.waiting", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * Unlike the other getters, this one takes a Throwable and uses the constructor without a
   * Severity argument. The exception goes to the message reference together with an empty
   * parameter array, so the exception is not one of the message parameters.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_failure(Throwable ex)
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML("D3.delivery.status.detailed.p1_failure", ex, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_in_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p1_in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p1_success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_aborted()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p2_aborted", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * Same shape as the other failure getter: the Throwable is handed to the constructor that takes
   * no severity, and the parameter array stays empty.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_failure(Throwable ex)
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML("D3.delivery.status.detailed.p2_failure", ex, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p2_success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The global status keys share phase suffixes with the detailed ones above but are distinct
   * entries, so a global and a detailed getter for the same phase can return different text.
   */
  public static UserMessageRef get_D3_Delivery_Status_Global_P1_in_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p1_in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P1_not_initialized()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p1_not_initialized", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P2_commit()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p2_commit", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P2_rollback()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p2_rollback", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This key is a single segment starting with a capital letter; the getter name keeps the key's
   * exact casing after the "get_" prefix.
   */
  public static UserMessageRef get_Email()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Email", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * These keys start with a capitalized prefix and use camel case inside segments; since keys are
   * case-sensitive, the literals must keep this exact casing.
   */
  public static UserMessageRef get_TIBCOCloud_Button_Settings()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.button.settings", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_LoggedOut_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.loggedOut.description", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_LoggedOut_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.loggedOut.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_TimeOut_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.timeOut.description", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_TimeOut_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.timeOut.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This is the only getter here that takes a message argument. It is stored at index 0 of a
   * one-element array, so the bundle entry's first parameter slot receives it. The value is passed
   * as given, whatever its type, including null.
   */
  public static UserMessageRef get_UIAccessDenied_Reason(Object reasonParam)
  {
    Object[] params = new Object[1];
    params[0] = reasonParam;
    return new UserMessageRefXML(Severity.INFO, "UIAccessDenied.reason", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The title key takes no parameters, unlike the reason key above it, so the two messages are
   * built with different array lengths.
   */
  public static UserMessageRef get_UIAccessDenied_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessDenied.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The services pane keys come in a default pair and an explicit pair; each of the four states
   * has its own key and getter.
   */
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_DefaultDisabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.defaultDisabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_DefaultEnabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.defaultEnabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Disabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.disabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Enabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.enabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The entity selection type values are keys nested under "entitySelectionType", so each value's
   * key extends the parent key above by one segment. Adding a selection type needs both a bundle
   * entry and a getter of this shape.
   */
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Association()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.association", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_AssociationRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.associationRecord", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataset()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.dataset", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_DatasetNode()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.datasetNode", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataspace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.dataspace", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Hierarchy()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.hierarchy", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_HierarchyNode()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.hierarchyNode", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_SingleRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.singleRecord", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }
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

  /**
   * Each accessor builds a new reference on every call and keeps nothing between calls. The key
   * string must match an entry of the uiMessages bundle character for character. The method name
   * comes from the key by raising the first letter of each dot-separated segment and joining the
   * segments with underscores, e.g. "UIAjaxComponent.name.undefined" gives
   * get_UIAjaxComponent_Name_Undefined. Renaming the method does not rename the key. An accessor
   * without arguments passes an empty array, never null.
   */
  public static UserMessageRef get_UIAjaxComponent_Name_Undefined()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAjaxComponent.name.undefined",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Button_DoAttach()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.button.doAttach",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * paramA is not checked here; a null value is placed into the argument array unchanged. It is
   * the only argument, so it always takes position 0.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Attach_Confirm(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Attach_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.attach.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Delete_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.delete.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Delete_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.delete.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Detach_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.detach.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Duplicate_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.duplicate.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * The button, confirm, description and title keys of one action each need their own bundle
   * entry; none of them is derived from another here.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Move_Button_DoMove()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.button.doMove",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIAssociationNode_Action_Move_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * "titleForPermission" is a single segment, so it becomes TitleForPermission and is not split at
   * each capital.
   */
  public static UserMessageRef get_UIAssociationNode_Action_Move_TitleForPermission()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.action.move.titleForPermission",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Argument order is fixed: paramA takes position 0 and paramB position 1 in the array. Swapping
   * them at a call site swaps which value fills which slot of the bundle text, and nothing here
   * would report it. Neither value is checked, so a null goes into the array as it is.
   */
  public static UserMessageRef get_UIAssociationNode_AttachForm_RecordToAttachSelector(
      Object paramA,
      Object paramB)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIAssociationNode.attachForm.recordToAttachSelector",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA, paramB },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIBreadcrumb_Button()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIBreadcrumb.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * A one-argument message: paramA fills position 0 of the array and is passed without a null
   * check.
   */
  public static UserMessageRef get_UIBreadcrumb_ViewHistory_CustomLabel(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIBreadcrumb.viewHistory.customLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIChangePassword_Text()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIChangePassword.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UIChangePassword_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UIChangePassword.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Accessors are kept in the alphabetical order of their keys, both across groups
   * (UIAjaxComponent, UIAssociationNode, UIBreadcrumb, UIChangePassword, UICommon, UICompare) and
   * inside a group. A new accessor goes where its key sorts. For example, "UICommon.id" follows
   * the button keys because "id" sorts after "button".
   */
  public static UserMessageRef get_UICommon_Button_Add()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.add",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Apply()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.apply",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Back()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.back",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Cancel()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.cancel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Close()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.close",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_ContextSensitiveHelp()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.contextSensitiveHelp",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Copy()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.copy",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Create()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.create",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Delete()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.delete",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Duplicate()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.duplicate",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Edit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.edit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Find()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * A key with more segments gives more underscore parts: "UICommon.button.find.next" becomes
   * get_UICommon_Button_Find_Next, which sits beside get_UICommon_Button_Find for
   * "UICommon.button.find". Both keys must exist in the bundle as separate entries.
   */
  public static UserMessageRef get_UICommon_Button_Find_Next()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find.next",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Find_Previous()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.find.previous",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Finish()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.finish",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_FullscreenOff()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.fullscreenOff",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_FullscreenOn()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.fullscreenOn",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Help()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.help",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Load()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.load",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Logout()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.logout",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveAllLeft()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveAllLeft",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveAllRight()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveAllRight",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveBottom()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveBottom",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveDown()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveDown",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveLeft()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveLeft",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveRight()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveRight",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveTop()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveTop",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_MoveUp()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.moveUp",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Next()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.next",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Open()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.open",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Paste()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.paste",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Refresh()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.refresh",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Reload()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.reload",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Remove()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.remove",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Reset()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.reset",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Revert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.revert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Save()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.save",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Camel case inside a segment is kept and only the first letter of the segment is raised, so
   * "saveAsEllipsis" becomes SaveAsEllipsis.
   */
  public static UserMessageRef get_UICommon_Button_SaveAsEllipsis()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.saveAsEllipsis",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Button_Submit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.button.submit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Id()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.id",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICommon_Menu_Edit()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.menu.edit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * This key sits under "request" rather than "button", and it keeps INFO severity like the rest
   * of the file.
   */
  public static UserMessageRef get_UICommon_Request_Invalid()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICommon.request.invalid",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Adaptation_Title(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.adaptation.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  /**
   * The same ordering rule as the attach selector applies: paramA first, paramB second. The key
   * alone does not say which title belongs on which side, so call sites must keep to the order the
   * bundle entry expects.
   */
  public static UserMessageRef get_UICompare_Adaptation_TitleVsTitle(
      Object paramA,
      Object paramB)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.adaptation.titleVsTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA, paramB },
      CLASS_LOADER);
  }

  /**
   * This accessor takes no argument, unlike the adaptation titles above it, so its bundle entry
   * receives an empty argument array.
   */
  public static UserMessageRef get_UICompare_Archive_Subtitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.archive.subtitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Default()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.default",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }

  /**
   * Severity stays INFO here, as it does for every accessor in this file, even though the key
   * names an error. The level of the resulting message therefore does not follow from the key. The
   * four computing.error accessors differ only in their key, and each takes one argument.
   */
  public static UserMessageRef get_UICompare_Computing_Error_SourceFatalError(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.sourceFatalError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_SourceNotFound(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.sourceNotFound",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_TargetFatalError(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.targetFatalError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UICompare_Computing_Error_TargetNotFound(Object paramA)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.error.targetNotFound",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { paramA },
      CLASS_LOADER);
  }

  /**
   * This accessor takes no arguments, unlike the computing.error accessors above it, so only the
   * key separates it from "UICompare.computing.default".
   */
  public static UserMessageRef get_UICompare_Computing_Import()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UICompare.computing.import",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] { },
      CLASS_LOADER);
  }
    
    
    /**
     * Arguments go into the array in declared order, arg0 first and arg1 second. Callers must pass
     * them in the order the bundle text expects. Nothing here checks count, type or null, and a
     * null argument is stored in the array as it is.
     */
    public static UserMessageRef get_UICompare_Confirm_Merge(final Object arg0, final Object arg1)
    {
        // Every message in this class has Severity.INFO, confirmations included. No accessor lets
        // a caller choose another severity.
        return new UserMessageRefXML(Severity.INFO, "UICompare.confirm.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    /**
     * Takes the same two arguments as get_UICompare_Confirm_Merge but uses its own key. Editing
     * one bundle entry leaves the other's text unchanged.
     */
    public static UserMessageRef get_UICompare_Confirm_Merge_Uncheck(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.confirm.merge.uncheck", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    /**
     * A message without arguments still gets an empty Object array rather than null, so every
     * reference is built the same way whatever its number of arguments.
     */
    public static UserMessageRef get_UICompare_DataSpace_Compare_MissingArgument()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.compare.missingArgument", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_SelectTarget(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.selectTarget", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_SelectTarget_DataSpace()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.selectTarget.dataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_DataSpace_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    /**
     * Two-argument title. As everywhere here, arg0 and arg1 keep their position in the array, so
     * swapping them at a call site swaps them in the text and raises no error.
     */
    public static UserMessageRef get_UICompare_DataSpace_Title(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.dataSpace.title", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Extra()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.extra", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Filter labels come in pairs keyed "...hide" and "...show" for each category. Each half is a
     * separate bundle entry, so a missing or renamed half affects only that label.
     */
    public static UserMessageRef get_UICompare_Filter_Conflicts_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.conflicts.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Conflicts_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.conflicts.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Created_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.created.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Created_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.created.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Deleted_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.deleted.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Deleted_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.deleted.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Delta_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.delta.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Delta_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.delta.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnLeft_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnLeft.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnLeft_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnLeft.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnRight_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnRight.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_ExtraOnRight_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.extraOnRight.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Unlike the other filter labels, ShowAll is a single key with no hide counterpart.
     */
    public static UserMessageRef get_UICompare_Filter_ShowAll()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.showAll", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Similarities_Hide()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.similarities.hide", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Filter_Similarities_Show()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.filter.similarities.show", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The tooltip state keys take no arguments, so each state has one fixed text. Adding a state
     * needs both a bundle entry under "UICompare.icons.tooltip.state." and an accessor here.
     * Without the entry, the key has no text to resolve to.
     */
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_AddAdd()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.addAdd", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_AddVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.addVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_Decided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.decided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_DeleteVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.deleteVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_Difference()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.difference", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_ModifyVoid()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.modifyVoid", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_NoChangeDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.noChangeDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_NotDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.notDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_OverwriteDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.overwriteDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_PartialOverwriteDecided()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.partialOverwriteDecided", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidAdd()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidAdd", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidDelete()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidDelete", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Icons_Tooltip_State_VoidModify()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.icons.tooltip.state.voidModify", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * One argument, passed through unchecked like all the others.
     */
    public static UserMessageRef get_UICompare_InstanceSchema_Different(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.instanceSchema.different", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_MarkAsDecidedButton()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.markAsDecidedButton", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_MergeButton()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.mergeButton", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The NoDiff messages have default, export, import and merge variants, each its own key. The
     * caller chooses the variant; nothing here falls back from a specific variant to default.
     */
    public static UserMessageRef get_UICompare_NoDiff_Default()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.default", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Export()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.export", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Import()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.import", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_NoDiff_Merge()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.noDiff.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Adaptations()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.adaptations", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Nodes()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.nodes", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_NodesAndOrTables()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.nodesAndOrTables", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_PagingLine_Records()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.pagingLine.records", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The progress bar texts are split into the same four variants as the NoDiff group, again with
     * no fallback between them.
     */
    public static UserMessageRef get_UICompare_ProgressBar_Default()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.default", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Export()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.export", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Import()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.import", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_ProgressBar_Merge()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.progressBar.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Home()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.home", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Instance()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.instance", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_RecordID()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.recordID", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * The only record message that takes an argument; the other Record accessors are fixed texts.
     */
    public static UserMessageRef get_UICompare_Record_RecordTemplate(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.recordTemplate", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Table()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.table", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Text()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.text", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Record_Title()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.record.title", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_SeeDetails_Confirm()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.seeDetails.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Snapshot_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.snapshot.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Table_Text(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.table.text", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    /**
     * Title_Default and Title_Merge take two arguments and Title_Import takes one. The three are
     * not interchangeable at a call site, even though all three share the "UICompare.title." key
     * prefix.
     */
    public static UserMessageRef get_UICompare_Title_Default(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.default", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Title_Import(final Object arg0)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.import", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Title_Merge(final Object arg0, final Object arg1)
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.title.merge", "com.valbenia.i18n.manager.uiMessages", new Object[] { arg0, arg1 }, CLASS_LOADER);
    }
    
    public static UserMessageRef get_UICompare_Tree_Root_Text()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.tree.root.text", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }
    
    /**
     * Fixed text with no arguments. Like every accessor here, it returns a new reference on each
     * call, so callers may hold or discard the result freely.
     */
    public static UserMessageRef get_UICompare_UnexistingOnTarget()
    {
        return new UserMessageRefXML(Severity.INFO, "UICompare.unexistingOnTarget", "com.valbenia.i18n.manager.uiMessages", new Object[] {  }, CLASS_LOADER);
    }

  /**
   * Each call builds a new message reference and never caches it. Callers may keep or discard the
   * result freely, and two calls never return the same instance.
   */
  public static UserMessageRef get_UIComponent_UIDropDownBox_AdvancedSelector_Multiple_Label()
  {
    // Messages without placeholders get an empty array, not null, so every reference carries a
    // parameter array.
    Object[] ps = new Object[0];
    // The key string and the bundle name must match the resource entry exactly. A typo here cannot
    // be caught by the compiler and only shows when the message is resolved.
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.advancedSelector.multiple.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIDropDownBox_AdvancedSelector_Simple_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.advancedSelector.simple.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIDropDownBox_SelectedValueMissing()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIDropDownBox.selectedValueMissing", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AddOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.addOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AddOccurrence_Disable()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.addOccurrence.disable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AggList_Embedded()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.aggList.embedded", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_AggList_UnderTerminalComplex()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.aggList.underTerminalComplex", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIMultiOccurrencesEditor_NoOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIMultiOccurrencesEditor.noOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponent_UIOccurrenceEditor_DeleteOccurrence()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponent.UIOccurrenceEditor.deleteOccurrence", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_CheckBoxGroup_Void()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.checkBoxGroup.void", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_DateInput_OpenCalendar()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.dateInput.openCalendar", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_ActualLength()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.actualLength", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_MaxLength()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.maxLength", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIComponentVC_TextArea_ValueTooLong()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIComponentVC.textArea.valueTooLong", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_AdaptationTreeSelector()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.adaptationTreeSelector", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_AdaptationTreeSelector_NoDataSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.adaptationTreeSelector.noDataSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The archive argument is typed Object and passed through unchecked. What the text shows for it
   * depends on how the message renders its parameters, not on this method.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Export_Archive_Invalid(Object archive)
  {
    // A single-element array. The parameter is the only value the message receives.
    Object[] ps = { archive };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.archive.invalid", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Archive_NoSelectedContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.archive.noSelectedContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Button()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_Confirmation()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.confirmation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_Missing_Parent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.missing.parent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_NoDifference()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.noDifference", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Compare_NoInstance()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.compare.noInstance", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * This uses INFO even though the key reports a failure. Callers cannot tell errors from ordinary
   * messages by this severity, since every method in this class passes INFO.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Export_Failed(Object reason)
  {
    // The reason is handed over as given, without conversion, so it can be an exception, a message
    // or a plain string.
    Object[] ps = { reason };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.failed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceChangeSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceChangeSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceChangeSetWithContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceChangeSetWithContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_DataSpaceContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.dataSpaceContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_SelectionText()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.selectionText", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Options_SnapshotContent()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.options.snapshotContent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Processing_Text()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.processing.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_AlreadyExist_Confirm()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.alreadyExist.confirm", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_SelectLocation_Mandatory()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.selectLocation.mandatory", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Success()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.success", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Export_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.export.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Button()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Both change-set titles take the same single argument. They differ only in key, so switching
   * between them needs no change at the call site.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_ChangeSet_Title(Object changeSet)
  {
    Object[] ps = { changeSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.changeSet.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_ChangeSetOnly_Title(Object changeSet)
  {
    Object[] ps = { changeSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.changeSetOnly.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_Confirmation()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.confirmation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_NoChangeSet()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.noChangeSet", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Compare_UnableToRead(Object file)
  {
    Object[] ps = { file };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.compare.unableToRead", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Button_SeeControl()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.button.seeControl", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Button_SeeData()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.button.seeData", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Confirm_Text(Object archive)
  {
    Object[] ps = { archive };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.confirm.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Empty()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.empty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The in-archive variant takes only the data set. The in-branch variant below adds the branch as
   * a second value.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_NonValidDataSet_InArchive(Object dataSet)
  {
    Object[] ps = { dataSet };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.nonValidDataSet.inArchive", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The only method here with two arguments.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_NonValidDataSet_InBranch(Object dataSet, Object branch)
  {
    // The array keeps the parameter order, dataSet first and branch second. Reordering the
    // parameters without reordering this array would hand the message its values swapped.
    Object[] ps = { dataSet, branch };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.nonValidDataSet.inBranch", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Like the other error and failure keys, this is reported at INFO severity.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Error_Unlocked(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.error.unlocked", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The import failure mirrors the export one: one reason argument and INFO severity.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Import_Failed(Object reason)
  {
    Object[] ps = { reason };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.failed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Processing_Text()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.processing.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_SelectLocation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.selectLocation.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Success()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.success", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Import_WithChangeSet_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.import.withChangeSet.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Export()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The plain and snapshot export labels both take the data space as their only argument.
   * Whichever one is chosen, it receives the same value.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Main_Export_Label(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * This is the snapshot counterpart of the export label above. Only the key differs.
   */
  public static UserMessageRef get_UIDataSpace_Archive_Main_Export_Label_Snapshot(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.export.label.snapshot", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Import()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.import", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Import_Label(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.import.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpace_Archive_Main_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpace.archive.main.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The confirmation body takes the data space as its single value, while the matching title below
   * takes none.
   */
  public static UserMessageRef get_UIDataSpaceClose_Confirm_Body(Object dataSpace)
  {
    Object[] ps = { dataSpace };
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.confirm.body", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Paired with the body above. Both are built independently, so a caller showing the dialog has
   * to request each one.
   */
  public static UserMessageRef get_UIDataSpaceClose_Confirm_Title()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.confirm.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Every factory here follows one naming pattern: "get_", then the key with each dot replaced by
   * an underscore and each segment's first letter upper-cased. For example, "UIDataSpaceClose.ok"
   * becomes get_UIDataSpaceClose_Ok. The key string inside keeps its own case, and it is that
   * string, not the method name, that must match the bundle entry.
   */
  public static UserMessageRef get_UIDataSpaceClose_Ok(Object param1)
  {
    // Each call builds a new reference and a new argument array, and nothing is cached. Two calls
    // with the same argument therefore return distinct objects. The single argument fills the
    // first placeholder of the message.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceClose_UnauthorizedProcedure()
  {
    // Messages with no placeholder still pass an empty array rather than null, so every reference
    // here carries an argument array of length zero or more.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceClose.unauthorizedProcedure", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Advice()
  {
    // The bundle base name "com.valbenia.i18n.manager.uiMessages" is repeated verbatim in
    // every method. Its last segment starts with a lower-case u, unlike the class name, so
    // renaming this class leaves lookup unchanged. Changing the string in one method would move
    // only that key to another bundle.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.advice", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Ko(Object param1)
  {
    // The severity comes from the constant, not from the key's wording: every factory in this
    // class passes INFO, whatever the key ends in.
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.ko", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Ok(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_SubmitButton()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.submitButton", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Subtitle(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.subtitle", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Text()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceCreation_Title()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceCreation.title", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * "UIDataSpaceInformations.actions.D3" and the keys below that extend it are separate entries. A
   * key that is a prefix of another is still looked up as one complete string, and the upper-case
   * D3 segment keeps its case in the key.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_DataSpace_Confirm(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.dataSpace.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_DataSpace_Validation()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.dataSpace.validation", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Failed_Expected(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.failed.expected", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Failed_Unexpected()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.failed.unexpected", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Snapshot_Confirm(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.snapshot.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Snapshot_Validation()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.snapshot.validation", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Success_DataSpace(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.success.dataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_D3_Broadcast_Success_Snapshot(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.D3.broadcast.success.snapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CloseDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.closeDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CloseSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.closeSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_Compare()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.compare", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CreateDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.createDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_CreateSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.createSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_EditDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.editDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Cancel()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.cancel", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * "mergeInProgress.cancel" and "mergeInProgress.cancel.confirm" are two distinct keys, so the
   * button text and its confirmation text are kept apart in the bundle.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Cancel_Confirm()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.cancel.confirm", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Continue()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.continue", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_MergeInProgress_Title()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.mergeInProgress.title", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ModifyInfo()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.modifyInfo", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_Permissions()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.permissions", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ViewDataSpace()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.viewDataSpace", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Actions_ViewSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.actions.viewSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_CreatorNull()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.creatorNull", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_HistoryPurge()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.historyPurge", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Id()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.id", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Owner()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.owner", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_ReferenceDesc()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.referenceDesc", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_Status()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.status", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * This is the only cartouche message that takes an argument; the other cartouche keys pass an
   * empty array.
   */
  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_StatusClosedDetails(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.statusClosedDetails", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Cartouche_StatusOpen()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.cartouche.statusOpen", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Children_Title_Snapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.children.title.snapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Date()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.date", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Description()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.description", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_Label()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.label", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_LastBroadcastSnapshot()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.lastBroadcastSnapshot", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceInformations_Snapshot_None()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceInformations.snapshot.none", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_ConfirmUnlock(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.confirmUnlock", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  /**
   * In two-argument messages, position in the array is the placeholder index: param1 fills the
   * first slot and param2 the second. Swapping the arguments at a call site swaps them in the
   * rendered text, and nothing here checks their order.
   */
  public static UserMessageRef get_UIDataSpaceLocked_ForMerge_Warning(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.forMerge.warning", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  /**
   * This uses the same two-slot layout as the merge warning above, so callers pass arguments in
   * the order the bundle text numbers its placeholders.
   */
  public static UserMessageRef get_UIDataSpaceLocked_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockButton_Label()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockButton.label", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockError(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceLocked_UnlockForMergeError(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLocked.unlockForMergeError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  /**
   * UIDataSpaceLockedForMerge.text is a separate top-level key from UIDataSpaceLocked.text above,
   * despite the shared prefix. The two factories are not interchangeable even though both take two
   * arguments.
   */
  public static UserMessageRef get_UIDataSpaceLockedForMerge_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceLockedForMerge.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Error_UnlockedForMerge(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.error.unlockedForMerge", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Fail()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.fail", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceMerge_Ok()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.ok", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  /**
   * This also uses a two-slot layout: param1 fills the first placeholder and param2 the second.
   */
  public static UserMessageRef get_UIDataSpaceMerge_Processing_Text(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceMerge.processing.text", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceServices_Permission_Forbidden()
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceServices.permission.forbidden", "com.valbenia.i18n.manager.uiMessages", new Object[]{}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDataSpaceUnlocked_LockError(Object param1)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceUnlocked.lockError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1}, CLASS_LOADER);
  }

  /**
   * This is the counterpart of UIDataSpaceLocked.unlockForMergeError under a different top-level
   * key. It also takes two arguments in the same positional order.
   */
  public static UserMessageRef get_UIDataSpaceUnlocked_LockForMergeError(Object param1, Object param2)
  {
    return new UserMessageRefXML(Severity.INFO, "UIDataSpaceUnlocked.lockForMergeError", "com.valbenia.i18n.manager.uiMessages", new Object[]{param1, param2}, CLASS_LOADER);
  }
  /**
   * Every accessor builds a new UserMessageRefXML on each call and caches nothing. Every accessor
   * uses Severity.INFO, including the error and fatal-error keys, so a caller wanting another
   * severity cannot get it from this class.
   */
  public static UserMessageRef get_UIDevelopmentTools_Button_GenerateJava() {
    // Keys without placeholders still pass an empty, non-null array, one new array per call.
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDevelopmentTools.button.generateJava", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDevelopmentTools_Button_GenerateJava_Confirm() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDevelopmentTools.button.generateJava.confirm", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_DownloadInProgress() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.downloadInProgress", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_RelaunchDownload() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.relaunchDownload", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIDownload_StartInProgress() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIDownload.startInProgress", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The fatal-error keys (button, logAgain, subsession texts, text, title) are independent entries
   * with no parameters. Whoever shows them picks which ones to combine.
   */
  public static UserMessageRef get_UIFatalError_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_LogAgain() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.logAgain", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Subsession_ContactAdministrator() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.subsession.contactAdministrator", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Subsession_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.subsession.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIFatalError_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIFatalError.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_DataSpaceMergeCancelled() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.dataSpaceMergeCancelled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_DataSpaceMerged() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.dataSpaceMerged", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut_Description() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_LoggedOut_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.loggedOut.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIGlobalHeader_RecordDeleted() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIGlobalHeader.recordDeleted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Despite the key name, this reference is built with Severity.INFO like every other accessor in
   * the class.
   */
  public static UserMessageRef get_UIHttpManagerComponent_Error() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_Auto() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.auto", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_Record() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.record", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_FirstCallDisplay_View() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.firstCallDisplay.view", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Data() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.data", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Dataset() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.dataset", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Dataspace() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.dataspace", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Full() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.full", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIHttpManagerComponent_Scope_Node() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIHttpManagerComponent.scope.node", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The licence-expired texts and titles come in subscription and trial pairs. The caller picks
   * the variant; nothing here decides between them.
   */
  public static UserMessageRef get_UILicenseExpired_Renew() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.renew", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Text_Subscription() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.text.subscription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Text_Trial() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.text.trial", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Title_Subscription() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.title.subscription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILicenseExpired_Title_Trial() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILicenseExpired.title.trial", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The array order is the only link between arguments and the message text. Here platform is at
   * index 0 and version at index 1, so swapping the parameters swaps them in the rendered text.
   * Both are passed as given, with no null check.
   */
  public static UserMessageRef get_UILoginForm_BuiltOn(Object platform, Object version) {
    Object[] ps = {platform, version};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.builtOn", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_ForgottenPassword() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.forgottenPassword", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UILoginForm_NoticeLabel() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.noticeLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The single argument is passed unchanged at index 0. Its meaning is fixed by the bundle entry,
   * not by this code.
   */
  public static UserMessageRef get_UILoginForm_Text(Object value) {
    Object[] ps = {value};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Same shape as the login text accessor: one argument at index 0, under a separate key.
   */
  public static UserMessageRef get_UILoginForm_Title(Object value) {
    Object[] ps = {value};
    return new UserMessageRefXML(Severity.INFO, "UILoginForm.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Accept() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.accept", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Comment() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.comment", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Button_Reject() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.button.reject", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Default_Label() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIMDMComponent_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIMDMComponent.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UINavigationTree_DisplayNode_Error_Label() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UINavigationTree.displayNode.error.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The three out-of-sequence messages are separate keys numbered 1 to 3, not one key with a
   * parameter. Adding a fourth line of text means adding a new key and a new accessor.
   */
  public static UserMessageRef get_UIOutOfSequence_Message_1() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.1", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Message_2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Message_3() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.message.3", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIOutOfSequence_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIOutOfSequence.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_AdminCalled_Text2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.adminCalled.text2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_AdminCalled_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.adminCalled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Button() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Text() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Text2() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.text2", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminded_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminded.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Info() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.info", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Prompt() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.prompt", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPasswordReminder_Title() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPasswordReminder.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Button_Add() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.button.add", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Button_Modify() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.button.modify", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Three accessible-label variants cover a criterion depending on which parts are present. This
   * one takes all three: label at index 0, operator at 1, operand at 2.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithOperatorWithOperand(Object label, Object operator, Object operand) {
    Object[] ps = {label, operator, operand};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withOperatorWithOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Variant for a criterion that has an operator but no operand: label at index 0 and operator at
   * 1. Only two arguments are sent, so the bundle text for this key must not refer to a third
   * position.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithOperatorWithoutOperand(Object label, Object operator) {
    Object[] ps = {label, operator};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withOperatorWithoutOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Variant for a criterion that has an operand but no operator. The operand sits at index 1 here,
   * not at 2 as in the three-argument variant, so text copied between these keys must have its
   * positions renumbered.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_AccessibleLabel_WithoutOperatorWithOperand(Object label, Object operand) {
    Object[] ps = {label, operand};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.accessibleLabel.withoutOperatorWithOperand", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Activate and deactivate use separate keys that both take only the criterion label at index 0.
   * The caller chooses the key according to the checkbox state; this class does not track it.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_ActivationCheckbox_AccessibleLabel_Activate(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.activationCheckbox.accessibleLabel.activate", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_ActivationCheckbox_AccessibleLabel_Deactivate(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.activationCheckbox.accessibleLabel.deactivate", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Formula() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.formula", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Node() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.node", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Operator() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.operator", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Options() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.options", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * Takes only the criterion label at index 0, like the checkbox labels, so the remove button's
   * accessible text can name the criterion it acts on.
   */
  public static UserMessageRef get_UIPredicateEditor_Criterion_RemoveButton_AccessibleLabel(Object label) {
    Object[] ps = {label};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.removeButton.accessibleLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Criterion_Value() {
    Object[] ps = {};
    return new UserMessageRefXML(Severity.INFO, "UIPredicateEditor.criterion.value", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
  }

  /**
   * The key string, not the method name, identifies the text. Renaming a method leaves the lookup
   * unchanged, but editing a key needs a matching entry in the bundle under the new key.
   */
  public static UserMessageRef get_UIPredicateEditor_Service_AddCondition() {
    // Parameterless accessors pass an empty array rather than null, so the reference always
    // receives an array, even when it holds zero arguments.
    final Object[] params = {};
    // Each call builds a new reference and nothing is cached, so two calls never return the same
    // instance.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addCondition",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddCriterion() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addCriterion",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddFormula() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addFormula",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddLogicalBloc() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addLogicalBloc",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Delete() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.delete",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIPredicateEditor.service.delete.confirm" extends "UIPredicateEditor.service.delete" by one
   * segment. The two are separate keys, and each needs its own entry in the bundle.
   */
  public static UserMessageRef get_UIPredicateEditor_Service_Delete_Confirm() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.delete.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Duplicate() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.duplicate",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_ModifyLogicalBloc() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.modifyLogicalBloc",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Move() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.move",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIPredicateEditor.services" is its own key, not a parent of the "UIPredicateEditor.service.*"
   * keys. It differs from them by the plural, so the bundle must hold it separately.
   */
  public static UserMessageRef get_UIPredicateEditor_Services() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.services",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_SimpleFilter_DeleteFilter() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.simpleFilter.deleteFilter",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_SimpleFilter_SaveAs_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.simpleFilter.saveAs.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_And() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.and",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_AndNot() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.andNot",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_Or() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.or",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_OrNot() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.orNot",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Root() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.root",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Xpath_Invalid() {
    final Object[] params = {};
    // This entry also uses INFO, even though its key ends in "invalid".
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.xpath.invalid",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRecordForm_Button_SaveAndClose() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndClose",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The tooltip key adds ".tooltip" to the button key above it. Both are looked up independently,
   * so removing one leaves the other in place.
   */
  public static UserMessageRef get_UIRecordForm_Button_SaveAndClose_Tooltip() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndClose.tooltip",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRecordForm_Button_SaveAndStay() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndStay",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This follows the same rule as the save-and-close pair: ".tooltip" is an extra key segment, and
   * the method name gains "_Tooltip".
   */
  public static UserMessageRef get_UIRecordForm_Button_SaveAndStay_Tooltip() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndStay.tooltip",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Cancel() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.cancel",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_ChangeSelection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.changeSelection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Proceed() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.proceed",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Refresh() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.refresh",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_ReplicationUnits() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.replicationUnits",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TableName() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tableName",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TableNameInDB() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tableNameInDB",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TablePath() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tablePath",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_Tables() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tables",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Confirm_Question() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.confirm.question",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This is the only accessor here that takes arguments. param1 is placed at index 0 and param2 at
   * index 1, and that order is what the bundle entry receives, so swapping the arguments at a call
   * site swaps them in the text. Neither argument is checked here, so a null is stored in the
   * array as it is.
   */
  public static UserMessageRef get_UIRefreshReplication_Error_Forbidden(final Object param1, final Object param2) {
    final Object[] params = { param1, param2 };
    // Severity is INFO here as in every other accessor, even though the key contains "error". The
    // severity is fixed in this call and does not come from the key.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.error.forbidden",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Menu_Action() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.menu.action",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Menu_Group() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.menu.group",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Message_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.message.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * Step1, Step2 and Step3 map to three distinct keys, and the digit is part of each key. Adding a
   * step means adding both a key and an accessor.
   */
  public static UserMessageRef get_UIRefreshReplication_Steps_Step1() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step1",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Steps_Step2() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step2",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Steps_Step3() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step3",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Text_Selection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.text.selection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Text_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.text.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Selection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.selection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Wait_Text() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.wait.text",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Wait_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.wait.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Warn_SelectAtLeastOneElement() {
    final Object[] params = {};
    // The "warn" segment of this key does not change the severity either; it stays INFO.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.warn.selectAtLeastOneElement",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Button_Cancel() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.button.cancel",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Button_Proceed() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.button.proceed",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Confirm_Question() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.confirm.question",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Confirm_Warning() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.confirm.warning",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Message_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.message.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Creation() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.creation",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_NotWritableField() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.notWritableField",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_NothingToDo() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.nothingToDo",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The four "unsupportedByHistory" keys share the prefix
   * "UIRestoreFromHistory.text.summary.unsupportedByHistory", and only the last segment differs.
   * For example, "...unsupportedByHistory.encrypted" yields
   * get_..._UnsupportedByHistory_Encrypted.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_ComputedValue() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.computedValue",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Disabled() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.disabled",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Encrypted() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.encrypted",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Unreadable() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.unreadable",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIRestoreFromHistory.text.summary.update" is a key in its own right. The two header keys
   * below extend it with ".header.*" and are resolved separately.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update_Header_CurrentValues() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update.header.currentValues",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The segment "valuesTobeRestored" keeps its lowercase "be" in the method name, because only the
   * first letter of each segment is capitalized.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update_Header_ValuesTobeRestored() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update.header.valuesTobeRestored",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Title_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.title.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Wait_Text() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.wait.text",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Wait_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.wait.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The segments "d3" and "slave" are used as they stand in the key, and the method name only
   * capitalizes them to D3 and Slave. A lookup depends on the exact lowercase key, not on the
   * name.
   */
  public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_DateInput() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIService.d3.slave.deleteVersion.dateInput",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This key has the same five segments as the one above with a different last segment, so the two
   * names differ only in their final part.
   */
  public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_DeletedVersion() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIService.d3.slave.deleteVersion.deletedVersion",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }
        


    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.detail</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Detail(
    )
    {
        // A method with no parameters still passes an empty, non-null array, so every reference
        // built here receives an argument array. New keys without placeholders should keep this
        // shape.
        Object[] messageArgs =
        {
        };
        
        // Severity.INFO is passed explicitly in this constructor form. Only the methods that take
        // a Throwable use the form without a Severity.
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.detail",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.endDate</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_EndDate(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.endDate",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.failedVersion</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_FailedVersion(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.failedVersion",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.message</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Message(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.message",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.reason</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Reason(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.reason",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.result</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_Result(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.result",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.startDate</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_StartDate(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.startDate",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.targetDataSpace</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_TargetDataSpace(
         Object targetDataSpace)
    {
        // targetDataSpace is the only positional value, at index 0.
        Object[] messageArgs =
        {
            targetDataSpace
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.targetDataSpace",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.versionCount</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_VersionCount(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.versionCount",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIService.d3.slave.deleteVersion.versionToDelete</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_VersionToDelete(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIService.d3.slave.deleteVersion.versionToDelete",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.IOException.builder</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_IOException_Builder(
         Throwable cause,
         Object applicationID,
         Object serviceID,
         Object pageID)
    {
        // The cause is not part of this array. Only applicationID, serviceID and pageID are
        // positional, at indices 0, 1 and 2. All three are Object, so a call that swaps two of
        // them still compiles and shows each value in the other's place.
        Object[] messageArgs =
        {
            applicationID,
            serviceID,
            pageID
        };
        
        // This constructor form takes the key first, then the Throwable, and has no Severity
        // argument. Only the four methods that take a cause use it. Switching to the Severity form
        // used elsewhere would mean the cause no longer reaches the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.IOException.builder", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.IOException.log</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_IOException_Log(
         Throwable cause,
         Object applicationID,
         Object serviceID)
    {
        // Same shape as the IOException builder method without pageID. applicationID is at index 0
        // and serviceID at index 1, and the cause goes to the constructor separately.
        Object[] messageArgs =
        {
            applicationID,
            serviceID
        };
        
        // Same constructor form as the builder variant, with the key, cause, bundle, arguments and
        // loader in that order. This keeps the Throwable attached to the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.IOException.log", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.nullRequestDispatcher</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_NullRequestDispatcher(
         Object serviceID)
    {
        // serviceID sits at index 0. This method takes no Throwable and uses the Severity form, so
        // unlike the IOException and ServletException methods the reference carries no cause.
        Object[] messageArgs =
        {
            serviceID
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.nullRequestDispatcher",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.service.unexist.parameters</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Service_Unexist_Parameters(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.service.unexist.parameters",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.service.unexist.request</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Service_Unexist_Request(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.service.unexist.request",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.servletException.builder</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_ServletException_Builder(
         Throwable cause,
         Object applicationID,
         Object serviceID,
         Object pageID)
    {
        // Mirrors the IOException builder method, with three positional values and the Throwable
        // kept out. Keeping both in the same order lets a caller switch on exception type without
        // reordering arguments.
        Object[] messageArgs =
        {
            applicationID,
            serviceID,
            pageID
        };
        
        // Cause-carrying constructor form with no Severity argument, as in the other Throwable
        // methods.
        return new UserMessageRefXML(
            "UIServiceExtension.error.servletException.builder", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.servletException.log</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_ServletException_Log(
         Throwable cause,
         Object applicationID,
         Object serviceID)
    {
        // applicationID at index 0 and serviceID at index 1, with the cause passed separately,
        // matching the IOException log variant.
        Object[] messageArgs =
        {
            applicationID,
            serviceID
        };
        
        // Same constructor form as the other cause-carrying methods, so the Throwable travels with
        // the reference.
        return new UserMessageRefXML(
            "UIServiceExtension.error.servletException.log", cause,
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.targetContext</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_TargetContext(
         Object serviceID)
    {
        Object[] messageArgs =
        {
            serviceID
        };
        
        // Built with Severity.INFO and no cause, like the other methods in the class that take no
        // Throwable.
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.targetContext",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UIServiceExtension.error.webapp.notfound</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UIServiceExtension_Error_Webapp_Notfound(
         Object modulePath,
         Object serviceID)
    {
        // modulePath is at index 0 and serviceID at index 1. Both parameters are Object, so a call
        // site that swaps them compiles and puts each value in the other's slot.
        Object[] messageArgs =
        {
            modulePath,
            serviceID
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UIServiceExtension.error.webapp.notfound",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Confirm(
         Object timestamp)
    {
        // timestamp goes in at index 0 as given. No date formatting happens here.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.disabled.reason.workflowPublications</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Disabled_Reason_WorkflowPublications(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.disabled.reason.workflowPublications",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotClose.ok</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotClose_Ok(
         Object timestamp)
    {
        // timestamp goes in at index 0 unformatted, as in the confirm method.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotClose.ok",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.ko</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Ko(
         Object reason)
    {
        // reason is the only positional value, at index 0. It is an Object, not a Throwable, so
        // this method attaches no cause.
        Object[] messageArgs =
        {
            reason
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.ko",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.ok</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Ok(
         Object timestamp)
    {
        // timestamp goes in at index 0 as given, the same shape as the close messages.
        Object[] messageArgs =
        {
            timestamp
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.ok",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.processing.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Processing_Text(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.processing.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.processing.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Processing_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.processing.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.subTitle</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_SubTitle(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.subTitle",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Text(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UISnapshotCreation.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UISnapshotCreation_Title(
         Object date)
    {
        // date is the only positional value, at index 0, and is passed through without formatting.
        Object[] messageArgs =
        {
            date
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UISnapshotCreation.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.doSelect.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_DoSelect_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.doSelect.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.text.plurial</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Text_Plurial(
         Object records)
    {
        // The plural form takes the record count. Its singular counterpart takes no argument, so
        // choosing between them from the count is the caller's job. Passing 5 gives the array {5}.
        Object[] messageArgs =
        {
            records
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.text.plurial",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.text.single</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Text_Single(
    )
    {
        // The singular form has no argument. A caller with a count of one uses this method rather
        // than passing 1 to the plural one.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.text.single",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.applying.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Applying_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.applying.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massDelete.problem</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassDelete_Problem(
         Object msg)
    {
        // msg is placed at index 0 as an Object, so any text it carries goes in unchanged and no
        // cause is attached.
        Object[] messageArgs =
        {
            msg
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massDelete.problem",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applied.success</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applied_Success(
         Object total,
         Object nbTriggerExecuted)
    {
        // total is at index 0 and nbTriggerExecuted at index 1. Both are Object, so swapping them
        // at a call site compiles and shows the two counts in each other's place.
        Object[] messageArgs =
        {
            total,
            nbTriggerExecuted
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applied.success",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.apply.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Apply_Confirm(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.apply.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applying.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applying_Text(
         Object nbProcessed,
         Object nbToProcess)
    {
        // Progress pair with nbProcessed first and nbToProcess second. 40 processed out of 100
        // gives {40, 100}. Nothing here checks that the first value stays at or below the second.
        Object[] messageArgs =
        {
            nbProcessed,
            nbToProcess
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applying.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.applying.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Applying_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.applying.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.deletedRecord.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_DeletedRecord_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.deletedRecord.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.forbidden</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Forbidden(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.forbidden",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChanges1Modif1Record</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChanges1Modif1Record(
    )
    {
        // First of four count variants. This class never branches on counts, so the caller picks
        // one of the four keys from its own counts. This variant takes no arguments.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChanges1Modif1Record",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChanges1ModifXRecords</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChanges1ModifXRecords(
         Object total)
    {
        // Variant whose only argument is total, at index 0.
        Object[] messageArgs =
        {
            total
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChanges1ModifXRecords",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChangesXModifs1Record</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChangesXModifs1Record(
         Object total)
    {
        // Same shape as the previous method, with total at index 0, but with a different key. Only
        // the caller's choice of method separates the two.
        Object[] messageArgs =
        {
            total
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChangesXModifs1Record",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.nbChangesXModifsXRecords</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NbChangesXModifsXRecords(
         Object total,
         Object totalRecords)
    {
        // The only count variant with two arguments: total at index 0 and totalRecords at index 1.
        // total = 3 and totalRecords = 2 give {3, 2}. The reversed call compiles just as well.
        Object[] messageArgs =
        {
            total,
            totalRecords
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.nbChangesXModifsXRecords",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.noChanges.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_NoChanges_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.noChanges.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.select</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Select(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.select",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.select.mandatory</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Select_Mandatory(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.select.mandatory",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.suspiciousModifications</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_SuspiciousModifications(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.suspiciousModifications",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdate.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdate_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdate.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdateReport.text</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdateReport_Text(
         Object nbArgs)
    {
        // nbArgs is the only positional value, at index 0.
        Object[] messageArgs =
        {
            nbArgs
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdateReport.text",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.massUpdateReport.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_MassUpdateReport_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.massUpdateReport.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.number.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_Number_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.number.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.numberList.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_NumberList_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.numberList.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.one.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_One_Error(
    )
    {
        // Like every method in this class, this one returns a new reference per call. Callers that
        // compare references get distinct objects even for the same key.
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.one.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.oneOrMore.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_OneOrMore_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.oneOrMore.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.qty.two.error</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Qty_Two_Error(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.qty.two.error",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.all</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_All(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.all",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.none</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_None(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.none",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.select.title</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Select_Title(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.select.title",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.selected.many</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Selected_Many(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.selected.many",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.selected.one</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_Selected_One(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.selected.one",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnRecord.delete.confirm</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnRecord_Delete_Confirm(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnRecord.delete.confirm",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnRecord.export.description</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnRecord_Export_Description(
         Object service)
    {
        // service is the only positional value, at index 0.
        Object[] messageArgs =
        {
            service
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnRecord.export.description",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

    /**
    * <p>
    * <kbd><em>UITableEditor.action.serviceOnSelection.compare</em></kbd>
    * </p>
    */
    public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Compare(
    )
    {
        Object[] messageArgs =
        {
        };
        
        return new UserMessageRefXML(
            Severity.INFO, "UITableEditor.action.serviceOnSelection.compare",
            "com.valbenia.i18n.manager.uiMessages",
            messageArgs, CLASS_LOADER );
    }

  /**
   * Each factory builds a new reference on every call and caches nothing, so callers may keep or
   * drop the result freely. All of them use Severity.INFO and the same bundle name, and differ
   * only in the key and the argument array. A method name follows from its key: every dot becomes
   * an underscore and the first letter of each segment is upper-cased. For example,
   * "serviceOnSelection.compare.description" becomes ServiceOnSelection_Compare_Description. Keep
   * that mapping when adding a message so any name can be traced back to its key. Messages without
   * parameters pass an empty array, not null.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Compare_Description()
  {
    // The key is a plain string, so a typo here or a renamed bundle entry is not caught at compile
    // time. Only the text lookup ties this method to its entry.
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.compare.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massDelete.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassUpdate()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massUpdate",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_MassUpdate_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.massUpdate.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnSelection_Restore()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnSelection.restore",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The export column header messages follow the same pairing. There is one pair for the header
   * itself and one pair each for label, none and path.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.label.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.none",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.none.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.path",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.columnHeader.path.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The node is forwarded unchanged as the single parameter. Any object, including null, compiles
   * here, and this method applies no check or conversion.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_Description_HierarchyNode(Object hierarchyNode)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.description.hierarchyNode",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        hierarchyNode},
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Flat()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.flat",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Indented()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.indented",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The two values are stored in declaration order, first then second. That array order is the
   * only thing binding each value to its parameter in the message, so callers must not swap them.
   * The view variant below uses the same order.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Table_Description_SelectedRecords(Object firstArgument,
                                                                                                                Object secondArgument)
  {
    // This array has the same shape as the view selectedRecords message. Code choosing between
    // table and view can therefore hand the same pair to either one.
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.table.description.selectedRecords",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument,
        secondArgument},
      CLASS_LOADER);
  }

  /**
   * Takes one value where the selectedRecords variant takes two. The value goes in the first
   * position, the same position firstArgument holds there.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_Table_Description_WholeTable(Object firstArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.table.description.wholeTable",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument},
      CLASS_LOADER);
  }

  /**
   * Same shape as the table selectedRecords message: two values, first then second. Only the
   * "view" segment of the key differs.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_View_Description_SelectedRecords(Object firstArgument,
                                                                                                              Object secondArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.view.description.selectedRecords",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument,
        secondArgument},
      CLASS_LOADER);
  }

  /**
   * Mirrors the table wholeTable message, with its single value in the first position.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Export_View_Description_WholeTable(Object firstArgument)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.export.view.description.wholeTable",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        firstArgument},
      CLASS_LOADER);
  }

  /**
   * The import mode messages come in pairs: a plain key and the same key with ".description"
   * appended. This holds for the mode label and for each of insert, replace, update and
   * updateOrInsert. Adding a mode means adding both methods and both bundle entries.
   */
  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.insert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.insert.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.replace",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.replace.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Update()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.update",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_Update_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.update.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert_Description()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The inner capital of "unSelect" is kept, and only its first letter is raised, giving UnSelect.
   */
  public static UserMessageRef get_UITableEditor_Action_UnSelect_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.action.unSelect.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The segment "KO" stays upper-case in the method name. The name mapping only upper-cases first
   * letters and never lower-cases the rest.
   */
  public static UserMessageRef get_UITableEditor_Filter_KO()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.KO",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Applying_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.applying.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Applying_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.applying.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_KeepFiltersPaneOpen()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.keepFiltersPaneOpen",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_QuickFilterAccess()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.quickFilterAccess",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Removing_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.removing.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Removing_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.removing.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Resetting_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resetting.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Resetting_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resetting.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_ResettingAll_Label()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resettingAll.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_ResettingAll_Title()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.resettingAll.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_CheckBoxLabel()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.checkBoxLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_ContainsDisabledFields()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.containsDisabledFields",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_DisabledFieldsDetails()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.disabledFieldsDetails",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_DisabledFieldsList()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.disabledFieldsList",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_FilterHasNoFields()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.filterHasNoFields",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_SearchCriteria_FieldContains()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.searchCriteria.fieldContains",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * "CS" is carried into the method name unchanged, for the same reason as "KO" above.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_SearchOpt_CS()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.searchOpt.CS",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_AddBlockOption()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.addBlockOption",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * Inner capitals such as "AND" survive the mapping, which is why this name and its NAND, NOR and
   * OR siblings keep them.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockANDTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockANDTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockCreationTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockCreationTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockEditionTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockEditionTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**
   * The level is forwarded as given as the only parameter. Nothing here checks its type or range,
   * so any value the caller passes reaches the message as is.
   */
  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockLevelTitle(Object level)
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockLevelTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
        level},
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockNANDTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockNANDTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockNORTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockNORTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_BlockORTitle()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.blockORTitle",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_CriterionEnumIsIn()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.criterionEnumIsIn",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_CriterionNotSet()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.criterionNotSet",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_RemoveAllCriteria()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.removeAllCriteria",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Filter_Search_Simple_SwitchToAdvanced()
  {
    return new UserMessageRefXML(
      Severity.INFO,
      "UITableEditor.filter.search.simple.switchToAdvanced",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[] {
      },
      CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITableEditor" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableEditor_Filters()
  {
    // This is the pattern that every method in the class follows. Severity is fixed at INFO
    // whatever the key, and an empty array, never null, stands for a text that takes no arguments.
    // Adding a placeholder to the bundle text therefore also means adding a parameter and an array
    // element here.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.filters",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * The gridEdit messages share the prefix UITableEditor.gridEdit. Only the primary key message
   * takes an argument; every other message in this group uses an empty array.
   */
  public static UserMessageRef get_UITableEditor_GridEdit_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_DisableInternalPopupMessage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.disableInternalPopupMessage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_Error_AttachFailed()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.error.attachFailed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * Takes one argument, the primary key that is already in use.
   */
  public static UserMessageRef get_UITableEditor_GridEdit_Error_PrimaryKeyUsed(
    Object xPrimaryKey)
  {
    // The key value is passed as an Object and is not turned into a string here. Any formatting of
    // composite or null keys is left to the message reference.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.error.primaryKeyUsed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xPrimaryKey
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_FormNotSavedError()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.formNotSavedError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_HaveToBeReloadedError()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.haveToBeReloadedError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_NewRecordNumber()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.newRecordNumber",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Inheritance_Cell_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.inheritance.cell.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Occurrence()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.occurrence",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Occurrences_List_Errors()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.occurrences.list.errors",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Add_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.add.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Add_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.add.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Confirm()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Selection_Title(
    Object xNumberOfSelection)
  {
    // The selection count arrives as an Object. A count of zero or one is passed like any other
    // value, and this method picks no singular or plural wording.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.selection.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xNumberOfSelection
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndDisplay_Menu_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndDisplay.menu.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Menu_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.menu.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_GroupLabel()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.groupLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_SelectAllInPage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.selectAllInPage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_SelectAllInView()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.selectAllInView",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAll()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAll",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAll_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAll.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAllInPage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAllInPage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Severity_Cell_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.severity.cell.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Occurrence_New()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.occurrence.new",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Occurrence_NewLink()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.occurrence.newLink",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Table_Filtered()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.table.filtered",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_DefaultView_Grid()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.defaultView.grid",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Display()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.display",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_PrunedMode_Set()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.prunedMode.set",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_PrunedMode_Unset()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.prunedMode.unset",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_SetAsDefaultView_Success()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.setAsDefaultView.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Show_Qty(
    Object xDisplayedRows)
  {
    // Carries the number of displayed rows as its single argument, with no range check.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.show.qty",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xDisplayedRows
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Show_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.show.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Manage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.manage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Relevancy()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.relevancy",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITableExport" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableExport_Button()
  {
    // The export messages live under the UITableExport prefix in the same bundle as the editor
    // messages. Only the failure message takes an argument.
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Failed(Object xReason)
  {
    // The reason is passed through untouched, so a null or an exception object reaches the message
    // exactly as the caller gave it.
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.failed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xReason
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Processing_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.processing.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Success()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITableImport" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableImport_Button()
  {
    // Import messages use the UITableImport prefix. Three of them take arguments: the empty-table
    // label, the failure reason and the five-count summary.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Empty(Object xTableLabel)
  {
    // The table label is the only argument. It is not checked or converted here.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.empty",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xTableLabel
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Failed(Object xReason)
  {
    // Same single-argument shape as the export failure message, but under its own key, so the two
    // texts can differ.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.failed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xReason
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Processing_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.processing.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * Builds the import summary from five counts. All five are typed Object and are stored without
   * conversion, so numbers, strings or null reach the message as given.
   */
  public static UserMessageRef get_UITableImport_Success(Object xAdded,
    Object xModified,
    Object xDeleted,
    Object xNotModified,
    Object xTotal)
  {
    // The argument order is fixed here: added, modified, deleted, not modified, then total.
    // Callers pass plain objects and nothing relates them to one another, so a caller passing 3,
    // 2, 1, 4, 10 fills the first through fifth arguments in exactly that order. Swapping two
    // parameters at a call site silently swaps the figures shown.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xAdded,
        xModified,
        xDeleted,
        xNotModified,
        xTotal
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITimeOut" ***************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITimeOut_Button()
  {
    // The timeout messages take no arguments, so each call differs from the others only by its
    // key.
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_LogAgain()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.logAgain",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITreeForm" **************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITreeForm_DisplayField_Error()
  {
    // The tree form messages take no arguments. Their keys sit under UITreeForm.
    return new UserMessageRefXML(Severity.INFO,
      "UITreeForm.displayField.error",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITreeForm_MainTab()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITreeForm.mainTab",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIUnavailable" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIUnavailable_DefaultMessage()
  {
    // The unavailability messages take no arguments, except the session count text further down.
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.defaultMessage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Button()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Done()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.done",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Error()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.error",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Text(
    Object xNumberOfSessions)
  {
    // The session count is passed through unchanged. Zero is not filtered out here.
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xNumberOfSessions
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIUserBackupSelection" ***************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIUserBackupSelection_LogAsBackUp_Button()
  {
    // The backup selection messages: the two button texts and the log-as-backup text take no
    // arguments, while the other two texts take one or two user names.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logAsBackUp.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogAsBackUp_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logAsBackUp.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogMe_Button()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logMe.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogMe_Text(
    Object xUserName)
  {
    // Takes one user name. Contrast this with the backup selection text, which takes two names in
    // a fixed order.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logMe.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xUserName
      }, CLASS_LOADER);
  }

  /**
   * Takes both names positionally. Keep this parameter order in step with the array below and with
   * the text in the bundle.
   */
  public static UserMessageRef get_UIUserBackupSelection_Text(Object xUserName,
    Object xUserNameToBeEmulated)
  {
    // Two user names travel in a fixed order: the user itself first, then the user to be emulated.
    // Both are Object, so a caller that swaps them still compiles and only the rendered text
    // reveals the mix-up.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xUserName,
        xUserNameToBeEmulated
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIViews" *****************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIViews_Button_CreateAndApply()
  {
    // The view button messages take no arguments. Their keys sit under UIViews.button.
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.createAndApply",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Button_Save()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.save",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Button_SaveAndQuit()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.saveAndQuit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * Methods without parameters pass new Object[0] rather than null. The argument array handed over
   * is therefore never null, and for these keys it is always empty.
   */
  public static UserMessageRef get_UIViews_CustomView_Creation_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.creation.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * The single argument lands at index 0 of the array. No null check is made, so a null p0 is
   * stored as a null element.
   */
  public static UserMessageRef get_UIViews_CustomView_Duplication_Title(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.duplication.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Error messages
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_Error_ModelHasChanged() {
    // Error entries use Severity.INFO like all the others in this class. Changing the severity
    // here affects only this one reference.
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.error.modelHasChanged",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Fixed columns
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_FixedColumns_FixFirstColumn() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.FixFirstColumn",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * p0 is passed through untouched as index 0. No count or range check is made on it, so zero or a
   * negative value goes into the message as given.
   */
  public static UserMessageRef get_UIViews_CustomView_FixedColumns_FixManyColumns(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.FixManyColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_FixedColumns_NoFixedColumn() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.fixedColumns.NoFixedColumn",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Custom view list item title
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_ListItemTitle_NodeRemovedFromModel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.listItemTitle.nodeRemovedFromModel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Takes one value at index 0. The NodeRemovedFromModel entry above takes none, so the two are
   * not interchangeable at a call site.
   */
  public static UserMessageRef get_UIViews_CustomView_ListItemTitle_UnderNode(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.listItemTitle.underNode",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_MessageWarning_SchemaUpdateNewOrder() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.messageWarning.schemaUpdateNewOrder",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Shares the one-argument shape of the duplication title. Only the key string tells them apart.
   */
  public static UserMessageRef get_UIViews_CustomView_Modify_Title(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.modify.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  /**
   * Parameter order is array order: p0 fills index 0 and p1 fills index 1. Swapping the arguments
   * at a call site swaps their slots without any compile error, because both are Object. For
   * example, (a, b) yields {a, b}.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Column(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.column",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * This takes the same two arguments in the same order as the method above, but uses a separate
   * key ending in ".all". Keep both argument lists aligned when either one changes.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Column_All(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.column.all",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * Also two positional arguments, p0 at index 0 and p1 at index 1. Callers must keep this order,
   * since the types cannot tell the arguments apart.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position(Object p0, Object p1) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0, p1}, CLASS_LOADER);
  }

  /**
   * This and the Top variant take one argument where the general Position method takes two. Moving
   * a caller between them changes the array length from 2 to 1.
   */
  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position_Bottom(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position.bottom",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Move_Item_Position_Top(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.move.item.position.top",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Sorting order
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_AscendingButtonLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.AscendingButtonLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_DescendingButtonLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.DescendingButtonLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // -- Change sorting order
  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change() {
    // This is the argument-free sibling of the Asc and Desc entries below, which each take one
    // value at index 0.
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * p0 is the only element of the array. The Desc variant builds the same one-element shape under
   * a different key.
   */
  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change_Asc(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change.asc",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_SortingOrder_Change_Desc(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.sortingOrder.change.desc",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Displayable() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayable",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_DisplayableColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayableColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Displayed() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayed",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_DisplayedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.displayedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Sortable() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortable",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_SortableColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortableColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_Sorted() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sorted",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Title_SortedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.title.sortedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Toolbar of the custom view
  // ----------------------------------------------------------------------

  public static UserMessageRef get_UIViews_CustomView_Toolbar_ChangePosition() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.changePosition",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Toolbar_SelectDisplayedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.selectDisplayedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_Toolbar_SelectSortedColumns() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.toolbar.selectSortedColumns",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_CustomView_UsingDataModelOrdering() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.customView.usingDataModelOrdering",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Takes no arguments. It differs from the table-level error below, which carries one value.
   */
  public static UserMessageRef get_UIViews_Error_NoAdaptation() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.error.noAdaptation",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * The single value is stored at index 0. Its type is Object, so any value, including null, is
   * accepted without conversion.
   */
  public static UserMessageRef get_UIViews_Error_TableUnreachable(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.error.tableUnreachable",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Cancel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.cancel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Create() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.create",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_CreateNewAssignment() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.createNewAssignment",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Disclaimer() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.disclaimer",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_DisclaimerDetails() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.disclaimerDetails",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_EditAssignment() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.editAssignment",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_IsAssignedTo() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.isAssignedTo",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ManageRecommendedViews() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.manageRecommendedViews",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Modify() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.modify",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_Profiles() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.profiles",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_View() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.view",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ViewDeleted() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.viewDeleted",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ManageRecommendedViews_ViewDeletedLabel() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.manageRecommendedViews.viewDeletedLabel",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_ResetFavoriteView() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.resetFavoriteView",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_RestoreFavorite() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.restoreFavorite",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_RestoreRecommended() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.restoreRecommended",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_SetFavorite() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  /**
   * Shares its argument shape, one value at index 0, with the ViewIsNotValid entry below. Only the
   * key differs between the two.
   */
  public static UserMessageRef get_UIViews_Favorite_SetFavorite_Error_ViewIsNotFound(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite.error.viewIsNotFound",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Favorite_SetFavorite_Error_ViewIsNotValid(Object p0) {
    return new UserMessageRefXML(Severity.INFO, "UIViews.favorite.setFavorite.error.viewIsNotValid",
        "com.valbenia.i18n.manager.uiMessages", new Object[] {p0}, CLASS_LOADER);
  }

  /**
   * Even the path separator is a bundle entry built the same way as the titles, with Severity.INFO
   * and no arguments.
   */
  public static UserMessageRef get_UIViews_Hierarchy_DimensionPath_Separator() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.dimensionPath.separator",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Attach mode
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_Attach() {
    // This entry and the confirmation entry below carry no arguments. Nothing about the attached
    // item travels in the array.
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.attach",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_AttachToConfirm() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.attachToConfirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Collapse all the branches
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_CollapseAll() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.collapseAll",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Create_Choices() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.create.choices",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Create_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.create.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Delete_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.delete.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_DeleteConfirm() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.deleteConfirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  // ----------------------------------------------------------------------
  // Hierarchy View : Detach
  // ----------------------------------------------------------------------
  public static UserMessageRef get_UIViews_Hierarchy_Display_Detach_Confirm() {
    // Takes no arguments, like the detach title below. Adding one later changes the array from new
    // Object[0] to a one-element array.
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.detach.confirm",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_Detach_Title() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.detach.title",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Hierarchy_Display_EditLinkRecord() {
    return new UserMessageRefXML(Severity.INFO, "UIViews.hierarchy.display.editLinkRecord",
        "com.valbenia.i18n.manager.uiMessages", new Object[0], CLASS_LOADER);
  }

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.error'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Error()
	{
		// An empty array, not null, is passed when the entry takes no arguments, so every
		// reference built here carries an argument array. A fresh array is made on each call, so
		// no two references share one.
		final Object[] _parArray = new Object[0];
		// The key and the bundle name are passed exactly as written and must match the bundle
		// entry character for character. A misspelt key still compiles and only shows when the
		// message is looked up. The loader is this class's own, so the bundle is sought through
		// the loader that loaded this class.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.error","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.expandAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_ExpandAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.expandAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.expandAllWithThreshold'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_ExpandAllWithThreshold(Object par0)
	{
		// Length 1 because this entry takes one argument. The array length is the number of
		// arguments the reference carries, so it has to follow the placeholders in the bundle text
		// if that text changes.
		final Object[] _parArray = new Object[1];
		// par0 goes into the array unchanged, with no null check and no conversion here. For
		// example, a call with 500 yields an argument array of length 1 holding 500.
		_parArray[0] = par0;
		// Severity is INFO here, as in every accessor of this class. The severity is fixed in code
		// and does not follow the wording of the key.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.expandAllWithThreshold","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.massMoveTo'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MassMoveTo()
	{
		// Mass move and its confirmation are two separate keys, each with its own entry and no
		// arguments. Changing the text of one leaves the other as it is.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.massMoveTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.massMoveToConfirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MassMoveToConfirm()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.massMoveToConfirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.metadata'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Metadata()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.metadata","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.move'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Move()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.move","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveDown'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveDown()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveDown","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveTo'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveTo()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToConfirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToConfirm()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToConfirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.confirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Confirm()
	{
		// Dots in the key become underscores in the method name, so this method and
		// get_UIViews_Hierarchy_Display_MoveToPosition differ only by the suffix. The key string,
		// not the method name, is what gets looked up.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.confirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.failed'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Failed(Object par0)
	{
		// One slot, filled from par0, for the single argument this entry takes.
		final Object[] _parArray = new Object[1];
		// The value is held as an Object, so any type may be passed, and nothing here turns it
		// into text.
		_parArray[0] = par0;
		// A failure message is still built with Severity.INFO. Callers that need another severity
		// can't get it from this method.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.failed","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.target'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Target()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.target","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveUp'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveUp()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveUp","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.selectAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_SelectAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.selectAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.services.noServices'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Services_NoServices()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.services.noServices","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.unselectAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_UnselectAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.unselectAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.globalError'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_GlobalError()
	{
		// The key sits under 'error', yet the reference is built with Severity.INFO like every
		// other accessor. The key names the text only and does not set the severity.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.globalError","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.hierarchyNotExist'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_HierarchyNotExist(Object par0)
	{
		// One slot for the hierarchy argument. A call with "h1" gives an argument array of length
		// 1 holding "h1".
		final Object[] _parArray = new Object[1];
		// Stored as given, so a null argument is kept as null in the array.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.hierarchyNotExist","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.noSelectedNode'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_NoSelectedNode()
	{
		// No argument is taken, so the text of this entry is used with an empty argument array.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.noSelectedNode","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.label.malformedLabel'. */
	static public UserMessageRef get_UIViews_Hierarchy_Label_MalformedLabel(Object par0)
	{
		// One slot for the label argument. Passing a value with no matching placeholder, or
		// dropping this slot while the entry still has one, puts the array and the bundle text out
		// of step.
		final Object[] _parArray = new Object[1];
		// Stored unchanged; nothing here checks or formats the label.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.label.malformedLabel","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.orderingNode'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_OrderingNode()
	{
		// The levelsConfiguration keys are a separate branch from the display keys above. The
		// bundle name is the same for all of them.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.orderingNode","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.default'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_Default()
	{
		// '.default' and '.default.desc' are two distinct keys. The second is not derived from the
		// first, and each needs its own bundle entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.default","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.default.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_Default_Desc()
	{
		// Descriptive text for the default sort strategy. It is built the same way as the label,
		// with no arguments.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.default.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByColumns()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByColumns_Desc()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByOrderingField()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByOrderingField_Desc()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.modify.error.unknownDimension'. */
	static public UserMessageRef get_UIViews_Hierarchy_Modify_Error_UnknownDimension()
	{
		// An error text with no argument, so the message can't name the unknown dimension. Adding
		// that would need a par0 slot here and a placeholder in the entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.modify.error.unknownDimension","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.button.delete'. */
	static public UserMessageRef get_UIViews_Main_Button_Delete()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.button.delete","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.button.duplicate'. */
	static public UserMessageRef get_UIViews_Main_Button_Duplicate()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.button.duplicate","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.defaultView'. */
	static public UserMessageRef get_UIViews_Main_DefaultView()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.defaultView","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove()
	{
		// The 'main' keys are a different branch from 'UIViews.hierarchy' but use the same bundle
		// and the same loader.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove.description'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove.labelForPermission'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove_LabelForPermission()
	{
		// The permission label is its own key, separate from the mass move label and description.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove.labelForPermission","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.dateFrom'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DateFrom()
	{
		// The date filter keys differ only in their last segment, so copying one accessor to make
		// another means changing the key string, not just the method name.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.dateFrom","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.dateTo'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DateTo()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.dateTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.datesSelection'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DatesSelection()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.datesSelection","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.filterName'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_FilterName()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.filterName","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.users'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_Users()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.users","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.group.label'. */
	static public UserMessageRef get_UIViews_Main_History_Group_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.group.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.item.description'. */
	static public UserMessageRef get_UIViews_Main_History_Item_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.item.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.item.label'. */
	static public UserMessageRef get_UIViews_Main_History_Item_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.item.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.allDataSpaces'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_AllDataSpaces()
	{
		// The history mode labels are five parallel keys. Each returns a new reference on every
		// call, so callers may hold or drop them freely.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.allDataSpaces","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpace'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpace()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpace","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpaceAndAncestors'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpaceAndAncestors()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpaceAndAncestors","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpaceAndMergedChildren'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpaceAndMergedChildren()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpaceAndMergedChildren","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.mergedChildren'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_MergedChildren()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.mergedChildren","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.category.technical.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Category_Technical_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.category.technical.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.category.technical.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Category_Technical_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.category.technical.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataSpace.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataSpace_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataSpace.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataSpace.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataSpace_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataSpace.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataspaceClosed'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataspaceClosed()
	{
		// The key spells 'dataspace' with a lower-case s, unlike 'dataSpace' in the neighbouring
		// keys. The string is passed as written, so its casing has to match the bundle entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataspaceClosed","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataspacePurged'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataspacePurged()
	{
		// Same lower-case 'dataspace' spelling as the key above; keep it as written.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataspacePurged","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.text'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Text(Object par0)
	{
		// One slot for the merged data spaces argument. This is the only mergeInfo key here that
		// takes one.
		final Object[] _parArray = new Object[1];
		// par0 is stored as given. A call with a list of two names gives an array of length 1
		// whose single element is that list, not two elements.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.text","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.tooltip'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Tooltip()
	{
		// The tooltip for the same column takes no argument, unlike the text key above. It is
		// built with an empty array.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.tooltip","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operation.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Operation_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operation.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operation.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Operation_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operation.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operationType.creation'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Creation()
	{
		// The creation and deletion labels take no arguments and are built the same way as the
		// other column labels.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operationType.creation","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operationType.deletion'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Deletion()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operationType.deletion","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Modification()
  {
    String key = "UIViews.main.history.record.column.operationType.modification";
    // When the message takes no arguments, an empty array is passed, not null. Every parameterless
    // method in this class follows this rule.
    Object[] params = {};
    // Every method repeats the same bundle base name. A key is only looked up under this name, so
    // changing it in one method alone points that message at a different bundle from all the
    // others.
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    // A new reference is built on each call and nothing is cached, so two calls return distinct
    // objects.
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Created()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.created";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Deleted()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.deleted";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Inherited()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.inherited";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_ModifiedToNonInherited()
  {
    // This key keeps its spaces, unlike its camel-cased neighbours, so the method name cannot be
    // derived from it by the rule in the class comment. The string here is what gets looked up.
    // Renaming the method leaves the lookup unchanged, and editing this text only works if the
    // bundle entry carries the same spaced text.
    String key = "UIViews.main.history.record.column.operationTypeInfo.modified to non inherited";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_Timestamp_Description()
  {
    String key = "UIViews.main.history.record.column.timestamp.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_Timestamp_Label()
  {
    String key = "UIViews.main.history.record.column.timestamp.label";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_TxId_Description()
  {
    String key = "UIViews.main.history.record.column.txId.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_TxId_Label()
  {
    String key = "UIViews.main.history.record.column.txId.label";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_User_Description()
  {
    String key = "UIViews.main.history.record.column.user.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_User_Label()
  {
    String key = "UIViews.main.history.record.column.user.label";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Table_DefaultLabel_Transaction()
  {
    String key = "UIViews.main.history.table.defaultLabel.transaction";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataModelInError()
  {
    String key = "UIViews.main.history.warning.dataModelInError";
    Object[] params = {};
    // The severity is INFO here and in every other method, including keys filed under warning or
    // error. Any severity a caller reads from the returned reference comes from this argument, not
    // from the key name. Changing it in one method changes only that message.
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSetDeleted()
  {
    String key = "UIViews.main.history.warning.dataSetDeleted";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSpaceClosed()
  {
    String key = "UIViews.main.history.warning.dataSpaceClosed";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSpacePurged()
  {
    String key = "UIViews.main.history.warning.dataSpacePurged";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNoLongerHistorized()
  {
    String key = "UIViews.main.history.warning.tableNoLongerHistorized";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNotAccessible()
  {
    String key = "UIViews.main.history.warning.tableNotAccessible";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNotFound()
  {
    String key = "UIViews.main.history.warning.tableNotFound";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_Description()
  {
    String key = "UIViews.main.openLinkRecord.association.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_Label()
  {
    String key = "UIViews.main.openLinkRecord.association.label";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_LabelForPermission()
  {
    String key = "UIViews.main.openLinkRecord.association.labelForPermission";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_Description()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_Label()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.label";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_LabelForPermission()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.labelForPermission";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * A worked example of the naming rule: the key "UIViews.main.root" becomes
   * get_UIViews_Main_Root. Dots turn into underscores, and each segment after the first starts
   * with a capital.
   */
  public static UserMessageRef get_UIViews_Main_Root()
  {
    String key = "UIViews.main.root";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_TabularView_Create()
  {
    String key = "UIViews.main.tabularView.create";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_TabularView_Delete_Confirm()
  {
    String key = "UIViews.main.tabularView.delete.confirm";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The segment here is the plural tabularViews, not the tabularView used by the keys further
   * down. They are different key prefixes, and the method names keep that difference, so the two
   * must not be merged when renaming.
   */
  public static UserMessageRef get_UIViews_Main_TabularViews_CustomViewsManagement()
  {
    String key = "UIViews.main.tabularViews.customViewsManagement";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_TabularViews_Views()
  {
    String key = "UIViews.main.tabularViews.views";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Main_TabularViews_ViewsGroups()
  {
    String key = "UIViews.main.tabularViews.viewsGroups";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Publish_Description()
  {
    String key = "UIViews.publish.description";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Refresh_Wait_Text()
  {
    String key = "UIViews.refresh.wait.text";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Refresh_Wait_Title()
  {
    String key = "UIViews.refresh.wait.title";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_Display_Wait_Text()
  {
    String key = "UIViews.tabularView.display.wait.text";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_Display_Wait_Title()
  {
    String key = "UIViews.tabularView.display.wait.title";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The single argument becomes a one-element array. A null argument is stored as it is, because
   * nothing here checks it.
   */
  public static UserMessageRef get_UIViews_TabularView_Error_ViewNotExist(Object param1)
  {
    String key = "UIViews.tabularView.error.viewNotExist";
    Object[] params = { param1 };
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_InvalidFilter()
  {
    String key = "UIViews.tabularView.invalidFilter";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The four arguments fill the array in declared order, param1 first. The array is handed on
   * without reordering or checks, so callers must pass the values in the order the message
   * expects.
   */
  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_AddRemoveLinks(Object param1, Object param2, Object param3, Object param4)
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.addRemoveLinks";
    Object[] params = { param1, param2, param3, param4 };
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortAscending()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortAscending";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortCriteria()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortCriteria";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortDescending()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortDescending";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This has the same shape as the addRemoveLinks message: four arguments in declared order,
   * looked up under a different key.
   */
  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortLinks(Object param1, Object param2, Object param3, Object param4)
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortLinks";
    Object[] params = { param1, param2, param3, param4 };
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This has the same shape as get_UIViews_TabularView_Error_ViewNotExist but looks up the
   * tileView key. The two share a signature, not a message text.
   */
  public static UserMessageRef get_UIViews_TileView_Error_ViewNotExist(Object param1)
  {
    String key = "UIViews.tileView.error.viewNotExist";
    Object[] params = { param1 };
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Column()
  {
    String key = "UIViewsConfiguration.column";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Filter()
  {
    String key = "UIViewsConfiguration.filter";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This key extends the key of get_UIViewsConfiguration_Filter by one segment. Both are separate
   * entries, and the naming rule keeps their methods distinct as Filter and Filter_LinkTable.
   */
  public static UserMessageRef get_UIViewsConfiguration_Filter_LinkTable()
  {
    String key = "UIViewsConfiguration.filter.linkTable";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Labels()
  {
    String key = "UIViewsConfiguration.labels";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Performances()
  {
    String key = "UIViewsConfiguration.performances";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_PublicationName_Uniqueness_Error()
  {
    String key = "UIViewsConfiguration.publicationName.uniqueness.error";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Sort()
  {
    String key = "UIViewsConfiguration.sort";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TileContent()
  {
    String key = "UIViewsConfiguration.tileContent";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension()
  {
    String key = "UIViewsConfiguration.timeDimension";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The time dimension keys form nested chains: year, year.month, year.month.date, and the quarter
   * variants. Each step of a chain is its own key with its own method, not a combination of the
   * shorter ones.
   */
  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Century()
  {
    String key = "UIViewsConfiguration.timeDimension.century";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year()
  {
    String key = "UIViewsConfiguration.timeDimension.year";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Month()
  {
    String key = "UIViewsConfiguration.timeDimension.year.month";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Month_Date()
  {
    String key = "UIViewsConfiguration.timeDimension.year.month.date";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter.month";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month_Date()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter.month.date";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViewsConfiguration_Toolbar()
  {
    String key = "UIViewsConfiguration.toolbar";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIWorkflowModelSnapshot_Actions_ViewWorkflowModels()
  {
    String key = "UIWorkflowModelSnapshot.actions.viewWorkflowModels";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIWorkflowModels_Actions_MessageTemplates()
  {
    String key = "UIWorkflowModels.actions.messageTemplates";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIWorkspaceDisplay_MaximumOpenedSubSessions()
  {
    String key = "UIWorkspaceDisplay.maximumOpenedSubSessions";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UserService_Ajax_Callback_Failed()
  {
    String key = "UserService.ajax.callback.failed";
    Object[] params = {};
    return new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

    /**
     * Each call builds a new reference and nothing is cached, so two calls for the same key return
     * distinct objects.
     */
    public static UserMessageRef get_ViewPermissionValue_All()
    {
        // Messages without parameters pass an empty array rather than null, so every reference
        // here is built with a non-null parameter array.
        final Object[] ps = {};
        // Every method follows this pattern. The severity is always INFO, the bundle name is the
        // same literal, and only the key differs. Key and method name match segment by segment:
        // "ViewPermissionValue.all" gives get_ViewPermissionValue_All. The bundle name is not held
        // in a constant, so renaming the bundle means editing this literal in every method.
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.all", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The key starts with an upper-case segment, as do the other ViewPermissionValue and
     * ViewportSize keys. The method name keeps that segment unchanged.
     */
    public static UserMessageRef get_ViewPermissionValue_None()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.none", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewPermissionValue_Owned()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.owned", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewPermissionValue_Shared()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewPermissionValue.shared", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Button()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.button", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The viewport size keys share the "ViewportSize.size." prefix. The button key sits one level
     * higher, under "ViewportSize.".
     */
    public static UserMessageRef get_ViewportSize_Size_Big()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.big", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Size_Bigger()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.bigger", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_ViewportSize_Size_Normal()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "ViewportSize.size.normal", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * No parameters. The key is the single segment "label" under "WizardHelper".
     */
    public static UserMessageRef get_WizardHelper_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "WizardHelper.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Takes one parameter, passed as given as the only element of the parameter array.
     */
    public static UserMessageRef get_Accessibility_AriaLabel_Avatar(final Object argument)
    {
        // The single argument becomes the only element of the parameter array, at index 0. A null
        // argument still yields a one-element array holding null, never a null array.
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.avatar", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Close and open use separate keys, but each takes exactly one parameter in the same position.
     */
    public static UserMessageRef get_Accessibility_AriaLabel_UserCard_Close(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.userCard.close", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_AriaLabel_UserCard_Open(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "accessibility.ariaLabel.userCard.open", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The "on" and "off" mode keys differ only in their last segment, and neither takes a
     * parameter.
     */
    public static UserMessageRef get_Accessibility_Menu_Mode_Off()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.mode.off", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_Menu_Mode_On()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.mode.on", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_Accessibility_Menu_Tooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "accessibility.menu.tooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_ActivateAll()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.activateAll", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_AppliedFilterTooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.appliedFilterTooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_AppliedFiltersTooltip()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.appliedFiltersTooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Built with INFO like every other reference here. A key name that reads as an error does not
     * change the severity.
     */
    public static UserMessageRef get_AdvancedQuickSearch_BadRequest_MalformedFilterOrEmpty()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.badRequest.malformedFilterOrEmpty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Criterion_HiddenField()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.criterion.hiddenField", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_FilterName()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.filterName", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_FilterNotFound()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.filterNotFound", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Hide()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.hide", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Input_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.input.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The operator key is the only one under "advancedQuickSearch.operator.".
     */
    public static UserMessageRef get_AdvancedQuickSearch_Operator_InList()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.operator.inList", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_QuickSearchOnAllColumns()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.quickSearchOnAllColumns", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_RemoveFailed()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeFailed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Removal success takes one parameter, while removal failure and the removal title take none.
     */
    public static UserMessageRef get_AdvancedQuickSearch_RemoveSuccess(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeSuccess", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_RemoveTitle()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.removeTitle", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Save()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.save", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveErrorMandatoryLabel()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveErrorMandatoryLabel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Save failure takes one parameter. Removal failure, by contrast, is built with an empty
     * array.
     */
    public static UserMessageRef get_AdvancedQuickSearch_SaveFailed(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveFailed", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The creation and overwrite info keys share the "saveInfo" stem but are separate keys.
     */
    public static UserMessageRef get_AdvancedQuickSearch_SaveInfoCreation()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveInfoCreation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveInfoOverwrite()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveInfoOverwrite", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_SaveWarningDeactivated()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.saveWarningDeactivated", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Show()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.show", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The submit tooltip keys cover every combination of three two-way states: search some or
     * none, criteria some or none, enabled or disabled. That gives 2 × 2 × 2 = 8 methods, each
     * with its own key and none taking parameters.
     */
    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
    {
        final Object[] ps = {};
        // The key has six segments, and the method name keeps all six, capitalised and joined by
        // underscores.
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.noSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * This key is not part of the eight search/criteria/enabled combinations and has no such split
     * of its own.
     */
    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeErrors()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someErrors", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_AdvancedQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "advancedQuickSearch.submit.tooltip.someSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The only key under the "button." prefix. Like the rest, it takes no parameters.
     */
    public static UserMessageRef get_Button_Actions()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "button.actions", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_DeleteGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.deleteGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_Dragdrop_NewGroup()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.dragdrop.newGroup", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_DuplicateGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.duplicateGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The "and" and "or" operator labels are two separate keys, and neither takes a parameter.
     */
    public static UserMessageRef get_CriteriaTree_Group_Operator_And_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.group.operator.and.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_Group_Operator_Or_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.group.operator.or.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Cancel()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.cancel", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The two disabled-state keys share the "criteriaTree.groupCriteria.disabled." prefix and
     * differ only in their last segment.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_Disabled_NotEnoughAvailable()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.disabled.notEnoughAvailable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Disabled_WaitingSelection()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.disabled.waitingSelection", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_GroupCriteria_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * "label1" is its own key, distinct from "label". Both take no parameters, and one cannot
     * stand in for the other.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_Label1()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.label1", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Unlike the "label" and "label1" keys, this one takes a parameter. Each of the three is a
     * separate key and a separate method.
     */
    public static UserMessageRef get_CriteriaTree_GroupCriteria_LabelX(final Object argument)
    {
        final Object[] ps =
        {
            argument
        };
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.groupCriteria.labelX", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * "inverted" and "label" exist both for a single criterion and for a group, as four distinct
     * keys with no parameters.
     */
    public static UserMessageRef get_CriteriaTree_NotCriterion_Inverted()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notCriterion.inverted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotCriterion_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notCriterion.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotGroup_Inverted()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notGroup.inverted", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CriteriaTree_NotGroup_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "criteriaTree.notGroup.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The delete service and the editor service each have their own dependencyWarning key. Only
     * the editor service's key has the ".component" and ".layout" children.
     */
    public static UserMessageRef get_CustomLayout_ComponentDeleteService_DependencyWarning()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentDeleteService.dependencyWarning", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * The key extends the editor service's dependencyWarning key by one segment. It is a separate
     * entry in the bundle, not a parameter of that message.
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning_Component()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning.component", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Sibling of the ".component" key under the same dependencyWarning prefix, and likewise
     * without parameters.
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_DependencyWarning_Layout()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.dependencyWarning.layout", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Label keys for the component editor service and the default layout service both end in
     * ".label" under "customLayout.".
     */
    public static UserMessageRef get_CustomLayout_ComponentEditorService_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.componentEditorService.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Label()
    {
        final Object[] ps = {};
        return new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Layout_Description() {
        // For messages that take no parameters the array is empty, never null. A fresh array is
        // allocated on every call, so no two messages share an argument array.
        final Object[] args = {

        };
        final UserMessageRef msg = new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.layout.description", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
        // A new UserMessageRefXML is created on every call and nothing is cached. Two calls return
        // distinct objects even though their severity, key, bundle name and loader are identical.
        return msg;
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DefaultLayoutService_Layout_Label() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.defaultLayoutService.layout.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Description() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.description", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_DisplayService_Error() {
        final Object[] args = {

        };
        // Built with Severity.INFO even though the key names an error. Severity comes from the
        // constant in this call, not from the key, so a caller that needs a different severity
        // cannot get it from this method.
        return new UserMessageRefXML(Severity.INFO, "customLayout.displayService.error", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Confirm() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.confirm", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Error_NoModel() {
        final Object[] args = {

        };
        // The same rule holds for error.noModel: the severity is INFO, fixed by this call and not
        // by the key.
        return new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.error.noModel", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_GenerateStubServiceService_Label() {
        final Object[] args = {

        };
        // This label key and the confirm and error.noModel keys of the same service are
        // independent entries. Changing one leaves the others untouched.
        return new UserMessageRefXML(Severity.INFO, "customLayout.generateStubServiceService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Label() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Label() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Component() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.component", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_ComponentTemplates() {
        final Object[] args = {

        };
        // Each toolbox category has a plain key and a matching ...Templates key, for example
        // component and componentTemplates. They are separate entries with no argument linking
        // them.
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.componentTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Context() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.context", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Data() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.data", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_DataTemplates() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.dataTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Declaration() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.declaration", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_DeclarationTemplates() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.declarationTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Layout() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.layout", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_LayoutTemplates() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.layoutTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_Operators() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.operators", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Category_OperatorsTemplates() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.category.operatorsTemplates", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_ActionBar() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.actionBar", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Array() {
        final Object[] args = {

        };
        // Toolbox component keys take no arguments. The component kind is fixed by the key itself,
        // not by a value passed at the call site.
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.array", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Boolean() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.boolean", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Button() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.button", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Common() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.common", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Custom() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.custom", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_ExpandCollapse() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.expandCollapse", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Flow() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.flow", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Form() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.form", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Function() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.function", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Grid() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.grid", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Html() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.html", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Layout() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.layout", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Node() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.node", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Number() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.number", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Object() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.object", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_String() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.string", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Tab() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.tab", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Text() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.text", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Toolbar() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.toolbar", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Type() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.type", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_LayoutEditorService_Toolbox_Component_Widget() {
        final Object[] args = {

        };
        // The call is wrapped over two lines only for layout. The arguments are the same kind and
        // in the same order as in every other factory: severity, key, bundle name, args, loader.
        return new UserMessageRefXML(Severity.INFO, "customLayout.layoutEditorService.toolbox.component.widget",
                "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewConfiguration_Label() {
        final Object[] args = {

        };
        // previewConfiguration.label and previewService.label are separate keys. The shared
        // "label" suffix does not make them share text.
        return new UserMessageRefXML(Severity.INFO, "customLayout.previewConfiguration.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_DefaultToolbar_Alert() {
        final Object[] args = {

        };
        // The alert key is also built as INFO. Every factory in this class passes Severity.INFO,
        // whatever the last segment of its key says.
        return new UserMessageRefXML(Severity.INFO, "customLayout.previewService.defaultToolbar.alert", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_DefaultToolbar_Label() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.previewService.defaultToolbar.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_PreviewService_Label() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.previewService.label", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_BadPathExpression(
        final java.lang.Object path) {
        // path is stored as given, with no null check and no conversion. Whatever the caller
        // passes, null included, becomes the single argument of the message.
        final Object[] args = {

            path

        };
        // The key string, not the method name, ties this factory to its text in the bundle. If the
        // key here and the bundle entry stop matching, the code still compiles, so the mismatch
        // only shows when the message is resolved.
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.badPathExpression", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_BadPattern() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.badPattern", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ConditionAlwaysFalse() {
        final Object[] args = {

        };
        // Always-false and always-true are two separate keys rather than one key with a boolean
        // argument. Each takes no arguments and has its own text in the bundle.
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.conditionAlwaysFalse", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ConditionAlwaysTrue() {
        final Object[] args = {

        };
        // This is the counterpart of conditionAlwaysFalse: same bundle and same severity, with a
        // distinct key.
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.conditionAlwaysTrue", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_DisabledFeature() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.disabledFeature", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_InapplicablePath(
        final java.lang.Object path) {
        // path is the only argument. As everywhere in this class, it goes into the array without
        // any type or null check.
        final Object[] args = {

            path

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.inapplicablePath", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_IncompatibleType(
        final java.lang.Object type,
        final java.lang.Object type1) {
        // type goes into the array first and type1 second, matching the parameter order. Both are
        // plain Object, so a call site that swaps them still compiles. The order in this array is
        // the only thing that ties each value to its position in the message.
        final Object[] args = {

            type,
            type1

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.incompatibleType", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_IndexOutOfTuple(
        final java.lang.Object index,
        final java.lang.Object value) {
        // index is stored first and value second. As with every parameter in this class, both are
        // typed Object, so nothing here or at compile time catches them being passed the wrong way
        // round.
        final Object[] args = {

            index,
            value

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.indexOutOfTuple", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_NotCallable() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.notCallable", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_TargetNotExists() {
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.targetNotExists", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownComponent(
        final java.lang.Object component) {
        // component is passed through untouched as the sole argument. Null is not rejected here.
        final Object[] args = {

            component

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownComponent", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownIdentifierType(
        final java.lang.Object token) {
        // token is stored as the single argument, exactly as received.
        final Object[] args = {

            token

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownIdentifierType", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnknownOperator(
        final java.lang.Object operator) {
        // operator is stored as the single argument, exactly as received. The parameter name is
        // not part of the message; only its position in the array is.
        final Object[] args = {

            operator

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.unknownOperator", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnusedParameter(
        final java.lang.Object parameter) {
        // parameter is stored as the single argument, exactly as received.
        final Object[] args = {

            parameter

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.unusedParameter", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_UnusedVariable(
        final java.lang.Object variable) {
        // variable is stored as the single argument, exactly as received.
        final Object[] args = {

            variable

        };
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.unusedVariable", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_CustomLayout_Validation_ZeroDivision() {
        final Object[] args = {

        };
        // Takes no arguments, so this message carries no value about the expression involved.
        // Adding one means adding a parameter here, placing it in the array, and changing the
        // bundle text to use it.
        return new UserMessageRefXML(Severity.INFO, "customLayout.validation.zeroDivision", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     *
     * @see UserMessageRef
     */
    public static UserMessageRef get_Dataspace_Tree_Empty() {
        // This key is outside the customLayout prefix. It is still read from the same bundle name,
        // with the same loader, as every other message in this class.
        final Object[] args = {

        };
        return new UserMessageRefXML(Severity.INFO, "dataspace.tree.empty", "com.valbenia.i18n.manager.uiMessages", args, CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_DisplayDensity_Comfortable() {
        final Object[] args = {

        };
        // This is the same constructor call as the others, written one argument per line. Whatever
        // the formatting, the order must stay severity, key, bundle name, args, loader.
        return new UserMessageRefXML(Severity.INFO, 
                                                         "displayDensity.comfortable", 
                                                         "com.valbenia.i18n.manager.uiMessages", 
                                                         args, 
                                                         CLASS_LOADER);
    }

    /**
     * Returns an INFO message.
     * 
     * @see UserMessageRef
     */
    public static UserMessageRef get_DisplayDensity_Compact() {
        final Object[] args = {

        };
        // Both display density keys take no arguments. The density is encoded only in the key, not
        // passed in.
        return new UserMessageRefXML(Severity.INFO, 
                                                         "displayDensity.compact", 
                                                         "com.valbenia.i18n.manager.uiMessages", 
                                                         args, 
                                                         CLASS_LOADER);
    }

   /******************** Messages for extensionSearch ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.additionalTemplates.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_AdditionalTemplates_Label()
   { 
      // A fresh zero-length array stands for "no arguments". Every parameterless accessor below
      // follows the same pattern, so no array is shared between references.
      Object[] ps = new Object[0];
      // CLASS_LOADER is the loader of UiMessages itself, so the bundle is looked up wherever this
      // class was loaded from. Passing a different loader would change which resources are
      // visible. The key is a plain literal and is not checked against the bundle at this point.
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.additionalTemplates.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.defaultTemplate.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_DefaultTemplate_Description()
   { 
      // The default template has both a description and a label key. Each accessor returns only
      // one of them.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.defaultTemplate.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.defaultTemplate.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_DefaultTemplate_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.defaultTemplate.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.field.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Field_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.field.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.field.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Field_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.field.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.strategy.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Strategy_Description()
   { 
      // The association group has strategy, template and field sub-entries. Each has a
      // label/description pair under its own key prefix.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.strategy.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.strategy.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Strategy_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.strategy.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.template.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Template_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.template.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.association.template.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_Association_Template_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.association.template.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Description()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.key.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Key_Description()
   { 
      // The searchStrategy key entry has its own label and description pair, separate from the
      // searchStrategy group's pair around it.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.key.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.key.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Key_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.key.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.description.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Description_Label()
   { 
      // The key places "label" after "description". It is a separate entry from the
      // localizedLabels label key below, not a variant of it.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.description.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label()
   { 
      // This is the label of the localizedLabels group. Its child entries continue with
      // ".label.label" and ".locale.label".
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.label.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Label_Label()
   { 
      // The key ends in "label.label". The doubled segment is part of the key and the method name
      // mirrors it, so neither can be shortened without the other and the bundle entry.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.label.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.localizedLabels.locale.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_LocalizedLabels_Locale_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.localizedLabels.locale.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Description()
   { 
      // The parameters group has a description key for the group and separate keys for its key,
      // name and value entries below. Each is fetched on its own.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.key.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Key_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.key.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parameterName.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterName_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parameterName.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parameterValue.label</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParameterValue_Label()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parameterValue.label",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parametersName.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersName_Description()
   { 
      // This description key uses "parametersName", while the label key above uses
      // "parameterName". Each string must match its own bundle entry exactly, so aligning their
      // spelling changes which entry is looked up.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parametersName.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.form.searchStrategy.parameters.parametersValue.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Form_SearchStrategy_Parameters_ParametersValue_Description()
   { 
      // This key uses "parametersValue", while the matching label key above uses "parameterValue".
      // The same exact-match rule applies as for the name pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.form.searchStrategy.parameters.parametersValue.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.inheritFromDefault</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_InheritFromDefault()
   { 
      // inheritFromDefault and overwriteDefault, below, are distinct keys with no arguments.
      // Neither message is told which default applies.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.inheritFromDefault",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.introductionToTemplates.plural</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_IntroductionToTemplates_Plural()
   { 
      // Singular and plural are separate keys, and neither takes a count argument. The caller
      // picks which accessor to call, because nothing here chooses a form by number.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.introductionToTemplates.plural",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.introductionToTemplates.singular</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_IntroductionToTemplates_Singular()
   { 
      // This is the counterpart of the plural form above. It takes no arguments either, so the
      // number of templates never reaches the text.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.introductionToTemplates.singular",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.overwriteDefault</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_OverwriteDefault()
   { 
      // This is the counterpart of inheritFromDefault. It takes no arguments either.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.overwriteDefault",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.searchStrategy.compatibleDatatype</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_SearchStrategy_CompatibleDatatype()
   { 
      // This takes no arguments, so no datatype name is inserted into the text by this reference.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.searchStrategy.compatibleDatatype",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.searchStrategy.error</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_SearchStrategy_Error()
   { 
      // Severity is INFO here, as in every other accessor. The word "error" in the key does not
      // change the severity that is passed.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.searchStrategy.error",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionSearch.title</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionSearch_Title()
   { 
      // This is the extensionSearch title. It takes no argument, unlike the form title that takes
      // formLabel.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionSearch.title",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for extensionTab ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.customLayoutExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_CustomLayoutExtension_Revert()
   { 
      // Each extension kind (customLayoutExtension, permissionsExtension, searchExtension) has its
      // own save and revert keys. Adding a kind means adding both keys and both accessors.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.customLayoutExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.customLayoutExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_CustomLayoutExtension_Save()
   { 
      // This is the save counterpart of the custom layout revert label above.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.customLayoutExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.permissionsExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_PermissionsExtension_Revert()
   { 
      // This is the permissions extension revert label. It is separate from the custom layout pair
      // even when the texts are alike.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.permissionsExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.permissionsExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_PermissionsExtension_Save()
   { 
      // This is the save counterpart of the permissions revert label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.permissionsExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.searchExtension.revert</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_SearchExtension_Revert()
   { 
      // This is the search extension revert label, with the same pattern and no arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.searchExtension.revert",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.customButtonLabel.searchExtension.save</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_CustomButtonLabel_SearchExtension_Save()
   { 
      // This is the save counterpart of the search extension revert label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.customButtonLabel.searchExtension.save",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.documentationPane.description</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_DocumentationPane_Description()
   { 
      // The documentation pane has a description key and a saveBlock key. They are fetched
      // separately.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.documentationPane.description",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>extensionTab.documentationPane.saveBlock</i>.<br>
    * 
    */
   public final static UserMessageRef get_ExtensionTab_DocumentationPane_SaveBlock()
   { 
      // saveBlock takes no arguments, so the text cannot name what is being saved.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "extensionTab.documentationPane.saveBlock",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for field ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>field.mandatory.error.message</i>.<br>
    * 
    */
   public final static UserMessageRef get_Field_Mandatory_Error_Message()
   { 
      // This is INFO as well, like every reference in this class. It takes no argument, so the
      // message cannot name the field that is missing a value.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "field.mandatory.error.message",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for form ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLine2Popup</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLine2Popup()
   { 
      // Despite "Line2" in the key, this reference is self-contained. It takes no arguments and no
      // first-line key is paired with it here.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLine2Popup",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLosingModifications</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLosingModifications()
   { 
      // This confirmation takes no arguments, while its title, below, takes formLabel. The two are
      // built independently.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLosingModifications",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.confirmLosingModificationsTitle</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_ConfirmLosingModificationsTitle(Object formLabel)
   { 
      // The one-element array carries formLabel as argument 0 of the title message. Nothing here
      // checks it, so a null formLabel is passed on as it is.
      Object[] ps = new Object[1];
      ps[0] = formLabel;
      return new UserMessageRefXML(Severity. INFO,
                                    "form.confirmLosingModificationsTitle",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.create.forbiddenLink.line1</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_Create_ForbiddenLink_Line1()
   { 
      // line1 and line2 are two separate references. Joining or ordering them is left to the
      // caller.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.create.forbiddenLink.line1",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>form.create.forbiddenLink.line2</i>.<br>
    * 
    */
   public final static UserMessageRef get_Form_Create_ForbiddenLink_Line2()
   { 
      // This is the second line of the forbidden-link message. It carries no arguments of its own.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "form.create.forbiddenLink.line2",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for hierarchy ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>hierarchy.find.empty</i>.<br>
    * 
    */
   public final static UserMessageRef get_Hierarchy_Find_Empty()
   { 
      // This takes no argument, so the text cannot repeat the searched value.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "hierarchy.find.empty",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for instance ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.header</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_Header()
   { 
      // The edit header, history and permissions labels are three independent keys under
      // instance.edit. None of them takes arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.header",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.history</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_History()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.history",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.edit.permissions</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Edit_Permissions()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.edit.permissions",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>instance.node.notFound</i>.<br>
    * 
    */
   public final static UserMessageRef get_Instance_Node_NotFound()
   { 
      // This carries no argument, so the node that was not found is not part of the message.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "instance.node.notFound",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for json ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>json.error</i>.<br>
    * 
    */
   public final static UserMessageRef get_Json_Error()
   { 
      // This is also built with Severity.INFO. The key name alone sets no severity.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "json.error",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for keyboard ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.alt</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Alt()
   { 
      // The keyboard key names below each return a reference with no arguments. Since
      // get_Keyboard_Shortcut_WithLabel takes Object parameters, such a reference can be passed as
      // its key argument.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.alt",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.arrowDown</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_ArrowDown()
   { 
      // The arrow, page and home/end keys each have their own entry. No shared prefix is resolved
      // at run time.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.arrowDown",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.arrowUp</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_ArrowUp()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.arrowUp",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.command</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Command()
   { 
      // command and control are separate keys. Choosing between them is left to the caller.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.command",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.control</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Control()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.control",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.delete</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Delete()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.delete",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.end</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_End()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.end",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.enter</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Enter()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.enter",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.home</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Home()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.home",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.pageDown</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_PageDown()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.pageDown",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.pageUp</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_PageUp()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.pageUp",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.shift</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Shift()
   { 
      // shift and space are separate entries like the other keys, and neither takes arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.shift",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.key.space</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_Key_Space()
   { 
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.key.space",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
    * The <b>uiMessages</b> message identified by <i>keyboard.shortcut.withLabel</i>.<br>
    * 
    */
   public final static UserMessageRef get_Keyboard_Shortcut_WithLabel(Object key, Object label)
   { 
      // The array order is the argument order the message receives. key goes in slot 0 and label
      // in slot 1, so swapping these two assignments swaps where each value appears in the
      // rendered text. Both parameters are typed Object, and neither is checked for null here.
      Object[] ps = new Object[2];
      ps[0] = key;
      ps[1] = label;
      return new UserMessageRefXML(Severity. INFO,
                                    "keyboard.shortcut.withLabel",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

   /******************** Messages for label ********************/


  /**
    * The <b>uiMessages</b> message identified by <i>label.objectNotFound</i>.<br>
    * 
    */
   public final static UserMessageRef get_Label_ObjectNotFound()
   { 
      // This carries no arguments, so which object was not found does not appear in the text built
      // by this reference.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity. INFO,
                                    "label.objectNotFound",
                                    "com.valbenia.i18n.manager.uiMessages",
                                    ps,
                                    CLASS_LOADER);
   }

  /**
   * Each method below follows the same pattern: a fixed key, the one bundle name shared by the
   * whole class, a fresh parameter array and INFO severity. The key string must match the entry in
   * the bundle character for character. Renaming a method leaves the key untouched, and editing a
   * key here without editing the bundle breaks only that one message.
   */
  public static UserMessageRef get_Label_ShowDetails() {
    String id = "label.showDetails";
    // The bundle name is written out in every method rather than held in a constant, so changing
    // it in one method moves only that message to another bundle. All methods must be changed
    // together to keep the set in one place.
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // A zero-length array is passed, not null, for messages that take no arguments. Each call
    // builds a new array, so two references never share one.
    Object[] params = new Object[]
    {};
    // Severity is INFO for every message in this class, including success and empty-state texts. A
    // message that needs a different severity must change this argument in its own method.
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The arguments are typed Object and are stored without any check or conversion. A null argument
   * goes into the array as given.
   */
  public static UserMessageRef get_Mail_Login_Lost_Text(Object installationName, Object loginTime,
      Object logoutText) {
    String id = "mail.login.lost.text";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // The array order is the order the arguments are declared in, and the bundle entry for this
    // key relies on these positions. Swapping the arguments here changes which value lands where
    // in the mail text.
    Object[] params = new Object[]
    { installationName, loginTime, logoutText };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This differs from the lost-login text only by remindTime, which sits third, between loginTime
   * and logoutText. Both mail texts share the first two positions but not the last.
   */
  public static UserMessageRef get_Mail_Login_Remind_Text(Object installationName, Object loginTime,
      Object remindTime, Object logoutText) {
    String id = "mail.login.remind.text";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // For example, the call ("A", t1, t2, "B") builds {"A", t1, t2, "B"}. logoutText is at index 3
    // here, but at index 2 in the lost-login message.
    Object[] params = new Object[]
    { installationName, loginTime, remindTime, logoutText };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_AutoSelectPerspective() {
    String id = "menuButton.autoSelectPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_CategoryFiltering() {
    String id = "menuButton.categoryFiltering";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_FavoritePerspective() {
    String id = "menuButton.favoritePerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The set and unset keys extend the favoritePerspective key with a further segment. Each is a
   * separate bundle entry, not a variant of the parent label.
   */
  public static UserMessageRef get_MenuButton_FavoritePerspective_Set() {
    String id = "menuButton.favoritePerspective.set";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_FavoritePerspective_Unset() {
    String id = "menuButton.favoritePerspective.unset";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_LastPerspective() {
    String id = "menuButton.lastPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_ProfileSettings() {
    String id = "menuButton.profileSettings";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SelectPerspective() {
    String id = "menuButton.selectPerspective";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SwitchDensity() {
    String id = "menuButton.switchDensity";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_SwitchLocale() {
    String id = "menuButton.switchLocale";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_MenuButton_UserPane() {
    String id = "menuButton.userPane";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Dataset_Description() {
    String id = "model.extensions.bom.dataset.description";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Dataset_Label() {
    String id = "model.extensions.bom.dataset.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The bo and link create/delete titles are four separate keys that differ only in their last two
   * segments. Each needs its own bundle entry.
   */
  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Create_Bo_Title() {
    String id = "model.extensions.bom.hierarchy.display.create.bo.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Create_Link_Title() {
    String id = "model.extensions.bom.hierarchy.display.create.link.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Delete_Bo_Title() {
    String id = "model.extensions.bom.hierarchy.display.delete.bo.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Hierarchy_Display_Delete_Link_Title() {
    String id = "model.extensions.bom.hierarchy.display.delete.link.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_MaintTable() {
    String id = "model.extensions.bom.maintTable";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Relationship() {
    String id = "model.extensions.bom.relationship";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_Relationship_Wizard_Title() {
    String id = "model.extensions.bom.relationship.wizard.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_Bom_TargetTable() {
    String id = "model.extensions.bom.targetTable";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_FullscreenOff() {
    String id = "model.extensions.fullscreenOff";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_FullscreenOn() {
    String id = "model.extensions.fullscreenOn";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Model_Extensions_NotSaved() {
    String id = "model.extensions.notSaved";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is a separate key from notSaved, not a plural or singular form chosen at run time. The
   * caller decides which one to use.
   */
  public static UserMessageRef get_Model_Extensions_NotSavedSingle() {
    String id = "model.extensions.notSavedSingle";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The url comes first and linkLabel second. The bundle text for this key decides how the two are
   * combined.
   */
  public static UserMessageRef get_Noscript_DocLink(Object url, Object linkLabel) {
    String id = "noscript.docLink";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { url, linkLabel };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Noscript_Message() {
    String id = "noscript.message";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_Action_ComputeSize() {
    String id = "pagination.action.computeSize";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_EmptyView() {
    String id = "pagination.emptyView";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * Used when no total is available: it carries the first position and a count, but no last
   * position and no total.
   */
  public static UserMessageRef get_Pagination_PositionUnknown(Object first, Object count) {
    String id = "pagination.positionUnknown";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    // For example, (21, 20) builds {21, 20}. The second value is a count, not a last position,
    // unlike in the two methods below.
    Object[] params = new Object[]
    { first, count };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * For example, (21, 40, 95) builds {21, 40, 95}, in that order: first, last, total. Giving total
   * before last would swap those numbers in the text.
   */
  public static UserMessageRef get_Pagination_PositionsAndSize(Object first, Object last, Object total) {
    String id = "pagination.positionsAndSize";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { first, last, total };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is the same as positionsAndSize without the total. Both share indices 0 and 1 for first
   * and last.
   */
  public static UserMessageRef get_Pagination_PositionsOnly(Object first, Object last) {
    String id = "pagination.positionsOnly";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { first, last };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_QueryDisabled() {
    String id = "pagination.queryDisabled";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Pagination_Title() {
    String id = "pagination.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * There is a single argument, at index 0.
   */
  public static UserMessageRef get_Pagination_Total(Object total) {
    String id = "pagination.total";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { total };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Panel_User_Language_Button() {
    String id = "panel.user.language.button";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This is also INFO, like every other message here, even though it reports the outcome of an
   * action.
   */
  public static UserMessageRef get_Permission_Grid_View_Action_Save_Success() {
    String id = "permission.grid.view.action.save.success";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Default() {
    String id = "permission.grid.view.brush.default";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Hidden() {
    String id = "permission.grid.view.brush.hidden";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Readwrite() {
    String id = "permission.grid.view.brush.readwrite";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Brush_Visible() {
    String id = "permission.grid.view.brush.visible";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Empty_Profile() {
    String id = "permission.grid.view.empty.profile";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Add() {
    String id = "permission.grid.view.manageProfiles.add";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * Only the label is passed, at index 0. The key ends in "occulted", while the neighbouring title
   * key uses the plural "availableProfiles".
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_AvailableProfile_Occulted(
      Object label) {
    String id = "permission.grid.view.manageProfiles.availableProfile.occulted";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    { label };
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The plural "availableProfiles" in this key is distinct from the singular "availableProfile"
   * above. Mixing them up points at a different bundle entry.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_AvailableProfiles_Title() {
    String id = "permission.grid.view.manageProfiles.availableProfiles.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate() {
    String id = "permission.grid.view.manageProfiles.duplicate";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The duplicate, duplicate.help and duplicate.tooltip keys are three separate entries that share
   * a prefix. None is derived from another.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate_Help() {
    String id = "permission.grid.view.manageProfiles.duplicate.help";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Duplicate_Tooltip() {
    String id = "permission.grid.view.manageProfiles.duplicate.tooltip";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_EmptyList() {
    String id = "permission.grid.view.manageProfiles.emptyList";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Loading() {
    String id = "permission.grid.view.manageProfiles.loading";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The moveDown, moveSort and moveUp keys take no arguments, so the caller cannot put any value
   * into these texts.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveDown() {
    String id = "permission.grid.view.manageProfiles.moveDown";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveSort() {
    String id = "permission.grid.view.manageProfiles.moveSort";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_MoveUp() {
    String id = "permission.grid.view.manageProfiles.moveUp";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The trailing ".1" is part of the key, not an argument. The three noActiveProfile messages are
   * fixed, separate entries, and there is no way to ask for a fourth by number.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_1() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.1";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The key ends in ".2". This matches the method suffix, but only the key string counts when the
   * message is looked up.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_2() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.2";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The key ends in ".3", the last of the three fixed entries.
   */
  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_NoActiveProfile_3() {
    String id = "permission.grid.view.manageProfiles.noActiveProfile.3";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Remove() {
    String id = "permission.grid.view.manageProfiles.remove";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_SearchPlaceholder() {
    String id = "permission.grid.view.manageProfiles.searchPlaceholder";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_ManageProfiles_Title() {
    String id = "permission.grid.view.manageProfiles.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_Dataset_Label() {
    String id = "permission.grid.view.node.dataset.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The description and label for datasetActions are separate keys. The dataset label above uses
   * "dataset", not "datasetActions", as its segment.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_DatasetActions_Description() {
    String id = "permission.grid.view.node.datasetActions.description";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_DatasetActions_Label() {
    String id = "permission.grid.view.node.datasetActions.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  public static UserMessageRef get_Permission_Grid_View_Node_DynamicRule() {
    String id = "permission.grid.view.node.dynamicRule";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * This extends the dynamicRule key with ".popup.title", which is a separate entry from the plain
   * dynamicRule label.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_DynamicRule_Popup_Title() {
    String id = "permission.grid.view.node.dynamicRule.popup.title";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }

  /**
   * The last key in the class, in the same alphabetical order the methods follow throughout. A new
   * method can be placed by its key to keep that order.
   */
  public static UserMessageRef get_Permission_Grid_View_Node_Inheritance_Label() {
    String id = "permission.grid.view.node.inheritance.label";
    String bundle = "com.valbenia.i18n.manager.uiMessages";
    Object[] params = new Object[]
    {};
    return new UserMessageRefXML(Severity.INFO, id, bundle, params, CLASS_LOADER);
  }
  // /////////////////////////////////////////////////////////////////
  // PERMISSION_GRID
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.nodesPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_NodesPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_NodesPolicy_Label()
      Object[] ps = new Object[] { };
      // Every factory builds a new reference on each call; nothing is cached, so two calls give
      // two distinct objects with equal contents. The key literal, not the method name, decides
      // which text is looked up.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.nodesPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_NodesPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.restrictionPolicy.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_RestrictionPolicy_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_RestrictionPolicy_Description()
      Object[] ps = new Object[] { };
      // The bundle name is repeated as a literal in every method of this class; moving or renaming
      // the bundle means changing each occurrence, since no constant holds it.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.restrictionPolicy.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_RestrictionPolicy_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.restrictionPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_RestrictionPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_RestrictionPolicy_Label()
      Object[] ps = new Object[] { };
      // An empty parameter array is passed, never null, so the reference always has an array even
      // when the text takes no arguments.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.restrictionPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_RestrictionPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.services.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_Services_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_Services_Label()
      Object[] ps = new Object[] { };
      // The class loader passed is the one that loaded UiMessages, shared through CLASS_LOADER by
      // all factories here.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.services.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_Services_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.default.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Default_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Default_Description()
      Object[] ps = new Object[] { };
      // Default and specific table policy keys come in label and description pairs; each member of
      // a pair has its own factory and key.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.default.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Default_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.default.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Default_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Default_Label()
      Object[] ps = new Object[] { };
      // Label partner of the default description above; both take no parameters.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Default_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.specific.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
      Object[] ps = new Object[] { };
      // Specific counterpart of the default description; the keys differ only in default versus
      // specific.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.specific.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Specific_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.tablePolicy.specific.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
      Object[] ps = new Object[] { };
      // Label for the specific table policy; built exactly like its default counterpart apart from
      // the key.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.tablePolicy.specific.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_TablePolicy_Specific_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.default.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
      Object[] ps = new Object[] { };
      // Value access policy has default label and description keys plus plain ones without
      // default; all four are separate entries.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.default.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.default.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
      Object[] ps = new Object[] { };
      // Default label for value access policy; kept distinct from the plain
      // valueAccessPolicy.label key that follows.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.default.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Default_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.description</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
      Object[] ps = new Object[] { };
      // Plain description key, without the default segment; changing one does not affect the
      // other.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.node.valueAccessPolicy.label</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
      Object[] ps = new Object[] { };
      // Plain label key for value access policy; empty parameter array like the other node labels.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.node.valueAccessPolicy.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Node_ValueAccessPolicy_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.disabled.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Disabled_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Disabled_Title()
      Object[] ps = new Object[] { };
      // The permission titles disabled, enabled, hidden, ro and rw each have their own key; no
      // parameter selects among them, the caller does by method choice.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.disabled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Disabled_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.enabled.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Enabled_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Enabled_Title()
      Object[] ps = new Object[] { };
      // Enabled title, built like the disabled one above with only the key changed.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.enabled.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Enabled_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.hidden.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Hidden_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Hidden_Title()
      Object[] ps = new Object[] { };
      // Hidden title; no parameters, INFO severity, same bundle as the rest.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.hidden.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Hidden_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.ro.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Ro_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Ro_Title()
      Object[] ps = new Object[] { };
      // The ro segment is used as it stands in both the key and the method name.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.ro.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Ro_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.permission.rw.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Permission_Rw_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Permission_Rw_Title()
      Object[] ps = new Object[] { };
      // The rw segment likewise appears unchanged in key and method name.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.permission.rw.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Permission_Rw_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.profile.owner</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Profile_Owner(Object firstname, Object lastname)
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Profile_Owner()
      Object[] ps = new Object[] { firstname, lastname };
      // firstname goes into slot 0 and lastname into slot 1, so the message text sees them in that
      // order; swapping the arguments swaps the names in the output. Neither argument is checked
      // here, so a null is stored in the array as given.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.profile.owner", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Profile_Owner()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.redo</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Redo()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Redo()
      Object[] ps = new Object[] { };
      // Redo and undo are separate keys with no shared parameter; each call builds its own
      // reference.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.redo", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Redo()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.title</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Title()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Title()
      Object[] ps = new Object[] { };
      // Title of the permission grid view; no parameters are substituted into this text.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Title()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>permission.grid.view.undo</b>.
    */
   public static UserMessageRef get_Permission_Grid_View_Undo()
   {
      // [INTERNAL-API] BEGIN get_Permission_Grid_View_Undo()
      Object[] ps = new Object[] { };
      // Undo partner of the redo factory above.
      return new UserMessageRefXML(Severity.INFO, "permission.grid.view.undo", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Permission_Grid_View_Undo()
   }

  // /////////////////////////////////////////////////////////////////
  // PERSPECTIVE
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.favorite.set.error</b>.
    */
   public static UserMessageRef get_Perspective_Favorite_Set_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_Favorite_Set_Error()
      Object[] ps = new Object[] { value };
      // The key names an error, yet the reference carries Severity.INFO like every other factory
      // in this class; code that sorts messages by severity treats this one as INFO. The single
      // value fills slot 0.
      return new UserMessageRefXML(Severity.INFO, "perspective.favorite.set.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_Favorite_Set_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.favorite.unset.error</b>.
    */
   public static UserMessageRef get_Perspective_Favorite_Unset_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_Favorite_Unset_Error()
      Object[] ps = new Object[] { value };
      // Mirrors the set.error factory: one value in slot 0, Severity.INFO despite the error key.
      // Keep the two keys separate, since callers choose between them by which method they call.
      return new UserMessageRefXML(Severity.INFO, "perspective.favorite.unset.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_Favorite_Unset_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.list.empty</b>.
    */
   public static UserMessageRef get_Perspective_List_Empty()
   {
      // [INTERNAL-API] BEGIN get_Perspective_List_Empty()
      Object[] ps = new Object[] { };
      // Takes no value, unlike the neighbouring perspective error factories, so the text cannot
      // include details of the list.
      return new UserMessageRefXML(Severity.INFO, "perspective.list.empty", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_List_Empty()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspective.list.loading.error</b>.
    */
   public static UserMessageRef get_Perspective_List_Loading_Error(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspective_List_Loading_Error()
      Object[] ps = new Object[] { value };
      // The caller's value is placed in slot 0 without inspection; a null is passed through in the
      // array as given. Severity is INFO although the key ends in error.
      return new UserMessageRefXML(Severity.INFO, "perspective.list.loading.error", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspective_List_Loading_Error()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.error.scopeNotSupported</b>.
    */
   public static UserMessageRef get_Perspectives_Action_Error_ScopeNotSupported(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_Error_ScopeNotSupported()
      Object[] ps = new Object[] { value };
      // Takes one value for slot 0 and reports at INFO. A caller that adds a second placeholder to
      // the text must also add a second parameter here, since the array length is fixed by this
      // method.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.error.scopeNotSupported", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_Error_ScopeNotSupported()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.error.webComponent</b>.
    */
   public static UserMessageRef get_Perspectives_Action_Error_WebComponent(Object value)
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_Error_WebComponent()
      Object[] ps = new Object[] { value };
      // One value goes in slot 0. The key prefix is perspectives, plural, unlike the perspective.*
      // keys above, so the two groups are looked up under different names in the same bundle.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.error.webComponent", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_Error_WebComponent()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>perspectives.action.none</b>.
    */
   public static UserMessageRef get_Perspectives_Action_None()
   {
      // [INTERNAL-API] BEGIN get_Perspectives_Action_None()
      Object[] ps = new Object[] { };
      // No parameters; the perspectives prefix matches the two action error keys above.
      return new UserMessageRefXML(Severity.INFO, "perspectives.action.none", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Perspectives_Action_None()
   }

  // /////////////////////////////////////////////////////////////////
  // QUICK_SEARCH
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.clearSearch</b>.
    */
   public static UserMessageRef get_QuickSearch_ClearSearch()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_ClearSearch()
      Object[] ps = new Object[] { };
      // First of the quick search keys; takes no parameters, like every quick search factory in
      // this class.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.clearSearch", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_ClearSearch()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.input.tooltip</b>.
    */
   public static UserMessageRef get_QuickSearch_Input_Tooltip()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Input_Tooltip()
      Object[] ps = new Object[] { };
      // Tooltip for the input field, separate from the submit tooltip grid below.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.input.tooltip", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Input_Tooltip()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.search</b>.
    */
   public static UserMessageRef get_QuickSearch_Search()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Search()
      Object[] ps = new Object[] { };
      // Plain search label; independent of the submit tooltip keys.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.search", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Search()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.noCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
      Object[] ps = new Object[] { };
      // The eight submit tooltip keys form a grid of search (noSearch or someSearch), criteria
      // (noCriteria or someCriteria) and state (disabled or enabled): 2 × 2 × 2 = 8 methods. The
      // caller picks the cell by picking the method, so each key must stay distinct.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.noCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
      Object[] ps = new Object[] { };
      // Enabled partner of the noSearch.noCriteria disabled key; both take no parameters, so the
      // empty array means the text has nothing to substitute.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.someCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
      Object[] ps = new Object[] { };
      // noSearch with someCriteria, disabled state; one of the eight grid cells, built the same
      // way as the rest with an empty parameter array.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.noSearch.someCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
      Object[] ps = new Object[] { };
      // noSearch with someCriteria, enabled state; swapping this key with its disabled partner
      // would show the wrong tooltip without any error, since both build the same kind of
      // reference.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.noSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someErrors</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeErrors()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeErrors()
      Object[] ps = new Object[] { };
      // Sits outside the search × criteria × state grid: one key covers the error case whatever
      // the other two dimensions are, so there is no enabled or disabled variant of it.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someErrors", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeErrors()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.noCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
      Object[] ps = new Object[] { };
      // someSearch with noCriteria, disabled state; the prefix up to tooltip is shared with the
      // other seven grid keys, so a rename of that prefix must touch all of them.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.noCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.noCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
      Object[] ps = new Object[] { };
      // someSearch with noCriteria, enabled state; no parameters, so the array passed is empty
      // rather than null.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.noCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.someCriteria.disabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
      Object[] ps = new Object[] { };
      // someSearch with someCriteria, disabled state; the last dimension alone separates it from
      // the next method.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.someCriteria.disabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>quickSearch.submit.tooltip.someSearch.someCriteria.enabled</b>.
    */
   public static UserMessageRef get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
   {
      // [INTERNAL-API] BEGIN get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
      Object[] ps = new Object[] { };
      // Final cell of the grid: someSearch, someCriteria, enabled. With this one all 2 × 2 × 2 = 8
      // combinations have a factory.
      return new UserMessageRefXML(Severity.INFO, "quickSearch.submit.tooltip.someSearch.someCriteria.enabled", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_QuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled()
   }

  // /////////////////////////////////////////////////////////////////
  // RECORD
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>record.unavailable</b>.
    */
   public static UserMessageRef get_Record_Unavailable()
   {
      // [INTERNAL-API] BEGIN get_Record_Unavailable()
      Object[] ps = new Object[] { };
      // The only factory in the record group; empty parameter array, INFO severity.
      return new UserMessageRefXML(Severity.INFO, "record.unavailable", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Record_Unavailable()
   }

  // /////////////////////////////////////////////////////////////////
  // RESCUE_MODE
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>rescueMode.text</b>.
    */
   public static UserMessageRef get_RescueMode_Text(Object value)
   {
      // [INTERNAL-API] BEGIN get_RescueMode_Text()
      Object[] ps = new Object[] { value };
      // The value is the only parameter and lands in slot 0; the title factory below takes its own
      // separate value, so a caller showing both passes the value twice.
      return new UserMessageRefXML(Severity.INFO, "rescueMode.text", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_RescueMode_Text()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>rescueMode.title</b>.
    */
   public static UserMessageRef get_RescueMode_Title(Object value)
   {
      // [INTERNAL-API] BEGIN get_RescueMode_Title()
      Object[] ps = new Object[] { value };
      // Same single-slot layout as the text factory above, with its own key; the two references
      // are built independently and share nothing but the bundle name and loader.
      return new UserMessageRefXML(Severity.INFO, "rescueMode.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_RescueMode_Title()
   }

  // /////////////////////////////////////////////////////////////////
  // SERVICES
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.common</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_Common()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_Common()
      Object[] ps = new Object[] { };
      // The service menu categories common, devTools and onSelectedRecord each have their own key
      // under services.menu.category.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.common", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_Common()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools()
      Object[] ps = new Object[] { };
      // devTools is both a category key and a prefix for the two refresh keys below; they are
      // distinct entries.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools.refreshSchemaAll</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools_RefreshSchemaAll()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools_RefreshSchemaAll()
      Object[] ps = new Object[] { };
      // Nested under devTools; lookup uses the full dotted key, so the shared prefix creates no
      // link between entries.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools.refreshSchemaAll", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools_RefreshSchemaAll()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.devTools.refreshSchemaUpdated</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
      Object[] ps = new Object[] { };
      // Updated-only variant of the refresh entry above; only the last key segment differs.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.devTools.refreshSchemaUpdated", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_DevTools_RefreshSchemaUpdated()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.menu.category.onSelectedRecord</b>.
    */
   public static UserMessageRef get_Services_Menu_Category_OnSelectedRecord()
   {
      // [INTERNAL-API] BEGIN get_Services_Menu_Category_OnSelectedRecord()
      Object[] ps = new Object[] { };
      // Category for services on the selected record; no parameters.
      return new UserMessageRefXML(Severity.INFO, "services.menu.category.onSelectedRecord", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Menu_Category_OnSelectedRecord()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>services.title</b>.
    */
   public static UserMessageRef get_Services_Title()
   {
      // [INTERNAL-API] BEGIN get_Services_Title()
      Object[] ps = new Object[] { };
      // Title of the services area, outside the menu category keys.
      return new UserMessageRefXML(Severity.INFO, "services.title", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Services_Title()
   }

  // /////////////////////////////////////////////////////////////////
  // SIDEBAR
  // /////////////////////////////////////////////////////////////////

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.creation</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Creation()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Creation()
      Object[] ps = new Object[] { };
      // The sidebar information keys all take no parameters; any value shown next to them must be
      // supplied by the caller separately.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.creation", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Creation()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.dataset</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Dataset()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Dataset()
      Object[] ps = new Object[] { };
      // Dataset label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.dataset", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Dataset()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.dataspace</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Dataspace()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Dataspace()
      Object[] ps = new Object[] { };
      // Dataspace label; same construction as the dataset entry.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.dataspace", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Dataspace()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.description</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Description()
      Object[] ps = new Object[] { };
      // Plain description key, separate from informationDescription and serviceDescription below.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.identifier</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Identifier()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Identifier()
      Object[] ps = new Object[] { };
      // Identifier label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.identifier", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Identifier()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.information</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Information()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Information()
      Object[] ps = new Object[] { };
      // The key repeats information in two segments, and the method name repeats it the same way.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.information", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Information()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.informationDescription</b>.
    */
   public static UserMessageRef get_Sidebar_Information_InformationDescription()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_InformationDescription()
      Object[] ps = new Object[] { };
      // informationDescription is one segment, not nested under information, so it is a separate
      // key from sidebar.information.information.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.informationDescription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_InformationDescription()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.label</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Label()
      Object[] ps = new Object[] { };
      // Label for the information group itself.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.name</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Name()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Name()
      Object[] ps = new Object[] { };
      // Name label; distinct from serviceName further down.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.name", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Name()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.primaryKey</b>.
    */
   public static UserMessageRef get_Sidebar_Information_PrimaryKey()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_PrimaryKey()
      Object[] ps = new Object[] { };
      // Primary key label; empty parameter array.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.primaryKey", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_PrimaryKey()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.serviceDescription</b>.
    */
   public static UserMessageRef get_Sidebar_Information_ServiceDescription()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_ServiceDescription()
      Object[] ps = new Object[] { };
      // Service description, kept apart from the plain description key above.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.serviceDescription", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_ServiceDescription()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.serviceName</b>.
    */
   public static UserMessageRef get_Sidebar_Information_ServiceName()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_ServiceName()
      Object[] ps = new Object[] { };
      // Service name, kept apart from the plain name key above.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.serviceName", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_ServiceName()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.snapshot</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Snapshot()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Snapshot()
      Object[] ps = new Object[] { };
      // Snapshot label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.snapshot", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Snapshot()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.table</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Table()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Table()
      Object[] ps = new Object[] { };
      // Table label in the sidebar information group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.table", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Table()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.type</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Type()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Type()
      Object[] ps = new Object[] { };
      // Type label; no parameters are substituted.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.type", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Type()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.information.update</b>.
    */
   public static UserMessageRef get_Sidebar_Information_Update()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_Information_Update()
      Object[] ps = new Object[] { };
      // Update label, paired with the creation label at the top of this group.
      return new UserMessageRefXML(Severity.INFO, "sidebar.information.update", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_Information_Update()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordComments.description</b>.
    */
   public static UserMessageRef get_Sidebar_RecordComments_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordComments_Description()
      Object[] ps = new Object[] { };
      // Record comments and record ratings each have a label and a description key under sidebar.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordComments.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordComments_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordComments.label</b>.
    */
   public static UserMessageRef get_Sidebar_RecordComments_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordComments_Label()
      Object[] ps = new Object[] { };
      // Label partner of the record comments description.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordComments.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordComments_Label()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordRatings.description</b>.
    */
   public static UserMessageRef get_Sidebar_RecordRatings_Description()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordRatings_Description()
      Object[] ps = new Object[] { };
      // Description for record ratings; built like the comments one with only the key changed.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordRatings.description", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordRatings_Description()
   }

   /**
    * Returns an instance of {@link UserMessageRef} to generate the message <b>sidebar.recordRatings.label</b>.
    */
   public static UserMessageRef get_Sidebar_RecordRatings_Label()
   {
      // [INTERNAL-API] BEGIN get_Sidebar_RecordRatings_Label()
      Object[] ps = new Object[] { };
      // Last factory in the class; like all the others it returns a fresh reference with INFO
      // severity and the shared loader.
      return new UserMessageRefXML(Severity.INFO, "sidebar.recordRatings.label", "com.valbenia.i18n.manager.uiMessages", ps, CLASS_LOADER);
      // [INTERNAL-API] END get_Sidebar_RecordRatings_Label()
   }

  /**
   * <em>key:</em> <code>sidebar.recordTags.description</code>
   */
  public static UserMessageRef get_Sidebar_RecordTags_Description() {
    // Each call builds a new reference, and nothing is cached or shared between calls. The key,
    // the bundle base name and the class loader are the only inputs that differ between methods of
    // this class. A misspelt key still compiles, because nothing here checks the key against the
    // bundle. The empty array means this message takes no dynamic objects.
    return new UserMessageRefXML(
        Severity.INFO,
        "sidebar.recordTags.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>sidebar.recordTags.label</code>
   */
  public static UserMessageRef get_Sidebar_RecordTags_Label() {
    // This reference uses the same bundle base name as every other method here. Renaming or moving
    // the bundle means changing that string in every method, since no shared constant holds it.
    return new UserMessageRefXML(
        Severity.INFO,
        "sidebar.recordTags.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.advancedSearch.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_AdvancedSearch_CancelTooltip() {
    // The method name follows the key: each dot becomes an underscore and each segment gets a
    // capital first letter. So "table.advancedSearch.cancelTooltip" becomes
    // get_Table_AdvancedSearch_CancelTooltip. Renaming the key without renaming the method leaves
    // the name pointing at a key that no longer matches it.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.advancedSearch.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.cancelled</code>
   */
  public static UserMessageRef get_Table_Cancelled() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.cancelled",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deleteRecord.action</code>
   */
  public static UserMessageRef get_Table_DeleteRecord_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deleteRecord.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deleteRecord.confirm</code>
   */
  public static UserMessageRef get_Table_DeleteRecord_Confirm() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deleteRecord.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deselect.rowTooltip</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Table_Deselect_RowTooltip(Object p0) {
    // The single argument becomes the only element of the argument array, so the message has
    // exactly one dynamic slot. p0 is passed through unchecked, so a null value reaches the
    // reference as a null element.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deselect.rowTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.empty</code>
   */
  public static UserMessageRef get_Table_Empty() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.empty",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error</code>
   */
  public static UserMessageRef get_Table_Error() {
    // The severity is INFO here as in every method of this class, even though the key names an
    // error. The key name carries no severity of its own.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error.tableNameParameterMissing</code>
   */
  public static UserMessageRef get_Table_Error_TableNameParameterMissing() {
    // This key nests under "table.error", and "table.error" is also a key in its own right. Both
    // exist side by side, so removing the shorter key from the bundle does not remove the longer
    // one.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error.tableNameParameterMissing",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error.tableNotFound</code>
   */
  public static UserMessageRef get_Table_Error_TableNotFound() {
    // This is another key under "table.error". The naming rule turns it into
    // get_Table_Error_TableNotFound.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error.tableNotFound",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.forbidden</code>
   */
  public static UserMessageRef get_Table_Forbidden() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.forbidden",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.hiddenCellValue.title</code>
   */
  public static UserMessageRef get_Table_HiddenCellValue_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.hiddenCellValue.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.action</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.confirm</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Confirm() {
    // This confirm text is separate from the "inherit.action" label, so the two can be translated
    // and changed independently.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.description</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_RecordLabel() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.occult.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Occult_RecordLabel() {
    // The segment "occult" is kept as written in both the key and the method name. It must match
    // the bundle entry exactly.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.occult.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.action</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.confirm</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Confirm() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.description</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_RecordLabel() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.toInherit</code>
   */
  public static UserMessageRef get_Table_Inheritance_ToInherit() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.toInherit",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.toOverwrite</code>
   */
  public static UserMessageRef get_Table_Inheritance_ToOverwrite() {
    // This key sits beside "table.inheritance.toInherit". Callers pick one key or the other, so a
    // new key in this group should follow the same "to..." shape.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.toOverwrite",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritedCellValue.title</code>
   */
  public static UserMessageRef get_Table_InheritedCellValue_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritedCellValue.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.loading</code>
   */
  public static UserMessageRef get_Table_Loading() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.loading",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.logout</code>
   */
  public static UserMessageRef get_Table_Logout() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.logout",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.noDisplayableColumns</code>
   */
  public static UserMessageRef get_Table_NoDisplayableColumns() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.noDisplayableColumns",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.notAvailableCell</code>
   */
  public static UserMessageRef get_Table_NotAvailableCell() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.notAvailableCell",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.query.not.implementable</code>
   */
  public static UserMessageRef get_Table_Query_Not_Implementable() {
    // Each dotted segment becomes its own part of the name, even short ones. So
    // "table.query.not.implementable" becomes get_Table_Query_Not_Implementable, with four parts
    // after "get".
    return new UserMessageRefXML(
        Severity.INFO,
        "table.query.not.implementable",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.quickSearch.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_QuickSearch_CancelTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.quickSearch.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.readOnlyCell</code>
   */
  public static UserMessageRef get_Table_ReadOnlyCell() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.readOnlyCell",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.select.rowTooltip</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Table_Select_RowTooltip(Object p0) {
    // This key has the same single-argument shape as "table.deselect.rowTooltip". Adding a second
    // placeholder to one text in the bundle means adding a parameter here too. Otherwise the extra
    // slot gets no value.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.select.rowTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.concurrentUpdate</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_ConcurrentUpdate() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.concurrentUpdate",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.error</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Error() {
    // The key names an error icon, but the severity passed is still INFO. The severity does not
    // follow the key name.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.info</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.warning</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Warning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.warning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sort.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_Sort_CancelTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sort.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sort.relevancyTooltip</code>
   */
  public static UserMessageRef get_Table_Sort_RelevancyTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sort.relevancyTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortasc.action</code>
   */
  public static UserMessageRef get_Table_Sortasc_Action() {
    // Only the first letter of each segment is capitalised. So "sortasc" becomes Sortasc and not
    // SortAsc, and the same goes for "sortdesc" below.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortasc.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortasc.info</code>
   */
  public static UserMessageRef get_Table_Sortasc_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortasc.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortdesc.action</code>
   */
  public static UserMessageRef get_Table_Sortdesc_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortdesc.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortdesc.info</code>
   */
  public static UserMessageRef get_Table_Sortdesc_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortdesc.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.warning.select.pageChanged</code>
   */
  public static UserMessageRef get_Table_Warning_Select_PageChanged() {
    // Three dotted segments after "table" give three underscored parts: Warning, Select and
    // PageChanged.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.warning.select.pageChanged",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.error</code>
   */
  public static UserMessageRef get_Tree_Loading_Error() {
    // This key comes from the "tree" group but uses the same bundle as the "table" keys. All
    // groups resolve against one base name.
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.item.collapsed</code>
   */
  public static UserMessageRef get_Tree_Loading_Item_Collapsed() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.item.collapsed",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.item.expanded</code>
   */
  public static UserMessageRef get_Tree_Loading_Item_Expanded() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.item.expanded",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.items</code>
   */
  public static UserMessageRef get_Tree_Loading_Items() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.items",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>uiForm.documentationPane.linkButton.label</code>
   */
  public static UserMessageRef get_UiForm_DocumentationPane_LinkButton_Label() {
    // The method name follows every segment of the key, so deeper keys give longer names. Four
    // segments here give four parts after "get".
    return new UserMessageRefXML(
        Severity.INFO,
        "uiForm.documentationPane.linkButton.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>userPanel.profile</code>
   */
  public static UserMessageRef get_UserPanel_Profile() {
    return new UserMessageRefXML(
        Severity.INFO,
        "userPanel.profile",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>userPanel.showDocumentationPanels</code>
   */
  public static UserMessageRef get_UserPanel_ShowDocumentationPanels() {
    return new UserMessageRefXML(
        Severity.INFO,
        "userPanel.showDocumentationPanels",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.reportReseted</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ReportReseted() {
    // "Reseted" is spelt as it appears in the key. The method name mirrors the key verbatim, so
    // correcting the spelling in one place alone breaks the match.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.reportReseted",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.confirm.question.global</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Confirm_Question_Global() {
    // This is the longest key in this class, with seven segments. It becomes
    // get_Validation_Common_Action_ResetReport_Confirm_Question_Global, one name part per segment.
    // The "partial" variant below differs only in its last segment.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.confirm.question.global",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.confirm.question.partial</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Confirm_Question_Partial() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.confirm.question.partial",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.global.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Global_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.global.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.partial.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Partial_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.partial.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.question</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Question() {
    // "resetReport.question" and "resetReport.confirm.question.*" are distinct keys. Callers
    // choose between them, and this method only names one of them.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.question",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.started.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Started_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.started.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.warning</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Warning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.warning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.revalidate.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_Revalidate_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.revalidate.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.validate.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_Validate_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.validate.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.viewReport.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ViewReport_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.viewReport.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.group.label</code>
   */
  public static UserMessageRef get_Validation_Common_Group_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.group.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasError</code>
   */
  public static UserMessageRef get_Validation_Common_HasError() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasError",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasFatal</code>
   */
  public static UserMessageRef get_Validation_Common_HasFatal() {
    // Like hasError, hasInfo and hasWarning, this key gets severity INFO. The four "has" keys
    // differ only by key, not by the severity argument.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasFatal",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasInfo</code>
   */
  public static UserMessageRef get_Validation_Common_HasInfo() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasInfo",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasWarning</code>
   */
  public static UserMessageRef get_Validation_Common_HasWarning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasWarning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.dataSet.validating</code>
   */
  public static UserMessageRef get_Validation_DataSet_Validating() {
    // This and the "dataSpace" and "record" validating keys share one shape. Each has no
    // arguments, and each uses a separate key so that each text can be translated on its own.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.dataSet.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.dataSpace.validating</code>
   */
  public static UserMessageRef get_Validation_DataSpace_Validating() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.dataSpace.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.record.validating</code>
   */
  public static UserMessageRef get_Validation_Record_Validating() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.record.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.adaptationUnavailable</code>
   */
  public static UserMessageRef get_Validation_Report_AdaptationUnavailable() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.adaptationUnavailable",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.dataModel.extension.title</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Validation_Report_DataModel_Extension_Title(Object p0) {
    // The one dynamic object fills the single slot of the title. Passing an object whose text form
    // is empty still fills the slot, and nothing here substitutes a default.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.dataModel.extension.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.dataModel.title</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Validation_Report_DataModel_Title(Object p0) {
    // This has the same one-argument shape as the extension title above. The two keys differ only
    // by the "extension" segment, so a change to the arity of one should be checked against the
    // other.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.dataModel.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * Builds the title for a data set section of the validation report. The data set value given
   * goes in as the only substitution argument, at index 0. Nothing is cached: each call allocates
   * a new argument array and a new reference.
   */
  public final static UserMessageRef get_Validation_Report_DataSet_Title(
    Object _adaptation)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _adaptation;
    // The severity is INFO for every message in this class except the failure message, even where
    // the key speaks of errors, fatals or warnings. The bundle name string is repeated in every
    // factory, and all copies must stay identical. A key passed with a different bundle name is
    // bound to that other bundle.
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSet.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space error summary. Substitution arguments are positional and follow parameter order:
   * the plural form at index 0, the singular at index 1. Swapping the two assignments swaps which
   * placeholder each value fills.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Error(
    Object _plural_errors,
    Object _singular_error)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_errors;
    substitutionArguments[1] = _singular_error;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.error", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space fatal summary, with the same layout as the error variant: plural at index 0,
   * singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Fatal(
    Object _plural_fatals,
    Object _singular_fatal)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_fatals;
    substitutionArguments[1] = _singular_fatal;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.fatal", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space summary when there is nothing to report. Unlike the error, fatal and warning
   * variants, it takes only the plural form, at index 0.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_NoError(
    Object _plural_user)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _plural_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.noError", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Data space warning summary: plural at index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_DataSpace_Warning(
    Object _plural_warnings,
    Object _singular_warning)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_warnings;
    substitutionArguments[1] = _singular_warning;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.dataSpace.warning", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The only factory here that uses the constructor taking the key first and a Throwable where the
   * others pass a Severity. It has no substitution arguments, so the cause is its only variable
   * content.
   */
  public final static UserMessageRef get_Validation_Report_Failure(
    Throwable _cause)
  {
    // A zero-length array rather than null, the same shape every argument-free factory in this
    // class passes.
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      "validation.report.failure", //$NON-NLS-1$
      _cause,
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice for several hidden messages in a list. The count goes in at index 0, and the key
   * differs from the single-message variant.
   */
  public final static UserMessageRef get_Validation_Report_HiddenMessageInList_Many(
    Object _number)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _number;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.hiddenMessageInList.many", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice for exactly one hidden message. It takes no count; only the many variant substitutes a
   * number.
   */
  public final static UserMessageRef get_Validation_Report_HiddenMessageInList_One()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.hiddenMessageInList.one", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Module subtitle; the title given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_Module_Subtitle(
    Object _title)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _title;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.module.subtitle", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Module title, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Report_Module_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.module.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_NoMessage()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.noMessage", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Record title. It takes the same plural-then-singular pair as the summaries, plural at index 0
   * and singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Record_Title(
    Object _plural_user,
    Object _singular_user)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_user;
    substitutionArguments[1] = _singular_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.record.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_Schema_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.schema.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot error summary. The argument order matches the data space error variant: plural at
   * index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Error(
    Object _plural_errors,
    Object _singular_error)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_errors;
    substitutionArguments[1] = _singular_error;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.error", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot fatal summary: plural at index 0, singular at index 1, as in the data space variant.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Fatal(
    Object _plural_fatals,
    Object _singular_fatal)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_fatals;
    substitutionArguments[1] = _singular_fatal;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.fatal", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot summary when there is nothing to report. Like its data space counterpart, it takes
   * only the plural form.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_NoError(
    Object _plural_user)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _plural_user;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.noError", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Snapshot warning summary: plural at index 0, singular at index 1.
   */
  public final static UserMessageRef get_Validation_Report_Snapshot_Warning(
    Object _plural_warnings,
    Object _singular_warning)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _plural_warnings;
    substitutionArguments[1] = _singular_warning;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.snapshot.warning", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Table title; the table label given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_Table_Title(
    Object _table_label)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _table_label;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.table.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Validation_Report_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Notice that the message list was cut short. The argument is the display limit named by the
   * parameter, not the number of messages left out.
   */
  public final static UserMessageRef get_Validation_Report_TooManyMessages(
    Object _max_displayed_messages)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _max_displayed_messages;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.tooManyMessages", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Validation timing line. The duration goes at index 0 and the end time at index 1; reordering
   * the assignments exchanges them in the text.
   */
  public final static UserMessageRef get_Validation_Report_ValidationInfo_Time(
    Object _validation_duration,
    Object _validation_end_time)
  {
    Object[] substitutionArguments = new Object[2];
    substitutionArguments[0] = _validation_duration;
    substitutionArguments[1] = _validation_end_time;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.validationInfo.time", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Workflow model title; the process category given fills index 0.
   */
  public final static UserMessageRef get_Validation_Report_WorkflowModel_Title(
    Object _process_category)
  {
    Object[] substitutionArguments = new Object[1];
    substitutionArguments[0] = _process_category;
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.report.workflowModel.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Progress text while a snapshot is validated, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Snapshot_Validating()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.snapshot.validating", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Progress text while a table is validated, with no substitution arguments.
   */
  public final static UserMessageRef get_Validation_Table_Validating()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "validation.table.validating", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * From here on, every wcg factory takes no parameters and passes an empty argument array. Each
   * one returns a reference to a fixed group name, parameter label, description or choice label.
   */
  public final static UserMessageRef get_Wcg_Group_ComponentParameters()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.group.componentParameters", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Group_ServiceParameters()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.group.serviceParameters", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Keys containing ".enum." share the prefix of the parameter key they sit beside. For example,
   * the cross and logout choices sit under the closeButton prefix, next to its label and
   * description.
   */
  public final static UserMessageRef get_Wcg_Param_CloseButton_Enum_Cross()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.enum.cross", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Enum_Logout()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.enum.logout", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_CloseButton_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.closeButton.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeature_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeature.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeature_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeature.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Choices for datasetFeatureValues. Each value has its own key under the shared
   * "wcg.param.datasetFeatureValues.enum." prefix.
   */
  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Revert()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.revert", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Save()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.save", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Services()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.services", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Enum_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.enum.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_DatasetFeatureValues_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.datasetFeatureValues.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The featureType choices come in show and hide pairs, for all items and for a selection, one
   * key per value.
   */
  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_HideAll()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.hideAll", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_HideSelection()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.hideSelection", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_ShowAll()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.showAll", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FeatureType_Enum_ShowSelection()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.featureType.enum.showSelection", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayPredicate_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayPredicate.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayPredicate_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayPredicate.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * The firstCallDisplayType choices have no label or description factory of their own in this
   * class, only these two value keys.
   */
  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayType_Enum_Record()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayType.enum.record", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_FirstCallDisplayType_Enum_View()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.firstCallDisplayType.enum.view", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Locale_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.locale.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Locale_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.locale.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PageSize_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.pageSize.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PageSize_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.pageSize.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Password_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.password.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_Password_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.password.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionId_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionId.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionId_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionId.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionName_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionName.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveActionName_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveActionName.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveName_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveName.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_PerspectiveName_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.perspectiveName.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeature_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeature.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeature_Label()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeature.label", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Description()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.description", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  /**
   * Choices for recordFeatureValues. This set includes breadcrumb, close and saveAndClose values
   * that the datasetFeatureValues set above does not have.
   */
  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Breadcrumb()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.breadcrumb", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Close()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.close", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Revert()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.revert", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Save()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.save", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_SaveAndClose()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.saveAndClose", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Services()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.services", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  } 

  public final static UserMessageRef get_Wcg_Param_RecordFeatureValues_Enum_Title()
  {
    Object[] substitutionArguments = new Object[0];
    return new UserMessageRefXML(
      Severity.INFO,
      "wcg.param.recordFeatureValues.enum.title", //$NON-NLS-1$
      "com.valbenia.i18n.manager.uiMessages", //$NON-NLS-1$
      substitutionArguments, CLASS_LOADER);
  }

  /**
   * Method names follow the key: each dot-separated segment gets a capital first letter and the
   * segments are joined with underscores. For example, "wcg.param.recordFeatureValues.label"
   * becomes get_Wcg_Param_RecordFeatureValues_Label. Renaming a key without renaming its method
   * breaks this mapping silently.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RecordFeatureValues_Label() {
    // Messages without placeholders still pass an array, only an empty one. Passing an array of
    // length zero keeps the constructor call the same shape for every message.
    final Object [] ps = new Object[0];
    // Severity is INFO for every message in this class. The bundle name and class loader are the
    // same for all of them, and only the key and the array differ.
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.recordFeatureValues.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RedirectionUrl_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.redirectionUrl.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RedirectionUrl_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.redirectionUrl.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Session_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.session.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Session_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.session.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The session-type values root and sub follow the same ".enum." key pattern as the other
   * enumerations in this class.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_SessionType_Enum_Root() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.sessionType.enum.root","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_SessionType_Enum_Sub() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.sessionType.enum.sub","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_StartWorkItem_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.startWorkItem.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_StartWorkItem_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.startWorkItem.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Username_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.username.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Username_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.username.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeature_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeature.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeature_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeature.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * One method per value listed under "wcg.param.viewFeatureValues.enum.". Adding a value needs
   * both a new key in the bundle and a new method here, because nothing enumerates the values.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_AdvancedSort() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.advancedSort","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Breadcrumb() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.breadcrumb","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Create() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.create","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Filters() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.filters","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Refresh() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.refresh","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_SearchPane() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.searchPane","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Selection() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.selection","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Services() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.services","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Views() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.views","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The view-type enum keys (perspective and service) share the "wcg.param.viewType.enum." prefix
   * with their label and description. Each value has its own method and its own new reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Enum_Perspective() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.enum.perspective","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Enum_Service() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.enum.service","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Xpath_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.xpath.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The key names an error, but like every entry here it is created with Severity.INFO. Nothing in
   * this class gives a message another severity.
   */
  public final static com.daldador.base.text.UserMessageRef get_Web_Error_Login() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"web.error.login","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes no arguments. Any details about the rejected path are not carried in this message.
   */
  public final static com.daldador.base.text.UserMessageRef get_Web_Error_Xpath_Relative() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"web.error.xpath.relative","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The logout content and title are separate keys. Showing both takes two calls, and each call
   * returns its own reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkItem_Logout_Content_ImportExportCancelled() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workItem.logout.content.importExportCancelled","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkItem_Logout_Title_ImportExportCancelled() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workItem.logout.title.importExportCancelled","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes any Object and stores it unchanged, with no null check or conversion here. Formatting of
   * the value is left to the message reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_MalformedSchema(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    // The array is new on each call, so the caller cannot change these arguments afterwards
    // through this array.
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.malformedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Schema_Error(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.schema.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * With two arguments, the array order is the only link between the call and the message: param0
   * goes to index 0 and param1 to index 1. Swapping arguments at a call site compiles but puts
   * each value in the other's slot.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_SchemaAndTable_Error(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    // Index 1 always holds the second argument. The array is sized exactly 2, so a third slot
    // would need both the size and a new assignment.
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.schemaAndTable.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_Error(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_MalformedSchema(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.malformedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes one argument, while the two methods just above take two. Copying a call from a
   * neighbouring method can leave the wrong number of values.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_NotDefinedSchema(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.notDefinedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * A single argument is stored at index 0. If the text needs more values, the array size must
   * grow as well.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Confirmation(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.confirmation","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_InvalidPublicationName(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.invalidPublicationName","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The single value passed here is stored as is. This class applies no range or type check to it.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_MaxNumberSelectedRecordIsExceeded(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.maxNumberSelectedRecordIsExceeded","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes no arguments, unlike most of the outcome messages around it, so no values can be passed
   * into this text.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_RecordShouldBeSelected() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.recordShouldBeSelected","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemAllocatedToOthers(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemAllocatedToOthers","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The singular and plural forms are separate keys. Only the plural one, just below, takes an
   * argument, so moving between one item and many means switching methods, not only values.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemSentToInbox() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemSentToInbox","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The plural form of the key above, with one argument where the singular has none.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemsSentToInbox(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemsSentToInbox","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * This key starts with "workflowlauncher" in lower case, while the keys above start with
   * "workflowLauncher". They are different keys, and the method names keep the difference as
   * Workflowlauncher versus WorkflowLauncher. Merging the two spellings would change which text is
   * looked up.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_CreateRecord_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.createRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The same key stem as the method above, plus ".forDefinition" and one argument. The two are
   * independent messages, not one message with an optional value.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_CreateRecord_Title_ForDefinition(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.createRecord.title.forDefinition","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.documentation.inherited.hasBeenUpdated","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The activation and definition tables each have their own duplicate-record title. The two keys
   * differ only in "activation" versus "definition".
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_DuplicateRecord_Title(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.duplicateRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_Tables_AllTables_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.tables.allTables.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_CreateRecord_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.createRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The four wizard keys for dataset, dataspace, record and table, plus the title key, take no
   * arguments. Their texts are fixed labels with no values filled in.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataset() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.dataset","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataspace() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.dataspace","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Record() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.record","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Table() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.table","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Mirrors the activation duplicate-record title above under the definition key, with the same
   * single argument.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DuplicateRecord_Title(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.duplicateRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }
}
