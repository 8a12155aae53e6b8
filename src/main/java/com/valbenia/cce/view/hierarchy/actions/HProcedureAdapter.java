/*
 * Turns a list of hierarchy members plus one source member into the parallel arrays that the
 * table-reference attach and detach procedures take. The constructor computes everything once: the
 * source value, each member's current parent value and each member's record, both arrays in list
 * order so that index i always refers to the same member. The two build methods only pass these
 * stored values to new procedure objects; detach does not use the parent values.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_TableRef;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActDetachProcedure_TableRef;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeEncoder;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.util.Date;
import java.util.List;

/**
 * A helping class for procedures that take arrays of records as input.
 */

final class HProcedureAdapter
{

  private final CfOccurrence[] targets;

  // Used for attach actions only.
  private final Object[] oldValues;

  private final Object sourceFieldValue;

  HProcedureAdapter(
    final List<HMember> members,
    final HMember sourceMember)
  {
    super();
    final MemberValue memberValue = sourceMember.getMemberValue();
    // A record-key value is passed in its formatted form; any other value is passed as returned by
    // getValue.
    this.sourceFieldValue = memberValue.isRecordKey() ? memberValue.format() : memberValue
      .getValue();
    // Both arrays are filled in the same iteration order over the same list, which keeps
    // oldValues[i] and targets[i] aligned to one member.
    this.oldValues = this.extractParentValues( members );
    this.targets = this.extractRecords( members );
  }

  ActAttachProcedure_TableRef buildAttachProcedure_TableRef(
    final TNode linkNode)
  {
    return new ActAttachProcedure_TableRef( this.sourceFieldValue,
      this.targets,
      this.oldValues,
      linkNode );
  }

  ActDetachProcedure_TableRef buildDetachProcedure_TableRef(
    final TNode linkNode)
  {
    return new ActDetachProcedure_TableRef( this.sourceFieldValue, this.targets, linkNode );
  }

  private CfOccurrence[] extractRecords(
    final List<HMember> members)
  {
    // Declare an array of records.
    final int size = members.size();
    // The array length equals the list size, and each slot holds whatever getRecord returns for
    // the member at that index.
    final CfOccurrence[] records = new CfOccurrence[size];
    int i = 0;
    // Collect targetRecords.
    for (final HMember member : members)
    {
      final CfOccurrence record = member.getRecord();
      records[i] = record;
      i++;
    }
    return records;
  }

  private Object[] extractParentValues(
    final List<HMember> members)
  {
    // Declare an array for values.
    final int size = members.size();
    final Object[] values = new Object[size];
    int i = 0;
    // Collect oldValues.
    for (final HMember member : members)
    {
      final Member parent = member.getParent();
      // A member without a parent still gets a slot, holding null, so the array stays aligned with
      // the records.
      if (parent == null)
      {
        values[i] = null;
      }
      else
      {
        final Object value = parent.getMemberValue().getValue();
        // Decode an encoded date
        if (value instanceof Date && TimeEncoder.isDateEncoded( (Date) value ))
          values[i] = TimeEncoder.decodeDate( (Date) value );
        else
          values[i] = value;
      }
      i++;
    }
    return values;
  }

}
