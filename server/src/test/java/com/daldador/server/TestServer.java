package com.daldador.server;

import com.daldador.adaptation.CfRepositoryBootThread;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * The program as the README starts it, once per test JVM: the web applications of
 * {@code src/main/webapps} and the test module {@code src/test/webapps/ebx-test} (whose start-up
 * handler creates the data described in {@code com.daldador.boot.TestRepository}) in the embedded
 * servlet container, on a free port, with a new repository (H2) under {@code target/test-server},
 * installed at first boot with the administrator {@code admin}/{@code admin}.
 */
public final class TestServer
{
  private static Server server;
  private static String baseUrl;

  private TestServer()
  {
  }

  /** Starts the server (first call) and waits for the end of the repository boot. */
  public static synchronized String baseUrl() throws Exception
  {
    if (server == null)
    {
      final Path work = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "test-server");
      final Path properties = work.resolve("ebx.properties");
      Files.write(properties, Arrays.asList(
        "ebx.site.name=test",
        "ebx.repository.directory=" + work.resolve("repository").toAbsolutePath().toString().replace('\\', '/'),
        "ebx.logs.directory=" + work.resolve("logs").toAbsolutePath().toString().replace('\\', '/'),
        "ebx.temp.directory=" + work.resolve("tmp").toAbsolutePath().toString().replace('\\', '/'),
        "ebx.persistence.factory=h2.standalone",
        "ebx.install.enabled=true",
        "ebx.install.admin.login=admin",
        "ebx.install.admin.password=admin",
        // The test module's start-up creates a background task before its workflow model.
        "ebx.backgroundTask.enable=true"), StandardCharsets.UTF_8);
      System.setProperty("ebx.properties", properties.toString());
      System.setProperty("ebx.server.modules", new File("../src/test/webapps/ebx-test").getCanonicalPath());
      server = Launcher.createServer(0, new File("../src/main/webapps").getCanonicalFile());
      server.start();
      final int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
      baseUrl = "http://localhost:" + port;
      CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    }
    return baseUrl;
  }

  /** Sends a request, authenticated as the administrator when {@code asAdmin}. */
  public static HttpResponse<String> send(final HttpRequest.Builder aRequest, final boolean asAdmin)
    throws IOException, InterruptedException
  {
    if (asAdmin)
    {
      aRequest.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
    }
    return HttpClient.newHttpClient().send(aRequest.build(), HttpResponse.BodyHandlers.ofString());
  }

  /** GET of a path of the server ({@code /ebx...}). */
  public static HttpResponse<String> get(final String aPath, final boolean asAdmin) throws Exception
  {
    return send(HttpRequest.newBuilder(URI.create(baseUrl() + aPath)), asAdmin);
  }
}
