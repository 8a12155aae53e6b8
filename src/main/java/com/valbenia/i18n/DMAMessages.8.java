package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Factory methods that build user message references for the DMA service texts,
 * keyed by message name. The class also holds the class loader used to load the
 * message bundle.
 */
@EBXInternalAPI
public final class DMAMessages {
	
	/**
	 * The loader is captured once, when the class initializes, and every reference built here
	 * receives the same instance. Each reference therefore looks up the bundle through the loader
	 * that loaded this class. Moving the bundle file out of that loader's reach affects every key
	 * at once.
	 */
	public static final ClassLoader CLASS_LOADER = DMAMessages.class.getClassLoader();
	
	/**
	 * Key : dma.service.generateModel.warnings
	 */
	public static UserMessageRef get_Dma_Service_GenerateModel_Warnings(){
		// Each call builds a new reference, and nothing is cached. The key, the bundle name and
		// the loader are the same on every call for a given method, so two calls give equal inputs
		// but distinct objects.
		return new UserMessageRefXML(Severity.INFO, "dma.service.generateModel.warnings", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.generateSchema.XSDGenerationEndSubTitle
	 */
	public static UserMessageRef get_Dma_Service_GenerateSchema_XSDGenerationEndSubTitle(){
		// The key string and the bundle name "com.valbenia.i18n.dmaMessages" must stay in
		// step with the bundle file. The method name is derived from the key and is not read at
		// run time, so renaming the method alone changes no lookup.
		return new UserMessageRefXML(Severity.INFO, "dma.service.generateSchema.XSDGenerationEndSubTitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.groupe.extensions.description
	 */
	public static UserMessageRef get_Dma_Service_Groupe_Extensions_Description(){
		// The key segment is spelled "groupe", and the bundle entry must use the same spelling for
		// this lookup to match.
		return new UserMessageRefXML(Severity.INFO, "dma.service.groupe.extensions.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.groupe.extensions.label
	 */
	public static UserMessageRef get_Dma_Service_Groupe_Extensions_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.groupe.extensions.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.importXSD.description
	 */
	public static UserMessageRef get_Dma_Service_ImportXSD_Description(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.importXSD.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.importXSD.label
	 */
	public static UserMessageRef get_Dma_Service_ImportXSD_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.importXSD.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.execute.failed
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Execute_Failed(Object p0){
		// Severity is fixed at INFO for every key in this class, including the keys whose names
		// end in failed or error. A caller that needs another severity cannot get it from these
		// factories.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.execute.failed", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.execute.failed.targetElementDeleted
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Execute_Failed_TargetElementDeleted(Object p0){
		// This key extends the key of get_Dma_Service_MoveElement_Execute_Failed with one more
		// segment. The two are separate bundle entries, and each takes a single argument.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.execute.failed.targetElementDeleted", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.label
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.moveElement.target
	 */
	public static UserMessageRef get_Dma_Service_MoveElement_Target(Object p0){
		// One argument, passed as the only array element.
		return new UserMessageRefXML(Severity.INFO, "dma.service.moveElement.target", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.publish.button
	 */
	public static UserMessageRef get_Dma_Service_Publish_Button(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.button", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.copy.error.dataSpaceInvalid
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Copy_Error_DataSpaceInvalid(Object p0){
		// The argument is typed Object and is not checked here. A null value is stored in the
		// array as is, and the same holds for every parameterized method in this class.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.copy.error.dataSpaceInvalid", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.copy.error.referenceInvalid
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Copy_Error_ReferenceInvalid(Object p0){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.copy.error.referenceInvalid", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.dataSetCreation.error
	 */
	public static UserMessageRef get_Dma_Service_Publish_DataSetCreation_Error(){
		// This key takes no arguments, so the message cannot carry details of the failure. Callers
		// that need details must report them through another message.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.dataSetCreation.error", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.description
	 */
	public static UserMessageRef get_Dma_Service_Publish_Description(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.description", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.filters.noFilters
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Filters_NoFilters(){
		// An empty array is passed for every argument-free key here. A new one is allocated on
		// each call and never shared between references.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.filters.noFilters", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.filters.onlyUpdates
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Filters_OnlyUpdates(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.filters.onlyUpdates", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.displayIds
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_DisplayIds(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.displayIds", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.displayLabels
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_DisplayLabels(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.displayLabels", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.showAll
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_ShowAll(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.showAll", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.menu.showOnlyUpdates
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Menu_ShowOnlyUpdates(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.menu.showOnlyUpdates", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.model.current.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Model_Current_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.model.current.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.model.previous.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Model_Previous_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.model.previous.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.noCreations
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_NoCreations(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.noCreations", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.noDeletions
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_NoDeletions(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.noDeletions", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.confirmation
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Confirmation(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.confirmation", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.impacts.datasets
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Impacts_Datasets(Object p0, Object p1){
		// The arguments go into the array in parameter order, so p0 fills the first argument slot
		// of the message and p1 the second. For example, calling with ("A", "B") yields the array
		// {"A", "B"}. Swapping the arguments at a call site swaps them in the rendered text.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.impacts.datasets", "com.valbenia.i18n.dmaMessages", new Object[]{p0, p1}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.impacts.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Impacts_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.impacts.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.part1
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Part1(Object p0){
		// Only part1 of this pair takes an argument, and part2 takes none. A caller that combines
		// the parts must pass the value to part1.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.part1", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.part2
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Part2(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.part2", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.new.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_New_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.new.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.previous.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Previous_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.previous.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.rollback.part1
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Rollback_Part1(Object p0){
		// The rollback pair follows the same split: part1 takes one argument and part2 takes none.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.rollback.part1", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.rollback.part2
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Rollback_Part2(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.rollback.part2", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.table.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Table_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.table.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.pk.warning
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Pk_Warning(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.pk.warning", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.evolutions.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Evolutions_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.evolutions.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option(){
		// The option key and its subtitle and title keys below are three independent entries. Each
		// takes no arguments and builds its own reference.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option.subtitle
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Subtitle(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.option.title
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Option_Title(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.option.title", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.previous
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.previous", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Create_Snapshot_Previous_PublicationTime(){
		// This key is one segment longer than the key of the previous method. It is a separate
		// entry in the bundle, not a sub-part of that method's text.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.create.snapshot.previous.publicationTime", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.information
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.information", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.information.name
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Information_Name(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.information.name", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode.new
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_New(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode.new", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.table.mode.update
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_Table_Mode_Update(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.table.mode.update", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.publication.toUpdate
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Publication_ToUpdate(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.publication.toUpdate", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.snapshot.subtitle
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Snapshot_Subtitle(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.snapshot.subtitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.form.version.comment.default
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Form_Version_Comment_Default(Object p0, Object p1, Object p2){
		// This is the only key here with three arguments, stored as {p0, p1, p2}. Every caller
		// must supply all three in that order, since the array length is fixed by this signature.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.form.version.comment.default", "com.valbenia.i18n.dmaMessages", new Object[]{p0, p1, p2}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.mode.embedded.name.constraint.notUnique
	 */
	public static UserMessageRef get_Dma_Service_Publish_Mode_Embedded_Name_Constraint_NotUnique(Object p0){
		// The single argument is the value reported in the constraint message. It is passed
		// through unchanged, so any formatting must be done by the caller.
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.mode.embedded.name.constraint.notUnique", "com.valbenia.i18n.dmaMessages", new Object[]{p0}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.prepare.error
	 */
	public static UserMessageRef get_Dma_Service_Publish_Prepare_Error(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.prepare.error", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.copy.dataset.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Copy_Dataset_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.copy.dataset.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.copy.publication.label
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Copy_Publication_Label(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.copy.publication.label", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
	
	/**
	 * Key : dma.service.publish.publication.datasets.children.update
	 */
	public static UserMessageRef get_Dma_Service_Publish_Publication_Datasets_Children_Update(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.publish.publication.datasets.children.update", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.SubTitle
	 */
	public static UserMessageRef get_Dma_Service_Reverse_SubTitle(){
		// The key keeps its mixed casing ("SubTitle"). The string must match the bundle entry
		// exactly, so this method cannot be renamed by changing only the key's case.
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.SubTitle", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.fileName
	 */
	public static UserMessageRef get_Dma_Service_Reverse_FileName(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.fileName", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
	/**
	 * Key : dma.service.reverse.fromLocal.button
	 */
	public static UserMessageRef get_Dma_Service_Reverse_FromLocal_Button(){
		return new UserMessageRefXML(Severity.INFO, "dma.service.reverse.fromLocal.button", "com.valbenia.i18n.dmaMessages", new Object[]{}, CLASS_LOADER);
	}
		
}
