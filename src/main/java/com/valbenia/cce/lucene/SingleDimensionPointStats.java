/*
 * Counts the documents whose value of a numeric point field relates to a given value by an
 * operator. getFrequency packs the value in 8 bytes, as a long or as a double point, and
 * computeFrequency runs one visitor over every segment's points. The visitor maps each unsigned
 * byte comparison against the packed value to 0 when the operator holds, using CONVERSIONS. NEQ
 * counts the equal values and subtracts them from the field's document count. An unsupported
 * operator or an IOException yields null.
 */
package com.valbenia.cce.lucene;

import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.document.DoublePoint;
import com.daldador.org.apache.lucene.document.LongPoint;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.PointValues;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.search.strategy.Operator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;
import java.util.function.Supplier;

/** Computes different statistics on a Lucene point, and given a given value, such as the frequency, following an operator. */
public final class SingleDimensionPointStats implements PointValues.IntersectVisitor {
    public static Long getFrequency(final IndexSearcher aIndex, final Operator anOperator, final String aFieldName, final long aValue) {
        return getFrequency(aIndex, anOperator, aFieldName, () -> pack(aValue));
    }

    public static Long getFrequency(final IndexSearcher aIndex, final Operator anOperator, final String aFieldName, final BigDecimal aValue) {
        return getFrequency(aIndex, anOperator, aFieldName, () -> pack(aValue));
    }

    // INTERNALS:

    private static final Map<Operator,IntUnaryOperator> CONVERSIONS = new EnumMap<>(Operator.class);
    static {
        // Each conversion turns the comparison of an indexed value with the query value into 0
        // when the operator holds, and otherwise into a sign saying which side the value lies on.
        // For example, LT maps -1 to 0, and maps 0 or 1 to 1.
        CONVERSIONS.put(Operator.EQ,i -> i);
        CONVERSIONS.put(Operator.NEQ,i -> i);

        CONVERSIONS.put(Operator.LT, i -> i < 0 ? 0 : 1);
        CONVERSIONS.put(Operator.GT,i -> i > 0 ? 0 : -1);
        CONVERSIONS.put(Operator.LTE, i -> i <= 0 ? 0 : 1);
        CONVERSIONS.put(Operator.GTE,i -> i >= 0 ? 0 : -1);
    }

    /**
     * The sortable encoding makes unsigned byte order follow numeric order, which compare relies
     * on.
     */
    static final byte[] pack(final long aValue){
        final byte[] packed = new byte[Long.BYTES];
        LongPoint.encodeDimension(aValue, packed, 0);
        return packed;
    }

    /**
     * The value is converted through doubleValue, so digits beyond double precision are lost
     * before encoding.
     */
    private static final byte[] pack(final BigDecimal aValue){
        final byte[] packed = new byte[Long.BYTES];
        DoublePoint.encodeDimension(aValue.doubleValue(), packed, 0);
        return packed;
    }

    private static IntUnaryOperator getConversionOperator(Operator anOperator) { return CONVERSIONS.get(anOperator); }

    private static Long getFrequency(final IndexSearcher aSearcher, final Operator anOperator, final String aFieldName, final Supplier<byte[]> aPackedValue) {
        // Any operator other than EQ, NEQ, LT, GT, LTE and GTE returns null before the index is
        // read.
        if (null == getConversionOperator(anOperator)) {
            return null;
        }

        final IndexReader reader = aSearcher.getIndexReader();
        try {
            final long docFreq = computeFrequency(reader, anOperator, aFieldName, aPackedValue.get() ); // may throw IOException
            return docFreq;
        } catch (final IOException e) {
            final String additionalMessage = "Exception while computing frequency for field '" + aFieldName + "', with operator '" + anOperator + "' and value '" + aPackedValue + "'."
                    + "The error will be ignored and a 'null'/unknown frequency is returned.";
            VM.log.kernelError(additionalMessage, e);
            return null;
        }
    }

    static long computeFrequency(final IndexReader aReader, final Operator anOperator, final String aFieldName, final byte[] aValue) throws IOException {
        final SingleDimensionPointStats stats = new SingleDimensionPointStats(getConversionOperator(anOperator), aValue);
        for (final LeafReaderContext ctx : aReader.leaves()) {
            final PointValues values = ctx.reader().getPointValues(aFieldName);
            if (values != null) {
                values.intersect(stats);
            }
        }
        // For NEQ the visitor used EQ's conversion, so the equal count is subtracted from the
        // field's document count over all segments; for example, 100 documents with 12 equal
        // values give 88.
        return anOperator == Operator.NEQ ? computeDocCount(aReader, aFieldName) - stats.docFreq : stats.docFreq;
    }

    private static long computeDocCount(final IndexReader aReader, final String aFieldName) throws IOException {
        long docCount = 0;
        for (final LeafReaderContext ctx : aReader.leaves()) {
            final PointValues values = ctx.reader().getPointValues(aFieldName);
            if (values != null) {
                docCount += values.getDocCount();
            }
        }
        return docCount;
    }


    private final IntUnaryOperator conversion;
    private final byte[] value;
    private long docFreq;

    private SingleDimensionPointStats(final IntUnaryOperator aStatOperator, final byte[] aValue) {
        this.conversion = aStatOperator;
        this.value = aValue;
    }

    @Override
    public void visit(int docID) {
        // Lucene calls this for each document of a cell judged fully inside, so each call adds one
        // without any comparison.
        this.docFreq ++;
    }

    @Override
    public void visit(int docID, byte[] packedValue) {
        if (0 == this.compare(packedValue)) {
            this.visit(docID);
        }
    }

    @Override
    public void visit(DocIdSetIterator iterator, byte[] packedValue) {
        if (0 == this.compare(packedValue)) {
            // A group of documents sharing one matching value is added in bulk, using the
            // iterator's cost as the count.
            this.docFreq += iterator.cost();
        }
    }

    @Override
    public PointValues.Relation compare(byte[] minPackedValue, byte[] maxPackedValue) {
        // A cell can hold matches only if its min maps to 0 or less and its max to 0 or more, and
        // it lies fully inside when both ends map to 0. For example, with EQ 5, a cell 5..5 is
        // inside, 3..8 crosses and 6..9 is outside.
        final int compMin = compare(minPackedValue);
        final int compMax = compare(maxPackedValue);
        if (compMin <= 0 && compMax >= 0) {
            if (0 == compMin && 0 == compMax) {
                return PointValues.Relation.CELL_INSIDE_QUERY;
            } else {
                return PointValues.Relation.CELL_CROSSES_QUERY;
            }
        }

        return PointValues.Relation.CELL_OUTSIDE_QUERY;
    }

    // +++++++++++++++++++++++++++++

    private int compare(byte[] aValue) {
        // Only the first value.length bytes are compared, unsigned, which under the sortable
        // encodings follows numeric order.
        final int cmp = Arrays.compareUnsigned(aValue, 0, value.length, value, 0, value.length);
        return this.conversion.applyAsInt(cmp);
    }

} // end of class SingleDimensionPointStats
