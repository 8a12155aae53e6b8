/*
 * Holds one Calendar and one CfxReaderHolder, created with the instance; the package-private
 * constructor leaves creation to ThreadCacheManager, which keeps one instance per thread.
 */
package com.daldador.core.thread;

import com.daldador.adaptation.CfxReaderHolder;
import com.daldador.adaptation.CfxReaderHolderFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class ThreadCache {

  private final Calendar calendar = new GregorianCalendar();
  private final CfxReaderHolder readerHolder = CfxReaderHolderFactory.create();

  ThreadCache() {}

  public Calendar getCalendar() {
    return calendar;
  }

  public CfxReaderHolder getReaderHolder() {
    return readerHolder;
  }
}
