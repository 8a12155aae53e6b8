/*
 * Before each test, copies a small DocBook source from the test resources into the temporary
 * folder. The anchor checker must pass on the copy as it is and throw a BuildException once a
 * French anchor is renamed.
 */
package com.valbenia.doc.link;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documentation build task that checks that every language of the DocBook source has the
 * same anchors.
 */
class DocAnchorCheckerTest
{
  @TempDir
  Path work;

  @BeforeEach
  void copySource() throws Exception
  {
    // The task reads the source at a fixed place under its root: it is copied so that a test may
    // change it.
    final Path source = Paths.get(DocAnchorCheckerTest.class.getResource("_ebx-doc/src-docbook/lang").toURI())
      .getParent().getParent();
    try (Stream<Path> files = Files.walk(source))
    {
      // Files.walk lists each directory before its contents, so every directory exists before its
      // files are copied.
      for (final Path file : (Iterable<Path>) files::iterator)
      {
        // toString lets the relative path resolve against the work folder even when the resources
        // sit in another file system.
        final Path copy = this.work.resolve("_ebx-doc").resolve(source.relativize(file).toString());
        if (Files.isDirectory(file))
        {
          Files.createDirectories(copy);
        }
        else
        {
          Files.copy(file, copy);
        }
      }
    }
  }

  @Test
  void languagesWithTheSameAnchorsPass()
  {
    assertDoesNotThrow(newTask()::execute);
  }

  @Test
  void anAnchorMissingFromOneLanguageFailsTheBuild() throws Exception
  {
    final Path french = this.work.resolve("_ebx-doc/src-docbook/fr/guide/intro.xdb");
    final String text = new String(Files.readAllBytes(french), StandardCharsets.UTF_8);
    // After the rename, the French chapter lacks the "overview" anchor that the other languages
    // have.
    Files.write(french, text.replace("xml:id=\"overview\"", "xml:id=\"presentation\"").getBytes(StandardCharsets.UTF_8));
    assertThrows(BuildException.class, newTask()::execute);
  }

  private DocAnchorChecker newTask()
  {
    // Each task is attached to a freshly initialised Ant project and pointed at the copied source
    // root.
    final Project project = new Project();
    project.init();
    final DocAnchorChecker task = new DocAnchorChecker();
    task.setProject(project);
    task.setSourceRootPath(this.work.toString());
    return task;
  }
}
