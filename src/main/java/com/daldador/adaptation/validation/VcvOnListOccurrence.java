/*
 * Context for one position in a multi-occurrence node. When the current content reference is
 * filled, it writes its occurrence index at its node's depth, and node contexts created from it
 * take it as parent.
 */
package com.daldador.adaptation.validation;

import com.daldador.base.schema.definition.TNode;

final class VcvOnListOccurrence extends VcvContextAbstract implements VciContext.VciContextTNodeAware {

    private final int occurrenceIndex;
    private final TNode tnode;

    VcvOnListOccurrence(VciForDataset datasetContext, VciContext theParent,int occurrenceIndex,TNode tnode) {
        super(datasetContext, theParent);
        this.occurrenceIndex = occurrenceIndex;
        this.tnode = tnode;
    }

    @Override
    public VcvOnTNode getContextForTNode(TNode tnode) {
        return new VcvOnTNode(this.getContextForDataset(), tnode, this);
    }

    public int getOccurrenceIndex() {
        return this.occurrenceIndex;
    }
    
    public TNode getTNode() {
        return this.tnode;
    }

    @Override
    public void populateRef(CurrentContentReference ref) {
        // Example: for a node whose path in the adaptation has size 3, positions[2] receives the
        // occurrence index, so positions must be long enough for that depth.
        final int pos = this.getTNode().getPathInAdaptation().getSize() - 1;
        ref.positions[pos] = this.getOccurrenceIndex();
    }
    
}
