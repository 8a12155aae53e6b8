package com.valbenia.search;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A search spec which allows to perform a search on several datasets.
 * <ul>
 *   <li>The search criteria are shared by the entire datasets.
 *   <li>Each dataset is related
 *   to a template including the collection of tables to search.
 * </ul>
 *
 * @see QuickSearch
 * @see TableSearchSpec
 */
@EBXAddonAPI
public final class MultiDatasetSearchSpec extends SearchSpecImpl {

  /**
   * A dataset scope is a triple (dataset, template, tables).
   */
  public static final class DatasetSearchScope {

    private final DstDataset dataset;
    private final SearchTemplateKey searchTemplateKey;
    private final Collection<SchemaNode> targetTables;

    /**
     * Package-private, so scopes are built only through addDataset, which has already filtered the
     * tables.
     */
    DatasetSearchScope(final DstDataset aDataset,
        final SearchTemplateKey aSearchTemplateKey,
        final Collection<SchemaNode> someTableNodes)  {
      dataset = aDataset;
      searchTemplateKey = aSearchTemplateKey;
      // The table collection is stored as given, not copied.
      targetTables = someTableNodes;
    }

    public final DstDataset getDataset() {
      return dataset;
    }

    public final Collection<SchemaNode> getTables() {
      return targetTables;
    }

    public final SearchTemplateKey getSearchTemplateKey() {
      return searchTemplateKey;
    }

    @Override
    public final boolean equals(final Object aO) {
      if (this == aO) return true;
      if (aO == null || getClass() != aO.getClass()) return false;
      DatasetSearchScope that = (DatasetSearchScope) aO;
      // Scopes compare by dataset, template key and table collection. Adding the same dataset
      // twice with the same tables therefore gives equal scopes.
      return Objects.equals(dataset, that.dataset) && Objects.equals(searchTemplateKey, that.searchTemplateKey) && Objects.equals(targetTables, that.targetTables);
    }

    @Override
    public final int hashCode() {
      return Objects.hash(dataset, searchTemplateKey, targetTables);
    }
  }

  /**
   * Create a new spec.
   * @param aCriterion the search criterion
   * @param aSession the search realm (security management)
   * @return the search context
   */
  public static MultiDatasetSearchSpec create(final String aCriterion, final Session aSession) {
    return new MultiDatasetSearchSpec(aCriterion, aSession);
  }

  /**
   * Keeps insertion order and duplicates: a dataset added twice appears twice in the scopes.
   */
  private final List<DatasetSearchScope> datasetScopes = new ArrayList<>();

  private final String criterion;
  private final Session session;

  private MultiDatasetSearchSpec(final String aCriterion, final Session aSession) {
    criterion = aCriterion;
    session = aSession;
  }

  @Override
  public String getCriterion()  {
    return criterion;
  }

  @Override
  public Session getSession() {
    return session;
  }

  /**
   * Append a dataset to the scope, with all the tables included in the dataset template.
   * @param aDataset an adaptation associated with a dataset
   * @param aSearchTemplateKey the template instance
   * @return the very spec
   * @see com.valbenia.search.template.SearchTemplate
   */
  public MultiDatasetSearchSpec addDataset(final Adaptation aDataset, final SearchTemplateKey aSearchTemplateKey) {
    // An empty list selects every table in the dataset template.
    return addDataset(aDataset, aSearchTemplateKey, Collections.emptyList());
  }

  /**
   * Append a dataset to the scope, selection only some tables amongst the tables included in the dataset template.
   * @param aDataset an adaptation associated with a dataset
   * @param aSearchTemplateKey the template instance
   * @param aTablePathSet the list of tables to include in the scope. If empty, all the tables defined by the template are included.
   *                      Tables not included in the dataset template are ignored.
   * @return the very spec
   * @see com.valbenia.search.template.SearchTemplate
   */
  public MultiDatasetSearchSpec addDataset(final Adaptation aDataset, final SearchTemplateKey aSearchTemplateKey,
      final List<SchemaNode> aTablePathSet) {
    // Tables outside the template are dropped silently. If none of the requested tables is in the
    // template, the scope holds an empty table set and does not fall back to all tables.
    final DstDataset dataset = AdaptationBridge.getDataset(aDataset);
    final Collection<SchemaNode> schemaNodes = computeTargetTables(dataset, aSearchTemplateKey, aTablePathSet);
    datasetScopes.add(new DatasetSearchScope(dataset, aSearchTemplateKey, schemaNodes));
    return this;
  }

  @Override
  public QuickSearch compile() {
    return QuickSearch.onMultipleDatasets(this);
  }

  /**
   * @return the collection collected by addDataset methods. Guaranteed to be not null.
   */
  public Iterable<DatasetSearchScope> getScopes() {
    // Exposes the internal list itself rather than a copy.
    return datasetScopes;
  }

  @Override
  public boolean equals(Object aO) {
    if (this == aO) return true;
    if (aO == null || getClass() != aO.getClass()) return false;
    MultiDatasetSearchSpec that = (MultiDatasetSearchSpec) aO;
    // Equality ignores the fetch size, locale and highlight settings held by SearchSpecImpl.
    return Objects.equals(datasetScopes, that.datasetScopes) && Objects.equals(criterion, that.criterion) && Objects.equals(session, that.session);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal specs share a hash code.
    return Objects.hash(datasetScopes, criterion, session);
  }
}
