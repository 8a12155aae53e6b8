/*
 * Maps a non-HVM table to SQL. It names four technical columns that share the "T_" prefix and
 * picks the auxiliary table for each aggregated list, which depends on whether RP mode is on. It
 * also writes the SET and WHERE fragments of update statements and lists the column names with the
 * technical ones first. In the SET clause, the two mutable technical columns come first, and each
 * changed non-key, non-list node then adds one "NAME=? , " entry per column.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplications;
import com.valbenia.cce.rdb.xsmapping.SqaTerminalNodeAdapter;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;
import com.valbenia.cce.rdb.xsmapping.SqlColumnsVisitor;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.cce.rdb.xsmapping.SqmTNodesMapping;
import com.valbenia.cce.rdb.xsmapping.SqmUpdateContext;
import com.valbenia.cce.rdb.xsmapping.SqmUpdate_ColumnsWriter;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

public final class RmMapping extends SqmTNodesMapping
{

  private static final String PREFIX = "T_";

  /**
   * The prefix is joined at compile time, so this constant is "T_LAST_WRITE", and the other three
   * names follow the same pattern.
   */
  public static final String LAST_WRITE = PREFIX + "LAST_WRITE";
  public static final String LAST_USER_ID = PREFIX + "LAST_USER_ID";
  public static final String CREATOR_ID = PREFIX + "CREATOR_ID";
  public static final String CREATION_DATE = PREFIX + "CREATION_DATE";

  // Number of technical columns for Non-HVM
  public static final int NB_TECHNICAL_COLUMNS_FOR_RMS = 4;
  public static final int NB_TECHNICAL_COLUMNS_FOR_RP = 4;

  public static final int MAX_LENGTH_FOR_LAST_USER_ID = 50;

  protected RmMapping(
    String aTableName,
    RmExternalizationSpec anExternalizationSpec,
    SqsSchemaTableSynchronizer aSynchronizer)
  {
    super(aTableName, anExternalizationSpec, aSynchronizer);
  }

  @Override
  public boolean isHVM()
  {
    // Always false here, so this mapping never takes the HVM paths of the superclass.
    return false;
  }

  @Override
  public final boolean isRP()
  {
    // Reads the externalization spec on every call rather than caching the flag, so table-name
    // resolution follows whatever that spec reports.
    return this.getExternalizationSpec().isRp();
  }

  @Override
  protected SqmAggregatedListMapper createAggregatedListMapper(
    SqaTerminalNodeAdapter aListAdapter)
  {
    // The auxiliary table name is resolved before the mapper is built, and the mapper also gets
    // this mapping as its owner.
    String auxTableName = this.getTargetTableName(aListAdapter);
    return new RmAggregatedListMapper(auxTableName, aListAdapter, this);
  }

  // Return the name of the auxiliary table associated with the aggregated list
  // referred to by the specified adapter.
  // In RP mode, the name is taken from the replication of the main table.
  private String getTargetTableName(
    SqaTerminalNodeAdapter aListAdapter)
  {
    TsdTable tsdTable = this.getTsdTable();

    Path listPath = aListAdapter.getTerminalNode().getPathInAdaptation();

    if (this.isRP())
    {
      // RP mode
      TsdTableReplications replications = tsdTable.getTableReplications();
      String mainTableName = this.getTableName();
      // The replication is looked up by this mapping's own table name, so in RP mode the auxiliary
      // name is the one recorded for that replication, not the declared auxiliary table's name.
      TsdTableReplication replication = replications
        .getReplicationByTableNameInDB(mainTableName);
      return replication.getAuxTableNameInDbByPathForAggregatedList(listPath);
    }

    // Non-RP mode
    TsdTable auxiliaryTable = tsdTable.getAuxiliaryTableForAggregatedList(listPath);
    return auxiliaryTable.getTableNameInDB();
  }

  private List<String> getTechnicalColumnNames(RmStatementBuilder aStatementBuilder)
  {
    // The order is LAST_USER_ID, CREATOR_ID, CREATION_DATE, LAST_WRITE. A new mutable list is
    // returned because getAllColumnNamesAsList appends to it.
    List<String> x = new ArrayList<>(5);
    x.add(LAST_USER_ID);
    x.add(CREATOR_ID);
    x.add(CREATION_DATE);
    x.add(LAST_WRITE);
    return x;
  }

  @Override
  protected final void writeSetClauseTechColumnsForUpdateStmt(
    StringBuilder sb,
    SqmUpdateContext aContext)
  {
    // This emits "T_LAST_USER_ID=? , T_LAST_WRITE=? , ", so two parameters must be bound in that
    // order. The trailing ", " matches the format used by the column writer below.
    sb.append(LAST_USER_ID);
    sb.append("=? ");
    sb.append(", ");

    sb.append(LAST_WRITE);
    sb.append("=? ");
    sb.append(", ");

    // CREATOR_ID and CREATION_DATE are not updated
  }

  /**
   * With a null change set, every non-key, non-list node is written. Otherwise, only nodes whose
   * path the change set reports as changed are written.
   */
  public static SqmUpdate_ColumnsWriter newColumnsWriterForUpdateStatement(
    CfnChangeSet aChangeSet)
  {
    return new SqmUpdate_ColumnsWriter()
      {
        @Override
        public void write(
          final StringBuilder aStringBuilder,
          SqaTerminalNodeAdapter aNodeAdapter,
          SqmUpdateContext aContext)
        {
          TNode node = aNodeAdapter.getTerminalNode();
          // Key nodes stay out of SET because writeWhereClause uses the key fields as the
          // predicate. List nodes are skipped here as well.
          if (node.isPrimaryKey() || node.isList())
          {
            return;
          }

          if (aChangeSet != null && !aChangeSet.containsChangeForPath(node.getPathInAdaptation()))
          {
            return;
          }

          // A node can map to several columns, and each one gets its own "=? " placeholder.
          aNodeAdapter.visitColumns(new SqlColumnsVisitor()
            {
              @Override
              public void visitColumn(
                SqlColumn aColumn)
              {
                aStringBuilder.append(aColumn.getColumnName());
                aStringBuilder.append("=? ");
                aStringBuilder.append(", ");
              }
            });
        }
      };
  }

  @Override
  protected void writeWhereClause(
    StringBuilder sb)
  {
    sb.append(this.getPredicateOverKeyFields());
  }

  public List<String> getAllColumnNamesAsList(
    RmStatementBuilder aStatementBuilder)
  {
    // For example, 3 specific columns give 7 names, with T_LAST_USER_ID first and the specific
    // names after the 4 technical ones.
    List<String> cols = this.getTechnicalColumnNames(aStatementBuilder);
    cols.addAll(this.getSpecificColumnNamesAsList());
    return cols;
  }

  public List<String> getSpecificColumnNamesAsList()
  {
    // Keeps the order of getSpecificColumns, and an empty array gives an empty list.
    SqlColumn[] array = this.getSpecificColumns();
    List<String> cols = new ArrayList<>(array.length);
    for (int i = 0; i < array.length; i++)
    {
      SqlColumn sqlColumn = array[i];
      String columnName = sqlColumn.getColumnName();
      cols.add(columnName);
    }
    return cols;
  }

}
