/*
 * Turns a record into index changes in two phases. extractValues fills a document borrowed from
 * the writer's descriptor, and doIndex applies it to the Lucene writer. CREATE extracts the
 * record's field values and adds them as a document. DELETE stores the record's reference id and
 * removes every document whose reference point equals it. UPDATE combines both steps, so one
 * prepared document carries the id to delete and the new values to add.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.OcRDefined;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.org.apache.lucene.document.LongPoint;
import com.daldador.org.apache.lucene.search.Query;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdFieldLocation_Reference;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.descriptors.LxiPreparedDocument;

import java.io.IOException;

public enum LxiIndexingAction {
    CREATE {
        @Override
        LxiPreparedDocument extractValues(final LxiStateWithWriter aWriter, final CfOccurrence aRecord) {
            final LxdIndexDescriptor_Effective descriptor = aWriter.getDescriptor();
            final LxiPreparedDocument prepared = descriptor.borrowPrepared();
            prepared.extractValues(aRecord);
            return prepared;
        }

        @Override
        void doIndex(final LxiStateWithWriter aWriter, final LxiPreparedDocument aPrepared)
                throws IOException {
            final LxdIndexDescriptor_Effective descriptor = aWriter.getDescriptor();
            aPrepared.addDocumentToWriter(aWriter.getWriter(), descriptor);
        }

    },
    UPDATE {
        @Override
        LxiPreparedDocument extractValues(final LxiStateWithWriter aWriter, final CfOccurrence aRecord) {
            // DELETE borrows the document and sets the id; extracting values into that same
            // document lets it serve both the delete and the add.
            LxiPreparedDocument doc = DELETE.extractValues(aWriter, aRecord);
            doc.extractValues(aRecord);
            return doc;
        }

        @Override
        void doIndex(final LxiStateWithWriter aWriter, final LxiPreparedDocument aPrepared) throws IOException {
            // The delete runs before the add, so Lucene applies it only to earlier documents and
            // the newly added one survives.
            DELETE.feedDocumentAndAddToWriter(aWriter, aPrepared);
            CREATE.feedDocumentAndAddToWriter(aWriter, aPrepared);
        }

    },
    DELETE {
        @Override
        LxiPreparedDocument extractValues(final LxiStateWithWriter aWriter, final CfOccurrence aRecord) {
            final LxdIndexDescriptor_Effective descriptor = aWriter.getDescriptor();
            final LxiPreparedDocument prepared = descriptor.borrowPrepared();
            // The reference field value is cast to OcRDefined and converted to the long that the
            // reference point field is queried with.
            final OcRDefined ref = (OcRDefined) LxdFieldLocation_Reference.INSTANCE.extractValue(aRecord);
            final long id = OcRDefinedBridge.asIndexableRef(ref);
            prepared.setIdToDelete(id);
            return prepared;
        }

        @Override
        void doIndex(final LxiStateWithWriter aWriter, final LxiPreparedDocument aPrepared) throws IOException {
            final long id = aPrepared.getIdToDelete();
            // An exact point query on the reference field matches every document that carries this
            // id.
            final Query identifyingQuery = LongPoint.newExactQuery("<r>REF<r>", id);
            aWriter.getWriter().deleteDocuments( identifyingQuery );
        }

    };

    abstract LxiPreparedDocument extractValues(LxiStateWithWriter aIndexer, CfOccurrence aRecord);

    abstract void doIndex(LxiStateWithWriter aIndexer, LxiPreparedDocument aPrepared) throws IOException;

    /**
     * Runs doIndex and always returns null.
     */
    final Void feedDocumentAndAddToWriter(final LxiStateWithWriter aIndexer, final LxiPreparedDocument aPrepared)
            throws IOException {
        doIndex(aIndexer, aPrepared);
        return null;
    }
}
