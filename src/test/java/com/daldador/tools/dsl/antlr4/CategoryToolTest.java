/*
 * Runs CategoryTool as its own Java process on the record permissions grammar, asking for class
 * RecordPermissionsWords in package gen in the temporary directory. It then compiles the written
 * source with the system compiler and loads it through a new class loader. Finally it reads the
 * static KEYWORD_RESERVED set by reflection to check which words it holds.
 */
package com.daldador.tools.dsl.antlr4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generator of the word categories of a grammar, run as the build runs it: a program of its
 * own.
 */
class CategoryToolTest
{
  @TempDir
  Path work;

  @Test
  void mainWritesACompilableClassOfTheCategoriesOfTheRecordPermissionsGrammar() throws Exception
  {
    // The relative path is resolved against the working directory of the test run.
    final File grammar = new File("../src/main/antlr4/com/valbenia/dsl/permissions/record/antlr4/RecordPermissions.g4");
    // Standard error is merged into output.txt, so the tool's whole output is kept for the failure
    // message.
    final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-cp", System.getProperty("java.class.path"), CategoryTool.class.getName(), grammar.getPath(), "gen",
      "RecordPermissionsWords", this.work.toString()).redirectErrorStream(true)
      .redirectOutput(this.work.resolve("output.txt").toFile()).start();
    // The message supplier reads output.txt only when the exit code is not 0.
    assertEquals(0, process.waitFor(), () -> read(this.work.resolve("output.txt")));

    final Path source = this.work.resolve("RecordPermissionsWords.java");
    final Path classes = this.work.resolve("classes");
    // -proc:none turns off annotation processing, so only the written source is compiled; 0 means
    // it compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", classes.toString(),
      source.toString()));
    try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() }))
    {
      @SuppressWarnings("unchecked")
      final Set<String> reserved = (Set<String>) loader.loadClass("gen.RecordPermissionsWords")
        .getField("KEYWORD_RESERVED").get(null);
      // The words of the rules written under the category comment, and those only.
      assertTrue(reserved.containsAll(Set.of("and", "or", "not", "if", "then", "else", "begin", "end",
        "return", "true", "false")), reserved.toString());
      // containsAll alone would also pass a set holding every word; this check keeps the set
      // narrow.
      assertFalse(reserved.contains("read_only"), reserved.toString());
    }
  }

  /**
   * Returns the exception text instead of throwing, so a failed read still gives a message.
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
