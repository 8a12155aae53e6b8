package com.valbenia.query;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;

/**
 * Builds {@link Query queries} from SQL over one or more datasets.
 */
@EBXPublicAPI
public interface QueryBuilder {
    /**
     * Adds a dataset that the queries can refer to under the given name.
     *
     * @param aName the name under which the dataset is referred to in the SQL
     * @param aDataset the dataset
     * @return this builder
     */
    QueryBuilder addDataset(String aName, Adaptation aDataset);

    /**
     * Builds a query whose rows are {@link Tuple tuples}.
     *
     * @param aSql a select query
     * @return a new query
     * @throws QueryParseException if the query cannot be parsed or validated
     */
    Query<Tuple> build(String aSql);

    /**
     * Builds a query whose rows are instances of the given class.
     *
     * @param aSql a select query
     * @param aClass <code>Tuple.class</code> or a class compatible with the selected fields
     * @return a new query
     * @throws QueryParseException if the query cannot be parsed or validated
     */
    <T> Query<T> build(String aSql, Class<T> aClass);
}
