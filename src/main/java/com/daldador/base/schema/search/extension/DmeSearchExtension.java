package com.daldador.base.schema.search.extension;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.modeling.extensions.DataModelExtension;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionKeyBridge;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.NewDataModelExtensionContext;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Set;

/**
 * The search data model extension, holding the strategy specs
 * and the search template scopes.
 */
public final class DmeSearchExtension implements DataModelExtension {

	/**
	 * The key that identifies the search extension.
	 *
	 */
    public static final DataModelExtensionKey KEY = DataModelExtensionKeyBridge.forBuiltInName("search");

	/**
	 * Creates an extension from already built registries.
	 */
    public static DmeSearchExtension createFromSpec(DmeSearchStrategySpecRegistry aSpecRegistry, DmeSearchTemplateScopeRegistry aScopeRegistry, boolean isBuiltIn) {
        // The built-in flag decides whether an extension parsed later for the same data model will
        // merge this one's registries into its own.
        return new DmeSearchExtension(aSpecRegistry, aScopeRegistry, isBuiltIn);
    }
    
	/**
	 * Creates an extension by parsing the extension content of the context.
	 */
    static DataModelExtension createFromContext(NewDataModelExtensionContext aContext) {
        // Parsing happens in the constructor, so a parse failure surfaces here.
        return new DmeSearchExtension(aContext);
    }

    /**
     * These registries are final, but a parsed extension still adds the built-in entries to them
     * after construction.
     */
    private final DmeSearchStrategySpecRegistry searchStrategySpecRegistry;
    private final DmeSearchTemplateScopeRegistry searchTemplateScopeRegistry;
    private final boolean isBuiltIn;

    /**
     * Constructor used by createFromSpec.
     */
    private DmeSearchExtension(DmeSearchStrategySpecRegistry aStrategySpecRegistry, DmeSearchTemplateScopeRegistry aSearchTemplateScopeRegistry, boolean isBuiltIn) {
        searchStrategySpecRegistry = aStrategySpecRegistry;
    	searchTemplateScopeRegistry = aSearchTemplateScopeRegistry;
    	this.isBuiltIn = isBuiltIn;
    }

    /**
     * This constructor is used to create an extension that is not
     * built-in, after parsing the extension content.
     */
    private DmeSearchExtension(NewDataModelExtensionContext aContext) {
		// The parser builds fresh registries, and the built-in entries are merged into them, never
		// the other way round.
		DmeSearchExtensionParser parser = DmeSearchExtensionParser.createParser(aContext).parse();
		searchStrategySpecRegistry = parser.getStrategySpecRegistry();
		searchTemplateScopeRegistry = parser.getTemplateScopeRegistry();
		isBuiltIn = false;
		
        // retrieve the built-in extension of the data model, if any
        final DataModel builtDataModel = aContext.getDataModelContext().getDataModel();
        // Only a Schema can look up an existing extension by key; any other data model skips the
        // merge.
        if (builtDataModel instanceof Schema) {
            final DataModelExtension builtInExtension = ((Schema) builtDataModel).getDataModelExtension(KEY);
            // Only an extension flagged as built-in is merged, so one parsed extension never
            // absorbs another.
            if ((builtInExtension instanceof DmeSearchExtension) && ((DmeSearchExtension) builtInExtension).isBuiltIn()) {
                // and feed the new extension with the built in extension
                feedWith((DmeSearchExtension) builtInExtension);
            }
        }
    }
    
    /**
     * If the parameter is not null, add the parameter data to this extension.
     */
	private void feedWith(DmeSearchExtension aBuiltInExtension) {
		// Passing null is a no-op; the constructor only calls this after an instanceof check.
		if (null == aBuiltInExtension) {
			return;
		}
		// The parsed registries receive the built-in strategy specs and template scopes.
		searchStrategySpecRegistry.feedWith(aBuiltInExtension.searchStrategySpecRegistry);
		searchTemplateScopeRegistry.feedWith(aBuiltInExtension.searchTemplateScopeRegistry);
	}

	/**
	 * Gets the spec of the strategy defined for the parameter node.
	 * @return null if there's no strategy defined for this node.
	 * @see #hasStrategyDefined(TNode)
	 */
    public SearchStrategySpec<?> getStrategySpecOrNull(TNode aNode) {
		return searchStrategySpecRegistry.getStrategySpecOrNull(aNode);
	}

	/**
     * Returns the set of scoped fields declared for the table.
     *
     * @param aTable
     *      the table for which we retrieve the scope.
     */
    public Set<SchemaNode> getScopeForTable(final SearchTemplateKey aSearchTemplateKey, final SchemaNode aTable) {
    	return searchTemplateScopeRegistry.getFields(aSearchTemplateKey, aTable);
    }

	/**
     * Returns the set of tables that are scoped for the search template.
     */
    public Set<SchemaNode> getTables(SearchTemplateKey aSearchTemplateKey) {
        return searchTemplateScopeRegistry.getTableNodes(aSearchTemplateKey);
    }


	/**
	 * Uses the same lookup as getStrategySpecOrNull; true only when a spec exists for the node.
	 */
	public boolean hasStrategyDefined(TNode aNode) {
		return searchStrategySpecRegistry.getStrategySpecOrNull(aNode) != null;
		
	}

	@Override
	public void setup(SetupContext aContext) {
		// Setup only validates; problems become data model messages and nothing is thrown.
		checkPrimaryKeysConsistency(aContext);
	}

	/**
	 * Checks that the fields that act as primary key for some table are sortable,
	 * and reports an error otherwise.
	 */
    protected void checkPrimaryKeysConsistency(SetupContext aContext) {
    	// Every primary key node is cast to TNode, so a node of another type would raise a
    	// ClassCastException.
    	final Set<SchemaNode> pkNodes = searchTemplateScopeRegistry.getAllTablePrimaryKeyNodes();
    	for (final SchemaNode pkNode : pkNodes) {
    		TNode keyNode = (TNode) pkNode;
			// Key fields without a declared strategy are not checked.
			if (!hasStrategyDefined(keyNode)) {
				continue;
			}
    		// Only the default strategy must be sortable; other strategies of the key node are not
    		// checked.
    		final SchemaNodeSearchStrategy searchStrategy = keyNode.getSearchStrategies().getDefaultSearchStrategy();
    		if (!searchStrategy.isSortable()) {
    			UserMessage message = CompilationMessages.get_SearchStrategies_Error_NotSortablePrimaryKey_Setup(Severity.ERROR, searchStrategy.getKey().format(), keyNode.getPathInSchema().format());
    			aContext.getDataModelContext().addMessage(message);
    		}
    	}
	}

    /**
     * Private accessor used when recognising the built-in extension of a data model.
     */
    private boolean isBuiltIn() {
        return this.isBuiltIn;
    }

}
