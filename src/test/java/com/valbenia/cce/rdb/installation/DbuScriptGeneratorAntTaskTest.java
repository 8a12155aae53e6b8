/*
 * Runs the Ant task that writes the DDL scripts into a temporary folder. It then replays the H2
 * scripts on an in-memory H2 database and counts the repository tables they create. A second test
 * checks that a target naming a file fails the build. statementsOf splits each script into
 * executable statements, following the line layout the scripts use.
 */
package com.valbenia.cce.rdb.installation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Ant task that writes the DDL upgrade scripts of each supported database.
 */
class DbuScriptGeneratorAntTaskTest
{
  @TempDir
  Path work;

  @Test
  void theH2ScriptsCreateTheRepositoryTablesOnANewDatabase() throws Exception
  {
    final DbuScriptGeneratorAntTask task = new DbuScriptGeneratorAntTask();
    task.setTarget_dir(this.work.toString());
    task.execute();

    final List<Path> scripts;
    try (Stream<Path> files = Files.list(this.work.resolve("H2")))
    {
      // Sorting by file name runs the scripts in the order their names give, so the ddl01_ script
      // comes first.
      scripts = files.sorted().collect(Collectors.toList());
    }
    // The list of scripts is the failure message, which shows what was generated.
    assertTrue(scripts.get(0).getFileName().toString().startsWith("ddl01_"), scripts.toString());

    // NON_KEYWORDS lets the scripts use KEY and VALUE as identifiers. The in-memory database lives
    // only while this connection is open.
    try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:dbu;NON_KEYWORDS=KEY,VALUE");
        Statement statement = connection.createStatement())
    {
      for (final Path script : scripts)
      {
        // The migration of a version 5 repository reads the tables of that version, which a new
        // database has not.
        if (script.getFileName().toString().contains(".migration_"))
        {
          continue;
        }
        for (final String sql : statementsOf(script))
        {
          statement.execute(sql);
        }
      }
      try (ResultSet tables = statement.executeQuery(
        "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME IN "
          + "('EBX_REL', 'EBX_DDS', 'EBX_G_DSP', 'EBX_G_TRV', 'EBX_XS', 'EBX_HV_TX', 'EBX_RRO')"))
      {
        tables.next();
        // All seven tables must exist once every script except the migration ones has run.
        assertEquals(7, tables.getInt(1));
      }
    }
  }

  @Test
  void aTargetThatIsAFileFailsTheBuild() throws Exception
  {
    // Creates a regular file at the target path, where the task expects a directory.
    final File file = Files.createFile(this.work.resolve("not-a-directory")).toFile();
    final DbuScriptGeneratorAntTask task = new DbuScriptGeneratorAntTask();
    task.setTarget_dir(file.getPath());
    assertThrows(BuildException.class, task::execute);
  }

  /**
   * One statement a line, continued on the indented lines below it. A line naming a step the
   * program runs in Java (".specific") is no SQL.
   */
  private static List<String> statementsOf(Path aScript) throws Exception
  {
    final List<String> statements = new ArrayList<>();
    StringBuilder current = null;
    for (final String line : Files.readAllLines(aScript, StandardCharsets.UTF_8))
    {
      // An empty or indented line continues the statement above it. It is dropped when there is
      // none yet or when the line above was a .specific one.
      if (line.isEmpty() || Character.isWhitespace(line.charAt(0)))
      {
        if (current != null)
        {
          current.append('\n').append(line);
        }
        continue;
      }
      // An unindented line starts a new statement, so the one being gathered is complete.
      if (current != null)
      {
        statements.add(current.toString());
      }
      // A .specific line sets current to null. Its own continuation lines are then skipped as
      // well.
      current = line.endsWith(".specific") ? null : new StringBuilder(line);
    }
    // The last statement has no following unindented line to close it.
    if (current != null)
    {
      statements.add(current.toString());
    }
    // Trims each statement and removes a trailing semicolon before it is executed. For example,
    // "CREATE TABLE T (" followed by "  A INT);" becomes "CREATE TABLE T (\n  A INT)".
    return statements.stream()
      .map(String::trim)
      .map(s -> s.endsWith(";") ? s.substring(0, s.length() - 1) : s)
      .collect(Collectors.toList());
  }
}
