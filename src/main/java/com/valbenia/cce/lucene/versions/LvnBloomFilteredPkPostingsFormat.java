/*
 * A postings format that hands the postings to a delegate and adds a bloom filter file per segment
 * for primary-key lookups. On write, the consumer builds one filter per field from the terms that
 * have a document, and close writes the filter file before closing the delegate. On read, the
 * producer opens the filter file first, loads the delegate format named there, then wraps each
 * field's terms with its filter. A lookup calls mayContainHash on BloomFilteredTerms and reads the
 * delegate terms only when it returns true. Writing needs a delegate, but reading does not.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.codecs.CodecUtil;
import com.daldador.org.apache.lucene.codecs.FieldsConsumer;
import com.daldador.org.apache.lucene.codecs.FieldsProducer;
import com.daldador.org.apache.lucene.codecs.NormsProducer;
import com.daldador.org.apache.lucene.codecs.PostingsFormat;
import com.daldador.org.apache.lucene.index.FieldInfo;
import com.daldador.org.apache.lucene.index.Fields;
import com.daldador.org.apache.lucene.index.IndexFileNames;
import com.daldador.org.apache.lucene.index.PostingsEnum;
import com.daldador.org.apache.lucene.index.SegmentReadState;
import com.daldador.org.apache.lucene.index.SegmentWriteState;
import com.daldador.org.apache.lucene.index.Terms;
import com.daldador.org.apache.lucene.index.TermsEnum;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.store.ChecksumIndexInput;
import com.daldador.org.apache.lucene.store.IndexOutput;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.daldador.org.apache.lucene.util.IOUtils;
import com.daldador.org.apache.lucene.util.automaton.CompiledAutomaton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Postings format of the primary key field: the postings of a delegate format, plus one bloom
 * filter of the terms per field and segment, so that a key lookup skips the segments that cannot
 * hold it.
 * <p>
 * The filters are written in a file of their own, which also names the delegate format. The
 * format is found by its name when a segment is read (see the services file of
 * {@link PostingsFormat}), through the constructor without argument.
 */
public final class LvnBloomFilteredPkPostingsFormat extends PostingsFormat {

    /**
     * The name stored in the segment and used to find this format again by lookup.
     */
    static final String NAME = "LvnBloomFilteredPk";

    private static final String BLOOM_CODEC_NAME = "LvnBloomFilter";
    private static final String BLOOM_EXTENSION = "pkblm";
    /**
     * Both the written version and the only version accepted on read; a header with any other
     * version is rejected.
     */
    private static final int VERSION_CURRENT = 0;

    /**
     * Null when created for reading only: the delegate is then read from the filter file.
     */
    private final PostingsFormat delegate;

    /**
     * For reading segments only, as called by the service loader.
     */
    public LvnBloomFilteredPkPostingsFormat() {
        // The service loader needs this no-argument form; it supports reading only.
        this(null);
    }

    public LvnBloomFilteredPkPostingsFormat(final PostingsFormat aDelegate) {
        super(NAME);
        this.delegate = aDelegate;
    }

    @Override
    public FieldsConsumer fieldsConsumer(final SegmentWriteState aState) throws IOException {
        if (delegate == null) {
            throw new UnsupportedOperationException("Postings format " + NAME + " built for reading only: no delegate format to write with.");
        }
        // The delegate's name goes into the filter file, so the reader can rebuild the delegate
        // without being given one.
        return new BloomFilteredFieldsConsumer(delegate.fieldsConsumer(aState), aState, delegate.getName());
    }

    @Override
    public FieldsProducer fieldsProducer(final SegmentReadState aState) throws IOException {
        return new BloomFilteredFieldsProducer(aState);
    }

    private static String bloomFileName(final String aSegmentName, final String aSegmentSuffix) {
        return IndexFileNames.segmentFileName(aSegmentName, aSegmentSuffix, BLOOM_EXTENSION);
    }

    @Override
    public String toString() {
        return NAME + "(" + delegate + ")";
    }

    /**
     * Writes the postings through the delegate, then a filter of the terms that have at least one
     * document, per field.
     */
    private static final class BloomFilteredFieldsConsumer extends FieldsConsumer {

        private final FieldsConsumer delegateConsumer;
        private final SegmentWriteState state;
        private final String delegateName;
        /**
         * Filled by write and saved by close, so close must come after write.
         */
        private final Map<FieldInfo, LvnBloomFilter> filters = new HashMap<>();

        private BloomFilteredFieldsConsumer(final FieldsConsumer aDelegateConsumer, final SegmentWriteState aState, final String aDelegateName) {
            delegateConsumer = aDelegateConsumer;
            state = aState;
            delegateName = aDelegateName;
        }

        @Override
        public void write(final Fields aFields, final NormsProducer aNorms) throws IOException {
            // The delegate writes the postings first; the filters are then built from the same
            // fields.
            delegateConsumer.write(aFields, aNorms);
            // Passing the previous PostingsEnum back into postings lets the delegate reuse it from
            // one term to the next.
            PostingsEnum postings = null;
            for (final String field : aFields) {
                final Terms terms = aFields.terms(field);
                if (terms == null) {
                    continue;
                }
                final FieldInfo fieldInfo = state.fieldInfos.fieldInfo(field);
                final TermsEnum termsEnum = terms.iterator();
                LvnBloomFilter filter = null;
                for (BytesRef term = termsEnum.next(); term != null; term = termsEnum.next()) {
                    postings = termsEnum.postings(postings, PostingsEnum.NONE);
                    // A term without any document is not added, so the filter holds only terms a
                    // lookup can actually find.
                    if (postings.nextDoc() == DocIdSetIterator.NO_MORE_DOCS) {
                        continue;
                    }
                    // The filter is created lazily, so a field with no term that has a document
                    // gets no filter and is treated as "may contain" on read.
                    if (filter == null) {
                        // The filter is sized from maxDoc, with a floor of 1 so that an empty
                        // segment still gets a valid size.
                        filter = LvnBloomFilter.newFilter(Math.max(1, state.segmentInfo.maxDoc()));
                    }
                    filter.addValue(term);
                }
                if (filter != null) {
                    filters.put(fieldInfo, filter);
                }
            }
        }

        @Override
        public void close() throws IOException {
            boolean success = false;
            final String fileName = bloomFileName(state.segmentInfo.name, state.segmentSuffix);
            // File layout: index header, delegate name, filter count, then one (field number,
            // filter) pair per filter, then the checksum footer.
            try (IndexOutput out = state.directory.createOutput(fileName, state.context)) {
                CodecUtil.writeIndexHeader(out, BLOOM_CODEC_NAME, VERSION_CURRENT, state.segmentInfo.getId(), state.segmentSuffix);
                out.writeString(delegateName);
                out.writeVInt(filters.size());
                for (final Map.Entry<FieldInfo, LvnBloomFilter> entry : filters.entrySet()) {
                    // Fields are stored by number and mapped back to names through the segment's
                    // FieldInfos on read.
                    out.writeVInt(entry.getKey().number);
                    entry.getValue().serialize(out);
                }
                CodecUtil.writeFooter(out);
                success = true;
            } finally {
                // The delegate is closed normally only after the filter file is complete; on
                // failure it is closed quietly so that the first exception is the one thrown.
                if (success) {
                    delegateConsumer.close();
                } else {
                    IOUtils.closeWhileHandlingException(delegateConsumer);
                }
            }
        }
    }

    /**
     * Reads the postings through the delegate named in the filter file; the terms of a field come
     * with its filter.
     */
    public static final class BloomFilteredFieldsProducer extends FieldsProducer {

        private final FieldsProducer delegateProducer;
        private final Map<String, LvnBloomFilter> filters = new HashMap<>();

        private BloomFilteredFieldsProducer(final SegmentReadState aState) throws IOException {
            final String fileName = bloomFileName(aState.segmentInfo.name, aState.segmentSuffix);
            FieldsProducer producer = null;
            boolean success = false;
            // The filter file must exist for every segment written with this format, and a missing
            // file fails the open.
            try (ChecksumIndexInput in = aState.directory.openChecksumInput(fileName, aState.context)) {
                Throwable priorE = null;
                try {
                    // The header must match the codec name, the version, the segment id and the
                    // suffix, which catches a file that belongs to another segment.
                    CodecUtil.checkIndexHeader(in, BLOOM_CODEC_NAME, VERSION_CURRENT, VERSION_CURRENT, aState.segmentInfo.getId(), aState.segmentSuffix);
                    final PostingsFormat delegateFormat = PostingsFormat.forName(in.readString());
                    // The delegate producer is opened before the filters are read, so a failure
                    // after this point must close it.
                    producer = delegateFormat.fieldsProducer(aState);
                    final int count = in.readVInt();
                    for (int i = 0; i < count; i++) {
                        // The field number is resolved through this segment's FieldInfos, and
                        // filters are then keyed by field name for terms().
                        final FieldInfo fieldInfo = aState.fieldInfos.fieldInfo(in.readVInt());
                        filters.put(fieldInfo.name, LvnBloomFilter.deserialize(in));
                    }
                } catch (final Throwable t) {
                    priorE = t;
                } finally {
                    // checkFooter verifies the checksum and rethrows any earlier error, with a
                    // corruption note added when the checksum also fails.
                    CodecUtil.checkFooter(in, priorE);
                }
                success = true;
            } finally {
                // If opening failed, the delegate producer, when one was created, is closed
                // without hiding the original error.
                if (!success) {
                    IOUtils.closeWhileHandlingException(producer);
                }
            }
            delegateProducer = producer;
        }

        @Override
        public Iterator<String> iterator() {
            return delegateProducer.iterator();
        }

        @Override
        public Terms terms(final String aField) throws IOException {
            // A field without terms in the delegate stays null and is not wrapped.
            final Terms terms = delegateProducer.terms(aField);
            if (terms == null) {
                return null;
            }
            // A field written without a filter gets a null filter here, which makes mayContainHash
            // always return true.
            return new BloomFilteredTerms(terms, filters.get(aField));
        }

        @Override
        public int size() {
            return delegateProducer.size();
        }

        @Override
        public void close() throws IOException {
            delegateProducer.close();
        }

        @Override
        public void checkIntegrity() throws IOException {
            delegateProducer.checkIntegrity();
        }

        /**
         * The terms of a field and their filter. Without a filter, every value may be contained.
         */
        public static final class BloomFilteredTerms extends Terms {

            private final Terms delegateTerms;
            private final LvnBloomFilter filter;

            private BloomFilteredTerms(final Terms aTerms, final LvnBloomFilter aFilter) {
                delegateTerms = aTerms;
                filter = aFilter;
            }

            /**
             * False only when no term of this field and segment has the hash
             * ({@link LvnBloomFilter#hash(BytesRef)}).
             */
            public boolean mayContainHash(final long aHash) {
                return filter == null || filter.mayContainHash(aHash);
            }

            public Terms getDelegate() {
                // Gives callers the unwrapped terms of the delegate; every Terms method below only
                // forwards to it.
                return delegateTerms;
            }

            @Override
            public TermsEnum iterator() throws IOException {
                return delegateTerms.iterator();
            }

            @Override
            public TermsEnum intersect(final CompiledAutomaton aCompiled, final BytesRef aStartTerm) throws IOException {
                return delegateTerms.intersect(aCompiled, aStartTerm);
            }

            @Override
            public long size() throws IOException {
                return delegateTerms.size();
            }

            @Override
            public long getSumTotalTermFreq() throws IOException {
                return delegateTerms.getSumTotalTermFreq();
            }

            @Override
            public long getSumDocFreq() throws IOException {
                return delegateTerms.getSumDocFreq();
            }

            @Override
            public int getDocCount() throws IOException {
                return delegateTerms.getDocCount();
            }

            @Override
            public boolean hasFreqs() {
                return delegateTerms.hasFreqs();
            }

            @Override
            public boolean hasOffsets() {
                return delegateTerms.hasOffsets();
            }

            @Override
            public boolean hasPositions() {
                return delegateTerms.hasPositions();
            }

            @Override
            public boolean hasPayloads() {
                return delegateTerms.hasPayloads();
            }

            @Override
            public BytesRef getMin() throws IOException {
                return delegateTerms.getMin();
            }

            @Override
            public BytesRef getMax() throws IOException {
                return delegateTerms.getMax();
            }
        }
    }
}
