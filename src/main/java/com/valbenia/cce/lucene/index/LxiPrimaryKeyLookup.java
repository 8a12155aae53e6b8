/*
 * Resolves primary-key strings to record reference numbers across every leaf of a searcher's
 * reader. For each leaf, the bloom-filtered terms of the PK field are checked first, so leaves
 * that cannot hold the key's hash are skipped. Otherwise the term is sought, its postings are
 * walked to the first live document, and that document's REF numeric doc value is returned. The
 * single-key path opens fresh iterators per call. The batch path sorts keys and reuses one term
 * iterator and one doc-values reader per leaf, because both only move forward. A result of -1
 * means not found.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.org.apache.lucene.index.LeafReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.index.PostingsEnum;
import com.daldador.org.apache.lucene.index.TermsEnum;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.util.Bits;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.valbenia.cce.lucene.versions.LvnBloomFilter;
import com.valbenia.cce.lucene.versions.LvnBloomFilteredPkPostingsFormat;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class LxiPrimaryKeyLookup {

    /**
     * Parallel arrays indexed in the reader's leaf order.
     */
    private final LeafReader[] leafReaders;
    private final LvnBloomFilteredPkPostingsFormat.BloomFilteredFieldsProducer.BloomFilteredTerms[] terms;

    private interface DVReaderSupplier {
        NumericDocValues get( final int aLeafIndex, final int aDocId) throws IOException;
    }

    /**
     * Keeps one doc-values iterator per leaf and re-creates it only when a requested docId is
     * lower than the previous one. Example: docIds 5 then 9 reuse the reader, while 9 then 3 open
     * a new one.
     */
    private final class DVReaderCache implements DVReaderSupplier {

        private final NumericDocValues[] dvReaders;
        private final int[] lastDocIdsForDVs;

        private DVReaderCache(final int aLeafCount) {
            dvReaders = new NumericDocValues[aLeafCount];
            lastDocIdsForDVs = new int[aLeafCount];
        }

        @Override
        public NumericDocValues get(final int aLeafIndex, final int aDocId) throws IOException {
            NumericDocValues dvReader = dvReaders[ aLeafIndex ];
            if ( null == dvReader || lastDocIdsForDVs[ aLeafIndex ] > aDocId) {
                dvReader = newDVReader(aLeafIndex, aDocId);
                dvReaders[aLeafIndex] = dvReader;
            }
            // Stored even when the reader is reused, so the next call compares against this docId.
            lastDocIdsForDVs[aLeafIndex] = aDocId;
            return dvReader;
        }
    }

    LxiPrimaryKeyLookup(final IndexSearcher aSearcher) {
        List<LeafReaderContext> leafReaderContexts = aSearcher.getIndexReader().leaves();
        int size = leafReaderContexts.size();
        leafReaders = new LeafReader[ size ];
        terms = new LvnBloomFilteredPkPostingsFormat.BloomFilteredFieldsProducer.BloomFilteredTerms[ size ];
        try {
            for ( int i = 0; i < size; i++ ) {
                final LeafReader reader = leafReaderContexts.get(i).reader();
                leafReaders[i] = reader;
                // The cast requires the PK field to use the bloom-filtered postings format,
                // otherwise a ClassCastException is thrown; an IOException is rethrown unchecked.
                terms[i] = (LvnBloomFilteredPkPostingsFormat.BloomFilteredFieldsProducer.BloomFilteredTerms) reader.terms( "<r>PK<r>" );
            }
        } catch (final IOException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
    }

    long lookupByKeyString( final String aKey ) {
        PostingsEnum postings = null;
        final BytesRef term = new BytesRef( aKey );
        // The hash is computed once and tested against each leaf's filter.
        final long hash = LvnBloomFilter.hash( term );
        try {
            for ( int i = 0; i < leafReaders.length; i++ ) {
                final LvnBloomFilteredPkPostingsFormat.BloomFilteredFieldsProducer.BloomFilteredTerms termReader = terms[i];
                // A false answer is definite, so the leaf is skipped; a true answer may be a false
                // positive, which seekExact then settles.
                if ( termReader.mayContainHash(hash) ) {
                    final TermsEnum termIterator = newTermEnum( i );
                    if ( termIterator.seekExact( term ) ) {
                        // Passing the previous postings lets Lucene reuse that object.
                        postings = termIterator.postings( postings, PostingsEnum.NONE );
                        // A fresh doc-values reader per call, because nothing is reused across
                        // lookups here.
                        final long ref = readReference(i, postings, this::newDVReader);
                        // -1 means every matching document in this leaf is deleted, so the search
                        // continues in later leaves.
                        if (-1L != ref) {
                            return ref;
                        }
                    }
                }
            }
            return -1L;
        } catch (final IOException ex) {
            ExceptionUtils.rethrowException(ex);
            return -1L;
        }
    }

    long[] lookupByKeyStrings( final String... aKeys ) {
        // Every access to term dictionary should be done through a single iterator in order to avoid resetting.
        // access to doc values requires to access through a single iterator as long as docIds are scanned in increasing order

        final BytesRef[] pks = new BytesRef[ aKeys.length ];
        for ( int i = 0; i < aKeys.length; i++ ) {
            pks[i] = new BytesRef( aKeys[i] );
        }
        // Sorting puts keys in ascending byte order, so each reused term iterator seeks forward;
        // results therefore follow sorted key order, not the caller's order.
        Arrays.sort( pks );
        int resultCount = 0;
        long[] results = new long[ aKeys.length ];
        PostingsEnum postings = null;
        final TermsEnum[] termIterators = new TermsEnum[ leafReaders.length ];
        final DVReaderCache dvrCache = new DVReaderCache( leafReaders.length );

        for ( int keyIndex = 0; keyIndex < pks.length; keyIndex++ ) {
            final BytesRef term = pks[keyIndex];
            final long hash = LvnBloomFilter.hash( term );
            try {
                buildingResult:
                for ( int leafIx = 0; leafIx < leafReaders.length; leafIx++ ) {
                    final LvnBloomFilteredPkPostingsFormat.BloomFilteredFieldsProducer.BloomFilteredTerms termReader = terms[ leafIx ];
                    if (termReader.mayContainHash(hash)) {
                        // One term iterator per leaf is created lazily and shared by all keys.
                        final TermsEnum termIterator = getOrCreateTermEnum(leafIx, termIterators);
                        if (termIterator.seekExact(term)) {
                            postings = termIterator.postings( postings, PostingsEnum.NONE );
                            final long ref = readReference( leafIx, postings, dvrCache);
                            if ( -1L != ref ) {
                                results[ resultCount++ ] = ref;
                                // Stops at the first leaf with a live hit, so each key adds at
                                // most one reference.
                                break buildingResult; // do not maintain duplicates
                            }
                        }
                    }
                }
            } catch (final IOException ex) {
                ExceptionUtils.rethrowException(ex);
            }
        }

        // Keys not found leave no entry, so the array is trimmed; for example, 5 keys with 3 found
        // give a length of 3.
        if (resultCount < results.length) {
            results = Arrays.copyOf( results, resultCount );
        }

        return results;

    }

    /**
     * Walks postings in docId order and skips deleted documents; null live docs means none are
     * deleted. It returns the REF value of the first live document, throws if that document has no
     * value, and returns -1 when no live document matches.
     */
    private long readReference( final int aLeafIndex, final PostingsEnum aPostings, DVReaderSupplier aDVRSupplier)
    throws IOException{
        final LeafReader reader = leafReaders[ aLeafIndex ];
        final Bits docs = reader.getLiveDocs();
        int docId = aPostings.nextDoc();
        while ( docId != DocIdSetIterator.NO_MORE_DOCS ) {
            if ((null == docs) || docs.get(docId)) {
                final NumericDocValues dvReader = aDVRSupplier.get( aLeafIndex, docId );
                if ( dvReader.advanceExact(docId) ) {
                    return dvReader.longValue();
                }
                throw new IllegalStateException( "Cannot read record reference for docId="+docId );
            }
            docId = aPostings.nextDoc();
        }
        return -1;
    }




    private TermsEnum getOrCreateTermEnum( final int aLeafIndex,  final TermsEnum[] aCache )throws IOException {
        TermsEnum termEnum = aCache[ aLeafIndex ];
        if ( null == termEnum) {
            termEnum = newTermEnum(aLeafIndex);
            aCache[aLeafIndex] = termEnum;
        }
        return termEnum;
    }

    private TermsEnum newTermEnum(final int aLeafIndex) throws IOException {
        return terms[ aLeafIndex ].getDelegate().iterator();
    }

    /**
     * Opens a new iterator over the leaf's REF numeric doc values, positioned before its first
     * document.
     */
    private NumericDocValues newDVReader(final int aLeafIndex, final int aDocId) throws IOException {
        return leafReaders[ aLeafIndex ].getNumericDocValues("<r>REF<r>");
    }


}
