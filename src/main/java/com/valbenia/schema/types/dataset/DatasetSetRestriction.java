package com.valbenia.schema.types.dataset;

import java.util.regex.Pattern;

/**
 * One include or exclude entry: a dataset-name pattern plus how far a match extends to that
 * dataset's children.
 */
public interface DatasetSetRestriction
{
  /**
   * Return the child policy associated with this restriction.
   * 
   * @return the {@link DatasetSet.DatasetChildrenPolicy}.
   */
  public DatasetSet.DatasetChildrenPolicy getEnumChildrenPolicy();

  /**
   * Return the pattern associated with this restriction.
   * 
   * @return a compiled pattern.
   */
  public Pattern getCompiledPattern();
}
