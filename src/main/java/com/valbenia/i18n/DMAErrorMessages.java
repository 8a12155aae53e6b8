/*
 * Packages error messages as UserMessageRef objects, with one public key constant and one static
 * factory per message. Each factory copies its parameters, in call order, into a new Object array
 * sized to its parameter count. It then constructs a UserMessageRefXML from Severity.ERROR, its
 * key, BASE_NAME, that array and CLASS_LOADER. BASE_NAME and CLASS_LOADER are the only state the
 * factories share, and both are fixed once the class is initialized, so calls need no particular
 * order. Each call returns a new object.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Declared final and holding only static members, so it is used solely through its static fields
 * and factories; no factory reads or writes instance state.
 */
@EBXInternalAPI
public final class DMAErrorMessages {

    /**
     * Base name passed with every key to every UserMessageRefXML; its package prefix matches this
     * class's own package. As a compile-time constant String it is inlined into any caller that
     * refers to it, so changing its text needs those callers recompiled too.
     */
    public static final String BASE_NAME = "com.valbenia.i18n.dmaErrorMessages";

    /**
     * Obtained once, during class initialization, from this class itself and then reused by every
     * factory. Unlike the String fields it is not a compile-time constant, so callers that read it
     * get the value computed at run time rather than an inlined copy.
     */
    public static final ClassLoader CLASS_LOADER = DMAErrorMessages.class.getClassLoader();

    /**
     * Each key constant below is a compile-time constant String. A caller that names one gets the
     * literal copied in when it is compiled, so editing a key's text here without rebuilding such
     * callers leaves them with the old text. The matching get_ factory further down passes the
     * same constant unchanged.
     */
    public  static final String PDma_Association_Toolbar_Unknown = "dma.association.toolbar.unknown";

    /**
     * External and Internal xpathLink keys mirror each other segment for segment and differ only
     * in the external or internal segment.
     */
    public  static final String PDma_Association_XpathLink_External_Predicate_Invalid = "dma.association.xpathLink.external.predicate.invalid";

    public  static final String PDma_Association_XpathLink_External_Predicate_Mandatory = "dma.association.xpathLink.external.predicate.mandatory";

    public  static final String PDma_Association_XpathLink_External_Table_Mandatory = "dma.association.xpathLink.external.table.mandatory";

    public  static final String PDma_Association_XpathLink_Internal_Predicate_Invalid = "dma.association.xpathLink.internal.predicate.invalid";

    public  static final String PDma_Association_XpathLink_Internal_Predicate_Mandatory = "dma.association.xpathLink.internal.predicate.mandatory";

    public  static final String PDma_Association_XpathLink_Internal_Table_Mandatory = "dma.association.xpathLink.internal.table.mandatory";

    /**
     * Seven keys share the autoIncrement.restriction prefix, and each is used by a factory that
     * takes no values.
     */
    public  static final String PDma_AutoIncrement_Restriction_CheckNullInput = "dma.autoIncrement.restriction.checkNullInput";

    public  static final String PDma_AutoIncrement_Restriction_ComputationRule = "dma.autoIncrement.restriction.computationRule";

    public  static final String PDma_AutoIncrement_Restriction_DefaultValue = "dma.autoIncrement.restriction.defaultValue";

    public  static final String PDma_AutoIncrement_Restriction_Function = "dma.autoIncrement.restriction.function";

    public  static final String PDma_AutoIncrement_Restriction_Ina = "dma.autoIncrement.restriction.ina";

    public  static final String PDma_AutoIncrement_Restriction_List = "dma.autoIncrement.restriction.list";

    public  static final String PDma_AutoIncrement_Restriction_NotWritable = "dma.autoIncrement.restriction.notWritable";

    public  static final String PDma_Configuration_LocationForSources_Undefined = "dma.configuration.locationForSources.undefined";

    public  static final String PDma_Constraint_CheckValue_InvalidPath = "dma.constraint.checkValue.invalidPath";

    public  static final String PDma_Constraint_CheckValue_PathToList = "dma.constraint.checkValue.pathToList";

    public  static final String PDma_Constraint_OsdAccess_Invalid_Table = "dma.constraint.osdAccess.invalid.table";

    public  static final String PDma_CreateElement_Computed_InvalidType = "dma.createElement.computed.invalidType";

    public  static final String PDma_CreateElement_PrimaryKey_UnsupportedType = "dma.createElement.primaryKey.unsupportedType";

    public  static final String PDma_CreateElement_TypeDeleted = "dma.createElement.typeDeleted";

    public  static final String PDma_CreateModelInstance_AdaptationExist = "dma.createModelInstance.adaptationExist";

    public  static final String PDma_CreateNode_NameNotUnique = "dma.createNode.nameNotUnique";

    public  static final String PDma_CreateNodeRef_NameNotUnique = "dma.createNodeRef.nameNotUnique";

    public  static final String PDma_DataModelExtension_SevereError = "dma.dataModelExtension.severeError";

    public  static final String PDma_DefaultView_Association_View_NotExist = "dma.defaultView.association.view.notExist";

    public  static final String PDma_DefaultView_Association_Xpath_View_NotAllowed = "dma.defaultView.association.xpath.view.notAllowed";

    public  static final String PDma_DefaultView_Widget_UibeanAlreadyDefined = "dma.defaultView.widget.uibeanAlreadyDefined";

    public  static final String PDma_DefaultView_Widget_ViewForAdvancedSelection_NotExist = "dma.defaultView.widget.viewForAdvancedSelection.notExist";

    public  static final String PDma_Element_XsUnique_Duplicated = "dma.element.xsUnique.duplicated";

    public  static final String PDma_Element_XsUnique_List_Element = "dma.element.xsUnique.list.element";

    /**
     * Keys under dma.errors carry an extra errors segment that the other keys lack; the factories
     * pass both forms through in the same way.
     */
    public  static final String PDma_Errors_Constraint_GreaterOrEqualThan = "dma.errors.constraint.greaterOrEqualThan";

    public  static final String PDma_Errors_Constraint_Layout_TableMissing = "dma.errors.constraint.layout.tableMissing";

    public  static final String PDma_Errors_Constraint_LessOrEqualThan = "dma.errors.constraint.lessOrEqualThan";

    public  static final String PDma_Errors_Constraint_MaxOccurs_WrongValue = "dma.errors.constraint.maxOccurs.wrongValue";

    public  static final String PDma_Errors_Constraint_Table_Embedded = "dma.errors.constraint.table.embedded";

    public  static final String PDma_Errors_Constraint_TypedValue = "dma.errors.constraint.typedValue";

    public  static final String PDma_Errors_Constraint_TypedValueWithSample = "dma.errors.constraint.typedValueWithSample";

    public  static final String PDma_Errors_Constraint_Uda_NoCatalog = "dma.errors.constraint.uda.noCatalog";

    public  static final String PDma_Errors_Constraint_Value_NotInteger = "dma.errors.constraint.value.notInteger";

    public  static final String PDma_Errors_Constraint_Value_NotPositive = "dma.errors.constraint.value.notPositive";

    public  static final String PDma_Errors_Constraint_Value_NotStrictlyPositive = "dma.errors.constraint.value.notStrictlyPositive";

    public  static final String PDma_Errors_Constraint_ValuesNotEquals = "dma.errors.constraint.valuesNotEquals";

    public  static final String PDma_Errors_ConstraintOnNull_Cardinality = "dma.errors.constraintOnNull.cardinality";

    public  static final String PDma_Errors_Facet_Oresource = "dma.errors.facet.oresource";

    /**
     * Input variants repeat the Uda catalog and Oresource facet keys with an extra input segment,
     * so they are distinct strings.
     */
    public  static final String PDma_Errors_Input_Constraint_Uda_NoCatalog = "dma.errors.input.constraint.uda.noCatalog";

    public  static final String PDma_Errors_Input_Facet_Oresource = "dma.errors.input.facet.oresource";

    public  static final String PDma_Errors_Select_MaxOccurs_Value_NotPositive = "dma.errors.select.maxOccurs.value.notPositive";

    public  static final String PDma_Errors_Select_Xpath_Undefined = "dma.errors.select.xpath.undefined";

    public  static final String PDma_ExternalType_NotExist = "dma.externalType.notExist";

    public  static final String PDma_Facet_Pattern_Invalid = "dma.facet.pattern.invalid";

    public  static final String PDma_GenerateModel_ValidationFailed_Text = "dma.generateModel.validationFailed.text";

    /**
     * Mid-key capitals, such as BlocksCommit here and String in the unlimited keys, are part of
     * the literal and are passed exactly as written.
     */
    public  static final String PDma_HistorizedMode_BlocksCommit_Disabled = "dma.historizedMode.BlocksCommit.disabled";

    public  static final String PDma_HistorizedMode_BlocksCommit_Disabled_IncludedElement = "dma.historizedMode.BlocksCommit.disabled.includedElement";

    public  static final String PDma_HistorizedMode_String_Unlimited = "dma.historizedMode.String.unlimited";

    public  static final String PDma_HistorizedMode_String_Unlimited_IncludedElement = "dma.historizedMode.String.unlimited.includedElement";

    public  static final String PDma_History_Profile_Unknown = "dma.history.profile.unknown";

    public  static final String PDma_ImportSchema_Archive_NoXSD = "dma.importSchema.archive.noXSD";

    public  static final String PDma_ImportSchema_ExtensionAndArchive = "dma.importSchema.extensionAndArchive";

    /**
     * Ends in file.Invalid with a capital I; the xml variant after it keeps the same capital.
     */
    public  static final String PDma_ImportSchema_File_Invalid = "dma.importSchema.file.Invalid";

    public  static final String PDma_ImportSchema_File_Xml_Invalid = "dma.importSchema.file.xml.Invalid";

    public  static final String PDma_ImportSchema_ModelInvalid = "dma.importSchema.modelInvalid";

    public  static final String PDma_ImportSchema_NoFileName = "dma.importSchema.noFileName";

    public  static final String PDma_JavaBean_Component_AlreadyDefined = "dma.javaBean.component.alreadyDefined";

    public  static final String PDma_ModulePath_Module_Zipped = "dma.modulePath.module.zipped";

    public  static final String PDma_OsdAssociation_Path_Relative_Error = "dma.osdAssociation.path.relative.error";

    public  static final String PDma_OsdSelect_MaxOccurs_UnboundedWithMessage = "dma.osdSelect.maxOccurs.unboundedWithMessage";

    /**
     * Path keys share the dma.path prefix; the pathInModule keys further down are separate strings
     * with their own prefix.
     */
    public  static final String PDma_Path_Indexed = "dma.path.indexed";

    public  static final String PDma_Path_List_AlreadyDefined = "dma.path.list.alreadyDefined";

    public  static final String PDma_Path_Relative = "dma.path.relative";

    public  static final String PDma_Path_Table_AlreadyDefined = "dma.path.table.alreadyDefined";

    public  static final String PDma_PathInModule_Check_Module_NotRegistered = "dma.pathInModule.check.module.notRegistered";

    public  static final String PDma_PathInModule_Check_Module_Zipped = "dma.pathInModule.check.module.zipped";

    public  static final String PDma_Pattern_ActivatedForPath_Number_Invalid = "dma.pattern.activatedForPath.number.invalid";

    public  static final String PDma_Pattern_ActivatedForPath_Path_Invalid = "dma.pattern.activatedForPath.path.invalid";

    public  static final String PDma_Pattern_Regexp_Invalid = "dma.pattern.regexp.invalid";

    /**
     * Publish keys put a cause segment before the specific cause; the evolutions key adds its own
     * segment first.
     */
    public  static final String PDma_Publish_Error_Cause_InvalidModel = "dma.publish.error.cause.invalidModel";

    public  static final String PDma_Publish_Error_Cause_Module_Access_Rights = "dma.publish.error.cause.module.access.rights";

    public  static final String PDma_Publish_Error_Cause_Unknown = "dma.publish.error.cause.unknown";

    public  static final String PDma_Publish_Evolutions_Error_Cause_PreviousModelInvalid = "dma.publish.evolutions.error.cause.previousModelInvalid";

    public  static final String PDma_Replication_Dataset_NotExist = "dma.replication.dataset.notExist";

    public  static final String PDma_Replication_Dataset_NotRoot = "dma.replication.dataset.notRoot";

    public  static final String PDma_Replication_Dataspace_NotExist = "dma.replication.dataspace.notExist";

    public  static final String PDma_Replication_Table_NameInDatabase_Duplicate = "dma.replication.table.nameInDatabase.duplicate";

    public  static final String PDma_ReplicationMode_BlocksCommit_Disabled = "dma.replicationMode.BlocksCommit.disabled";

    public  static final String PDma_ReplicationMode_BlocksCommit_Disabled_IncludedElement = "dma.replicationMode.BlocksCommit.disabled.includedElement";

    public  static final String PDma_ReplicationMode_String_Unlimited = "dma.replicationMode.String.unlimited";

    public  static final String PDma_ReplicationMode_String_Unlimited_IncludedElement = "dma.replicationMode.String.unlimited.includedElement";

    public  static final String PDma_Schema_Addon_NotActivated = "dma.schema.addon.notActivated";

    public  static final String PDma_Schema_Addon_NotExist = "dma.schema.addon.notExist";

    public  static final String PDma_Schema_Included_Duplicated = "dma.schema.included.duplicated";

    public  static final String PDma_Schema_Included_Load_Compilation_Error = "dma.schema.included.load.compilation.error";

    public  static final String PDma_Schema_Included_NotExisting = "dma.schema.included.notExisting";

    public  static final String PDma_Schema_Included_Type_AlreadyExists = "dma.schema.included.type.alreadyExists";

    public  static final String PDma_Schema_Included_Type_AlreadyIncluded = "dma.schema.included.type.alreadyIncluded";

    public  static final String PDma_Schema_Module_NotExisting = "dma.schema.module.notExisting";

    public  static final String PDma_Schema_NoPathInModule = "dma.schema.noPathInModule";

    public  static final String PDma_Schema_NotExisting = "dma.schema.notExisting";

    public  static final String PDma_Schema_PathInModule_NoModule = "dma.schema.pathInModule.noModule";

    /**
     * Among the script keys, only the formula mandatory one lacks the xpath segment.
     */
    public  static final String PDma_Script_Formula_Mandatory = "dma.script.formula.mandatory";

    public  static final String PDma_Script_Xpath_Axe_Unsupported = "dma.script.xpath.axe.unsupported";

    public  static final String PDma_Script_Xpath_Formula_Invalid = "dma.script.xpath.formula.invalid";

    public  static final String PDma_Script_Xpath_Path_Invalid = "dma.script.xpath.path.invalid";

    public  static final String PDma_Script_Xpath_Result_Empty = "dma.script.xpath.result.empty";

    public  static final String PDma_Script_Xpath_Result_Nan = "dma.script.xpath.result.nan";

    public  static final String PDma_Script_Xpath_Syntax_Invalid = "dma.script.xpath.syntax.invalid";

    public  static final String PDma_Search_Strategy_Name_Invalid = "dma.search.strategy.name.invalid";

    /**
     * Several service keys end in execute.error; the createRoot, deleteType and uiBean selection
     * keys end differently.
     */
    public  static final String PDma_Service_AssociateToolbar_Execute_Error = "dma.service.associateToolbar.execute.error";

    public  static final String PDma_Service_AssociateToolbar_UiBean_NoSelection = "dma.service.associateToolbar.uiBean.noSelection";

    public  static final String PDma_Service_ConvertAnonymousComplex_Execute_Error = "dma.service.convertAnonymousComplex.execute.error";

    public  static final String PDma_Service_CreateComplexType_Execute_Error = "dma.service.createComplexType.execute.error";

    public  static final String PDma_Service_CreateElement_Execute_Error = "dma.service.createElement.execute.error";

    public  static final String PDma_Service_CreateRoot_Execute_ConcurrentCreation = "dma.service.createRoot.execute.concurrentCreation";

    public  static final String PDma_Service_CreateSimpleType_Execute_Error = "dma.service.createSimpleType.execute.error";

    public  static final String PDma_Service_CreateSimpleType_Execute_Error_TypeDeleted = "dma.service.createSimpleType.execute.error.typeDeleted";

    public  static final String PDma_Service_DeleteType_Error = "dma.service.deleteType.error";

    public  static final String PDma_Service_DuplicateType_Execute_Error = "dma.service.duplicateType.execute.error";

    public  static final String PDma_Table_Field_AlreadyDefined = "dma.table.field.alreadyDefined";

    public  static final String PDma_Table_Field_Unknown = "dma.table.field.unknown";

    public  static final String PDma_Table_Index_Name_AlreadyDefined = "dma.table.index.name.alreadyDefined";

    public  static final String PDma_Table_MaxOccurs_Invalid = "dma.table.maxOccurs.invalid";

    public  static final String PDma_TableRef_Filter_PredicateAndProgrammatic = "dma.tableRef.filter.predicateAndProgrammatic";

    public  static final String PDma_TableRef_Target_NotExist = "dma.tableRef.target.notExist";

    public  static final String PDma_TableRef_Target_Undefined = "dma.tableRef.target.undefined";

    public  static final String PDma_Type_Create_Name_NotUnique = "dma.type.create.name.notUnique";

    public  static final String PDma_Type_Create_Name_NotUniqueInIncludedSchemas = "dma.type.create.name.notUniqueInIncludedSchemas";

    public  static final String PDma_Type_NotExist = "dma.type.notExist";

    /**
     * Version keys up to this group use dots between segments; the underscored version keys come
     * last.
     */
    public  static final String PDma_Version_Compare_Error_Cause_ModelInvalid = "dma.version.compare.error.cause.modelInvalid";

    public  static final String PDma_Version_Compare_Home_Deleted = "dma.version.compare.home.deleted";

    public  static final String PDma_Version_Compare_Model_Error = "dma.version.compare.model.error";

    public  static final String PDma_Version_Compare_WrongSelection = "dma.version.compare.wrongSelection";

    public  static final String PDma_Version_Create_Failed_UnknownError = "dma.version.create.failed.unknownError";

    public  static final String PDma_Version_Create_Name_NotUnique = "dma.version.create.name.notUnique";

    public  static final String PDma_Version_Delete_Failed_UnknownError = "dma.version.delete.failed.unknownError";

    public  static final String PDma_Version_SetCurrentVersion_Failed_Unknown = "dma.version.setCurrentVersion.failed.unknown";

    public  static final String PDma_Widget_Invalid = "dma.widget.invalid";

    public  static final String PDma_Widget_NotAvailable = "dma.widget.notAvailable";

    /**
     * Unlike the dotted keys above, this key and the three after it use underscores between
     * segments. The text is passed as written, so the underscored form is what reaches
     * UserMessageRefXML.
     */
    public  static final String PDma_version_create_failed_currentDataModel_undefined = "dma_version_create_failed_currentDataModel_undefined";

    public  static final String PDma_version_create_failed_parentDataModel_undefined = "dma_version_create_failed_parentDataModel_undefined";

    public  static final String PDma_version_create_failed_parentVersion_undefined = "dma_version_create_failed_parentVersion_undefined";

    public  static final String PDma_version_deleted = "dma_version_deleted";

    /**
     * Puts its single value at index 0 of a one-slot array, as every one-argument factory here
     * does. The value's position, not its type, is what the resulting reference carries. A null
     * para1 is stored as is, with no check here.
     */
    public static UserMessageRef get_Dma_Association_Toolbar_Unknown(Object para1){
        // Sized to the parameter count, so a slot is null only when the caller passes null.
        Object[] args = new Object[1];
        args[0] = para1;
        // The constructor arguments come in a fixed order: severity, key, base name, args, loader.
        // Every factory uses this order, so a new factory copied from this one must keep it.
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_Toolbar_Unknown, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0; its Internal counterpart,
     * get_Dma_Association_XpathLink_Internal_Predicate_Invalid, takes the same single slot.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_External_Predicate_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_External_Predicate_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Factories without parameters pass a new empty array rather than null, so the reference
     * always receives an array, here of length 0.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_External_Predicate_Mandatory(){
        // A new array is made on each call instead of a shared empty one, so no two returned
        // references share an argument array.
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_External_Predicate_Mandatory, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Same empty-array form as the External predicate Mandatory factory; only the key differs.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_External_Table_Mandatory(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_External_Table_Mandatory, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Mirrors the External predicate invalid factory: one value at index 0, with the same
     * severity, base name and loader.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_Internal_Predicate_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_Internal_Predicate_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values; pairs with the Internal table Mandatory factory that follows, and both use the
     * internal xpathLink prefix.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_Internal_Predicate_Mandatory(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_Internal_Predicate_Mandatory, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Nothing is cached, so each call returns a distinct reference object.
     */
    public static UserMessageRef get_Dma_Association_XpathLink_Internal_Table_Mandatory(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Association_XpathLink_Internal_Table_Mandatory, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * First of the autoIncrement restriction factories; they all take no values and differ only in
     * the key they pass.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_CheckNullInput(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_CheckNullInput, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Builds an ERROR reference for the computationRule restriction key, with a zero-length
     * argument array.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_ComputationRule(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_ComputationRule, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The caller cannot add values, because the array is created inside the method with length 0
     * and never exposed.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_DefaultValue(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_DefaultValue, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * As in every factory here, the severity is fixed at ERROR, and this method offers no way to
     * change it.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_Function(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_Function, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The Ina key segment is passed exactly as written in the constant, with no change of case or
     * other transformation.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_Ina(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_Ina, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Uses the same BASE_NAME and CLASS_LOADER as every other factory, so all the references share
     * one base name and loader.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_List(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_List, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Last of the autoIncrement restriction group: no values and ERROR severity.
     */
    public static UserMessageRef get_Dma_AutoIncrement_Restriction_NotWritable(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_AutoIncrement_Restriction_NotWritable, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values are passed, so the reference carries only the key for the undefined
     * locationForSources configuration.
     */
    public static UserMessageRef get_Dma_Configuration_LocationForSources_Undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Configuration_LocationForSources_Undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0; its sibling get_Dma_Constraint_CheckValue_PathToList takes none, so
     * switching a call between them means changing its arguments.
     */
    public static UserMessageRef get_Dma_Constraint_CheckValue_InvalidPath(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Constraint_CheckValue_InvalidPath, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Takes no values; the InvalidPath factory above is the one-value form under the same
     * checkValue prefix.
     */
    public static UserMessageRef get_Dma_Constraint_CheckValue_PathToList(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Constraint_CheckValue_PathToList, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Passes an empty array; the osdAccess segment of the key is kept as written.
     */
    public static UserMessageRef get_Dma_Constraint_OsdAccess_Invalid_Table(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Constraint_OsdAccess_Invalid_Table, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Among the createElement factories, only the Computed one takes a value; the PrimaryKey and
     * TypeDeleted ones below take none.
     */
    public static UserMessageRef get_Dma_CreateElement_Computed_InvalidType(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateElement_Computed_InvalidType, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty array and ERROR severity, the same form as the TypeDeleted factory that follows.
     */
    public static UserMessageRef get_Dma_CreateElement_PrimaryKey_UnsupportedType(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateElement_PrimaryKey_UnsupportedType, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * A new reference is built on each call; whether two of them count as equal depends on
     * UserMessageRefXML, not on anything here.
     */
    public static UserMessageRef get_Dma_CreateElement_TypeDeleted(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateElement_TypeDeleted, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Stores para1 as an Object, so any type, including one that is not a String, is accepted and
     * placed in the array without conversion.
     */
    public static UserMessageRef get_Dma_CreateModelInstance_AdaptationExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateModelInstance_AdaptationExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The CreateNode and CreateNodeRef factories have the same shape, one value each, and differ
     * only in key; choosing the wrong one changes only which key the reference holds.
     */
    public static UserMessageRef get_Dma_CreateNode_NameNotUnique(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateNode_NameNotUnique, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Same one-slot form as the CreateNode factory; the value goes into the new array without
     * conversion.
     */
    public static UserMessageRef get_Dma_CreateNodeRef_NameNotUnique(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_CreateNodeRef_NameNotUnique, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values, and the severity is ERROR as in every factory here; the severeError wording in
     * the key has no effect on it.
     */
    public static UserMessageRef get_Dma_DataModelExtension_SevereError(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_DataModelExtension_SevereError, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the defaultView association view key.
     */
    public static UserMessageRef get_Dma_DefaultView_Association_View_NotExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_DefaultView_Association_View_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Takes nothing, although it shares the defaultView.association prefix with the one-value
     * factory above.
     */
    public static UserMessageRef get_Dma_DefaultView_Association_Xpath_View_NotAllowed(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_DefaultView_Association_Xpath_View_NotAllowed, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values in call order: para1 goes to index 0 and para2 to index 1. For example, (x, y)
     * gives args [x, y] of length 2; passing them reversed gives [y, x], and nothing here detects
     * the swap.
     */
    public static UserMessageRef get_Dma_DefaultView_Widget_UibeanAlreadyDefined(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_DefaultView_Widget_UibeanAlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0; the viewForAdvancedSelection segment of the key keeps its mixed case.
     */
    public static UserMessageRef get_Dma_DefaultView_Widget_ViewForAdvancedSelection_NotExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_DefaultView_Widget_ViewForAdvancedSelection_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Both xsUnique factories take one value, so a call site can switch between them without
     * changing its arguments.
     */
    public static UserMessageRef get_Dma_Element_XsUnique_Duplicated(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Element_XsUnique_Duplicated, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the xsUnique list element key, in the same shape as the Duplicated factory.
     */
    public static UserMessageRef get_Dma_Element_XsUnique_List_Element(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Element_XsUnique_List_Element, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The GreaterOrEqualThan and LessOrEqualThan factories are symmetric: one value each at index
     * 0, differing only in key.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_GreaterOrEqualThan(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_GreaterOrEqualThan, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the layout table-missing key under the errors.constraint prefix.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Layout_TableMissing(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Layout_TableMissing, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Counterpart of the GreaterOrEqualThan factory, with the same one-value form.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_LessOrEqualThan(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_LessOrEqualThan, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values, so the maxOccurs wrong-value reference carries no value from the caller.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_MaxOccurs_WrongValue(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_MaxOccurs_WrongValue, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero-length arguments for the embedded-table constraint key.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Table_Embedded(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Table_Embedded, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value. get_Dma_Errors_Constraint_TypedValueWithSample, which follows, keeps this value
     * in the same first slot and adds a second, so moving a call to the sample form only appends
     * an argument.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_TypedValue(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_TypedValue, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values: para1 at index 0, as in the plain TypedValue factory, and para2 at index 1. For
     * example, (v, s) gives [v, s].
     */
    public static UserMessageRef get_Dma_Errors_Constraint_TypedValueWithSample(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_TypedValueWithSample, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values; it differs from get_Dma_Errors_Input_Constraint_Uda_NoCatalog only in its key,
     * which lacks the input segment.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Uda_NoCatalog(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Uda_NoCatalog, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Of the value checks, only NotInteger carries a value; the NotPositive and
     * NotStrictlyPositive factories take none.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Value_NotInteger(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Value_NotInteger, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty argument list for the not-positive key.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Value_NotPositive(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Value_NotPositive, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty argument list; its key differs from the NotPositive key, so the two checks can be told
     * apart by key alone.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_Value_NotStrictlyPositive(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_Value_NotStrictlyPositive, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the values-not-equal key.
     */
    public static UserMessageRef get_Dma_Errors_Constraint_ValuesNotEquals(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Constraint_ValuesNotEquals, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the constraintOnNull cardinality key, whose prefix differs from
     * errors.constraint.
     */
    public static UserMessageRef get_Dma_Errors_ConstraintOnNull_Cardinality(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_ConstraintOnNull_Cardinality, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values; this is the counterpart of get_Dma_Errors_Input_Facet_Oresource without the input
     * segment.
     */
    public static UserMessageRef get_Dma_Errors_Facet_Oresource(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Facet_Oresource, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Input variant of the Uda catalog key, with empty arguments and the same severity.
     */
    public static UserMessageRef get_Dma_Errors_Input_Constraint_Uda_NoCatalog(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Input_Constraint_Uda_NoCatalog, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Input variant of the Oresource facet key, again with an empty array.
     */
    public static UserMessageRef get_Dma_Errors_Input_Facet_Oresource(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Input_Facet_Oresource, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the select maxOccurs not-positive key, which is a different string from the
     * constraint value NotPositive key.
     */
    public static UserMessageRef get_Dma_Errors_Select_MaxOccurs_Value_NotPositive(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Select_MaxOccurs_Value_NotPositive, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the undefined select xpath key.
     */
    public static UserMessageRef get_Dma_Errors_Select_Xpath_Undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Errors_Select_Xpath_Undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values, so this reference does not name the missing external type.
     */
    public static UserMessageRef get_Dma_ExternalType_NotExist(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ExternalType_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty array for the invalid facet pattern key; the one-value regexp factory further down
     * uses a different key.
     */
    public static UserMessageRef get_Dma_Facet_Pattern_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Facet_Pattern_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the generateModel validation-failed key.
     */
    public static UserMessageRef get_Dma_GenerateModel_ValidationFailed_Text(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_GenerateModel_ValidationFailed_Text, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Historized and replication mode factories come in matching pairs: the base form takes no
     * value and the IncludedElement form takes one.
     */
    public static UserMessageRef get_Dma_HistorizedMode_BlocksCommit_Disabled(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_HistorizedMode_BlocksCommit_Disabled, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0; otherwise the same as the base BlocksCommit disabled factory.
     */
    public static UserMessageRef get_Dma_HistorizedMode_BlocksCommit_Disabled_IncludedElement(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_HistorizedMode_BlocksCommit_Disabled_IncludedElement, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values; the key keeps the capital S in String.
     */
    public static UserMessageRef get_Dma_HistorizedMode_String_Unlimited(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_HistorizedMode_String_Unlimited, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value, following the IncludedElement pattern of the historized group.
     */
    public static UserMessageRef get_Dma_HistorizedMode_String_Unlimited_IncludedElement(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_HistorizedMode_String_Unlimited_IncludedElement, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the unknown history profile key.
     */
    public static UserMessageRef get_Dma_History_Profile_Unknown(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_History_Profile_Unknown, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * First of the importSchema factories, none of which take values.
     */
    public static UserMessageRef get_Dma_ImportSchema_Archive_NoXSD(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_Archive_NoXSD, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the extension-and-archive key.
     */
    public static UserMessageRef get_Dma_ImportSchema_ExtensionAndArchive(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_ExtensionAndArchive, BASE_NAME, args, CLASS_LOADER);
    }

    public static UserMessageRef get_Dma_ImportSchema_File_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_File_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Same capitalised Invalid ending as the plain file key, with an extra xml segment.
     */
    public static UserMessageRef get_Dma_ImportSchema_File_Xml_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_File_Xml_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the invalid-model import key.
     */
    public static UserMessageRef get_Dma_ImportSchema_ModelInvalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_ModelInvalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments; last of the importSchema group.
     */
    public static UserMessageRef get_Dma_ImportSchema_NoFileName(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ImportSchema_NoFileName, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the already-defined JavaBean component key.
     */
    public static UserMessageRef get_Dma_JavaBean_Component_AlreadyDefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_JavaBean_Component_AlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The modulePath and pathInModule zipped keys are separate strings; this one uses the
     * modulePath prefix and takes no values.
     */
    public static UserMessageRef get_Dma_ModulePath_Module_Zipped(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ModulePath_Module_Zipped, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the relative osdAssociation path key.
     */
    public static UserMessageRef get_Dma_OsdAssociation_Path_Relative_Error(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_OsdAssociation_Path_Relative_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Takes no values; the WithMessage suffix is only part of the key text, and this method adds
     * nothing for it.
     */
    public static UserMessageRef get_Dma_OsdSelect_MaxOccurs_UnboundedWithMessage(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_OsdSelect_MaxOccurs_UnboundedWithMessage, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The path factories take no values; each one only chooses its key.
     */
    public static UserMessageRef get_Dma_Path_Indexed(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Path_Indexed, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the list already-defined path key.
     */
    public static UserMessageRef get_Dma_Path_List_AlreadyDefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Path_List_AlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the relative path key, which is a separate string from the osdAssociation
     * relative path key.
     */
    public static UserMessageRef get_Dma_Path_Relative(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Path_Relative, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the table already-defined path key.
     */
    public static UserMessageRef get_Dma_Path_Table_AlreadyDefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Path_Table_AlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the unregistered-module key of the pathInModule check.
     */
    public static UserMessageRef get_Dma_PathInModule_Check_Module_NotRegistered(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_PathInModule_Check_Module_NotRegistered, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zipped-module check under the pathInModule prefix; it differs from the modulePath zipped
     * factory only in key.
     */
    public static UserMessageRef get_Dma_PathInModule_Check_Module_Zipped(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_PathInModule_Check_Module_Zipped, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values, para1 at index 0 and para2 at index 1; the Path_Invalid factory that follows
     * takes just one.
     */
    public static UserMessageRef get_Dma_Pattern_ActivatedForPath_Number_Invalid(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_Pattern_ActivatedForPath_Number_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 under the same activatedForPath prefix.
     */
    public static UserMessageRef get_Dma_Pattern_ActivatedForPath_Path_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Pattern_ActivatedForPath_Path_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the invalid regexp key.
     */
    public static UserMessageRef get_Dma_Pattern_Regexp_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Pattern_Regexp_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The publish factories vary in arity: InvalidModel and Unknown take one value,
     * Module_Access_Rights takes two and the evolutions one takes none.
     */
    public static UserMessageRef get_Dma_Publish_Error_Cause_InvalidModel(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Publish_Error_Cause_InvalidModel, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values in call order; for example, (a, b) gives [a, b], and the resulting reference
     * holds that array with a first.
     */
    public static UserMessageRef get_Dma_Publish_Error_Cause_Module_Access_Rights(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_Publish_Error_Cause_Module_Access_Rights, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the unknown publish error cause.
     */
    public static UserMessageRef get_Dma_Publish_Error_Cause_Unknown(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Publish_Error_Cause_Unknown, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the evolutions previous-model key.
     */
    public static UserMessageRef get_Dma_Publish_Evolutions_Error_Cause_PreviousModelInvalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Publish_Evolutions_Error_Cause_PreviousModelInvalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the missing replication dataset key.
     */
    public static UserMessageRef get_Dma_Replication_Dataset_NotExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Replication_Dataset_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values, para1 then para2, for the not-root dataset key; its NotExist sibling takes only
     * one.
     */
    public static UserMessageRef get_Dma_Replication_Dataset_NotRoot(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_Replication_Dataset_NotRoot, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the missing replication dataspace key.
     */
    public static UserMessageRef get_Dma_Replication_Dataspace_NotExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Replication_Dataspace_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the duplicate nameInDatabase key.
     */
    public static UserMessageRef get_Dma_Replication_Table_NameInDatabase_Duplicate(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Replication_Table_NameInDatabase_Duplicate, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Replication-mode counterpart of the historized BlocksCommit factory, with no values.
     */
    public static UserMessageRef get_Dma_ReplicationMode_BlocksCommit_Disabled(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ReplicationMode_BlocksCommit_Disabled, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value, like its historized IncludedElement counterpart.
     */
    public static UserMessageRef get_Dma_ReplicationMode_BlocksCommit_Disabled_IncludedElement(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_ReplicationMode_BlocksCommit_Disabled_IncludedElement, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the unlimited String key in replication mode.
     */
    public static UserMessageRef get_Dma_ReplicationMode_String_Unlimited(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_ReplicationMode_String_Unlimited, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value; last of the replicationMode group.
     */
    public static UserMessageRef get_Dma_ReplicationMode_String_Unlimited_IncludedElement(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_ReplicationMode_String_Unlimited_IncludedElement, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the add-on not-activated key.
     */
    public static UserMessageRef get_Dma_Schema_Addon_NotActivated(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Addon_NotActivated, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the add-on not-exist key.
     */
    public static UserMessageRef get_Dma_Schema_Addon_NotExist(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Addon_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the duplicated included schema key.
     */
    public static UserMessageRef get_Dma_Schema_Included_Duplicated(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Included_Duplicated, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the compilation-error key for loading an included schema.
     */
    public static UserMessageRef get_Dma_Schema_Included_Load_Compilation_Error(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Included_Load_Compilation_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the missing included schema key.
     */
    public static UserMessageRef get_Dma_Schema_Included_NotExisting(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Included_NotExisting, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Both included Type factories take one value each and have the same form.
     */
    public static UserMessageRef get_Dma_Schema_Included_Type_AlreadyExists(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Included_Type_AlreadyExists, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the already-included type key.
     */
    public static UserMessageRef get_Dma_Schema_Included_Type_AlreadyIncluded(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Included_Type_AlreadyIncluded, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the missing schema module key.
     */
    public static UserMessageRef get_Dma_Schema_Module_NotExisting(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_Module_NotExisting, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the no-path-in-module schema key.
     */
    public static UserMessageRef get_Dma_Schema_NoPathInModule(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_NoPathInModule, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the missing schema key.
     */
    public static UserMessageRef get_Dma_Schema_NotExisting(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_NotExisting, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the key for a path in a module with no module.
     */
    public static UserMessageRef get_Dma_Schema_PathInModule_NoModule(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Schema_PathInModule_NoModule, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the mandatory script formula key.
     */
    public static UserMessageRef get_Dma_Script_Formula_Mandatory(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Formula_Mandatory, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0; the Axe key segment is passed as written.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Axe_Unsupported(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Axe_Unsupported, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the invalid xpath formula key.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Formula_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Formula_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the invalid xpath path key.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Path_Invalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Path_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments; the Nan result factory that follows has the same form.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Result_Empty(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Result_Empty, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the Nan result key.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Result_Nan(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Result_Nan, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The widest factory here: five values, copied in call order to indices 0 to 4. For example,
     * (p, q, r, s, t) gives [p, q, r, s, t] of length 5. Each index is fixed by parameter
     * position, so adding or reordering parameters shifts every later slot.
     */
    public static UserMessageRef get_Dma_Script_Xpath_Syntax_Invalid(Object para1, Object para2, Object para3, Object para4, Object para5){
        // The length 5 must match the five assignments below; a larger array would leave a
        // trailing null slot, and a smaller one would throw ArrayIndexOutOfBoundsException.
        Object[] args = new Object[5];
        args[0] = para1;
        args[1] = para2;
        args[2] = para3;
        args[3] = para4;
        args[4] = para5;
        return new UserMessageRefXML(Severity.ERROR, PDma_Script_Xpath_Syntax_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the invalid search strategy name key.
     */
    public static UserMessageRef get_Dma_Search_Strategy_Name_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Search_Strategy_Name_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the associateToolbar execute error key.
     */
    public static UserMessageRef get_Dma_Service_AssociateToolbar_Execute_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_AssociateToolbar_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the toolbar no-selection key.
     */
    public static UserMessageRef get_Dma_Service_AssociateToolbar_UiBean_NoSelection(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_AssociateToolbar_UiBean_NoSelection, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Two values in call order, at indices 0 and 1.
     */
    public static UserMessageRef get_Dma_Service_ConvertAnonymousComplex_Execute_Error(Object para1, Object para2){
        Object[] args = new Object[2];
        args[0] = para1;
        args[1] = para2;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_ConvertAnonymousComplex_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the createComplexType execute error key.
     */
    public static UserMessageRef get_Dma_Service_CreateComplexType_Execute_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_CreateComplexType_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the createElement service error key; the createElement factories near the top
     * use a different key prefix.
     */
    public static UserMessageRef get_Dma_Service_CreateElement_Execute_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_CreateElement_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the concurrent root creation key.
     */
    public static UserMessageRef get_Dma_Service_CreateRoot_Execute_ConcurrentCreation(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_CreateRoot_Execute_ConcurrentCreation, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value; the TypeDeleted variant below has the same single slot.
     */
    public static UserMessageRef get_Dma_Service_CreateSimpleType_Execute_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_CreateSimpleType_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value, in the same form as the plain createSimpleType error factory.
     */
    public static UserMessageRef get_Dma_Service_CreateSimpleType_Execute_Error_TypeDeleted(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_CreateSimpleType_Execute_Error_TypeDeleted, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the deleteType service error key.
     */
    public static UserMessageRef get_Dma_Service_DeleteType_Error(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_DeleteType_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the duplicateType execute error key.
     */
    public static UserMessageRef get_Dma_Service_DuplicateType_Execute_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Service_DuplicateType_Execute_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments; the Field_Unknown factory below is the table field factory that takes a
     * value.
     */
    public static UserMessageRef get_Dma_Table_Field_AlreadyDefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Table_Field_AlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the unknown table field key.
     */
    public static UserMessageRef get_Dma_Table_Field_Unknown(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Table_Field_Unknown, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the duplicate index name key.
     */
    public static UserMessageRef get_Dma_Table_Index_Name_AlreadyDefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Table_Index_Name_AlreadyDefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the invalid table maxOccurs key.
     */
    public static UserMessageRef get_Dma_Table_MaxOccurs_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Table_MaxOccurs_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the predicate-and-programmatic filter key.
     */
    public static UserMessageRef get_Dma_TableRef_Filter_PredicateAndProgrammatic(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_TableRef_Filter_PredicateAndProgrammatic, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Both tableRef target factories take no values and differ only in key.
     */
    public static UserMessageRef get_Dma_TableRef_Target_NotExist(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_TableRef_Target_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the undefined tableRef target key.
     */
    public static UserMessageRef get_Dma_TableRef_Target_Undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_TableRef_Target_Undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Both type-name uniqueness factories take one value; the InIncludedSchemas one uses a longer
     * key.
     */
    public static UserMessageRef get_Dma_Type_Create_Name_NotUnique(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Type_Create_Name_NotUnique, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0, in the same shape as the plain NotUnique factory.
     */
    public static UserMessageRef get_Dma_Type_Create_Name_NotUniqueInIncludedSchemas(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Type_Create_Name_NotUniqueInIncludedSchemas, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the missing type key; get_Dma_ExternalType_NotExist is a separate factory that
     * takes no value.
     */
    public static UserMessageRef get_Dma_Type_NotExist(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Type_NotExist, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * The version compare factories take one value each, except WrongSelection, which takes none.
     */
    public static UserMessageRef get_Dma_Version_Compare_Error_Cause_ModelInvalid(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Compare_Error_Cause_ModelInvalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the deleted home key.
     */
    public static UserMessageRef get_Dma_Version_Compare_Home_Deleted(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Compare_Home_Deleted, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value for the compare model error key.
     */
    public static UserMessageRef get_Dma_Version_Compare_Model_Error(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Compare_Model_Error, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the wrong selection key.
     */
    public static UserMessageRef get_Dma_Version_Compare_WrongSelection(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Compare_WrongSelection, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * No values for the unknown create failure key.
     */
    public static UserMessageRef get_Dma_Version_Create_Failed_UnknownError(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Create_Failed_UnknownError, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * One value at index 0 for the non-unique version name key.
     */
    public static UserMessageRef get_Dma_Version_Create_Name_NotUnique(Object para1){
        Object[] args = new Object[1];
        args[0] = para1;
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Create_Name_NotUnique, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the unknown delete failure key.
     */
    public static UserMessageRef get_Dma_Version_Delete_Failed_UnknownError(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_Delete_Failed_UnknownError, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Zero values for the set-current-version failure key.
     */
    public static UserMessageRef get_Dma_Version_SetCurrentVersion_Failed_Unknown(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Version_SetCurrentVersion_Failed_Unknown, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the invalid widget key.
     */
    public static UserMessageRef get_Dma_Widget_Invalid(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Widget_Invalid, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Empty arguments for the unavailable widget key.
     */
    public static UserMessageRef get_Dma_Widget_NotAvailable(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_Widget_NotAvailable, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Passes one of the underscore-separated keys; the method name and the key text both keep the
     * lowercase version segment as written.
     */
    public static UserMessageRef get_Dma_version_create_failed_currentDataModel_undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_version_create_failed_currentDataModel_undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Underscore key with no values.
     */
    public static UserMessageRef get_Dma_version_create_failed_parentDataModel_undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_version_create_failed_parentDataModel_undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Underscore key with no values, in the same form as the two before it.
     */
    public static UserMessageRef get_Dma_version_create_failed_parentVersion_undefined(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_version_create_failed_parentVersion_undefined, BASE_NAME, args, CLASS_LOADER);
    }

    /**
     * Last factory: an underscore key with an empty argument list, like the other three
     * underscored version factories.
     */
    public static UserMessageRef get_Dma_version_deleted(){
        Object[] args = new Object[0];
        return new UserMessageRefXML(Severity.ERROR, PDma_version_deleted, BASE_NAME, args, CLASS_LOADER);
    }




}
