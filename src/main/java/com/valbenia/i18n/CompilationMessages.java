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
    
    
  }
