/*
 * Makes directory creation fail once, then checks that the tracker keeps no trace of the failed
 * version and that a second request for the same version number succeeds.
 */
package com.valbenia.cce.lucene.versions;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.org.apache.lucene.store.Directory;

import java.io.IOException;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Creation of versions in the tracker.
 */
class LvnTrackerTest
{
  @Test
  void aVersionWhoseDirectoryCannotBeCreatedCanBeCreatedAgain()
  {
    // A one-element array lets the anonymous subclass clear the flag, so only the first
    // createDirectory call throws.
    final boolean[] failNext = { true };
    LvnTracker tracker = new DirectoryFactoryForRAM()
    {
      @Override
      public synchronized Directory createDirectory(long aVersion, String aTag)
      {
        if (failNext[0])
        {
          failNext[0] = false;
          throw new IllegalStateException("disk full");
        }
        return super.createDirectory(aVersion, aTag);
      }
    }.createTracker();

    assertThrows(IllegalStateException.class, () -> tracker.newVersion(8L, Collections.emptySet(), "t"));
    // The failed creation must not leave version 8 registered. Otherwise the retry below could not
    // create it.
    assertNull(tracker.getVersion(8L));
    assertNotNull(tracker.newVersion(8L, Collections.emptySet(), "t"));
  }
}
