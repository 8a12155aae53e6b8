/*
 * Signals a call that must never happen, such as instantiating SortedLongArray.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI  public final class ShouldNotBeCalledException
extends KernelException
{
  public ShouldNotBeCalledException(String msg)
  {
    super(msg);
  }
}
