/*
 * Validates one DocBook source against its DTD, builds a chapter from it and renders that chapter
 * to an HTML file, with paths taken from system properties or fixed fallbacks. The file is read
 * twice: first by a validating stream reader, then by a content handler that fills the chapter and
 * the report whose errors are printed at the end.
 */
package com.valbenia.doc.xdb;

import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.codehaus.stax2.XMLStreamReader2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public final class XdbTest
{
  private XdbTest()
  {
  }

  public static void main(final String[] args)
  {
    // The system properties ebx.doc.projectDir and ebx.doc.output point at the folders of this
    // machine.
    final File projectDir = new File(System.getProperty("ebx.doc.projectDir",
        "D:\\v5\\_ebx-doc"));
    final File f = new File(projectDir, "src-docbook/common/releasenotes/5.0.0-beta.xdb");
    final File dtd = new File(projectDir, "dtd/docbook.dtd");
    final File output = new File(System.getProperty("ebx.doc.output", "D:\\test2.html"));
    final XdbChapter document = XdbDocumentBuilder.getNewChapter();
    document.setSourceFile(f);
    final XdbGenerationReport report = new XdbGenerationReport();
    try
    {
      final XMLStreamReader2 reader = XmlFactory.newXmlStreamReader(f);
      reader.validateAgainst(XmlFactory.newXmlValidationSchema(dtd, XmlFactory.ValidationSchemaType.DTD));
      // Validation runs as events are pulled, so draining the reader checks the whole file before
      // any content is built.
      while (reader.hasNext())
        reader.next();
      XmlFactory.newXmlReader(new XdbContentHandler(report, document, XdbLanguageHandler
          .getLanguageHandler("common"))).parse(f);
      final XdbAntTask ant = new XdbAntTask();
      // The visitor constructor reads this task's report and throws when it is null.
      ant.init();
      final XdbVisitor visitor = new XdbVisitorHTML(ant, XdbLanguageHandler
          .getLanguageHandler("common"), XdbDocModeAdvanced.getInstance(), new HashMap<>(), f.getParentFile());
      document.accept(visitor);
      try (FileOutputStream out = new FileOutputStream(output))
      {
        visitor.writeDocument(out);
      }
      report.getErrors().stream().map(m -> m.getMessage()).forEach(m -> System.out.println(m));
    }
    catch (final Exception anEx)
    {
      anEx.printStackTrace();
    }
  }
}
