/*
 * Runs the editor mode generator in a child JVM with the script grammar and a test template. It
 * then checks the JavaScript mode file written below the grandparent of the child's working
 * directory. The child's console output is captured to a file and reported when the exit code is
 * not zero.
 */
package com.daldador.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator of an editor mode from the categories of a grammar, run as a program of its own.
 * The mode template of the product is not in the tree: a small one of the same form stands in
 * for it.
 */
class AceModeGeneratorTest
{
  /**
   * JUnit creates a fresh directory for each test and deletes it afterwards, so no mode file
   * carries over between runs.
   */
  @TempDir
  Path work;

  @Test
  void mainRendersTheReservedWordsOfTheScriptGrammarIntoTheModeFile() throws Exception
  {
    // The generator writes the mode below the grandparent of its working directory.
    final Path workingDirectory = Files.createDirectories(this.work.resolve("a/b"));
    // The working directory is work/a/b, so its grandparent is work, and the generator's fixed
    // relative path lands under this tree.
    final Path modes = Files.createDirectories(
      this.work.resolve("_ebx-tools/ebx-manager/src/main/webapp/www/common/jscripts/grammar"));
    // The grammar path is relative to the test JVM's current directory, so the test must run from
    // a directory whose parent holds src/main/antlr4.
    final String grammar = new File("../src/main/antlr4/com/valbenia/dsl/script/antlr4/EBXScript.g4").getAbsolutePath();
    // Only the folder of the template resource is passed, and the template's file name is passed
    // separately.
    final String templates = Paths.get(AceModeGeneratorTest.class.getResource("mode-test.js.mustache").toURI())
      .getParent().toString();

    final Path output = this.work.resolve("output.txt");
    // The child uses the same java executable and class path as the test. Its arguments are the
    // mode name, the output path, the grammar, the template folder and file, and the language name
    // "Script".
    final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-cp", System.getProperty("java.class.path"), AceModeGenerator.class.getName(), "ace/mode/script",
      "grammar/mode-script.js", grammar, templates, "mode-test.js.mustache", "Script")
        .directory(workingDirectory.toFile()).redirectErrorStream(true).redirectOutput(output.toFile()).start();
    // The message supplier reads the captured output only if the exit code is not zero.
    assertEquals(0, process.waitFor(), () -> read(output));

    final String mode = read(modes.resolve("mode-script.js"));
    assertTrue(mode.startsWith("define(\"ace/mode/script\""), mode);
    assertTrue(mode.contains("var ScriptRules"), mode);
    assertTrue(mode.contains("\"keyword.reserved\": ["), mode);
    assertTrue(mode.contains("\"while\""), mode);
    // The last word of a category takes no separator after it.
    assertFalse(mode.contains(", ]"), mode);
  }

  /**
   * Returns the exception text instead of throwing, so a failed read still yields a usable
   * assertion message.
   */
  private static String read(Path aFile)
  {
    try
    {
      return new String(Files.readAllBytes(aFile), StandardCharsets.UTF_8);
    }
    catch (final IOException ex)
    {
      return ex.toString();
    }
  }
}
