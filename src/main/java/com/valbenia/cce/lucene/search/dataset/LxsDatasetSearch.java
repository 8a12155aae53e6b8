/*
 * Quick search over a dataset whose target tables are computed once in the constructor. Each
 * execute() turns each target table into a TableSearchSpec and passes it to addQueryAndSearcher.
 * The table count that sizes the multi-searcher spec is the size of that fixed set.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.base.schema.definition.TNodeHelper;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.DatasetSearchSpec;
import com.valbenia.search.HighlightSettings;
import com.valbenia.search.ResultSet;
import com.valbenia.search.TableSearchSpec;
import com.valbenia.search.template.SearchTemplateHelper;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public final class LxsDatasetSearch extends AbstractQuickSearch
{
  private final DatasetSearchSpec spec;
  private final Collection<TblTable> targetTables;

  public LxsDatasetSearch(DatasetSearchSpec aSpec)
  {
    spec = aSpec;
    // spec must be assigned first because computeTargetTables() reads it directly and through
    // getSession(). The targets are computed only once, so later runs keep this table selection
    // and its permission filtering.
    targetTables = computeTargetTables();
  }

  @Override
  protected void extractQueryAndSearcher()
  {
    for (TblTable table : targetTables)
    {
      TableSearchSpec tableSearchSpec = TableSearchSpec.create(table, spec);
      addQueryAndSearcher(tableSearchSpec);
    }
  }

  @Override
  /* default */ DatasetSearchSpec getSpec()
  {
    return spec;
  }

  @Override
  /* default */ ResultSet createResultSet()
  {
    return LxsResultSet.create(this);
  }

  @Override
  protected int getNumberOfTables()
  {
    return targetTables.size();
  }

  @Override
  /* default */ final HighlightSettings getHighlightSettings()
  {
    return getSpec().getHighlightSettings();
  }

  /**
   * Only tables present in the search template are ever searched, and hidden ones are dropped.
   * Collecting into a Set removes duplicates and gives no fixed table order.
   */
  private Collection<TblTable> computeTargetTables()
  {
    DstDataset dataset = spec.getDataset();

    Set<SchemaNode> tablesInTemplate =
        SearchTemplateHelper.getTablesInTemplateForDataset(spec.getSearchTemplateKey(),
                                                           dataset.getRootNode().getTNode());

    Set<SchemaNode> targetTableNodes = spec.getTables();

    // A null or empty table selection means every authorized table in the template.
    if (targetTableNodes == null || targetTableNodes.isEmpty())
    {
      return tablesInTemplate.stream()
                             .map(node -> dataset.getTable(node.getPathInSchema())
                                                 .getAdaptationTable())
                             .filter(table -> isTableAuthorized(getSession(), table))
                             .collect(Collectors.toSet());
    }

    // Selected nodes may lie anywhere inside a table: each is mapped to its table root, duplicates
    // are removed, and roots missing from the template are silently dropped. For example, two
    // fields of the same table yield that table once.
    return targetTableNodes.stream()
                           .map(TNodeHelper::getTableRootNode)
                           .distinct()
                           .filter(tablesInTemplate::contains)
                           .map(node -> dataset.getTable(node.getPathInSchema())
                                               .getAdaptationTable())
                           .filter(table -> isTableAuthorized(getSession(), table))
                           .collect(Collectors.toSet());
  }
}
