package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for one message bundle. Each method ties a key string to the fixed base name
 * "com.valbenia.i18n.compilationMessages" and wraps it in a UserMessageRefXML. The keys
 * and base name are plain strings, so the compiler checks neither: a renamed key or bundle has to
 * be changed in the resource entries as well. The class is final and has only static members, so
 * it carries no state besides CLASS_LOADER.
 */
@EBXInternalAPI
public final class CompilationMessages
{
    /**
     * Resolved once when the class is initialised and shared by every accessor. Passing this
     * class's own loader makes bundle lookup use the loader that loaded these messages, not
     * whichever loader the calling thread happens to have.
     */
    public static final ClassLoader CLASS_LOADER=CompilationMessages.class.getClassLoader();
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
}
