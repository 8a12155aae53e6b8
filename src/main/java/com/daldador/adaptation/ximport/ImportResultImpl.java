/*
 * Accumulates counts of created, updated, unchanged and deleted records during an import. When
 * built with detailed results, it also keeps an XPath predicate for each created and deleted
 * record. The register methods are called as each record is processed, and the getters read the
 * totals afterwards. Without detail, both record lists are null and the iterator getters return
 * null rather than empty iterators. Subclasses supply getImportResults.
 */
package com.daldador.adaptation.ximport;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.schema.path.XPathPredicate;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ImportResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public abstract class ImportResultImpl implements ImportResult {
    private int creationQty;
    private int updateQty;
    private int unchangeQty;
    private int deleteQty;
    /**
     * This list and deletedRecords are non-null exactly when detailedResult is true; the getters
     * test for null to tell the two modes apart.
     */
    private final List<XPathPredicate> createdRecords;
    protected final boolean detailedResult;
    private final List<XPathPredicate> deletedRecords;

    public ImportResultImpl(final boolean detailledResult) {
        this.creationQty = 0;
        this.updateQty = 0;
        this.unchangeQty = 0;
        this.deleteQty = 0;
        this.detailedResult = detailledResult;
        if (detailledResult) {
            this.createdRecords = new ArrayList<>();
            this.deletedRecords = new ArrayList<>();
        } else {
            this.createdRecords = null;
            this.deletedRecords = null;
        }
    }

    /**
     * The count always increases, but the record's predicate is converted and kept only in
     * detailed mode.
     */
    public void registerCreatedRecord(final Adaptation record) {
        ++this.creationQty;
        if (!this.detailedResult) {
            return;
        }
        this.createdRecords.add(AdaptationBridge.toCfContent(record).toXPathPredicate());
    }

    /**
     * Update versus unchanged is decided by comparing the record's last-modification time after
     * the write with the time captured before it. For example, before T1 and after T2 counts as an
     * update; after equal to T1, or a null after-time, counts as unchanged. No predicate is kept
     * for either case.
     */
    public void registerUpdatedRecord(final Date beforeTimeStamp, final Adaptation recordAfter) {
        final Date afterUpdate = recordAfter.getTimeOfLastModification();
        if (afterUpdate != null && !afterUpdate.equals(beforeTimeStamp)) {
            ++this.updateQty;
        } else {
            ++this.unchangeQty;
        }
    }

    @Override
    public final Iterator<XPathPredicate> getCreatedRecords() {
        if (this.createdRecords == null) {
            return null;
        }
        return this.createdRecords.iterator();
    }

    @Override
    public Iterator<String> getCreatedRecordsPredicatesStrings() {
        if (this.createdRecords == null) {
            return null;
        }
        // Builds a new list of each predicate's getValue string, sized to the number of created
        // records, so callers get plain strings instead of predicate objects.
        final List<String> createdRecordsPredicatesStrings = new ArrayList<>(this.createdRecords.size());
        final Iterator<XPathPredicate> ite = this.getCreatedRecords();
        while(ite.hasNext()) {
            final XPathPredicate predicate = ite.next();
             createdRecordsPredicatesStrings.add(predicate.getValue());
        }
        return createdRecordsPredicatesStrings.iterator();
    }

    public final Iterator<XPathPredicate> getDeletedRecords() {
        if (this.deletedRecords == null) {
            return null;
        }
        return this.deletedRecords.iterator();
    }

    @Override
    public Iterator<String> getDeletedRecordsPredicatesStrings() {
        if (this.deletedRecords == null) {
            return null;
        }
        // Same conversion as for created records, applied to the deleted predicates.
        final List<String> deletedRecordsPredicatesStrings = new ArrayList<>(this.deletedRecords.size());
        final Iterator<XPathPredicate> ite = this.getDeletedRecords();
        while(ite.hasNext()) {
            final XPathPredicate predicate = ite.next();
             deletedRecordsPredicatesStrings.add(predicate.getValue());
        }
        return deletedRecordsPredicatesStrings.iterator();
    }
    
    @Override
    public final int getCreationQty() {
        return this.creationQty;
    }

    /**
     * Deletions are left out of this sum: 2 created, 3 updated, 1 unchanged and 4 deleted gives 6.
     */
    public final int getImportQty() {
        return this.creationQty + this.updateQty + this.unchangeQty;
    }

    @Override
    public final int getUpdateQty() {
        return this.updateQty;
    }

    @Override
    public final int getUnchangeQty() {
        return this.unchangeQty;
    }

    @Override
    public final int getDeletionQty() {
        return this.deleteQty;
    }

    /**
     * Final, so subclasses cannot route deletions elsewhere; the predicate is kept only in
     * detailed mode, as for creations.
     */
    public final void registerDeletedRecord(final Adaptation record) {
        ++this.deleteQty;
        if (!this.detailedResult) {
            return;
        }
        this.deletedRecords.add(AdaptationBridge.toCfContent(record).toXPathPredicate());
    }
}
