package com.valbenia.cce.calcite;

/**
 * Features of the relational algebra whose support depends on the relational expressions that
 * implement a plan: a rule that needs one checks that the expressions it rewrites support it.
 */
public enum CalciteFeatures
{
  /** Joins that only keep the rows of their left input having a match in the right one */
  SEMI_JOIN,
}
