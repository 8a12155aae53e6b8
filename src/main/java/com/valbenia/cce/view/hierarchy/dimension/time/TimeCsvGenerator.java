/*
 * Writes a sample CSV of 1000 dated rows to a "csv" folder under the JVM temp directory. main
 * first creates the folder, then streams a header and one row per day through a single writer,
 * moving a Calendar forward one day per row. An IOException at either stage is printed and not
 * rethrown.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public final class TimeCsvGenerator {
  private static final String csvDirectory = System.getProperty("java.io.tmpdir") + "/csv/";

  public static void main(String[] args) {
    try {
      Files.createDirectories(Paths.get(csvDirectory));
    } catch (IOException e) {
      e.printStackTrace();
    }

    System.out.println("================" + csvDirectory);

    String fileName = "td";
    String suffix = ".csv";
    Path accountFile = Paths.get(csvDirectory + fileName + suffix);
    String header = "oid,fks,d";
    try (BufferedWriter writer = Files.newBufferedWriter(accountFile)) {
      writer.write(header);
      writer.newLine();
      String prefix = "t";
      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, so 0 is January; the month is read back with +1 below for
      // LocalDate.
      calendar.set(2020, 0, 1);
      DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
      for (int i = 0; i < 1000; i++) {
        String rowId = prefix + i;
        LocalDate date =
            LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // Rows alternate between the two keys: i=0 gives "t0,s1,2020-01-01" and i=31 gives
        // "t31,s2,2020-02-01".
        String fks = i % 2 == 0 ? "s1" : "s2";
        writer.write(rowId + "," + fks + "," + dateTimeFormatter.format(date));
        writer.newLine();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
