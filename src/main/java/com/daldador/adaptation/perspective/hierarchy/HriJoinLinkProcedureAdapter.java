/*
 * Collects a JoinLinkContext and the internal key values of one or more join-table links, then
 * turns them into an attach or a detach procedure on the link table. The context always comes from
 * the first member supplied, so values from later members are used with that same context.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.perspective.hierarchy.action.ActAttachProcedure_LinkTable;
import com.daldador.adaptation.perspective.hierarchy.action.ActDetachProcedure_LinkTable;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkInternalValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HriJoinLinkProcedureAdapter {
    private final JoinLinkContext context;
    private final List<JoinLinkInternalValues> internalValues;

    public HriJoinLinkProcedureAdapter(HriMember linkMember, HriDimensionLevel targetLevelOfTheMemberParent, Adaptation dimensionRecord) {
        this.internalValues = new ArrayList<JoinLinkInternalValues>();
        HriJoinLinkAdapter adapter = HriJoinLinkAdapter.build(linkMember, targetLevelOfTheMemberParent);
        this.context = adapter.getJoinLinkContext();
        JoinLinkInternalValues value = adapter.getInternalValues(linkMember, dimensionRecord);
        this.internalValues.add(value);
    }

    public HriJoinLinkProcedureAdapter(HriMember targetMember, List<HriMember> joinLinkMembers) {
        boolean singlePass = HriDimensionLevel.singlePass;
        this.internalValues = new ArrayList<JoinLinkInternalValues>();
        // joinLinkMembers must not be empty, since the adapter is built from its first element; an
        // empty list throws IndexOutOfBoundsException.
        HriJoinLinkAdapter adapter = HriJoinLinkAdapter.build(targetMember, joinLinkMembers.get(0));
        this.context = adapter.getJoinLinkContext();
        Iterator<HriMember> it = joinLinkMembers.iterator();
        while (it.hasNext()) {
            HriMember joinLinkMember = it.next();
            JoinLinkInternalValues value = adapter.getJoinLinkInternalValues(joinLinkMember);
            // Members that yield no values are skipped, so the list can end up empty.
            if (value != null) {
                this.internalValues.add(value);
            }
            if (singlePass) break;
        }
    }

    /**
     * The values list is passed as collected, even when it is empty.
     */
    public ActAttachProcedure_LinkTable buildAttachProcedure_LinkTable() {
        return new ActAttachProcedure_LinkTable(this.context, this.internalValues);
    }

    public ActDetachProcedure_LinkTable buildDetachProcedure_LinkTable() {
        boolean singlePass = HriDimensionLevel.singlePass;
        ArrayList<Adaptation> joinRecords = new ArrayList<Adaptation>();
        Iterator<JoinLinkInternalValues> it = this.internalValues.iterator();
        while (it.hasNext()) {
            JoinLinkInternalValues joinLinkInternalValue = it.next();
            // In a ternary context the third value is cleared before the lookup, so join records
            // are matched on the context and source values only.
            if (this.context.isTernaryContext()) {
                joinLinkInternalValue = new JoinLinkInternalValues(joinLinkInternalValue.getContextValue(), joinLinkInternalValue.getSourceValue(), null);
            }
            List<Adaptation> foundRecords = this.context.getJoinRecords(joinLinkInternalValue);
            joinRecords.addAll(foundRecords);
            if (singlePass) break;
        }
        // Returns null rather than an empty procedure when no join record matches, so callers must
        // check for null.
        if (joinRecords.isEmpty()) {
            return null;
        }
        return new ActDetachProcedure_LinkTable(joinRecords);
    }
}
