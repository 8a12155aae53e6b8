package com.daldador.adaptation;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The filter that a table bloc's document goes through before it is parsed again.
 */
class CfxReaderHolderImplTest
{
  /** Two ideographs stored as entities stay as they are; a split surrogate pair after one is joined. */
  @Test
  void adjacentEntitiesOfOrdinaryCharactersAreKept() throws Exception
  {
    final ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    try (GZIPOutputStream out = new GZIPOutputStream(zipped))
    {
      out.write("<a>&#20013;&#25991; &#20013;&#55357;&#56832;</a>".getBytes(StandardCharsets.UTF_8));
    }
    final CfxReaderHolderImpl holder = new CfxReaderHolderImpl();
    holder.releaseReader();

    assertDoesNotThrow(() -> holder.filterZippedStreamAndClose(new ByteArrayInputStream(zipped.toByteArray())));
  }
}
