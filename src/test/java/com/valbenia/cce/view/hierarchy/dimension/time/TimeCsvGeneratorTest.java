/*
 * Runs the generator's main in a separate JVM whose temporary folder is the test folder. It then
 * reads the CSV written under csv/td.csv and checks the header, the first row, the leap day and
 * the last row.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program that writes the CSV of a time dimension into the temporary folder.
 */
class TimeCsvGeneratorTest
{
  @TempDir
  Path work;

  @Test
  void mainWritesAThousandDaysFromNewYear2020() throws Exception
  {
    final Path output = this.work.resolve("output.txt");
    // A separate process confines the changed java.io.tmpdir to the generator. Standard output and
    // error both go to output.txt.
    final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-Djava.io.tmpdir=" + this.work, "-cp", System.getProperty("java.class.path"), TimeCsvGenerator.class.getName())
        .redirectErrorStream(true).redirectOutput(output.toFile()).start();
    // On a non-zero exit code, the process output becomes the failure message.
    assertEquals(0, process.waitFor(), () -> read(output));

    final List<String> rows = Files.readAllLines(this.work.resolve("csv/td.csv"), StandardCharsets.UTF_8);
    // One header row plus 1000 day rows, day indexes 0 to 999.
    assertEquals(1001, rows.size());
    assertEquals("oid,fks,d", rows.get(0));
    assertEquals("t0,s1,2020-01-01", rows.get(1));
    // 2020 is a leap year.
    assertEquals("t59,s2,2020-02-29", rows.get(60));
    // Index 999 counted from 2020-01-01: 366 days of 2020 and 365 days of 2021 reach 2022-01-01 at
    // index 731. The remaining 268 days lead to 2022-09-26.
    assertEquals("t999,s2,2022-09-26", rows.get(1000));
  }

  /**
   * Returns the exception text instead of throwing, because it only builds a failure message.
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
