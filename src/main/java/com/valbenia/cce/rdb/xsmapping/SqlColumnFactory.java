/*
 * Builds SqlColumn instances for one table. Each declared column path is resolved to a schema
 * node, and a DbmType is chosen under the externalized-mode policy of the synchronizer's database.
 * The factory is stateful: createSqlColumn stores the current column, node and table-ref flag in
 * fields that the SqlColumn constructor reads back, so creations must happen one at a time. A
 * missing database column name is filled in only for history-view tables; otherwise creation
 * throws IllegalStateException.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.valbenia.cce.icc.IccRecordKeyPath;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.cce.rdb.datatype.DbmFactory;
import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.schema.Path;

/**
 * Builds a {@link SqlColumn}.
 */
final class SqlColumnFactory
{
    private final SqsSchemaTableSynchronizer synchronizer;
    private final TNodeRootForOccurrence rootTNode;
    private final DbmFactory dbTypeFactory;

    /**
     * Per-call state, overwritten by each createSqlColumn and read back by the SqlColumn
     * constructor.
     */
    private TsdColumn tsdColumn;
    private TNode tnode;
    private boolean isFinalNodeInsideTableRef;

    protected SqlColumnFactory(TsdTable aTableFromDB, SqsSchemaTableSynchronizer aSynchronizer)
    {
        this.synchronizer = aSynchronizer;
        this.rootTNode = getSynchronizer().getTableRootNode();

        RdpDatabasePolicy dbPolicy = getSynchronizer().getDatabase().getDatabasePolicy_externalizedMode();
        this.dbTypeFactory = new DbmFactory(dbPolicy);
    }

    private SqsSchemaTableSynchronizer getSynchronizer()
    {
        return this.synchronizer;
    }

    protected SqlColumn createSqlColumn(TsdColumn aColumn)
    {
        if (aColumn.getColumnNameInDBOrNull() == null)
        {
            if (Hvt_Bridge.isTableHistoryView(synchronizer.getTableRootNode()))
            {
                Hvt_Bridge.feedColumnNameInDB(aColumn, synchronizer);
            }
            else
            {
                throw new IllegalStateException("Unknown column name for " + aColumn.getColumnPath() + ".");
            }
        }

        this.tsdColumn = aColumn;

        String columnPath = aColumn.getColumnPath();
        // If the path parses as a record-key path, the column lies inside a table reference and
        // its final node is used. Otherwise the path is resolved as a plain schema path from the
        // table root.
        IccRecordKeyPath rkp = IccRecordKeyPath.parseString(columnPath, this.rootTNode);
        if (rkp == null)
        {
            Path tnodePath = Path.parse(columnPath);
            this.tnode = this.rootTNode.getTNode(tnodePath, false, true);
            this.isFinalNodeInsideTableRef = false;
        }
        else
        {
            this.tnode = rkp.getFinalNode();
            this.isFinalNodeInsideTableRef = true;
        }

        DbmType dbType = this.dbTypeFactory.getDbType(this.tnode);

        return new SqlColumn(dbType, this);
    }

    protected final TNode getTNode()
    {
        return this.tnode;
    }

    protected final TsdColumn getTsdColumn()
    {
        return this.tsdColumn;
    }

    protected final boolean isFinalNodeInsideTableRef()
    {
        return this.isFinalNodeInsideTableRef;
    }
}
