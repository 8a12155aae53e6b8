/*
 * Abstract table scan over a TblTable. Its row count comes from the CteTable unwrapped from the
 * scan's RelOptTable, queried with that TblTable. Subclasses supply the filter condition and the
 * Lucene index mode, and they can consult the allowLuceneStatsForSelectivity flag passed in at
 * construction.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteTable;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;

import java.util.List;
import java.util.Objects;

/**
 * Base class for table scans over a {@link TblTable}. The {@link #allowLuceneStatsForSelectivity} flag indicates whether
 * Lucene statistics may be used to estimate the selectivity of a filter on this scan.
 */
public abstract class CteTableScan extends TableScan {

    private final TblTable tblTable;
    protected final boolean allowLuceneStatsForSelectivity;

    CteTableScan(RelOptCluster cluster, RelTraitSet traitSet, List<RelHint> hints, RelOptTable table, TblTable tblTable, boolean allowLuceneStatsForSelectivity) {
        super(cluster, traitSet, hints, table);
        // A scan cannot exist without its TblTable; a null one fails at construction.
        this.tblTable = Objects.requireNonNull(tblTable);
        this.allowLuceneStatsForSelectivity = allowLuceneStatsForSelectivity;
    }

    final TblTable getTblTable() {
        return tblTable;
    }

    public final CteTable getCteTable() {
        return getTable().unwrap(CteTable.class);
    }

    /**
     * Ignores the metadata query and returns the table's row count, so the estimate does not
     * depend on the scan's condition.
     */
    @Override
    public double estimateRowCount(RelMetadataQuery mq) {
        return getTableRowCount();
    }

    public double getTableRowCount() {
        return getCteTable().getRowCount(tblTable);
    }

    public abstract RexNode getCondition();

    public abstract LxdIndexDescriptor.LxdIndexMode getIndexMode();
}
