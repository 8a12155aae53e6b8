package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

// Factory methods that build user message references from the DMA messages bundle.
@EBXInternalAPI
public final class DMAMessages {

	/**
	 * Loader of this class, read once when the class initializes and passed to every reference
	 * built below, so all references carry the same loader.
	 */
	public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();

	/**
	 * Each factory builds a new array and a new reference on every call, and nothing is cached, so
	 * two calls with the same key give two distinct objects.
	 */
	public static UserMessageRef get_Dma_History_Versions_Service_Export_Execute_Error(Object parameter0) {
		// The array length sets how many arguments this reference carries. Slot 0 gets the
		// caller's value as given, with no null check, so a null argument is passed on in that
		// slot.
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		// Severity is INFO for every reference in this class, including those whose key ends in
		// "error". Only the key tells these messages apart, not the severity. The bundle name is
		// repeated as a literal in every factory rather than held in a shared constant, so
		// renaming it means changing each occurrence.
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.execute.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Two-argument form: slots follow argument order, parameter0 in slot 0 and parameter1 in slot
	 * 1. Swapping the arguments at a call site swaps the values the message receives.
	 */
	public static UserMessageRef get_Dma_History_Versions_Service_Export_Execute_Success(Object parameter0, Object parameter1) {
		Object[] parameters = new Object[2];
		parameters[0] = parameter0;
		parameters[1] = parameter1;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.execute.success", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Export_Subtitle(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.export.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Zero-argument factories pass an empty array, never null, so every reference built here has a
	 * non-null parameter array.
	 */
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Confirmation() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.confirmation", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Error_VersionDeleted() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.error.versionDeleted", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Each method name mirrors its key. The name is "get_" followed by the key's segments, each
	 * segment's first letter capitalized, with dots replaced by underscores. For example,
	 * "dma.history.versions.service.import.execute.error" gives
	 * get_Dma_History_Versions_Service_Import_Execute_Error.
	 */
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error_NoDataModel(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error.noDataModel", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Unlike the NoDataModel variant just above, this key takes no argument, so a caller has no
	 * slot for extra detail in this case.
	 */
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Error_WrongSchema() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.error.wrongSchema", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Success(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.success", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Execute_Success_Text(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.execute.success.text", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Service_Import_Subtitle(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.service.import.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Subtitle(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.subtitle", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Title() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.title", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Toolbar(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.toolbar", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_History_Versions_Version_Current_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.history.versions.version.current.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Component() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.component", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_LocalizedParameters() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.localizedParameters", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Parameters() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.parameters", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Parameters_Empty() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.parameters.empty", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Javabean_Widget() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javabean.widget", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Each dot becomes an underscore, even where the segments read as separate words. So
	 * "dma.javasources.not.found" gives get_Dma_Javasources_Not_Found.
	 */
	public static UserMessageRef get_Dma_Javasources_Not_Found() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.javasources.not.found", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_MultiValue_Unbounded() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.multiValue.unbounded", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Only this variant of the multi-value label carries an argument. The Unbounded variant just
	 * above takes none, so a caller chooses between them rather than passing an empty value.
	 */
	public static UserMessageRef get_Dma_LabelRenderer_MultiValue_WithMaxLimit(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.multiValue.withMaxLimit", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_Table() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.table", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_LabelRenderer_Table_Description() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.labelRenderer.table.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Factories are ordered by key in plain character-code order. This key sorts before
	 * "dma.node.documentation.constraintEnumeration.label" because '.' (46) is lower than 'E'
	 * (69).
	 */
	public static UserMessageRef get_Dma_Node_Documentation_Constraint_Label(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraint.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintEnumeration_Label(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintEnumeration.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintNomenclature_Label(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintNomenclature.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ConstraintOnTable_Label(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.constraintOnTable.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_DefaultValue_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.defaultValue.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Function_ComputationRule_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.function.computationRule.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Function_Label(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.function.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Ina_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.ina.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_GreaterOrEqualThan() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.greaterOrEqualThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_GreaterThan() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.greaterThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_LessOrEqualThan() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.lessOrEqualThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Operator_LessThan() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.operator.lessThan", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_Path_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.path.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Node_Documentation_ValidationRules_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.node.documentation.validationRules.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Nsname_UnknownType() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.nsname.unknownType", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_PathInModule_DirectoryNotExist(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.pathInModule.directoryNotExist", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_PathInModule_FileNotXSD() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.pathInModule.fileNotXSD", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * Capitals sort before lowercase letters in this ordering. So
	 * "dma.property.ReplicationTable..." comes ahead of "dma.property.association..." because 'R'
	 * is 82 and 'a' is 97. The segment already starts with a capital, so the method name keeps it
	 * unchanged.
	 */
	public static UserMessageRef get_Dma_Property_ReplicationTable_Table_Description() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.ReplicationTable.table.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_ReplicationTable_Table_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.ReplicationTable.table.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Constraints_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.constraints.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Definition() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.definition", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * "Filtre" is copied from the key as written. Only the first letter of each segment changes
	 * case in the method name.
	 */
	public static UserMessageRef get_Dma_Property_Association_Filtre_Message_Description() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.message.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Message_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.message.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Predicate_Description() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.predicate.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Filtre_Predicate_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.filtre.predicate.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_ForeignKey_Mode_Description() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.foreignKey.mode.description", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_ForeignKey_Mode_Label() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.foreignKey.mode.label", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Association_Name() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.association.name", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * The key segment "definedOnType" becomes "DefinedOnType"; only its first letter is raised,
	 * and inner capitals stay as they are. The single argument fills slot 0.
	 */
	public static UserMessageRef get_Dma_Property_DefinedOnType(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.definedOnType", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Inherit(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.inherit", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_MinOccurs_NotDefined() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.minOccurs.notDefined", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * The ordering rule also holds within this group. "CC" comes before "RW" ('C' is 67, 'R' is
	 * 82). "RW" comes before "ReadOnly" ('W' is 87, 'e' is 101). The lowercase "notTerminal" comes
	 * last. An entry added here should go at its character-code position to keep the list
	 * searchable by key.
	 */
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_CC() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.CC", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_RW() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.RW", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_ReadOnly() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.ReadOnly", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_OsdAccess_Enumeration_NotTerminal() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.osdAccess.enumeration.notTerminal", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Property_Overwrite() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.property.overwrite", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Publication_Compare_Text() {
		Object[] parameters = new Object[0];
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.compare.text", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	/**
	 * The confirmation and error keys for publication creation each take exactly one argument in
	 * slot 0, and both are built with INFO severity like every other reference here.
	 */
	public static UserMessageRef get_Dma_Publication_Create_Confirmation(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.create.confirmation", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}
	public static UserMessageRef get_Dma_Publication_Create_Error(Object parameter0) {
		Object[] parameters = new Object[1];
		parameters[0] = parameter0;
		return new UserMessageRefXML(
			Severity.INFO, "dma.publication.create.error", "com.valbenia.i18n.dmaMessages", parameters, CLASS_LOADER);
	}


}
