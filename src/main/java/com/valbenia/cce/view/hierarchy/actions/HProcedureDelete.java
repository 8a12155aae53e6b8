/*
 * Collects the records to delete for one or more members of one level, plus the link-table rows
 * that tie them to other members, and builds a single ActDeleteProcedure up front; execute only
 * runs it. The list constructor applies the first member's level to every member. When the flag is
 * set, the member's own record is kept and only its join rows are removed. Sets drop duplicates
 * when several members share a record or a link row.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActDeleteProcedure;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContextBuilder;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLevelInternal;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * HProcedureDelete prepares and executes the deletion of member records and their join records.
 */

final class HProcedureDelete implements Procedure
{

  private final DimensionLevel targetLevel;

  private final Set<CfOccurrence> targets = new HashSet<CfOccurrence>();

  private final Set<CfOccurrence> joins = new HashSet<CfOccurrence>();

  private final ActDeleteProcedure deleteProcedure;

  private final boolean removeOnlySelectedJoinOccurrence;

  HProcedureDelete(final List<HMember> members)
  {
    super();
    // An empty list throws IndexOutOfBoundsException here, and every member in the list is
    // processed with the first member's level.
    this.targetLevel = members.get( 0 ).getLevel();
    this.removeOnlySelectedJoinOccurrence = false;
    for (final HMember member : members)
      this.addMemberToRemove( member );
    // The arrays are taken once, after all members have been added; execute uses this snapshot.
    this.deleteProcedure = this.buildProcedure();
  }

  HProcedureDelete(final HMember member)
  {
    this( member, false );
  }

  HProcedureDelete(
    final HMember member,
    final boolean removeOnlySelectedJoinOccurrence)
  {
    super();
    this.targetLevel = member.getLevel();
    // This must be assigned before addMemberToRemove, which reads the flag; reversing the two
    // lines would make it read the default false.
    this.removeOnlySelectedJoinOccurrence = removeOnlySelectedJoinOccurrence;
    this.addMemberToRemove( member );
    this.deleteProcedure = this.buildProcedure();
  }

  private ActDeleteProcedure buildProcedure()
  {
    // HashSet iteration order is unspecified, so the order of records within each array is not
    // fixed.
    CfOccurrence[] t = new CfOccurrence[this.targets.size()];
    CfOccurrence[] j = new CfOccurrence[this.joins.size()];
    t = this.targets.toArray( t );
    j = this.joins.toArray( j );
    return new ActDeleteProcedure( t, j );
  }

  @Override
  public void execute(
    final ProcedureContext pcx)
    throws Exception
  {
    this.deleteProcedure.execute( pcx );
  }

  private void addMemberToRemove(
    final HMember targetMember)
  {
    final HMember sourceMember = targetMember.getHParent();
    final CfOccurrence targetRecord = targetMember.getRecord();
    // With the flag set, the member's own record is not queued for deletion.
    if (!this.removeOnlySelectedJoinOccurrence)
      this.targets.add( targetRecord );
    // If the parent has no link to this level, only the record is deleted and no join rows are
    // collected.
    final HDimensionLink link = (HDimensionLink) sourceMember.getLinkForTargetLevel( this.targetLevel );
    if (link == null)
      return;
    if (link.isLinkedByLinkTable())
    {
      // When automatic join is turned off for this link table, no join rows are removed, only the
      // record.
      final boolean automatic_join = !HSpecifics.isNoAutomaticJoinActivatedForTable( link,
        ((DimensionLevelInternal) this.targetLevel).getDstDatasetWithContentType() );
      if (!automatic_join)
        return;
      final CfOccurrence linkRecord = (CfOccurrence) sourceMember
        .getLinkRecordForTarget( targetMember );
      // With the flag set and a link record found, exactly that one row is removed. In every other
      // case, including the flag set but no link record found, all join rows from
      // getSourceAndTargetJoinRecords are removed.
      if (linkRecord != null && this.removeOnlySelectedJoinOccurrence)
        this.joins.add( linkRecord );
      else
        this.joins.addAll( this.getSourceAndTargetJoinRecords( sourceMember, targetMember ));
    }
  }

  private List<CfOccurrence> getSourceAndTargetJoinRecords(
    final HMember sourceMember,
    final HMember targetMember)
  {
    final List<CfOccurrence> joins = new ArrayList<CfOccurrence>();
    final Adaptation targetRecord = targetMember.getRecord();
    // No source join when the source member is the root or the orphans parent.
    if (!sourceMember.isRoot() && !sourceMember.isOrphansParent())
    {
      // These are the parent-to-member rows whose target value is this record; a null context adds
      // nothing.
      final JoinTableContext context = JoinTableContext.build( sourceMember, targetMember );
      if (context != null)
        joins.addAll( context.getAllLinkRecordsForTargetValue( targetRecord ));
    }
    // These are the rows that link this record, as a source, to members of the next level through
    // a link table.
    final HDimensionLevel targetTargetLevel = (HDimensionLevel) targetMember.getTargetLevel();
    if (targetTargetLevel != null && targetMember.isLinkedByLinkTable( targetTargetLevel ))
    {
      final JoinTableContext context = JoinTableContext.build( targetMember, targetTargetLevel );
      if (context != null)
      {
        joins.addAll( context.getAllLinkRecordsForSourceValue( targetRecord ));
      }
    }
    // Rows linking this record to the alternate target level are collected through the context
    // builder and also deleted.
    final HDimensionLevel nonRecursiveTargetLevel = (HDimensionLevel) targetMember.getAlternateTargetLevel();

    if (nonRecursiveTargetLevel != null)
    {
      final JoinTableContextBuilder builder = JoinTableContextBuilder.build( targetMember,
        nonRecursiveTargetLevel );
      final JoinTableContext linkTableContext = builder.buildContext();
      if (linkTableContext != null)
      {
        joins.addAll( linkTableContext.getAllLinkRecordsForSourceValue( targetRecord ));
      }
    }
    // The list may hold the same row several times; adding it to the joins set removes the
    // duplicates.
    return joins;
  }
}
