/*
 * Carries a filtered table's filter expression and quick-search text when the table is exported.
 */
package com.valbenia.staging.table;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class FilteredTableDTO
{
  public String xPathExpression;
  public String quickSearch;
}
