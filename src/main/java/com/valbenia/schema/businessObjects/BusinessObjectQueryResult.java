/*
 * Lazily evaluates one relationship from a source record and exposes the target records as
 * ChildEntity objects. The result holds at most one open enumerator: each iterator() call closes
 * the previous one, runs the relationship query again with the stored session, and returns an
 * iterator that reads one record ahead and closes the enumerator once the records run out. close()
 * closes the latest enumerator, so the result must be closed when a loop stops early.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.valbenia.query.QueryResult;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("hiding")
final class BusinessObjectQueryResult implements QueryResult<ChildEntity> {

    /**
     * Shared by all instances and exposed only through an unmodifiable view; its single type
     * matches the single field name.
     */
    final static List<Class<?>> TYPES = new ArrayList<>();

    static {
        TYPES.add(Entity.class);
    }

    private final SchemaBOMRelationship relationship;
    private final Adaptation record;
    private final Session session;

    /**
     * Holds exactly one name, the formatted schema path of the relationship node, added in the
     * constructor.
     */
    private final List<String> fieldNames = new ArrayList<>();

    /**
     * The enumerator of the latest iterator() call; iterators read it when they are built, and
     * close() releases it.
     */
    private Enumerator<Adaptation> activeIterator;

    BusinessObjectQueryResult(SchemaBOMRelationship aRelationship, Adaptation aRecord, Session aSession) {
        relationship = aRelationship;
        record = aRecord;
        session = aSession;
        fieldNames.add(aRelationship.getRelationshipNode().getPathInSchema().format());
    }

    @Override
    public Iterator<ChildEntity> iterator() {

        // Iterating again closes the result behind any iterator obtained earlier.
        if (activeIterator != null) {
            activeIterator.close();
        }
        @SuppressWarnings("resource")
        RequestResult result = relationship.getRelationship().getResult(record, session);
        activeIterator = new BusinessObjectEnumerator(result);
        return new BusinessObjectIterator(this);
    }

    @Override
    public List<String> getFieldNames() {
        return Collections.unmodifiableList(fieldNames);
    }

    @Override
    public List<Class<?>> getFieldTypes() {
        return Collections.unmodifiableList(TYPES);
    }

    @Override
    public void close() {
        if (activeIterator != null) {
            activeIterator.close();
        }
    }

    static class BusinessObjectIterator implements Iterator<ChildEntity>, AutoCloseable {
        @SuppressWarnings("hiding")
        private final BusinessObjectQueryResult queryResult;
        private boolean hasNext;
        private final Enumerator<Adaptation> enumerator;

        BusinessObjectIterator(BusinessObjectQueryResult queryResult) {
            this.queryResult = queryResult;
            enumerator = queryResult.activeIterator;
            // Reads one record ahead so hasNext needs no query call; an empty result is closed at
            // once.
            hasNext = enumerator.moveNext();
            if (!hasNext) {
                close();
            }
        }

        @Override
        public boolean hasNext() {
            return hasNext;
        }

        @Override
        public ChildEntity next() {
            // Takes the record read ahead and fetches the next one before building the entity,
            // closing the enumerator as soon as no record follows.
            Adaptation current = enumerator.current();
            hasNext = enumerator.moveNext();
            if (!hasNext) {
                close();
            }
            // A null record read ahead gives a null element rather than an exception.
            if (current == null) {
                return null;
            }
            return new ChildEntityImpl(current, queryResult.relationship, queryResult.session);
        }

        @Override
        public final void close() {
            enumerator.close();
        }
    }

    /**
     * Adapts a RequestResult to the Enumerator contract: moveNext pulls the next record, and
     * current stays null until the first move and after the last record.
     */
    static class BusinessObjectEnumerator implements Enumerator<Adaptation> {

        private final RequestResult result;

        private Adaptation current;

        BusinessObjectEnumerator(RequestResult aResult) {
            result = aResult;
        }

        @Override
        public Adaptation current() {
            return current;
        }

        @Override
        public boolean moveNext() {
            current = result.nextAdaptation();
            return current != null;
        }

        /**
         * The request cannot be rewound; iterator() runs a new query instead.
         */
        @Override
        public void reset() {
            // Do nothing
        }

        @Override
        public void close() {
            result.close();
        }
    }
}
