/*
 * Context for one table, built on the table's node. It records which table-level constraints have
 * already been checked, so facet contexts below it can skip repeating them at node level. It
 * creates content contexts and table-facet contexts bound to itself, and it carries the flag that
 * says whether table cardinalities are to be checked.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.validation.constraint.RtcConstraintOnTableContainer;

import java.util.HashSet;
import java.util.Set;

public final class VcvOnTable extends VcvOnTNode {

    private final AdaptationTable adaptationTable;
    /**
     * Filled by markFacetAsChecked and read by facetAlreadyCheckedAtTableLevel, which
     * VcvOnFacet.needToCheckFacet calls for each enclosing table; the set belongs to this context
     * instance only.
     */
    private final Set<ConstraintKey> facetsCheckedAtTableLevel = new HashSet<ConstraintKey>();

    /**
     * True when the table cardinalities have to be checked.
     */
    private final boolean needToCheckCardinalities;

    VcvOnTable(
        VciForDataset aDatasetContext,
        AdaptationTable adaptationTable,
        VciContext theParent,
        boolean needToCheckTableCardinalities) {
        // The cast expects the table node to be a TNode.
        super(aDatasetContext, (TNode)adaptationTable.getTableNode(), theParent);
        this.adaptationTable = adaptationTable;
        this.needToCheckCardinalities = needToCheckTableCardinalities;
    }

    public VciContext.VciForContent getContextForContent(CfContent content) {
        return new VcvOnCfContent(this.getContextForDataset(), content, this);
    }

    public VcvOnTableFacet getContextForFacetOnTable(RtcConstraintOnTableContainer facet) {
        return new VcvOnTableFacet(this.getContextForDataset(), facet, this);
    }

    boolean facetAlreadyCheckedAtTableLevel(ConstraintKey aConstraint) {
        return this.facetsCheckedAtTableLevel.contains(aConstraint);
    }

    public AdaptationTable getTable() {
        return this.adaptationTable;
    }

    void markFacetAsChecked(RtcConstraintOnTableContainer facet) {
        // Entries are keyed by constraint key, so marking the same constraint twice leaves a
        // single entry.
        this.facetsCheckedAtTableLevel.add(facet.getConstraintKey());
    }

    public boolean needToCheckTableCardinalities() {
        return this.needToCheckCardinalities;
    }

}
