/*
 * Collects, from a list of hierarchy members and a target member, the values needed to build
 * table-reference attach and detach actions: the target's field value, each member's occurrence
 * and each member's parent field value. The constructor computes all three once, and both builder
 * methods pass the same arrays to the action they create.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_TableRef;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActDetachProcedure_TableRef;
import com.daldador.base.schema.definition.TNode;

import java.util.Iterator;
import java.util.List;

public final class HriProcedureAdapter
{
    private final Object               fieldValue;
    private final CfOccurrence[]       occurrences;
    private final Object[]             parentFieldValues;

    /**
     * Both arrays follow the list order, so index i of occurrences and of parentFieldValues
     * describes the same member.
     */
    public HriProcedureAdapter(List<HriMember> members, HriMember target)
    {
        this.fieldValue = target.getFieldValue();
        this.parentFieldValues = getParentFieldValues(members);
        this.occurrences = getOccurrences(members);
    }
    
    public ActAttachProcedure_TableRef buildAttachProcedure_TableRef(TNode node)
    {
        return new ActAttachProcedure_TableRef(fieldValue, occurrences, parentFieldValues, node);
    }

    public ActDetachProcedure_TableRef buildDetachProcedure_TableRef(TNode node)
    {
        return new ActDetachProcedure_TableRef(fieldValue, occurrences, node);
    }

    /**
     * When HriDimensionLevel.singlePass is true, the loop stops after the first member, but the
     * array keeps members.size() slots; for three members it gives [occ0, null, null].
     */
    private CfOccurrence[] getOccurrences(List<HriMember> members)
    {
        boolean first = HriDimensionLevel.singlePass;
        CfOccurrence[] array = new CfOccurrence[members.size()];
        int i = 0;
        Iterator<HriMember> iter = members.iterator();
        while (iter.hasNext())
        {
            HriMember member = iter.next();
            array[i] = (CfOccurrence) member.getOccurrence();
            i++;
            if (first)
                break;
        }
        return array;
    }

    private Object[] getParentFieldValues(List<HriMember> members)
    {
        boolean first = HriDimensionLevel.singlePass;
        Object[] array = new Object[members.size()];
        int i = 0;
        Iterator<HriMember> iter = members.iterator();
        while (iter.hasNext())
        {
            HriMember member = iter.next();
            HriMember parent = member.getParent();
            // A member with no parent contributes null at its index instead of a field value.
            array[i] = (parent == null) ? null : parent.getFieldValue();
            i++;
            if (first)
                break;
        }
        return array;
    }
}
