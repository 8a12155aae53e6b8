/*
 * Defines a fixed catalog of message keys and, for each key, a static factory that wraps the key
 * in a UserMessageRef. Every factory returns a new UserMessageRefXML built from the same
 * ingredients: Severity.INFO, one key constant, BASE_NAME, CLASS_LOADER, and an Object array
 * holding the caller's arguments in parameter order. The key constants and the two shared settings
 * are fixed once the class is initialized. No factory depends on another, so they need no setup
 * and can be called in any order. Key constants and factories are linked only by the constant
 * named inside each constructor call.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/** API Common messages */
@EBXInternalAPI
public final class CommonMessages {
	/**
	 * Every factory passes this as the base name to UserMessageRefXML. It is a compile-time
	 * constant, so javac copies its value into any class that reads it, and changing it also
	 * requires recompiling those readers.
	 */
	public static final String BASE_NAME = "com.valbenia.i18n.manager.commonMessages"; 
	/**
	 * Read once during class initialization from the loader that loaded CommonMessages, then
	 * reused by every factory. It is not a compile-time constant, so other classes read this field
	 * at run time instead of holding a copied value.
	 */
	public static final ClassLoader CLASS_LOADER = CommonMessages.class.getClassLoader();
	/**
	 * Constant names follow one rule: after a P, each dot-separated segment of the key becomes a
	 * capitalized word joined by underscores. So _general.author becomes P_general_Author and
	 * adaptation.node.dataPath becomes PAdaptation_Node_DataPath. Keys that begin with an
	 * underscore keep it, which gives this first group its P_ prefix.
	 */
	public static final String P_general_Author = "_general.author";
	public static final String P_general_ColonSeparator = "_general.colonSeparator";
	public static final String P_general_CreationDate = "_general.creationDate";
	public static final String P_general_DateTime = "_general.dateTime";
	public static final String P_general_DateTimeAuthor = "_general.dateTimeAuthor";
	public static final String P_general_Empty = "_general.empty";
	public static final String P_general_EmptyValue = "_general.emptyValue";
	/**
	 * Error, fatal, info and warning each have a One key and a Several key. In every pair the One
	 * factory takes no argument and the Several factory takes one, as the factories below show.
	 */
	public static final String P_general_Error_One = "_general.error.one";
	public static final String P_general_Error_Several = "_general.error.several";
	public static final String P_general_Fatal_One = "_general.fatal.one";
	public static final String P_general_Fatal_Several = "_general.fatal.several";
	public static final String P_general_Info_One = "_general.info.one";
	public static final String P_general_Info_Several = "_general.info.several";
	public static final String P_general_LastChange = "_general.lastChange";
	public static final String P_general_No = "_general.no";
	public static final String P_general_None = "_general.none";
	public static final String P_general_Off = "_general.off";
	public static final String P_general_On = "_general.on";
	/**
	 * The four page navigation keys and the page toolbar key differ only in their last segment.
	 * All their factories take no argument.
	 */
	public static final String P_general_Page_First = "_general.page.first";
	public static final String P_general_Page_Last = "_general.page.last";
	public static final String P_general_Page_Next = "_general.page.next";
	public static final String P_general_Page_Previous = "_general.page.previous";
	public static final String P_general_Page_Toolbar = "_general.page.toolbar";
	public static final String P_general_Preview = "_general.preview";
	public static final String P_general_PreviewOf = "_general.previewOf";
	public static final String P_general_Search = "_general.search";
	public static final String P_general_SeeMore = "_general.seeMore";
	public static final String P_general_Some = "_general.some";
	public static final String P_general_Toolbar_ClearSearch = "_general.toolbar.clearSearch";
	public static final String P_general_Unauthorized = "_general.unauthorized";
	public static final String P_general_Unknown = "_general.unknown";
	/**
	 * A four-segment key, _general.validationReport.summary.total, becomes a four-word constant
	 * name. Its camelCase segment keeps its inner capitals after the first letter is raised.
	 */
	public static final String P_general_ValidationReport_Summary_Total = "_general.validationReport.summary.total";
	public static final String P_general_ValidationStatus = "_general.validationStatus";
	public static final String P_general_Warning_One = "_general.warning.one";
	public static final String P_general_Warning_Several = "_general.warning.several";
	public static final String P_general_With_A = "_general.with.a";
	public static final String P_general_Yes = "_general.yes";
	/**
	 * From here on, keys have no leading underscore, so constant names put the capitalized first
	 * segment directly after the P.
	 */
	public static final String PAdaptation_CreationSuccess = "adaptation.creationSuccess";
	/**
	 * The cardinality keys form a grid. There are four kinds (association, list, select, table)
	 * and four bound shapes (bounded, max bounded, min bounded, not bounded). For each kind the
	 * factories take two, one, one and zero arguments in that order.
	 */
	public static final String PAdaptation_Node_Cardinality_Association_Bounded = "adaptation.node.cardinality.association.bounded";
	public static final String PAdaptation_Node_Cardinality_Association_Max_Bounded = "adaptation.node.cardinality.association.max.bounded";
	public static final String PAdaptation_Node_Cardinality_Association_Min_Bounded = "adaptation.node.cardinality.association.min.bounded";
	public static final String PAdaptation_Node_Cardinality_Association_Notbounded = "adaptation.node.cardinality.association.notbounded";
	public static final String PAdaptation_Node_Cardinality_List_Bounded = "adaptation.node.cardinality.list.bounded";
	public static final String PAdaptation_Node_Cardinality_List_Max_Bounded = "adaptation.node.cardinality.list.max.bounded";
	public static final String PAdaptation_Node_Cardinality_List_Min_Bounded = "adaptation.node.cardinality.list.min.bounded";
	public static final String PAdaptation_Node_Cardinality_List_Notbounded = "adaptation.node.cardinality.list.notbounded";
	/**
	 * Mandatory and optional sit outside the kind-by-bound grid. Their factories take no argument.
	 */
	public static final String PAdaptation_Node_Cardinality_Mandatory = "adaptation.node.cardinality.mandatory";
	public static final String PAdaptation_Node_Cardinality_Optional = "adaptation.node.cardinality.optional";
	public static final String PAdaptation_Node_Cardinality_Select_Bounded = "adaptation.node.cardinality.select.bounded";
	public static final String PAdaptation_Node_Cardinality_Select_Max_Bounded = "adaptation.node.cardinality.select.max.bounded";
	public static final String PAdaptation_Node_Cardinality_Select_Min_Bounded = "adaptation.node.cardinality.select.min.bounded";
	public static final String PAdaptation_Node_Cardinality_Select_Notbounded = "adaptation.node.cardinality.select.notbounded";
	public static final String PAdaptation_Node_Cardinality_Table_Bounded = "adaptation.node.cardinality.table.bounded";
	public static final String PAdaptation_Node_Cardinality_Table_Max_Bounded = "adaptation.node.cardinality.table.max.bounded";
	public static final String PAdaptation_Node_Cardinality_Table_Min_Bounded = "adaptation.node.cardinality.table.min.bounded";
	public static final String PAdaptation_Node_Cardinality_Table_Notbounded = "adaptation.node.cardinality.table.notbounded";
	/**
	 * The adaptation.node keys from here down to the value keys mostly use zero-argument
	 * factories. The exceptions are the three ina keys that take one argument, the replica table
	 * key that takes three, and the column limitation key that takes one.
	 */
	public static final String PAdaptation_Node_Constraints = "adaptation.node.constraints";
	public static final String PAdaptation_Node_DataObjectName = "adaptation.node.dataObjectName";
	public static final String PAdaptation_Node_DataPath = "adaptation.node.dataPath";
	public static final String PAdaptation_Node_Editor_Html_Error = "adaptation.node.editor.html.error";
	public static final String PAdaptation_Node_Format = "adaptation.node.format";
	public static final String PAdaptation_Node_GetPermalink = "adaptation.node.getPermalink";
	/**
	 * The history list, history table and not-activated history table keys are three separate
	 * entries. The third extends the second key's path by one segment.
	 */
	public static final String PAdaptation_Node_History_List = "adaptation.node.history.list";
	public static final String PAdaptation_Node_History_Table = "adaptation.node.history.table";
	public static final String PAdaptation_Node_History_Table_NotActivated = "adaptation.node.history.table.notActivated";
	public static final String PAdaptation_Node_HistoryProfile = "adaptation.node.historyProfile";
	/**
	 * The description and dimension description keys share the adaptation.node.ina.description
	 * prefix. Only the final dimension segment separates them.
	 */
	public static final String PAdaptation_Node_Ina_Description = "adaptation.node.ina.description";
	public static final String PAdaptation_Node_Ina_Description_Dimension = "adaptation.node.ina.description.dimension";
	public static final String PAdaptation_Node_Ina_Error_CycleWithRecordId = "adaptation.node.ina.error.cycleWithRecordId";
	public static final String PAdaptation_Node_Ina_Label = "adaptation.node.ina.label";
	public static final String PAdaptation_Node_Information = "adaptation.node.information";
	public static final String PAdaptation_Node_ParentOfTerminal = "adaptation.node.parentOfTerminal";
	public static final String PAdaptation_Node_ReferredIntance = "adaptation.node.referredIntance";
	public static final String PAdaptation_Node_ReplicaTable = "adaptation.node.replicaTable";
	public static final String PAdaptation_Node_Replication = "adaptation.node.replication";
	public static final String PAdaptation_Node_SetFieldEmpty = "adaptation.node.setFieldEmpty";
	public static final String PAdaptation_Node_SetInherited_ToInherit = "adaptation.node.setInherited.toInherit";
	public static final String PAdaptation_Node_SetInherited_ToOverwrite = "adaptation.node.setInherited.toOverwrite";
	public static final String PAdaptation_Node_SetInheritedField_ToInherit = "adaptation.node.setInheritedField.toInherit";
	public static final String PAdaptation_Node_SetInheritedField_ToOverwrite = "adaptation.node.setInheritedField.toOverwrite";
	public static final String PAdaptation_Node_SetNull = "adaptation.node.setNull";
	public static final String PAdaptation_Node_SetValue = "adaptation.node.setValue";
	public static final String PAdaptation_Node_Table_Columns_Limitation = "adaptation.node.table.columns.limitation";
	public static final String PAdaptation_Node_TableNameInDatabase = "adaptation.node.tableNameInDatabase";
	public static final String PAdaptation_Node_Type = "adaptation.node.type";
	public static final String PAdaptation_Node_Type_Complex = "adaptation.node.type.complex";
	public static final String PAdaptation_Node_Type_PrimaryKey = "adaptation.node.type.primaryKey";
	public static final String PAdaptation_Node_Type_TableRef = "adaptation.node.type.tableRef";
	public static final String PAdaptation_Node_ValueCalculated = "adaptation.node.valueCalculated";
	public static final String PAdaptation_Node_ValueInherited = "adaptation.node.valueInherited";
	public static final String PAdaptation_Node_ValueNull = "adaptation.node.valueNull";
	public static final String PAdaptation_Removed = "adaptation.removed";
	public static final String PAdaptation_Select = "adaptation.select";
	public static final String PAdaptation_SevereError = "adaptation.severeError";
	/**
	 * Each tree action has a Hover key and a Question key. The Hover factories take no argument,
	 * while the Question factories take one.
	 */
	public static final String PAdaptationTree_Actions_DeleteAdaptation_Hover = "adaptationTree.actions.deleteAdaptation.hover";
	public static final String PAdaptationTree_Actions_DeleteAdaptation_Question = "adaptationTree.actions.deleteAdaptation.question";
	public static final String PAdaptationTree_Actions_Duplicate_Hover = "adaptationTree.actions.duplicate.hover";
	public static final String PAdaptationTree_Actions_Duplicate_Question = "adaptationTree.actions.duplicate.question";
	public static final String PAdaptationTree_Create_Error_DataSpaceInvalid = "adaptationTree.create.error.dataSpaceInvalid";
	public static final String PAdaptationTree_Create_Error_FileName = "adaptationTree.create.error.fileName";
	public static final String PAdaptationTree_Create_Error_PublicationName = "adaptationTree.create.error.publicationName";
	public static final String PAdaptationTree_Create_Error_ReferenceInvalid = "adaptationTree.create.error.referenceInvalid";
	/**
	 * The first segment here is one long camelCase word. Capitalizing its first letter yields the
	 * single word PAdaptationTreeCreationSchemaPathInModule before the remaining segments.
	 */
	public static final String PAdaptationTreeCreationSchemaPathInModule_Error_CantGetSchema = "adaptationTreeCreationSchemaPathInModule.error.cantGetSchema";
	/**
	 * The autoincrement and copy prefix labels are single keys with zero-argument factories.
	 */
	public static final String PAutoincrement_Label = "autoincrement.label";
	public static final String PCopy_Prefix_Label = "copy.prefix.label";
	/**
	 * Three dataspace keys describe types and take no argument. dataSpace.unknown is the only one
	 * of the four whose factory takes an argument.
	 */
	public static final String PDataSpace_Type = "dataSpace.type";
	public static final String PDataSpace_TypeDataspace = "dataSpace.typeDataspace";
	public static final String PDataSpace_TypeSnapshot = "dataSpace.typeSnapshot";
	public static final String PDataSpace_Unknown = "dataSpace.unknown";
	public static final String PImage_ClickToView = "image.clickToView";
	/**
	 * The nomenclature separator and password mismatch keys are standalone entries without
	 * arguments.
	 */
	public static final String PNomenclature_Separator_Line = "nomenclature.separator.line";
	public static final String PPassword_FieldsUnmatched = "password.fieldsUnmatched";
	/**
	 * The persistence info keys come in Creation and CreationAndUpdate pairs for data models, data
	 * sets and workflow models. Each pair's factories take two and four arguments respectively.
	 */
	public static final String PPersistenceInfo_DataModel_Creation = "persistenceInfo.dataModel.creation";
	public static final String PPersistenceInfo_DataModel_CreationAndUpdate = "persistenceInfo.dataModel.creationAndUpdate";
	public static final String PPersistenceInfo_DataSet_Creation = "persistenceInfo.dataSet.creation";
	public static final String PPersistenceInfo_DataSet_CreationAndUpdate = "persistenceInfo.dataSet.creationAndUpdate";
	/**
	 * Dataspace and snapshot each have a PurgeDate key and a PurgeDateAndProfile key. Their
	 * factories take two and three arguments respectively.
	 */
	public static final String PPersistenceInfo_DataSpace_PurgeDate = "persistenceInfo.dataSpace.purgeDate";
	public static final String PPersistenceInfo_DataSpace_PurgeDateAndProfile = "persistenceInfo.dataSpace.purgeDateAndProfile";
	public static final String PPersistenceInfo_Snapshot_PurgeDate = "persistenceInfo.snapshot.purgeDate";
	public static final String PPersistenceInfo_Snapshot_PurgeDateAndProfile = "persistenceInfo.snapshot.purgeDateAndProfile";
	public static final String PPersistenceInfo_WorkflowModel_Creation = "persistenceInfo.workflowModel.creation";
	public static final String PPersistenceInfo_WorkflowModel_CreationAndUpdate = "persistenceInfo.workflowModel.creationAndUpdate";
	/**
	 * The three request keys take no argument. Like every key here, they are wrapped at INFO
	 * severity whatever their wording.
	 */
	public static final String PRequest_Aborted = "request.aborted";
	public static final String PRequest_Invalid = "request.invalid";
	public static final String PRequest_Rejected = "request.rejected";
	/**
	 * The documentation search keys split into titles and a detail text. None of them takes an
	 * argument.
	 */
	public static final String PSearchInDocumentation_Request_OtherError_Title = "searchInDocumentation.request.otherError.title";
	public static final String PSearchInDocumentation_Request_SyntaxError_Detail = "searchInDocumentation.request.syntaxError.detail";
	public static final String PSearchInDocumentation_Request_SyntaxError_Title = "searchInDocumentation.request.syntaxError.title";
	/**
	 * This is the last key constant. Its factory is also the last one in the class.
	 */
	public static final String PServices_Common_Messages_Close = "services.common.messages.close";
	
	/**
	 * Factory names replace the constant's leading P with get_. So P_general_Author gives
	 * get__general_Author, with a double underscore, while PAdaptation_CreationSuccess gives
	 * get_Adaptation_CreationSuccess. Each call constructs a new object, so two calls with equal
	 * arguments return distinct references.
	 */
	public static UserMessageRef get__general_Author(Object obj0) {
		// The single argument becomes element 0 of a one-element array. No null check is made, so
		// a null obj0 is carried as a null element.
		return new UserMessageRefXML(Severity.INFO, P_general_Author, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * Parameters fill the array in declaration order. For example,
	 * get__general_ColonSeparator("Name", 3) stores {"Name", 3}, with "Name" at index 0 and 3 at
	 * index 1. Swapping the call arguments swaps the positions the message receives.
	 */
	public static UserMessageRef get__general_ColonSeparator(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, P_general_ColonSeparator, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	/**
	 * Factories without parameters still pass a freshly allocated empty array rather than null.
	 * Every reference therefore carries an argument array, here of length 0.
	 */
	public static UserMessageRef get__general_CreationDate() {
		return new UserMessageRefXML(Severity.INFO, P_general_CreationDate, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Same two-slot layout as the colon separator: obj0 at index 0 and obj1 at index 1. The
	 * parameter names carry no meaning, so position is the only link between caller values and the
	 * message.
	 */
	public static UserMessageRef get__general_DateTime(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, P_general_DateTime, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	/**
	 * Three parameters give an array of length 3, so ("d", "t", "a") is stored as {"d", "t", "a"}.
	 * This is the only factory under the _general keys that takes three arguments.
	 */
	public static UserMessageRef get__general_DateTimeAuthor(Object obj0, Object obj1, Object obj2) {
		return new UserMessageRefXML(Severity.INFO, P_general_DateTimeAuthor, BASE_NAME, new Object[]{obj0, obj1, obj2}, CLASS_LOADER);
	}
	/**
	 * Empty and EmptyValue point to separate keys, _general.empty and _general.emptyValue. Both
	 * factories take no arguments.
	 */
	public static UserMessageRef get__general_Empty() {
		return new UserMessageRefXML(Severity.INFO, P_general_Empty, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_EmptyValue() {
		return new UserMessageRefXML(Severity.INFO, P_general_EmptyValue, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Severity is INFO here even though the key names an error, as it is in every factory of the
	 * class. Only the key separates the error, fatal, info and warning texts.
	 */
	public static UserMessageRef get__general_Error_One() {
		return new UserMessageRefXML(Severity.INFO, P_general_Error_One, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The Several form takes one argument where the One form takes none. Whether to call One or
	 * Several is the caller's decision; a caller passing 5 gets the array {5}.
	 */
	public static UserMessageRef get__general_Error_Several(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, P_general_Error_Several, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * Fatal follows the same One/Several split as Error, with zero arguments here.
	 */
	public static UserMessageRef get__general_Fatal_One() {
		return new UserMessageRefXML(Severity.INFO, P_general_Fatal_One, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * One argument at index 0, mirroring get__general_Error_Several.
	 */
	public static UserMessageRef get__general_Fatal_Several(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, P_general_Fatal_Several, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * The info pair mirrors the error pair: zero arguments for One, one argument for Several.
	 */
	public static UserMessageRef get__general_Info_One() {
		return new UserMessageRefXML(Severity.INFO, P_general_Info_One, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Info_Several(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, P_general_Info_Several, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * Takes no arguments, unlike the date-time factories above, which take two or three.
	 */
	public static UserMessageRef get__general_LastChange() {
		return new UserMessageRefXML(Severity.INFO, P_general_LastChange, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Yes/No and On/Off are four separate zero-argument keys. Nothing here maps a boolean to a
	 * key, so the caller picks the factory.
	 */
	public static UserMessageRef get__general_No() {
		return new UserMessageRefXML(Severity.INFO, P_general_No, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_None() {
		return new UserMessageRefXML(Severity.INFO, P_general_None, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Off() {
		return new UserMessageRefXML(Severity.INFO, P_general_Off, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_On() {
		return new UserMessageRefXML(Severity.INFO, P_general_On, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The first of five zero-argument page factories. They differ only in the key constant they
	 * pass.
	 */
	public static UserMessageRef get__general_Page_First() {
		return new UserMessageRefXML(Severity.INFO, P_general_Page_First, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Page_Last() {
		return new UserMessageRefXML(Severity.INFO, P_general_Page_Last, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Page_Next() {
		return new UserMessageRefXML(Severity.INFO, P_general_Page_Next, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Page_Previous() {
		return new UserMessageRefXML(Severity.INFO, P_general_Page_Previous, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Page_Toolbar() {
		return new UserMessageRefXML(Severity.INFO, P_general_Page_Toolbar, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Preview takes no argument, while PreviewOf below takes one.
	 */
	public static UserMessageRef get__general_Preview() {
		return new UserMessageRefXML(Severity.INFO, P_general_Preview, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The single argument is stored at index 0.
	 */
	public static UserMessageRef get__general_PreviewOf(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, P_general_PreviewOf, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Search() {
		return new UserMessageRefXML(Severity.INFO, P_general_Search, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_SeeMore() {
		return new UserMessageRefXML(Severity.INFO, P_general_SeeMore, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Some() {
		return new UserMessageRefXML(Severity.INFO, P_general_Some, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The key _general.toolbar.clearSearch has three segments, which gives three capitalized words
	 * after the P in the constant name.
	 */
	public static UserMessageRef get__general_Toolbar_ClearSearch() {
		return new UserMessageRefXML(Severity.INFO, P_general_Toolbar_ClearSearch, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Unauthorized() {
		return new UserMessageRefXML(Severity.INFO, P_general_Unauthorized, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Unknown() {
		return new UserMessageRefXML(Severity.INFO, P_general_Unknown, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The four-segment validation report key still takes no argument.
	 */
	public static UserMessageRef get__general_ValidationReport_Summary_Total() {
		return new UserMessageRefXML(Severity.INFO, P_general_ValidationReport_Summary_Total, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_ValidationStatus() {
		return new UserMessageRefXML(Severity.INFO, P_general_ValidationStatus, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Warning is the fourth One/Several pair. As in the other three, only the Several factory
	 * takes an argument.
	 */
	public static UserMessageRef get__general_Warning_One() {
		return new UserMessageRefXML(Severity.INFO, P_general_Warning_One, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get__general_Warning_Several(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, P_general_Warning_Several, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * The key _general.with.a ends in a single-letter segment, which appears as A in both the
	 * constant and the factory name.
	 */
	public static UserMessageRef get__general_With_A() {
		return new UserMessageRefXML(Severity.INFO, P_general_With_A, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * This is the last factory for the _general keys. Factory names after it have a single
	 * underscore following get.
	 */
	public static UserMessageRef get__general_Yes() {
		return new UserMessageRefXML(Severity.INFO, P_general_Yes, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The one argument is stored at index 0. adaptation.creationSuccess and adaptation.removed are
	 * the two top-level adaptation keys whose factories take an argument.
	 */
	public static UserMessageRef get_Adaptation_CreationSuccess(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_CreationSuccess, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * Bounded factories take two values, so (1, 5) becomes {1, 5}. Max_Bounded and Min_Bounded
	 * take one value, and Notbounded takes none. The same arity pattern repeats for list, select
	 * and table.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Association_Bounded(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Association_Bounded, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	/**
	 * One argument at index 0. The Min_Bounded factory below has the same shape, so only the key
	 * tells them apart.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Association_Max_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Association_Max_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Association_Min_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Association_Min_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * The zero-argument end of the association row.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Association_Notbounded() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Association_Notbounded, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The list row repeats the association arities: two, one, one and zero.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_List_Bounded(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_List_Bounded, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_List_Max_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_List_Max_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_List_Min_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_List_Min_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_List_Notbounded() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_List_Notbounded, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Mandatory and Optional stand outside the grid and take no argument.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Mandatory() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Mandatory, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Optional() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Optional, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The select row follows the same arity pattern as association and list.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Select_Bounded(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Select_Bounded, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Select_Max_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Select_Max_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Select_Min_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Select_Min_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Select_Notbounded() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Select_Notbounded, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The table row is the last of the four rows in the grid.
	 */
	public static UserMessageRef get_Adaptation_Node_Cardinality_Table_Bounded(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Table_Bounded, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Table_Max_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Table_Max_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Table_Min_Bounded(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Table_Min_Bounded, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Cardinality_Table_Notbounded() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Cardinality_Table_Notbounded, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The first of a run of zero-argument node descriptor factories. That run ends at the ina
	 * description factory.
	 */
	public static UserMessageRef get_Adaptation_Node_Constraints() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Constraints, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_DataObjectName() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_DataObjectName, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_DataPath() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_DataPath, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The key mentions an HTML editor error, yet the reference is still built at INFO severity.
	 */
	public static UserMessageRef get_Adaptation_Node_Editor_Html_Error() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Editor_Html_Error, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Format() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Format, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_GetPermalink() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_GetPermalink, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_History_List() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_History_List, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * History_Table and History_Table_NotActivated are distinct keys, each with its own factory.
	 */
	public static UserMessageRef get_Adaptation_Node_History_Table() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_History_Table, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_History_Table_NotActivated() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_History_Table_NotActivated, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_HistoryProfile() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_HistoryProfile, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Ina_Description and Ina_Description_Dimension each take one argument, stored at index 0.
	 */
	public static UserMessageRef get_Adaptation_Node_Ina_Description(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Ina_Description, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Ina_Description_Dimension(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Ina_Description_Dimension, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * One argument at index 0, at INFO severity like every other factory, even though the key
	 * names an error.
	 */
	public static UserMessageRef get_Adaptation_Node_Ina_Error_CycleWithRecordId(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Ina_Error_CycleWithRecordId, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Ina_Label() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Ina_Label, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Information() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Information, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_ParentOfTerminal() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ParentOfTerminal, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_ReferredIntance() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ReferredIntance, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The only node factory with three arguments. (a, b, c) becomes {a, b, c} in that order.
	 */
	public static UserMessageRef get_Adaptation_Node_ReplicaTable(Object obj0, Object obj1, Object obj2) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ReplicaTable, BASE_NAME, new Object[]{obj0, obj1, obj2}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Replication() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Replication, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_SetFieldEmpty() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetFieldEmpty, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * There are four inherit/overwrite factories: SetInherited and SetInheritedField, each with a
	 * ToInherit and a ToOverwrite form. None takes an argument.
	 */
	public static UserMessageRef get_Adaptation_Node_SetInherited_ToInherit() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetInherited_ToInherit, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_SetInherited_ToOverwrite() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetInherited_ToOverwrite, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_SetInheritedField_ToInherit() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetInheritedField_ToInherit, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_SetInheritedField_ToOverwrite() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetInheritedField_ToOverwrite, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * SetNull, SetValue and SetFieldEmpty are separate keys. None of their factories takes an
	 * argument.
	 */
	public static UserMessageRef get_Adaptation_Node_SetNull() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetNull, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_SetValue() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_SetValue, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The single argument is stored at index 0. This is the last node factory that takes one.
	 */
	public static UserMessageRef get_Adaptation_Node_Table_Columns_Limitation(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Table_Columns_Limitation, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_TableNameInDatabase() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_TableNameInDatabase, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Type, Type_Complex, Type_PrimaryKey and Type_TableRef share the adaptation.node.type prefix.
	 * Only the suffix picks the key.
	 */
	public static UserMessageRef get_Adaptation_Node_Type() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Type, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Type_Complex() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Type_Complex, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Type_PrimaryKey() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Type_PrimaryKey, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_Type_TableRef() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_Type_TableRef, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * ValueCalculated, ValueInherited and ValueNull take no arguments.
	 */
	public static UserMessageRef get_Adaptation_Node_ValueCalculated() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ValueCalculated, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_ValueInherited() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ValueInherited, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Node_ValueNull() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Node_ValueNull, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * One argument at index 0, like CreationSuccess.
	 */
	public static UserMessageRef get_Adaptation_Removed(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Removed, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Adaptation_Select() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_Select, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The key names a severe error, but the reference is built at INFO severity like every factory
	 * here.
	 */
	public static UserMessageRef get_Adaptation_SevereError() {
		return new UserMessageRefXML(Severity.INFO, PAdaptation_SevereError, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The Hover factories take no arguments, while the matching Question factories take one.
	 */
	public static UserMessageRef get_AdaptationTree_Actions_DeleteAdaptation_Hover() {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Actions_DeleteAdaptation_Hover, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The single argument is stored at index 0.
	 */
	public static UserMessageRef get_AdaptationTree_Actions_DeleteAdaptation_Question(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Actions_DeleteAdaptation_Question, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_AdaptationTree_Actions_Duplicate_Hover() {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Actions_Duplicate_Hover, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Same one-argument shape as the delete question factory.
	 */
	public static UserMessageRef get_AdaptationTree_Actions_Duplicate_Question(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Actions_Duplicate_Question, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * All four creation error factories take one argument, stored at index 0.
	 */
	public static UserMessageRef get_AdaptationTree_Create_Error_DataSpaceInvalid(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Create_Error_DataSpaceInvalid, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_AdaptationTree_Create_Error_FileName(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Create_Error_FileName, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_AdaptationTree_Create_Error_PublicationName(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Create_Error_PublicationName, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_AdaptationTree_Create_Error_ReferenceInvalid(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTree_Create_Error_ReferenceInvalid, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	/**
	 * Two arguments: obj0 at index 0 and obj1 at index 1.
	 */
	public static UserMessageRef get_AdaptationTreeCreationSchemaPathInModule_Error_CantGetSchema(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PAdaptationTreeCreationSchemaPathInModule_Error_CantGetSchema, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	/**
	 * The autoincrement and copy prefix labels take no arguments.
	 */
	public static UserMessageRef get_Autoincrement_Label() {
		return new UserMessageRefXML(Severity.INFO, PAutoincrement_Label, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Copy_Prefix_Label() {
		return new UserMessageRefXML(Severity.INFO, PCopy_Prefix_Label, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The three dataspace type factories take no argument. DataSpace_Unknown below takes one.
	 */
	public static UserMessageRef get_DataSpace_Type() {
		return new UserMessageRefXML(Severity.INFO, PDataSpace_Type, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_DataSpace_TypeDataspace() {
		return new UserMessageRefXML(Severity.INFO, PDataSpace_TypeDataspace, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_DataSpace_TypeSnapshot() {
		return new UserMessageRefXML(Severity.INFO, PDataSpace_TypeSnapshot, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The single argument is stored at index 0.
	 */
	public static UserMessageRef get_DataSpace_Unknown(Object obj0) {
		return new UserMessageRefXML(Severity.INFO, PDataSpace_Unknown, BASE_NAME, new Object[]{obj0}, CLASS_LOADER);
	}
	public static UserMessageRef get_Image_ClickToView() {
		return new UserMessageRefXML(Severity.INFO, PImage_ClickToView, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The separator line and password mismatch factories take no arguments.
	 */
	public static UserMessageRef get_Nomenclature_Separator_Line() {
		return new UserMessageRefXML(Severity.INFO, PNomenclature_Separator_Line, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Password_FieldsUnmatched() {
		return new UserMessageRefXML(Severity.INFO, PPassword_FieldsUnmatched, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * Creation factories take two arguments, while CreationAndUpdate factories take four. The same
	 * split holds for data sets and workflow models.
	 */
	public static UserMessageRef get_PersistenceInfo_DataModel_Creation(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataModel_Creation, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	/**
	 * Four arguments fill the array in order, so (a, b, c, d) becomes {a, b, c, d}, with a at
	 * index 0 and d at index 3.
	 */
	public static UserMessageRef get_PersistenceInfo_DataModel_CreationAndUpdate(Object obj0, Object obj1, Object obj2, Object obj3) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataModel_CreationAndUpdate, BASE_NAME, new Object[]{obj0, obj1, obj2, obj3}, CLASS_LOADER);
	}
	public static UserMessageRef get_PersistenceInfo_DataSet_Creation(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataSet_Creation, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_PersistenceInfo_DataSet_CreationAndUpdate(Object obj0, Object obj1, Object obj2, Object obj3) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataSet_CreationAndUpdate, BASE_NAME, new Object[]{obj0, obj1, obj2, obj3}, CLASS_LOADER);
	}
	/**
	 * PurgeDate takes two arguments and PurgeDateAndProfile takes three. The snapshot pair below
	 * has the same shape.
	 */
	public static UserMessageRef get_PersistenceInfo_DataSpace_PurgeDate(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataSpace_PurgeDate, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_PersistenceInfo_DataSpace_PurgeDateAndProfile(Object obj0, Object obj1, Object obj2) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_DataSpace_PurgeDateAndProfile, BASE_NAME, new Object[]{obj0, obj1, obj2}, CLASS_LOADER);
	}
	/**
	 * The snapshot pair mirrors the dataspace pair, with two and three arguments.
	 */
	public static UserMessageRef get_PersistenceInfo_Snapshot_PurgeDate(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_Snapshot_PurgeDate, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_PersistenceInfo_Snapshot_PurgeDateAndProfile(Object obj0, Object obj1, Object obj2) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_Snapshot_PurgeDateAndProfile, BASE_NAME, new Object[]{obj0, obj1, obj2}, CLASS_LOADER);
	}
	/**
	 * The workflow model pair mirrors the data model and data set pairs, with two and four
	 * arguments.
	 */
	public static UserMessageRef get_PersistenceInfo_WorkflowModel_Creation(Object obj0, Object obj1) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_WorkflowModel_Creation, BASE_NAME, new Object[]{obj0, obj1}, CLASS_LOADER);
	}
	public static UserMessageRef get_PersistenceInfo_WorkflowModel_CreationAndUpdate(Object obj0, Object obj1, Object obj2, Object obj3) {
		return new UserMessageRefXML(Severity.INFO, PPersistenceInfo_WorkflowModel_CreationAndUpdate, BASE_NAME, new Object[]{obj0, obj1, obj2, obj3}, CLASS_LOADER);
	}
	/**
	 * The three request factories take no arguments and use INFO severity even for aborted or
	 * rejected requests.
	 */
	public static UserMessageRef get_Request_Aborted() {
		return new UserMessageRefXML(Severity.INFO, PRequest_Aborted, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Request_Invalid() {
		return new UserMessageRefXML(Severity.INFO, PRequest_Invalid, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_Request_Rejected() {
		return new UserMessageRefXML(Severity.INFO, PRequest_Rejected, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * The documentation search factories take no arguments.
	 */
	public static UserMessageRef get_SearchInDocumentation_Request_OtherError_Title() {
		return new UserMessageRefXML(Severity.INFO, PSearchInDocumentation_Request_OtherError_Title, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_SearchInDocumentation_Request_SyntaxError_Detail() {
		return new UserMessageRefXML(Severity.INFO, PSearchInDocumentation_Request_SyntaxError_Detail, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	public static UserMessageRef get_SearchInDocumentation_Request_SyntaxError_Title() {
		return new UserMessageRefXML(Severity.INFO, PSearchInDocumentation_Request_SyntaxError_Title, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
	/**
	 * This is the last factory. A new key needs both a constant in the list above and a factory of
	 * this shape, because the two are linked only by the constant named in the constructor call.
	 */
	public static UserMessageRef get_Services_Common_Messages_Close() {
		return new UserMessageRefXML(Severity.INFO, PServices_Common_Messages_Close, BASE_NAME, new Object[]{}, CLASS_LOADER);
	}
}
