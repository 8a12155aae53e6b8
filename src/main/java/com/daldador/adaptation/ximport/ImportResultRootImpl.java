/*
 * Top-level import result that keeps its own totals and also one ImportResultChildImpl per table
 * path. Each created or updated record is forwarded to the child for that record's containing
 * table. A child is created lazily on the first record seen from its table and inherits the root's
 * detailed flag. Deletions are counted only at the root level, because registerDeletedRecord is
 * final in the parent and is not forwarded.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.schema.Path;
import com.valbenia.service.ImportResult;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class ImportResultRootImpl extends ImportResultImpl  {
    /**
     * Keyed by the table path from the record's container table; getImportResults exposes it only
     * as a read-only view.
     */
    public final Map<Path, ImportResultChildImpl> importResultChildren;
    
    public ImportResultRootImpl(final boolean detailledResult) {
        super(detailledResult);
        this.importResultChildren = new HashMap<>();
    }

    @Override
    public void registerCreatedRecord(final Adaptation record) {
        // The root is updated first, so root totals always cover every record, and the children
        // give a per-table breakdown of the same counts.
        super.registerCreatedRecord(record);
        final AdaptationTable table = record.getContainerTable();
        final Path tablePath = table.getTablePath();
        
        ImportResultChildImpl child = this.importResultChildren.get(tablePath);
        
        if(child == null) {
            child = new ImportResultChildImpl(this.detailedResult);
            this.importResultChildren.put(tablePath, child);
        }
        
        child.registerCreatedRecord(record);
    }

    @Override
    public void registerUpdatedRecord(final Date beforeTimeStamp,
            final Adaptation recordAfter) {
        // The same timestamps go to both root and child, so both classify the record the same way,
        // as update or unchanged.
        super.registerUpdatedRecord(beforeTimeStamp, recordAfter);
        final AdaptationTable table = recordAfter.getContainerTable();
        final Path tablePath = table.getTablePath();
        ImportResultChildImpl child = this.importResultChildren.get(tablePath);
        
        if(child == null) {
            child = new ImportResultChildImpl(this.detailedResult);
            this.importResultChildren.put(tablePath, child);
        }
        
        child.registerUpdatedRecord(beforeTimeStamp, recordAfter);
    }

    @Override
    public Map<Path, ImportResult> getImportResults() {
        // The view reflects later additions to the map, since it wraps the live map rather than a
        // snapshot.
        return Collections.unmodifiableMap(this.importResultChildren);
    }
}
