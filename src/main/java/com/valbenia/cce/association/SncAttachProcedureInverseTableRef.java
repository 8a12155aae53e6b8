/*
 * Attaches each record in an array to a source record by writing the source's formatted primary
 * key into the record's foreign-key field, which is found through the inverse table reference. If
 * that field holds a list, the key is appended unless it is already there. Otherwise the key
 * overwrites the field. Each change is applied as a content modification through the procedure
 * context.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;

import java.util.ArrayList;
import java.util.List;

final class SncAttachProcedureInverseTableRef implements Procedure {
  private final CfOccurrence[] recordsToAttach;
  private final CfOccurrence sourceRecord;
  private final SncAssociationTableRefInverse tableRefInverse;
  private final DisplayPolicy displayPolicy;

  public SncAttachProcedureInverseTableRef(
      CfOccurrence[] recordsToAttach,
      CfOccurrence sourceRecord,
      SncAssociationTableRefInverse tableRefInverse,
      DisplayPolicy aDisplayPolicy) {
    this.recordsToAttach = recordsToAttach;
    this.sourceRecord = sourceRecord;
    this.tableRefInverse = tableRefInverse;
    this.displayPolicy = aDisplayPolicy;
  }

  @Override
  public final void execute(ProcedureContext aContext) throws Exception {
    // Resolved once before the loop, because the field depends only on the source record and is
    // shared by every record being attached.
    TNode foreignKeyNode = tableRefInverse.getFieldToSourceNodeOrNull(sourceRecord);

    for (int i = 0; i < this.recordsToAttach.length; i++) {
      CfOccurrence aRecordToAttach = this.recordsToAttach[i];

      // An occulting record throws before any holder is built for it, which stops the loop.
      // Records earlier in the array have already been passed to doModifyContent.
      if (aRecordToAttach.getOccurrenceDefinitionMode().isOcculting()) {
        throw new UowErrorWithUserMessage(
            CompilationMessages.get_Association_Error_Attach_SourceRecordIsOcculted(
                Severity.ERROR,
                displayPolicy.getAdaptationLabelOrName(aRecordToAttach),
                displayPolicy.getAdaptationLabelOrName(this.sourceRecord)));
      }

      CfContentHolderForUpdate recordToAttachContentHolder =
          new CfContentHolderForUpdate(aRecordToAttach, (SessionImpl) aContext.getSession());
      String sourcePK = sourceRecord.getPrimaryKey().format();
      if (foreignKeyNode.isList()) {
        @SuppressWarnings("unchecked")
        List<String> fkValues = (List<String>) aRecordToAttach.get(foreignKeyNode);
        // A missing list counts as empty, so the first attach turns null into a one-element list
        // holding just sourcePK.
        if (fkValues == null) {
          fkValues = new ArrayList<String>();
        }
        // Already references the source record: nothing to modify
        if (fkValues.contains(sourcePK)) {
          // Skipping here also skips doModifyContent, so an unchanged record is never rewritten.
          continue;
        }
        fkValues.add(sourcePK);
        recordToAttachContentHolder.setValue(fkValues, foreignKeyNode.getPathInAdaptation());
      } else {
        // For a single-valued field, any earlier reference is replaced rather than merged.
        recordToAttachContentHolder.setValue(sourcePK, foreignKeyNode.getPathInAdaptation());
      }

      aContext.doModifyContent(aRecordToAttach, recordToAttachContentHolder);
    }
  }
}
