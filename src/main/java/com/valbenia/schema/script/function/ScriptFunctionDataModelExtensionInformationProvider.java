package com.valbenia.schema.script.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.script.function.ScriptFunctionField;
import com.valbenia.i18n.dsl.EditorScriptFunctionMessages;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.form.UIFormRow;

/**
 * Information Provider for Script Function Extension.
 * 
 * <p>
 * In Studio modeling mode, this information provider allows to edit the script function of the field.
 * </p>
 * 
 *
 */
final class ScriptFunctionDataModelExtensionInformationProvider implements
DataModelExtensionInformationProvider, ScriptFunctionPaths {
	/**
	 * Single instance of {@link ScriptFunctionDataModelExtensionInformationProvider}.
	 */
	static final ScriptFunctionDataModelExtensionInformationProvider SINGLETON = new ScriptFunctionDataModelExtensionInformationProvider();

	/**
	 * Private constructor.
	 */
	private ScriptFunctionDataModelExtensionInformationProvider() {
		super();
	}

    /**
     * Qualifying fields get an edit button. Every other node, null included, gets one label-less
     * row with the table-defined message.
     */
    @Override
    public void addNodeInformation(UIComponentWriter aWriter, ModelingContext aContext) {
		SchemaNode node = aContext.getNodeOrNull();
		if (!showInformationProvider(node)) {
			// no script function for a table, a complex element or a field without script function
			aWriter.startTableFormRow();
			UIFormRow newFormRow = aWriter.newFormRow();
			newFormRow.setLabelDisplayed(false);
			aWriter.startFormRow(newFormRow);
			aWriter.add(EditorScriptFunctionMessages.get_Script_Function_Table_Defined());
			aWriter.endFormRow();
			aWriter.endTableFormRow();
		} else {
			defineFieldInformation(aWriter, aContext);
		}
	}

	/**
	 * Define script function editor button.
	 *
	 * @param aWriter
	 * @param aContext
	 */
    private void defineFieldInformation(UIComponentWriter aWriter, ModelingContext aContext) {
		// Without extension content or a node path there is nothing to open, so nothing at all is
		// written.
		Adaptation metadata = aContext.getExtensionContent();
		Path path = aContext.getNodePath();
		if (metadata == null || path == null) {
			return;
		}

		addEditButton(aWriter, metadata, path);
	}

	/**
	 * Add edit button component.
	 *
	 * @param aWriter
	 * @param aMetadata
	 * @param aPath
	 */
	private void addEditButton(UIComponentWriter aWriter, Adaptation aMetadata, Path aPath) {
		// Create a sub HTTP component with specific service
		UIHttpManagerComponent webComponent = aWriter.createWebComponentForSubSession();
		// The sub-session service opens on the metadata dataset. The field path is passed as text
		// under PARAM_FIELD_PATH, for example "/root/table/field", the same form used as the
		// script record key.
		webComponent.selectInstanceOrOccurrence(aMetadata);
		webComponent.setService(ScriptFunctionEditionConstants.SERVICE_KEY);
		webComponent.setAdditionalParameter(ScriptFunctionEditionConstants.PARAM_FIELD_PATH, aPath.format());

		// Add a button opening the web component
		UIButtonSpecJSAction editButton = aWriter.buildButtonPreview(webComponent);
		editButton.setLabel(EditorScriptFunctionMessages.get_Script_Function_Table_Edit());
		aWriter.addButtonJavaScript(editButton);
	}

	/**
	 * Checks if script function information must be shown for the given node.
	 * <p>
	 * Information is only shown for a terminal field whose computation rule is a script function.
	 * </p>
	 *
	 * @param node
	 * @return <code>true</code> if an information provider should be shown, <code>false</code> otherwise
	 */
	static boolean showInformationProvider(SchemaNode node) {
		if (node == null) {
			return false;
		}
		// These checks must come before the cast below. When it runs, the node is a non-null
		// terminal value that is neither a table nor complex.
		if (node.isTableNode() || node.isComplex()) {
			return false;
		}
		if (!node.isTerminalValue()) {
			return false;
		}
		// The cast assumes the SchemaNode implementation is a TNode.
		return ((TNode) node).getComputationRuleWithDependencies() instanceof ScriptFunctionField;
	}

}
