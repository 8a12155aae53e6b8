/*
 * Collects the distinct values of a numeric point field across an index's segments. For each
 * segment that has points on the field, distinct runs a visitor holding that segment's live-docs
 * bits through PointValues.intersect. The visitor keeps a decoded value only when it differs from
 * the last value it kept. The per-segment lists are then merged with mergeUnion in natural order.
 * distinctWithCount instead shares one TreeMap across segments through the nested subclass, which
 * counts live points rather than deduplicating them.
 */
package com.valbenia.cce.lucene;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.EnumerableDefaults;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.linq4j.function.Functions;
import com.daldador.org.apache.lucene.document.LongPoint;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.PointValues;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.util.Bits;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Computes the distinct occurrences of a Lucene numeric field, encoded as 1D point.
 * It implies:
 * <ul>
 * <li>the field is a numeric one, not a string.</li>
 * <li>each document only contains one value for this field. Otherwise the result {@link List} might contain duplicates.</li>
 * </ul>
 */
public class SingleDimensionPointDistinct implements PointValues.IntersectVisitor {
    /**
     * livingDocs is null when the segment has no deletions, and then every document counts as
     * live.
     */
    protected boolean isLivingDoc(int docID) {
        return livingDocs == null || livingDocs.get(docID);
    }

    protected long decode(byte[] packedValue) {
        return LongPoint.decodeDimension(packedValue, 0);
    }

    /**
     * Lucene calls this form for cells found fully inside the query; compare never reports one, so
     * this only logs a warning and records nothing.
     */
    @Override
    public void visit(int docID) {
        // this case when there is no packedValues
        VM.log.requestWarn("Unexpected call to SingleDimensionPointDistinct visit(int docID)");
    }

    @Override
    public void visit(int docID, byte[] packedValue) {
        if (isLivingDoc(docID)) {
            this.addValueIfNotSeen(packedValue);
        }
    }

    /**
     * For a group of documents that share one packed value, the value is added once, at the first
     * live document, and the rest of the iterator is not read.
     */
    @Override
    public void visit(DocIdSetIterator iterator, byte[] packedValue) throws IOException {
        int docID = iterator.nextDoc();
        while (docID != DocIdSetIterator.NO_MORE_DOCS) {
            if (isLivingDoc(docID)) {
                // assume that each doc as one packed value
                this.addValueIfNotSeen(packedValue);
                return;
            }
            docID = iterator.nextDoc();
        }
    }

    /**
     * Reporting every cell as crossing makes intersect descend to every leaf and hand each point
     * to visit together with its value.
     */
    @Override
    public PointValues.Relation compare(byte[] minPackedValue, byte[] maxPackedValue) {
        // Assume all is relevant:
        return PointValues.Relation.CELL_CROSSES_QUERY;
    }

    static List<Long> computeDistinct(IndexReader aReader, String aFieldName) throws IOException {
        return distinct(aReader, aFieldName).toList();
    }

    public static Enumerable<Long> distinct(IndexReader aReader, String aFieldName) throws IOException {
        final List<LeafReaderContext> leaves = aReader.leaves();
        final List<Enumerable<Long>> sources = new ArrayList<>(leaves.size());
        for (final LeafReaderContext ctx : leaves) {
            final PointValues values = ctx.reader().getPointValues(aFieldName);
            if (values != null) {
                final Bits livingDocs = ctx.reader().getLiveDocs(); // note: null when no deletion
                // Initial capacity allows one distinct value per ten documents, with a floor of
                // 10; for example, 250 documents give 25 and 40 documents give 10.
                final int initialCapacity = Math.max(10, values.getDocCount() / 10);
                final SingleDimensionPointDistinct distinct = new SingleDimensionPointDistinct(initialCapacity, livingDocs);
                values.intersect(distinct);

                // A segment with points but no live value adds no source, so the single-source
                // shortcut below can still apply.
                if (distinct.values.isEmpty()) {
                    continue;
                }
                sources.add(Linq4j.asEnumerable(distinct.values));
            }
        }
        if (sources.isEmpty()) {
            return Linq4j.emptyEnumerable();
        }
        if (sources.size() == 1) {
            return sources.get(0);
        }
        // With all set to false, mergeUnion merges the lists in natural Long order and emits a
        // value found in several segments only once.
        return EnumerableDefaults.mergeUnion(sources, Functions.identitySelector(), Comparator.naturalOrder(), false, Functions.identityComparer());
    }

    public static Map<Long, Long> distinctWithCount(IndexReader aReader, String aFieldName) throws IOException {
        // Every segment's visitor shares one map, so counts for a value add up across segments;
        // for example, value 7 in two documents of one segment and in one document of another maps
        // to 3.
        final TreeMap<Long, Long> map = new TreeMap<>();
        final List<LeafReaderContext> leaves = aReader.leaves();
        for (final LeafReaderContext ctx : leaves) {
            final PointValues values = ctx.reader().getPointValues(aFieldName);
            if (values == null) {
                continue;
            }
            final Bits livingDocs = ctx.reader().getLiveDocs(); // note: null when no deletion
            final SingleDimensionPointDistinctWithCount distinct = new SingleDimensionPointDistinctWithCount(map, livingDocs);
            values.intersect(distinct);
        }
        return map;
    }

    // INTERNALS:

    private static class SingleDimensionPointDistinctWithCount extends SingleDimensionPointDistinct {
        private final TreeMap<Long, Long> map;

        private SingleDimensionPointDistinctWithCount(final TreeMap<Long, Long> map, final Bits livingDocs) {
            // Capacity is 0 because this subclass never uses the inherited values list.
            super(0, livingDocs);
            this.map = map;
        }

        private void addValue(final byte[] packedValue) {
            final long key = this.decode(packedValue);
            // merge starts a new key at 1 and otherwise adds 1 to its existing count.
            this.map.merge(key, 1L, Long::sum);
        }

        @Override
        public void visit(int docID, byte[] packedValue) {
            if (isLivingDoc(docID)) {
                this.addValue(packedValue);
            }
        }

        /**
         * Unlike the parent, this counts every live document in the group, not just the first.
         */
        @Override
        public void visit(DocIdSetIterator iterator, byte[] packedValue) throws IOException {
            int docID = iterator.nextDoc();
            while (docID != DocIdSetIterator.NO_MORE_DOCS) {
                if (isLivingDoc(docID)) {
                    // assume that each doc as one packed value
                    this.addValue(packedValue);
                }
                docID = iterator.nextDoc();
            }
        }
    } // end of internal static class SingleDimensionPointDistinctWithCount

    // +++++++++++++++++++++++++++++

    private final List<Long> values;
    private final Bits livingDocs;

    private SingleDimensionPointDistinct(final int initialCapacity, final Bits livingDocs) {
        this.values = new ArrayList<>(initialCapacity);
        this.livingDocs = livingDocs;
    }

    private void addValueIfNotSeen(final byte[] packedValue) {
        final long value = decode(packedValue);
        final int size = this.values.size();
        // Only the last kept value is compared, so a duplicate is dropped only when it arrives
        // right after its equal; for example, visiting 3, 3, 5 keeps 3 and 5.
        if ((size == 0) || this.values.get(size - 1).longValue() != value) {
            // note: because the values are supposed to be ascendently ordered, just test the last one.
            values.add(value);
        }
    }

} // end of class SingleDimensionPointDistinct
