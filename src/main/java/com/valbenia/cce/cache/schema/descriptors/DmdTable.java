/*
 * Wraps one descriptor table together with its definition and serves two needs: streaming the
 * records whose foreign key matches a set of record ids, and handing out new integer keys.
 * consumeFilteredAdaptations builds a relational plan through CteQueryBuilder. The plan scans the
 * table, optionally keeps rows whose null-criterion field is null, keeps rows whose foreign key as
 * a string is among the given ids, and projects the record itself. nextId keeps a counter on each
 * instance, seeded lazily from the highest persisted key.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class DmdTable {

  private final AdaptationTable table;
  private final DmdTableDefinition tableDefinition;
  /**
   * Next key to hand out; -1 means the counter has not yet been seeded from the table.
   */
  private int sequence = -1;

  DmdTable(AdaptationTable aTable, DmdTableDefinition aTableDefinition) {
    this.table = aTable;
    this.tableDefinition = aTableDefinition;
  }

  AdaptationTable getTable() {
    return this.table;
  }

  void consumeFilteredAdaptations(List<Integer> aFilterParameter, Consumer<Adaptation> aConsumer) {
    // An empty list would give an IN with no values, so it is rejected up front, with the field
    // and table named in the message.
    if (aFilterParameter.isEmpty()) {
      throw new IllegalArgumentException("List of FKs for field ["
          + this.tableDefinition.getPathForEqualsCriterion() + "] in table ["
          + this.table.getTablePath()
          + "] should be not empty");
    }
    CteQueryBuilder builder = new CteQueryBuilder()
        .addDefaultDataset(DstDatasetWithContentType.forTable(this.table));
    Consumer<CteRelBuilder> consumer = b -> {
      Path pathForNullCriterion = this.tableDefinition.getPathForNullCriterion();
      Path pathForEqualsCriterion = this.tableDefinition.getPathForEqualsCriterion();
      b.scan(this.table);
      if (pathForNullCriterion != null) {
        // Keeps only rows whose criterion field is unset, for example a validity end date that is
        // still empty.
        b.filter(b.isNull(b.field(pathForNullCriterion.getLastStep().format())));
      }
      List<RexNode> rexNodes = new ArrayList<>();
      // The foreign key is turned into its string form and each id is also passed as a string, so
      // ids [3, 7] become parameters "3" and "7" compared with it.
      RexNode fkCall = b.makeFkAsStringCall(b.field(pathForEqualsCriterion.getLastStep().format()),
                                            this.table);
      for (Integer fkRecordId : aFilterParameter) {
        RexNode param = b.makeDynamicParameter(fkCall.getType(), String.valueOf(fkRecordId));
        rexNodes.add(param);
      }
      b.filter(b.in(fkCall, rexNodes));
      b.project(b.field(CteSystemColumn.ADAPTATION.getColumnName()));
    };
    Query<Adaptation> query = builder.buildFromLogicalPlan(consumer, Adaptation.class);
    // try-with-resources closes the result once the consumer has seen every record.
    try (QueryResult<Adaptation> result = query.getResult()) {
      result.forEach(aConsumer);
    }
  }

  int nextId() {
    if (sequence < 0) {
      // Example: a highest stored key of 41 seeds the counter to 42; an empty table reported as a
      // negative max gives 0, so the first id is 1.
      sequence = getMaxPersistedId(getTable()) + 1;
    }
    // Post-increment returns the current value and advances the counter, so one instance never
    // returns the same id twice.
    return sequence++;
  }

  private int getMaxPersistedId(AdaptationTable aTable) {
    // The maximum is read from the first primary key node, taken as an integer column.
    TNode pkNode = (TNode) aTable.getTableNode().getTablePrimaryKeyNodes()[0];
    final int max = AdaptationTableBridge.getMaxIntegerValue((TblTable) aTable, pkNode);
    if (max < 0) {
      return 0;
    }
    return max;
  }
}
