/*
 * Generates the HTML documentation of the ebx-manager module's data model into a temporary file.
 * It then finds the row that holds the type label and checks that the value cell after it has
 * content.
 */
package com.daldador.base.schema.definition;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.boot.TestRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The HTML documentation of the default data model of a module (the manager's dataModel.xsd).
 */
class SchemaVisitorHtmlDocTest
{
  @Test
  void typeNameIsWrittenInsideItsCell() throws Exception
  {
    TestRepository.get();
    final Module module = ModuleName.forString("ebx-manager").resolve();
    final File file = Files.createTempFile(Files.createDirectories(Paths.get("target")), "doc", ".html").toFile();

    SchemaVisitorHtmlDoc.generate(file, module, null, false);

    final String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    // The expected markup is built with the platform line separator, since the generated lines are
    // matched with it.
    final String nl = System.lineSeparator();
    final String typeCell = SchemaVisitorHtmlDoc.TypeLabel + nl + "</td>" + nl + "<td class=\"onBodyBlockFont\" valign=top width=\"100%\">" + nl;
    final int row = html.indexOf(typeCell);
    assertTrue(row >= 0);
    // If "</td>" came right after the opening value cell, the cell would be empty.
    assertFalse(html.startsWith("</td>", row + typeCell.length()));
  }
}
