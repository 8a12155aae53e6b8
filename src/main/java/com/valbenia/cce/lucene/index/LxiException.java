package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.EbxRuntimeException;

class LxiException extends EbxRuntimeException
{
  LxiException(String aMsg)
  {
    super(aMsg);
  }


  LxiException(String aMsg,LxiState aState)
  {
    this(aMsg,aState,null);
  }


  LxiException(String aMsg,LxiState aState,Throwable aCauseOrNull)
  {
    // aState must be non-null: its tag is appended to every message built here.
    super(aMsg+" Index: "+aState.getTag(),aCauseOrNull);
  }

  /**
   * @return true if the index is invalid and should be closed
   */
  boolean shouldCloseIndex()
  {
    // The base exception never asks for the index to be closed.
    return false;
  }

}
