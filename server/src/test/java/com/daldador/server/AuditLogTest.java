/*
 * Reads a row count through the REST data services as the administrator. Then it checks that the
 * audit log holds a REST_SERVICE entry for that exact path, with the caller and the COUNT
 * operation.
 */
package com.daldador.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

/**
 * The audit log: a read through the REST data services is written to the audit log file
 * ({@code logs/audit.log}) with the caller, the operation and the path.
 */
class AuditLogTest
{
  @Test
  void restReadIsAudited() throws Exception
  {
    final String path = "/data/v1/Bebx-directory/ebx-directory/directory/roles:count";
    final HttpResponse<String> count = TestServer.get("/ebx-dataservices/rest" + path, true);
    assertEquals(200, count.statusCode(), count.body());

    // The file is located from the configuration file's folder; TestServer puts the logs directory
    // in the same folder, so the two match.
    final Path auditLog = Paths.get(System.getProperty("ebx.properties")).resolveSibling("logs").resolve("audit.log");
    final List<String> lines = Files.readAllLines(auditLog, StandardCharsets.UTF_8);
    // Only the entry for this path is checked, since other tests on the shared server also write
    // REST entries.
    final Optional<String> entry = lines.stream()
      .filter(line -> line.contains("event=\"REST_SERVICE\"") && line.contains("path=\"" + path + "\""))
      .findFirst();
    assertTrue(entry.isPresent(), lines.toString());
    assertTrue(entry.get().contains("user-login=\"admin\""), entry.get());
    assertTrue(entry.get().contains("operation=\"COUNT\""), entry.get());
  }
}
