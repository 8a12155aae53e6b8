/*
 * Builds and holds the search strategies and search mode for one schema node. createForNode picks
 * a concrete subclass from the node's traits (history schema, table occurrence, complex, linked,
 * association, or the table index's default field for the node), then calls setup, which runs the
 * subclass's setup_core and, for table nodes, may emit one warning listing string fields that have
 * no search strategy. setup_finalize is a separate later step: it reads each child's cached
 * hasOptimizedDescendant flag, so children must be finalized first or they all report false.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.daldador.base.text.Severity;
import com.daldador.boot.Dev;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;
import com.valbenia.cce.lucene.strategies.LxtCompositeSearchStrategy;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.SimpleSearchStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply setup_core and getSearchMode; this class owns the factory, the string-field
 * warning and the optimized-descendant flag.
 */
public abstract class SchemaNodeSearchStrategies_Internal implements SchemaNodeSearchStrategies {

    private final TNode node;
    /**
     * Stays false until setup_finalize runs, so reading it earlier reports no optimized
     * descendant.
     */
    private boolean hasOptimizedDescendant;

    SchemaNodeSearchStrategies_Internal(TNode aNode) {

        this.node = aNode;

    }
    
    /**
     * Runs the subclass setup before the warning so the node's own search mode is in place first.
     */
    protected final void setup(SchemaCompiler aCompiler) {
        
        setup_core(aCompiler);
        
        //warning if no search strategy is configured against string fields
        emitWarningForTableIfNoSearchStrategyIsDefinedForStringFields(aCompiler);
    
    }

    protected final void setup_finalize(SchemaCompiler aCompiler) {
        
        // Computed once and cached; later changes to children are not seen.
        this.hasOptimizedDescendant = computedOptimizedDescendantField();
        
    }
    
    /**
     * Does not walk the tree itself: a complex child answers from its own cached flag, and a
     * terminal child answers from its search mode. Returns at the first match, e.g. a group whose
     * inner group holds an optimized field gives true if that inner group was finalized before
     * this one.
     */
    private boolean computedOptimizedDescendantField() {
        
        for (TNodeChild child : this.node.getChildren()) {
            
            if (child.isComplex()) {
                
                if (child.getSearchStrategies().hasOptimizedDescendant()) {
                    return true;
                }
                
            } else {
                
                // A terminal child with no search mode counts as not optimized.
                if (child.getSearchMode() != null && child.getSearchMode().isOptimized()) {
                    return true;
                }
                
            }
            
        }
        
        return false;
        
    }
    
    protected abstract void setup_core(SchemaCompiler aCompiler);

    private void emitWarningForTableIfNoSearchStrategyIsDefinedForStringFields(SchemaCompiler aCompiler) {
        
        // Only table nodes report, so each table produces at most one warning.
        if (!this.node.isTableNode()) {
            return;
        }
        
        //outside internal development environments, do not emit warnings for extensions of built-in data models
        if (!Dev.INTERNAL_DEV && !AddonDevelopment.isInternalAddonDevelopmentEnvironment() && aCompiler.getSchema().getExtensionsForBuiltInDataModel() != null) {
            return;
        }
        
        List<TNode> collector = new ArrayList<TNode>();
        // Walks from the table occurrence root, so every string field under the table is checked,
        // not just direct children.
        collectStringFieldsWithNoSearchStrategyDefined((TNode) this.node.getTableOccurrenceRootNode(), collector);
        
        if (collector.isEmpty()) {
            return;
        }
        
        StringBuilder sb = new StringBuilder();
        
        // Joins formatted paths with ", " and no trailing separator, e.g. three fields give "a, b,
        // c".
        for (Iterator<TNode> iterator = collector.iterator(); iterator.hasNext();) {
            
            TNode node = iterator.next();
            sb.append(node.getPathInAdaptation().format());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
            
        }

        // The warning is attached to the table node and names the NAME strategy next to the list
        // of offending fields.
        aCompiler.addSpecificCompilationMessage(this.node, CompilationMessages.get_SearchStrategies_String_NotConfiguredField(Severity.WARNING,
            		SearchStrategyKey.NAME.getStrategyName(), sb.toString()));
        
    }

    /**
     * Depth-first, parent before children, so the warning lists fields in schema order.
     */
    private static void collectStringFieldsWithNoSearchStrategyDefined(TNode aNode, List<TNode> aCollector) {
        
        if (isStringTypeWithNoSearchStrategyDefined(aNode)) {
            aCollector.add(aNode);
        }
        
        for (TNodeChild child : aNode.getChildren()) {
            collectStringFieldsWithNoSearchStrategyDefined(child, aCollector);
        }
        
    }

    /**
     * Each guard drops one case; only a plain string leaf value of a table occurrence that is not
     * a key, reference, selection, association, encrypted, INA, or non-locally computed field and
     * that has no strategy in the search extension is reported.
     */
    private static boolean isStringTypeWithNoSearchStrategyDefined(TNode aNode) {
        
        if (aNode.getSchema().isHistorySchema()) {
            return false;
        }
        
        if (aNode.isMetadata()) {
            return false;
        }

        // Exact class comparison, so subclasses of TypeString are not reported.
        if (aNode.getType().getClass() != TypeString.class) {
            return false;
        }
        
        if (aNode.isPrimaryKey() || aNode.getFacetOnTableReference() != null) {
            return false;
        }
        
        if (!aNode.isTableOccurrenceNode()) {
            return false;
        }
        
        // Keeps terminal values and fields below a terminal value; other nodes are skipped.
        if (!aNode.isTerminalValue() && !aNode.isTerminalValueDescendant()) {
            return false;
        }
        
        if (aNode.isSelectNode() || aNode.isAssociationNode()) {
            return false;
        }
        
        if (aNode.getType().isEncrypted()) {
            return false;
        }
        
        // Computed values are reported only when they are computed from local dependencies.
        if (aNode.isValueComputed() && !aNode.isValueComputedWithLocalDependencies()) {
            return false;
        }
            
        if (aNode.isINA()) {
            return false;
        }
            
        // With no search extension on the schema, no strategy can be defined, so the field is
        // reported.
        DmeSearchExtension searchExtension = (DmeSearchExtension) aNode.getSchema().getDataModelExtension(DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey());
        if (searchExtension != null && searchExtension.hasStrategyDefined(aNode)) {
            return false;
        }
        
        return true;
        
    }
    
    protected SchemaNodeSearchMode getDefaultSearchMode() {
        return SchemaNodeSearchMode.OPTIMIZED;
    }

    protected abstract SchemaNodeSearchMode getSearchMode();

    protected final TNode getNode() {
        return this.node;
    }

    /**
     * setup runs right after construction, so the returned instance already has its search mode;
     * setup_finalize is left to the caller.
     */
    protected static SchemaNodeSearchStrategies_Internal createForNode(final TNode aNode, final SchemaCompiler aCompiler) {

        SchemaNodeSearchStrategies_Internal strategies = (SchemaNodeSearchStrategies_Internal) newSearchStrategies(aNode);
        strategies.setup(aCompiler);
        return strategies;
        
    }
    
    /**
     * Checks run in order: history schemas, nodes outside a table occurrence and complex nodes get
     * no indexing; linked fields are tested before associations; every other node takes the
     * strategy of its default field in the table's index descriptor.
     */
    private static SchemaNodeSearchStrategies newSearchStrategies(final TNode aNode) {

        if (aNode.getSchema().isHistorySchema()) {
            return new SchemaNodeSearchStrategies_NoIndexing(aNode);
        }

        if (!aNode.isTableOccurrenceNode()) {
            return new SchemaNodeSearchStrategies_NoIndexing(aNode);
        }

        if (aNode.isComplex()) {
            return new SchemaNodeSearchStrategies_NoIndexing(aNode);
        }

        if (aNode.isLinkedNode()) {

            // A linked field on a static relationship delegates everything to its target field's
            // strategies.
            if (!((LinkedFieldValueFunction) aNode.getSchemaLinkedField()).isUsingDynamicRelationship()) {
                return new SchemaNodeSearchStrategies_LinkedFieldAccessor(aNode);
            }

            // A dynamic relationship instead compiles the node's default spec and wraps the
            // result, which is cast as a simple strategy.
            SearchStrategySpec<?> defaultSpec = SearchStrategySpec.defaultSpecFrom(aNode);
            SearchStrategy<?> strategy = defaultSpec.compile(false);
            return new SchemaNodeSearchStrategies_Simple((SimpleSearchStrategy<?>) strategy,aNode);

        }

        if (aNode.isAssociationNode()) {
            return new SchemaNodeSearchStrategies_Association(aNode);
        }

        // The index descriptor lives on the table occurrence root, reached through the node's
        // table node.
        TNodeRootForOccurrence tableOccurrenceRootNode = (TNodeRootForOccurrence) aNode.getTableNode().getTableOccurrenceRootNode();
        LxdIndexDescriptor indexDescriptor = tableOccurrenceRootNode.getIndexDescriptor();
        LxdFieldDescriptor<?> defaultFieldForNode = indexDescriptor.getDefaultFieldForNode(aNode);

        // A node with no default field in the index is treated as not indexed.
        if (defaultFieldForNode == null) {
            return new SchemaNodeSearchStrategies_NoIndexing(aNode);
        }

        SearchStrategy<?> strategy = defaultFieldForNode.getStrategy();
        
        // Simple strategies and composite strategies each get their own wrapper; any other
        // strategy kind throws IllegalStateException.
        if (strategy instanceof SimpleSearchStrategy<?>) {
            return new SchemaNodeSearchStrategies_Simple((SimpleSearchStrategy<?>) strategy, aNode);
        }

        if (strategy instanceof LxtCompositeSearchStrategy) {
            return new SchemaNodeSearchStrategies_Composite((LxtCompositeSearchStrategy) strategy, aNode);
        }

        throw new IllegalStateException(""); //$NON-NLS-1$
    }

    public boolean hasOptimizedDescendant() {
        return hasOptimizedDescendant;
    }
    
}
