package com.valbenia.search.clustering;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.clustering.canopy.CnyCanopyProducer;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplateKey;

/**
 * Computes clusters (canopies) of similar records of a table.
 * Use {@link #canopyBuilder(AdaptationTable)} to configure and build a producer, then call {@link #compute()}.
 */
@EBXAddonAPI
public interface ClusterProducer {

  /**
   * Instantiate a builder
   * @param aTable the table
   * @return intance of Canopy builder
   */
  public static Builder canopyBuilder(AdaptationTable aTable)
  {
    // The cast requires the table to be a TblTable; any other AdaptationTable implementation
    // throws ClassCastException here, before a builder exists. The returned builder only collects
    // configuration. Nothing is computed until build() returns a producer and compute() is called
    // on it.
    return new CnyCanopyProducer.Builder((TblTable)aTable);
  }
  
  /**
   * Start calculate canopy
   */
  public void compute();
  
  /**
   * This method is designed to be used by the callback function to retrieve similar nodes (based on the selected field sets).
   * It works both in currently computing canopy or in other processes
   * @param values the value to be used as center
   * @return a query with similar records
   */
  public QueryResult<Tuple> getSimilar(ValueContext... values);
  
  /**
   * Is the current progress
   * @return the progress in percent
   */
  public double getCurrentProgress();
  
  /**
   * Can be called to abort the ongoing calculation and process the ongoing callback
   * @param message a message, can be used to customize abort error message
   */
  public void abort(String message);

  /**
   * Every add, with and set method returns the builder, so calls can be chained. Use build()
   * without a consumer only for initialization. build(consumer) makes the producer hand the
   * consumer each cluster together with the DocIdList that holds the selected and processed flags.
   * The consumer runs while computation is still going on, so a consumer that calls getSimilar
   * must move that call to another thread. If setSelectedRecords yields an empty set, every record
   * stays in scope. Records matched by setIgnoredRecords are handled as if they did not exist.
   * setMandatoryFieldSets expects field sets whose union is not empty.
   */
  @EBXAddonAPI
  public interface Builder {
    /**
     * Add a not mandatory, case sensitive and equals node
     * @param node the node to add
     * @return itself
     */
    public Builder addNode(SchemaNode node);

    /**
     * Add a not mandatory, case sensitive and equals linked node
     * @param referee the referee where is the foreign key
     * @param tableRef the table to fetch
     * @return itself
     */
    public Builder addLinkedNode(SchemaNode referee, SchemaNode tableRef);

    /**
     * Add a not mandatory, case sensitive and equals linked node with specific display paths
     * @param referee the referee where is the foreign key
     * @param tableRef the table to fetch
     * @param includedNodes the nodes to fetch
     * @return itself
     */
    public Builder addLinkedNode(SchemaNode referee, SchemaNode tableRef, SchemaNode includedNodes);

    /**
     * Add a not mandatory, case sensitive and equals node with specific string search strategy
     * @param searchStrategyKey the search strategy to use
     * @return itself
     */
    public Builder withSearchTemplateKey(SearchTemplateKey searchStrategyKey);

    /**
     * Add a not mandatory, case sensitive and equals node with specific weight
     * @param weight the weight associated with the path
     * @return itself
     */
    public Builder withWeight(float weight);

    /**
     * Add a not mandatory, case sensitive and equals node with specific handling of null in equality
     * @param acceptEmpty true if canopy should contain records with null value
     * @param canopyIncludesEmpty true if canopy should accept null values with non null value
     * @return itself
     */
    public Builder withNullOptions(boolean acceptEmpty, boolean canopyIncludesEmpty);

    /**
     * Add a not mandatory, case sensitive and equals string node
     * @return itself
     */
    public Builder withEqualsFilter();

    /**
     * Add a mandatory, case sensitive and equals string node
     * @return itself
     */
    public Builder withMandatoryFilter();

    /**
     * @param criteria will add a filtering method based on provided {@link ExclusionCriteriaBuilder}
     * @param onChild If true, will start exclusion criteria analysis from child entity referred by the path and so on for sub-childs
     * @return itself
     */
    public Builder withExclusionCriteria(ExclusionCriteriaBuilder criteria, boolean onChild);

    /**
     * @param range will add a filtering method based on provided {@link Range}
     * @return itself
     */
    public Builder withRangeFilter(Range range);

    /**
     * Set threshold values to be used to filter matched records.
     * @param highSimilarityThreshold acceptable threshold for high quality similarity
     * @param lowSimilarityThreshold acceptable threshold for low quality similarity
     * @return itself
     */
    public Builder setThresholds(float highSimilarityThreshold, float lowSimilarityThreshold);

    /**
     * Get all records to be ignored based on the query. They will be handled as nonexistent records.
     * @param query the query identifying records to ignore
     * @return itself
     */
    public Builder setIgnoredRecords(Query<Tuple> query);

    /**
     * Get all records to be processed based on the query. If the set is empty, every record is taken into account.
     * @param query the query identifying records to process
     * @return itself
     */
    public Builder setSelectedRecords(Query<Tuple> query);

    /**
     * Set how to handle the records' lifecycle phases
     * @param ignoreRecordsWithoutDecisionalState true if records without a state in the lifecycle phases must be ignored (default behavior)
     * @return itself
     */
    public Builder setIgnoreByState(boolean ignoreRecordsWithoutDecisionalState);

    /**
     * Set the mandatory field sets (the sum of all field sets must not be empty)
     * @param mandatoryFieldSets the mandatory field sets to set
     * @return itself
     */
    public Builder setMandatoryFieldSets(MandatoryFieldSets mandatoryFieldSets);

    /**
     * Build a clustering with no consumer (API is just used in init mode)
     * @return the Clustering that can be used to start clustering
     */
    public ClusterProducer build();

    /**
     * Builds clustering from this builder
     * @param consumer The consumer function that will be invoked after each clustering. This consumer must include code to
     *          create a new thread to avoid deadlock when using {@link ClusterProducer#getSimilar(ValueContext...)}
     * @return the Clustering that can be used to start clustering
     */
    public ClusterProducer build(ClusterConsumer<Tuple> consumer);
  }

}
