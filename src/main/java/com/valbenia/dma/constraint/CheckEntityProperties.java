/*
 * Validates records that define properties and types of a data model, reporting messages when
 * required settings are missing or settings conflict. checkRecord checks the one record being
 * submitted, while checkTable walks every record of the table and reports against each record.
 * Both run the same rules in a similar order: skip built-in types, handle resource, UDA and
 * dataset-name kinds specially, then apply table, auto-increment, view and custom-widget rules.
 * Shared helpers take the context as Object and test its type, so one helper serves both the
 * record and table paths. setup declares which tables' changes the table-level results depend on.
 */
package com.valbenia.dma.constraint;

import static com.valbenia.dma.paths.MetaModel_All._Root_Node;
import static com.valbenia.dma.paths.MetaModel_All._Root_NodeRef;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.validation.ValidationBridge;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValueContextForValidationOnRecordBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.OResourceBean;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.types.datasetName.DatasetSetBean;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.ConstraintContextOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Has no fields, so its checks keep no state between calls. Every result comes from the entity
 * wrapper built for each record.
 */
@EBXReflection
public final class CheckEntityProperties implements ConstraintOnTableWithRecordLevelCheck {

	/**
	 * Runs the rules on one record. Resource and UDA kinds end the check after their own rule.
	 * Dataset-name kinds continue whatever their result. An auto-increment entity gets only its
	 * auto-increment rules and skips the view, widget and table rules that checkTable still
	 * applies.
	 */
	@Override
	public final void checkRecord(ValueContextForValidationOnRecord aContext) {
		ValueContext record = aContext.getRecord();
		// Every later rule queries this read wrapper rather than the raw record.
		DmpEntity mdpRecord=DmpFactory.newEntityForRead(record);

		// A built-in type is exempt from every rule, so nothing below runs for it.
		if(mdpRecord.isType() && mdpRecord.toType().isBuiltInType()){
			// Skip constraint for built-in types
			return;
		}
		else if(mdpRecord.isOfType(SchemaTypeName.OSD_RESOURCE) && !mdpRecord.isLinkedNode()){
			// A non-linked resource property must resolve an OResource facet, possibly inherited.
			// The message goes on the record as a whole rather than on a field node.
			OResourceBean bean = mdpRecord.getInheritedFacetOResource();
			if (bean == null) {
				UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Input_Facet_Oresource();
				aContext.addMessage(msg);
			}
			// Returning here keeps resource properties out of the auto-increment, table and view
			// rules.
			return;
		}
		else if (mdpRecord.isOfType(SchemaTypeName.OSD_UDA)) {
			// The catalog path may be inherited. The check fails only when the resolved path is
			// empty.
			String catalogPath = mdpRecord.getInheritedUDACatalogPath();
			if(StringUtils.isEmpty(catalogPath)){
				UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Input_Constraint_Uda_NoCatalog();
				aContext.addMessage(msg);
			}
			return;
		}
		else if (mdpRecord.isOfType(SchemaTypeName.OSD_DATASET_NAME) && !mdpRecord.isLinkedNode()) {
			// The boolean result is not used here, so a dataset-name entity goes on to the
			// remaining rules even after a message is added.
			checkDatasetType(mdpRecord, aContext);
		}
		
		// The auto-increment rules stop at their first failure, and the return makes them the last
		// rules run for such an entity on submit.
		if(mdpRecord.isAutoIncrement()){
			checkRestrictionsOnAutoIncrementOnSubmit(mdpRecord, aContext);
			return;
		}
		// The view check only warns, while the custom-widget check reports errors. Both read the
		// entity's default view property.
		checkRestrictionsForViewAdvanvedSelection(mdpRecord, aContext);
		checkRestrictionsForCustomWidget(mdpRecord,aContext);
		
		// Nested-table rules apply to every table entity. Uniqueness and maxOccurs rules need an
		// element, so a table that is a type gets only the first.
		if(mdpRecord.isTable()){
			checkRestrictionsOnTable(mdpRecord, aContext);

			if (mdpRecord.isElement()) {
				DmpElement tableElement = mdpRecord.toElement();
				checkUniquenessConstraintOnSubmit(tableElement, aContext);
				checkTableMaxOccurs(tableElement, aContext);
			}
		}	
	}

	/**
	 * Returns true when the dataset-name target is usable and false after adding an error. The
	 * context is Object so that both checkRecord and checkTable can call it. The message goes on
	 * the dataset-set constraint field, and its form depends on which context type is passed.
	 */
	private boolean checkDatasetType(DmpEntity anEntity, Object aContext) {
		// The value may be inherited from a parent definition. A null bean means nothing was set
		// at any level.
		DatasetSetBean bean = (DatasetSetBean) anEntity.getInheritedValue(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint);

		UserMessageRef errorMessage = null;
		// The constraint field node is looked up from the entity's own table node so the message
		// points at that field.
		SchemaNode tableNode = anEntity.mdpAdapter().getTable().getTableNode();
		final SchemaNode constraintNode = tableNode.getNode(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint);
		// There are two error cases: no bean at all gives the generic mandatory-field message. A
		// bean whose branch, version and dataspace selector are all empty gives a message naming
		// those three fields. Setting any one of the three passes.
		if (bean == null) {
			errorMessage = UiMessages.get_Field_Mandatory_Error_Message();
		} else if (StringUtils.isEmpty(bean.getBranch()) && StringUtils.isEmpty(bean.getVersion()) && StringUtils.isEmpty(bean.getDataspaceSelector())) {
			// The three field labels are read from the schema only to build the message text.
			TNode branch = (TNode) tableNode.getNode(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Branch);
			TNode version = (TNode) tableNode.getNode(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Version);
			TNode dataspaceSelector = (TNode) tableNode.getNode(_Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_DataspaceSelector);
			errorMessage = CompilationMessages.get_Type_TypeDatasetName_Property_TargetDataspace_Mandatory(Severity.ERROR, branch.getLabel(), version.getLabel(),
					dataspaceSelector.getLabel());
		}
		if (errorMessage == null) {
			return true;
		}
		// Forces ERROR severity on both message kinds so they block in the same way.
		errorMessage.setSeverity(Severity.ERROR);
		if (aContext instanceof ValueContextForValidationOnRecord) {
			((ValueContextForValidationOnRecord) aContext).addMessage(constraintNode, errorMessage);
		}
		if (aContext instanceof ValueContextForValidationOnTable) {
			((ValueContextForValidationOnTable) aContext).addMessage(anEntity.getRecord(), constraintNode, errorMessage);
		}
		return false;
	}

	/**
	 * Re-runs the rules over every record of the table, attaching each message to the offending
	 * record. Unlike checkRecord, it also runs the view and widget rules for auto-increment
	 * entities. It also skips the remaining rules for a record that fails the dataset-name rule.
	 */
	@Override
	public final void checkTable(ValueContextForValidationOnTable aContext) {
		AdaptationTable table = aContext.getTable();

		// The request has no filter, so the result holds all records. The try-with-resources
		// closes the result even if a rule throws.
		Request request = table.createRequest();		
		try (RequestResult result=request.execute()) {

			// Both field nodes are resolved once, before the loop, and reused as message targets
			// for every record.
			final SchemaNode oResourceNode = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._ConstraintsAdvanced_OsdResource);	
			final SchemaNode UDANode = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdUDACatalogPath);

			for (Adaptation record: result){
				
				// A fresh wrapper per record, since each record may be a different kind of entity.
				DmpEntity mdpRecord = DmpFactory.newEntityForRead(record);

				if(mdpRecord.isType() && mdpRecord.toType().isBuiltInType()){
					// Skip constraint for built-in types
					continue;
				}
				else if(mdpRecord.isOfType(SchemaTypeName.OSD_RESOURCE) && !mdpRecord.isLinkedNode()){
					OResourceBean bean = mdpRecord.getInheritedFacetOResource();				
					if (bean == null) {
						UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Facet_Oresource();
						// Uses the table-context variant of the message, keyed on the record and
						// the resource constraint field.
						aContext.addMessage(record, oResourceNode, msg);
					}
					continue;
				}
				else if (mdpRecord.isOfType(SchemaTypeName.OSD_UDA)) {
					String catalogPath = mdpRecord.getInheritedUDACatalogPath();
					if(StringUtils.isEmpty(catalogPath)){
						UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Constraint_Uda_NoCatalog();
						aContext.addMessage(record, UDANode, msg);
					}
					continue;
				}
				else if (mdpRecord.isOfType(SchemaTypeName.OSD_DATASET_NAME) && !mdpRecord.isLinkedNode()) {
					// A failed dataset-name check ends this record's checks, so no table,
					// auto-increment or view messages pile on top.
					if (!checkDatasetType(mdpRecord, aContext)) {
						continue;
					}
				}
				
				if(mdpRecord.isTable()){

					// Runs before the auto-increment rules here, whereas checkRecord runs the
					// auto-increment rules first.
					checkRestrictionsOnTable(mdpRecord, aContext);
					
					if (mdpRecord.isElement()) {
						DmpElement tableElement = mdpRecord.toElement();
						checkUniquenessConstraint(tableElement, aContext);
						checkTableMaxOccurs(tableElement, aContext);
					}
				}
				
				// Unlike on submit, this does not end the iteration, so view and widget rules
				// still run afterwards.
				if(mdpRecord.isAutoIncrement()){
					checkRestrictionsOnAutoIncrement(mdpRecord, aContext);
				}
				
				checkRestrictionsForViewAdvanvedSelection(mdpRecord, aContext);
				checkRestrictionsForCustomWidget(mdpRecord,aContext);				
			}
		}
	}


	/**
	 * Adds an error when the table entity has a table somewhere below it. The type test picks
	 * record-level or table-level reporting, and no field node is given.
	 */
	private void checkRestrictionsOnTable(DmpEntity entity, Object aContext) {
		if (!entity.hasTableDescendent()) { return; }
		UserMessageRef msg = DMAErrorMessages.get_Dma_Errors_Constraint_Table_Embedded();
		if (aContext instanceof ValueContextForValidationOnRecord) {
			((ValueContextForValidationOnRecord)aContext).addMessage(msg);
		} else if (aContext instanceof ValueContextForValidationOnTable) {
			((ValueContextForValidationOnTable)aContext).addMessage(entity.getRecord(), msg);
		}
	}	

	/**
	 * Overload chosen by the static type of the context. This one attaches the message to the
	 * maxOccurs field of the submitted record.
	 */
	private void checkTableMaxOccurs(DmpElement anElement, ValueContextForValidationOnRecord aContext) {
		final SchemaNode maxOccursNode = aContext.getTable().getTableNode().getNode(_Root_NodeRef._MaxOccurs);
		// The field node is looked up before this test even when the value turns out valid.
		if (isTableMaxOccursValid(anElement)) {
			return;
		}
		
		aContext.addMessage(maxOccursNode, DMAErrorMessages.get_Dma_Table_MaxOccurs_Invalid());
	}

	/**
	 * Table-context overload. It keys the message on the element's record as well as the maxOccurs
	 * field.
	 */
	private void checkTableMaxOccurs(DmpElement anElement, ValueContextForValidationOnTable aContext) {
		final SchemaNode maxOccursNode = aContext.getTable().getTableNode().getNode(_Root_NodeRef._MaxOccurs);
		if (isTableMaxOccursValid(anElement)) {
			return;
		}
		
		aContext.addMessage(anElement.getRecord(), maxOccursNode, DMAErrorMessages.get_Dma_Table_MaxOccurs_Invalid());
	}

	/**
	 * Accepts only "unbounded" or an integer above one. For example, "unbounded" and "3" pass,
	 * while "1", "0", "-2", "abc", a null facet and a null value all fail.
	 */
	private boolean isTableMaxOccursValid(DmpElement anElement) {
		FacetBean maxOccursProperty = anElement.getMaxOccurs();
		if (maxOccursProperty == null) return false;
		String maxOccurs = maxOccursProperty.getValue();
		if (maxOccurs == null) { 
			return false;
		}
		
		if ("unbounded".equals(maxOccurs) ) {
			// Table with unbounded max occurs value is valid
			return true;
		}
		try {
			// Integer.parseInt rejects blanks, decimals and values beyond the int range with
			// NumberFormatException, which counts as invalid here.
			int intMaxOccurs = Integer.parseInt(maxOccurs);
			if (intMaxOccurs > 1) {
				// Table with max occurs greater than one is valid
				return true;
			}
		}
		catch (NumberFormatException ex) {
			return false;
		}
		return false;
	}
	
	/**
	 * Applies the auto-increment rules in a fixed order: list, default value, computation rule,
	 * function, access, INA, null-input check. It stops at the first failure, so one call adds at
	 * most one message. The first three rules read element facets and are skipped when the entity
	 * is not an element.
	 */
	private void checkRestrictionsOnAutoIncrementOnSubmit(DmpEntity entity,ValueContextForValidationOnRecord aContext){
		if (entity.isElement()) {
			DmpElement element = entity.toElement();
			
			// Not a list property
			FacetBean maxOccursProperty = element.getMaxOccurs();
			if (maxOccursProperty != null) {
				String maxOccurs = maxOccursProperty.getValue();
				// An empty or missing maxOccurs value goes straight on to the default-value rule,
				// as does a numeric value of one or less.
				if (!StringUtils.isEmpty(maxOccurs)) {
					if ("unbounded".equals(maxOccurs) ) {
						// Both "unbounded" and a count above one mark a list. For example, "5"
						// fails with the list message, while "1" passes on.
						aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._MaxOccurs),
								DMAErrorMessages.get_Dma_AutoIncrement_Restriction_List());
						return;
					}
					try {
						int intMaxOccurs = Integer.parseInt(maxOccurs);
						if (intMaxOccurs > 1) {
							aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._MaxOccurs),
									DMAErrorMessages.get_Dma_AutoIncrement_Restriction_List());
							return;
						}
					}
					catch (NumberFormatException ex) {
						// A non-numeric maxOccurs ends the method here without a message, so none
						// of the later rules are checked for this entity.
						return;
					}
				}
			}

			// Has no xs:default
			if (element.getXsDefaultValue() != null) {
				aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._XsDefaultValue),
						DMAErrorMessages.get_Dma_AutoIncrement_Restriction_DefaultValue());
				return;
			}

			// Has no computation rule
			if (element.getComputationRule() != null) {
				// This is the only rule on this path whose message carries no field node; it goes
				// on the record as a whole.
				aContext.addMessage(DMAErrorMessages.get_Dma_AutoIncrement_Restriction_ComputationRule());
				return;
			}
		}
		
		// Has no OSD function
		if (entity.getInheritedValueFunction() != null) {
			aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdFunction),
					DMAErrorMessages.get_Dma_AutoIncrement_Restriction_Function());
			return;
		}

		// OSD access is RW
		String osdAccess = entity.getInheritedOsdAccess();
		// A null access passes. Any set value other than "RW" fails, so "R" gives the not-writable
		// message.
		if (osdAccess != null && !"RW".equals(osdAccess)) {
			aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdAccess),
					DMAErrorMessages.get_Dma_AutoIncrement_Restriction_NotWritable());
			return;
		}

		// Has no OSD INA
		if (entity.getInheritedINA() != null) {
			aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec),
					DMAErrorMessages.get_Dma_AutoIncrement_Restriction_Ina());
			return;
		}
		
		// Does not check null input
		if (entity.isInheritedCheckNullInput()) {
			// The last rule needs no return because nothing follows it.
			aContext.addMessage(aContext.getTable().getTableNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdCheckNullInput),
					DMAErrorMessages.get_Dma_AutoIncrement_Restriction_CheckNullInput());
		}		
	}
	
	/**
	 * Table-context version of the auto-increment rules, with one message at most per record.
	 * Types are skipped entirely, so every entity below is treated as an element. The access rule
	 * runs before the function rule here, the reverse of the submit order. When both fail, the two
	 * paths report different messages.
	 */
	private void checkRestrictionsOnAutoIncrement(DmpEntity entity, ValueContextForValidationOnTable aContext) {
		if (entity.isType()) return;
		
		final AdaptationTable table = aContext.getTable();
		final DmpElement element = entity.toElement();
		
		// Not a list property
		FacetBean maxOccursProperty = element.getMaxOccurs();
		if (maxOccursProperty != null) {
			// The node comes from the table occurrence root, and each message is keyed on the
			// element's record.
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._MaxOccurs);
			String maxOccurs = maxOccursProperty.getValue();
			if (!StringUtils.isEmpty(maxOccurs)) {
				if ("unbounded".equals(maxOccurs) ) {
					aContext.addMessage(element.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_List());
					return;
				}
				try {
					int intMaxOccurs = Integer.parseInt(maxOccurs);
					if (intMaxOccurs > 1) {
						aContext.addMessage(element.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_List());
						return;
					}
				}
				catch (NumberFormatException ex) {
					// As on submit, a non-numeric maxOccurs ends the rules for this record without
					// a message.
					return;
				}
			}
		}

		// Has no xs:default
		if (element.getXsDefaultValue() != null) {
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._XsDefaultValue);
			aContext.addMessage(element.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_DefaultValue());
			return;
		}

		// Has no computation rule
		if (element.getComputationRule() != null) {
			// Unlike the submit path, the computation-rule message here is attached to its own
			// field node.
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._ComputationRule);
			aContext.addMessage(element.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_ComputationRule());
			return;
		}
		
		// OSD access is RW
		String osdAccess = entity.getInheritedOsdAccess();
		if (osdAccess != null && !"RW".equals(osdAccess)) {
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdAccess);
			aContext.addMessage(entity.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_NotWritable());
			return;
		}

		// Has no OSD function
		if (entity.getInheritedValueFunction() != null) {
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdFunction);
			aContext.addMessage(entity.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_Function());
			return;
		}

		// Has no OSD INA
		if (entity.getInheritedINA() != null) {
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdInheritanceSpec);
			aContext.addMessage(entity.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_Ina());
			return;
		}
		
		// Does not check null input
		if (entity.isInheritedCheckNullInput()) {
			final SchemaNode node = table.getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_OsdCheckNullInput);
			aContext.addMessage(entity.getRecord(), node, DMAErrorMessages.get_Dma_AutoIncrement_Restriction_CheckNullInput());
		}
	}
	
	/**
	 * Flags each xs:unique entry whose field set is repeated elsewhere in the same element.
	 * pathIndex follows the list position so each message targets that entry's field. For example,
	 * entries A, B, A give messages at indices 0 and 2 but not 1.
	 */
	private void checkUniquenessConstraintOnSubmit(DmpElement element,ValueContextForValidationOnRecord aContext) {
		final List<UniquenessBean> uniquenessConstraints=element.getXsUnique();

		// No list or an empty list means nothing to compare, and also avoids resolving the nodes
		// below.
		if (uniquenessConstraints==null) { return; }
		if (uniquenessConstraints.isEmpty()) { return; }

		final SchemaNode xsUniqueNode = aContext.getTable().getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_XsUnique);	
		final SchemaNode fieldsNode = aContext.getTable().getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_XsUnique_Field);

		int pathIndex = 0;

		for (Iterator<UniquenessBean> iterator = uniquenessConstraints.iterator(); iterator.hasNext();) {
			UniquenessBean bean = iterator.next();
			if (isDuplicatedUniquenessConstraint(bean,element)) {
				// The path is built relative to the record: SELF, then the xs:unique path indexed
				// by the entry's position, then the last step of the field path.
				Path investigatedPath = Path.SELF
						.add(xsUniqueNode.getPathInAdaptation().addIndex(pathIndex)
								.add(fieldsNode.getPathInAdaptation().getLastStep()));
				ValueContextForValidationOnRecordBridge.addMessage(
						investigatedPath, 
						DMAErrorMessages.get_Dma_Element_XsUnique_Duplicated(bean.getField()),
						aContext);
			}
			// Incremented for every entry, flagged or not, so indices stay aligned with list
			// positions.
			pathIndex ++;
		}
	}

	/**
	 * Table-context twin of the submit check. It reports through ValidationBridge with the
	 * element's record and a path that is not prefixed by SELF.
	 */
	private void checkUniquenessConstraint(DmpElement element,ValueContextForValidationOnTable aContext) {
		final List<UniquenessBean> uniquenessConstraints=element.getXsUnique();

		if (uniquenessConstraints==null) { return; }
		if (uniquenessConstraints.isEmpty()) { return; }
		
		final SchemaNode xsUniqueNode = aContext.getTable().getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_XsUnique);	
		final SchemaNode fieldsNode = aContext.getTable().getTableOccurrenceRootNode().getNode(_Root_NodeRef._PropertiesAdvanced_XsUnique_Field);
		
		int pathIndex = 0;

		for (Iterator<UniquenessBean> iterator = uniquenessConstraints.iterator(); iterator.hasNext();) {
			UniquenessBean bean = iterator.next();
			
			if (isDuplicatedUniquenessConstraint(bean,element)) {
				ValidationBridge.addMessage(
						element.getRecord(), 
						xsUniqueNode.getPathInAdaptation().addIndex(pathIndex)
								.add(fieldsNode.getPathInAdaptation().getLastStep()),
						DMAErrorMessages.get_Dma_Element_XsUnique_Duplicated(bean.getField()),
						aContext);
			}	
			pathIndex ++;
		}
	}

	/**
	 * Counts every entry in the element's list, the checked one included, that defines the same
	 * fields, and reports a duplicate when the count exceeds one. A list of n entries costs n
	 * comparisons per call and n² for the whole list.
	 */
	private boolean isDuplicatedUniquenessConstraint(UniquenessBean aConstraint, DmpElement element) {
		int nbOcc = 0;
		List<UniquenessBean> constraints=element.getXsUnique();
		if(constraints==null) return false;
		for (Iterator<UniquenessBean> it = constraints.iterator(); it.hasNext();) {
			UniquenessBean otherConstraint = it.next();
			if(otherConstraint.defineSameFields(aConstraint)) {
				nbOcc++;
			}	
		}
		return nbOcc>1;
	}

	/**
	 * For each non-empty viewForAdvancedSelection parameter of the built-in widget, looks up a
	 * published custom view by that name. Only a WARNING is added when none is found, placed on
	 * the default-view field. Missing view properties, widget spec, parameters or view factory end
	 * the check silently.
	 */
	private void checkRestrictionsForViewAdvanvedSelection(DmpEntity entity,final Object aContext) {
		DefaultViewProperties defaultViewProperty = entity.getDefaultViewProperty();
		if (defaultViewProperty==null) {return;}
		JBSJavaBeanSpec widgetJBSSpec = defaultViewProperty.getWidgetJBSSpec();
		if (widgetJBSSpec==null) {return;}
				
		List<JBSPropertyBean> properties = widgetJBSSpec.getJBSPropertiesBean("viewForAdvancedSelection");
		if (properties==null) {return;}
		
		SchemaNode defaultViewNode = entity.mdpAdapter().getTable().getTableNode().getNode(_Root_NodeRef._PropertiesAdvanced_DefaultView);		
		
		// The entity's home is cast to DspDataspace to reach the repository and its cached view
		// factory.
		final CfRepository rep = ((DspDataspace) entity.getHome()).getRepository();
		final TableViewFactory viewFactory = rep.getFromCacheResourcesOrNull(CacheResources::getTableViewFactory);
		if (viewFactory==null) {return;}
		
		for (Iterator<JBSPropertyBean> it = properties.iterator(); it.hasNext();) {
			JBSPropertyBean viewForAdvancedSelection = it.next();
			String view = viewForAdvancedSelection.getParamValue();
			
			if(StringUtils.isEmpty(view)) {continue;}
			// An empty parameter was skipped above, so only named views are looked up.
			final PersistedTableViewDefinition viewDef=viewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(view));
			if(viewDef==null){
				UserMessageRef validationMsg =DMAErrorMessages.get_Dma_DefaultView_Widget_ViewForAdvancedSelection_NotExist(view);
				validationMsg.setSeverity(Severity.WARNING);
				// Any context that is not a table context is cast to the record context, so other
				// context types are not expected here.
				if (ValueContextForValidationOnTable.class.isAssignableFrom(aContext.getClass())){
					((ValueContextForValidationOnTable)aContext).addMessage(entity.getRecord(), defaultViewNode, validationMsg);						
				} else {
					((ValueContextForValidationOnRecord)aContext).addMessage(defaultViewNode,validationMsg);
				}
			}
		}
	}

	/**
	 * A custom widget class conflicts with two other settings, and each conflict is reported
	 * separately, so one call can add two errors. The first conflict is a UI bean class. The
	 * second is viewForAdvancedSelection parameters on the built-in widget. Both messages go on
	 * the custom widget class field.
	 */
	private void checkRestrictionsForCustomWidget(DmpEntity entity,final Object aContext) {
		DefaultViewProperties defaultViewProperty = entity.getDefaultViewProperty();
		if (defaultViewProperty==null) {return;}
		
		JBSJavaBeanSpec widgetJBSSpec = defaultViewProperty.getWidgetCustom();
		if (widgetJBSSpec==null) {return;}
		
		String customWidgetClass = widgetJBSSpec.getOsdClass();
		if (StringUtils.isEmpty(customWidgetClass)) {return;}
		
		// The table node comes from the record's schema here, whereas other helpers use the
		// adapter's table.
		final SchemaNode tableNode = entity.getRecord().getSchemaNode().getTableNode();
		final TNode uiWidgetNode = (TNode)tableNode.getNode(_Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetCustom_OsdClass);
		JBSJavaBeanSpec uiBean = entity.getUIBean();
		
		if (uiBean!=null) {
			String uiBeanClass = uiBean.getOsdClass();
			// Only a non-empty UI bean class counts as a conflict. The message names both the
			// custom widget and the UI bean field.
			if(StringUtils.isNotEmpty(uiBeanClass)){
				final TNode uiBeanNode=(TNode)tableNode.getNode(_Root_NodeRef._PropertiesAdvanced_OsdUiBean);					
				UserMessageRef errorMessage = DMAErrorMessages.get_Dma_DefaultView_Widget_UibeanAlreadyDefined(
							DMAMessages.get_Dma_DefaultView_Widget_Custom_Label(),uiBeanNode.getLabel());
				errorMessage.setSeverity(Severity.ERROR);
				addMessageInContext(errorMessage, uiWidgetNode, entity, aContext);				
			}
		}		
		
		JBSJavaBeanSpec builtInWidgetSpec = defaultViewProperty.getWidgetJBSSpec();
		if (builtInWidgetSpec==null) {return;}
		
		List<JBSPropertyBean> parameters = builtInWidgetSpec.getJBSPropertiesBean("viewForAdvancedSelection");
		if (parameters==null) {return;}
		// A present but empty parameter list is not a conflict. At least one
		// viewForAdvancedSelection entry is needed.
		if (parameters.isEmpty()) {return;}
		
		UserMessageRef errorMessage = DMAErrorMessages.get_Dma_DefaultView_Widget_UibeanAlreadyDefined(
				DMAMessages.get_Dma_DefaultView_Widget_Custom_Label(),DMAMessages.get_Dma_DefaultView_Widget_ViewForAdvancedSelection_Label());
		errorMessage.setSeverity(Severity.ERROR);
		addMessageInContext(errorMessage, uiWidgetNode, entity, aContext);		
	}

	/**
	 * Routes a message to the right context: table contexts key it on the entity's record, and any
	 * other context is treated as a record context.
	 */
	private void addMessageInContext(UserMessageRef aMessage, TNode aSubjectNode, DmpEntity anEntity, Object aContext) {
		if (ValueContextForValidationOnTable.class.isAssignableFrom(aContext.getClass())){
			((ValueContextForValidationOnTable)aContext).addMessage(anEntity.getRecord(), aSubjectNode, aMessage);						
		} else {
			((ValueContextForValidationOnRecord)aContext).addMessage(aSubjectNode,aMessage);
		}		
	}

	/**
	 * Declares that the table-level results depend on inserts, deletes and modifications in the
	 * two tables at the _Root_NodeRef and _Root_Node schema paths.
	 */
	@Override
	public final void setup(ConstraintContextOnTable aContext) {
		SchemaNode nodeRefTable = aContext.getSchemaNode().getNode(_Root_NodeRef.getPathInSchema());
		aContext.addDependencyToInsertDeleteAndModify(nodeRefTable);
		
		SchemaNode nodeTable = aContext.getSchemaNode().getNode(_Root_Node.getPathInSchema());
		aContext.addDependencyToInsertDeleteAndModify(nodeTable);			
	}

	/**
	 * Gives no user documentation text, whatever the locale or context.
	 */
	@Override
	public String toUserDocumentation(final Locale userLocale,final ValueContext aContext) throws InvalidSchemaException {
		return "";
	}
}
