package com.valbenia.cce.icc;

/**
 * KeyList that enumerates for the moment one unique value.
 */
public enum ConverterKey {
  /**
   * Key of the converters between internal ICC values and Calcite (CTE) values, as created by
   * {@link IccCteConverterFactory}.
   **/
  ICC_CALCITE
}
