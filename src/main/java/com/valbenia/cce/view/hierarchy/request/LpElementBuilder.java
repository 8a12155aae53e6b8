/*
 * Builds LpElement instances for the levels of one hierarchy request. When a level table is given,
 * key paths come from that table, sort settings come from HSort, and the predicate combines the
 * level's configured predicate (or link predicate) with the user filter. Without a level table,
 * only foreign-key paths from the link table and a predicate extracted from the target predicate
 * are filled in. Hierarchy, tables, target predicate and sort are fixed at construction and shared
 * by every build call.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.XPathFilter;
import com.daldador.adaptation.perspective.hierarchy.HierarchyUtils;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Filters;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * Factory class for the non expression part of the linearised path elements.
 */
public final class LpElementBuilder
{

  LpElementBuilder(Hierarchy hierarchy,
                   AdaptationTable targetTable,
                   AdaptationTable linkTable,
                   String targetPredicate,
                   HSort sort)
  {
    this.hierarchy=hierarchy;
    this.targetTable=targetTable;
    this.linkTable=linkTable;
    this.targetPredicate=targetPredicate;
    this.sort=sort;
  }

  private final Hierarchy hierarchy;
  private final AdaptationTable targetTable;
  private final AdaptationTable linkTable;
  private final String targetPredicate; // only used for target
  private final HSort sort;

  public LpElement build(AdaptationTable levelTable,
                         TNode linkField,
                         DimensionPath levelPath, 
                         boolean isLink)
  {
    final List<Path> pkPaths;
    final List<Path> fkPaths;
    final Path sortField;
    final Path rootSortField;
    final RequestSortCriteria sortCriteria;
    final String predicate;
    final AdaptationFilter filter;

    if (levelTable!=null)
    {
      pkPaths=CalciteRequestHelper.pkFieldPaths(levelTable);
      // Foreign-key paths are resolved in the link table when one is set, otherwise in the level
      // table, and are matched against this level's key paths. An element with no link field gets
      // no foreign-key paths.
      fkPaths=linkField==null?null:CalciteRequestHelper.fkFieldPaths(linkTable==null?levelTable:linkTable, linkField, pkPaths);
      sortField=this.sort.getOrderingField(levelTable);
      rootSortField=this.sort.getRootOrderingField(levelTable);
      sortCriteria=this.sort.getSortCriteria(levelTable);

      // predicates
      final HConfiguration configuration=(HConfiguration)this.hierarchy.getConfiguration();
      // A link element finds its level by link table, any other by table path. The same index then
      // selects the level predicate, the user filter and the adaptation filter.
      final int index=isLink?configuration.getLevelIndexForLinkTable(levelTable):configuration.getLevelIndex(levelTable.getTablePath());
      final XPathFilter levelPredicate=isLink?configuration.getLevelLinkPredicate(index):configuration.getLevelPredicate(index);
      final Filters specificFilters=this.hierarchy.getSpecificFilters();
      // Link elements never take the user filter; only the configured link predicate applies to
      // them.
      final XPathFilter userFilter=isLink?null:specificFilters.getUserFilter(index);
      predicate=getXPathPredicate(levelPredicate, userFilter);

      // This is an identity comparison: the adaptation filter is attached only when the level
      // table is the very target table object.
      filter=this.targetTable==levelTable?specificFilters.getAdaptationFilter(index):null;
    }
    else
    {
      pkPaths=null;
      // pkPaths is null on this branch, so fkFieldPaths is given null key paths.
      fkPaths=linkField==null||linkTable==null?null:CalciteRequestHelper.fkFieldPaths(linkTable, linkField, pkPaths);
      sortField=null;
      rootSortField=null;
      sortCriteria=null;
      // With no level table, the predicate is whatever part of the target predicate HierarchyUtils
      // can extract for this link field on the target table's node.
      predicate=HierarchyUtils.extractEnumerableLevelPredicateOnTargetPredicateIfAny(this.targetPredicate, (TNode)this.targetTable.getTableNode(), linkField);
      filter=null;
    }

    return new LpElement(levelTable, linkField, pkPaths, fkPaths, predicate, sortField, rootSortField, sortCriteria, filter);
  }

  /**
   * Returns null when neither predicate is set, and the single expression when only one is set.
   * When both are set, it joins them with XPathUtils.and, level predicate first. For example,
   * level "a" plus user "b" gives the and of "a" and "b".
   */
  private static String getXPathPredicate(XPathFilter levelPredicate, XPathFilter userFilter)
  {
    if (userFilter==null)
    { return levelPredicate==null?null:levelPredicate.getPredicateExpression(); }
    if (levelPredicate==null)
    { return userFilter.getPredicateExpression(); }
    return XPathUtils.and(levelPredicate.getPredicateExpression(), userFilter.getPredicateExpression());
  }

}
