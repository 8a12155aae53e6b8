/*
 * Builds and runs the embedded Jetty server that serves each web application folder as a context
 * at /<folder name>. main reads the port and the folder from system properties, then calls
 * createServer, starts the server and blocks in join. createServer adds the JMS broker bean first,
 * then one WebAppContext per folder: the fixed WEB_APPS names come first, in their order, followed
 * by the module folders listed in ebx.server.modules. Tests call createServer directly with port
 * 0.
 */
package com.daldador.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web applications in an embedded Jetty 9.4 servlet container.
 * <p>
 * Each folder of the web applications folder is served as one context: the main context
 * {@code /ebx} and the module web applications. The contexts load their classes parent-first and
 * have no {@code WEB-INF/lib}, so every product class comes from the application class loader,
 * shared by all contexts (the static singletons and the cross-context forwards rely on it).
 * <p>
 * System properties: {@code ebx.properties} (the main configuration file, read by the product),
 * {@code ebx.server.port} (default 8080), {@code ebx.server.webapps} (default
 * {@code src/main/webapps}) and {@code ebx.server.modules} (the user's module web application
 * folders, comma-separated, each served at {@code /<folder name>} after the product's, its classes
 * on the class path).
 */
public final class Launcher
{
  /** The contexts, in start order: the main context first, then the root module. */
  static final String[] WEB_APPS = { "ebx", "ebx-root-1.0", "ebx-manager", "ebx-dma", "ebx-ui", "ebx-dataservices" };

  private Launcher()
  {
  }

  public static void main(final String[] args) throws Exception
  {
    // Jetty logs to the console (without this it picks the SLF4J API found on the class path,
    // which has no binding here).
    if (System.getProperty("org.eclipse.jetty.util.log.class") == null)
    {
      // The property is only set when absent, so a logger chosen on the command line still wins.
      System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
    }
    // Integer.getInteger also falls back to 8080 when the value is not a number.
    final int port = Integer.getInteger("ebx.server.port", 8080).intValue();
    // A relative folder is resolved against the working directory.
    final File webAppsFolder = new File(System.getProperty("ebx.server.webapps", "src/main/webapps")).getAbsoluteFile();

    final Server server = createServer(port, webAppsFolder);
    server.start();
    // Blocks the main thread until the server stops.
    server.join();
  }

  /**
   * Creates the server with one context per web application folder, and the JMS resources when
   * {@code ebx.server.jms} asks for them ({@link JMSResources}).
   */
  static Server createServer(final int aPort, final File aWebAppsFolder) throws Exception
  {
    // Port 0 lets the operating system choose a free port, which TestServer reads back from the
    // connector.
    final Server server = new Server(aPort);
    // Called before any handler is set, so the broker bean comes ahead of the contexts in start
    // order and the JNDI objects exist before the web applications look them up.
    JMSResources.addIfAsked(server);
    final ContextHandlerCollection contexts = new ContextHandlerCollection();
    final List<File> folders = new ArrayList<>();
    for (final String name : WEB_APPS)
    {
      folders.add(new File(aWebAppsFolder, name));
    }
    // An unset property splits into one empty entry, which the check below skips; for example " a,
    // ,b" adds only a and b.
    for (final String module : System.getProperty("ebx.server.modules", "").split(","))
    {
      if (!module.trim().isEmpty())
      {
        folders.add(new File(module.trim()).getAbsoluteFile());
      }
    }
    for (final File folder : folders)
    {
      // The context path is the last path element, so /work/ebx-test is served at /ebx-test.
      final String name = folder.getName();
      // Every folder is checked before the server starts, so a single missing web.xml stops the
      // whole launch.
      if (!new File(folder, "WEB-INF/web.xml").isFile())
      {
        throw new IllegalStateException("Web application folder not found: " + folder);
      }
      final WebAppContext context = new WebAppContext();
      context.setContextPath("/" + name);
      context.setResourceBase(folder.getPath());
      context.setDisplayName(name);
      // Classes are looked up on the application class path first, which keeps one shared copy of
      // each product class.
      context.setParentLoaderPriority(true);
      // The code builds URLs such as /ebx?...: the main context answers them without a redirect.
      context.setAllowNullPathInfo(true);
      // A context whose start-up fails is left unavailable instead of failing the whole server
      // start.
      context.setThrowUnavailableOnStartupException(false);
      contexts.addHandler(context);
    }
    server.setHandler(contexts);
    // Ctrl-C destroys the servlets, which shuts the repository down.
    server.setStopAtShutdown(true);
    return server;
  }
}
