package com.daldador.base.schema.instance;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.valbenia.build.EBXInternalAPI;

/**
 * This interface is implemented by specific classes that have meta-access methods.
 * This is internal.
 *
 */
@EBXInternalAPI
public interface SpecificAccess {


  /**
   * Reads and writes values addressed by an aspect key, not by a path.
   */
  public Object metaGet(AspectKey key) throws BasicAccessException ;

  public void metaSet(AspectKey key, Object aValue) throws BasicAccessException ;
}
