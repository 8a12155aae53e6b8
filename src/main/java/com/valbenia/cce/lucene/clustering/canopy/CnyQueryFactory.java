/*
 * Creates Query<Tuple> objects from a record's center values, optionally with the already
 * processed records, and takes the index searcher through setSearcher. The static of method
 * returns a CnyQueryFactoryImpl for a producer spec.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;

import java.util.function.Function;

interface CnyQueryFactory {

    static CnyQueryFactory of(CnyCanopyProducerSpec aSpec) {
        return new CnyQueryFactoryImpl(aSpec);
    }

    /**
     * Adapts a plain function to the relocated Guava CacheLoader, so a loading cache builds a
     * missing query by applying the function to its key.
     */
    final class CacheLoader<T> extends com.daldador.com.google.common.cache.CacheLoader<T, Query<Tuple>> {

        private final Function<T, Query<Tuple>> queryFactory;

        CacheLoader(Function<T, Query<Tuple>> aQueryFactory) {
            queryFactory = aQueryFactory;
        }

        @Override
        public Query<Tuple> load(T key) {
            return queryFactory.apply(key);
        }
    }

    Query<Tuple> createQuery(CnyCenterValues someValues);

    Query<Tuple> createQuery(CnyCenterValues someValues, CnyDocIdQuery someProcessedRecords);

    void setSearcher(IndexSearcher aSearcher);

}
