/*
 * Exposes the IdxTree that backs an index, so callers can reach tree operations.
 */
package com.valbenia.cce.indexing;

public interface IdxTreeAdapter
{
  public IdxTree getIdxTree();
}
