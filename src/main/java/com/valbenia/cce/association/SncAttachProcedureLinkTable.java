/*
 * Attaches records to a source record through a link table. For each record to attach, one new row
 * is created whose source field holds the source's formatted primary key and whose target field
 * holds the attached record's key. The link table and both field nodes are resolved from the
 * association using the source record.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextHelper;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

public final class SncAttachProcedureLinkTable implements Procedure {
  private final CfOccurrence[] recordsToAttach;
  private final CfOccurrence sourceRecord;
  private final SncAssociationLinkTable associationJoinTable;

  public SncAttachProcedureLinkTable(
      CfOccurrence[] recordsToAttach,
      CfOccurrence aSourceRecord,
      SncAssociationLinkTable anAssociationJoinTable) {
    this.recordsToAttach = recordsToAttach;
    this.sourceRecord = aSourceRecord;
    this.associationJoinTable = anAssociationJoinTable;
  }

  @Override
  public final void execute(final ProcedureContext aContext) throws Exception {
    // Resolved once, so every new link row goes into the same table.
    final AdaptationTable joinTable = associationJoinTable.getLinkTable(sourceRecord);

    for (int i = 0; i < this.recordsToAttach.length; i++) {
      CfOccurrence aRecordToAttach = this.recordsToAttach[i];

      // A fresh update context is built for each record, so each iteration fills and creates
      // exactly one row.
      ValueContextForUpdate contextForNewOccurrence =
          ValueContextHelper.getContentHolderForAssociatingNewRecord(
              joinTable, sourceRecord, aRecordToAttach, associationJoinTable, true, aContext);
      contextForNewOccurrence.setValue(
          sourceRecord.getPrimaryKey().format(),
          associationJoinTable
              .getFieldToSourceNode(sourceRecord)
              .getPathInAdaptation());
      // The target field node is also looked up from sourceRecord, not from the record being
      // attached.
      contextForNewOccurrence.setValue(
          aRecordToAttach.getPrimaryKey().format(),
          associationJoinTable
              .getFieldToTargetNode(sourceRecord)
              .getPathInAdaptation());

      // Rows are created inside the loop, so attaching three records creates three link rows.
      aContext.doCreateOccurrence(contextForNewOccurrence, joinTable);
    }
  }
}
