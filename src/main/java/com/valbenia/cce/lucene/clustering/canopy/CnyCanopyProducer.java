/*
 * Runs canopy clustering over one table's Lucene index and builds the configuration that drives
 * it. Builder collects nodes, filters and thresholds, and build() turns them into a spec whose
 * compile step yields a producer. Without a consumer, the producer answers single getSimilar
 * lookups through a query factory. With a consumer, compute() creates a doc id list, orders the
 * records to process with a Calcite plan, and runs several callables that pull doc ids from one
 * shared, synchronized iterator. A scheduled task logs progress every five seconds, and shutdown()
 * stops both executors, whether compute() finishes, fails, or abort() is called.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.schema.definition.SchemaNodeSearchStrategy;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteQueryBuilder;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.CteSystemColumn;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.lucene.index.LxiUtils;
import com.valbenia.instance.ValueContext;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.ExplicitRelationship;
import com.valbenia.search.clustering.ClusterConsumer;
import com.valbenia.search.clustering.ClusterProducer;
import com.valbenia.search.clustering.DocIdList;
import com.valbenia.search.clustering.ExclusionCriteriaBuilder;
import com.valbenia.search.clustering.MandatoryFieldSets;
import com.valbenia.search.clustering.Range;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.search.template.SearchTemplateManager;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class CnyCanopyProducer implements ClusterProducer
{

   /**
    * Builder starts from these thresholds and keeps them unless setThresholds replaces them.
    */
   private static final float DEFAULT_LOW_THRESHOLD = 0.4f;
   private static final float DEFAULT_HIGH_THRESHOLD = 0.8f;

   private final CnyCanopyProducerSpec spec;
   /**
    * Assigned only when the spec has no consumer, so only getSimilar uses it and compute never
    * touches it.
    */
   private CnyQueryFactory queryFactory;
   /**
    * Volatile because the scheduled log thread writes it and getCurrentProgress may read it from
    * any other thread. It stays 0 until the first five-second tick, and only updateAndLogProgress
    * changes it.
    */
   private volatile double progress;
   /**
    * Null until compute(IndexSearcher) creates it, so abort or shutdown called earlier skips it.
    */
   private ExecutorService executor;
   private ScheduledExecutorService logExecutor;

   /**
    * The spec's consumer decides the mode: with no consumer, the query factory is built here for
    * getSimilar; with one, only compute can be used.
    */
   CnyCanopyProducer(CnyCanopyProducerSpec aSpec)
   {
      spec = aSpec;
      progress = 0;
      if(aSpec.getClusterConsumer() == null)
         queryFactory = CnyQueryFactory.of(spec);
   }

   @Override
   public QueryResult<Tuple> getSimilar(final ValueContext... valueContexts)
   {
      // Single lookups need the query factory, which exists only when no consumer is set.
      if(spec.getClusterConsumer() != null)
         throw new EbxRuntimeException("Cannot produce single clusters when a consumer is defined. Please use CanopyBuilder.build().");
      TblTable table = spec.getTable();
      // At least one value context is required, because the first one is always read as a primary
      // key; an empty array fails here.
      final Adaptation adaptation = table.lookupAdaptationByPrimaryKey(valueContexts[0]);
      CnyCenterValues centerValues;
      // A single context that matches a stored record takes its center values from that record.
      // Several contexts, or a key with no record, build the center from the raw contexts against
      // the spec's table paths.
      if(valueContexts.length == 1 && adaptation != null)
         centerValues = CnyCenterValues.of(adaptation, spec);
      else
         centerValues = CnyCenterValues.of(spec.getTablesPaths(), valueContexts);
      // The searcher is set on the shared query factory before each query, so the next getSimilar
      // call replaces it.
      IndexSearcher searcher = LxiUtils.getSearcherWithActiveFields(table, spec.getSchemaNodes());
      queryFactory.setSearcher(searcher);
      Query<Tuple> ignoredRecords = spec.getIgnoredRecords();
      // Without ignored records the query runs over the whole index. Otherwise the ignored records
      // are turned into a doc id list and passed as an extra restriction.
      if(ignoredRecords == null)
         return queryFactory.createQuery(centerValues).getResult();
      else
      {
         // maxDoc sizes the doc id list so that every Lucene doc id in the reader has a slot; no
         // selection is given, so only the ignored records narrow it.
         int maxDoc = searcher.getIndexReader().maxDoc();
         final DocIdList docIds = DocIdList.create(maxDoc, null, ignoredRecords);
         CnyDocIdQuery query = new CnyDocIdQuery(docIds);
         return queryFactory.createQuery(centerValues, query).getResult();
      }
   }

   @Override
   public void compute()
   {
      // Cluster-wide computation pushes its results into a consumer, so one must be configured
      // through build(ClusterConsumer).
      if(spec.getClusterConsumer() == null)
         throw new EbxRuntimeException("Cannot produce clusters without a consumer defined. Please use CanopyBuilder.build(ClusterConsumer).");
      TblTable table = spec.getTable();
      IndexSearcher searcher = LxiUtils.getSearcherWithActiveFields(table, spec.getSchemaNodes());
      // With no searcher for the active fields, no clustering runs and no error is raised.
      if(searcher == null)
         return;
      try
      {
         compute(searcher);
      }
      catch(InterruptedException aE)
      {
         // The interrupt flag is restored before wrapping, so code up the stack can still see the
         // interruption.
         Thread.currentThread().interrupt();
         throw new EbxRuntimeException("Clustering encountered an exception. Please contact your administrator.", aE);
      }
   }

   @Override
   public double getCurrentProgress()
   {
      return progress;
   }

   @Override
   public void abort(String aReason)
   {
      // Shares the stop path with normal completion; if compute has not started or has already
      // shut down, nothing is stopped.
      shutdown(aReason);
   }

   private Query<Tuple> getProcessOrderQuery(DocIdList aDocIdList)
   {
      // A caller-provided selection is used as the processing order as is, with no active-record
      // filter or score sort added.
      if(spec.getSelectedRecords() != null)
         return spec.getSelectedRecords();

      CteQueryBuilder queryBuilder = new CteQueryBuilder();
      queryBuilder.addDefaultDataset(DstDatasetWithContentType.forTable(spec.getTable()));

      // The plan built by createQueryPlan has two dynamic parameters, and the indices 0 and 1 set
      // below must match the ones it declares.
      CteQuery<Tuple> processOrderQuery = queryBuilder.buildFromLogicalPlan(this::createQueryPlan, Tuple.class);

      // Add the doc id query of the records to process
      processOrderQuery.setParameter(0, new CnyDocIdQuery(aDocIdList));

      // Add MatchAll lucene query. We just need to use it in a LUCENE_EXISTS condition so that it is ordered by descending score.
      MatchAllDocsQuery matchAllDocsQuery = new MatchAllDocsQuery();
      // Parameter 1 is declared there as a Lucene Query, so any Lucene query fits, but the score
      // ordering relies on this match-all query.
      processOrderQuery.setParameter(1, matchAllDocsQuery);

      return processOrderQuery;
   }

   private void createQueryPlan(CteRelBuilder b)
   {
      // Scans the main table only; linked nodes on support tables play no part in choosing the
      // processing order.
      b.scan(spec.getTable());

      RexInputRef docIdField = b.field(CteSystemColumn.DOCID.getColumnName());

      // . Clusters are built from the main table data only. So, we filter on this table on docId of active records
      RexDynamicParam docIdQuery = b.makeDynamicParameter(b.getTypeFactory().createJavaType(CnyDocIdQuery.class), 0);
      // Parameter 0 restricts rows to the doc ids in the list handed to getProcessOrderQuery.
      b.filter(b.call(CteOperatorTable.LUCENE_EXISTS, docIdField, docIdQuery));

      // . Add IS NOT NULL conditions on the main table fields supporting this operator
      List<RexNode> filters = new ArrayList<>();
      // Linked nodes are skipped because their fields are not columns of the scanned main table.
      for(CnyCanopyProducerSpec.Node node : spec.getSpecNodes())
      {
         SchemaNodeSearchStrategy strategy = ((TNode)node.getSchemaNode())
            .getSearchStrategies()
            .getSearchStrategy(node.getTemplateKey());
         // Each node's strategy is looked up with its own template key, so the same field can
         // allow IS NOT NULL under one template and not under another.
         if(!node.isLinked() && strategy.isOperatorSupported(Operator.IS_NOT_NULL))
         {
            RexNode field = b.field(node.getSchemaNode().getPathInAdaptation());
            filters.add(b.call(SqlStdOperatorTable.IS_NOT_NULL, field));
         }
      }
      // . Add a MatchAll lucene query. We just need to use it in a LUCENE_EXISTS condition so that it is ordered by descending score.
      RexDynamicParam matchAllDocs = b.makeDynamicParameter(
         b.getTypeFactory().createJavaType(com.daldador.org.apache.lucene.search.Query.class),
         1);
      filters.add(b.call(CteOperatorTable.LUCENE_EXISTS, docIdField, matchAllDocs));
      // The filters are combined with OR, so a row passes if any single condition holds, including
      // the LUCENE_EXISTS match-all term.
      b.filter(b.or(filters));

      // The highest-scoring rows come first, and this is the order in which the callables receive
      // doc ids.
      b.sort(b.desc(b.field(CteSystemColumn.SCORE)));

      // Only the doc id column is kept; SynchronizedDocIdProvider reads it as column 0 of each
      // tuple.
      b.project(docIdField);
   }

   /**
    * Entry point of canopy clustering.
    * <p>
    * &nbsp;&nbsp;Execute queries to find canopies, then push all detected clusters into the consumer.
    * </p>
    * <p>
    * The {@link IndexSearcher} passed in argument will be used for the query execution.
    * </p>
    *
    * @param aSearcher
    *                      the searcher to use for clustering optmizations
    * @throws InterruptedException
    */
   private void compute(IndexSearcher aSearcher) throws InterruptedException
   {
      // The reader's maxDoc sizes the doc id list. The same list is shared by every callable and
      // by the progress task, which reads its cardinality as the processed count.
      final IndexReader reader = aSearcher.getIndexReader();
      final LocalDateTime startDate = LocalDateTime.now();
      int maxDoc = reader.maxDoc();
      final DocIdList docIdList = DocIdList.create(maxDoc, spec.getSelectedRecords(), spec.getIgnoredRecords());
      // The thread count comes from the size of the selection, not from the index size; see
      // getNbThreads for the thresholds.
      int nbThreads = getNbThreads(docIdList.selectionSize());
      ThreadFactory tf = ThreadUtils.createNamedThreadFactory("ebx-clustering");
      // Stored in a field so that shutdown, whether called here or from abort, can reach the pool.
      executor = Executors.newFixedThreadPool(nbThreads, tf);
      CompletionService<CnyCanopyProducerCallable.Statistics> completionService = new ExecutorCompletionService<>(executor);
      // Its result is opened in the try-with-resources below, so the underlying result is closed
      // even if a callable fails.
      final Query<Tuple> processOrderQuery = getProcessOrderQuery(docIdList);
      CnyCanopyProducerCallable.Statistics stats = new CnyCanopyProducerCallable.Statistics();
      startLog(reader);
      try (QueryResult<Tuple> qr = processOrderQuery.getResult())
      {
         // All callables pull from this one iterator, so each doc id in the processing order is
         // handed out once.
         final SynchronizedDocIdProvider results = new SynchronizedDocIdProvider(qr.iterator());
         // One callable is submitted per pool thread; each keeps draining the shared provider
         // until it is empty and returns its own statistics.
         for(int i = 0; i < nbThreads; i++)
            completionService.submit(new CnyCanopyProducerCallable(spec, aSearcher, docIdList, results));
         logExecutor = Executors.newSingleThreadScheduledExecutor();
         // The first log comes 5 seconds after start and then every 5 seconds; a run shorter than
         // that never updates progress.
         logExecutor.scheduleAtFixedRate(() -> updateAndLogProgress(startDate, docIdList), 5, 5, TimeUnit.SECONDS);
         // take() returns futures in completion order, and the loop exits only after all nbThreads
         // have finished; get() rethrows a callable's failure as ExecutionException.
         for(int nbDoneFutures = 0; nbDoneFutures < nbThreads; nbDoneFutures++)
            stats.combine(completionService.take().get());
         logStatistics(startDate, stats);
         // Normal completion goes through the same shutdown path as abort, so the log task stops
         // along with the workers.
         shutdown("Clustering completed successfully.");
      }
      catch(ExecutionException e)
      {
         // The pools are stopped before rethrowing, so the other callables and the log task do not
         // keep running after a failure.
         shutdown(e.getMessage());
         throw ExceptionUtils.rethrowException(e);
      }
   }

   /**
    * Can be called more than once: the isShutdown checks make a second call a no-op for any
    * executor already stopped.
    */
   private void shutdown(String aStopReason)
   {
      // The workers get 500 ms to finish after shutdown before shutdownNow interrupts them.
      if(executor != null && !executor.isShutdown())
      {
         VM.log.kernelInfo("Clustering stopped because: [" + aStopReason + "]");
         executor.shutdown();
         try
         {
            // If the wait itself is interrupted, the workers are forced to stop and the caller's
            // interrupt flag is set again.
            if(!executor.awaitTermination(500, TimeUnit.MILLISECONDS))
               executor.shutdownNow();
         }
         catch(InterruptedException e)
         {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
         }
      }
      // The log executor gets a shorter 100 ms grace, since it only runs the periodic progress
      // task.
      if(logExecutor != null && !logExecutor.isShutdown())
      {
         logExecutor.shutdown();
         try
         {
            if(!logExecutor.awaitTermination(100, TimeUnit.MILLISECONDS))
               logExecutor.shutdownNow();
         }
         catch(InterruptedException e)
         {
            logExecutor.shutdownNow();
            Thread.currentThread().interrupt();
         }
      }
   }

   private void startLog(IndexReader aReader)
   {
      // The data profile report is logged only when clustering the full table, not a caller-given
      // selection.
      if(spec.getSelectedRecords() == null)
         VM.log.kernelInfo(CnyDataProfiler.getReport(spec));
      VM.log.kernelInfo(String.format("Start clustering on '%s' | Docs in the index: %d | deleted docs: %d",
         spec.getTable().toPublicReference(),
         aReader.numDocs(),
         aReader.numDeletedDocs()));
   }

   private void updateAndLogProgress(LocalDateTime aStart, DocIdList docIds)
   {
      LocalDateTime now = LocalDateTime.now();
      // Example: a selection of 2,000 with 500 marked processed gives remaining 1,500, so progress
      // = (2,000 − 1,500) / 2,000 = 0.25, logged as 25.00 %.
      double total = docIds.selectionSize();
      double processed = docIds.cardinality();
      double remaining = total - processed;
      progress = (total - remaining) / total;
      Duration duration = Duration.between(aStart, now);
      // One second is added to the elapsed seconds so the first tick never divides by zero.
      // Example: 600 records after 5 seconds gives 600 / 6 = 100 r/s.
      double throughput = processed / (duration.getSeconds() + 1);
      final String message = String.format(
         "Elapsed time: %s | processed: %.0f/%.0f | %.2f %% completed | throughput (r/s): %.0f",
         duration,
         processed,
         total,
         progress * 100,
         throughput);
      VM.log.kernelInfo(message);
   }

   private void logStatistics(LocalDateTime aStart, CnyCanopyProducerCallable.Statistics aStats)
   {
      Long count = aStats.getCount();
      Duration duration = Duration.between(aStart, LocalDateTime.now());
      Integer min = aStats.getMin();
      Double average = aStats.getAverage();
      // Median and 90th percentile come from the combined statistics of all callables, so they
      // cover the clusters from every thread.
      Integer median = aStats.percentile(50.0);
      Integer percentile = aStats.percentile(90.0);
      Integer max = aStats.getMax();
      VM.log.kernelInfo(String.format(
         "%d clusters generated in %s. Cluster size statistics: min=%d / average=%.0f / median=%d"
            + " / 90percentile=%d / max=%d",
         count,
         duration,
         min,
         average,
         median,
         percentile,
         max));
   }

   /**
    * The argument is the selection size from compute, not the index maxDoc.
    */
   private int getNbThreads(int aMaxDoc)
   {
      // In the serverless test mode a count set with setNumberOfThreadsForTests replaces the
      // size-based choice; -1 means none was set.
      if(VM.getMode().isServerless_TestInternal())
      {
         int nbThreads = spec.getNumberOfThreadsForTests();
         if(nbThreads != -1)
            return nbThreads;
      }
      // Example: 5,000 selected records use one thread per available processor, 50 use 2 threads,
      // and 3 use a single thread.
      if(aMaxDoc > 1000)
         return Runtime.getRuntime().availableProcessors();
      else if(aMaxDoc > 4)
         return 2;
      else
         return 1;
   }

   /**
    * The node-scoped methods withSearchTemplateKey, withWeight, withNullOptions, withEqualsFilter,
    * withMandatoryFilter, withExclusionCriteria and withRangeFilter all change the node added most
    * recently, so each must follow its addNode or addLinkedNode call.
    */
   public static final class Builder implements ClusterProducer.Builder
   {
      final TblTable table;
      final List<CnyCanopyProducerSpec.Node> configurationNodes;
      MandatoryFieldSets mandatoryFieldSets;
      Query<Tuple> ignoredRecords = null;
      Query<Tuple> selectedRecords = null;
      float lowThreshold = DEFAULT_LOW_THRESHOLD;
      float highThreshold = DEFAULT_HIGH_THRESHOLD;
      boolean ignoreMergedAndDeletedStates;
      /**
       * -1 means no override; getNbThreads reads it only in the serverless test mode.
       */
      int numberOfThreadsForTests = -1;

      public Builder(TblTable aTable)
      {
         table = aTable;
         configurationNodes = new ArrayList<>();
         mandatoryFieldSets = MandatoryFieldSets.create();
      }

      @Override
      public ClusterProducer.Builder addNode(final SchemaNode aNode)
      {
         if(aNode == null)
            throw new IllegalArgumentException("The specified schema node must not be null.");
         // Plain nodes must be on the clustered table; nodes from other tables go through
         // addLinkedNode.
         if(!aNode.getTableNode().equals(table.getTableNode()))
            throw new IllegalArgumentException(
               "The node [" + aNode.getPathInSchema() + "] does not belong to the table [" + table.getTablePath() + "].");
         // Duplicates are found by schema node equality across both plain and linked nodes already
         // added.
         if(configurationNodes.stream().anyMatch(n -> n.getSchemaNode().equals(aNode)))
            throw new IllegalArgumentException("The specified node [" + aNode.getPathInSchema() + "] has already been added.");
         configurationNodes.add(new CnyCanopyProducerSpec.Node(aNode));
         return this;
      }

      @Override
      public ClusterProducer.Builder addLinkedNode(final SchemaNode aLinkedNode, final SchemaNode aJoinNode)
      {
         if(aLinkedNode == null || aJoinNode == null)
            throw new IllegalArgumentException("The specified schema nodes must not be null.");
         SchemaNode mainTableNode = table.getTableNode();
         SchemaNode supportTableNode = aLinkedNode.getTableNode();
         SchemaNode joinTableNode = aJoinNode.getTableNode();
         // A linked node must sit on a support table, never on the main table.
         if(supportTableNode.equals(mainTableNode))
            throw new IllegalArgumentException("The node [" + aLinkedNode.getPathInSchema() + "] belongs to the main table ["
               + table.getTablePath()
               + "]. use CanopyBuilder#addNode instead.");

         if(configurationNodes.stream().anyMatch(n -> n.getSchemaNode().equals(aLinkedNode)))
            throw new IllegalArgumentException("The specified schema node has already been added.");

         CnyCanopyProducerSpec.CnyRelationshipType type = null;
         // The join node's table sets the link type. If the join node is on the main table, it is
         // a foreign key to the support table. If it is on the support table, it is a reverse
         // foreign key to the main table. On any other table the type stays null.
         if(joinTableNode.equals(mainTableNode))
         {
            type = CnyCanopyProducerSpec.CnyRelationshipType.FOREIGN_KEY;
            if(!checkRelationship(aJoinNode, supportTableNode))
               throw new IllegalArgumentException("The join is not a foreign key");
         }
         else if(joinTableNode.equals(supportTableNode))
         {
            type = CnyCanopyProducerSpec.CnyRelationshipType.REVERSE_FOREIGN_KEY;
            if(!checkRelationship(aJoinNode, mainTableNode))
               throw new IllegalArgumentException("The join is not a reverse foreign key");
         }
         // The join node is kept with the linked node, so the relationship can be followed when
         // the node is used.
         CnyCanopyProducerSpec.Node cNode = new CnyCanopyProducerSpec.Node(aLinkedNode)
            .setRelationshipType(type)
            .setJoin(aJoinNode);
         configurationNodes.add(cNode);
         return this;
      }

      @Override
      public ClusterProducer.Builder addLinkedNode(SchemaNode aLinkedNode, SchemaNode aMainJoinNode, SchemaNode aSupportJoinNode)
      {
         if(aLinkedNode == null || aSupportJoinNode == null || aMainJoinNode == null)
            throw new IllegalArgumentException("The specified schema nodes must not be null.");
         SchemaNode mainTableNode = table.getTableNode();
         SchemaNode supportTableNode = aLinkedNode.getTableNode();
         SchemaNode joinTableNode = aSupportJoinNode.getTableNode();
         if(supportTableNode.equals(mainTableNode))
            throw new IllegalArgumentException("The node [" + aLinkedNode.getPathInSchema() + "] belongs to the main table ["
               + table.getTablePath()
               + "]. use CanopyBuilder#addNode instead.");
         // For the three-argument form, the support-side join node must be on a third table, the
         // join table, not on the main or support table.
         if(joinTableNode.equals(supportTableNode) || joinTableNode.equals(mainTableNode))
            throw new IllegalArgumentException(
               "The node [" + aLinkedNode + "] is not linked with a join table relationship. Use the appropriate" +
                  " #addLinkedNode method instead of the current method.");
         if(configurationNodes.stream().anyMatch(n -> n.getSchemaNode().equals(aLinkedNode)))
            throw new IllegalArgumentException("The specified schema node has already been added.");

         CnyCanopyProducerSpec.Node cNode = new CnyCanopyProducerSpec.Node(aLinkedNode)
            .setRelationshipType(CnyCanopyProducerSpec.CnyRelationshipType.JOIN_TABLE)
            .setJoin(aMainJoinNode, aSupportJoinNode);
         configurationNodes.add(cNode);
         return this;
      }

      @Override
      public ClusterProducer.Builder withSearchTemplateKey(SearchTemplateKey aTemplateKey)
      {
         if(aTemplateKey == null)
            throw new IllegalArgumentException("The search template key must not be null.");
         if(SearchTemplateManager.getInstance().getTemplateOrNull(aTemplateKey) == null)
            throw new IllegalArgumentException(
               "The search template key [" + aTemplateKey.format() + "] must be registered.");
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         // The template key is set before the checks below, so they validate the node's range and
         // equals filter against the strategy of the new key.
         CnyCanopyProducerSpec.Node lastNode = getLastNode();
         lastNode.setTemplateKey(aTemplateKey);
         // Rerunning the range and equals checks makes a key change fail here if it leaves an
         // already configured filter invalid.
         if(lastNode.isRange())
            withRangeFilter(lastNode.getRange());
         if(lastNode.isEqualsFilter())
            withEqualsFilter();
         return this;
      }

      @Override
      public ClusterProducer.Builder withWeight(float weight)
      {
         // Zero is allowed, but a zero weight and a mandatory filter exclude each other, whichever
         // of the two is set first.
         if(weight < 0)
            throw new IllegalArgumentException("Weight [" + weight + "] must be positive.");
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         CnyCanopyProducerSpec.Node lastNode = getLastNode();
         if(weight == 0.0f && lastNode.isMandatoryFilter())
            throw new IllegalStateException("The node ["
               + lastNode.getSchemaNode().getPathInAdaptation().format()
               + "] is already mandatory "
               + "it cannot have a weight=0.");
         lastNode.setWeight(weight);
         return this;
      }

      @Override
      public ClusterProducer.Builder withNullOptions(boolean nullMatchNull, boolean nullMatchNonNull)
      {
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         getLastNode().setNullOption(CnyCanopyProducerSpec.CnyNullOption.of(nullMatchNull, nullMatchNonNull));
         return this;
      }

      @Override
      public ClusterProducer.Builder withEqualsFilter()
      {
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         CnyCanopyProducerSpec.Node lastNode = getLastNode();
         // A node has either an equals filter or a range, never both; withRangeFilter enforces the
         // same rule the other way round.
         if(lastNode.isRange())
            throw new IllegalStateException("A node cannot be configured with both an equals filter and a range.");
         // Only string-typed nodes qualify, and the node's strategy must also support the
         // case-insensitive equals operator.
         if(!((TNode)lastNode.getSchemaNode()).isJavaTypeString())
            throw new IllegalStateException("The node ["
               + lastNode.getSchemaNode().getPathInSchema()
               + "] has type ["
               + ((TNode)lastNode.getSchemaNode()).getType()
               + "] "
               + "but the equals filter is only supported for string-based types.");
         SchemaNodeSearchStrategy strategy = ((TNode)lastNode.getSchemaNode())
            .getSearchStrategies()
            .getSearchStrategy(lastNode.getTemplateKey());
         // The strategy depends on the node's current template key, so setting the key first lets
         // this check use the right strategy.
         if(!strategy.isOperatorSupported(Operator.EQ_CI))
            throw new IllegalArgumentException("The node ["
               + lastNode.getSchemaNode().getPathInSchema()
               + "] has ["
               + strategy.getKey().format()
               + "] strategy, it doesn't "
               + "support equals-case-insensitive operator.");
         lastNode.setEqualsFilter(true);
         return this;
      }

      @Override
      public ClusterProducer.Builder withMandatoryFilter()
      {
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         CnyCanopyProducerSpec.Node lastNode = getLastNode();
         // Mirrors the check in withWeight, so a node can never be mandatory with a zero weight.
         if(lastNode.getWeight() == 0)
            throw new IllegalStateException("The node ["
               + lastNode.getSchemaNode().getPathInAdaptation().format()
               + "] already has a weight=0 "
               + "and cannot be mandatory.");
         lastNode.setMandatoryFilter(true);
         return this;
      }

      @Override
      public ClusterProducer.Builder withExclusionCriteria(
         final ExclusionCriteriaBuilder aCriteriaBuilder,
         boolean isExclusionCriterionOnly)
      {
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         CnyCanopyProducerSpec.Node lastNode = getLastNode();
         // The given builder must be this package's CnyExclusionCriteria.Builder; any other
         // implementation fails the cast.
         CnyExclusionCriteria exclusionCriteria = ((CnyExclusionCriteria.Builder)aCriteriaBuilder).build();
         // Exclusions on a child table are accepted only on linked nodes.
         if(!lastNode.isLinked() && exclusionCriteria.hasExclusionOnChildTable())
            throw new IllegalStateException("The node ["
               + lastNode.getSchemaNode().getPathInAdaptation().format()
               + "] is a main "
               + "table node, it cannot have a support table exclusion.");

         lastNode.setExclusionCriteria(exclusionCriteria);
         // When isExclusionCriterionOnly is true, the node only excludes candidates and does not
         // add to the similarity score.
         lastNode.setAsSimilarityCriterion(!isExclusionCriterionOnly);
         return this;
      }

      @Override
      public ClusterProducer.Builder withRangeFilter(final Range range)
      {
         if(configurationNodes.isEmpty())
            throw new IllegalStateException("This method requires a node. The 'addNode' method must be called first.");
         if(getLastNode().isEqualsFilter())
            throw new IllegalStateException("A node cannot be configured with both an equals and a range filter.");
         TNode lastNode = (TNode)getLastNode().getSchemaNode();
         // Ranges apply only to numeric or date nodes, and the range value's type must also be
         // compatible with the node.
         if(!lastNode.isNumeric() && !lastNode.isJavaTypeDate())
            throw new IllegalStateException("The node [" + lastNode.getPathInSchema() + "] must be numeric or temporal");
         // The range must be this package's CnyRange implementation for the compatibility check.
         if(!((CnyRange)range).isCompatible(lastNode))
            throw new IllegalArgumentException("The node [" + lastNode.getPathInSchema()
               + "] has type '"
               + lastNode.getOccurrencesJavaClass()
               + "' "
               + "which is not compatible with the range's type '"
               + range.getValue().getClass()
               + "'.");
         getLastNode().setRange(range);
         return this;
      }

      @Override
      public ClusterProducer.Builder setThresholds(float lowThreshold, float highThreshold)
      {
         // Only the outer bounds are checked: the low threshold must be above 0 and the high
         // threshold at most 1. Example: the defaults 0.4 and 0.8 pass.
         if(lowThreshold <= 0)
            throw new IllegalArgumentException(
               "Low threshold [" + lowThreshold + "] must be between 0 and high threshold [" + highThreshold + "].");
         if(highThreshold > 1)
            throw new IllegalArgumentException("high threshold ["
               + highThreshold
               + "] must be greater than "
               + "low threshold ["
               + lowThreshold
               + "] and lower than 1.");
         this.lowThreshold = lowThreshold;
         this.highThreshold = highThreshold;
         return this;
      }

      private CnyCanopyProducerSpec.Node getLastNode()
      {
         // Callers check first that at least one node exists, since an empty list would make this
         // index -1.
         return configurationNodes.get(configurationNodes.size() - 1);
      }

      private boolean checkRelationship(SchemaNode aJoinNode, SchemaNode aTargetTable)
      {
         // Explicit relationships are searched, with true passed to getExplicitRelationships, and
         // the join counts as valid if any one of them points at the target table.
         for(ExplicitRelationship relationship : aJoinNode.getRelationships().getExplicitRelationships(true))
            if(relationship.getSchemaNodeExplicitRelationship().getTableNode().equals(aTargetTable))
               return true;
         return false;
      }

      @Override
      public ClusterProducer.Builder setIgnoredRecords(Query<Tuple> ignoredRecords)
      {
         this.ignoredRecords = ignoredRecords;
         return this;
      }

      @Override
      public ClusterProducer.Builder setSelectedRecords(Query<Tuple> selectedRecords)
      {
         this.selectedRecords = selectedRecords;
         return this;
      }

      @Override
      public ClusterProducer.Builder setIgnoreByState(boolean isIgnored)
      {
         ignoreMergedAndDeletedStates = isIgnored;
         return this;
      }

      @Override
      public ClusterProducer.Builder setMandatoryFieldSets(MandatoryFieldSets mandatoryFieldSets)
      {
         this.mandatoryFieldSets = mandatoryFieldSets;
         return this;
      }

      @Override
      public ClusterProducer build()
      {
         // A null consumer compiles a producer for getSimilar; compute would reject it.
         return new CnyCanopyProducerSpec(this, null).compile();
      }

      @Override
      public ClusterProducer build(ClusterConsumer<Tuple> aClusterConsumer)
      {
         // A producer built with a consumer is driven by compute() and rejects getSimilar.
         return new CnyCanopyProducerSpec(this, aClusterConsumer).compile();
      }

      /**
       * Package-private so only same-package code can force the thread count, and only in the
       * serverless test mode.
       */
      void setNumberOfThreadsForTests(int aNumberOfThreads)
      {
         numberOfThreadsForTests = aNumberOfThreads;
      }

   }

   /**
    * Lets several worker threads share a single result iterator, which is not thread-safe by
    * itself.
    */
   static final class SynchronizedDocIdProvider
   {
      private final Iterator<Tuple> iterator;
      private final Object mutex;

      private SynchronizedDocIdProvider(Iterator<Tuple> iterator)
      {
         this.iterator = iterator;
         // The provider locks on itself, so every call on the same instance is serialized.
         this.mutex = this;
      }

      public boolean hasNext()
      {
         synchronized(mutex)
         {
            return iterator.hasNext();
         }
      }

      /**
       * Up to maxElements doc ids are taken under one lock, so a batch is a consecutive run of the
       * processing order. The loop stops early when the iterator runs out. Because hasNext and
       * drainTo lock separately, another thread can empty the iterator between them, so a caller
       * may get an empty batch.
       */
      void drainTo(Collection<Integer> c, int maxElements)
      {
         synchronized(mutex)
         {
            // Example: with 3 ids left and maxElements 10, three ids are added and the method
            // returns at the fourth step.
            for(int i = 0; i < maxElements; i++)
            {
               if(!iterator.hasNext())
                  return;
               c.add(iterator.next().get(0, Integer.class));
            }
         }
      }
   }
}
