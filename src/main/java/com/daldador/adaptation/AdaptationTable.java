package com.daldador.adaptation;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;
import java.util.List;

/**
 * In EBX5, this interface represents a table.
 */
@EBXPublicAPI
public interface AdaptationTable {

    /** 
     * @return String reference of this table.
     */
    public String toPublicReference();


    /************************/
    /** Adaptation Methods */
    /***********************/

    /**
     * @return adaptation matching the primary key or null, if none are found.
     */
    public Adaptation lookupAdaptationByPrimaryKey(ValueContext aPrimaryKey);
    
    /**
     * Variant that takes an explicit synchronous flag for the lookup.
     */
    public Adaptation lookupAdaptationByPrimaryKey(ValueContext aPrimaryKey, boolean aSynchronousLookup);

    /**
     * @param aPrimaryKey 
     * @return adaptation matching the primary key or null, if none are found.
     */
    public Adaptation lookupAdaptationByPrimaryKey(PrimaryKey aPrimaryKey);
    
    /**
     * Variant that takes an explicit synchronous flag for the lookup. Returns null when no record
     * matches.
     */
    public Adaptation lookupAdaptationByPrimaryKey(PrimaryKey aPrimaryKey, boolean aSynchronousLookup);

    /**
     * Returns the first record that satisfies the predicate.
     */
    public Adaptation lookupFirstRecordMatchingPredicate(final String aPredicate);
    
    /**
     * Variant that says whether history is included in the search.
     */
    public Adaptation lookupFirstRecordMatchingPredicate(final boolean aWithHistory,final String aPredicate);
    
    /**
     * Variant that takes a synchronous flag and an option for SQL optimizations.
     */
    public Adaptation lookupFirstRecordMatchingPredicate(final boolean aSynchronous, final String aPredicate, final boolean useSqlOptimizations);
    
    
    
    /** 
     * Returns the primary key of the given record.
     */
    public PrimaryKey computePrimaryKey(final Adaptation aPredicate);


    /**
     * @return a primary key with the values in the context
     */
    public PrimaryKey computePrimaryKey(ValueContext aValuesContext);
    
    /**
     * @return a primary key with the given values
     */
    public PrimaryKey computePrimaryKey(Object[] aValues);
    
    /**
     * @return true if the key in the valueContext is complete 
     * @param aValuesContext
     */
    public boolean isPrimaryKeyComplete(ValueContext aValuesContext);
    
    /**
     * @return the paths of the primary key
     */
    public Path[] getPrimaryKeySpec();

    /**
     * Root schema node of a single record in this table.
     */
    public SchemaNode getTableOccurrenceRootNode();
    
    /**
     * @return the node table
     */
    public SchemaNode getTableNode();

    /**
     * @return adaptation that contains this table.
     */
    public Adaptation getContainerAdaptation();
    
    /**
     * Time this table was last modified.
     */
    public Date getLastModificationDate();
    
    /**
     * The history table that corresponds to this table.
     */
    public AdaptationTable getHistory(); 
    
    /**
     * Path of this table within its dataset.
     */
    public Path getTablePath();   
    /**
     * @deprecated
     */
    @Deprecated
    public AdaptationName getRootKey();
    
    /** 
     * Lookup an adaptation instance by its adaptation name
     * 
     * @param aAdaptationName the name of the adaptation instance.
     * @return the corresponding adaptation instance
     */
    public Adaptation lookupAdaptationByName(final AdaptationName aAdaptationName);

    /*********************/
    /** Selection Methods **/
    /*********************/
    public Request createRequest();

    /** 
     * Creates a request result by providing both the predicate and sort criteria.
     * 
     * @param aPredicateClause the predicate clause.
     * @param aSortCriteria the sort criteria.
     * @return The request result.
     */
    public RequestResult createRequestResult(final String aPredicateClause, final RequestSortCriteria aSortCriteria);

    /** 
     * Creates a request result by providing only the predicate.
     * 
     * @param aSQLPredicate the predicate clause.
     * @return The request result.
     */
    public RequestResult createRequestResult(final String aSQLPredicate);

    /** 
     * Selects occurrences that correspond to a given predicate, ordered by a given sorting clause.
     * 
     * @param aPredicate the predicate
     * @param aOrderBy the sorting clause
     * @return the occurrences that correspond to a given predicate
     */
    public List<Adaptation> selectOccurrences(final String aPredicate, final RequestSortCriteria aOrderBy);

    /** 
     * Selects occurrences that correspond to a given predicate.
     * 
     * @param aSQLPredicate the predicate clause.
     * @return the occurrences that correspond to a given predicate
     */
    public List<Adaptation> selectOccurrences(final String aSQLPredicate);

    /*********************/
    /** Validation Methods **/
    /*********************/

    /**
     * @return a report
     */
    public ValidationReport getValidationReport();

    /**
     * @return a report
     */
    public ValidationReport getValidationReport(final ValidationSpec aValidationSpec);

    /**
     * @return a report
     */
    public ValidationReport getValidationReport(final boolean aIsSynchronous);

    /**
     * @return a report
     */
    public ValidationReport getValidationReport(final boolean aIsSynchronous, final boolean aIsNestedNodesOnly);

    /**
     * Clears the validation report for this table.
     */
    public void resetValidationReport();

}
