/*
 * Index error that reports a duplicate primary key, naming that key.
 */
package com.valbenia.cce.lucene.index;

final class LxiDuplicateKeyException extends LxiException
{
  LxiDuplicateKeyException(String aPrimaryKey,LxiState aState)
  {
    super("Duplicate key: "+aPrimaryKey+".",aState);
  }
}
