/*
 * Immutable holder for one element of a linearised path: its table, the link field that reaches
 * it, its key and foreign-key paths, its sort settings, and the predicate and adaptation filter
 * that narrow it. The constructor stores each argument as given. isFiltered and toString are the
 * only behaviour.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * Data model describing one element in the linearisation for expansion.
 */
public final class LpElement
{

  public LpElement(AdaptationTable table,
                   SchemaNode linkField,
                   List<Path> pkPaths,
                   List<Path> fkPaths,
                   String predicate,
                   Path sortField,
                   Path rootSortField,
                   RequestSortCriteria sortCriteria,
                   AdaptationFilter filter)
  {
    this.table = table;
    this.linkField = linkField;
    this.pkPaths = pkPaths;
    this.fkPaths = fkPaths;
    this.predicate = predicate;
    this.sortField = sortField;
    this.rootSortField = rootSortField;
    this.sortCriteria = sortCriteria;
    this.filter = filter;
  }

  public final AdaptationTable table;
  public final SchemaNode linkField; // in the table following from the previous element if any

  public final List<Path> pkPaths;  // in this element table
  public final List<Path> fkPaths;  // in the next element table

  public final String predicate;
  public final Path sortField;
  /**
   * Package-private, unlike the other fields, so only code in this package reads the root ordering
   * field.
   */
  final Path rootSortField;
  public final RequestSortCriteria sortCriteria;
  public final AdaptationFilter filter;

  /**
   * Only the predicate and the adaptation filter count here; sort settings have no effect on
   * whether an element is filtered.
   */
  public boolean isFiltered()
  { return predicate!=null || filter!=null; }

  @Override
  public String toString()
  {
    // With no link field, the label falls back to the table path, so table must then be set.
    return linkField==null?table.getTablePath().format():linkField.getPathInAdaptation().toString();
  }

}
