/*
 * Table of links that map a functional scope (dataspace key, dataset name, table path) to the
 * validation dataspace that holds its results. Rows become PvrLink entities through PvrLink::new.
 * Lookups by scope build primary-key pairs in which a missing dataset and the table are written as
 * "/". Lookups by validation dataspace run a query filtered on that column, and the prepared query
 * is cached on the instance.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaColumn;
import com.daldador.adaptation.validation.persistence.PvrSchema.PvrSchemaTable;
import com.daldador.base.misc.IteratorUtils;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.instance.HomeKey;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

/**
 * <em>I18N:NO</em>
 * <p>
 * Links between functional scope and validation home.
 */
public final class PvrFunctionalValidationLinks extends PvrTable<PvrLink> {

  protected static final Path FUNCTIONAL_VALIDATION_LINKS_PATH
  = Path.parse("/root/functionalValidationLinks");
  /**
   * Column paths are relative to the table node (Path.SELF), unlike the absolute table path above.
   */
  protected static final Path FUNCTIONAL_DATASPACE_PATH
  = Path.SELF.add("functionalDataspace");
  protected static final Path FUNCTIONAL_DATASET_PATH
  = Path.SELF.add("functionalDataset");
  protected static final Path FUNCTIONAL_TABLE_PATH
  = Path.SELF.add("functionalTable");
  protected static final Path VALIDATION_DATASPACE_PATH
  = Path.SELF.add("validationDataspace");

  static final PvrSchemaTable _TABLE =
      new PvrSchemaTable(FUNCTIONAL_VALIDATION_LINKS_PATH);
  static final PvrSchemaColumn FUNCTIONAL_DATASPACE =
      new PvrSchemaColumn(_TABLE, FUNCTIONAL_DATASPACE_PATH);
  static final PvrSchemaColumn FUNCTIONAL_DATASET =
      new PvrSchemaColumn(_TABLE, FUNCTIONAL_DATASET_PATH);
  static final PvrSchemaColumn FUNCTIONAL_TABLE =
      new PvrSchemaColumn(_TABLE, FUNCTIONAL_TABLE_PATH);
  public static final PvrSchemaColumn VALIDATION_DATASPACE =
      new PvrSchemaColumn(_TABLE, VALIDATION_DATASPACE_PATH);

  /**
   * Composite primary key; addPairs builds the lookup pairs in this same order.
   */
  static final PvrSchemaColumn[] _PRIMARY_KEY = new PvrSchemaColumn[] {
      FUNCTIONAL_DATASPACE,
      FUNCTIONAL_DATASET,
      FUNCTIONAL_TABLE
  };

  /**
   * Cached query filtering links by validation dataspace; a copy is returned on each later use.
   */
  private CteQuery<Tuple> validationDataspaceQuery;

  protected PvrFunctionalValidationLinks(AdaptationTable aTable) {
    super(aTable, _TABLE, PvrLink::new);
  }

  /**
   * Returns the first link whose validation dataspace column equals the formatted key, or null if
   * there is none. If several links match, only the first is returned.
   */
  protected PvrLink lookupByValidationDataspaceKey(HomeKey key) {
    Query<Tuple> q = this.getValidationDataspaceQuery();
    // The formatted key fills the query's single parameter at index 0.
    q.setParameter(0, key.format());
    try (IteratorUtils.AutocloseIterator<PvrLink> it = iterator(q, 0)) {
      if (it.hasNext() == false) {
        return null;
      }
      return it.next();
    }
  }

  private CteQuery<Tuple> getValidationDataspaceQuery() {
    if (this.validationDataspaceQuery != null) {
      return CteQuery.copy(this.validationDataspaceQuery, false);
    }
    // The first call creates the query and stores it for later calls.
    return this.validationDataspaceQuery = createQueryWithFilter(VALIDATION_DATASPACE);
  }

  /**
   * Retrieves the link entry for the given scope.
   *
   * @param aScope Scope.
   * @return Link entry.
   */
  public PvrLink lookupLink(ValidationScope aScope) {
    // The scope's home key serves as the functional dataspace key.
    HomeKey funDspKey = aScope.getHomeKey();
    return resolveLink(funDspKey, aScope);
  }

  /**
   * Looks up a link by its full primary key. The dataspace key is passed apart from the scope, so
   * the link can be found for a dataspace other than the scope's own home.
   */
  protected PvrLink resolveLink(HomeKey aFunctionalDataspaceKey, ValidationScope aScope) {
    List<Entry<Path, Object>> pairs = new ArrayList<>();
    PvrFunctionalValidationLinks.addPairs(pairs, aFunctionalDataspaceKey, aScope);
    return this.lookupEntityByPK(pairs);
  }

  protected static List<Entry<Path, Object>> getPairsForRef(ValidationScope aScope) {
    List<Entry<Path, Object>> pairs = new ArrayList<>();
    HomeKey homeKey = aScope.getHomeKey();
    return addPairs(pairs, homeKey, aScope);
  }

  /**
   * Appends three pairs in key order. Example: a dataspace scope with no dataset key gives
   * [formatted key, "/", "/"]. The table is always "/", so these lookups only match
   * dataspace-level or dataset-level links.
   */
  private static List<Entry<Path, Object>>
  addPairs(List<Entry<Path, Object>> pairs, HomeKey homeKey, ValidationScope aScope) {
    pairs.add(pair(FUNCTIONAL_DATASPACE, homeKey.format()));
    pairs.add(pair(FUNCTIONAL_DATASET,
        aScope.getDatasetKey() == null ? "/" : aScope.getDatasetKey().getStringName()));
    pairs.add(pair(FUNCTIONAL_TABLE,
        "/"));
    return pairs;
  }

}
