/*
 * Runs as one Procedure that creates a record in the target level's table, attaches it to the
 * source member and, when the level is ordered, moves the new member into position. The table and
 * the ordering flag are captured when the object is constructed, so later configuration changes
 * are not seen. execute must create first: both the attachment lookup and the member built for
 * ordering need the created record.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActCreateProcedure;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

/**
 * HProcedureCreate prepares and executes the creation of a record for a member of the hierarchy.
 */

final class HProcedureCreate implements Procedure
{

  private final Member sourceMember;

  private final DimensionLevel targetLevel;

  private final AdaptationTable table;

  private final Path[] fieldPaths;

  private final Object[] fieldValues;

  private final boolean ordering;

  private final Hierarchy context;

  HProcedureCreate(
    final Hierarchy context,
    final Member sourceMember,
    final DimensionLevel targetLevel,
    final Path[] fieldPaths,
    final Object[] fieldValues)
  {
    super();
    this.context = context;
    this.sourceMember = sourceMember;
    this.targetLevel = targetLevel;
    this.table = targetLevel.getTable();
    this.fieldPaths = fieldPaths;
    this.fieldValues = fieldValues;
    // The ordering flag is read once here; the cast requires the context to be an HHierarchy.
    this.ordering = ((HHierarchy) this.context).isOrderingSet( targetLevel );
  }

  @Override
  public void execute(
    final ProcedureContext pcx)
    throws Exception
  {
    // History is activated on the context before the first write, so it is on for the create,
    // attach and order steps, which all share this pcx.
    pcx.setHistoryActivation( true );

    // -------------------------------------------------------------
    // Create the record.
    // -------------------------------------------------------------
    final ActCreateProcedure actCreateProcedure = new ActCreateProcedure( this.table,
      this.fieldPaths,
      this.fieldValues );
    actCreateProcedure.execute( pcx );
    // The created record is read only after execute; the cast assumes the create procedure returns
    // a CfOccurrence.
    final CfOccurrence createdRecord = (CfOccurrence) actCreateProcedure.getCreatedRecord();
    // Set attachment to source if needed.
    final HProcedureHelper hProcedureHelper = new HProcedureHelper( this.context );
    final Procedure attachmentProcedure = hProcedureHelper.getAttachmentProcedure(
      (HMember) this.sourceMember,
      createdRecord );
    // With no attachment procedure only the attachment step is skipped; the ordering step still runs
    // when ordering is set.
    if (attachmentProcedure != null)
      attachmentProcedure.execute( pcx );
    // Order the new member if ordering is set.
    if (this.ordering)
    {
      // The member is built from the source member, the new record and the target level so that
      // its path places it under the source member.
      final Member member = ((HHierarchy) this.context).getMemberBuilder().buildMember(
        this.sourceMember,
        createdRecord,
        this.targetLevel );
      // The order procedure receives the new member's path with a null second argument and runs on
      // the same pcx as the earlier steps.
      final HProcedureOrder procedureOrder = HProcedureOrder.getMoveToPositionProcedure(
        member.getPath(),
        null,
        this.context );
      procedureOrder.execute( pcx );
    }
  }

}
