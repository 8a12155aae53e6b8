/*
 * Turns a fixed set of message keys into user-facing message references for the model, script,
 * validation-rule and workflow-definition screens. Each public String constant holds one key. Each
 * get_ method wraps one of those keys in a new UserMessageRefXML, together with the shared
 * BASE_NAME, the shared CLASS_LOADER and any arguments the caller passes. No method reads or
 * changes mutable state, so the getters can be called in any order and from any thread. Every
 * getter passes Severity.INFO.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
Localizable messages used in the communication with the user
in the service interface.
*/

@EBXInternalAPI
public final class ModelingMessages
{
  /**
   * The key constants are public, so other code can use a key directly without a getter. Each
   * literal is passed to UserMessageRefXML exactly as written, so editing one changes the text
   * looked up for its getter and for every direct user of the constant.
   */
  public static final String PDma_Create_Element_Notify_Extension_Error = "dma.create.element.notify.extension.error";
  /**
   * Keys cannot be rebuilt reliably from constant names. Most segments start lower-case, as in
   * PModelSelector_NoModel_CanCreate giving "modelSelector.noModel.canCreate", but
   * PService_Script_Delete_KO keeps "KO" upper-case in "service.script.delete.KO". Copy the
   * literal when adding or renaming a key.
   */
  public static final String PDma_Create_Model_Wait_Label = "dma.create.model.wait.label";
  public static final String PDma_Delete_Element_Notify_Extension_Error = "dma.delete.element.notify.extension.error";
  public static final String PDme_Search_Extension_Description = "dme.search.extension.description";
  public static final String PDme_Search_Extension_Label = "dme.search.extension.label";
  /**
   * Model and workflow-definition keys come in parallel sets (create button title, selector
   * button, no-model, can-create, select-a-model), so a change to one set usually has a
   * counterpart in the other.
   */
  public static final String PModelCreate_Button_Title = "modelCreate.button.title";
  public static final String PModelDuplicate_Title = "modelDuplicate.title";
  public static final String PModelSelector_Button = "modelSelector.button";
  /**
   * NoModel and NoModel_CanCreate are two separate keys, and nothing here chooses between them.
   * The caller must decide which one applies and call the matching getter.
   */
  public static final String PModelSelector_NoModel = "modelSelector.noModel";
  public static final String PModelSelector_NoModel_CanCreate = "modelSelector.noModel.canCreate";
  public static final String PModelSelector_SelectAModel = "modelSelector.selectAModel";
  /**
   * The createScript keys cover two branches, computation rules and constraints. Each branch has
   * its own root label, title and subtitle, and the getters keep that split.
   */
  public static final String PService_CreateScript_ComputationRule_Root_Label = "service.createScript.computationRule.root.label";
  public static final String PService_CreateScript_ComputationRules_Subtitle = "service.createScript.computationRules.subtitle";
  public static final String PService_CreateScript_ComputationRules_Title = "service.createScript.computationRules.title";
  public static final String PService_CreateScript_Constraint = "service.createScript.constraint";
  public static final String PService_CreateScript_Constraints_Subtitle = "service.createScript.constraints.subtitle";
  public static final String PService_CreateScript_Constraints_Title = "service.createScript.constraints.title";
  public static final String PService_CreateScript_Root_Label = "service.createScript.root.label";
  /**
   * The three configure-button keys (documentation, message, predicate) match the creation and
   * modification title and subtitle keys further down. A new script part would need its own key in
   * each of those sets.
   */
  public static final String PService_Script_Button_Configure_Documentation = "service.script.button.configure.documentation";
  public static final String PService_Script_Button_Configure_Message = "service.script.button.configure.message";
  public static final String PService_Script_Button_Configure_Predicate = "service.script.button.configure.predicate";
  public static final String PService_Script_Condition_Label = "service.script.condition.label";
  public static final String PService_Script_Context_NotDMA = "service.script.context.notDMA";
  public static final String PService_Script_Create = "service.script.create";
  public static final String PService_Script_Creation_Documentation_Subtitle = "service.script.creation.documentation.subtitle";
  public static final String PService_Script_Creation_Documentation_Title = "service.script.creation.documentation.title";
  public static final String PService_Script_Creation_Formula_Subtitle = "service.script.creation.formula.subtitle";
  public static final String PService_Script_Creation_Message_Subtitle = "service.script.creation.message.subtitle";
  public static final String PService_Script_Creation_Message_Title = "service.script.creation.message.title";
  public static final String PService_Script_Creation_Predicate_Subtitle = "service.script.creation.predicate.subtitle";
  public static final String PService_Script_Creation_Predicate_Title = "service.script.creation.predicate.title";
  /**
   * Delete and duplicate each have a plain key, a KO key and a success key. The caller decides
   * which outcome key to use; the getters only build the reference.
   */
  public static final String PService_Script_Delete = "service.script.delete";
  public static final String PService_Script_Delete_KO = "service.script.delete.KO";
  public static final String PService_Script_Delete_Success = "service.script.delete.success";
  public static final String PService_Script_Duplicate = "service.script.duplicate";
  public static final String PService_Script_Duplicate_KO = "service.script.duplicate.KO";
  public static final String PService_Script_Duplicate_Success = "service.script.duplicate.success";
  public static final String PService_Script_Duplicate_Title = "service.script.duplicate.title";
  public static final String PService_Script_InstructionIfFalse_Label = "service.script.instructionIfFalse.label";
  public static final String PService_Script_InstructionIfTrue_Label = "service.script.instructionIfTrue.label";
  public static final String PService_Script_Modification_Documentation_Subtitle = "service.script.modification.documentation.subtitle";
  public static final String PService_Script_Modification_Documentation_Title = "service.script.modification.documentation.title";
  public static final String PService_Script_Modification_Message_Subtitle = "service.script.modification.message.subtitle";
  public static final String PService_Script_Modification_Message_Title = "service.script.modification.message.title";
  public static final String PService_Script_Modification_Predicate_Subtitle = "service.script.modification.predicate.subtitle";
  public static final String PService_Script_Modification_Predicate_Title = "service.script.modification.predicate.title";
  /**
   * Save failure and save success are separate keys with no arguments, so neither text can include
   * details supplied by the caller.
   */
  public static final String PService_Script_Save_Fail = "service.script.save.fail";
  public static final String PService_Script_Save_Success = "service.script.save.success";
  public static final String PService_Script_Service_Modify_ComputedValue = "service.script.service.modify.computedValue";
  public static final String PService_Script_Service_Modify_Documentation = "service.script.service.modify.documentation";
  public static final String PService_Script_Service_Modify_Message = "service.script.service.modify.message";
  public static final String PService_Script_Service_Modify_Predicate = "service.script.service.modify.predicate";
  public static final String PService_Script_Value_Label = "service.script.value.label";
  /**
   * Validation-rule keys come in label and description pairs for each property (blocksCommit,
   * isConstraintOnNull), and each entry has its own getter.
   */
  public static final String PValidationRule_BlocksCommit_Description = "validationRule.blocksCommit.description";
  public static final String PValidationRule_BlocksCommit_Label = "validationRule.blocksCommit.label";
  public static final String PValidationRule_IsConstraintOnNull_Description = "validationRule.isConstraintOnNull.description";
  public static final String PValidationRule_IsConstraintOnNull_Label = "validationRule.isConstraintOnNull.label";
  /**
   * Of the workflow-definition history keys, only the subtitle key has a getter that takes an
   * argument. All the snapshot column and publication-state keys are built without arguments.
   */
  public static final String PWorkflowDefinition_Model_History_NoSnapshot = "workflowDefinition.model.history.noSnapshot";
  public static final String PWorkflowDefinition_Model_History_Publication_State_Available = "workflowDefinition.model.history.publication.state.available";
  public static final String PWorkflowDefinition_Model_History_Publication_State_Unavailable = "workflowDefinition.model.history.publication.state.unavailable";
  public static final String PWorkflowDefinition_Model_History_Publication_SubWorkflow = "workflowDefinition.model.history.publication.subWorkflow";
  public static final String PWorkflowDefinition_Model_History_Snapshot_Actions = "workflowDefinition.model.history.snapshot.actions";
  public static final String PWorkflowDefinition_Model_History_Snapshot_CreationDate = "workflowDefinition.model.history.snapshot.creationDate";
  public static final String PWorkflowDefinition_Model_History_Snapshot_Creator = "workflowDefinition.model.history.snapshot.creator";
  public static final String PWorkflowDefinition_Model_History_Snapshot_InitialPublicationName = "workflowDefinition.model.history.snapshot.initialPublicationName";
  public static final String PWorkflowDefinition_Model_History_Snapshot_LabelDescription = "workflowDefinition.model.history.snapshot.labelDescription";
  public static final String PWorkflowDefinition_Model_History_Snapshot_Name = "workflowDefinition.model.history.snapshot.name";
  public static final String PWorkflowDefinition_Model_History_Snapshot_PublicationState = "workflowDefinition.model.history.snapshot.publicationState";
  public static final String PWorkflowDefinition_Model_History_Snapshot_Published = "workflowDefinition.model.history.snapshot.published";
  public static final String PWorkflowDefinition_Model_History_Subtitle = "workflowDefinition.model.history.subtitle";
  public static final String PWorkflowDefinitionCreate_Button_Title = "workflowDefinitionCreate.button.title";
  public static final String PWorkflowDefinitionCreate_InProgress_Text = "workflowDefinitionCreate.inProgress.text";
  public static final String PWorkflowDefinitionCreate_InProgress_Title = "workflowDefinitionCreate.inProgress.title";
  public static final String PWorkflowDefinitionCreate_Title = "workflowDefinitionCreate.title";
  public static final String PWorkflowDefinitionSelector_Button = "workflowDefinitionSelector.button";
  public static final String PWorkflowDefinitionSelector_NoModel = "workflowDefinitionSelector.noModel";
  public static final String PWorkflowDefinitionSelector_NoModel_CanCreate = "workflowDefinitionSelector.noModel.canCreate";
  public static final String PWorkflowDefinitionSelector_SelectAModel = "workflowDefinitionSelector.selectAModel";

  /**
   * Takes two values and stores them in the argument array in the order part1, part2. Swapping the
   * parameters at a call site swaps their positions in the array that UserMessageRefXML receives.
   */
  public static UserMessageRef get_Dma_Create_Element_Notify_Extension_Error(Object part1, Object part2) 
  {
    // Every getter passes the same BASE_NAME and CLASS_LOADER, so all messages from this class
    // resolve against one named source through one loader. Only the key and the arguments differ
    // between getters.
    return new UserMessageRefXML(Severity.INFO,PDma_Create_Element_Notify_Extension_Error, BASE_NAME, new Object[] { part1, part2 }, CLASS_LOADER);
  } 
  /**
   * Getters without parameters pass an empty Object array, not null, so UserMessageRefXML always
   * receives an argument array, with length zero here.
   */
  public static UserMessageRef get_Dma_Create_Model_Wait_Label() 
  {
    // Each call builds a new reference and nothing is cached. Two calls to the same getter give
    // separate objects, so a caller can keep one or drop it without affecting others.
    return new UserMessageRefXML(Severity.INFO,PDma_Create_Model_Wait_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Mirrors the create-element getter: it also takes two arguments and keeps them in the order
   * part1, part2.
   */
  public static UserMessageRef get_Dma_Delete_Element_Notify_Extension_Error(Object part1, Object part2) 
  {
    return new UserMessageRefXML(Severity.INFO,PDma_Delete_Element_Notify_Extension_Error, BASE_NAME, new Object[] { part1, part2 }, CLASS_LOADER);
  } 
  /**
   * The search-extension description and label are separate no-argument getters, so a screen that
   * needs both must call each one.
   */
  public static UserMessageRef get_Dme_Search_Extension_Description() 
  {
    return new UserMessageRefXML(Severity.INFO,PDme_Search_Extension_Description, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Dme_Search_Extension_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PDme_Search_Extension_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ModelCreate_Button_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelCreate_Button_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ModelDuplicate_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelDuplicate_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The selector getters return only references. Whether a model list is empty, and whether the
   * user may create one, must be decided before choosing among them.
   */
  public static UserMessageRef get_ModelSelector_Button() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelSelector_Button, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ModelSelector_NoModel() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelSelector_NoModel, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Has the same shape as the workflow-definition can-create getter further down. The two differ
   * only in the key they pass.
   */
  public static UserMessageRef get_ModelSelector_NoModel_CanCreate() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelSelector_NoModel_CanCreate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ModelSelector_SelectAModel() 
  {
    return new UserMessageRefXML(Severity.INFO,PModelSelector_SelectAModel, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Has the same structure as every no-argument getter: fixed key, INFO severity, empty arguments,
   * shared base name and loader. Only the key constant changes between these methods.
   */
  public static UserMessageRef get_Service_CreateScript_ComputationRule_Root_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_ComputationRule_Root_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_ComputationRules_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_ComputationRules_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_ComputationRules_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_ComputationRules_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_Constraint() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_Constraint, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_Constraints_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_Constraints_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_Constraints_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_Constraints_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_CreateScript_Root_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_CreateScript_Root_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The configure-button getters take no arguments, so any element name or context shown with the
   * button has to be rendered separately by the caller.
   */
  public static UserMessageRef get_Service_Script_Button_Configure_Documentation() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Button_Configure_Documentation, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Button_Configure_Message() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Button_Configure_Message, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Button_Configure_Predicate() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Button_Configure_Predicate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Condition_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Condition_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Uses the same INFO severity as the other getters. A caller that treats the wrong-context case
   * differently must do so through its own handling, because the returned reference carries
   * nothing extra.
   */
  public static UserMessageRef get_Service_Script_Context_NotDMA() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Context_NotDMA, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Create() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Create, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Documentation_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Documentation_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Documentation_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Documentation_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Formula_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Formula_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Message_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Message_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Message_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Message_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Predicate_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Predicate_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Creation_Predicate_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Creation_Predicate_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The plain delete key is separate from its KO and success keys below; the three getters share
   * nothing beyond the common base name and loader.
   */
  public static UserMessageRef get_Service_Script_Delete() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Delete, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Severity stays INFO here, as in every getter in this class. A caller that must handle a failed
   * delete differently cannot rely on the reference's severity and must act on the outcome itself.
   */
  public static UserMessageRef get_Service_Script_Delete_KO() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Delete_KO, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Delete_Success() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Delete_Success, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Duplicate has four getters (plain, KO, success, title), one more than delete. The extra title
   * key has no counterpart among the delete keys.
   */
  public static UserMessageRef get_Service_Script_Duplicate() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Duplicate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Duplicate_KO() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Duplicate_KO, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Duplicate_Success() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Duplicate_Success, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Duplicate_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Duplicate_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The true and false instruction labels are separate keys, so each branch of a condition gets
   * its own label from its own getter.
   */
  public static UserMessageRef get_Service_Script_InstructionIfFalse_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_InstructionIfFalse_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_InstructionIfTrue_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_InstructionIfTrue_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Documentation_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Documentation_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Documentation_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Documentation_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Message_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Message_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Message_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Message_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Predicate_Subtitle() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Predicate_Subtitle, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Modification_Predicate_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Modification_Predicate_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Takes no arguments, so the failure text cannot include a reason or an element name. Any detail
   * must be reported alongside the reference.
   */
  public static UserMessageRef get_Service_Script_Save_Fail() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Save_Fail, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Save_Success() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Save_Success, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Service_Modify_ComputedValue() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Service_Modify_ComputedValue, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Service_Modify_Documentation() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Service_Modify_Documentation, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Service_Modify_Message() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Service_Modify_Message, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Service_Modify_Predicate() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Service_Modify_Predicate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_Service_Script_Value_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PService_Script_Value_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Label and description for the same rule property are fetched by separate getters. Changing the
   * key of one does not change the other.
   */
  public static UserMessageRef get_ValidationRule_BlocksCommit_Description() 
  {
    return new UserMessageRefXML(Severity.INFO,PValidationRule_BlocksCommit_Description, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ValidationRule_BlocksCommit_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PValidationRule_BlocksCommit_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ValidationRule_IsConstraintOnNull_Description() 
  {
    return new UserMessageRefXML(Severity.INFO,PValidationRule_IsConstraintOnNull_Description, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_ValidationRule_IsConstraintOnNull_Label() 
  {
    return new UserMessageRefXML(Severity.INFO,PValidationRule_IsConstraintOnNull_Label, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The no-snapshot key is separate from the snapshot column keys. Choosing it when a history is
   * empty is left to the caller.
   */
  public static UserMessageRef get_WorkflowDefinition_Model_History_NoSnapshot() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_NoSnapshot, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Publication_State_Available() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Publication_State_Available, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Publication_State_Unavailable() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Publication_State_Unavailable, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Publication_SubWorkflow() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Publication_SubWorkflow, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_Actions() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_Actions, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_CreationDate() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_CreationDate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_Creator() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_Creator, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_InitialPublicationName() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_InitialPublicationName, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_LabelDescription() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_LabelDescription, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_Name() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_Name, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_PublicationState() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_PublicationState, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinition_Model_History_Snapshot_Published() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Snapshot_Published, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The only workflow-definition getter with a parameter: part1 becomes the single element of the
   * argument array. Calling with one argument is enforced by the signature, but what the value
   * should be is not checked here.
   */
  public static UserMessageRef get_WorkflowDefinition_Model_History_Subtitle(Object part1) 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinition_Model_History_Subtitle, BASE_NAME, new Object[] { part1 }, CLASS_LOADER);
  } 
  /**
   * The workflow-definition creation getters (button title, in-progress text and title, screen
   * title) take no arguments, so their texts are fixed per key.
   */
  public static UserMessageRef get_WorkflowDefinitionCreate_Button_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionCreate_Button_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinitionCreate_InProgress_Text() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionCreate_InProgress_Text, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinitionCreate_InProgress_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionCreate_InProgress_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinitionCreate_Title() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionCreate_Title, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * Has the same shape as the model selector getters and differs only in the
   * workflowDefinitionSelector key it passes.
   */
  public static UserMessageRef get_WorkflowDefinitionSelector_Button() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionSelector_Button, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinitionSelector_NoModel() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionSelector_NoModel, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  public static UserMessageRef get_WorkflowDefinitionSelector_NoModel_CanCreate() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionSelector_NoModel_CanCreate, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  } 
  /**
   * The last getter in the class. A new getter is added in the same way: a key constant plus a
   * method passing it with INFO, BASE_NAME, an argument array and CLASS_LOADER.
   */
  public static UserMessageRef get_WorkflowDefinitionSelector_SelectAModel() 
  {
    return new UserMessageRefXML(Severity.INFO,PWorkflowDefinitionSelector_SelectAModel, BASE_NAME, new Object[] {  }, CLASS_LOADER);
  }

	/**
	 * A compile-time constant, so it is set before any getter can run even though it is declared
	 * after them. Changing its value points every message in this class at a different base name
	 * at once.
	 */
	public static final String BASE_NAME = "com.valbenia.i18n.manager.modelingMessages"; 
	/**
	 * The only static field with a run-time initializer. Class initialization assigns it before
	 * any outside call to a getter proceeds, so its position at the end of the class does not
	 * matter. It supplies the loader that loaded ModelingMessages itself, not one chosen by the
	 * caller.
	 */
	public static final ClassLoader CLASS_LOADER = ModelingMessages.class.getClassLoader();
}
