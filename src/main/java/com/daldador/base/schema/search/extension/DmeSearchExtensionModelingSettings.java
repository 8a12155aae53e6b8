package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.manager.ModelingMessages;
import com.valbenia.modeling.extensions.DataModelExtensionEventHandler;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider;
import com.valbenia.modeling.extensions.DataModelExtensionInformationProvider.ModelingContext;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaNode;

/**
 * Modeling settings of the search data model extension.
 *
 */
final class DmeSearchExtensionModelingSettings implements DataModelExtensionModelingSettings {

	/**
	 * Messages are resolved once when the class loads and are shared by all calls.
	 */
	static final UserMessage LABEL = ModelingMessages.get_Dme_Search_Extension_Label();
	static final UserMessage DESCRIPTION = ModelingMessages.get_Dme_Search_Extension_Description();
	/**
	 * Returns a message that provides a user interface with a name to display in the user interface for the extension.
	 *
	 * @return a user message that is not <code>null</code>.
	 */
	@Override
	public UserMessage getLabel() {
		return LABEL;
	}

	/**
	 * Returns a message that provides a user interface with some explanation about this item.
	 *
	 * @return a user message that is not <code>null</code>.
	 */
	@Override
	public UserMessage getDescription() {
		return DESCRIPTION;
	}

	/**
	 * Returns the information provider for the provided modeling context
	 * to annotate the underlying element.
	 *
	 * @param aContext
     *            the modeling context where the extension may be maintained
     * @return an information provider, or <i>null</i> if the extension is not available on the node.
	 */
	@Override
	public DataModelExtensionInformationProvider getInformationProvider(ModelingContext aContext) {
		// Null tells the modeling context that the extension is not offered on this node.
		if(isExtensionAvailableOnNode(aContext)){
            return DmeSearchInformationProvider.SINGLETON;
        }
        return null;
	}
	
	/**
	 * Available only on a simple terminal field that is not a table, group or linked field and has
	 * a default search strategy.
	 */
	private boolean isExtensionAvailableOnNode(final ModelingContext aContext){
        final SchemaNode node = aContext.getNodeOrNull();
        // Without a node, such as in a context outside a field, the extension is never available.
        if(node==null){
            return false;
        }
	    if(node.isTableNode()){
            return false;
        }
	    if(node.isComplex()){
            return false;
        }
	    if(!node.isTerminalValue()){
            return false;
        }
        if(node.isLinkedNode()){
            return false;
        }
		// The cast assumes every remaining node is a TNode; a node qualifies only when a default
		// strategy can be found for it.
		final boolean isAvailableOnNode = DmeSearchHelper.getDefaultStrategyOrNull((TNode)node) != null;
		return isAvailableOnNode;
	}

	/**
	 * Returns the event handler for the underlying element.
	 */
	@Override
	public DataModelExtensionEventHandler getEventHandler() {
		// The same stateless handler serves every element.
		return DmeSearchEventHandler.SINGLETON;
	}

}
