/*
 * Creates two temporary folders with identical arguments, releases the first and closes the
 * handler. It then checks that the second folder's directory still exists, so releasing one entry
 * does not delete a folder another entry still uses.
 */
package com.valbenia.staging.temporary;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StgTemporaryFolderHandlerImplTest
{
  @Test
  void releasingOneOfTwoEntriesKeepsTheirSharedFolder(@TempDir Path aRoot)
  {
    final StgTemporaryFolderHandlerImpl handler = new StgTemporaryFolderHandlerImpl(aRoot.resolve("tmp"));
    final TemporaryFolder first = handler.newFolder("import", "domain", 60L, FileSize.of(1, FileSize.Unit.KB));
    // Same arguments as the first call, which is what makes the two entries share their folder.
    final TemporaryFolder second = handler.newFolder("import", "domain", 60L, FileSize.of(1, FileSize.Unit.KB));

    handler.release(first);
    // Even after close, the folder of the unreleased entry stays on disk.
    handler.close();

    assertTrue(Files.isDirectory(second.getFolderPath()));
  }
}
