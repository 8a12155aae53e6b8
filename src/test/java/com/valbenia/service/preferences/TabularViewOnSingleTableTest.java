/*
 * Serializes a view whose initial query is disabled and checks that the XML holds an explicit
 * false element. An anonymous StaxSerializer provides parse, which hands itself to the view's
 * serializeXML. It also turns off indentation, and writeToStream sends the result to an in-memory
 * buffer that is searched as UTF-8 text.
 */
package com.valbenia.service.preferences;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.misc.StaxSerializer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLStreamException;

import org.junit.jupiter.api.Test;

class TabularViewOnSingleTableTest
{
  @Test
  void aDisabledInitialQueryIsWritten() throws Exception
  {
    final TabularViewOnSingleTable view = new TabularViewOnSingleTable();
    // An explicit Boolean.FALSE, the only value the test needs written out.
    view.setInitialQueryEnabled(Boolean.FALSE);
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StaxSerializer()
    {
      @Override
      public void parse() throws XMLStreamException
      {
        view.serializeXML(this);
      }

      @Override
      public boolean isContentIndented()
      {
        // Without indentation the element and its text sit together, so the substring check does
        // not depend on whitespace.
        return false;
      }
    }.writeToStream(out);

    // Read back, a missing element means the default, an enabled initial query.
    assertTrue(out.toString(StandardCharsets.UTF_8).contains("<initialQueryEnabled>false</initialQueryEnabled>"), out.toString(StandardCharsets.UTF_8));
  }
}
