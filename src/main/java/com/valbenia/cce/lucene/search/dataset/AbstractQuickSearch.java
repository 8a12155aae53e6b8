/*
 * Base for quick searches that build one combined Lucene query and one multi-table searcher per
 * run. execute() first resets per-run state and creates a multi-searcher spec sized by
 * getNumberOfTables(). The subclass then calls addQueryAndSearcher once per table from
 * extractQueryAndSearcher(). Finally the searcher is compiled and the query built, before the
 * subclass creates the result set. Each table contributes one SHOULD clause built from its
 * searchable leaf fields, and a table seen again in the same run reuses its searcher. The run also
 * records whether any searched table has an access rule.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.SchemaNodeSearchMode;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeHelper;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.Sort;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.TodoLuceneException;
import com.valbenia.cce.lucene.descriptors.LxdFieldDescriptor;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Model;
import com.valbenia.cce.lucene.index.LxiUtils;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.HighlightSettings;
import com.valbenia.search.QuickSearch;
import com.valbenia.search.QuickSearchSpec;
import com.valbenia.search.ResultSet;
import com.valbenia.search.TableSearchSpec;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/* default */ abstract class AbstractQuickSearch implements QuickSearch
{
  /**
   * Collects one SHOULD clause per table added in the current run; reset() replaces it, so clauses
   * from an earlier execute() are not carried over.
   */
  private BooleanQuery.Builder queryBuilder = new BooleanQuery.Builder();

  /**
   * Created in execute() before extractQueryAndSearcher(), because addQueryAndSearcher registers
   * searchers into it; null until the first run.
   */
  private LxsMultiSearcherSpec multiSearcherSpec;
  /**
   * Compiled from the spec at the end of execute() and exposed through getIndexSearcher(); null
   * before the first run.
   */
  private LxsMultiSearcher multiSearcher;
  private Query query;

  /**
   * Becomes true once any added table's node has an access rule, and is only re-checked while
   * still false.
   */
  private boolean atLeastOneAccessRuleDefined = false;
  /**
   * Keyed by the table's full location in the repository, so a second spec for the same table
   * reuses the first searcher instead of registering another.
   */
  private Map<String, LxsAtomicSearcher> searcherForTable = new HashMap<>();

  /* default */ abstract QuickSearchSpec getSpec();

  /**
   * Must call addQueryAndSearcher for each table to search; execute() calls it after the spec
   * exists and before the combined query is built.
   */
  protected abstract void extractQueryAndSearcher();

  /* default */ abstract ResultSet createResultSet();

  @Override
  public final ResultSet execute()
  {
    // Order matters: reset drops stale per-table searchers, the spec must exist before extraction
    // writes into it, and the query is built only after every table has added its clause. If
    // compile() returns null, setMultiSearcher throws NullPointerException.
    reset();

    multiSearcherSpec = new LxsMultiSearcherSpec(getNumberOfTables());
    extractQueryAndSearcher();

    setMultiSearcher(getMultiSearcherSpec().compile());
    setQuery(getQueryBuilder().build());

    return createResultSet();
  }

  /**
   * Clears the per-run table map, query builder and access-rule flag, so a table seen in an earlier
   * execute() gets a fresh searcher and query.
   */
  private void reset()
  {
    searcherForTable = new HashMap<>();
    queryBuilder = new BooleanQuery.Builder();
    atLeastOneAccessRuleDefined = false;
  }

  final List<TblTable> removeHiddenTables(Collection<SchemaNode> someTableNodes,
                                          DstDataset aDataset)
  {
    // Keeps the iteration order of the input and drops tables whose permission for this session is
    // hidden; an empty input gives an empty list.
    List<TblTable> authorizedTables = new ArrayList<>(someTableNodes.size());
    for (SchemaNode tableNode : someTableNodes)
    {
      TblTable table = aDataset.getTable(tableNode.getPathInSchema()).getAdaptationTable();
      if (isTableAuthorized(getSession(), table))
      {
        authorizedTables.add(table);
      }
    }
    return authorizedTables;
  }
  
  /* default */ final void addQueryAndSearcher(TableSearchSpec aSpec)
  {
    // The root-node check and the access-rule check run before the searcher is acquired, so the
    // access-rule flag can be set by a table that later adds nothing.
    TblTableInTransaction table = AdaptationTableBridge.getTableImpl(aSpec.getTable());
    throwExceptionIfLuceneQueryNotPossible(AdaptationTableBridge.fromAdaptationTable(aSpec.getTable()));
    checkAccessRule(table);

    BooleanQuery.Builder tableQueryBuilder = new BooleanQuery.Builder();
    Set<String> searchFieldNames = new HashSet<>();

    // Acquired before any per-node query is built, so a table without a searcher costs no query
    // work.
    IndexSearcher indexSearcher = acquireSearcher(aSpec);
    if (indexSearcher == null)
    {
      // No searcher available: skip this table.
      return;
    }

    LxdIndexDescriptor_Model indexDescriptor = table.getRootTNode().getIndexDescriptor();
    // Each node, or each leaf under a complex node, adds at most one SHOULD clause, so a record
    // matches the table query when any searched field matches.
    for (SchemaNode schemaNode : aSpec.getNodes())
    {
      TNode node = (TNode) schemaNode;
      addNodeToQueryBuilder(aSpec,
                            tableQueryBuilder,
                            searchFieldNames,
                            indexDescriptor,
                            node);
    }

    // If no node produced a clause, this is an empty BooleanQuery, which matches no documents, yet
    // it is still added and the table still gets a searcher.
    Query tableQuery = tableQueryBuilder.build();
    queryBuilder.add(tableQuery, BooleanClause.Occur.SHOULD);
    // For example, two specs for the same table in one run produce the same tableId, so the second
    // one takes the reuse branch below.
    String tableId = AdaptationTableBridge.fromAdaptationTable(aSpec.getTable())
                                          .toFullLocationInRepository();

    LxsAtomicSearcher atomicSearcher = searcherForTable.get(tableId);

    // On reuse no new searcher is registered; only a highlighting searcher, when this spec also
    // wants highlights, grows its highlighter with the new field names and query.
    if (atomicSearcher != null) // We already know this table
    {
      if (aSpec.isHighlighted()
          && atomicSearcher instanceof LxsAtomicSearcherWithHighlights)
      {
        LxsAtomicSearcherWithHighlights searcher = (LxsAtomicSearcherWithHighlights) atomicSearcher;
        searcher.addFields(searchFieldNames);
        searcher.appendQuery(tableQuery);
      }
      return;
    }

    // The first spec seen for a table decides the searcher kind, because the reuse branch above
    // only extends LxsAtomicSearcherWithHighlights; a later highlighted spec cannot upgrade a
    // plain searcher.
    if (aSpec.isHighlighted())
    {
      // Tags come from this spec's own highlight settings, and the field names are those collected
      // while building the table query.
      atomicSearcher =
          createSearcherWithHighlights(searchFieldNames.toArray(new String[0]),
                                       table,
                                       indexSearcher,
                                       tableQuery,
                                       aSpec.getSession(),
                                       aSpec.getHighlightSettings());
    }
    else
    {
      atomicSearcher = LxsAtomicSearcher.create(table, indexSearcher);
    }

    // Registered in both the multi-searcher spec and the map, so a later spec for this table takes
    // the reuse branch.
    getMultiSearcherSpec().addSearcher(atomicSearcher);
    searcherForTable.put(tableId, atomicSearcher);
  }

  /**
   * Recurses through complex nodes down to leaves. A leaf is searched only when its search mode is
   * optimized, it is neither an association nor a linked node, and the criterion converts to its
   * type. Each accepted leaf adds one SHOULD clause and its formatted path, with the first
   * character dropped, to the field names later given to the highlighter.
   */
  private void addNodeToQueryBuilder(TableSearchSpec aSpec,
                                     BooleanQuery.Builder aTableQueryBuilder,
                                     Set<String> searchedFieldNames,
                                     LxdIndexDescriptor_Model anIndexDescriptor,
                                     TNode aNode)
  {
    if (aNode.isComplex())
    {
      SchemaNode[] complexSubNodes = aNode.getNodeChildren(true);
      for (SchemaNode complexSubNode : complexSubNodes)
      {
        addNodeToQueryBuilder(aSpec,
                              aTableQueryBuilder,
                              searchedFieldNames,
                              anIndexDescriptor,
                              (TNode) complexSubNode);
      }
      return;
    }

    SchemaNodeSearchMode mode = aNode.getSearchMode();
    if (!mode.isOptimized() || aNode.isAssociationNode())
    {
      // Only optimized, non-association nodes are searched
      return;
    }

    if (aNode.isLinkedNode())
    {
      // Linked nodes are not searched
      return;
    }

    // A searchable leaf without a default field aborts the whole search with EbxRuntimeException
    // instead of being skipped.
    LxdFieldDescriptor<?> descriptor = anIndexDescriptor.getDefaultFieldForNode(aNode);
    if (descriptor == null)
    {
      throw new EbxRuntimeException("The descriptor for node [" + aNode.getPathInSchema()
                                + "] cannot be found.");
    }

    // The same criterion is converted separately for each node with the spec's locale, so it can
    // produce a value for one field and be skipped for another.
    Object value = TNodeHelper.convertStringToNodeTypeOrNull(aSpec.getCriterion(),
                                                             aNode,
                                                             aSpec.getLocale());
    if (value == null)
    {
      // Null value can also mean that a parsing error occurred
      return;
    }
    
    Query fieldQuery;
    // Nodes with a facet on a table reference always use the default search template key and
    // ignore the spec's key.
    if (aNode.getFacetOnTableReference() != null)
    {
      fieldQuery = descriptor.createQuery(Operator.SEARCH,
                                          SearchTemplate.defaultKey(),
                                          value);      
    }
    else
    {
      fieldQuery = descriptor.createQuery(Operator.SEARCH,
                                          aSpec.getSearchTemplateKey(),
                                          value);      
    }
    aTableQueryBuilder.add(fieldQuery, BooleanClause.Occur.SHOULD);
    searchedFieldNames.add(aNode.getPathInAdaptation().format().substring(1));
  }

  private IndexSearcher acquireSearcher(TableSearchSpec aSearchSpec)
  {
    // Requests a searcher with only the spec's nodes active; a null result makes
    // addQueryAndSearcher skip the table.
    TblTable table = AdaptationTableBridge.fromAdaptationTable(aSearchSpec.getTable());
    Set<SchemaNode> fields = aSearchSpec.getNodes();
    return LxiUtils.getSearcherWithActiveFields(table, fields.toArray(new SchemaNode[0]));
  }

  /* default */ final boolean isTableAuthorized(Session aSession, AdaptationTable aAdaptationTable)
  {
    // Any permission other than hidden, for the table node in its container dataset, counts as
    // authorized.
    AccessPermission perm =
        aSession.getPermissions()
                .getNodeAccessPermission(aAdaptationTable.getTableNode(),
                                         aAdaptationTable.getContainerAdaptation());
    return !perm.isHidden();
  }
  
  private void throwExceptionIfLuceneQueryNotPossible(TblTable aTable)
  {
    if (aTable.getTableNode().isRoot())
    {
      throw new TodoLuceneException("Due to current limitations on inherited dataset, table ["
          + aTable
          + "] cannot be included in a dataset search. Remove this table from the search, or use the Request API.");
    }
  }

  private void checkAccessRule(TblTableInTransaction aTableImpl)
  {
    // The session is only queried while the flag is false, so after one table is found with an
    // access rule no more lookups occur in this run. The cast means the session's permissions must
    // be a SessionPermissionsImpl, otherwise a ClassCastException follows.
    if (!atLeastOneAccessRuleDefined)
    {
      atLeastOneAccessRuleDefined =
          ((SessionPermissionsImpl) getSession().getPermissions())
                                                                 .isAccessRuleDefinedOnNode(
                                                                                            aTableImpl.getTableNode());
    }
  }

  private LxsAtomicSearcher createSearcherWithHighlights(String[] someFieldNames,
                                                         TblTableInTransaction aTable,
                                                         IndexSearcher anIndexSearcher,
                                                         Query aQuery,
                                                         Session aSession,
                                                         HighlightSettings aHighlightSettings)
  {
    // Uses the criterion of the whole search from getSpec(), together with this table's query,
    // field names and tags, and then wraps the highlighter in a highlighting atomic searcher.
    LxsHighlighter highlighter =
        LxsHighlighter.create(aTable,
                              aQuery,
                              getSpec().getCriterion(),
                              Arrays.asList(someFieldNames),
                              aHighlightSettings.getHighlightPreTag(),
                              aHighlightSettings.getHighlightPostTag(),
                              aSession);
    return LxsAtomicSearcher.createWithHighlighter(aTable, anIndexSearcher, highlighter);
  }

  public final Query getQuery()
  {
    return query;
  }

  private void setQuery(Query aQuery)
  {
    query = aQuery;
  }

  public final Sort getSort()
  {
    // Results are always sorted by relevance.
    return Sort.RELEVANCE;
  }

  public final int getFetchSize()
  {
    // Taken from the spec on each call, so it follows the spec rather than any per-run state.
    return getSpec().getFetchSize();
  }

  /* default */ final Session getSession()
  {
    return getSpec().getSession();
  }

  /* default */ abstract int getNumberOfTables();

  /* default */ abstract HighlightSettings getHighlightSettings();

  /* default */ final LxsMultiSearcher getIndexSearcher()
  {
    return multiSearcher;
  }

  /* default */ final boolean hasAtLeastOneAccessRuleDefined()
  {
    return atLeastOneAccessRuleDefined;
  }

  private LxsMultiSearcherSpec getMultiSearcherSpec()
  {
    return multiSearcherSpec;
  }

  private BooleanQuery.Builder getQueryBuilder()
  {
    return queryBuilder;
  }

  private void setMultiSearcher(LxsMultiSearcher aMultiSearcher)
  {
    Objects.requireNonNull(aMultiSearcher, "Specified MultiSearcher must not be null.");
    multiSearcher = aMultiSearcher;
  }
}
