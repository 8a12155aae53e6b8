package com.valbenia.schema.script.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.script.function.ScriptFunction;
import com.valbenia.dsl.script.function.ScriptFunctionField;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * Script function {@link DataModelExtensionEventHandler DataModelExtensionEventHandler} implementation
 * 
 */
final class ScriptFunctionDataModelExtensionEventHandler implements DataModelExtensionEventHandler {
	/**
	 * Single instance of {@link ScriptFunctionDataModelExtensionEventHandler}.
	 */
	protected static final ScriptFunctionDataModelExtensionEventHandler SINGLETON = new ScriptFunctionDataModelExtensionEventHandler();

	/**
	 * Nothing is done unless the node exists, its value function spec names ScriptFunctionField,
	 * and it yields a non-empty default script. An existing record for the path is kept, so
	 * repeated creation events never overwrite a script that was already stored.
	 */
	@Override
	public void handleCreateElement(CreateElementContext aContext) throws OperationException {
		// add the default script in metadata table if the element is a script function (computed)
		TNode node = (TNode) aContext.getNodeOrNull();
		if (node == null) return;
		JavaBeanSpecification valueFunctionSpec = node.getType().getValueFunctionSpec();
		if (valueFunctionSpec == null) return;
		
		// Class names are compared exactly, so a spec naming any other class, a subclass included,
		// does not match.
		if (!ScriptFunctionField.class.getName().equals(valueFunctionSpec.getBeanClassName())) return;
		
		// the node is a script function
		String defaultScript = ScriptFunction.defaultScript(node);
		if (StringUtils.isEmpty(defaultScript)) return;
		
		// check that the script is not already defined in metadata
		AdaptationTable scriptsTable = aContext.getMetadata().getTable(ScriptFunctionPaths._ScriptFunction.getPathInSchema());
		Adaptation existingScript = scriptsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(node.getPathInSchema().format()));
		
		// The lookup prevents a duplicate primary key: the record key is the field path, the same
		// value written to _FieldPath below.
		if (existingScript != null) return;
		
		// create a new record in table
		ProcedureContext procedureContext = aContext.getProcedureContext();
		ValueContextForUpdate newScriptRecord = procedureContext.getContextForNewOccurrence(scriptsTable);
		newScriptRecord.setValue(node.getPathInSchema().format(), ScriptFunctionPaths._ScriptFunction._FieldPath);
		newScriptRecord.setValue(defaultScript, ScriptFunctionPaths._ScriptFunction._Script);
		procedureContext.doCreateOccurrence(newScriptRecord, scriptsTable);
	}

	/**
	 * This mirrors handleCreateElement: only script function nodes are handled, and a missing
	 * record is not an error.
	 */
	@Override
	public void handleDeleteElement(DeleteElementContext aContext) throws OperationException {
		// delete the script in metadata table if the element is a script function (computed)
		TNode node = (TNode) aContext.getNodeOrNull();
		if (node == null) return;
		JavaBeanSpecification valueFunctionSpec = node.getType().getValueFunctionSpec();
		if (valueFunctionSpec == null) return;
			
		if (!ScriptFunctionField.class.getName().equals(valueFunctionSpec.getBeanClassName())) return;
		
		// the node is a script function
		// check that the script is defined in metadata
		AdaptationTable scriptsTable = aContext.getMetadata().getTable(ScriptFunctionPaths._ScriptFunction.getPathInSchema());
		Adaptation existingScript = scriptsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(node.getPathInSchema().format()));
		
		if (existingScript == null) return;
				
		// delete the script
        ProcedureContext procedureContext = aContext.getProcedureContext();
		// Removes the record found above by its adaptation name, using the procedure supplied by
		// the event.
		procedureContext.doDelete(existingScript.getAdaptationName(), false);
	}
}
