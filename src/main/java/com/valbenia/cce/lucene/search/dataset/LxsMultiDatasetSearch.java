/*
 * Quick search across several datasets, where each scope of the MultiDatasetSearchSpec names a
 * dataset and its tables. Every table left after removeHiddenTables gets its own TableSearchSpec,
 * which is registered through addQueryAndSearcher. All table specs share the global criterion, the
 * session, the scope's search template key and the spec's highlight settings. The number of tables
 * the session is authorized on is counted once at construction and reported by getNumberOfTables.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.HighlightSettings;
import com.valbenia.search.MultiDatasetSearchSpec;
import com.valbenia.search.ResultSet;
import com.valbenia.search.TableSearchSpec;
import com.valbenia.service.Session;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LxsMultiDatasetSearch extends AbstractQuickSearch {

  private final MultiDatasetSearchSpec spec;

  private final int nbTables;

  public LxsMultiDatasetSearch(final MultiDatasetSearchSpec aSpec) {
    spec = aSpec;
    // Computed in the constructor, so getSession must already answer at this point; the count
    // stays fixed for the life of this object.
    nbTables = computeNbTargetTables();
  }

  @Override
  @SuppressWarnings("squid:S3776")
  protected void extractQueryAndSearcher() {
    for (final MultiDatasetSearchSpec.DatasetSearchScope scope : spec.getScopes()) {
      extractQueryAndSearcherFromTables(scope);
    }
  }

  @Override
  MultiDatasetSearchSpec getSpec() {
    return spec;
  }

  @Override
  protected int getNumberOfTables() {
    return nbTables;
  }

  @Override
  ResultSet createResultSet() {
    return LxsResultSet.create(this);
  }

  @Override
  final HighlightSettings getHighlightSettings() {
    return getSpec().getHighlightSettings();
  }

  private void extractQueryAndSearcherFromTables(
      final MultiDatasetSearchSpec.DatasetSearchScope datasetSearchScope) {
    final Collection<SchemaNode> tableNodes = datasetSearchScope.getTables();
    final List<TblTable> tables =
        removeHiddenTables(tableNodes, datasetSearchScope.getDataset());
    for (final TblTable table : tables) {
      final TableSearchSpec tableSearchSpec =
          TableSearchSpec.create(
              table,
              Collections.emptySet(),
              spec.getCriterion(),
              getSession(),
              datasetSearchScope.getSearchTemplateKey());
      // Copied onto each table spec so that every per-table search applies the same highlight
      // settings.
      tableSearchSpec.setHighlightSettings(spec.getHighlightSettings());
      addQueryAndSearcher(tableSearchSpec);
    }
  }

  @SuppressWarnings("squid:S3776")
  private int computeNbTargetTables() {
    int count = 0;
    for (final MultiDatasetSearchSpec.DatasetSearchScope datasetSearchScope : spec.getScopes()) {
      final DstDataset dataset = datasetSearchScope.getDataset();
      final Collection<SchemaNode> tables = datasetSearchScope.getTables();
      final Session session = getSession();
      for (final SchemaNode tableNode : tables) {
        // Each table is looked up by the node's schema path in the scope's dataset; only tables
        // passing isTableAuthorized add to the count.
        final TblTableInTransaction table = dataset.getTable(tableNode.getPathInSchema());
        if (isTableAuthorized(session, table.getAdaptationTable())) {
          count++;
        }
      }
    }
    return count;
  }
}
