/*
 * Pairs one query builder to be combined by union with a flag telling whether duplicates are kept
 * (UNION ALL).
 */
package com.valbenia.cce.rdb.rqe;

final class RqeUnion
{
  private final boolean         all;
  private final RqeQueryBuilder queryBuilder;

  RqeUnion(RqeQueryBuilder aBuilder, boolean aAll)
  {
    super();
    this.all = aAll;
    this.queryBuilder = aBuilder;
  }

  boolean isAll()
  {
    return this.all;
  }

  RqeQueryBuilder getQueryBuilder()
  {
    return this.queryBuilder;
  }

}
