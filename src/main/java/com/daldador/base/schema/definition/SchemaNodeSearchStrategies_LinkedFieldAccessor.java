/*
 * Search strategies for a linked field on a static relationship. It owns no strategies and
 * forwards every query to the strategies of the linked target field. Its search mode is worked out
 * on each call from the target's mode and from the relationship node.
 */
package com.daldador.base.schema.definition;

import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.List;

final class SchemaNodeSearchStrategies_LinkedFieldAccessor extends SchemaNodeSearchStrategies_Internal {

    /**
     * Resolved once in the constructor from the node's linked field definition.
     */
    private final TNode targetNode;

    SchemaNodeSearchStrategies_LinkedFieldAccessor(TNode aNode) {
        
        super(aNode);
        
        // Only linked fields are accepted; any other node fails construction.
        if (!aNode.isLinkedNode()) {
            throw new IllegalArgumentException("Specified node must be a link field."); //$NON-NLS-1$
        }
        
        this.targetNode = (TNode) aNode.getSchemaLinkedField().getLinkedField();
        
        
    }

    /**
     * Nothing is computed here, because every answer is read from the target when asked.
     */
    @Override
    protected void setup_core(SchemaCompiler aCompiler) {
        
    }

    @Override
    protected SchemaNodeSearchMode getSearchMode() {
        
        // An optimized target is downgraded only through a table-reference relationship; any other
        // target mode is returned unchanged.
        if (this.targetNode.getSearchMode().isOptimized()) {
            
            TNode relationshipNode = (TNode) getNode().getSchemaLinkedField().getRelationshipNode();
            SchemaNodeExplicitRelationship relationship = relationshipNode.getRelationship();
            // Example: the target is optimized, but the relationship is a table-ref link whose
            // node is not optimized, so the result is UNOPTIMIZED_LINKEDNODE_ASSOCIATION.
            if (relationship.isTableRefLink() && !relationshipNode.getSearchMode().isOptimized()) {
                return SchemaNodeSearchMode.UNOPTIMIZED_LINKEDNODE_ASSOCIATION;
            }
            
        }
        
        return this.targetNode.getSearchMode();
        
    }

    /**
     * Same strategy object as the target's, so labels, operators and sortability match the target
     * field.
     */
    @Override
    public SchemaNodeSearchStrategy getDefaultSearchStrategy() {
        return this.targetNode.getSearchStrategies().getDefaultSearchStrategy();
    }

    @Override
    public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey) {
        return this.targetNode.getSearchStrategies().getSearchStrategy(aSearchTemplateKey);
    }

    @Override
    public List<SearchTemplateKey> getSearchTemplateKeys() {
        return this.targetNode.getSearchStrategies().getSearchTemplateKeys();
    }

    @Override
    public int size() {
        return this.targetNode.getSearchStrategies().size();
    }

    public final TNode getTargetNode() {
        return this.targetNode;
    }

}
