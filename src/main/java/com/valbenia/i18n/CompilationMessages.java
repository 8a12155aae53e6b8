package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message key constants for compilation messages, and factory methods that build user message
 * references for the action, instance and home messages.
 */
@EBXInternalAPI
public final class CompilationMessages
  { 
    
    // Exposed Methods
    static public UserMessageRef
    get_Action_Home_ChangeOwner(final Severity severity)
    { 
      // An empty array rather than null, so the reference is built with zero arguments. The bundle
      // text for this key should then contain no placeholders.
      final Object[] parameters = new Object[]{ };
      // The key and the bundle base name must match an entry in the compilation messages bundle
      // exactly, including case. A misspelt key still compiles and only shows up when the message
      // is resolved. This factory and each one below it allocate a fresh array, so no two
      // references share a mutable argument array.
      return new UserMessageRefXML(severity, "action.home.changeOwner", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_ChangePermissions(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.changePermissions", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_ChildBranchCreation(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.childBranchCreation", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_ChildVersionCreation(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.childVersionCreation", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_CloseBranch(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.closeBranch", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_CloseVersion(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.closeVersion", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_CreateRootInstance(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.createRootInstance", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_Export(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.export", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_Import(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.import", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Home_InitiateMergeBranch(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.home.initiateMergeBranch", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_ActivateInstance(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.activateInstance", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_Create_NotAllowedOnCurrentHome(final Severity severity,
                                                       final Object parameter0)
    { 
      // The only parameterized factory here. The value becomes the sole message argument, at index
      // 0, and is stored as given without conversion or a null check.
      final Object[] parameters = new Object[]{ parameter0 };
      return new UserMessageRefXML(severity, "action.instance.create.notAllowedOnCurrentHome", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_Create_NotAllowedOnCurrentHome_D3(final Severity severity)
    { 
      // This and the next three variants extend the base key with a suffix. Unlike the base key,
      // they take no argument, so their texts must not expect one.
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.create.notAllowedOnCurrentHome.d3", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_Create_NotAllowedOnCurrentHome_Dma(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.create.notAllowedOnCurrentHome.dma", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_Create_NotAllowedOnCurrentHome_Workflow_Definition(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      // The dotted suffix "workflow.definition" is part of the key. The method name only turns the
      // dots into underscores and capitalizes the segments.
      return new UserMessageRefXML(severity, "action.instance.create.notAllowedOnCurrentHome.workflow.definition", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_Create_NotAllowedOnCurrentHome_Workflow_Execution(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.create.notAllowedOnCurrentHome.workflow.execution", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_CreateChild(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.createChild", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    static public UserMessageRef
    get_Action_Instance_CreateDuplicate(final Severity severity)
    { 
      final Object[] parameters = new Object[]{ };
      return new UserMessageRefXML(severity, "action.instance.createDuplicate", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }


    // Exposed Fields
    static public final String PSqlChecker_Column_NotDefined = "sqlChecker.column.notDefined";
    /**
     * Like every key in this block, this is a compile-time constant. Callers compile its value
     * into their own code, so changing a key string takes effect only after those callers are
     * recompiled.
     */
    static public final String PSqlChecker_Column_NullValues = "sqlChecker.column.nullValues";
    static public final String PSqlChecker_Index_AlreadyCreated = "sqlChecker.index.alreadyCreated";
    static public final String PSqlChecker_Index_AlreadyIndexesColumns = "sqlChecker.index.alreadyIndexesColumns";
    /**
     * Sub-message keys extend their parent key with ".subMessage.", so the parent and its variants
     * sort together in the bundle.
     */
    static public final String PSqlChecker_Index_AlreadyIndexesColumns_SubMessage_CreatedByPreviousOperation = "sqlChecker.index.alreadyIndexesColumns.subMessage.createdByPreviousOperation";
    static public final String PSqlChecker_Index_AlreadyIndexesColumns_SubMessage_InDB = "sqlChecker.index.alreadyIndexesColumns.subMessage.inDB";
    static public final String PSqlChecker_Index_DoesNotExistAndNotCreated = "sqlChecker.index.doesNotExistAndNotCreated";
    static public final String PSqlChecker_Index_ExistsButDestroyed = "sqlChecker.index.existsButDestroyed";
    static public final String PSqlChecker_Index_ExistsButNotDestroyed = "sqlChecker.index.existsButNotDestroyed";
    static public final String PSqlChecker_PrimaryKey_NamingPolicy_Error = "sqlChecker.primaryKey.namingPolicy.error";
    static public final String PSqlChecker_PrimaryKey_NotDefined = "sqlChecker.primaryKey.notDefined";
    static public final String PSqlChecker_Sequence_AlreadyExists = "sqlChecker.sequence.alreadyExists";
    static public final String PSqlChecker_Sequence_NotExists = "sqlChecker.sequence.notExists";
    static public final String PSqlChecker_Sequence_NotSupported = "sqlChecker.sequence.notSupported";
    static public final String PSqlChecker_Table_AlreadyExist = "sqlChecker.table.alreadyExist";
    static public final String PSqlChecker_Table_Create_Error = "sqlChecker.table.create.error";
    static public final String PSqlChecker_Table_NotExist = "sqlChecker.table.notExist";
    static public final String PSqlChecker_Table_TooManyColumns = "sqlChecker.table.tooManyColumns";
    static public final String PStateVertex_Composite_EventFilterFailure = "stateVertex.composite.eventFilterFailure";
    static public final String PStateVertex_EventFilterFailure = "stateVertex.eventFilterFailure";
    static public final String PTabularViews_TableColumn_DoesNotExist = "tabularViews.tableColumn.doesNotExist";
    static public final String PTag_Failure = "tag.failure";
    static public final String PTaggedPane_ResourceFailure = "taggedPane.resourceFailure";
    static public final String PTileViews_TileConfigurationWizardField_FieldHasInvalidPath = "tileViews.tileConfigurationWizardField.fieldHasInvalidPath";
    static public final String PTileViews_TileConfigurationWizardField_InvalidPath = "tileViews.tileConfigurationWizardField.invalidPath";
    static public final String PTileViews_TileDescriptionNbLines_IncorrectValue = "tileViews.tileDescriptionNbLines.incorrectValue";
    static public final String PTileViews_TileImageHeight_IncorrectValue = "tileViews.tileImageHeight.incorrectValue";
    static public final String PTransition_ClassUnknown = "transition.classUnknown";
    static public final String PTransition_Constant_StateNotFound = "transition.constant.stateNotFound";
    static public final String PTransition_NodeCompilationFailure = "transition.nodeCompilationFailure";
    static public final String PTransition_NodeNotDefined = "transition.nodeNotDefined";
    /**
     * These three keys keep the capitalized segment "TypeDatasetName" in the key itself. Lookups
     * are case-sensitive, so a lower-case spelling would not match.
     */
    static public final String PType_TypeDatasetName_Property_DataspaceKey_Invalid = "type.TypeDatasetName.property.dataspaceKey.invalid";
    static public final String PType_TypeDatasetName_Property_TargetDataspace_Mandatory = "type.TypeDatasetName.property.targetDataspace.mandatory";
    static public final String PType_TypeDatasetName_Property_TargetDataspace_MultipleDefinition = "type.TypeDatasetName.property.targetDataspace.multipleDefinition";
    static public final String PType_Adaptation_WriteAccess_WithFunction = "type.adaptation.writeAccess.withFunction";
    static public final String PType_DefaultValue_Incompatible = "type.defaultValue.incompatible";
    static public final String PType_DisableValidation_Incompatible = "type.disableValidation.incompatible";
    static public final String PType_Enumeration_NotSpecified = "type.enumeration.notSpecified";
    static public final String PType_Format_Incompatible = "type.format.incompatible";
    static public final String PType_MinOccurs_GreaterThanMaxOccurs = "type.minOccurs.greaterThanMaxOccurs";
    static public final String PType_Nomenclature_ItemValueNotCompatibleWithType = "type.nomenclature.itemValueNotCompatibleWithType";
    static public final String PType_OutputConverter_FormatInvalid = "type.outputConverter.formatInvalid";
    static public final String PType_Primarykey_Warning_MinOccurs = "type.primarykey.warning.minOccurs";
    static public final String PType_Property_Facets_NotAllowedOnType = "type.property.facets.notAllowedOnType";
    static public final String PType_Property_NotAllowedOnType = "type.property.notAllowedOnType";
    static public final String PType_Property_NotDefinedByBean = "type.property.notDefinedByBean";
    static public final String PType_Property_ReadAccess_BeanPropertyNotReadable = "type.property.readAccess.beanPropertyNotReadable";
    static public final String PType_Property_WriteAccess_BeanPropertyNotWritable = "type.property.writeAccess.beanPropertyNotWritable";
    static public final String PType_Resource_FacetMissing = "type.resource.facetMissing";
    static public final String PType_Select_MaxOccurs_MoreThan = "type.select.maxOccurs.moreThan";
    static public final String PType_Select_MinOccurs_LessThan = "type.select.minOccurs.lessThan";
    static public final String PType_Value_InstanceNotList = "type.value.instanceNotList";
    static public final String PType_Value_MaxOccurs_MoreThan = "type.value.maxOccurs.moreThan";
    static public final String PType_Value_MinOccurs_LessThan = "type.value.minOccurs.lessThan";
    static public final String PType_Value_UnexpectedError = "type.value.unexpectedError";
    /**
     * The "types." keys end with the type name exactly as spelt in the constant, underscores
     * included for "Type_boolean" and "Type_int".
     */
    static public final String PTypes_TypeAnyURI = "types.TypeAnyURI";
    static public final String PTypes_TypeBigDecimal = "types.TypeBigDecimal";
    static public final String PTypes_TypeColor = "types.TypeColor";
    static public final String PTypes_TypeDatasetName = "types.TypeDatasetName";
    static public final String PTypes_TypeDataspaceKey = "types.TypeDataspaceKey";
    static public final String PTypes_TypeDate = "types.TypeDate";
    static public final String PTypes_TypeDateTime = "types.TypeDateTime";
    static public final String PTypes_TypeEmail = "types.TypeEmail";
    static public final String PTypes_TypeHTML = "types.TypeHTML";
    static public final String PTypes_TypeLocale = "types.TypeLocale";
    static public final String PTypes_TypeNmToken = "types.TypeNmToken";
    static public final String PTypes_TypeNmTokens = "types.TypeNmTokens";
    static public final String PTypes_TypeOResource = "types.TypeOResource";
    static public final String PTypes_TypePassword = "types.TypePassword";
    static public final String PTypes_TypeString = "types.TypeString";
    static public final String PTypes_TypeText = "types.TypeText";
    static public final String PTypes_TypeTime = "types.TypeTime";
    static public final String PTypes_TypeXMLName = "types.TypeXMLName";
    static public final String PTypes_Type_boolean = "types.Type_boolean";
    static public final String PTypes_Type_int = "types.Type_int";
    static public final String PTypes_Uda_CatalogPath_Illegal = "types.uda.catalogPath.illegal";
    static public final String PTypes_Uda_CatalogPath_Missing = "types.uda.catalogPath.missing";
    static public final String PTypes_Uda_Missing_Attribute = "types.uda.missing.attribute";
    static public final String PTypes_Uda_SupportedTypes = "types.uda.supportedTypes";
    static public final String PUiComponent_OneAspect_NotDefined = "uiComponent.oneAspect.notDefined";
    static public final String PUiComponent_PaneInclusion_Failure = "uiComponent.paneInclusion.failure";
    static public final String PUiComponent_Type_NotDate = "uiComponent.type.notDate";
    static public final String PUiComponent_Type_NotSimple = "uiComponent.type.notSimple";
    static public final String PUiLabelRenderer_Error_AlreadyDefined = "uiLabelRenderer.error.alreadyDefined";
    static public final String PUiLabelRenderer_Error_Hierarchy_AlreadyDefined = "uiLabelRenderer.error.hierarchy.alreadyDefined";
    static public final String PUiLabelRenderer_Error_Hierarchy_Fk = "uiLabelRenderer.error.hierarchy.fk";
    static public final String PUiLabelRenderer_Error_Implement = "uiLabelRenderer.error.implement";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_Complex = "uiLabelRenderer.error.invalidPath.node.complex";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_Cyclic = "uiLabelRenderer.error.invalidPath.node.cyclic";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_Cyclic_Table = "uiLabelRenderer.error.invalidPath.node.cyclic.table";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_Does_Not_Exist = "uiLabelRenderer.error.invalidPath.node.does.not.exist";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_List = "uiLabelRenderer.error.invalidPath.node.list";
    static public final String PUiLabelRenderer_Error_InvalidPath_Node_Non_Sortable_Strategies = "uiLabelRenderer.error.invalidPath.node.non.sortable.strategies";
    static public final String PUiLabelRenderer_Error_No_Path_Expression = "uiLabelRenderer.error.no.path.expression";
    static public final String PUiLabelRenderer_Warning_DefaultLabel_Ignored = "uiLabelRenderer.warning.defaultLabel.ignored";
    static public final String PUow_AnyUpdate_CannotUpdateVersion = "uow.anyUpdate.cannotUpdateVersion";
    static public final String PUow_Archive_Generate = "uow.archive.generate";
    static public final String PUow_CreateBranch_CannotPerformSinceAlreadyDefined = "uow.createBranch.cannotPerformSinceAlreadyDefined";
    static public final String PUow_CreateBranch_CannotPerformSinceUnderVersion = "uow.createBranch.cannotPerformSinceUnderVersion";
    static public final String PUow_CreateVersion_CannotPerformSinceAlreadyDefined = "uow.createVersion.cannotPerformSinceAlreadyDefined";
    static public final String PUow_CreateVersion_CannotPerformSinceUnderVersion = "uow.createVersion.cannotPerformSinceUnderVersion";
    static public final String PUow_EndUserMerge = "uow.endUserMerge";
    static public final String PUow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged = "uow.endUserMerge.cannotCreateOccurrenceSinceParentNotMerged";
    static public final String PUow_Export_Error = "uow.export.error";
    static public final String PUow_Home_Locked = "uow.home.locked";
    static public final String PUow_Import_Error = "uow.import.error";
    static public final String PUow_IsPrivilegeToModifyHomesTable = "uow.isPrivilegeToModifyHomesTable";
    static public final String PUow_MassUpdate_PermissionRestriction = "uow.massUpdate.permissionRestriction";
    static public final String PUow_Repository_Adaptation_Rights_Owner_Forbidden = "uow.repository.adaptation.rights.owner.forbidden";
    static public final String PUow_Update_CannotPerformSinceEditionDelete = "uow.update.cannotPerformSinceEditionDelete";
    static public final String PUow_Update_CannotPerformSinceInherit = "uow.update.cannotPerformSinceInherit";
    static public final String PUow_Update_CannotPerformSinceOcculting = "uow.update.cannotPerformSinceOcculting";
    static public final String PUow_Update_CannotUpdatePrimaryKeyField = "uow.update.cannotUpdatePrimaryKeyField";
    static public final String PUow_Update_StringPrimaryKeyDefaultFormatConsecutiveSpaces = "uow.update.stringPrimaryKeyDefaultFormatConsecutiveSpaces";
    static public final String PUow_Update_StringPrimaryKeyDefaultFormatEmpty = "uow.update.stringPrimaryKeyDefaultFormatEmpty";
    static public final String PUow_Update_StringPrimaryKeyDefaultFormatNotSpaceChar = "uow.update.stringPrimaryKeyDefaultFormatNotSpaceChar";
    static public final String PUow_Update_StringPrimaryKeyDefaultFormatNotTrimmed = "uow.update.stringPrimaryKeyDefaultFormatNotTrimmed";
    static public final String PUow_Zipslip_Attack = "uow.zipslip.attack";
    static public final String PValidation_Aborted_Failure = "validation.aborted.failure";
    static public final String PValidation_Block_Home_Used = "validation.block.home.used";
    static public final String PValidation_Block_Instance_Used = "validation.block.instance.used";
    static public final String PValidation_Constraint_Messages_Threshold_Reached_Errors = "validation.constraint.messages.threshold.reached.errors";
    static public final String PValidation_Messages_Threshold_Invalid = "validation.messages.threshold.invalid";
    static public final String PValidation_Messages_Threshold_Reached_Errors = "validation.messages.threshold.reached.errors";
    static public final String PValidation_Rule_Execution_Error_Unknown = "validation.rule.execution.error.unknown";
    static public final String PValidation_Rule_Field_Invalid = "validation.rule.field.invalid";
    static public final String PValidation_Rule_Invalid_UnknownCause = "validation.rule.invalid.unknownCause";
    static public final String PValidation_Rule_Message_Field_Invalid = "validation.rule.message.field.invalid";
    static public final String PValidation_Rule_Message_Invalid = "validation.rule.message.invalid";
    static public final String PValidation_Rule_Message_Undefined = "validation.rule.message.undefined";
    static public final String PValidation_Rule_NotTableOccurrenceNode = "validation.rule.notTableOccurrenceNode";
    static public final String PValidation_Rule_Predicate_Field_Invalid = "validation.rule.predicate.field.invalid";
    static public final String PValidation_Rule_Predicate_Undefined = "validation.rule.predicate.undefined";
    static public final String PValidation_Status_Helper_FullyValidated = "validation.status.helper.fullyValidated";
    static public final String PValidation_Status_Helper_HasFatalErrors = "validation.status.helper.hasFatalErrors";
    static public final String PValidation_Status_Helper_HasNotBeenValidatedYet = "validation.status.helper.hasNotBeenValidatedYet";
    static public final String PValidation_Status_Helper_HasUnknownConstraints = "validation.status.helper.hasUnknownConstraints";
    static public final String PValidation_Status_Helper_PartiallyValidated = "validation.status.helper.partiallyValidated";
    static public final String PView_DoesNotExist = "view.doesNotExist";
    static public final String PViews_Schema_HasError = "views.schema.hasError";
    static public final String PViews_Schema_NotLoadedOrUnknown = "views.schema.notLoadedOrUnknown";
    static public final String PViews_Table_Constraint_Error_PublicationName_AlreadyExists = "views.table.constraint.error.publicationName.alreadyExists";
    static public final String PViews_Table_DoesNotExist = "views.table.doesNotExist";
    static public final String PViews_Table_NotTable = "views.table.notTable";
    static public final String PWorkflow_Service_Extension_ParameterDuplicate = "workflow.service.extension.parameterDuplicate";
    static public final String PWorkflow_Service_Extension_ParentInError = "workflow.service.extension.parentInError";
    static public final String PWorkflow_Service_Extension_ParentNotFound = "workflow.service.extension.parentNotFound";
    static public final String PWorkflow_Service_Schema_CompilationErrors = "workflow.service.schema.compilationErrors";
    static public final String PWorkflow_Service_Schema_ServiceNotFound = "workflow.service.schema.serviceNotFound";
    static public final String PXpath_Formula_Incompatible = "xpath.formula.incompatible.";
    static public final String PXpath_Formula_Invalid = "xpath.formula.invalid";
    static public final String PXpath_Literal_Incompatible_Type = "xpath.literal.incompatible.type";
    static public final String PXpath_ValidationSearch_Forbidden = "xpath.validationSearch.forbidden";

    // Constants
    static public final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * Each call builds a new reference and a new array; nothing is cached or shared between calls.
   * The severity is passed through unchanged, and this class neither checks it nor supplies a
   * default. Messages without arguments still get an empty array rather than null, so every
   * reference receives an array whose length equals its method's argument count.
   */
  public static UserMessageRef get_Action_Instance_CreateView(Severity severity) {
    Object[] params = new Object[0];
    // The message key and the bundle base name are plain string literals repeated in every method.
    // Renaming the bundle or a key means changing every matching literal here, because the
    // compiler cannot catch a mismatch.
    return new UserMessageRefXML(severity, "action.instance.createView", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_DeleteInstance(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.deleteInstance", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_Duplicate_NotAllowedOnConfigurationAdaptation(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.duplicate.notAllowedOnConfigurationAdaptation", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Instance_EditInfo(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.instance.editInfo", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Create(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.create", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Delete(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.delete", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Duplicate(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.duplicate", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Occult(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.occult", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Action_Occurrence_Overwrite(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "action.occurrence.overwrite", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The single argument is stored at index 0 exactly as given, with no null check or conversion.
   * Its position must line up with the first placeholder of the message text. When adding a
   * factory, keep the array length equal to the number of pN parameters and fill each index from
   * the parameter of the same number.
   */
  public static UserMessageRef get_Archive_Export_Filename_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "archive.export.filename.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * Arguments keep their call order in the array, with p0 at index 0 and p1 at index 1. Swapping
   * them at a call site swaps them in the resulting message, and nothing here checks their types.
   */
  public static UserMessageRef get_Association_ConstraintPredicate_ErrorMessage(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.constraintPredicate.errorMessage", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Attach_SourceRecordIsOcculted(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.attach.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Constraint_PredicateNotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.constraint.predicateNotDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_DataSpace_DefinedWithoutDataSet(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.dataSpace.definedWithoutDataSet", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Dataset_NotDefined(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.dataset.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This is the only factory with three arguments. For example, a call with values A, B and C
   * yields an array of length 3 holding {A, B, C}, in that order.
   */
  public static UserMessageRef get_Association_Error_Dataset_Schema_Invalid(Severity severity, Object p0, Object p1, Object p2) {
    Object[] params = new Object[3];
    params[0] = p0;
    params[1] = p1;
    params[2] = p2;
    return new UserMessageRefXML(severity, "association.error.dataset.schema.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Delete_SourceRecordIsLink(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.delete.sourceRecordIsLink", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Delete_SourceRecordIsOcculted(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.delete.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Detach_SourceRecordIsLink(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.detach.sourceRecordIsLink", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Detach_SourceRecordIsOcculted(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.detach.sourceRecordIsOcculted", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_List(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The array here is always empty. If the text for this key gains a placeholder, this method
   * needs a matching parameter, or the reference will carry no value for it.
   */
  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotInLinkTable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notInLinkTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotReferenceAssociationNode(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notReferenceAssociationNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToSource_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToSource.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_List(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key is the target-side counterpart of the fieldToSource key above. The two differ only in
   * the fieldToSource/fieldToTarget segment, so copying one to make the other must change that
   * segment too.
   */
  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotInLinkTable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notInLinkTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_FieldToTarget_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.fieldToTarget.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_ForeignKey_Same(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.foreignKey.same", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_NotTable(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.notTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_Path_Relative(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.path.relative", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_PrimaryKey_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.primaryKey.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_TableNotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.linkTable.tableNotDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_LinkTable_TableNotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.linkTable.tableNotExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_NoType(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.noType", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Node_NotUnderTable(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.node.notUnderTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Node_UnderTerminal(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.node.underTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Schema_Invalid(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.schema.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_Schema_NotDefined(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.schema.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key and the one in the next method differ only in their last segments (listNotUnique
   * against listUnique.notBlocking). They are separate entries and must not be merged or swapped.
   */
  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_ListNotUnique(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.listNotUnique", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_ListUnique_NotBlocking(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.listUnique.notBlocking", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotDefined(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotForeignKey(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notForeignKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotReferenceAssociationNode(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notReferenceAssociationNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_NotTableRecordNode(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.notTableRecordNode", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_Relative(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.relative", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TableRefInverse_FieldToSource_UnderList(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tableRefInverse.fieldToSource.underList", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This key is written with dot-separated words (node.not.in.current.table) where most keys use
   * camel-case segments. It must be kept literally as written, because normalising it to the usual
   * style would change the key.
   */
  public static UserMessageRef get_Association_Error_TabularView_Node_Not_In_Current_Table(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.in.current.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TabularView_Node_Not_In_Table(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.in.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The two arguments go in as p0 then p1. As with every factory in this class, their order is the
   * only link to the placeholders in the message text.
   */
  public static UserMessageRef get_Association_Error_TabularView_Node_Not_Sortable(Severity severity, Object p0, Object p1) {
    Object[] params = new Object[2];
    params[0] = p0;
    params[1] = p1;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.not.sortable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_Association_Error_TabularView_Node_NotExist(Severity severity, Object p0) {
    Object[] params = new Object[1];
    params[0] = p0;
    return new UserMessageRefXML(severity, "association.error.tabularView.node.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * This method takes no arguments even though the neighbouring tabularView factories take one or
   * two, so its array is always empty.
   */
  public static UserMessageRef get_Association_Error_TabularView_TargetTableNotExist(Severity severity) {
    Object[] params = new Object[0];
    return new UserMessageRefXML(severity, "association.error.tabularView.targetTableNotExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * The caller picks the severity and the key stays the same whatever level is passed, so one key
   * can back an error, a warning or an info.
   */
  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotDefined(Severity severity)
  {
    // This key takes no arguments: the array is empty, not null, and a new empty array is built on
    // every call.
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotInteger(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notInteger",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MaxOccurs_NotPositive(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.maxOccurs.notPositive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * Argument order is fixed by the array below: minOccurs sits at index 0 and maxOccurs at index
   * 1. A call such as (severity, 5, 2) yields params {5, 2}. Swapping the two at a call site is
   * not caught, since both are typed Object.
   */
  public static UserMessageRef get_Association_Error_Validation_MinOccurs_GreaterThanMaxOccurs(Severity severity, Object minOccurs, Object maxOccurs)
  {
    // The array position is the only link between a value and the message text; reordering this
    // initializer changes which value lands in which slot.
    Object[] params = { minOccurs, maxOccurs };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.greaterThanMaxOccurs",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotDefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotInteger(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notInteger",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_Validation_MinOccurs_NotPositive(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.validation.minOccurs.notPositive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The parameter is typed Object, so any value, null included, is stored in the array as is;
   * nothing here converts or checks it.
   */
  public static UserMessageRef get_Association_Error_XpathLink_Path_Ambiguous(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.ambiguous",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * xpath goes at index 0 and container at index 1; the two other container variants below keep
   * the same order.
   */
  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_Ambiguous(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.ambiguous",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_NotExist(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.notExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_Container_NotTable(Severity severity, Object xpath, Object container)
  {
    Object[] params = { xpath, container };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.container.notTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_NotExist(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.notExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Path_NotTable(Severity severity, Object xpath)
  {
    Object[] params = { xpath };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.path.notTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Error_XpathLink_Predicate_NotDefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.error.xpathLink.predicate.notDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * maxOccurs is the single argument at index 0; the minOccurs.errorMessage method below mirrors
   * it with minOccurs.
   */
  public static UserMessageRef get_Association_MaxOccurs_ErrorMessage(Severity severity, Object maxOccurs)
  {
    Object[] params = { maxOccurs };
    return new UserMessageRefXML(
      severity,
      "association.maxOccurs.errorMessage",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_MinOccurs_ErrorMessage(Severity severity, Object minOccurs)
  {
    Object[] params = { minOccurs };
    return new UserMessageRefXML(
      severity,
      "association.minOccurs.errorMessage",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Association_Warning_Cardinality_NotEqualToZero(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "association.warning.cardinality.notEqualToZero",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_CheckNullInput_TypeList(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "checkNullInput.typeList",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * Unlike the Severity variants, this one passes the key first and a Throwable cause where the
   * others pass a severity. No severity is chosen anywhere in this class for it, and params stays
   * empty, so the cause is the only thing that travels with the key.
   */
  public static UserMessageRef get_Compilation_Failure(Throwable cause)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      "compilation.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The four compilation.level keys differ only in their key string. Each still takes its severity
   * from the caller, so the level named in the key and the severity passed in are independent of
   * each other.
   */
  public static UserMessageRef get_Compilation_Level_Error(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Fatal(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.fatal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Info(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.info",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Compilation_Level_Warning(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "compilation.level.warning",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ComplexType_DefaultValue_NotSupported(Severity severity, Object path)
  {
    Object[] params = { path };
    return new UserMessageRefXML(
      severity,
      "complexType.defaultValue.notSupported",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The cause goes straight to the constructor while path goes into params at index 0, so the
   * cause is never one of the positional arguments.
   */
  public static UserMessageRef get_ComplexType_JavaBean_Exception(Throwable cause, Object path)
  {
    Object[] params = { path };
    return new UserMessageRefXML(
      "complexType.javaBean.exception",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_Field_OutsideTable(Severity severity, Object rule, Object checkedField)
  {
    Object[] params = { rule, checkedField };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.field.outsideTable",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_Field_Recursive(Severity severity, Object checkedField)
  {
    Object[] params = { checkedField };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.field.recursive",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Invalid_UnknownCause(Severity severity, Object cause)
  {
    Object[] params = { cause };
    return new UserMessageRefXML(
      severity,
      "computation.rule.invalid.unknownCause",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_NotTableOccurrenceNode(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.notTableOccurrenceNode",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Predicate_Malformed(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.predicate.malformed",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Computation_Rule_Predicate_Undefined(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "computation.rule.predicate.undefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Customization_Node_Value_MinOccursIsOneButInstanceIsNull(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "customization.node.value.minOccursIsOneButInstanceIsNull",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Customization_NotActivated(Severity severity, Object key)
  {
    Object[] params = { key };
    return new UserMessageRefXML(
      severity,
      "customization.notActivated",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * property is at index 0 and url at index 1.
   */
  public static UserMessageRef get_DataModel_Cloud_ImportError(Severity severity, Object property, Object url)
  {
    Object[] params = { property, url };
    return new UserMessageRefXML(
      severity,
      "dataModel.cloud.importError",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_PkEvolution_CreateErrorIfTableHasHistory(Severity severity)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.createErrorIfTableHasHistory",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * oldKey precedes newKey at indexes 0 and 1; reuseOldPkDefinition below uses the same order.
   */
  public static UserMessageRef get_DataModel_PkEvolution_NewPkDefinition(Severity severity, Object oldKey, Object newKey)
  {
    Object[] params = { oldKey, newKey };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.newPkDefinition",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The field path comes last here, at index 2, after prevType at 0 and newPrevType at 1. The
   * schemaEvolution methods below put fieldNode first instead, so the two families do not share a
   * call pattern, and a mix-up still compiles because every argument is Object.
   */
  public static UserMessageRef get_DataModel_PkEvolution_PkFieldTypeModification(Severity severity, Object prevType, Object newPrevType, Object pkFieldPath)
  {
    Object[] params = { prevType, newPrevType, pkFieldPath };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.pkFieldTypeModification",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * pkFieldPath is at index 0 and tableRef at index 1, the reverse of the type-modification method
   * above, where the path is last.
   */
  public static UserMessageRef get_DataModel_PkEvolution_PkFieldWithTableRefModification(Severity severity, Object pkFieldPath, Object tableRef)
  {
    Object[] params = { pkFieldPath, tableRef };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.pkFieldWithTableRefModification",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_PkEvolution_ReuseOldPkDefinition(Severity severity, Object oldKey, Object newKey)
  {
    Object[] params = { oldKey, newKey };
    return new UserMessageRefXML(
      severity,
      "dataModel.pkEvolution.reuseOldPkDefinition",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * fieldNode sits at index 0, then prevType at 1 and newType at 2. For example (severity, node,
   * "string", "int") gives params {node, "string", "int"}. The lossy conversion method below uses
   * the same three positions.
   */
  public static UserMessageRef get_DataModel_SchemaEvolution_FieldIllegalTypeConversion(Severity severity, Object fieldNode, Object prevType, Object newType)
  {
    Object[] params = { fieldNode, prevType, newType };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldIllegalTypeConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_SchemaEvolution_FieldLossyTypeConversion(Severity severity, Object fieldNode, Object prevType, Object newType)
  {
    Object[] params = { fieldNode, prevType, newType };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldLossyTypeConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_DataModel_SchemaEvolution_FieldMultiValuedConversion(Severity severity, Object fieldNode)
  {
    Object[] params = { fieldNode };
    return new UserMessageRefXML(
      severity,
      "dataModel.schemaEvolution.fieldMultiValuedConversion",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Datamodel_Extension_Subject(Severity severity, Object extensionName)
  {
    Object[] params = { extensionName };
    return new UserMessageRefXML(
      severity,
      "datamodel.extension.subject",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Event_Failure(Throwable cause)
  {
    Object[] params = { };
    return new UserMessageRefXML(
      "event.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * from is at index 0 and to at index 1; passing them in reverse still compiles, since both are
   * Object.
   */
  public static UserMessageRef get_Event_Transition_ExitStateFinal(Severity severity, Object from, Object to)
  {
    Object[] params = { from, to };
    return new UserMessageRefXML(
      severity,
      "event.transition.exitStateFinal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_Event_Transition_ExitStateNotInitialOrFinal(Severity severity, Object from)
  {
    Object[] params = { from };
    return new UserMessageRefXML(
      severity,
      "event.transition.exitStateNotInitialOrFinal",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_AllSubStates_DropBecauseSimpleState(Severity severity, Object event)
  {
    Object[] params = { event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.allSubStates.dropBecauseSimpleState",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_Simple_DropBecauseEventDefined(Severity severity, Object state, Object event)
  {
    Object[] params = { state, event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.simple.dropBecauseEventDefined",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventFilter_Simple_EventUnknown(Severity severity, Object state, Object event)
  {
    Object[] params = { state, event };
    return new UserMessageRefXML(
      severity,
      "eventFilter.simple.eventUnknown",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_Alias_Invalid(Severity severity, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      severity,
      "eventParameters.alias.invalid",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_CompositeState_Error(Severity severity, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      severity,
      "eventParameters.compositeState.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * alias is at index 0 and baseName at index 1. finalState.noParams below puts name and baseName
   * in the same two positions.
   */
  public static UserMessageRef get_EventParameters_CompositeState_NoParams(Severity severity, Object alias, Object baseName)
  {
    Object[] params = { alias, baseName };
    return new UserMessageRefXML(
      severity,
      "eventParameters.compositeState.noParams",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /**
   * The cause is passed on its own; alias is the only positional argument, at index 0.
   */
  public static UserMessageRef get_EventParameters_Failure(Throwable cause, Object alias)
  {
    Object[] params = { alias };
    return new UserMessageRefXML(
      "eventParameters.failure",
      cause,
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_FinalState_Error(Severity severity, Object name)
  {
    Object[] params = { name };
    return new UserMessageRefXML(
      severity,
      "eventParameters.finalState.error",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_FinalState_NoParams(Severity severity, Object name, Object baseName)
  {
    Object[] params = { name, baseName };
    return new UserMessageRefXML(
      severity,
      "eventParameters.finalState.noParams",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_EventParameters_Local(Severity severity, Object name)
  {
    Object[] params = { name };
    return new UserMessageRefXML(
      severity,
      "eventParameters.local",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_DoesNotExist(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsAssociation(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isAssociation",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsForeignKey(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isForeignKey",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsLinkedField(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isLinkedField",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  public static UserMessageRef get_ExtensionSearch_Error_Field_IsNotSimpleType(Severity severity, Object field)
  {
    Object[] params = { field };
    return new UserMessageRefXML(
      severity,
      "extensionSearch.error.field.isNotSimpleType",
      "com.valbenia.i18n.compilationMessages",
      params,
      CLASS_LOADER
    );
  }

  /* Extension search
  *******************************************************************************************************************/

  static public UserMessageRef get_ExtensionSearch_Error_Language_Unknown( Severity severity, Object p0, Object p1 )
  {
    // Each factory pairs a fixed key with the bundle name
    // "com.valbenia.i18n.compilationMessages" and passes both verbatim. Arguments enter
    // the array in parameter order, so p0 is element 0 and p1 is element 1. Swapping them at a
    // call site swaps the values' positions in the message. The caller picks the severity; no
    // factory fixes one.
    return new UserMessageRefXML( severity, "extensionSearch.error.language.unknown", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  /**
   * Each call builds a new reference with `new`; nothing is cached or shared between calls.
   */
  static public UserMessageRef get_ExtensionSearch_Error_Language_Unsupported( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.language.unsupported", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_KeyModule( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.keyModule", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_NotRegistered_Stopword( Severity severity, Object p0 )
  {
    // The last key segment is capitalised ("Stopword"), unlike most keys here. The key is a
    // literal string, so renaming the method leaves it unchanged, and altering its case makes it a
    // different key.
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.notRegistered.Stopword", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Lists_NotRegistered_Synonym( Severity severity, Object p0 )
  {
    // Same capitalised final segment as the stopword key. Keep the two keys' spelling in step if
    // either is changed.
    return new UserMessageRefXML( severity, "extensionSearch.error.lists.notRegistered.Synonym", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  /**
   * With no parameters, an empty array is passed rather than null, so the constructor always
   * receives an array.
   */
  static public UserMessageRef get_ExtensionSearch_Error_MainDataModel( Severity severity )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.mainDataModel", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Parser( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.parser", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_SearchTemplate_KeyDoesNotExist( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.searchTemplate.keyDoesNotExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_SearchTemplate_KeyNotRegistered( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.searchTemplate.keyNotRegistered",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_DoesNotExist( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.doesNotExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_KeyNull( Severity severity )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.keyNull", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_NotRegistered( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.notRegistered", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Strategy_Parameter_DoesNotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.strategy.parameter.doesNotExist",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_ExtensionSearch_Error_Unsupported_Parameter( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "extensionSearch.error.unsupported.parameter", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /* Facette
  *******************************************************************************************************************/

  static public UserMessageRef get_Facet_BlockingConstraint_Disabled_Forbidden( Severity severity, Object p0 )
  {
    // Keys in this section start with "facet.". Method names spell the key's segments joined by
    // underscores with each first letter capitalised, so a key can be found from a method name.
    return new UserMessageRefXML( severity, "facet.blockingConstraint.disabled.forbidden", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_BlockingConstraint_OsdFacet_NotSupported( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.blockingConstraint.osdFacet.notSupported", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_BlockingConstraint_Severity_NotSupported( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.blockingConstraint.severity.notSupported", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_Dataspace_Mandatory( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspace.mandatory", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  /**
   * The dataspaceSelector path messages take two arguments, while the matching facet.dynamic.path
   * messages take one. Callers moving between the two families must adjust the argument count.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_AncestorList( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.ancestorList",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_Complex( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.complex", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_InstanceNodeToTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.instanceNodeToTable",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /**
   * Takes five arguments, the most of any factory here. Callers must supply all five in this
   * order, since p0 to p4 become elements 0 to 4.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_InvalidType( Severity severity, Object p0, Object p1, Object p2,
    Object p3, Object p4 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.invalidType", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2, p3, p4 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_List( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.list", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_NotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_NotSameTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.notSameTable",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  /**
   * One argument here, whereas get_Facet_Dynamic_Path_Self takes none.
   */
  static public UserMessageRef get_Facet_DatasetSet_DataspaceSelector_Path_Self( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.dataspaceSelector.path.self", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  /**
   * Three arguments are passed in parameter order, p0 to p2.
   */
  static public UserMessageRef get_Facet_DatasetSet_Filter_Incompatible( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.datasetSet.filter.incompatible", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1, p2 }, CLASS_LOADER );
  }

  /**
   * A single argument is placed as element 0.
   */
  static public UserMessageRef get_Facet_DateTime_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dateTime.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * The interHome dependency messages take three arguments; the intraHome ones below take two for
   * the same three problems (ambiguous, notExist, notTable).
   */
  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_Ambiguous( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.ambiguous",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_NotExist( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_InterHome_Schema_NodePath_NotTable( Severity severity, Object p0, Object p1, Object p2 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.interHome.schema.nodePath.notTable", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1, p2 }, CLASS_LOADER );
  }

  /**
   * Two arguments, one fewer than the interHome variant above.
   */
  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_Ambiguous( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.ambiguous",
      "com.valbenia.i18n.compilationMessages", new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_NotExist( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.notExist", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dependency_IntraHome_Schema_NodePath_NotTable( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dependency.intraHome.schema.nodePath.notTable", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_AncestorList( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.ancestorList", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_Complex( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.complex", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_InstanceNodeToTable( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.instanceNodeToTable", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_List( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.list", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Path_NotSameTable( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.notSameTable", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * No parameters, so the array is empty, unlike the other facet.dynamic.path messages, which take
   * one argument.
   */
  static public UserMessageRef get_Facet_Dynamic_Path_Self( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.path.self", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Dynamic_Value_InvalidType( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.dynamic.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  /**
   * Unlike every other factory here, this one uses a different UserMessageRefXML constructor. The
   * key comes first and the Throwable sits where the others pass a Severity, so no severity is
   * chosen in this method. The argument array is empty.
   */
  static public UserMessageRef get_Facet_Exception( Throwable ex )
  {
    // The bundle name and class loader match every other factory. Only the constructor form and
    // the missing severity differ.
    return new UserMessageRefXML( "facet.exception", ex, "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_ExcludeValue_InvalidForeignKeyType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.excludeValue.invalidForeignKeyType", "com.valbenia.i18n.compilationMessages",
      new Object[]{
        p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_ExcludeValue_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.excludeValue.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /**
   * The "ignored" messages take no arguments and pass an empty array.
   */
  static public UserMessageRef get_Facet_Ignored_LinkedField( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.ignored.linkedField", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Ignored_SelectionOrAssociationNode( Severity severity )
  {
    return new UserMessageRefXML( severity, "facet.ignored.selectionOrAssociationNode", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_LinkedField_Consistency( Severity severity, Object p0, Object p1 )
  {
    return new UserMessageRefXML( severity, "facet.linkedField.consistency", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0, p1 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_LinkedField_DisabledValidation( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.linkedField.disabledValidation", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidForeignKeyType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidForeignKeyType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidIntegerType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidIntegerType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_Facet_Value_InvalidType( Severity severity, Object p0 )
  {
    return new UserMessageRefXML( severity, "facet.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  /* Constraint
  *******************************************************************************************************************/

  static public UserMessageRef get_FacetConstraint_InvalidClass( Severity severity, Object p0 )
  {
    // Keys in this section start with "facetConstraint." or "facetConstraintOnNull.", and the
    // method names follow the same pattern.
    return new UserMessageRefXML( severity, "facetConstraint.invalidClass", "com.valbenia.i18n.compilationMessages", new Object[]{
      p0 }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraint_NotTableNode( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraint.notTableNode", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  /**
   * No arguments are passed, so this message names neither the node nor the constraint; callers
   * cannot add context through this factory.
   */
  static public UserMessageRef get_FacetConstraintOnNull_NotDefinedButCheckNullInput( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.notDefinedButCheckNullInput", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraintOnNull_TypeList( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.typeList", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  static public UserMessageRef get_FacetConstraintOnNull_TypeMandatory( Severity severity )
  {
    return new UserMessageRefXML( severity, "facetConstraintOnNull.typeMandatory", "com.valbenia.i18n.compilationMessages",
      new Object[]{
      }, CLASS_LOADER );
  }

  /* Enumeration
  *******************************************************************************************************************/

  static public UserMessageRef get_FacetEnum_Definition_Many_Error( Severity severity )
  {
    // The only factory in the enumeration section. It passes an empty argument array like the
    // other parameterless ones.
    return new UserMessageRefXML( severity, "facetEnum.definition.many.error", "com.valbenia.i18n.compilationMessages", new Object[]{
    }, CLASS_LOADER );
  }

  /**
   * Each factory repeats the message key and the bundle name as string literals. The parameters go
   * into the array in declared order, so param0 becomes element 0. Renaming a method leaves its
   * key untouched, and moving the bundle means editing the name in every method. Parameter values
   * are passed through unchecked, null included.
   */
  public static UserMessageRef get_FacetEnum_ListConstant_Occurrence_OutOfList(Severity severity, Object param0)
  {
    // Nothing here checks that the key exists in the bundle, so a misspelled key still compiles.
    return new UserMessageRefXML(severity, "facetEnum.listConstant.occurrence.outOfList", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListConstant_Value_InvalidType(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetEnum.listConstant.value.invalidType", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  /**
   * Messages without values still receive an empty array rather than null. This keeps the argument
   * shape identical across all factories.
   */
  public static UserMessageRef get_FacetEnum_ListConstant_ValueList_Undefined(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.listConstant.valueList.undefined", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_IncompatibleType(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.incompatibleType", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_MaxOccursInvalid(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.maxOccursInvalid", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_NotInstanceNode(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.notInstanceNode", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_NotSameTable(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.notSameTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_Occurrence_OutOfList(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.occurrence.outOfList", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_ListPath_UndefinedValuesPath(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.listPath.undefinedValuesPath", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclatureConstant_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclatureConstant.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclatureConstant_UndefinedNomenclature(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclatureConstant.undefinedNomenclature", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Three values fill elements 0, 1 and 2 from param0, param1 and param2. All are typed Object, so
   * swapping two arguments at a call site compiles and silently swaps the values in the text.
   */
  public static UserMessageRef get_FacetEnum_NomenclaturePath_InvalidNomenclatureType(Severity severity, Object param0, Object param1, Object param2)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.invalidNomenclatureType", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_MaxOccurs(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.maxOccurs", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_NotNomenclatureType(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.notNomenclatureType", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetEnum_NomenclaturePath_UndefinedPath(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetEnum.nomenclaturePath.undefinedPath", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Unlike the severity-based factories, this form takes a Throwable cause and no Severity. The
   * key comes first in the constructor call and the cause second. No level is supplied here, so
   * the caller has no say in the severity of the resulting message.
   */
  public static UserMessageRef get_FacetResource_ModuleUnknown_Failure(Throwable th_cause, Object param0)
  {
    return new UserMessageRefXML("facetResource.moduleUnknown.failure", th_cause, "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Filter_OccurrenceNotAccepted(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.filter.occurrenceNotAccepted", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_OccurrenceNotDefined(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.occurrenceNotDefined", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Record_Used(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.record.used", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_SubDisplay_Itself(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.subDisplay.itself", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_SubDisplay_OfContainer(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.subDisplay.ofContainer", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  /**
   * Both values are positional and typed Object. A caller that passes them in the opposite order
   * gets a message with the two exchanged, and the compiler cannot catch it.
   */
  public static UserMessageRef get_FacetTableRef_Schema_TablePath_Ambiguous(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.ambiguous", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_TablePath_NotExist(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.notExist", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetTableRef_Schema_TablePath_NotTable(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "facetTableRef.schema.tablePath.notTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetUnique_Declaration_Duplicated(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "facetUnique.declaration.duplicated", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_FacetUniqueInList_Declaration_Duplicated(Severity severity)
  {
    return new UserMessageRefXML(severity, "facetUniqueInList.declaration.duplicated", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_CheckNullInput(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.checkNullInput", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_DefaultValue(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.defaultValue", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Function(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.function", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Ina(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.ina", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Integer(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.integer", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_List(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.list", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_NotWritable(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.notWritable", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * Negative and zero steps map to separate keys. Callers can therefore report the two cases with
   * distinct text rather than one shared message.
   */
  public static UserMessageRef get_Field_AutoIncrement_Restriction_Step_Negative(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.step.negative", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_Step_Zero(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.step.zero", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_TableOccurrenceNode(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.tableOccurrenceNode", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_AutoIncrement_Restriction_TerminalValueDescendant(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.autoIncrement.restriction.terminalValueDescendant", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_NoSourceRecord(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.noSourceRecord", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_InvalidPath(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.invalidPath", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotCompatibleStructure(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notCompatibleStructure", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotTableNode(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notTableNode", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotTerminal(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notTerminal", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_NotWritable(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.notWritable", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_Self(Severity severity)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.self", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_SourceNodeNotTerminal(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.sourceNodeNotTerminal", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceNode_UnsupportedDimension(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceNode.unsupportedDimension", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_ForeignKey(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.foreignKey", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidExpression(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidExpression", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidForeignKey_InconsistentTable(Severity severity, Object param0, Object param1, Object param2)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidForeignKey.inconsistentTable", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_InvalidPath(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.invalidPath", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_List(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.list", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Field_Ina_Restriction_SourceRecord_Self(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "field.ina.restriction.sourceRecord.self", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Format_PatternNotNull(Severity severity)
  {
    return new UserMessageRefXML(severity, "format.patternNotNull", "com.valbenia.i18n.compilationMessages", new Object[] { }, CLASS_LOADER);
  }

  /**
   * This is the widest message in the bundle, with four values placed as elements 0 to 3 in
   * parameter order. Adding or dropping a parameter shifts nothing else, but the order here fixes
   * which value lands at which index.
   */
  public static UserMessageRef get_Fsm_FatalError(Severity severity, Object param0, Object param1, Object param2, Object param3)
  {
    return new UserMessageRefXML(severity, "fsm.fatalError", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1, param2, param3 }, CLASS_LOADER);
  }

  /**
   * This factory has the same cause-first shape as the module failure above: no Severity, the key
   * before the Throwable, and one positional value.
   */
  public static UserMessageRef get_Fsm_PaneFailure(Throwable th_cause, Object param0)
  {
    return new UserMessageRefXML("fsm.paneFailure", th_cause, "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_GeneralInfo_Module_DataModel_Java(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.dataModel.java", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_GeneralInfo_Module_FrontEndFormattingPolicy_Default(Severity severity, Object param0)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.frontEndFormattingPolicy.default", "com.valbenia.i18n.compilationMessages", new Object[] { param0 }, CLASS_LOADER);
  }

  /**
   * This variant carries two values, param0 then param1, while the default-policy variant above
   * takes only one. The two keys are not interchangeable at a call site.
   */
  public static UserMessageRef get_GeneralInfo_Module_FrontEndFormattingPolicy_File(Severity severity, Object param0, Object param1)
  {
    return new UserMessageRefXML(severity, "generalInfo.module.frontEndFormattingPolicy.file", "com.valbenia.i18n.compilationMessages", new Object[] { param0, param1 }, CLASS_LOADER);
  }

   /**
    * The caller chooses the severity, so the same key can be reported at any level, from
    * information to error.
    */
   public static UserMessageRef get_GeneralInfo_Module_Locales_Default(Severity severity) {
      // A message without arguments still gets an empty array rather than null. This way every
      // reference built here holds an array, of length zero or more.
      Object[] ps = new Object[0];
      // The bundle name is repeated as a literal in every method. Changing it in only one method
      // would point that single message at a different bundle.
      return new UserMessageRefXML(severity, "generalInfo.module.locales.default", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Module_Locales_Defined(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      // Arguments are stored exactly as given, nulls included; no check or conversion is done
      // here.
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.module.locales.defined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Module_Navigation_Java(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.module.navigation.java", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_FileLoadingDuration(Severity severity, Object param0, Object param1) {
      // Arguments go into the array in declared order, so param0 sits at index 0 and param1 at
      // index 1. A caller that swaps them swaps which value appears in which slot of the message.
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "generalInfo.schema.fileLoadingDuration", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Import(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.import", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Include(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.include", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Locales(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.locales", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Parsing(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "generalInfo.schema.parsing", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_GeneralInfo_Schema_Redefine(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "generalInfo.schema.redefine", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Hierarchy_Dimension_AccessPermission(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "hierarchy.dimension.accessPermission", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_History_Profile_Error_Invalid(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "history.profile.error.invalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_History_Profile_Error_OnlyOne(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "history.profile.error.onlyOne", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18n_Message_LocaleNotSupported(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18n.message.localeNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_CommonDoesNotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.commonDoesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_LocalDoesNotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.localDoesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_I18nResource_L10nResource_NotReadable(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "i18nResource.l10nResource.notReadable", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Three arguments in declared order, param0 first. The array is sized to exactly the number of
    * parameters, so each index written below is in range.
    */
   public static UserMessageRef get_IdentityConstraintDefinition_Field_ComplexNotSupported(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.complexNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_FunctionNotSupported(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.functionNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotUnderContainer(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notUnderContainer", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_NotUnderSelector(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.notUnderSelector", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_UnderListNotSupported(Severity severity, Object param0, Object param1, Object param2, Object param3) {
      // This is the only four-argument message. The array length must match the number of
      // parameters: shrinking it to 3 without dropping ps[3] throws ArrayIndexOutOfBoundsException
      // on every call.
      Object[] ps = new Object[4];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      ps[3] = param3;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.underListNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Field_WithListNotSupported(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.field.withListNotSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_NoFields(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.noFields", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Selector_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.selector.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_IdentityConstraintDefinition_Selector_NotTable(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "identityConstraintDefinition.selector.notTable", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Import_Archive_SchemaHasError(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      // This key keeps an upper-case segment ("SchemaHasError"), so it cannot be rebuilt from the
      // method name by lower-casing initials. Copy keys verbatim from the bundle.
      return new UserMessageRefXML(severity, "import.archive.SchemaHasError", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Index_Schema_Declaration_Ignored(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "index.schema.declaration.ignored", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Throwable variants take no Severity and use the other constructor, where the key comes first
    * and the throwable second. Keep that order when adding one, since the two constructors put the
    * key in different positions.
    */
   public static UserMessageRef get_Instanciation_ClassNotFoundException(Throwable throwable, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML("instanciation.classNotFoundException", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_Container_ExistButHasErrors(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.existButHasErrors", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This is the one three-argument key among the inter-instance link messages. Its arguments are
    * stored in positions 0 to 2 in declared order.
    */
   public static UserMessageRef get_InterInstanceLink_Schema_Container_ExistButUseAnotherSchema(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.existButUseAnotherSchema", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_Container_NotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.container.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerHome_Closed(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerHome.closed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerHome_NotExist(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerHome.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * The "containerInHome" keys take two arguments while the "container" and "containerHome" keys
    * mostly take one. Callers must pass as many values as the chosen method declares.
    */
   public static UserMessageRef get_InterInstanceLink_Schema_ContainerInHome_ExistButHasErrors(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerInHome.existButHasErrors", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InterInstanceLink_Schema_ContainerInHome_NotExist(Severity severity, Object param0, Object param1) {
      Object[] ps = new Object[2];
      ps[0] = param0;
      ps[1] = param1;
      return new UserMessageRefXML(severity, "interInstanceLink.schema.containerInHome.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_Accept_NotComplete(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.accept.notComplete", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * Accept and reject have separate keys, so their texts can differ. Changing one leaves the
    * other unchanged.
    */
   public static UserMessageRef get_Interaction_Error_CommentRequired_Accept(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.commentRequired.accept", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_CommentRequired_Reject(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.commentRequired.reject", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_NotFound(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.notFound", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_SaveDecision_GlobalError(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "interaction.error.saveDecision.globalError", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_Interaction_Error_State_Update_Illegal(Severity severity, Object param0, Object param1, Object param2) {
      Object[] ps = new Object[3];
      ps[0] = param0;
      ps[1] = param1;
      ps[2] = param2;
      return new UserMessageRefXML(severity, "interaction.error.state.update.illegal", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_InteractionId_Error(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "interactionId.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_DirectoryUnknown(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.directoryUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This variant takes a cause plus one argument. The cause is passed separately from the
    * argument array and never appears in it.
    */
   public static UserMessageRef get_L10nResource_FileAccessException(Throwable throwable, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML("l10nResource.fileAccessException", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_FileUnknown(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.fileUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_NoReadStream(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "l10nResource.noReadStream", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_L10nResource_PathCase(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "l10nResource.pathCase", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * The only input is the cause. The array is still created empty so this constructor receives
    * the same kind of argument array as the others.
    */
   public static UserMessageRef get_L10nResource_RefreshFailure(Throwable throwable) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML("l10nResource.refreshFailure", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   /**
    * This is also a cause-only message. No severity is supplied here, unlike the neighbouring
    * factories that take one.
    */
   public static UserMessageRef get_L10nResource_TaggedString_CompilationFailure(Throwable throwable) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML("l10nResource.taggedString.compilationFailure", throwable, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_License_Key_Expired(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "license.key.expired", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_License_Key_Invalid(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "license.key.invalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_InvalidLeftPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.invalidLeftPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_MissingQuotesInOptionalRightPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.missingQuotesInOptionalRightPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Atomic_NullRightPart(Severity severity, Object param0) {
      Object[] ps = new Object[1];
      ps[0] = param0;
      return new UserMessageRefXML(severity, "malformedXPathPredicate.atomic.nullRightPart", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Bloc_Empty(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.bloc.empty", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoFilter(Severity severity) {
      Object[] ps = new Object[0];
      // The last segment of this key starts with an upper-case letter, unlike most keys here. The
      // method name alone does not reveal this, so the literal must stay as written.
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoFilter", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoFilterAndInstructions(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoFilterAndInstructions", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoIfFalse(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoIfFalse", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Condition_NoIfTrue(Severity severity) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(severity, "malformedXPathPredicate.condition.NoIfTrue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_ContextualBadType(Severity severity, Object arg0, Object arg1) {
      // Array position is argument position: arg0 goes in slot 0, arg1 in slot 1. Reordering the
      // parameters here changes which value fills which place in the message text, and the
      // compiler will not notice because every argument is typed Object.
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.contextualBadType",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values; callers pass them in the order arg0, arg1, arg2.
    */
   public static UserMessageRef get_MalformedXPathPredicate_CriteriaNumberError(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criteriaNumberError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes four values, placed at indexes 0 to 3 in the order given.
    */
   public static UserMessageRef get_MalformedXPathPredicate_CriteriaNumberOutsideRangeError(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criteriaNumberOutsideRangeError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionFormatError(Severity severity) {
      // An empty array, not null, is passed for messages without arguments, so every message built
      // here carries an argument array.
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionFormatError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionIsNotANumber(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionIsNotANumber",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_CriterionIsNull(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.criterionIsNull",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key spelling "forbidenContextualIfOsdLabel" is used as it stands, and so is the method
    * name built from it.
    */
   public static UserMessageRef get_MalformedXPathPredicate_ForbidenContextualIfOsdLabel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.forbidenContextualIfOsdLabel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The last segment "NoFormulaAndCondition" starts with a capital N, while the sibling key at 99
    * uses "otherInstruction". Both are kept as the keys are written.
    */
   public static UserMessageRef get_MalformedXPathPredicate_Instruction_NoFormulaAndCondition(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.instruction.NoFormulaAndCondition",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_Instruction_OtherInstruction(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.instruction.otherInstruction",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidCriterionValue(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidCriterionValue",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidPredicateDelimiter(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidPredicateDelimiter",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_InvalidSelectionNode(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.invalidSelectionNode",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_NotParameterMissing(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.notParameterMissing",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_NullFormulaExpression(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.nullFormulaExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_ParsingError(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.parsingError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnknownXpathOperator(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unknownXpathOperator",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedConditionalExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedConditionalExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedFormulaExpression(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedFormulaExpression",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_MalformedXPathPredicate_UnrecognisedPath(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.unrecognisedPath",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values, indexes 0 to 2.
    */
   public static UserMessageRef get_MalformedXPathPredicate_XpathSyntaxError(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "malformedXPathPredicate.xpathSyntaxError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes one value at index 0.
    */
   public static UserMessageRef get_Misc_JavaBeanSpec_ClassNotFound(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "misc.javaBeanSpec.classNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes two values, indexes 0 and 1.
    */
   public static UserMessageRef get_Misc_JavaBeanSpec_ClassVersionError(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "misc.javaBeanSpec.classVersionError",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Messages that carry a Throwable use the other constructor form: key first, then cause, and no
    * Severity argument. Keep that order; the severity-based methods pass severity first and key
    * second.
    */
   public static UserMessageRef get_Module_Failure(Throwable cause) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         "module.failure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with one argument at index 0.
    */
   public static UserMessageRef get_Module_FrontEndFormattingPolicy_LoadingFailure(Throwable cause, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         "module.frontEndFormattingPolicy.loadingFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes one value at index 0; the severity is chosen by the caller, not fixed here.
    */
   public static UserMessageRef get_Module_Header_AlreadyAdded(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "module.header.alreadyAdded",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with two arguments; the cause is passed separately and does not take an
    * array slot, so arg0 is still index 0.
    */
   public static UserMessageRef get_Module_Installer_CreationFailure(Throwable cause, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         "module.installer.creationFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * No arguments; the message key alone identifies the text.
    */
   public static UserMessageRef get_Node_Hidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "node.hidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Operation_NotDefinedByService(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "operation.notDefinedByService",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes two values, indexes 0 and 1; the PackageNotFound message below has the same shape.
    */
   public static UserMessageRef get_PaneInclusion_Conditionrule_ClassNotFound(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.conditionrule.classNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_PaneInclusion_Conditionrule_PackageNotFound(Severity severity, Object arg0, Object arg1) {
      Object[] args = new Object[] { arg0, arg1 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.conditionrule.packageNotFound",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes three values, indexes 0 to 2.
    */
   public static UserMessageRef get_PaneInclusion_Constant_ModuleUnknown(Severity severity, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.moduleUnknown",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with three arguments; as elsewhere, the cause is not counted among the
    * indexed values.
    */
   public static UserMessageRef get_PaneInclusion_Constant_Pane_AddingFailure(Throwable cause, Object arg0, Object arg1, Object arg2) {
      Object[] args = new Object[] { arg0, arg1, arg2 };
      return new UserMessageRefXML(
         "paneInclusion.constant.pane.addingFailure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Takes four values, indexes 0 to 3, like the neighbouring PaneWithModuleUnknown message.
    */
   public static UserMessageRef get_PaneInclusion_Constant_Pane_ModuleNotDependent(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.pane.moduleNotDependent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_PaneInclusion_Constant_PaneWithModuleUnknown(
      Severity severity,
      Object arg0,
      Object arg1,
      Object arg2,
      Object arg3) {
      Object[] args = new Object[] { arg0, arg1, arg2, arg3 };
      return new UserMessageRefXML(
         severity,
         "paneInclusion.constant.paneWithModuleUnknown",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Cause-based form with one argument at index 0.
    */
   public static UserMessageRef get_Parameter_Failure(Throwable cause, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         "parameter.failure",
         cause,
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Path_Access_Error(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key extends "path.access.error" with further segments, so it is a separate entry and not
    * an argument to that message.
    */
   public static UserMessageRef get_Path_Access_Error_Complex_Unsupported(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error.complex.unsupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * Also a separate key under "path.access.error", with one value at index 0.
    */
   public static UserMessageRef get_Path_Access_Error_List_Unsupported(Severity severity, Object arg0) {
      Object[] args = new Object[] { arg0 };
      return new UserMessageRefXML(
         severity,
         "path.access.error.list.unsupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key keeps its capital M ("attach.MaxOccursReached"), unlike most sibling keys. The string
    * must stay exactly as it is written in the message source.
    */
   public static UserMessageRef get_Perm_Hierarchy_Attach_MaxOccursReached(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.MaxOccursReached",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsEnumeration(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isEnumeration",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsNotTerminal(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isNotTerminal",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsRoot(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isRoot",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsSelectorLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isSelectorLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_IsVirtualRoot(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.isVirtualRoot",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_LinkIsSingleParent(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.linkIsSingleParent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * "target.IsPrimaryKey" and "target.NotInList" start their last segment with a capital letter,
    * while the other target keys do not. Copy each key character for character rather than
    * deriving it from the method name.
    */
   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsPrimaryKey(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.IsPrimaryKey",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_NotInList(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.NotInList",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_BadLevel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.badLevel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsDescendant(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.isDescendant",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_IsParent(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.isParent",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Attach_Target_NotSupported(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.attach.target.notSupported",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * The key spelling "attachementForbidden" is used as it stands, as is "detachementForbidden"
    * below.
    */
   public static UserMessageRef get_Perm_Hierarchy_Create_AttachementForbidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.attachementForbidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsJoinTableLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isJoinTableLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsResource(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isResource",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsSelectorLink(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isSelectorLink",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_IsTarget(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.isTarget",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Create_NoTargetLevel(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.noTargetLevel",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   /**
    * All perm.hierarchy messages take only a severity and no values, so their texts cannot refer
    * to any argument.
    */
   public static UserMessageRef get_Perm_Hierarchy_Create_TableNotInSchema(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.create.tableNotInSchema",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

   public static UserMessageRef get_Perm_Hierarchy_Delete_DetachementForbidden(Severity severity) {
      Object[] args = new Object[] {  };
      return new UserMessageRefXML(
         severity,
         "perm.hierarchy.delete.detachementForbidden",
         "com.valbenia.i18n.compilationMessages",
         args,
         CLASS_LOADER);
   }

  /**
   * Pattern for every accessor below. Severity is passed through unchanged, and the key is a
   * literal, so a typo only shows up when the message is looked up. The method name follows the
   * key with each dotted segment capitalized, but the key string keeps its own case.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_JoinLinkNotComplete(Severity severity)
  {
    // Messages without placeholders still pass an array, never null, so every ref is built the
    // same way. A new empty array is made on each call.
    Object [] ps = new Object [] {};

    // A new ref is built on every call and nothing is cached. Callers may keep or discard the
    // result freely.
    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.JoinLinkNotComplete",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The key segment "NodeDefineBySelector" begins with a capital, unlike "isNotTerminal" below.
   * Keys are not normalized, so the literal must match the bundle exactly.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_NodeDefineBySelector(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.NodeDefineBySelector",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The key uses lower-case "isEnumerationValue" while the method name reads "IsEnumerationValue".
   * Only the method name was capitalized, so the key cannot be rebuilt from the method name.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_IsEnumerationValue(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isEnumerationValue",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsNotTerminal(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isNotTerminal",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsRoot(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isRoot",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsSelectorLink(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isSelectorLink",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsVirtualRoot(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isVirtualRoot",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * "target.IsPrimaryKey" starts with a capital while its siblings "target.badLevel" and
   * "target.isAncestor" do not. Copy each key as written.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsPrimaryKey(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.IsPrimaryKey",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_NotInList(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.NotInList",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_BadLevel(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.badLevel",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsAncestor(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.isAncestor",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsParent(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.isParent",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_NotSupported(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.notSupported",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The dotted ".or." in the key becomes "_Or_" in the method name. It is part of the key, not an
   * alternative between two messages.
   */
  public static UserMessageRef get_Perm_Home_Access_Reason_UpdateNotAllowedOnHome_Or_UserIsReadOnly(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.access.reason.updateNotAllowedOnHome.or.userIsReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This is the first accessor that takes an argument. p0 is the only element of the array and
   * fills its position 0.
   */
  public static UserMessageRef get_Perm_Home_Action_Reason_NotAllowed_NoRuleAllows(Severity severity,
                                                                                   Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.action.reason.notAllowed.noRuleAllows",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes two arguments in a fixed order.
   */
  public static UserMessageRef get_Perm_Home_Action_Reason_OnBranchTable_IsDisabledForProfile(Severity severity,
                                                                                              Object p0,
                                                                                              Object p1)
  {
    // The order p0, p1 is the positional order handed to the message. Swapping the arguments at a
    // call site swaps where they appear in the text, and the compiler does not catch it because
    // both are Object.
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.action.reason.onBranchTable.isDisabledForProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This and get_Perm_Home_Close_Main_Version share the same shape: two arguments with keys
   * differing only in the last segment, "branch" or "version". The caller picks the variant, and
   * nothing here checks which kind of home is involved.
   */
  public static UserMessageRef get_Perm_Home_Close_Main_Branch(Severity severity,
                                                               Object p0,
                                                               Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Main_Version(Severity severity,
                                                                Object p0,
                                                                Object p1)
  {
    // Same two-position order as the branch variant above. Keeping the two in the same order lets
    // callers switch variants without reordering arguments.
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_HasOpenChild(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.hasOpenChild",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_InitialVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.initialVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_ReferenceBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.referenceBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_TechnicalBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.technicalBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_WorkflowPublished(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.workflowPublished",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Only one argument here, while the close and reopen "main" messages take two. Passing a second
   * value means calling a different accessor.
   */
  public static UserMessageRef get_Perm_Home_Create_Main_Branch(Severity severity,
                                                                Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.create.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Create_Main_Version(Severity severity,
                                                                 Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.create.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_CreateAdaptationRoot_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.createAdaptationRoot.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_CreateChildVersion_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.createChildVersion.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Two arguments, in the order p0 then p1.
   */
  public static UserMessageRef get_Perm_Home_Delete_Reason_HasOpenDescendant(Severity severity,
                                                                             Object p0,
                                                                             Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.hasOpenDescendant",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Single argument, unlike the two-argument "hasOpenDescendant" accessor above.
   */
  public static UserMessageRef get_Perm_Home_Delete_Reason_IsOpen(Severity severity,
                                                                  Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.isOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Delete_Reason_IsReferenceBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.isReferenceBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_HistoryPurge_Reason_MustBeAdminProfile(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.historyPurge.reason.mustBeAdminProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsForbiddenForHomeSpec(Severity severity,
                                                                                  Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isForbiddenForHomeSpec",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsLocked_UserNotLockOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isLocked.userNotLockOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_SlaveDeliveryBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.slaveDeliveryBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_HasOpenChild(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.hasOpenChild",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_IsAlreadyLocked(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.isAlreadyLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_TargetIsAlreadyLocked(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.targetIsAlreadyLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_TargetIsHidden(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.targetIsHidden",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Same two-argument shape as the close "main" accessors. The reopen variant has its own key,
   * "perm.home.reopen.main.branch".
   */
  public static UserMessageRef get_Perm_Home_Reopen_Main_Branch(Severity severity,
                                                                Object p0,
                                                                Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Main_Version(Severity severity,
                                                                 Object p0,
                                                                 Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_BranchAlreadyOpen(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.branchAlreadyOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_HasClosedParentBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.hasClosedParentBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_InitialVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.initialVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_MustBeAdminProfile(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.mustBeAdminProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_VersionAlreadyOpen(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.versionAlreadyOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The "perm.homeReason" prefix has no dot between "home" and "Reason", unlike
   * "perm.home.close.reason". The method name's "HomeReason" reflects that, and the two key
   * families stay separate.
   */
  public static UserMessageRef get_Perm_HomeReason_BranchAlreadyClosed(Severity severity,
                                                                       Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.branchAlreadyClosed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * One argument, placed at position 0.
   */
  public static UserMessageRef get_Perm_HomeReason_BranchLocked(Severity severity,
                                                                Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.branchLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_HomeReason_UserNotHomeOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.userNotHomeOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The version counterpart of "branchAlreadyClosed" above, with the same single-argument shape.
   */
  public static UserMessageRef get_Perm_HomeReason_VersionAlreadyClosed(Severity severity,
                                                                        Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.versionAlreadyClosed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Single argument in position 0, the same shape as the other one-argument "instance.action"
   * reasons below.
   */
  public static UserMessageRef get_Perm_Instance_Action_Reason_HomeIsVersion(Severity severity,
                                                                             Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.homeIsVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes no argument even though it sits among one-argument "instance.action" reasons.
   */
  public static UserMessageRef get_Perm_Instance_Action_Reason_NoPermissionFound_UserNotOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.noPermissionFound.userNotOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_NotAllowedOnRelationalMode(Severity severity,
                                                                                          Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.notAllowedOnRelationalMode",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_NotAllowedOnTechnicalRootAdaptation(Severity severity,
                                                                                                   Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.notAllowedOnTechnicalRootAdaptation",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_RootCreation_NotAllowed(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.rootCreation.notAllowed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The two dotted segments after "reason" come out as "IsRWOnOccurrence_IsOnEbxPreferences" in
   * the method name. The key takes two arguments, p0 then p1.
   */
  public static UserMessageRef get_Perm_Instance_Node_Access_Rule_Reason_IsRWOnOccurrence_IsOnEbxPreferences(Severity severity,
                                                                                                             Object p0,
                                                                                                             Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.instance.node.access.rule.reason.isRWOnOccurrence.isOnEbxPreferences",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * One argument, while the "occurrence" read-only reason below takes none. The two keys are
   * distinct despite the similar wording.
   */
  public static UserMessageRef get_Perm_Instance_Node_Access_Rule_Reason_IsReadOnly(Severity severity,
                                                                                    Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.node.access.rule.reason.isReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes no argument, unlike the node-level read-only accessor just above.
   */
  public static UserMessageRef get_Perm_Occurrence_Access_Rule_Reason_IsReadOnly(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.occurrence.access.rule.reason.isReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Occurrence_Action_Reason_ContentUpdate_NotAllowed(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.occurrence.action.reason.contentUpdate.notAllowed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This and the next accessor differ only in the last key segment, "mayCreateOcculting" or
   * "mayCreateOverwriting". Both take no arguments.
   */
  public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOcculting(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.table.action.reason.cfTableFunction.mayCreateOcculting",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOverwriting(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.table.action.reason.cfTableFunction.mayCreateOverwriting",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }


    /**
     * This accessor takes only a severity. The parameter array below is empty.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateRoot(final Severity severity) {
        // This is a zero-length array rather than null, so every reference receives a parameter
        // array even when its message takes no values.
        final Object[] _params_ = {
        };

        // The key and the bundle name are both plain Strings, so the compiler cannot catch them
        // being swapped or misspelled. The key has to match a bundle entry exactly.
        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayCreateRoot", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Same shape as the mayCreateRoot accessor: a severity and no values.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayDelete(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayDelete", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Same shape as the mayCreateRoot accessor: a severity and no values.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayDuplicate(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.cfTableFunction.mayDuplicate", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Each argN sits at index N, as the trailing index comments record. Keep that pairing when
     * adding or removing an argument, because a gap or swap shifts every later value to a
     * different slot with no compile error. This method stores its values as given and does not
     * reject null for them.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_NoAccessRightOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.noAccessRightOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NoRestrictionDefined_IsDisabledForAllProfiles(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.noRestrictionDefined.isDisabledForAllProfiles", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NotAllowed_OnRestrictedProfile(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.notAllowed.onRestrictedProfile", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_NotAllowedOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.notAllowedOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0.
     */
    public static UserMessageRef get_Perm_Table_Action_Reason_Occurrence_Mode_IsOccult(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.occurrence.mode.isOccult", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_Occurrence_NotAvailable(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.occurrence.notAvailable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Table_Action_Reason_PkNotWritable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "perm.table.action.reason.pkNotWritable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Update_NotAllowedOnOccurrence(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.update.notAllowedOnOccurrence", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Perm_Update_NotAllowedOnOccurrenceNode(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "perm.update.notAllowedOnOccurrenceNode", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values. Only the severity varies between calls.
     */
    public static UserMessageRef get_Perm_User_ReadOnly(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "perm.user.readOnly", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes four positional values, indices 0 to 3, typed Object. The compiler
     * cannot tell a misordered call from a correct one.
     */
    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Error(final Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
            arg3, // 3
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.error", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Info(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.info", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, one fewer than the error form and one more than
     * the info form of the same key family. Each form needs its own argument count.
     */
    public static UserMessageRef get_ReferenceToRootCompiler_Compilation_Warning(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "referenceToRootCompiler.compilation.warning", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0.
     */
    public static UserMessageRef get_Repository_Home_Permission_BranchUnknown(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "repository.home.permission.branchUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes one value at index 0. It is the same shape as the branchUnknown accessor
     * above but uses its own key.
     */
    public static UserMessageRef get_Repository_Home_Permission_VersionUnknown(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "repository.home.permission.versionUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, indices 0 to 2. Their order must follow the
     * index comments below.
     */
    public static UserMessageRef get_Resource_ModuleUnknown(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "resource.moduleUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * Failure variant: it takes the Throwable in place of a Severity and passes no severity of its
     * own to the reference. arg0 goes to slot 0 and arg1 to slot 1, behind the cause.
     */
    public static UserMessageRef get_Resource_TypeExternal_CreationFailure(final Throwable x_, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        // This constructor takes the key first and the cause second, unlike the severity form used
        // elsewhere. The key and the bundle name are both Strings, so swapping them still compiles
        // but names the wrong key.
        return new UserMessageRefXML("resource.typeExternal.creationFailure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes six positional values, indices 0 to 5. All are typed Object, so neither
     * their kind nor their order is checked at the call site. A caller that passes them in a
     * different order gets no compiler error.
     */
    public static UserMessageRef get_Resource_TypeExternal_Unknown(final Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
            arg3, // 3
            arg4, // 4
            arg5, // 5
        };

        return new UserMessageRefXML(severity, "resource.typeExternal.unknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first failure form with a single value, placed at index 0. The caller
     * chooses no severity.
     */
    public static UserMessageRef get_Resource_TypeInternal_CreationFailure(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("resource.typeInternal.creationFailure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes two values, at indices 0 and 1.
     */
    public static UserMessageRef get_Resource_TypeInternalProperties_PropertyUnknown(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "resource.typeInternalProperties.propertyUnknown", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values; only a severity is passed through.
     */
    public static UserMessageRef get_Rule_Editor_Criteria_Empty(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "rule.editor.criteria.empty", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no values; only a severity is passed through.
     */
    public static UserMessageRef get_Rule_Editor_Messages_Empty(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "rule.editor.messages.empty", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first failure form with one value at index 0. The Throwable is passed to
     * the reference, not placed in the parameter array.
     */
    public static UserMessageRef get_Rule_Failure(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("rule.failure", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This is the cause-first form with one value at index 0. The Throwable goes to the
     * constructor and stays out of the parameter array.
     */
    public static UserMessageRef get_Rule_NotFoundException(final Throwable x_, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML("rule.notFoundException", x_, "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_SchemaDocumentation(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.SchemaDocumentation", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_SchemaExtensions(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.SchemaExtensions", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_Constraint(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.constraint", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_ConstraintOnTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.constraintOnTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_IncludedSchema(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.includedSchema", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_InstanceTrigger(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.instanceTrigger", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_Node(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.node", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_TableTrigger(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.tableTrigger", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Addon_Add_UiTableFilter(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.addon.add.uiTableFilter", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values. It is separate from the two-value
     * entityName.duplicated accessor, so pick the key whose value count matches what is passed.
     */
    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Default_Duplicated(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.default.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Duplicated(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Invalid(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.invalid", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_EntityName_Undefined(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.entityName.undefined", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Node_NotExist(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.node.notExist", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Node_NotTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.node.notTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_EntityMapping_Table_Path_Undefined(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.entityMapping.table.path.undefined", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes three positional values, indices 0 to 2, kept in the order of the index
     * comments.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(final Severity severity, final Object arg0, final Object arg1, final Object arg2) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
            arg2, // 2
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.mainTable.alreadyUsed", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    /**
     * This accessor takes no parameters. Its message carries no values, so the zero-length array
     * below is passed as is.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Node_NotTable(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.node.notTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Path_Absolute(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.path.absolute", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Path_NotExist(final Severity severity) {
        final Object[] _params_ = {
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.path.notExist", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Recursive(final Severity severity, final Object arg0) {
        final Object[] _params_ = {
            arg0, // 0
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.recursive", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_Duplicated(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.duplicated", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_InterDataset_NotSupported(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.interDataset.notSupported", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_LinkTable(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.linkTable", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotSingleValued(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRef.notSingleValued", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRef_NotUnique(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRef.notUnique", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }


    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_TableRefInverse_Cardinality(final Severity severity, final Object arg0, final Object arg1) {
        final Object[] _params_ = {
            arg0, // 0
            arg1, // 1
        };

        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.tableRefInverse.cardinality", "com.valbenia.i18n.compilationMessages", _params_, CLASS_LOADER);
    }
    /**
     * The arguments are copied into the parameters array in order, so arg0 fills slot 0 and arg1
     * fills slot 1. Every accessor here works the same way. Null arguments are stored as they are
     * and are not checked. Severity is passed through unchanged, so the caller picks the level for
     * each report.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotSupported_Xpath(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notSupported.xpath", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Relationship_NotUnderParentTable(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.extension.businessObjects.relationship.notUnderParentTable", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Table_AlreadyUsed(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.extension.businessObjects.table.alreadyUsed", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * The array is empty rather than null because this key takes no arguments. The other
     * zero-argument accessors follow the same rule.
     */
    public static UserMessageRef get_Schema_Extension_BusinessObjects_Table_NotExist(
       Severity severity) {
        Object[] parameters= { };
        return new UserMessageRefXML(severity, "schema.extension.businessObjects.table.notExist", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FacetTableRef_Cycle_Error(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.facetTableRef.cycle.error", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Attribute_Dropped(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.attribute.dropped", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Attribute_ValueInvalid(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.attribute.valueInvalid", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Attribute_ValueNotBoolean(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.attribute.valueNotBoolean", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_Dropped(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.dropped", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_Invalid(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.invalid", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_NamespaceUnknown(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.namespaceUnknown", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_NotInterpreted(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.notInterpreted", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_NotRecognized(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.notRecognized", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_Unknown(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.unknown", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Child_WrongNamespace(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.child.wrongNamespace", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Element_Dropped(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.element.dropped", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Element_ValueNotInteger(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.element.valueNotInteger", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_ElementDeclaration_ChildUnknown(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.elementDeclaration.childUnknown", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_ElementDeclaration_NotTypeDefined(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.fileLoading.elementDeclaration.notTypeDefined", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Enumeration_ValueUnknown(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.enumeration.valueUnknown", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Facet_AttributeMandatory(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.facet.attributeMandatory", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * This takes four arguments, one more than AttributeMandatory. Keep the slot order in step
     * with the message text when adding or reordering arguments.
     */
    public static UserMessageRef get_Schema_FileLoading_Facet_AttributeMissing(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3) {
        Object[] parameters= { arg0, arg1, arg2, arg3 };
        return new UserMessageRefXML(severity, "schema.fileLoading.facet.attributeMissing", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Facet_TwoAttributesMandatory(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3) {
        Object[] parameters= { arg0, arg1, arg2, arg3 };
        return new UserMessageRefXML(severity, "schema.fileLoading.facet.twoAttributesMandatory", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Facet_Unknown(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.facet.unknown", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Unlike the Severity-based accessors, this passes the Throwable in the constructor slot that
     * the others use for Severity, and it calls a different constructor. Callers cannot choose a
     * level here. The parameters array is still empty, so only the exception travels with the key.
     */
    public static UserMessageRef get_Schema_FileLoading_LoadingFailure(
       Throwable exception) {
        Object[] parameters= { };
        return new UserMessageRefXML("schema.fileLoading.loadingFailure", exception, "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Error, fatal error and warning all take the same six arguments in the same order. A single
     * parse event can therefore be reported through any of the three without reshaping its
     * arguments.
     */
    public static UserMessageRef get_Schema_FileLoading_ParsingError(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.parsingError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_ParsingFatalError(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.parsingFatalError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_ParsingProblem(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.parsingProblem", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_ParsingWarning(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.parsingWarning", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Restriction1_Dropped(
       Severity severity, Object arg0, Object arg1, Object arg2) {
        Object[] parameters= { arg0, arg1, arg2 };
        return new UserMessageRefXML(severity, "schema.fileLoading.restriction1.dropped", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_Type_Attribute_NotDefined(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.fileLoading.type.attribute.notDefined", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_XercesParsingError(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.xercesParsingError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_XercesParsingFatalError(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.xercesParsingFatalError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_XercesParsingProblem(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.fileLoading.xercesParsingProblem", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_FileLoading_XercesParsingWarning(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.fileLoading.xercesParsingWarning", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_HasBecomeUnavailable(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.hasBecomeUnavailable", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_ImportSchema_Error(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3) {
        Object[] parameters= { arg0, arg1, arg2, arg3 };
        return new UserMessageRefXML(severity, "schema.importSchema.error", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_ImportedSchemaHasError(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.importedSchemaHasError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Separate from Included_Error_Itself: this one names the schema that closes the cycle through
     * arg0. The self-inclusion case takes no arguments.
     */
    public static UserMessageRef get_Schema_Included_Error_Cycle(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.included.error.cycle", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * No arguments, because the schema that includes itself is the one being compiled.
     */
    public static UserMessageRef get_Schema_Included_Error_Itself(
       Severity severity) {
        Object[] parameters= { };
        return new UserMessageRefXML(severity, "schema.included.error.itself", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_IncludedSchemaHasError(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.includedSchemaHasError", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_NamespacePrefixNotLinked(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.namespacePrefixNotLinked", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_Module_Compilation_Error(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.module.compilation.error", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_Module_NotAddon(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.module.notAddon", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * A single argument is enough, because only the repeated name is reported.
     */
    public static UserMessageRef get_Schema_Property_Addon_Name_Duplicated(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.property.addon.name.duplicated", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_Name_Undefined(
       Severity severity) {
        Object[] parameters= { };
        return new UserMessageRefXML(severity, "schema.property.addon.name.undefined", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_NoDataModelModifier(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.noDataModelModifier", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_NotActivated(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.notActivated", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_NotRegistered(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.notRegistered", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Addon_Obsolete(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.addon.obsolete", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_Association_RecordForm_InvalidClass(
       Severity severity, Object arg0, Object arg1) {
        Object[] parameters= { arg0, arg1 };
        return new UserMessageRefXML(severity, "schema.property.association.recordForm.invalidClass", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * A fixed message with no arguments, so it cannot say which field was meant. Callers that need
     * the field name in the text need a different key.
     */
    public static UserMessageRef get_Schema_Property_Comparison_NotAllowed_PrimaryKey(
       Severity severity) {
        Object[] parameters= { };
        return new UserMessageRefXML(severity, "schema.property.comparison.notAllowed.primaryKey", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Same constructor shape as LoadingFailure: the exception replaces Severity, and arg0 is still
     * carried as slot 0 of the parameters.
     */
    public static UserMessageRef get_Schema_Property_DataModelExtension_Factory_NewInstance_Exception(
       Throwable exception, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML("schema.property.dataModelExtension.factory.newInstance.exception", exception, "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Pairs with the exception variant above. That one covers a factory that throws, this one a
     * factory that returns null. Only this one lets the caller set the Severity.
     */
    public static UserMessageRef get_Schema_Property_DataModelExtension_Factory_NewInstance_Null(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.property.dataModelExtension.factory.newInstance.null", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    public static UserMessageRef get_Schema_Property_DataModelExtension_SchemaLocation_Undefined(
       Severity severity, Object arg0) {
        Object[] parameters= { arg0 };
        return new UserMessageRefXML(severity, "schema.property.dataModelExtension.schemaLocation.undefined", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    /**
     * Six positional arguments with no names. Reordering them at a call site silently moves values
     * into the wrong slots of the message.
     */
    public static UserMessageRef get_Schema_Property_DefaultView_Association_View_Invalid(
       Severity severity, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        Object[] parameters= { arg0, arg1, arg2, arg3, arg4, arg5 };
        return new UserMessageRefXML(severity, "schema.property.defaultView.association.view.invalid", "com.valbenia.i18n.compilationMessages", parameters, CLASS_LOADER);
    }
    
  /**
   * Severity is not fixed per key. The caller picks it, so the same text can be reported at
   * different severities from different places. Nothing here checks severity or the arguments for
   * null; they are passed on as given.
   */
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForAction_Xpath_NotAllowed(Severity severity, final Object arg0, final Object arg1)
  {
    // Arguments are positional: arg0 fills the first slot of params and arg1 the second. Swapping
    // them at a call site changes which value shows up where in the rendered message. The compiler
    // will not catch it, since both parameters are Object.
    final Object[] params = new Object[]{ arg0, arg1 };
    // The key string is the only link to the bundle entry. Renaming the method does not affect
    // lookup, but a typo in this string only shows up when the message is resolved.
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForAction.xpath.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForAssociateAction_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    // A new array is built on every call, so references from separate calls never share one.
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForAssociateAction.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Association_ViewForMoveAction_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.association.viewForMoveAction.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInDataServices_NotAllowed_PrimaryKey(Severity severity)
  {
    // Methods that take no message arguments still pass an empty array rather than null. This
    // keeps every constructor call the same shape.
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInDataServices.notAllowed.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInSearch_Value_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInSearch.value.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_HiddenInViews_Value_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.hiddenInViews.value.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Association_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.association.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Custom_Association_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.custom.association.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Custom_Table_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.custom.table.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ForeignKey_Invalid(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.foreignKey.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_NonTerminalNode_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.nonTerminalNode.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_Password_NotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.password.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_UiBeanNotAllowed(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    // Only dots in the key become underscores. "uiBeanNotAllowed" is one segment, so it turns into
    // UiBeanNotAllowed with no underscore inside it.
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.uiBeanNotAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * This key and the next differ only in the last segment ("invalid" versus "notExist") and take
   * the same two arguments. Picking the wrong method still compiles but yields the other text.
   */
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_Invalid(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.viewForAdvancedSelection.invalid", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DefaultView_Widget_ViewForAdvancedSelection_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.defaultView.widget.viewForAdvancedSelection.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * The key alone identifies the message; params stays empty.
   */
  public static UserMessageRef get_Schema_Property_DisplayMode_Link_NotAllowed(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.link.notAllowed", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_Mode_NotAllowed_InstanceNodes(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.displayMode.mode.notAllowed.instanceNodes", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_NotAllowed_NotComplex(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.notAllowed.notComplex", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_NotAllowed_Table(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.notAllowed.table", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_DisplayMode_Tab_NotAllowed_UnderTerminal(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.displayMode.tab.notAllowed.underTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_History_Disabled_PrimaryKey(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.history.disabled.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Cardinality(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.cardinality", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_NotSingleRelationship(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.notSingleRelationship", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_NotUnderTable(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.notUnderTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_LinkedField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.linkedField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_NotDefined(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Relationship_TargetTable_NotExist(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.relationship.targetTable.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_Step_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.step.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_LinkedField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.linkedField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_List(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.list", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotDefined(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Three positional arguments here; they go into params in the order arg0, arg1, arg2.
   */
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotExist(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotField(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notField", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotInTargetTable(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notInTargetTable", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_NotTerminal(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.notTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_LinkedField_Error_TargetField_TypeIncompatible(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.linkedField.error.targetField.typeIncompatible", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Mandatory(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.mandatory", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_NotAllowed_NotTerminal(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.notAllowed.notTerminal", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
                
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Three arguments, while the neighbouring "notSameSchema" key takes four. Similar names do not
   * mean the same argument count.
   */
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotExist(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Four arguments, the most any method here takes. Callers must supply all four, in this order.
   */
  public static UserMessageRef get_Schema_Property_Replication_Dataset_NotSameSchema(Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2, arg3 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataset.notSameSchema", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Dataspace_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataspace.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Dataspace_NotExist(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.dataspace.notExist", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Disabled_PrimaryKey(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.replication.disabled.primaryKey", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Inheritance_ChildDataSet(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.inheritance.childDataSet", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Inheritance_Unsupported(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.inheritance.unsupported", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Name_Duplicated(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.name.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Name_NotDefined(Severity severity)
  {
    final Object[] params = new Object[]{  };
    return new UserMessageRefXML(severity, "schema.property.replication.name.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Refresh_NotDefined(Severity severity, final Object arg0)
  {
    final Object[] params = new Object[]{ arg0 };
    return new UserMessageRefXML(severity, "schema.property.replication.refresh.notDefined", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Refresh_Unsupported(Severity severity, final Object arg0, final Object arg1)
  {
    final Object[] params = new Object[]{ arg0, arg1 };
    return new UserMessageRefXML(severity, "schema.property.replication.refresh.unsupported", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Duplicated(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Embedded(Severity severity, final Object arg0, final Object arg1, final Object arg2)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.embedded", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }
    
  /**
   * Camel case inside a segment is kept and only its first letter is raised. So "aggregatedList"
   * becomes AggregatedList and "nameInDatabase" becomes NameInDatabase. This is the longest key
   * here, with five segments after "schema.property".
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_Duplicated(Severity severity, final Object arg0, final Object arg1, final Object arg2, final Object arg3)
  {
    final Object[] params = new Object[]{ arg0, arg1, arg2, arg3 };
    return new UserMessageRefXML(severity, "schema.property.replication.table.aggregatedList.nameInDatabase.duplicated", "com.valbenia.i18n.compilationMessages", params, CLASS_LOADER);
  }

  /**
   * Method names mirror the message key. Each dotted segment is capitalised and the segments are
   * joined with underscores, so this method pairs with
   * "schema.property.replication.table.aggregatedList.nameInDatabase.notDefined". Renaming only
   * one side breaks the pairing. Arguments go into the array in parameter order, so arg0 fills
   * position 0, arg1 position 1 and arg2 position 2. Swapping them at a call site swaps them in
   * the rendered text.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NameInDatabase_NotDefined(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    // Every call builds a new reference and nothing is cached. The severity is passed through
    // unchanged, so the caller alone decides the level. The bundle name string is repeated
    // literally in every method, so moving the bundle means changing each occurrence.
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.nameInDatabase.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NotExist(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.notExist",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_NotList(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.notList",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_Indexed(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.indexed",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_NotAbsolute(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.notAbsolute",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes two arguments, while its aggregatedList siblings take three. The array length
   * must stay in step with the placeholders its bundle entry expects.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_Path_NotDefined(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.path.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_UnderList(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.underList",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_AggregatedList_UnderTerminal(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.aggregatedList.underTerminal",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes two arguments, while nameInDatabase.duplicated just below takes three. The two
   * keys are separate entries and their arities are independent.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_Duplicated(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.duplicated",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_InheritedField_Unsupported(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.inheritedField.unsupported",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NameInDatabase_Duplicated(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.nameInDatabase.duplicated",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NameInDatabase_NotDefined(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(
        severity,
        "schema.property.replication.table.nameInDatabase.notDefined",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The table-level notDefined and path.notDefined keys take a single argument, placed at position
   * 0.
   */
  public static UserMessageRef get_Schema_Property_Replication_Table_NotDefined(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.notDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_NotExist(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.notExist",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_Path_NotDefined(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.path.notDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Replication_Table_Uda_Unsupported(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "schema.property.replication.table.uda.unsupported",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Property_Table_RecordForm_InvalidClass(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "schema.property.table.recordForm.invalidClass",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * The last key segment keeps its upper-case spelling "UIFormAndFactory", unlike the lower-case
   * first letter of the other segments. The key string must keep exactly this spelling to match
   * its bundle entry, even though the method name follows the same capitalisation.
   */
  public static UserMessageRef get_Schema_Property_Table_RecordForm_InvalidClass_UIFormAndFactory(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "schema.property.table.recordForm.invalidClass.UIFormAndFactory",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  /**
   * This key takes no message arguments. An empty array is passed rather than null, as in every
   * other zero-argument method here.
   */
  public static UserMessageRef get_Schema_Property_TableTrigger_InstanceNode(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "schema.property.tableTrigger.instanceNode",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * This key also has no arguments, so the rendered text is fixed apart from the severity.
   */
  public static UserMessageRef get_Schema_Property_UiFilter_NotTableNode(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "schema.property.uiFilter.notTableNode",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The generic invalid-value key takes two arguments, with arg0 at position 0 and arg1 at
   * position 1.
   */
  public static UserMessageRef get_Schema_Property_Value_Invalid(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.property.value.invalid",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * This is the only method here with four arguments. arg3 fills position 3, so its bundle entry
   * must reference positions 0 to 3.
   */
  public static UserMessageRef get_Schema_RedefineSchema_Error(
      Severity severity, Object arg0, Object arg1, Object arg2, Object arg3) {
    return new UserMessageRefXML(severity, "schema.redefineSchema.error",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2, arg3 }, CLASS_LOADER);
  }

  /**
   * This key differs from redefineSchema.error above both in name and in arity, taking one
   * argument instead of four.
   */
  public static UserMessageRef get_Schema_RedefinedSchemaHasError(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity, "schema.redefinedSchemaHasError",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_Table_Metadata_AlreadyExist(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity, "schema.table.metadata.alreadyExist",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  /**
   * The loop key takes two arguments in the order given. Callers that report a cycle must pass
   * them consistently with the bundle text.
   */
  public static UserMessageRef get_Schema_Type_Error_Loop(Severity severity,
      Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.type.error.loop",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_TypeAlreadyDefined(Severity severity,
      Object arg0) {
    return new UserMessageRefXML(severity, "schema.typeAlreadyDefined",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  public static UserMessageRef get_Schema_TypeNotFound(Severity severity,
      Object arg0, Object arg1) {
    return new UserMessageRefXML(severity, "schema.typeNotFound",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The searchMode.unoptimized.reason and searchMode.unsearchable.reason keys carry no arguments.
   * Their text never depends on the node being reported.
   */
  public static UserMessageRef get_SearchMode_Unoptimized_Reason_ChildDataset(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.childDataset",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_FunctionComplex(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.functionComplex",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_History(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.history",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_Ina(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchMode.unoptimized.reason.ina",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unoptimized_Reason_LinkedField_Association(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unoptimized.reason.linkedField.association",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The unsearchable reasons are distinct keys from the unoptimized reasons above. Each has its
   * own bundle entry, even where names such as "complex" and "functionComplex" look alike.
   */
  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Complex(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.complex",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Default(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.default",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Disabled(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.disabled",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Encrypted(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.encrypted",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchMode_Unsearchable_Reason_Select(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchMode.unsearchable.reason.select",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Each search strategy type shown here (association, boolean, date, decimal, integer) has both a
   * label key and a description key, and neither takes arguments.
   */
  public static UserMessageRef get_SearchStrategies_Association_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.association.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Association_Label(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.association.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Boolean_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.boolean.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Boolean_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.boolean.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Date_Description(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.date.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Date_Label(Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.date.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Decimal_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.decimal.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Decimal_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.decimal.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * This key lives under searchStrategies.documentation rather than under a type, and takes no
   * arguments.
   */
  public static UserMessageRef get_SearchStrategies_Documentation_Short_Void(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.documentation.short.void",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Both notSortablePrimaryKey keys take two arguments. They differ only in the last key segment,
   * "constraint" versus "setup".
   */
  public static UserMessageRef get_SearchStrategies_Error_NotSortablePrimaryKey_Constraint(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.notSortablePrimaryKey.constraint",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Error_NotSortablePrimaryKey_Setup(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.notSortablePrimaryKey.setup",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * This is the only parameter error here with no arguments, so its message cannot echo the
   * offending value.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Levenshtein_PrefixLength(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.levenshtein.prefixLength",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * The ngram maxSize and minSize keys each take two arguments, placed at positions 0 and 1.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Ngram_MaxSize(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.ngram.maxSize",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Error_Parameters_Ngram_MinSize(
      Severity severity, Object arg0, Object arg1) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.ngram.minSize",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1 }, CLASS_LOADER);
  }

  /**
   * The tokenization key takes a single argument at position 0.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_Tokenization(
      Severity severity, Object arg0) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.tokenization",
        "com.valbenia.i18n.compilationMessages",
        new Object[] { arg0 }, CLASS_LOADER);
  }

  /**
   * The valueRange key takes three arguments, placed at positions 0, 1 and 2.
   */
  public static UserMessageRef get_SearchStrategies_Error_Parameters_ValueRange(
      Severity severity, Object arg0, Object arg1, Object arg2) {
    return new UserMessageRefXML(severity,
        "searchStrategies.error.parameters.valueRange",
        "com.valbenia.i18n.compilationMessages", new Object[] { arg0,
            arg1, arg2 }, CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Integer_Description(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.integer.description",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Integer_Label(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.integer.label",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Language names are plain keys under searchStrategies.languages with no arguments. Adding a
   * language means adding a key to the bundle alongside a matching method.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Arabic(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.languages.arabic",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Armenian(
      Severity severity) {
    return new UserMessageRefXML(severity,
        "searchStrategies.languages.armenian",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Basque(
      Severity severity) {
    return new UserMessageRefXML(severity, "searchStrategies.languages.basque",
        "com.valbenia.i18n.compilationMessages", new Object[] {},
        CLASS_LOADER);
  }

  /**
   * Messages without arguments pass an empty array rather than null. Every ref built here
   * therefore carries a non-null params array. Its length equals the number of parameters after
   * severity, which ranges from 0 here to 3 for the uniqueness constraint message.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Brazilian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.brazilian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Bulgarian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.bulgarian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Catalan(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.catalan","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Chinese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.chinese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Czech(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.czech","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Danish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.danish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Dutch(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.dutch","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_English(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.english","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only languages entry that takes an argument, and arg1 is stored as the single element of
   * params. The array is built unconditionally, so a null arg1 becomes a null element rather than
   * an empty array.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Error_DoesNotExist(Severity severity, Object arg1)
  {
    Object[] params=new Object[]{arg1};
    return new UserMessageRefXML(severity,"searchStrategies.languages.error.doesNotExist","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Finnish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.finnish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_French(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.french","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Galician(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.galician","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_German(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.german","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Greek(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.greek","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Hindi(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.hindi","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Hungarian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.hungarian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Indonesian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.indonesian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Irish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.irish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Italian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.italian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Japanese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.japanese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Latvian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.latvian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Lithuanian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.lithuanian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Norwegian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.norwegian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Persian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.persian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Portuguese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.portuguese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Romanian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.romanian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Russian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.russian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Sorani(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.sorani","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Spanish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.spanish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Swedish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.swedish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Thai(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.thai","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Turkish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.turkish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Key "searchStrategies.languages.void" is distinct from "searchStrategies.void.description"
   * used further down. The two methods return refs to different keys and are not interchangeable.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Void(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.void","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Locale_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.locale.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Locale_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.locale.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Long_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.long.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Long_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.long.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The method name keeps the key segment "URI" fully in capitals, while the other segments only
   * have their first letter raised. Only the literal key string is passed to UserMessageRefXML,
   * never the method name.
   */
  public static UserMessageRef get_SearchStrategies_String_URI_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.URI.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_URI_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.URI.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Code_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.code.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Code_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.code.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Color_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.color.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Color_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.color.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Doublemetaphone_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.doublemetaphone.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Doublemetaphone_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.doublemetaphone.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Email_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.email.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Email_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.email.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Html_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.html.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Html_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.html.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Jarowinkler_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.jarowinkler.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Jarowinkler_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.jarowinkler.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Levenshtein_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.levenshtein.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Levenshtein_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.levenshtein.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Name_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.name.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Name_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.name.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Ngram_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.ngram.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Ngram_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.ngram.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Two positional arguments: arg1 becomes params[0] and arg2 becomes params[1]. Callers must keep
   * that order, because nothing but position records which value is which.
   */
  public static UserMessageRef get_SearchStrategies_String_NotConfiguredField(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"searchStrategies.string.notConfiguredField","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Resource_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.resource.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Resource_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.resource.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Soundex_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.soundex.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Soundex_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.soundex.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Text_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.text.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Text_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.text.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only three-argument message. arg1, arg2 and arg3 land at indexes 0, 1 and 2 of params, in
   * that order. All three are typed Object, so swapping them at a call site compiles and silently
   * swaps them in the stored array.
   */
  public static UserMessageRef get_SearchStrategies_String_UniquenessConstraint(Severity severity, Object arg1, Object arg2, Object arg3)
  {
    Object[] params=new Object[]{arg1,arg2,arg3};
    return new UserMessageRefXML(severity,"searchStrategies.string.uniquenessConstraint","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Same two-slot layout as the other two-argument messages. For example,
   * get_SearchStrategies_Type_Error(sev, a, b) yields key "searchStrategies.type.error" with
   * params {a, b}.
   */
  public static UserMessageRef get_SearchStrategies_Type_Error(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"searchStrategies.type.error","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Unoptimized_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.unoptimized.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Unoptimized_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.unoptimized.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Void_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.void.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only key outside the searchStrategies prefix. It still names the same bundle and the same
   * loader as every other method here.
   */
  public static UserMessageRef get_Select_ConstraintPredicate_ErrorMessage(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"select.constraintPredicate.errorMessage","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_Service_AccessData_Description(Severity severity)
  {
    // Messages without arguments still pass an array: an empty one, created on each call.
    Object[] ps = {  };
    // The key and the bundle name are plain string literals, so a misspelt key still compiles and
    // only fails when the message is looked up. Every method repeats the same bundle name, so
    // changing it in one method moves only that message.
    return new UserMessageRefXML(severity, "service.accessData.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_AccessData_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.accessData.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_CSV_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.exportTable.CSV.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_XML_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.exportTable.XML.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ExportTable_Description(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "service.exportTable.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Failure messages use the other constructor, where the Throwable takes the place of the
   * severity, so the caller picks no severity. Arguments are passed by position: service first,
   * then description.
   */
  public static UserMessageRef get_Service_Failure(Throwable exception, Object service, Object description)
  {
    Object[] ps = { service, description };
    return new UserMessageRefXML("service.failure", exception, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_CSV_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.CSV.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_CSV_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.CSV.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_XML_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.XML.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_ImportTable_XML_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.importTable.XML.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MassDelete_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.massDelete.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MassDelete_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.massDelete.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Merge_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.merge.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Merge_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.merge.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MergeView_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.mergeView.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_MergeView_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.mergeView.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Same parameter list as get_Service_Method_SignatureInvalid and only the key differs, so
   * calling the wrong one is not caught by the compiler.
   */
  public static UserMessageRef get_Service_Method_SignatureConflict(Severity severity, Object method, Object service, Object expectedName, Object expectedMethodSignature)
  {
    // The arguments are passed in this order: method, service, expected name, expected method
    // signature. All four are Object, so swapped arguments compile but land in the wrong
    // positions.
    Object[] ps = { method, service, expectedName, expectedMethodSignature };
    return new UserMessageRefXML(severity, "service.method.signatureConflict", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Method_SignatureInvalid(Severity severity, Object method, Object service, Object expectedName, Object expectedMethodSignature)
  {
    Object[] ps = { method, service, expectedName, expectedMethodSignature };
    return new UserMessageRefXML(severity, "service.method.signatureInvalid", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_OptimizeAndRefactor_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.optimizeAndRefactor.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_OptimizeAndRefactor_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.optimizeAndRefactor.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * This is the only service description that takes an argument, the dataspace name. Its label
   * counterpart takes none.
   */
  public static UserMessageRef get_Service_RefreshReplicas_Description(Severity severity, Object dataspaceName)
  {
    Object[] ps = { dataspaceName };
    return new UserMessageRefXML(severity, "service.refreshReplicas.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_RefreshReplicas_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.refreshReplicas.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_SelectDataspace_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.selectDataspace.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_SelectDataspace_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.selectDataspace.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Validation_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.validation.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Validation_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.validation.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Workflow_Description(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.workflow.description", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Service_Workflow_Label(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "service.workflow.label", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_Add_NotNull(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "sqlChecker.column.add.notNull", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The column messages in this group take the table name first and the column name second. Later
   * arguments, such as the constraint name or the size, follow after those two.
   */
  public static UserMessageRef get_SqlChecker_Column_AlreadyCreated(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.alreadyCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_AlreadyExistsInDatabase(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.alreadyExistsInDatabase", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The constraint name is the third argument, after the table and the column.
   */
  public static UserMessageRef get_SqlChecker_Column_Constraint_AlreadyDefined(Severity severity, Object tableName, Object columnName, Object constraintName)
  {
    Object[] ps = { tableName, columnName, constraintName };
    return new UserMessageRefXML(severity, "sqlChecker.column.constraint.alreadyDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_DuplicateValues(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.duplicateValues", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The size comes third, after the table and the column.
   */
  public static UserMessageRef get_SqlChecker_Column_Modify_TooLong(Severity severity, Object tableName, Object columnName, Object size)
  {
    Object[] ps = { tableName, columnName, size };
    return new UserMessageRefXML(severity, "sqlChecker.column.modify.tooLong", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Unlike the neighbouring column messages, this one takes only the column name, with no table
   * name.
   */
  public static UserMessageRef get_SqlChecker_Column_Modify_Type_Error(Severity severity, Object columnName)
  {
    Object[] ps = { columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.modify.type.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Column_NotDefined(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.column.notDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The second parameter is named column, not columnName, but it holds the same position as in the
   * other column messages.
   */
  public static UserMessageRef get_SqlChecker_Column_NullValues(Severity severity, Object tableName, Object column)
  {
    Object[] ps = { tableName, column };
    return new UserMessageRefXML(severity, "sqlChecker.column.nullValues", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_AlreadyCreated(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The argument order is index, table, column, then the existing indexes. This is the only index
   * message with more than one argument.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns(Severity severity, Object index, Object table, Object column, Object indexes)
  {
    Object[] ps = { index, table, column, indexes };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The key is the alreadyIndexesColumns key with ".subMessage." appended. It takes no arguments
   * and is built on its own, apart from the parent message.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_CreatedByPreviousOperation(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns.subMessage.createdByPreviousOperation", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Sibling sub-message under the same parent key, with no arguments.
   */
  public static UserMessageRef get_SqlChecker_Index_AlreadyIndexesColumns_SubMessage_InDB(Severity severity)
  {
    Object[] ps = { };
    return new UserMessageRefXML(severity, "sqlChecker.index.alreadyIndexesColumns.subMessage.inDB", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_DoesNotExistAndNotCreated(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.doesNotExistAndNotCreated", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_ExistsButDestroyed(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.existsButDestroyed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Index_ExistsButNotDestroyed(Severity severity, Object indexName)
  {
    Object[] ps = { indexName };
    return new UserMessageRefXML(severity, "sqlChecker.index.existsButNotDestroyed", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_PrimaryKey_NamingPolicy_Error(Severity severity, Object tableName, Object columnName)
  {
    Object[] ps = { tableName, columnName };
    return new UserMessageRefXML(severity, "sqlChecker.primaryKey.namingPolicy.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_PrimaryKey_NotDefined(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.primaryKey.notDefined", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_AlreadyExists(Severity severity, Object sequenceName)
  {
    Object[] ps = { sequenceName };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.alreadyExists", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_NotExists(Severity severity, Object sequenceName)
  {
    Object[] ps = { sequenceName };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.notExists", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Sequence_NotSupported(Severity severity)
  {
    Object[] ps = {  };
    return new UserMessageRefXML(severity, "sqlChecker.sequence.notSupported", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_AlreadyExist(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.alreadyExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_Create_Error(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.create.error", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_NotExist(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.notExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_SqlChecker_Table_TooManyColumns(Severity severity, Object tableName)
  {
    Object[] ps = { tableName };
    return new UserMessageRefXML(severity, "sqlChecker.table.tooManyColumns", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with an empty argument array, so only the exception is passed.
   */
  public static UserMessageRef get_StateVertex_Composite_EventFilterFailure(Throwable e)
  {
    Object[] ps = { };
    return new UserMessageRefXML("stateVertex.composite.eventFilterFailure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Same shape as the composite variant above, under a different key.
   */
  public static UserMessageRef get_StateVertex_EventFilterFailure(Throwable e)
  {
    Object[] ps = { };
    return new UserMessageRefXML("stateVertex.eventFilterFailure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TabularViews_TableColumn_DoesNotExist(Severity severity, Object column)
  {
    Object[] ps = { column };
    return new UserMessageRefXML(severity, "tabularViews.tableColumn.doesNotExist", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with one argument, the tag.
   */
  public static UserMessageRef get_Tag_Failure(Throwable e, Object tag)
  {
    Object[] ps = { tag };
    return new UserMessageRefXML("tag.failure", e, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * Throwable form with no arguments.
   */
  public static UserMessageRef get_TaggedPane_ResourceFailure(Throwable exception)
  {
    Object[] ps = { };
    return new UserMessageRefXML("taggedPane.resourceFailure", exception, "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The label comes before the value. The single-argument invalidPath variant below takes only the
   * value.
   */
  public static UserMessageRef get_TileViews_TileConfigurationWizardField_FieldHasInvalidPath(Severity severity, Object label, Object value)
  {
    Object[] ps = { label, value };
    return new UserMessageRefXML(severity, "tileViews.tileConfigurationWizardField.fieldHasInvalidPath", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TileViews_TileConfigurationWizardField_InvalidPath(Severity severity, Object value)
  {
    Object[] ps = { value };
    return new UserMessageRefXML(severity, "tileViews.tileConfigurationWizardField.invalidPath", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The offending value is passed as Object and is not formatted here.
   */
  public static UserMessageRef get_TileViews_TileDescriptionNbLines_IncorrectValue(Severity severity, Object tileDescriptionNbLines)
  {
    Object[] ps = { tileDescriptionNbLines };
    return new UserMessageRefXML(severity, "tileViews.tileDescriptionNbLines.incorrectValue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_TileViews_TileImageHeight_IncorrectValue(Severity severity, Object tileImageHeight)
  {
    Object[] ps = { tileImageHeight };
    return new UserMessageRefXML(severity, "tileViews.tileImageHeight.incorrectValue", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * The argument order is the class name, then the vertex.
   */
  public static UserMessageRef get_Transition_ClassUnknown(Severity severity, Object className, Object vertex)
  {
    Object[] ps = { className, vertex };
    return new UserMessageRefXML(severity, "transition.classUnknown", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Transition_Constant_StateNotFound(Severity severity, Object stateName)
  {
    Object[] ps = { stateName };
    return new UserMessageRefXML(severity, "transition.constant.stateNotFound", "com.valbenia.i18n.compilationMessages", ps, CLASS_LOADER);
  }

  /**
   * @param t The throwable corresponding to this user message.
   * @param detailedErrorMessage See {@code message.api.transition.nodeCompilationFailure.detailedErrorMessage}.
   * @param $shortDescriptionOfError See {@code message.api.transition.nodeCompilationFailure.shortDescriptionOfError}.
   * @return 
   *  <p>See {@code message.api.transition.nodeCompilationFailure}.</p>
   *  
   */
  public static UserMessageRef get_Transition_NodeCompilationFailure(Throwable t, final Object detailedErrorMessage, final Object $shortDescriptionOfError)
  {
    // This constructor takes no severity, and it puts the key first and the throwable second,
    // unlike the severity form that most getters use. The key and the bundle name are both
    // strings, so swapping them still compiles but names the wrong entry.
    return new UserMessageRefXML(
      "transition.nodeCompilationFailure"
      , t
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ detailedErrorMessage, $shortDescriptionOfError }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param nodePath See {@code message.api.transition.nodeNotDefined.NodePath}.
   * @return 
   *  <p>See {@code message.api.transition.nodeNotDefined}.</p>
   *  
   */
  public static UserMessageRef get_Transition_NodeNotDefined(Severity severity, final Object nodePath)
  {
    // The key is the Javadoc reference with the leading "message.api." removed. The method name is
    // the key with dots turned into underscores and each segment capitalized, so
    // "transition.nodeNotDefined" gives get_Transition_NodeNotDefined.
    return new UserMessageRefXML(
      severity
      , "transition.nodeNotDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ nodePath }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid.typeDatasetName}.
   * @param targetDataspaceKey See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid.targetDataspaceKey}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.dataspaceKey.invalid}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_DataspaceKey_Invalid(Severity severity, final Object typeDatasetName, final Object targetDataspaceKey)
  {
    // Arguments are passed by position only, so the array must keep the parameter order:
    // typeDatasetName at 0 and targetDataspaceKey at 1. Reordering the parameters without the
    // array, or the array without the parameters, swaps the values in the text.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.dataspaceKey.invalid"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, targetDataspaceKey }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.typeDatasetName}.
   * @param informationOrPath See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.informationOrPath}.
   * @param targetType See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory.targetType}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.targetDataspace.mandatory}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_TargetDataspace_Mandatory(Severity severity, final Object typeDatasetName, final Object informationOrPath, final Object targetType)
  {
    // This getter takes the same three values in the same order as the multipleDefinition getter.
    // Only the key tells the two messages apart.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.targetDataspace.mandatory"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, informationOrPath, targetType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.typeDatasetName}.
   * @param informationOrPath See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.informationOrPath}.
   * @param targetType See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition.targetType}.
   * @return 
   *  <p>See {@code message.api.type.TypeDatasetName.property.targetDataspace.multipleDefinition}.</p>
   *  
   */
  public static UserMessageRef get_Type_TypeDatasetName_Property_TargetDataspace_MultipleDefinition(Severity severity, final Object typeDatasetName, final Object informationOrPath, final Object targetType)
  {
    // This key differs from the mandatory getter only in its last segment. Both use the argument
    // order typeDatasetName at 0, informationOrPath at 1 and targetType at 2.
    return new UserMessageRefXML(
      severity
      , "type.TypeDatasetName.property.targetDataspace.multipleDefinition"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName, informationOrPath, targetType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param path See {@code message.api.type.adaptation.writeAccess.withFunction.path}.
   * @param type See {@code message.api.type.adaptation.writeAccess.withFunction.type}.
   * @return 
   *  <p>See {@code message.api.type.adaptation.writeAccess.withFunction}.</p>
   *  
   */
  public static UserMessageRef get_Type_Adaptation_WriteAccess_WithFunction(Severity severity, final Object path, final Object type)
  {
    return new UserMessageRefXML(
      severity
      , "type.adaptation.writeAccess.withFunction"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ path, type }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param defaultValue See {@code message.api.type.defaultValue.incompatible.defaultValue}.
   * @param type See {@code message.api.type.defaultValue.incompatible.type}.
   * @return 
   *  <p>See {@code message.api.type.defaultValue.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_DefaultValue_Incompatible(Severity severity, final Object defaultValue, final Object type)
  {
    // Each call builds a new message object; this class caches nothing.
    return new UserMessageRefXML(
      severity
      , "type.defaultValue.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ defaultValue, type }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeDatasetName See {@code message.api.type.disableValidation.incompatible.typeDatasetName}.
   * @return 
   *  <p>See {@code message.api.type.disableValidation.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_DisableValidation_Incompatible(Severity severity, final Object typeDatasetName)
  {
    return new UserMessageRefXML(
      severity
      , "type.disableValidation.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeDatasetName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param enumerationType See {@code message.api.type.enumeration.notSpecified.enumerationType}.
   * @return 
   *  <p>See {@code message.api.type.enumeration.notSpecified}.</p>
   *  
   */
  public static UserMessageRef get_Type_Enumeration_NotSpecified(Severity severity, final Object enumerationType)
  {
    return new UserMessageRefXML(
      severity
      , "type.enumeration.notSpecified"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ enumerationType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param formatStr See {@code message.api.type.format.incompatible.formatStr}.
   * @return 
   *  <p>See {@code message.api.type.format.incompatible}.</p>
   *  
   */
  public static UserMessageRef get_Type_Format_Incompatible(Severity severity, final Object formatStr)
  {
    return new UserMessageRefXML(
      severity
      , "type.format.incompatible"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ formatStr }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.minOccurs.greaterThanMaxOccurs}.</p>
   *  
   */
  public static UserMessageRef get_Type_MinOccurs_GreaterThanMaxOccurs(Severity severity)
  {
    // A message with no values still gets an empty array rather than null, so every getter passes
    // the same shape of argument list to the constructor.
    return new UserMessageRefXML(
      severity
      , "type.minOccurs.greaterThanMaxOccurs"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param itemValue See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType.itemValue}.
   * @param typeName See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType.typeName}.
   * @return 
   *  <p>See {@code message.api.type.nomenclature.itemValueNotCompatibleWithType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Nomenclature_ItemValueNotCompatibleWithType(Severity severity, final Object itemValue, final Object typeName)
  {
    // itemValue fills position 0 and typeName fills position 1.
    return new UserMessageRefXML(
      severity
      , "type.nomenclature.itemValueNotCompatibleWithType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ itemValue, typeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param sourceType See {@code message.api.type.outputConverter.formatInvalid.sourceType}.
   * @param targetType See {@code message.api.type.outputConverter.formatInvalid.targetType}.
   * @param formatStr See {@code message.api.type.outputConverter.formatInvalid.formatStr}.
   * @return 
   *  <p>See {@code message.api.type.outputConverter.formatInvalid}.</p>
   *  
   */
  public static UserMessageRef get_Type_OutputConverter_FormatInvalid(Severity severity, final Object sourceType, final Object targetType, final Object formatStr)
  {
    return new UserMessageRefXML(
      severity
      , "type.outputConverter.formatInvalid"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ sourceType, targetType, formatStr }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.primarykey.warning.minOccurs}.</p>
   *  
   */
  public static UserMessageRef get_Type_Primarykey_Warning_MinOccurs(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "type.primarykey.warning.minOccurs"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param id See {@code message.api.type.property.facets.notAllowedOnType.id}.
   * @return 
   *  <p>See {@code message.api.type.property.facets.notAllowedOnType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_Facets_NotAllowedOnType(Severity severity, final Object id)
  {
    // The facets variant takes only id, while property.notAllowedOnType also takes nodeName at
    // position 1.
    return new UserMessageRefXML(
      severity
      , "type.property.facets.notAllowedOnType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ id }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param id See {@code message.api.type.property.notAllowedOnType.id}.
   * @param nodeName See {@code message.api.type.property.notAllowedOnType.nodeName}.
   * @return 
   *  <p>See {@code message.api.type.property.notAllowedOnType}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_NotAllowedOnType(Severity severity, final Object id, final Object nodeName)
  {
    // id fills position 0 and nodeName fills position 1. The facets variant of this key has no
    // second value.
    return new UserMessageRefXML(
      severity
      , "type.property.notAllowedOnType"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ id, nodeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param privateUserDatas See {@code message.api.type.property.notDefinedByBean.privateUserDatas}.
   * @param nodeName See {@code message.api.type.property.notDefinedByBean.nodeName}.
   * @return 
   *  <p>See {@code message.api.type.property.notDefinedByBean}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_NotDefinedByBean(Severity severity, final Object privateUserDatas, final Object nodeName)
  {
    return new UserMessageRefXML(
      severity
      , "type.property.notDefinedByBean"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ privateUserDatas, nodeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.property.readAccess.beanPropertyNotReadable.typeName}.
   * @param beanPropertyName See {@code message.api.type.property.readAccess.beanPropertyNotReadable.beanPropertyName}.
   * @return 
   *  <p>See {@code message.api.type.property.readAccess.beanPropertyNotReadable}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_ReadAccess_BeanPropertyNotReadable(Severity severity, final Object typeName, final Object beanPropertyName)
  {
    // The read and write access getters take the same two values, typeName at 0 and
    // beanPropertyName at 1; only the key differs.
    return new UserMessageRefXML(
      severity
      , "type.property.readAccess.beanPropertyNotReadable"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName, beanPropertyName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.property.writeAccess.beanPropertyNotWritable.typeName}.
   * @param beanPropertyName See {@code message.api.type.property.writeAccess.beanPropertyNotWritable.beanPropertyName}.
   * @return 
   *  <p>See {@code message.api.type.property.writeAccess.beanPropertyNotWritable}.</p>
   *  
   */
  public static UserMessageRef get_Type_Property_WriteAccess_BeanPropertyNotWritable(Severity severity, final Object typeName, final Object beanPropertyName)
  {
    // This keeps the argument order of the read access getter: typeName, then beanPropertyName.
    return new UserMessageRefXML(
      severity
      , "type.property.writeAccess.beanPropertyNotWritable"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName, beanPropertyName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.type.resource.facetMissing}.</p>
   *  
   */
  public static UserMessageRef get_Type_Resource_FacetMissing(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "type.resource.facetMissing"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.select.maxOccurs.moreThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.select.maxOccurs.moreThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Select_MaxOccurs_MoreThan(Severity severity, final Object maxOccursEnumLength)
  {
    // The select and value variants of maxOccurs.moreThan take the same single value and differ
    // only in the key segment after "type.".
    return new UserMessageRefXML(
      severity
      , "type.select.maxOccurs.moreThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.select.minOccurs.lessThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.select.minOccurs.lessThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Select_MinOccurs_LessThan(Severity severity, final Object maxOccursEnumLength)
  {
    // The parameter is named maxOccursEnumLength here, as in the maxOccurs getters, and it fills
    // position 0 of the minOccurs.lessThan message.
    return new UserMessageRefXML(
      severity
      , "type.select.minOccurs.lessThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param value See {@code message.api.type.value.instanceNotList.value}.
   * @return 
   *  <p>See {@code message.api.type.value.instanceNotList}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_InstanceNotList(Severity severity, final Object value)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.instanceNotList"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ value }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.value.maxOccurs.moreThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.value.maxOccurs.moreThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_MaxOccurs_MoreThan(Severity severity, final Object maxOccursEnumLength)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.maxOccurs.moreThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param maxOccursEnumLength See {@code message.api.type.value.minOccurs.lessThan.maxOccursEnumLength}.
   * @return 
   *  <p>See {@code message.api.type.value.minOccurs.lessThan}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_MinOccurs_LessThan(Severity severity, final Object maxOccursEnumLength)
  {
    // This takes the same single value as the select variant of minOccurs.lessThan; only the
    // segment after "type." differs.
    return new UserMessageRefXML(
      severity
      , "type.value.minOccurs.lessThan"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ maxOccursEnumLength }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param typeName See {@code message.api.type.value.unexpectedError.typeName}.
   * @return 
   *  <p>See {@code message.api.type.value.unexpectedError}.</p>
   *  
   */
  public static UserMessageRef get_Type_Value_UnexpectedError(Severity severity, final Object typeName)
  {
    return new UserMessageRefXML(
      severity
      , "type.value.unexpectedError"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ typeName }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeAnyURI}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeAnyURI(Severity severity)
  {
    // The types.* getters take no values, and each key names one type; for example,
    // "types.TypeDate" gives get_Types_TypeDate.
    return new UserMessageRefXML(
      severity
      , "types.TypeAnyURI"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeBigDecimal}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeBigDecimal(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeBigDecimal"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeColor}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeColor(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeColor"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDatasetName}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDatasetName(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDatasetName"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDataspaceKey}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDataspaceKey(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDataspaceKey"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDate}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDate(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDate"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeDateTime}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeDateTime(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeDateTime"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeEmail}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeEmail(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeEmail"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeHTML}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeHTML(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeHTML"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeLocale}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeLocale(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeLocale"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeNmToken}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeNmToken(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeNmToken"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeNmTokens}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeNmTokens(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeNmTokens"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeOResource}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeOResource(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeOResource"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypePassword}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypePassword(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypePassword"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeString}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeString(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeString"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeText}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeText(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeText"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeTime}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeTime(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeTime"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.TypeXMLName}.</p>
   *  
   */
  public static UserMessageRef get_Types_TypeXMLName(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.TypeXMLName"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.Type_boolean}.</p>
   *  
   */
  public static UserMessageRef get_Types_Type_boolean(Severity severity)
  {
    // Only the first letter of each segment is capitalized, so "Type_boolean" keeps its lowercase
    // part from the key.
    return new UserMessageRefXML(
      severity
      , "types.Type_boolean"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.Type_int}.</p>
   *  
   */
  public static UserMessageRef get_Types_Type_int(Severity severity)
  {
    // As with the boolean getter, "Type_int" keeps its lowercase part, because the method name
    // copies the key segment after its first letter.
    return new UserMessageRefXML(
      severity
      , "types.Type_int"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param catPath See {@code message.api.types.uda.catalogPath.illegal.catPath}.
   * @return 
   *  <p>See {@code message.api.types.uda.catalogPath.illegal}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_CatalogPath_Illegal(Severity severity, final Object catPath)
  {
    // The illegal and missing catalog path messages each take one value, but the values differ:
    // the path itself here, the property name in the missing variant.
    return new UserMessageRefXML(
      severity
      , "types.uda.catalogPath.illegal"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ catPath }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param catalogPathProperty See {@code message.api.types.uda.catalogPath.missing.catalogPathProperty}.
   * @return 
   *  <p>See {@code message.api.types.uda.catalogPath.missing}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_CatalogPath_Missing(Severity severity, final Object catalogPathProperty)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.catalogPath.missing"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ catalogPathProperty }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param attrToAdd See {@code message.api.types.uda.missing.attribute.attrToAdd}.
   * @return 
   *  <p>See {@code message.api.types.uda.missing.attribute}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_Missing_Attribute(Severity severity, final Object attrToAdd)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.missing.attribute"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ attrToAdd }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.types.uda.supportedTypes}.</p>
   *  
   */
  public static UserMessageRef get_Types_Uda_SupportedTypes(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "types.uda.supportedTypes"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @return 
   *  <p>See {@code message.api.uiComponent.oneAspect.notDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_OneAspect_NotDefined(Severity severity)
  {
    return new UserMessageRefXML(
      severity
      , "uiComponent.oneAspect.notDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{  }
      , CLASS_LOADER
    );
  }

  /**
   * @param t The throwable corresponding to this user message.
   * @param paneFactoryClass See {@code message.api.uiComponent.paneInclusion.failure.paneFactoryClass}.
   * @return 
   *  <p>See {@code message.api.uiComponent.paneInclusion.failure}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_PaneInclusion_Failure(Throwable t, final Object paneFactoryClass)
  {
    // This uses the same throwable form as the transition failure getter: key, then throwable,
    // then bundle. The single pane factory class value goes at position 0.
    return new UserMessageRefXML(
      "uiComponent.paneInclusion.failure"
      , t
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ paneFactoryClass }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param componentType The UI component type.
   * @return 
   *  <p>See {@code message.api.uiComponent.type.notDate}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_Type_NotDate(Severity severity, final Object componentType)
  {
    // componentType is documented directly rather than by a bundle reference, unlike most
    // parameters in this class. It still fills position 0.
    return new UserMessageRefXML(
      severity
      , "uiComponent.type.notDate"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ componentType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param componentType The UI component type.
   * @return 
   *  <p>See {@code message.api.uiComponent.type.notSimple}.</p>
   *  
   */
  public static UserMessageRef get_UiComponent_Type_NotSimple(Severity severity, final Object componentType)
  {
    // This takes the same single componentType value as the notDate getter; only the last key
    // segment differs.
    return new UserMessageRefXML(
      severity
      , "uiComponent.type.notSimple"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ componentType }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.alreadyDefined.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.alreadyDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_AlreadyDefined(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.alreadyDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.hierarchy.alreadyDefined.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.hierarchy.alreadyDefined}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Hierarchy_AlreadyDefined(Severity severity, final Object node)
  {
    // The node value fills position 0, as it does for the plain alreadyDefined key; the two keys
    // differ only by the "hierarchy" segment.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.hierarchy.alreadyDefined"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.hierarchy.fk.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.hierarchy.fk}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Hierarchy_Fk(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.hierarchy.fk"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param baseOntologyClassName See {@code message.api.uiLabelRenderer.error.implement.baseOntologyClassName}.
   * @param nameProperty See {@code message.api.uiLabelRenderer.error.implement.nameProperty}.
   * @param productProperty See {@code message.api.uiLabelRenderer.error.implement.productProperty}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.implement}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_Implement(Severity severity, final Object baseOntologyClassName, final Object nameProperty, final Object productProperty)
  {
    // The three values sit at positions 0, 1 and 2: base ontology class name, name property,
    // product property.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.implement"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ baseOntologyClassName, nameProperty, productProperty }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.complex.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.complex}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Complex(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.complex"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.cyclic"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.table.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.cyclic.table}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Cyclic_Table(Severity severity, final Object node)
  {
    // "…cyclic" and "…cyclic.table" are distinct keys. The table variant has one extra segment in
    // both the key and the method name.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.cyclic.table"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.does.not.exist.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.does.not.exist}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Does_Not_Exist(Severity severity, final Object node)
  {
    // Each dotted word of the key becomes its own capitalized part of the method name, so
    // "node.does.not.exist" gives Node_Does_Not_Exist.
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.does.not.exist"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }

  /**
   * @param severity The severity of this user message.
   * @param node See {@code message.api.uiLabelRenderer.error.invalidPath.node.list.node}.
   * @return 
   *  <p>See {@code message.api.uiLabelRenderer.error.invalidPath.node.list}.</p>
   *  
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_List(Severity severity, final Object node)
  {
    return new UserMessageRefXML(
      severity
      , "uiLabelRenderer.error.invalidPath.node.list"
      , "com.valbenia.i18n.compilationMessages"
      , new Object[]{ node }
      , CLASS_LOADER
    );
  }



  /**
   * Message for code 'uiLabelRenderer.error.invalidPath.node.non.sortable.strategies'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Error_InvalidPath_Node_Non_Sortable_Strategies
    (final Severity userMessageSeverity
    ,final Object pathExpressions
    ,final Object sortStrategies
    )
  {
    // The array carries positions, not names. Both parameters are typed Object, so swapping
    // pathExpressions and sortStrategies here would compile and silently swap them in the built
    // message. Keep the array in parameter order.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.error.invalidPath.node.non.sortable.strategies",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       pathExpressions,
       sortStrategies
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uiLabelRenderer.error.no.path.expression'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Error_No_Path_Expression
    (final Severity userMessageSeverity
    )
  {
    // The bundle base name is repeated as a literal in every factory and starts with a lower-case
    // letter, unlike this class's name. Moving or renaming the bundle means editing every
    // occurrence. Messages with no values get an empty array rather than null.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.error.no.path.expression",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uiLabelRenderer.warning.defaultLabel.ignored'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_UiLabelRenderer_Warning_DefaultLabel_Ignored
    (final Severity userMessageSeverity
    )
  {
    // Severity comes from the caller even though the code names a warning. Nothing here forces a
    // warning level, so the caller decides how this message is classed.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uiLabelRenderer.warning.defaultLabel.ignored",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.anyUpdate.cannotUpdateVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_AnyUpdate_CannotUpdateVersion
    (final Severity userMessageSeverity
    ,final Object versionField
    )
  {
    // A new reference is built on every call and nothing is cached. Two calls with equal arguments
    // give two distinct objects.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.anyUpdate.cannotUpdateVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       versionField
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.archive.generate'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Archive_Generate
    (final Severity userMessageSeverity
    ,final Object path
    )
  {
    // path is stored as supplied. No null or type check is made here, so any object, null
    // included, ends up in the array.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.archive.generate",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       path
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createBranch.cannotPerformSinceAlreadyDefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateBranch_CannotPerformSinceAlreadyDefined
    (final Severity userMessageSeverity
    ,final Object branchName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createBranch.cannotPerformSinceAlreadyDefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       branchName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createBranch.cannotPerformSinceUnderVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateBranch_CannotPerformSinceUnderVersion
    (final Severity userMessageSeverity
    )
  {
    // No values are passed. Unlike the AlreadyDefined variant, which takes branchName, this
    // message has nothing from the caller to show.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createBranch.cannotPerformSinceUnderVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createVersion.cannotPerformSinceAlreadyDefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateVersion_CannotPerformSinceAlreadyDefined
    (final Severity userMessageSeverity
    ,final Object versionName
    )
  {
    // versionName is the only value, so it takes the first and only position. This mirrors the
    // branch variant, which takes branchName.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createVersion.cannotPerformSinceAlreadyDefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       versionName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.createVersion.cannotPerformSinceUnderVersion'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_CreateVersion_CannotPerformSinceUnderVersion
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.createVersion.cannotPerformSinceUnderVersion",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.endUserMerge'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_EndUserMerge
    (final Severity userMessageSeverity
    )
  {
    // No values here. The sub-code under 'uow.endUserMerge' takes two, so the two factories are
    // not interchangeable at call sites.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.endUserMerge",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.endUserMerge.cannotCreateOccurrenceSinceParentNotMerged'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_EndUserMerge_CannotCreateOccurrenceSinceParentNotMerged
    (final Severity userMessageSeverity
    ,final Object occurrenceParentXpath
    ,final Object occurrence
    )
  {
    // occurrenceParentXpath comes first and occurrence second. As with every two-value factory
    // here, only position distinguishes them.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.endUserMerge.cannotCreateOccurrenceSinceParentNotMerged",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       occurrenceParentXpath,
       occurrence
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.export.error'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Export_Error
    (final Severity userMessageSeverity
    ,final Object tablePath
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.export.error",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tablePath
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.home.locked'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Home_Locked
    (final Severity userMessageSeverity
    ,final Object homeId
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.home.locked",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       homeId
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.import.error'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Import_Error
    (final Severity userMessageSeverity
    ,final Object tablePath
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.import.error",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tablePath
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.isPrivilegeToModifyHomesTable'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_IsPrivilegeToModifyHomesTable
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.isPrivilegeToModifyHomesTable",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.massUpdate.permissionRestriction'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_MassUpdate_PermissionRestriction
    (final Severity userMessageSeverity
    ,final Object fieldName
    ,final Object fieldNewValue
    )
  {
    // fieldName precedes fieldNewValue. The new value is passed as the raw object and is not
    // converted to text in this method.
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.massUpdate.permissionRestriction",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldName,
       fieldNewValue
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.repository.adaptation.rights.owner.forbidden'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Repository_Adaptation_Rights_Owner_Forbidden
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.repository.adaptation.rights.owner.forbidden",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceEditionDelete'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceEditionDelete
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceEditionDelete",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceInherit'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceInherit
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceInherit",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotPerformSinceOcculting'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotPerformSinceOcculting
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotPerformSinceOcculting",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.cannotUpdatePrimaryKeyField'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_CannotUpdatePrimaryKeyField
    (final Severity userMessageSeverity
    ,final Object path
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.cannotUpdatePrimaryKeyField",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       path
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatConsecutiveSpaces'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatConsecutiveSpaces
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatConsecutiveSpaces",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatEmpty'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatEmpty
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatEmpty",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatNotSpaceChar'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatNotSpaceChar
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatNotSpaceChar",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.update.stringPrimaryKeyDefaultFormatNotTrimmed'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Update_StringPrimaryKeyDefaultFormatNotTrimmed
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.update.stringPrimaryKeyDefaultFormatNotTrimmed",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'uow.zipslip.attack'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Uow_Zipslip_Attack
    (final Severity userMessageSeverity
    ,final Object entryName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "uow.zipslip.attack",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       entryName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.aborted.failure', built from a throwable.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Aborted_Failure
    (final Throwable throwable
    )
  {
    // This is the only factory here without a Severity parameter. It uses the constructor that
    // takes the code first and the throwable second, ahead of the bundle name. The argument array
    // is empty, so the throwable is the only input besides the code. It is passed through without
    // a null check.
    return new UserMessageRefXML(
      "validation.aborted.failure",
      throwable,
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.block.home.used'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Block_Home_Used
    (final Severity userMessageSeverity
    ,final Object homeId
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.block.home.used",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       homeId
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.block.instance.used'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Block_Instance_Used
    (final Severity userMessageSeverity
    ,final Object nodeSpace
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.block.instance.used",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       nodeSpace
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.constraint.messages.threshold.reached.errors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Constraint_Messages_Threshold_Reached_Errors
    (final Severity userMessageSeverity
    ,final Object handlerName
    ,final Object errorsThreshold
    )
  {
    // The same errorsThreshold as in get_Validation_Messages_Threshold_Reached_Errors, but here it
    // sits second, after handlerName. Callers switching between the two factories must not assume
    // the same position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.constraint.messages.threshold.reached.errors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName,
       errorsThreshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.messages.threshold.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Messages_Threshold_Invalid
    (final Severity userMessageSeverity
    ,final Object threshold
    )
  {
    // No range check is made here. The threshold is stored exactly as the caller supplies it,
    // whatever its type.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.messages.threshold.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       threshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.messages.threshold.reached.errors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Messages_Threshold_Reached_Errors
    (final Severity userMessageSeverity
    ,final Object errorsThreshold
    )
  {
    // errorsThreshold is the only value here, so it sits first. Compare the constraint variant,
    // where it is second.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.messages.threshold.reached.errors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errorsThreshold
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.execution.error.unknown'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Execution_Error_Unknown
    (final Severity userMessageSeverity
    ,final Object handlerName
    )
  {
    // handlerName is the only value. The same single-argument layout is used by
    // get_Validation_Rule_Invalid_UnknownCause, which differs only in the code.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.execution.error.unknown",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object checkedFieldNames
    )
  {
    // checkedFieldNames is passed as one object, not spread into the array. A collection of names
    // therefore fills a single position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       checkedFieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.invalid.unknownCause'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Invalid_UnknownCause
    (final Severity userMessageSeverity
    ,final Object handlerName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.invalid.unknownCause",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       handlerName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object fieldNames
    )
  {
    // fieldNames fills one position even if it holds several names. The array always has exactly
    // one element here.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Invalid
    (final Severity userMessageSeverity
    ,final Object message
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       message
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.message.undefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Message_Undefined
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.message.undefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.notTableOccurrenceNode'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_NotTableOccurrenceNode
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.notTableOccurrenceNode",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.predicate.field.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Predicate_Field_Invalid
    (final Severity userMessageSeverity
    ,final Object fieldNames
    )
  {
    // The same one-value layout as the message-field factory, under a predicate code. Only the
    // code string separates them.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.predicate.field.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       fieldNames
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.rule.predicate.undefined'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Rule_Predicate_Undefined
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.rule.predicate.undefined",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.fullyValidated'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_FullyValidated
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.fullyValidated",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasFatalErrors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasFatalErrors
    (final Severity userMessageSeverity
    )
  {
    // As with the other status-helper factories, the severity is the caller's. The code alone does
    // not fix the level, even for fatal errors.
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasFatalErrors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasNotBeenValidatedYet'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasNotBeenValidatedYet
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasNotBeenValidatedYet",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasObsoleteElements'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasObsoleteElements
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasObsoleteElements",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasSomeIncrementalValidationToPerform'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasSomeIncrementalValidationToPerform
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasSomeIncrementalValidationToPerform",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.hasUnknownConstraints'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_HasUnknownConstraints
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.hasUnknownConstraints",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.isNotConcernedByIncrementalValidation'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_IsNotConcernedByIncrementalValidation
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.isNotConcernedByIncrementalValidation",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.notFullyValidated'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_NotFullyValidated
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.notFullyValidated",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'validation.status.helper.partiallyValidated'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Validation_Status_Helper_PartiallyValidated
    (final Severity userMessageSeverity
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "validation.status.helper.partiallyValidated",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'view.doesNotExist'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_View_DoesNotExist
    (final Severity userMessageSeverity
    ,final Object viewName
    )
  {
    // Takes viewName like get_Views_Schema_NotLoadedOrUnknown. The argument layout is the same,
    // and only the code chosen changes the message.
    return new UserMessageRefXML(
      userMessageSeverity,
      "view.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       viewName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.schema.hasError'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Schema_HasError
    (final Severity userMessageSeverity
    ,final Object errors
    )
  {
    // errors is a single object occupying one position, whatever it contains.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.schema.hasError",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errors
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.schema.notLoadedOrUnknown'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Schema_NotLoadedOrUnknown
    (final Severity userMessageSeverity
    ,final Object viewName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.schema.notLoadedOrUnknown",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       viewName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.constraint.error.publicationName.alreadyExists'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_Constraint_Error_PublicationName_AlreadyExists
    (final Severity userMessageSeverity
    ,final Object publicationName
    )
  {
    // publicationName is the only value and is stored as supplied, without any check for null or
    // blank.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.constraint.error.publicationName.alreadyExists",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       publicationName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.doesNotExist'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_DoesNotExist
    (final Severity userMessageSeverity
    ,final Object tableName
    )
  {
    // The same tableName layout as get_Views_Table_NotTable. Picking the wrong factory still
    // compiles, since only the code differs.
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.doesNotExist",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tableName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'views.table.notTable'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Views_Table_NotTable
    (final Severity userMessageSeverity
    ,final Object tableName
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "views.table.notTable",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       tableName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parameterDuplicate'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParameterDuplicate
    (final Severity userMessageSeverity
    ,final Object parameterName
    ,final Object extensionName
    )
  {
    // parameterName comes before extensionName. Reversing them would still compile because both
    // are Object.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parameterDuplicate",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parameterName,
       extensionName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parentInError'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParentInError
    (final Severity userMessageSeverity
    ,final Object parent
    )
  {
    // parent is the only value. get_Workflow_Service_Extension_ParentNotFound has the same layout
    // with a different code.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parentInError",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parent
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.extension.parentNotFound'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Extension_ParentNotFound
    (final Severity userMessageSeverity
    ,final Object parent
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.extension.parentNotFound",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       parent
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.schema.compilationErrors'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Schema_CompilationErrors
    (final Severity userMessageSeverity
    ,final Object wfServices
    )
  {
    // wfServices is passed as one object and fills a single position.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.schema.compilationErrors",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       wfServices
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'workflow.service.schema.serviceNotFound'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Workflow_Service_Schema_ServiceNotFound
    (final Severity userMessageSeverity
    ,final Object serviceName
    ,final Object packageName
    )
  {
    // serviceName comes before packageName. Keep this order in step with the parameter list.
    return new UserMessageRefXML(
      userMessageSeverity,
      "workflow.service.schema.serviceNotFound",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       serviceName,
       packageName
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.formula.incompatible.'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Formula_Incompatible
    (final Severity userMessageSeverity
    ,final Object expectedType
    ,final Object foundType
    )
  {
    // The code string ends in a dot and is passed exactly as written. Nothing here trims or
    // normalises it, so it must stay identical to the bundle key, trailing dot included.
    // expectedType goes first and foundType second. Both are typed Object, so only this order
    // tells them apart.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.formula.incompatible.",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       expectedType,
       foundType
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.formula.invalid'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Formula_Invalid
    (final Severity userMessageSeverity
    ,final Object errorMessage
    )
  {
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.formula.invalid",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       errorMessage
       },
      CLASS_LOADER);
  }


  /**
   * Message for code 'xpath.literal.incompatible.type'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_Literal_Incompatible_Type
    (final Severity userMessageSeverity
    ,final Object expectedType
    ,final Object literal
    )
  {
    // expectedType is first, as in get_Xpath_Formula_Incompatible, but the second value here is
    // the literal rather than a found type.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.literal.incompatible.type",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       expectedType,
       literal
       },
      CLASS_LOADER);
  }



  /**
   * Message for code 'xpath.validationSearch.forbidden'.
   * 
   * @return
   *   a predefined message reference.
   * 
   */
  public static UserMessageRef get_Xpath_ValidationSearch_Forbidden
    (final Severity userMessageSeverity
    ,final Object stringExpression
    )
  {
    // stringExpression is stored as supplied, with no null or type check.
    return new UserMessageRefXML(
      userMessageSeverity,
      "xpath.validationSearch.forbidden",
      "com.valbenia.i18n.compilationMessages",
      new Object[]
       {
       stringExpression
       },
      CLASS_LOADER);
  }
    
    
  }
