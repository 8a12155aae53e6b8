/*
 * Gives the generated code of a query, at execution, every value it reads. These are the variables
 * of the query keyed by name, Calcite's built-in variables derived from one start time, the
 * datasets and tables of the schema, and the rows of sub-queries. The public constructor creates a
 * fresh SharedState, and contexts made from it with withVars reuse that same object. So correlated
 * values, temporary values, highlights, the timeout flag, the parameter counter and the start time
 * are common to one execution, while each context keeps its own variables. Sub-queries are built
 * from a plan held in a variable, run in this context's transaction context and collected through
 * the repository's result cache, with collect as the function that reads the rows.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.thread.CallableExecutor;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.java.JavaTypeFactory;
import com.daldador.org.apache.calcite.jdbc.CalciteSchema;
import com.daldador.org.apache.calcite.linq4j.QueryProvider;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.schema.SchemaPlus;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.calcite.log.CteQueryResultLogProducer;
import com.valbenia.cce.rdb.RdpDatabasePolicy;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The execution context of a {@link CteQuery}: the datasets of the query, the transaction context
 * in which its tables are read, and the values of its variables (dynamic parameters, session,
 * locale...).
 * <p>
 * The contexts derived by {@link #withVars(Map)} share the state of execution of the query:
 * correlated values, temporary values, sub-query highlights and the timeout flag.
 */
public final class CteDataContext
implements DataContext, CteVariableGetter
{
  /**
   * A variable held by the context, with the class of its value.
   */
  public interface CteDataContextVariable
  {
    /**
     * @return the name under which the context holds the variable
     */
    String name();

    /**
     * The class that values of the variable are expected to have; the internal variables below
     * declare Integer and Boolean.
     */
    Class<?> getType();

    /**
     * @return the value of the variable in the context, or null
     */
    default Object get(final CteDataContext aContext)
    {
      // Goes through get(String), so a name absent from the variables falls back the way that
      // method does, and otherwise yields null.
      return aContext.get(name());
    }
  }

  /**
   * Variables set by the engine itself.
   */
  public enum CteInternalVariable implements CteDataContextVariable
  {
    /** The number of rows to fetch at once, 0 if none is set */
    FETCH_SIZE(Integer.class),
    /** Whether the query may be cancelled once its timeout is reached */
    IS_CANCELLABLE(Boolean.class),
    ;

    private final Class<?> type;

    CteInternalVariable(final Class<?> aType)
    {
      type = aType;
    }

    @Override
    public Class<?> getType()
    {
      return type;
    }
  }

  /**
   * The part of the context that is shared by the derived contexts.
   */
  private static final class SharedState
  {
    /**
     * Being a synchronized HashMap rather than a ConcurrentHashMap, it accepts null values, so a
     * correlated field whose value is null can be stored and read back as null.
     */
    private final Map<String, Object> correlatingValues = Collections.synchronizedMap(new HashMap<>());
    /**
     * A ConcurrentHashMap, so putTempValue with a null key or a null value throws a
     * NullPointerException.
     */
    private final Map<String, Object> tempValues = new ConcurrentHashMap<>();
    /**
     * Node, then record key, then highlights; the inner map of a node is created by its first put.
     */
    private final Map<TNode, Map<String, Collection<String>>> subQueryHighlights = new ConcurrentHashMap<>();
    /**
     * When the query is cancellable, this very object is handed to Calcite as the cancel flag, so
     * setTimeoutFlag reaches code that is already running.
     */
    private final AtomicBoolean timeoutFlag = new AtomicBoolean(false);
    /**
     * The next dynamic parameter index to be checked by getFreeDynParamIndex.
     */
    private int nextFreeDynParamIndex = Integer.MAX_VALUE;
    /**
     * Read once, when the public constructor creates the state, so every context of an execution
     * reports the same current timestamp.
     */
    private final long startTime = System.currentTimeMillis();
  }

  private final CteDatasetSchema schema;
  private final CfRepository repository;
  private final TxTransactionContext transactionContext;
  private final CteQueryResultLogProducer logProducer;
  private final JavaTypeFactory typeFactory;
  /**
   * Kept as given, not copied; get, populate and the parameter lookups all read this map directly.
   */
  private final Map<String, Object> variables;
  private final SharedState state;
  /**
   * Not part of the shared state: each derived context builds its own root schema on first use.
   */
  private SchemaPlus rootSchema = null;

  /**
   * @param aSchema the datasets of the query
   * @param aRepository the repository
   * @param aTransactionContext the transaction context in which the tables are read
   * @param aLogProducer the log producer of the execution
   * @param aTypeFactory the type factory of the query
   * @param aVariables the values of the variables, the dynamic parameters being keyed by "?"
   *          followed by their index
   */
  public CteDataContext(
      final CteDatasetSchema aSchema,
      final CfRepository aRepository,
      final TxTransactionContext aTransactionContext,
      final CteQueryResultLogProducer aLogProducer,
      final JavaTypeFactory aTypeFactory,
      final Map<String, Object> aVariables)
  {
    // Each context built through this constructor starts a separate execution with its own shared
    // state.
    this(aSchema, aRepository, aTransactionContext, aLogProducer, aTypeFactory, aVariables, new SharedState());
  }

  private CteDataContext(
      final CteDatasetSchema aSchema,
      final CfRepository aRepository,
      final TxTransactionContext aTransactionContext,
      final CteQueryResultLogProducer aLogProducer,
      final JavaTypeFactory aTypeFactory,
      final Map<String, Object> aVariables,
      final SharedState aState)
  {
    schema = Objects.requireNonNull(aSchema);
    repository = Objects.requireNonNull(aRepository);
    transactionContext = Objects.requireNonNull(aTransactionContext);
    // Of the constructor's arguments, only the log producer, the variables and the state go
    // unchecked for null.
    logProducer = aLogProducer;
    typeFactory = Objects.requireNonNull(aTypeFactory);
    variables = aVariables;
    state = aState;
  }

  /**
   * @return a context of the same execution whose variables are the given ones
   */
  public CteDataContext withVars(final Map<String, Object> aVariables)
  {
    // The derived context keeps everything of this one except the variables and the root schema,
    // which it builds again when first asked.
    return new CteDataContext(schema, repository, transactionContext, logProducer, typeFactory, aVariables, state);
  }

  /**
   * Copies the variables of this context into the given map.
   */
  public void populate(final Map<String, Object> aMap)
  {
    // Entries already in the target map under the same names are overwritten.
    aMap.putAll(variables);
  }

  //------------------------------------------------------------------------------------------------
  // DataContext
  //------------------------------------------------------------------------------------------------

  @Override
  public synchronized SchemaPlus getRootSchema()
  {
    // Built once, on first call, under the instance lock, so concurrent callers on one context get
    // the same root schema.
    if (rootSchema == null)
    {
      rootSchema = CalciteSchema.createRootSchema(false, false, "", schema).plus();
    }
    return rootSchema;
  }

  @Override
  public JavaTypeFactory getTypeFactory()
  {
    return typeFactory;
  }

  /**
   * The queries of the engine are not run through a query provider.
   */
  @Override
  public QueryProvider getQueryProvider()
  {
    // Always throws.
    throw new UnsupportedOperationException("A CTE query has no query provider.");
  }

  /**
   * The variables of the context come first; the variables of Calcite that are not set are derived
   * from the start time of the execution, the default time zone and the locale of the query.
   */
  @Override
  public Object get(final String aName)
  {
    final Object value = variables.get(aName);
    // The containsKey test lets a name explicitly mapped to null shadow the derived values below,
    // so null is returned rather than the start time or the locale.
    if (value != null || variables.containsKey(aName))
    {
      return value;
    }
    if (Variable.CURRENT_TIMESTAMP.camelName.equals(aName) || Variable.UTC_TIMESTAMP.camelName.equals(aName))
    {
      // Both timestamps are the start time in milliseconds since the epoch, with no zone offset
      // applied.
      return state.startTime;
    }
    if (Variable.LOCAL_TIMESTAMP.camelName.equals(aName))
    {
      // The default zone's offset at the start time is added: a start time of 1000 with an offset
      // of 3600000 ms gives 3601000.
      return state.startTime + TimeZone.getDefault().getOffset(state.startTime);
    }
    if (Variable.TIME_ZONE.camelName.equals(aName))
    {
      return TimeZone.getDefault();
    }
    if (Variable.LOCALE.camelName.equals(aName))
    {
      // The locale is read under the key of the query's own LOCALE variable, not under Calcite's
      // name; Locale.ROOT applies when it is unset or null.
      final Object locale = variables.get(CteQuery.CteQueryVariable.LOCALE.name());
      return locale != null ? locale : Locale.ROOT;
    }
    if (Variable.CANCEL_FLAG.camelName.equals(aName))
    {
      // A context that is not cancellable returns a new false flag on each call, so a timeout can
      // never cancel it.
      return isCancellable() ? state.timeoutFlag : new AtomicBoolean(false);
    }
    // Null for any other name that has no variable.
    return null;
  }

  //------------------------------------------------------------------------------------------------
  // CteVariableGetter
  //------------------------------------------------------------------------------------------------

  /**
   * A parameter whose value is a plan is a sub-query: its value is the list of the rows of the
   * sub-query.
   */
  @Override
  public Object getParameterValue(final String aName)
  {
    final Object value = variables.get(aName);
    // A plan value is run as a sub-query on each call (through the cache). Any other value,
    // including null or an absent one, is returned as it is.
    return value instanceof RelNode ? executeSubQueryAndCollectResult(createSubQuery((RelNode) value)) : value;
  }

  @Override
  public Object getCorrelatingValue(final String aName)
  {
    // Null both when the name was never registered and when it was registered with null.
    return state.correlatingValues.get(aName);
  }

  /**
   * Called by the generated code to register the current value of a correlated field.
   *
   * @param aName the correlation name and the field index, for example "$cor0.2"
   * @param aValue the value of the field
   */
  public void putCorrelatingValue(final String aName, final Object aValue)
  {
    // Shared by all the contexts of the execution; a later put under the same name replaces the
    // earlier value.
    state.correlatingValues.put(aName, aValue);
  }

  //------------------------------------------------------------------------------------------------
  // Datasets and tables
  //------------------------------------------------------------------------------------------------

  /**
   * @return the dataset registered in the schema of the query under that name, or null
   */
  public DstDatasetWithContentType getDatasetForSchema(final String aSchemaName)
  {
    return schema.getDataset(aSchemaName);
  }

  /**
   * @return the table of the dataset at that path, as it is in the transaction context of the
   *         query, or null if the dataset has no such table
   */
  public TblTableInTransaction getTableImpl(final DstDatasetWithContentType aDataset, final Path aTablePath)
  {
    // The dataset is searched for the content type it was registered with; this table only serves
    // to find its adaptation table.
    final TblTableInTransaction current = aDataset.getDataset().getTable(aTablePath, aDataset.getContentType());
    if (current == null)
    {
      return null;
    }
    // The returned instance comes from the tables of the transaction context, so it reflects that
    // transaction and not the dataset's current state.
    return CteQueryHelper.requireTxCtx(transactionContext).getTables().getTableImpl(current.getAdaptationTable());
  }

  public TxTransactionContext getTransactionContext()
  {
    return transactionContext;
  }

  public CfRepository getRepository()
  {
    return repository;
  }

  //------------------------------------------------------------------------------------------------
  // Sub-queries
  //------------------------------------------------------------------------------------------------

  /**
   * @return a builder over the schema of the query
   */
  public CteRelBuilder createRelBuilder(final RelOptCluster aCluster)
  {
    return new CteRelBuilder(aCluster, schema);
  }

  /**
   * @return a query of the plan over the schema of this query; the dynamic parameters it does not
   *         set take their values from this context
   */
  public CteQuery<Object> createSubQuery(final RelNode aPlan)
  {
    // Passes this context's schema, repository, log producer and variables, so the parameters the
    // sub-query does not set resolve from this context.
    return CteQuery.createSubQuery(aPlan, schema, repository, logProducer, variables);
  }

  /**
   * @return the result of the sub-query, in the transaction context of this query
   */
  public CteQueryResult<Object> getQueryResult(final CteQuery<Object> aSubQuery)
  {
    // The result is returned unread and open; it is closeable, and the caller owns it, as the
    // try-with-resources in collect shows.
    return aSubQuery.getResult(transactionContext);
  }

  /**
   * Runs the sub-query in the transaction context of this query, through the query result cache
   * of the repository.
   *
   * @return the rows of the sub-query, in their order
   */
  public List<?> executeSubQueryAndCollectResult(final CteQuery<?> aSubQuery)
  {
    // The cache receives this context and collect as the function that computes the rows of the
    // sub-query.
    final Collection<?> result = repository.getQueryResultCache().get(aSubQuery, this, CteDataContext::collect);
    // A List is returned as it is; any other collection is copied in its iteration order.
    return result instanceof List ? (List<?>) result : new ArrayList<>(result);
  }

  private static List<?> collect(final CteDataContext aContext, final CteQuery<?> aQuery)
  {
    final List<Object> rows = new ArrayList<>();
    // The try-with-resources closes the result even when reading a row throws.
    try (CteQueryResult<?> result = aQuery.getResult(aContext.transactionContext))
    {
      final Iterator<?> iterator = result.iterator();
      while (iterator.hasNext())
      {
        rows.add(iterator.next());
      }
    }
    // Wrapped so that whoever receives the rows cannot modify them.
    return Collections.unmodifiableList(rows);
  }

  /**
   * @return an index of dynamic parameter that neither the variables of this context nor a former
   *         call use; the indexes are handed out downward from {@link Integer#MAX_VALUE}
   */
  public int getFreeDynParamIndex()
  {
    // The lock is on the shared state, so two contexts of one execution never receive the same
    // index.
    synchronized (state)
    {
      final int index = CteQueryHelper.getNextInternalParameterIdRuntime(variables, state.nextFreeDynParamIndex);
      // The next search starts one below the index handed out: if the helper returns 2147483647,
      // the next call starts at 2147483646.
      state.nextFreeDynParamIndex = index - 1;
      return index;
    }
  }

  /**
   * The highlights of the search done by a sub-query, for the node whose values the sub-query
   * returns.
   *
   * @param aNode the node
   * @param aKey the primary key of the record of the sub-query
   * @return the highlights, or null
   */
  public Collection<String> getSubQueryHighlightsOrNull(final TNode aNode, final String aKey)
  {
    final Map<String, Collection<String>> highlights = state.subQueryHighlights.get(aNode);
    // Null when the node has no highlights or the key has none under that node.
    return highlights == null ? null : highlights.get(aKey);
  }

  public void putSubQueryHighlights(final TNode aNode, final String aKey, final Collection<String> aHighlights)
  {
    // computeIfAbsent creates the node's inner map atomically; a later put for the same node and
    // key replaces the highlights, and a null collection is rejected.
    state.subQueryHighlights.computeIfAbsent(aNode, k -> new ConcurrentHashMap<>()).put(aKey, aHighlights);
  }

  public Object getTempValue(final String aKey)
  {
    // Temporary values are shared by all the contexts of the execution.
    return state.tempValues.get(aKey);
  }

  public void putTempValue(final String aKey, final Object aValue)
  {
    state.tempValues.put(aKey, aValue);
  }

  //------------------------------------------------------------------------------------------------
  // Execution
  //------------------------------------------------------------------------------------------------

  public CteQueryResultLogProducer getQueryLogProducer()
  {
    return logProducer;
  }

  public CallableExecutor getQueryThreadPool()
  {
    // The pool is fetched when this method runs and bound into the method reference; every call of
    // the returned executor submits to that same pool.
    return repository.getThreadPools().getQueryThreadPool()::submit;
  }

  /**
   * @return the number of rows to fetch at once, 0 if none is set
   */
  public int getFetchSize()
  {
    final Object fetchSize = variables.get(CteInternalVariable.FETCH_SIZE.name());
    // A value that is not an Integer raises a ClassCastException.
    return fetchSize == null ? 0 : ((Integer) fetchSize).intValue();
  }

  private boolean isCancellable()
  {
    // Only Boolean.TRUE counts: an absent variable, null, false or a String "true" all make the
    // query not cancellable.
    return Boolean.TRUE.equals(variables.get(CteInternalVariable.IS_CANCELLABLE.name()));
  }

  /**
   * Raised when the time allowed for the iteration of the result is over, and lowered when a new
   * iteration starts.
   */
  public void setTimeoutFlag(final boolean aFlag)
  {
    // The flag is shared, so raising it in one context is seen by every context of the execution.
    state.timeoutFlag.set(aFlag);
  }

  /**
   * @return true if the query may be cancelled and its timeout has been reached
   */
  public boolean isCancelled()
  {
    // Both conditions are needed: a raised flag does not cancel a query that is not cancellable.
    return isCancellable() && state.timeoutFlag.get();
  }

  /**
   * @return whether the thread iterating the result may be interrupted, which depends on the
   *         database; true without one
   */
  public boolean supportsThreadInterruption()
  {
    final RdpDatabasePolicy policy = RepositoryBridge.getDatabasePolicy(repository);
    // A repository with no database policy is taken as supporting interruption.
    return policy == null || policy.supportsThreadInterruption();
  }

  @Override
  public String toString()
  {
    // Shows only the names of the variables, never their values.
    return "CteDataContext" + variables.keySet();
  }
}
