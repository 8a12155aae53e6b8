/*
 * Starts the program for the tests, once per JVM, in three ways. baseUrl starts Launcher's server
 * in this JVM, with a generated configuration and the test module, and waits for the repository
 * boot. wizardBaseUrl and startProgram start the program in a separate java process on a free port
 * and poll its main servlet until it answers. Both first-start methods are synchronized and keep
 * what they start in static fields, so later calls reuse it. send and get add Basic admin
 * credentials on request.
 */
package com.daldador.server;

import com.daldador.adaptation.CfRepositoryBootThread;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The program as the README starts it, once per test JVM: the web applications of
 * {@code src/main/webapps} and the test module {@code src/test/webapps/ebx-test} (whose start-up
 * handler creates the data described in {@code com.daldador.boot.TestRepository}) in the embedded
 * servlet container, on a free port, with a new repository (H2) under {@code target/test-server},
 * installed at first boot with the administrator {@code admin}/{@code admin}; and, in a process of
 * its own, the program started without the installation properties; and, for the tests that need
 * other settings (D3 nodes), the program started in processes of their own.
 */
public final class TestServer
{
  /**
   * Set once by baseUrl; addServlet reaches the running handler collection through it.
   */
  private static Server server;
  private static String baseUrl;
  /**
   * Keeps the wizard's work folder so wizardKernelLog can find its logs.
   */
  private static Path wizardWork;
  private static String wizardBaseUrl;

  private TestServer()
  {
  }

  /** Starts the server (first call) and waits for the end of the repository boot. */
  public static synchronized String baseUrl() throws Exception
  {
    // Only the first call builds the server; if the start fails, server keeps a value while
    // baseUrl stays null.
    if (server == null)
    {
      // SOAP over JMS on: the embedded broker (ebx) and ebx.jms.activate below.
      System.setProperty("ebx.server.jms", "tcp://localhost:0");
      // A new folder under target on every run, so each run installs a fresh repository.
      final Path work = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "test-server");
      final Path properties = work.resolve("ebx.properties");
      Files.write(properties, Arrays.asList(
        "ebx.site.name=test",
        "ebx.repository.directory=" + work.resolve("repository").toAbsolutePath().toString(),
        "ebx.logs.directory=" + work.resolve("logs").toAbsolutePath().toString(),
        "ebx.temp.directory=" + work.resolve("tmp").toAbsolutePath().toString(),
        "ebx.persistence.factory=h2.standalone",
        "ebx.install.enabled=true",
        "ebx.install.admin.login=admin",
        "ebx.install.admin.password=admin",
        "ebx.jms.activate=true"), StandardCharsets.UTF_8);
      // Must be set before createServer, because the product reads this file as it starts.
      System.setProperty("ebx.properties", properties.toString());
      // The relative path is resolved against the working directory; the module is served at
      // /ebx-test after the product's contexts.
      System.setProperty("ebx.server.modules", new File("../src/test/webapps/ebx-test").getCanonicalPath());
      server = Launcher.createServer(0, new File("../src/main/webapps").getCanonicalFile());
      server.start();
      // Reads back the port the operating system picked for port 0.
      final int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
      baseUrl = "http://localhost:" + port;
      // Makes every caller wait until the repository has booted, not just until the contexts are
      // up.
      CfRepositoryBootThread.blockCurrentThreadUntilBootEnd();
    }
    return baseUrl;
  }

  /** Serves the servlet of a test under a context path of its own, beside the web applications. */
  public static String addServlet(final String aContextPath, final HttpServlet aServlet) throws Exception
  {
    baseUrl();
    final ServletContextHandler context = new ServletContextHandler();
    context.setContextPath(aContextPath);
    context.addServlet(new ServletHolder(aServlet), "/*");
    ((ContextHandlerCollection) server.getHandler()).addHandler(context);
    // The server is already running, so the new context has to be started explicitly.
    context.start();
    return baseUrl + aContextPath;
  }

  /**
   * Starts (first call) the program without the installation properties, on a new repository
   * folder, in a process of its own, and waits for its main servlet; the process ends with the
   * test JVM.
   */
  public static synchronized String wizardBaseUrl() throws Exception
  {
    if (wizardBaseUrl == null)
    {
      wizardWork = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "wizard-server").toAbsolutePath();
      final int port = freePort();
      // If the process has died, the URL stays null and the next call tries again in a new folder.
      if (startProgram(wizardWork, port, Arrays.asList("ebx.site.name=wizard")).isAlive())
      {
        wizardBaseUrl = "http://localhost:" + port;
      }
    }
    return wizardBaseUrl;
  }

  /** A port that no server listens on. */
  public static int freePort() throws IOException
  {
    try (ServerSocket socket = new ServerSocket(0))
    {
      // The socket closes on return, so the port is only free at the moment it was checked.
      return socket.getLocalPort();
    }
  }

  /**
   * Starts the program in a process of its own on aPort, with the given properties and the
   * repository, logs and temporary files under aWork (its output in {@code server.log} there), and
   * waits for its main servlet; the process ends with the test JVM. Options such as
   * {@code -Debx.server.modules=...} go before the class path.
   */
  public static Process startProgram(final Path aWork, final int aPort, final List<String> someProperties, final String... someOptions)
    throws Exception
  {
    final Path properties = aWork.resolve("ebx.properties");
    final List<String> lines = new ArrayList<>(someProperties);
    // The work-folder paths come after the caller's properties.
    lines.addAll(Arrays.asList(
      "ebx.repository.directory=" + aWork.resolve("repository"),
      "ebx.logs.directory=" + aWork.resolve("logs"),
      "ebx.temp.directory=" + aWork.resolve("tmp")));
    Files.write(properties, lines, StandardCharsets.UTF_8);
    final List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
      "-Debx.properties=" + properties, "-Debx.server.port=" + aPort,
      "-Debx.server.webapps=" + new File("../src/main/webapps").getCanonicalPath()));
    // Options go before -cp so the JVM reads them as system properties, not as program arguments.
    command.addAll(Arrays.asList(someOptions));
    command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), Launcher.class.getName()));
    final Process process = new ProcessBuilder(command)
      .redirectErrorStream(true).redirectOutput(aWork.resolve("server.log").toFile()).start();
    // Ties the child process to this JVM, which also kills it when a test fails.
    Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    final String url = "http://localhost:" + aPort;
    // Polls every 500 ms, up to 240 times, which is two minutes; the loop also stops as soon as
    // the process exits.
    for (int i = 0; i < 240 && process.isAlive(); i++)
    {
      try
      {
        // Any HTTP response, whatever its status, ends the wait; only a failed connection counts
        // as not started yet.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "/ebx?daldadorID=p")).build(), HttpResponse.BodyHandlers.discarding());
        break;
      }
      catch (IOException notYetStarted)
      {
        Thread.sleep(500);
      }
    }
    return process;
  }

  /** The kernel log of the program started by {@link #wizardBaseUrl()}. */
  public static String wizardKernelLog() throws IOException
  {
    // Valid only after wizardBaseUrl has set wizardWork.
    return new String(Files.readAllBytes(wizardWork.resolve("logs/kernel.log")), StandardCharsets.UTF_8);
  }

  /** Sends a request, authenticated as the administrator when {@code asAdmin}. */
  public static HttpResponse<String> send(final HttpRequest.Builder aRequest, final boolean asAdmin)
    throws IOException, InterruptedException
  {
    if (asAdmin)
    {
      // Basic authentication with admin:admin encoded in Base64, matching the administrator that
      // the configuration installs.
      aRequest.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
    }
    return HttpClient.newHttpClient().send(aRequest.build(), HttpResponse.BodyHandlers.ofString());
  }

  /** GET of a path of the server ({@code /ebx...}). */
  public static HttpResponse<String> get(final String aPath, final boolean asAdmin) throws Exception
  {
    // Calling baseUrl starts the shared server on first use.
    return send(HttpRequest.newBuilder(URI.create(baseUrl() + aPath)), asAdmin);
  }
}
