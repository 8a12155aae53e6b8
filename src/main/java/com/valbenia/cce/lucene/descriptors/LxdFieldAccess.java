/*
 * Reads per-document field values out of a Lucene index to fill records. Each field has a builder,
 * and build turns it into an accessor for one searcher and one result enumerator. Transient
 * accessors are their own builder. Persistent accessors keep one doc-values iterator for the
 * segment last used: they map a global doc id to its segment and local id, recreate the iterator
 * when the segment changes or a doc lies behind it, and pass each value through the builder's
 * converter. The string, long, decimal and raw string builders also create distinct-value
 * relational nodes, and raw string accessors read the referenced occurrence when the stored value
 * is marked truncated.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.common.base.Converter;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.lucene.index.BinaryDocValues;
import com.daldador.org.apache.lucene.index.DocValues;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.index.ReaderUtil;
import com.daldador.org.apache.lucene.index.SortedDocValues;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.SortField;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.rel.LuceneFieldScan;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableDistinct;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableDistinctLong;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableDistinctString;
import com.valbenia.cce.lucene.strategies.LxtRawStringDocValueField;
import com.valbenia.tools.Lazy;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * An object giving access to a field, that can be used to load the
 * value of a record.<br>
 */
public interface LxdFieldAccess
{

    /**
     * The value of the field associated to the doc.
     */
    Object loadValue(ScoreDoc aDoc);

    /**
     * Accessor that needs nothing from the searcher: build hands back the same instance, so one
     * object serves every search and must not keep per-search state.
     */
    interface LxdFieldAccess_Transient extends LxdFieldAccess, LxdFieldAccessBuilder
    {
        @Override
        default LxdFieldAccess build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            return this;
        }
    }

    /**
     * By default there is no field name; persistent accessors and the accessors from onSortField
     * return the field they read.
     */
    default String getFieldName()
    {
        return null;
    }

    /**
     * By default the value is returned unchanged; accessors tied to a persistent builder apply
     * that builder's converter instead.
     */
    default Object convert(Object anObject)
    {
        return anObject;
    }


    /**
     * Build <code>FieldAccess</code> objects that are used to populate records. There are several
     * objects implementing this interface according to the accessed field.
     */
    public interface LxdFieldAccessBuilder
    {
        /**
         * Called with the searcher whose segments the accessor will read; of the shown builders
         * only the raw string one keeps the enumerator, to build its occurrence accessor later.
         */
        LxdFieldAccess build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator);
    }

    public interface LxdFieldAccessBuilder_SupplierOptimizable extends LxdFieldAccessBuilder
    {
        /**
         * The shown implementations return a new builder with the supplier flag set and leave the
         * receiver unchanged; with the flag, values are wrapped in a Lazy that loads them when
         * read.
         */
        LxdFieldAccessBuilder withSupplier();
    }

    /**
     * Column with no backing field: every document yields null.
     */
    public final static class LxdFieldAccess_NullConstant implements LxdFieldAccess_Transient
    {
        @Override
        public Object loadValue(ScoreDoc aDoc)
        {
            return null;
        }

        @Override
        public String toString()
        {
            return "$null-const";
        }
    }

    /**
     * Base for builders of accessors that read one named doc-values field and pass each value
     * through a converter.
     */
    public abstract static class LxdFieldAccessBuilder_Persistent
                    implements LxdFieldAccessBuilder
    {
        final String fieldName;
        final Function<Object, Object> converter;
        /**
         * Private, so only the builders nested in this interface can extend it; a null name or
         * converter throws NullPointerException.
         */
        private LxdFieldAccessBuilder_Persistent(String aFieldName, Function<Object, Object> aConverter)
        {
            fieldName = Objects.requireNonNull(aFieldName);
            converter = Objects.requireNonNull(aConverter);
        }

        @Override
        public abstract LxdFieldAccess_Persistent build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator);

        /**
         * Builds an accessor that takes the value the sorted search already computed for sort key
         * aSortIndex instead of reading doc values; it only works when the documents are FieldDoc
         * results of that sort.
         */
        public LxdFieldAccessBuilder onSortField(int aSortIndex)
        {
            return new LxdFieldAccess_Transient(){
                @Override
                public Object loadValue(ScoreDoc aDoc)
                {
                    // The cast throws ClassCastException if the unwrapped doc is not a FieldDoc.
                    FieldDoc fdoc=(FieldDoc)ExtendedScoreDoc.unwrapIfNecessary(aDoc);
                    Object o = fdoc.fields[aSortIndex];
                    // String sort values arrive as BytesRef and are decoded as UTF-8 before the
                    // marker check.
                    if(o instanceof BytesRef)
                        o=((BytesRef)o).utf8ToString();
                    // SortField uses these markers as the missing-value sentinels for strings, so
                    // they map to null.
                    if (SortField.STRING_FIRST.equals(o)
                     || SortField.STRING_LAST.equals(o))
                       return null;
                    // The two extreme longs count as missing; for example, a sort value of
                    // 9223372036854775807 gives null, while 42 is passed to the converter.
                    if(o instanceof Long)
                    {
                        long l=(Long)o;
                        if(Long.MAX_VALUE==l||Long.MIN_VALUE==l)
                           return null;
                    }
                    return convert(o);
                      
                }

                @Override
                public Object convert(Object anObject)
                {
                    return converter.apply(anObject);
                }

                @Override
                public String getFieldName()
                {
                    return fieldName;
                }

                @Override
                public String toString()
                {
                    return LxdFieldAccess.LxdFieldAccessBuilder_Persistent.this+" at "+aSortIndex;
                }
            };
        }

        @Override
        public final String toString()
        {
            // Yields the field name followed by the type in brackets, for example amount[Long] for
            // a long builder on a field named amount.
            return fieldName+"["+getTypeDescription()+"]";
        }

        protected abstract String getTypeDescription();

    }

    @FunctionalInterface
    public interface LuceneToEnumerableDistinctOptimizable
    {
        LuceneToEnumerableDistinct getLuceneToEnumerableDistinct(RelOptCluster aCluster, RelNode aChild, RelDataType aLookupKeyType, ImmutableBitSet aLookupKey, boolean aGeneratesNull, boolean withCount);
    }

    /**
     * Builder for fields stored as sorted doc values and read back as UTF-8 strings.
     */
    public final static class LxdFieldAccessBuilder_String extends LxdFieldAccessBuilder_Persistent implements LuceneToEnumerableDistinctOptimizable
    {
        public LxdFieldAccessBuilder_String(String aFieldName, Function<Object, Object> aConverter)
        {
            super(aFieldName, aConverter);
        }

        @Override
        public LxdFieldAccess_String build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            return new LxdFieldAccess_String(fieldName,converter,aSearcher);
        }

        /**
         * Returns a copy with an identity converter, so its accessors return the decoded string
         * itself.
         */
        public final LxdFieldAccessBuilder withoutConverter()
        {
            return new LxdFieldAccessBuilder_String(fieldName,Converter.identity());
        }

        @Override
        protected String getTypeDescription()
        {
            return "String";
        }

        @Override
        public LuceneToEnumerableDistinct getLuceneToEnumerableDistinct(RelOptCluster aCluster,
                        RelNode aChild,
                        RelDataType aType,
                        ImmutableBitSet aBitSet,
                        boolean aGeneratesNull,
                        boolean withCount)
        {
            // The distinct node reads the same field through this builder.
            return new LuceneToEnumerableDistinctString(
                            aCluster,
                            aChild,
                            aType,
                            aBitSet,
                            aGeneratesNull,
                            withCount,
                            this);
        }
    }

    /**
     * Builder for fields stored as numeric doc values and read as Long.
     */
    public final static class LxdFieldAccessBuilder_Long extends LxdFieldAccessBuilder_Persistent implements LuceneToEnumerableDistinctOptimizable
    {
        public LxdFieldAccessBuilder_Long(String aFieldName, Function<Object, Object> aConverter)
        {
            super(aFieldName, aConverter);
        }

        @Override
        public LxdFieldAccess_Long build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            return new LxdFieldAccess_Long(fieldName,converter,aSearcher);
        }

        @Override
        protected String getTypeDescription()
        {
            return "Long";
        }

        @Override
        public LuceneToEnumerableDistinct getLuceneToEnumerableDistinct(RelOptCluster aCluster,
                        RelNode aChild,
                        RelDataType aType,
                        ImmutableBitSet aBitSet,
                        boolean aGeneratesNull,
                        boolean withCount)
        {
            return new LuceneToEnumerableDistinctLong (
                            aCluster,
                            aChild,
                            aType,
                            aBitSet,
                            aGeneratesNull,
                            withCount,
                            this);
        }
    }

    /**
     * Builder for decimal fields whose values are read from binary doc values, while distinct
     * values come from a separate numeric field with its own converter.
     */
    public static class LxdFieldAccessBuilder_Decimal extends LxdFieldAccessBuilder_Persistent implements LuceneToEnumerableDistinctOptimizable
    {
        private final String fieldNameForDistinct;
        private final Function<Object, Object> converterForDistinct;

        /**
         * A field containing decimal
         * 
         * @param aFieldNameForDistinct a numeric field used to compute distinct values
         */
        LxdFieldAccessBuilder_Decimal(String aFieldName, Function<Object, Object> aConverter,String aFieldNameForDistinct,Function<Object, Object> aConverterForDistinct)
        {
            super(aFieldName, aConverter);
            fieldNameForDistinct=Objects.requireNonNull(aFieldNameForDistinct);
            converterForDistinct=Objects.requireNonNull(aConverterForDistinct);
        }

        @Override
        public LxdFieldAccess_Decimal build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            return new LxdFieldAccess_Decimal(fieldName,converter,aSearcher);
        }

        @Override
        protected String getTypeDescription()
        {
            return "Decimal";
        }

        @Override
        public LuceneToEnumerableDistinct getLuceneToEnumerableDistinct(RelOptCluster aCluster,
                        RelNode aChild,
                        RelDataType aType,
                        ImmutableBitSet aBitSet,
                        boolean aGeneratesNull,
                        boolean withCount)
        {
            // Distinct values are read as longs from fieldNameForDistinct with
            // converterForDistinct, not from the binary field.
            return new LuceneToEnumerableDistinctLong (
                            aCluster,
                            aChild,
                            aType,
                            aBitSet,
                            aGeneratesNull,
                            withCount,
                            new LxdFieldAccessBuilder_Long (fieldNameForDistinct,converterForDistinct));
        }

        /**
         * Sorting is not supported.
         */
        @Override
        public LxdFieldAccessBuilder onSortField(int aSortIndex)
        {
            // Callers get null instead of a builder and must check for it before using a sort key.
            return null;
        }

       
    }

    /**
     * Gives access to the occurrence referred to by a field.
     */
    public static final class LxdFieldAccessBuilder_Occurrence implements LxdFieldAccessBuilder_SupplierOptimizable
    {
        /**
         * Descriptor of the field that holds the occurrence reference; only its name is used, at
         * build time.
         */
        final LxdFieldDescriptor<?> refField;
        /**
         * When set, accessors return a Lazy that loads the occurrence when it is first read.
         */
        final boolean withSupplier;

        public LxdFieldAccessBuilder_Occurrence(LxdFieldDescriptor<?> aFieldDescriptor, boolean withSupplier)
        {
            this.refField = aFieldDescriptor;
            this.withSupplier=withSupplier;
        }

        @Override
        public LxdFieldAccess build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            // The accessor is created by LuceneFieldScan from the field name, the searcher and the
            // supplier flag.
            return LuceneFieldScan.createOccurrenceFieldAccess(refField.getName(),aSearcher,withSupplier);
        }

        @Override
        public LxdFieldAccessBuilder_Occurrence withSupplier()
        {
            // Returns a new builder instead of changing this one, so earlier holders of this
            // builder keep its behaviour.
            return new LxdFieldAccessBuilder_Occurrence(refField, true);
        }

        @Override
        public String toString()
        {
            return "Occurrence"+(withSupplier?"Supplier":"");
        }
    }

    /**
     * Access to a raw string field; truncated values are read from the occurrence.
     */
    public static final class LxdFieldAccessBuilder_RawString extends LxdFieldAccessBuilder_Persistent implements LxdFieldAccessBuilder_SupplierOptimizable, LuceneToEnumerableDistinctOptimizable
    {
        /**
         * Schema node whose value is taken from the occurrence when the stored string is
         * truncated.
         */
        private final TNode node;
        /**
         * Builds the occurrence accessor used for that fallback.
         */
        private final LxdFieldAccessBuilder_Occurrence occAccessBuilder;
        private final boolean withSupplier;
        /**
         * String doc-values field used for distinct values instead of the raw field.
         */
        private final String fieldNameForDistinct; 

        public LxdFieldAccessBuilder_RawString(String aFieldName, String aFieldNameForDistinct, TNode aNode, LxdFieldAccessBuilder_Occurrence aOccAccess, Function<Object, Object> aConverter, boolean aWithSupplier)
        {
            super(aFieldName, aConverter);
            node=aNode;
            occAccessBuilder=aOccAccess;
            withSupplier=aWithSupplier;
            fieldNameForDistinct=aFieldNameForDistinct;
        }

        @Override
        public LxdFieldAccess_Persistent build(IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator)
        {
            // The accessor receives this builder to reach node and occAccessBuilder, plus the
            // enumerator so that it can build the occurrence accessor later.
            return new LxdFieldAccess_RawString(this,aSearcher,anEnumerator,converter,withSupplier);
        }

        @Override
        public LxdFieldAccessBuilder onSortField(int aSortIndex)
        {
            // Sorting on this field is not offered: callers get null.
            return null;
        }

        @Override
        protected String getTypeDescription()
        {
            return "RawString"+(withSupplier?"Supplier":"");
        }

        @Override
        public LxdFieldAccessBuilder_RawString withSupplier()
        {
            // Keeps every other setting and turns the supplier flag on.
            return new LxdFieldAccessBuilder_RawString(fieldName,fieldNameForDistinct,node,occAccessBuilder,converter,true);
        }

        @Override
        public LuceneToEnumerableDistinct getLuceneToEnumerableDistinct(RelOptCluster aCluster,
                        RelNode aChild,
                        RelDataType aType,
                        ImmutableBitSet aBitSet,
                        boolean aGeneratesNull,
                        boolean withCount)
        {
            // Distinct values come from fieldNameForDistinct through a string builder with the
            // same converter, with NO_COLLATION passed.
            return new LuceneToEnumerableDistinctString(
                            aCluster,
                            aChild,
                            aType,
                            aBitSet,
                            aGeneratesNull,
                            withCount,
                            new LxdFieldAccessBuilder_String(fieldNameForDistinct,converter),
                            LuceneToEnumerableDistinct.NO_COLLATION);
        }

    }

    /**
     * Base for accessors that read one doc-values field across the segments of a searcher, holding
     * a single iterator for the segment last read.
     */
    public abstract static class LxdFieldAccess_Persistent implements LxdFieldAccess
    {
        final String fieldName;
        private final IndexSearcher searcher;
        /**
         * Exclusive upper bound for the global doc ids that loadValue accepts.
         */
        private final int maxDoc;
        /**
         * Iterator for the current segment. A reset leaves it null when the segment lacks the
         * field, until loadValue replaces it with an empty reader.
         */
        DocIdSetIterator fieldReader;
        private final List<LeafReaderContext> leaves;
        /**
         * -1 means no segment has been read yet, so the first loadValue always resets.
         */
        private int lastSubIndex=-1;
        /**
         * docBase of the segment whose iterator is held; subtracting it from a global id gives the
         * local id.
         */
        private int lastDocBase=-1;
        private final Function<Object, Object> converter;

        private LxdFieldAccess_Persistent(String aFieldName, Function<Object, Object> aConverter, IndexSearcher aSearcher)
        {

            Objects.requireNonNull(aSearcher);
            fieldName = Objects.requireNonNull(aFieldName);
            converter=Objects.requireNonNull(aConverter);
            searcher = aSearcher;
            IndexReader indexReader = searcher.getIndexReader();
            maxDoc = indexReader.maxDoc();
            leaves = indexReader.leaves();
        }

        /*
         * The field reader must be created from the LeafReader.
         */
        protected abstract DocIdSetIterator createFieldReader(LeafReader aReader) throws IOException;
        /*
         * Reader used in case a field is not present in the segment we read.
         */
        protected abstract DocIdSetIterator createEmptyFieldReader();

        /*
         * The underlying doc values fields don't share the same interface.
         */
        protected abstract boolean advanceExact(int aLocalDocId) throws IOException;

        /**
         * Read a value from the doc values field, which is expected to return a non-null value.
         */
        protected abstract Object readValue(ScoreDoc aDoc) throws IOException;

        /**
         * Doc values iterators only move forward, so docs are cheapest in ascending order within a
         * segment; a step back costs a new iterator.
         */
        @Override
        public Object loadValue(ScoreDoc aDoc)
        {
            int doc = aDoc.doc;
            if (doc < 0 || doc >= maxDoc)
                throw new IllegalArgumentException("Illegal doc value " + doc + ", it must be >=0 and <" + maxDoc);
            try
            {

                // Finds the segment whose docBase range contains the global doc id.
                int subIndex = ReaderUtil.subIndex(doc, leaves);
                if (lastSubIndex != subIndex)
                    resetReader(subIndex);
                // Example: with segments at docBase 0 and 100, doc 150 gives subIndex 1 and
                // localDoc 50. A later doc 120 gives localDoc 20, below the iterator's docID of
                // 50, so the next check recreates the iterator.
                int localDoc = doc - lastDocBase;
                //we want sequential access. Be prepared to go back to the first document for the reader.
                if (lastSubIndex == subIndex && localDoc < fieldReader.docID())
                    resetReader(subIndex);
                // Set only after the backward check. That check therefore runs only when the
                // segment is unchanged, and fieldReader is then already non-null.
                lastSubIndex = subIndex;
                // A segment without the field yields a null reader; the empty reader makes
                // advanceExact return false, so the value is null.
                if (fieldReader == null)
                    fieldReader = createEmptyFieldReader();
                // A document with no value for the field gives null and skips the converter.
                if (!advanceExact(localDoc))
                    return null;
                // readValue may be called only after advanceExact has returned true.
                // The converter is applied to whatever readValue returns, including a deferred
                // value.
                return convert(readValue(aDoc));
            }
            catch (IOException ex)
            {
                // An IOException from the index is rethrown unchecked, because loadValue declares
                // no checked exceptions.
                throw new RuntimeException(ex);
            }

        }

        @Override
        public String getFieldName()
        {
            return fieldName;
        }

        @Override
        public Object convert(Object anObject)
        {
            return converter.apply(anObject);
        }

        /**
         * Loads the segment at aSubIndex, records its docBase and opens a fresh iterator that
         * starts at the segment's first document.
         */
        private void resetReader(int aSubIndex) throws IOException
        {
            LeafReaderContext leaf = leaves.get(aSubIndex);
            lastDocBase = leaf.docBase;
            LeafReader reader = leaf.reader();
            fieldReader = createFieldReader(reader);
        }
    }

   /**
    * Reads sorted doc values and decodes the term of the document's ordinal as UTF-8.
    */
   public class LxdFieldAccess_String extends LxdFieldAccess_Persistent
    {
        private LxdFieldAccess_String(String aFieldName, Function<Object, Object> aConverter, IndexSearcher aSearcher)
        {
            super(aFieldName, aConverter, aSearcher);
        }

        @Override
        protected DocIdSetIterator createFieldReader(LeafReader aReader) throws IOException
        {
            return aReader.getSortedDocValues(fieldName);
        }

        @Override
        protected DocIdSetIterator createEmptyFieldReader()
        {
            return DocValues.emptySorted();
        }

        @Override
        protected boolean advanceExact(int aLocalDocId) throws IOException
        {
            assert fieldReader instanceof SortedDocValues;
            return ((SortedDocValues) fieldReader).advanceExact(aLocalDocId);
        }

        @Override
        protected Object readValue(ScoreDoc aDoc) throws IOException
        {
            assert fieldReader instanceof SortedDocValues;
            SortedDocValues fr = (SortedDocValues) fieldReader;
            // ordValue is only valid after advanceExact has returned true, which loadValue ensures
            // before calling readValue.
            return fr.lookupOrd(fr.ordValue()).utf8ToString();
        }

    }
   
   /**
    * Reads binary doc values and returns the BytesRef itself, which then goes to the converter.
    */
   public class LxdFieldAccess_Decimal extends LxdFieldAccess_Persistent
   {
       private LxdFieldAccess_Decimal(String aFieldName, Function<Object, Object> aConverter, IndexSearcher aSearcher)
       {
           super(aFieldName, aConverter, aSearcher);
       }

       @Override
       protected DocIdSetIterator createFieldReader(LeafReader aReader) throws IOException
       {
           return aReader.getBinaryDocValues (fieldName);
       }

       @Override
       protected DocIdSetIterator createEmptyFieldReader()
       {
           return DocValues.emptyBinary();
       }

       @Override
       protected boolean advanceExact(int aLocalDocId) throws IOException
       {
           assert fieldReader instanceof BinaryDocValues;
           return ((BinaryDocValues) fieldReader).advanceExact(aLocalDocId);
       }

       @Override
       protected Object readValue(ScoreDoc aDoc) throws IOException
       {
           assert fieldReader instanceof BinaryDocValues;
           BinaryDocValues fr = (BinaryDocValues) fieldReader;
           return fr.binaryValue();
       }

   }

    /**
     * Reads numeric doc values and returns each value as a boxed Long.
     */
    public class LxdFieldAccess_Long extends LxdFieldAccess_Persistent
    {

        private LxdFieldAccess_Long(String aFieldName, Function<Object, Object> aConverter, IndexSearcher aSearcher)
        {
            super(aFieldName, aConverter, aSearcher);
        }

        @Override
        protected DocIdSetIterator createFieldReader(LeafReader aReader) throws IOException
        {
            return aReader.getNumericDocValues(fieldName);
        }

        @Override
        protected DocIdSetIterator createEmptyFieldReader()
        {
            return DocValues.emptyNumeric();
        }

        @Override
        protected boolean advanceExact(int aLocalDocId) throws IOException
        {
            assert fieldReader instanceof NumericDocValues;
            return ((NumericDocValues) fieldReader).advanceExact(aLocalDocId);
        }

        @Override
        protected Object readValue(ScoreDoc aDoc) throws IOException
        {
            assert fieldReader instanceof NumericDocValues;
            NumericDocValues fr = (NumericDocValues) fieldReader;
            return fr.longValue();
        }
    }

    /**
     * Reads a document's numeric occurrence reference through the inherited doc-values path and
     * resolves it with ExtendedScoreDoc.getOccurrence.
     */
    public final class LxdFieldAccess_Occurrence extends LxdFieldAccess_Long
    {
        private final boolean withSupplier;

        public LxdFieldAccess_Occurrence(String aFieldName, IndexSearcher aSearcher, boolean aWithSupplier)
        {
            // No conversion, so the inherited loadValue hands getOccurrence a Long, or null when
            // the document has no value.
            super(aFieldName, Converter.identity(), aSearcher);
            withSupplier=aWithSupplier;
        }

        @Override
        public Object loadValue(ScoreDoc aDoc)
        {
            // Every ScoreDoc passed here must be an ExtendedScoreDoc or the cast throws
            // ClassCastException. With the supplier flag, both the cast and the loading happen
            // only when the Lazy is read.
            return withSupplier?Lazy.of(()->loadOccurrence((ExtendedScoreDoc)aDoc)):loadOccurrence((ExtendedScoreDoc)aDoc);
        }

        private Object loadOccurrence(ExtendedScoreDoc aDoc)
        {
           // The first function reads the Long reference through the Long accessor's loadValue,
           // and the second supplies the document's score; both are handed to getOccurrence.
           return aDoc.getOccurrence(d->(Long)LxdFieldAccess_Occurrence.super.loadValue(d),d->d.score);
        }

    }

    /**
     * String accessor for raw strings that switches to the occurrence when the stored doc value is
     * marked truncated.
     */
    public final class LxdFieldAccess_RawString extends LxdFieldAccess_String
    {
        private final LxdFieldAccessBuilder_RawString fab;
        private final IndexSearcher indexSearcher;
        private final Enumerator<ScoreDoc> enumerator;
        private final boolean withSupplier;
        /**
         * Built on first need by getOccAccess and reused for every later document.
         */
        private LxdFieldAccess occAccess;

        private LxdFieldAccess_RawString(LxdFieldAccessBuilder_RawString aFab, IndexSearcher aSearcher, Enumerator<ScoreDoc> anEnumerator, Function<Object, Object> aConverter, boolean aWithSupplier)
        {
            super(aFab.fieldName, aConverter, aSearcher);
            fab=aFab;
            indexSearcher=aSearcher;
            enumerator=anEnumerator;
            withSupplier=aWithSupplier;
        }

        private LxdFieldAccess getOccAccess()
        {
            // Built lazily, so a search that meets no truncated value never builds an occurrence
            // accessor.
            if (occAccess==null)
                occAccess=fab.occAccessBuilder.build(indexSearcher, enumerator);
            return occAccess;
        }

        @Override
        protected Object readValue(ScoreDoc aDoc) throws IOException
        {
            SortedDocValues fr = (SortedDocValues) fieldReader;
            // Same ordinal lookup as the parent, except that the bytes are checked for the
            // truncation mark before decoding.
            BytesRef binValue = fr.lookupOrd(fr.ordValue());
            //a truncated value is read from the occurrence
            if (LxtRawStringDocValueField.isTruncated(binValue))
                return withSupplier?Lazy.of(()->loadValueFromOccurrence(aDoc)):loadValueFromOccurrence(aDoc);
            return binValue.utf8ToString();
        }

        private Object loadValueFromOccurrence(ScoreDoc aDoc)
        {
            LxdFieldAccess occAccess=getOccAccess();
            // The cast needs the occurrence accessor to return a CfOccurrence directly; the value
            // for the builder's node is read from it.
            CfOccurrence occ = (CfOccurrence)occAccess.loadValue(aDoc);
            return occ.get(fab.node);
        }
    }

}
