/*
 * Keeps a capped, insertion-ordered map that pairs text keys with stack-trace text. getKey
 * describes a repository, its cache and the cache's repository. getValue renders the current call
 * stack as a string. The public register and retrieve methods have empty bodies, and IS_ENABLED is
 * false.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry for the closing stacks of {@link LxiRepository}, for debug purpose.
 * It is disabled.
 */
final class LxiClosedRepositoryRegistryForDebug
{

  static final LxiClosedRepositoryRegistryForDebug INSTANCE;
  static
  {
    INSTANCE = new LxiClosedRepositoryRegistryForDebug();
  }

  private static final boolean IS_ENABLED = false;


  /**
   * Only keep information about the latest 99 closed objects.
   */
  private final Map<String, String> stackByRepositoryId = new LinkedHashMap<String, String>(99)
      {
    // LinkedHashMap calls this after each put. Returning true evicts the eldest entry, so adding a
    // 100th entry drops the oldest one and the size stays at 99.
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> entry)
    {
      return size() > 99;
    }
      };

      public void registerClosedRepository(final LxiRepository aLuceneRepository)
      {
      }

      private String getValue()
      {
        // The exception is never thrown. It only captures the current call stack, which is printed
        // into a string.
        Exception allocatedStack = new Exception();
        StringWriter toBeAllocated = new StringWriter();
        allocatedStack.printStackTrace(new PrintWriter(toBeAllocated));
        return toBeAllocated.toString();
      }

      private String getKey(final LxiRepository aLuceneRepository)
      {
        final CfCache cache = aLuceneRepository.getCache();
        return aLuceneRepository.toString()+" for cache: "+cache.toString()+" for repository: "+cache.getRepository().toString();
      }


      public void retrieveClosingStack(final LxiRepository aLuceneRepository)
      {
      }


}
