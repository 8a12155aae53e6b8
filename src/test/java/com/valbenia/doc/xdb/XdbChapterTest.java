/*
 * Parses small DocBook chapters written under a temporary _ebx-doc tree and checks the resulting
 * chapter objects, the reported errors and the HTML. Each test first writes its chapter with
 * write. The first test then runs XdbTest.main, which reads its project folder and output file
 * from system properties. The others parse the file with XdbContentHandler into a chapter from
 * XdbDocumentBuilder, and one of them has an XdbVisitorHTML visit the chapter before writing the
 * document.
 */
package com.valbenia.doc.xdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.core.xml.stax.XmlFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A DocBook chapter of the documentation sources read into its objects, and written as HTML by the
 * manual driver XdbTest.
 */
class XdbChapterTest
{
  /**
   * The single %s sits in the first paragraph and is filled by String.format with the inline
   * markup under test. The second paragraph, Two, always follows it in the section.
   */
  private static final String CHAPTER = "<chapter xmlns=\"http://docbook.org/ns/docbook\" xml:id=\"beta\"><title>Beta</title>"
    + "<sect1 xml:id=\"news\"><title>What is new</title><para>One %s word.</para><para>Two</para></sect1></chapter>";

  @TempDir
  Path work;

  @Test
  void theDriverValidatesAChapterAndWritesItAsHtml() throws Exception
  {
    // The chapter is filled with an emphasis element, which the DTD written next allows inside
    // para.
    final Path chapter = write("_ebx-doc/src-docbook/common/releasenotes/5.0.0-beta.xdb", String.format(CHAPTER, "<emphasis>odd</emphasis>"));
    // xmlns is #FIXED to the DocBook namespace and sect1 must follow the title, matching the
    // CHAPTER text exactly.
    write("_ebx-doc/dtd/docbook.dtd", "<!ELEMENT chapter (title, sect1)><!ATTLIST chapter xmlns CDATA #FIXED \"http://docbook.org/ns/docbook\" xml:id ID #IMPLIED>"
      + "<!ELEMENT title (#PCDATA)><!ELEMENT sect1 (title, para*)><!ATTLIST sect1 xml:id ID #IMPLIED>"
      + "<!ELEMENT para (#PCDATA | emphasis)*><!ELEMENT emphasis (#PCDATA)>");
    final Path output = this.work.resolve("beta.html");
    // Four parents up from the chapter is the _ebx-doc folder, which also holds dtd/docbook.dtd.
    System.setProperty("ebx.doc.projectDir", chapter.getParent().getParent().getParent().getParent().toString());
    System.setProperty("ebx.doc.output", output.toString());
    try
    {
      XdbTest.main(new String[0]);
    }
    finally
    {
      // The properties are cleared in finally so that even a failing run does not leave them set
      // for other tests in the same JVM.
      System.clearProperty("ebx.doc.projectDir");
      System.clearProperty("ebx.doc.output");
    }
    final String html = new String(Files.readAllBytes(output), StandardCharsets.UTF_8);
    // Both the section title and the emphasised word must reach the HTML file named by
    // ebx.doc.output.
    assertTrue(html.contains("What is new") && html.contains("odd"), html);
  }

  @Test
  void anUnknownElementIsReportedAndTheRestOfTheChapterIsRead() throws Exception
  {
    final Path file = write("_ebx-doc/src-docbook/common/notes/bad.xdb", String.format(CHAPTER, "<foo>odd</foo>"));
    final XdbChapter chapter = XdbDocumentBuilder.getNewChapter();
    chapter.setSourceFile(file.toFile());
    final XdbGenerationReport report = new XdbGenerationReport();
    // The parse records problems in the report instead of failing, and the chapter keeps whatever
    // could be read.
    XmlFactory.newXmlReader(new XdbContentHandler(report, chapter, XdbLanguageHandler.getLanguageHandler("common"))).parse(file.toFile());

    assertEquals(Arrays.asList("common/notes/bad.xdb, line 1: Unknown element 'foo': it is left out."),
      report.getErrors().stream().map(XdbErrorMessage::getMessage).collect(Collectors.toList()));
    // The section still has two children after foo is left out, so reading went on to the
    // paragraph Two.
    assertEquals(2, chapter.getSect1().getChildren().size());
  }

  @Test
  void aParagraphLeftOutOfATableKeepsTheNextParagraphInTheSection() throws Exception
  {
    // The para inside the table is left out. The para Two after the table must still be read into
    // sect1.
    final Path file = write("_ebx-doc/src-docbook/common/notes/table.xdb", "<chapter xmlns=\"http://docbook.org/ns/docbook\" xml:id=\"beta\">"
      + "<title>Beta</title><sect1 xml:id=\"news\"><title>What is new</title><table><para>Odd</para></table><para>Two</para></sect1></chapter>");
    final XdbChapter chapter = XdbDocumentBuilder.getNewChapter();
    chapter.setSourceFile(file.toFile());
    final XdbGenerationReport report = new XdbGenerationReport();
    XmlFactory.newXmlReader(new XdbContentHandler(report, chapter, XdbLanguageHandler.getLanguageHandler("common"))).parse(file.toFile());

    // A count of two, the same as for a chapter with no table trouble, shows that Two stayed in
    // the section after the table's paragraph was dropped.
    assertEquals(2, chapter.getSect1().getChildren().size());
  }

  @Test
  void theTextAfterAnImageWithAnIdIsNotInsideItsAnchor() throws Exception
  {
    // The imagedata has an xml:id, which the HTML output turns into an anchor, and plain text
    // follows it in the same paragraph.
    final Path file = write("_ebx-doc/src-docbook/common/notes/image.xdb", String.format(CHAPTER, "<imagedata fileref=\"a.png\" xml:id=\"pic\"/> after"));
    final XdbChapter chapter = XdbDocumentBuilder.getNewChapter();
    chapter.setSourceFile(file.toFile());
    XmlFactory.newXmlReader(new XdbContentHandler(new XdbGenerationReport(), chapter, XdbLanguageHandler.getLanguageHandler("common"))).parse(file.toFile());
    final XdbAntTask ant = new XdbAntTask();
    ant.init();
    // The visitor is given the chapter's folder, the common language handler and the advanced
    // mode.
    final XdbVisitorHTML visitor = new XdbVisitorHTML(ant, XdbLanguageHandler.getLanguageHandler("common"), XdbDocModeAdvanced.getInstance(),
      new HashMap<>(), file.toFile().getParentFile());
    // accept must walk the chapter before writeDocument, which writes what the visit produced.
    chapter.accept(visitor);
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    visitor.writeDocument(out);

    final String html = new String(out.toByteArray(), StandardCharsets.UTF_8);
    // (?s) lets .* span lines. \s* allows whitespace between the closing anchor and the text,
    // which must come after </a> rather than inside the link.
    assertTrue(html.matches("(?s).*</a>\\s*after word\\..*"), html);
  }

  /**
   * Creates the missing parent folders and writes the text as UTF-8 at a path relative to the
   * temporary folder, replacing any earlier file. It returns that path for parsing.
   */
  private Path write(final String aPath, final String aText) throws Exception
  {
    final Path file = this.work.resolve(aPath);
    Files.createDirectories(file.getParent());
    Files.write(file, aText.getBytes(StandardCharsets.UTF_8));
    return file;
  }
}
