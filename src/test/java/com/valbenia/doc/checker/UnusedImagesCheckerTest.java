/*
 * Builds a folder holding one page that names one of two images. It runs the checker with false
 * and checks that the report names only the other image, which stays on disk.
 */
package com.valbenia.doc.checker;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documentation tool that lists the images that no page names.
 */
class UnusedImagesCheckerTest
{
  @TempDir
  Path work;

  @Test
  void anImageThatNoPageNamesIsReportedUnused() throws Exception
  {
    Files.createDirectories(this.work.resolve("images"));
    Files.write(this.work.resolve("page.html"), "<img src=\"images/used.png\"/>".getBytes(StandardCharsets.UTF_8));
    // Each image is one byte long, because only the file names matter.
    Files.write(this.work.resolve("images/used.png"), new byte[1]);
    Files.write(this.work.resolve("images/unused.png"), new byte[1]);

    final String report = new UnusedImagesChecker(this.work.toFile()).check(false);
    // The report gives the count of unused images and a line for each one.
    assertTrue(report.contains("1 images unused") && report.contains("/images/unused.png unused."), report);
    assertTrue(Files.exists(this.work.resolve("images/unused.png")));
  }
}
