package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.store.Directory;
import com.daldador.org.apache.lucene.store.FlushInfo;
import com.daldador.org.apache.lucene.store.IOContext;
import com.daldador.org.apache.lucene.store.NRTCachingDirectory;

import java.io.IOException;
import java.util.Set;

final class LvnNRTCachingDirectory extends NRTCachingDirectory {

  /**
   * Writes carrying no size are judged as 1 MiB files, under the 5 MB per-file limit, so they are
   * cached while the 60 MB total allows.
   */
  private static final int DEFAULT_FILE_SIZE = 1 << 20; // 1 Mo
  private static final IOContext CONTEXT_WITH_DEFAULT_SIZE =
      new IOContext(new FlushInfo(1, DEFAULT_FILE_SIZE));

  LvnNRTCachingDirectory(Directory aDelegate) {
    // Cache files up to 5 MB, with at most 60 MB cached in total
    super(aDelegate, 5, 60);
  }

  @Override
  public Set<String> getPendingDeletions() throws IOException {
    // Pending deletions are reported from the wrapped directory alone.
    return in.getPendingDeletions();
  }

  @Override
  protected boolean doCacheWrite(String name, IOContext context) {
    // A context with either merge or flush info keeps its own size estimate.
    if (null == context.mergeInfo && null == context.flushInfo) {
      /*
       * The context carries no size information. So we forge a trimmed down context with a default
       * size for all write outputs.
       */
      return super.doCacheWrite(name, CONTEXT_WITH_DEFAULT_SIZE);
    }
    return super.doCacheWrite(name, context);
  }

}
