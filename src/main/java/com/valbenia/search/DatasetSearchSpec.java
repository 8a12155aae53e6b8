/*
 * Builds a search spec over one dataset, with the search target resolved once, at construction.
 * Both factories end in the private constructor, which stores the dataset, criterion, session and
 * template key. It also fixes the target tables through the inherited computeTargetTables. The
 * short factory passes an empty table list and the default template key, so it targets every table
 * of the default template. Fetch size, locale and highlighting come from SearchSpecImpl, and
 * compile hands the spec to QuickSearch.onDataset.
 */
package com.valbenia.search;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.instance.Repository;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;
import com.valbenia.service.Session;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Utility bean class used to select the search criteria on a dataset.
 * <p>
 * For the time being, only one dataset can be selected.
 */
@EBXAddonAPI
public final class DatasetSearchSpec extends SearchSpecImpl {

  public static DatasetSearchSpec createSpec(final DstDataset aDataset, final String aCriterion, final Session aSession) {
    return createSpec(aDataset, Collections.emptyList(), aCriterion, SearchTemplate.defaultKey(), aSession);
  }

  public static DatasetSearchSpec createSpec(final DstDataset aDataset,
      final List<SchemaNode> someTableNodes, final String aCriterion, final SearchTemplateKey aSearchTemplateKey, final Session aSession) {
    return new DatasetSearchSpec(aDataset, someTableNodes, aCriterion, aSession, aSearchTemplateKey);
  }

  private final DstDataset dataset;
  private final Set<SchemaNode> targetTables;
  private final String criterion;

  private final SearchTemplateKey searchTemplateKey;
  private final Session session;

  private DatasetSearchSpec(final DstDataset aDataset, final List<SchemaNode> someTableNodes,
      final String aCriterion, final Session aSession,
      final SearchTemplateKey aSearchTemplateKey) {
    dataset = aDataset;
    // Resolved from the constructor arguments, not from fields. An empty list targets all template
    // tables, and requested tables absent from the template are dropped.
    targetTables = computeTargetTables(aDataset, aSearchTemplateKey, someTableNodes);
    criterion = aCriterion;
    searchTemplateKey = aSearchTemplateKey;
    session = aSession;
  }

  public DstDataset getDataset() {
    return dataset;
  }

  public Set<SchemaNode> getTables() {
    return targetTables;
  }

  @Override
  public String getCriterion()  {
    return criterion;
  }

  @Override
  public Session getSession() {
    return session;
  }

  public SearchTemplateKey getSearchTemplateKey() {
    return searchTemplateKey;
  }

  public Repository getRepository() {
    // The session must be a SessionImpl; any other Session implementation makes this cast throw
    // ClassCastException.
    return ((SessionImpl) this.session).getRepository();
  }

  @Override
  public final QuickSearch compile() {
    return QuickSearch.onDataset(this);
  }
}
