/*
 * Each call returns a new CfxReaderHolderImpl, so separate holders never share a reader.
 */
package com.daldador.adaptation;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public class CfxReaderHolderFactory
{
  public static CfxReaderHolder create()
  {
    return new CfxReaderHolderImpl();
  }
}
