/*
 * Writes a schema whose only content is an import from an unregistered module, then compiles it by
 * resolving its location in the shared repository. The compiler must report errors, and every
 * ERROR item must carry a message without a throwable.
 */
package com.daldador.base.schema.definition;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Compilation of a data model that imports a schema.
 */
class SchemaImportTest
{
  @Test
  void importFromAnUnregisteredModuleIsReportedAsAnError() throws Exception
  {
    final Repository repository = TestRepository.get();
    // A new temporary folder under target keeps each run's model file apart from earlier ones.
    final Path dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "schema-import");
    final File model = dir.resolve("importing.xsd").toFile();
    Files.write(model.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n"
        + "  <xs:import namespace=\"urn:test:missing\" schemaLocation=\"urn:ebx:module:noSuchModule:/WEB-INF/ebx/schema/missing.xsd\"/>\n"
        + "</xs:schema>\n").getBytes(StandardCharsets.UTF_8));

    // Resolving the name gives the Schema, whose compiler holds the report read below.
    final Schema schema = SchemaName.forSchemaLocation(null, model.getAbsolutePath()).resolve(repository);

    final SchemaCompiler compiler = schema.getSchemaCompiler();
    assertTrue(compiler.hasErrors());
    try (ValidationItemsIterator errors = compiler.getReport().getItemsOfSeverity(Severity.ERROR))
    {
      while (errors.hasNext())
      {
        // The failed import must be reported as a plain message, with no exception attached to it.
        assertNull(errors.nextItem().getMessage().getThrowable());
      }
    }
  }
}
