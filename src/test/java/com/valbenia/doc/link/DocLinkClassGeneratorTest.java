/*
 * Runs the link class generator on the DocBook source in the test resources and reads the two Java
 * files it writes, one per audience. It checks which anchors became constants, then compiles both
 * files with the system Java compiler against the classes that hold LinkToDocumentation.
 */
package com.valbenia.doc.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valbenia.i18n.LinkToDocumentation;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.tools.ToolProvider;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documentation build task that writes the Java classes of the links into the documentation,
 * from the anchors of a small DocBook source (English and common chapters).
 */
class DocLinkClassGeneratorTest
{
  @TempDir
  Path work;

  @Test
  void theAnchorsOfTheSourceBecomeCompilableLinkConstantsPerAudience() throws Exception
  {
    // A single getParent makes the source directory src-docbook itself, whereas the anchor checker
    // is given the folder above it.
    final Path source = Paths.get(DocLinkClassGeneratorTest.class.getResource("_ebx-doc/src-docbook/lang").toURI()).getParent();
    final Project project = new Project();
    project.init();
    final DocLinkClassGenerator task = new DocLinkClassGenerator();
    task.setProject(project);
    task.setSrcDir(source.toString());
    task.setDestDir(this.work.toString());
    task.execute();

    final Path simple = this.work.resolve("com/valbenia/i18n/LinksToDocumentation.java");
    final Path advanced = this.work.resolve("com/valbenia/i18n/LinksToDocumentationAdvanced.java");
    final String simpleText = new String(Files.readAllBytes(simple), StandardCharsets.UTF_8);
    final String advancedText = new String(Files.readAllBytes(advanced), StandardCharsets.UTF_8);

    // The constant joins chapter and anchor in upper case. Its last argument is false here and
    // true for the advanced "tuning" anchor below.
    assertTrue(simpleText.contains("INTRO_OVERVIEW = new LinkToDocumentation(") && simpleText.contains("\"guide/intro.html\", \"overview\", false);"), simpleText);
    assertTrue(simpleText.contains("NOTICES_THIRDPARTY"), simpleText);
    // An anchor for the advanced audience is left out of the simple documentation.
    assertFalse(simpleText.contains("INTRO_TUNING"), simpleText);
    assertTrue(advancedText.contains("\"guide/intro.html\", \"tuning\", true);"), advancedText);
    // Release notes are no link target.
    assertFalse(advancedText.contains("fixes"), advancedText);

    // The classpath is where LinkToDocumentation was loaded from, which the generated files
    // compile against.
    final String classpath = Paths.get(LinkToDocumentation.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    // -proc:none turns off annotation processing. The null streams default to the console, and 0
    // means both files compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-cp", classpath, "-d",
      this.work.resolve("classes").toString(), simple.toString(), advanced.toString()));
  }
}
