package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.test.servlet.ServletContextForUnitTest;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * returns the resources accessed from the servlet context.
 *
 */
public abstract class ServletResourcesRepository 
extends ResourcesRepository {

  /** The servlet context. */
  private final ServletContext servletContext;

  private final String webAppLabel;

  /*********************************************************************
   **
   **            Factory + platform 2.2 vs 2.3 differentiation
   **
   ********************************************************************/

  /** Whether the servlet API of the context is version 2.2. */
  public static boolean isServlet2_2(
      final ServletContext aServletContext) {
    // The version of the servlet API :
    // we assume that if getMajorVersion() returns 2 and getMinorVersion() returns 2,
    // then the servlet API is version 2.2.
    // In all other cases, the servlet API is version 2.3.
    return (aServletContext.getMinorVersion() == 2) && (aServletContext.getMajorVersion() == 2);
  }

  /** Factory using the servlet context and the servlet name of the configuration.
   */
  public static ResourcesRepository createResourcesRepository(ServletConfig aServletConfig)
  {
    return createResourcesRepository(aServletConfig.getServletContext(),
        aServletConfig.getServletName());
  }

  /** Factory. 
   * <p>A unit test servlet context gives a file system repository on its module directory;
   * otherwise a 2.2 or 2.3 servlet repository is built.</p>
   */
  public static ResourcesRepository createResourcesRepository(ServletContext aServletContext,
      String webAppLabel)
  {
    // Checked before the version test, so a unit test context always gets a file system
    // repository.
    if (aServletContext instanceof ServletContextForUnitTest) {
      File moduleDirectory = 
          ((ServletContextForUnitTest)aServletContext)
          .getServletConfig().getModuleDirectory();   
      return new FileSystemResourcesRepository(moduleDirectory);
    }
    
    // Any version except exactly 2.2 falls through to the 2.3 repository.
    if (ServletResourcesRepository.isServlet2_2(aServletContext)) {
      return new Servlet2_2ResourcesRepository(aServletContext, webAppLabel);
    }
    return new Servlet2_3ResourcesRepository(aServletContext, webAppLabel);
  }

  /*********************************************************************
   **
   **                     Constructor
   **
   ********************************************************************/

  /** 
   * Constructor. 
   * @param aServletContext
   * @param webAppName the name of the servlet instance.
   */
  protected ServletResourcesRepository(ServletContext aServletContext,
      String webAppName) {
    super();
    this.servletContext = aServletContext;
    this.webAppLabel = webAppName;
  }

  /*********************************************************************
   **
   **                     File access
   **
   ********************************************************************/

  /**
   * see parent method comment.
   */
  @Override
  final public File getResourceExistingFile(String pathInModule)
  {
    // Test of the resource directory
    String realPath = getServletContext().getRealPath(pathInModule);
    // getRealPath gives null when the content is not available as a file, for example inside an
    // unexpanded archive.
    if(realPath == null)
      return null;

    File result = new File(realPath);

    // Unlike getResourceFile, a missing file gives null here.
    if(result.exists())
    {
      return result;
    }
    return null;
  }

  /**
   * see parent method comment.
   * @return null if the real path is not available.
   */

  @Override
  final public File getResourceFile(String pathInModule)
  {
    // Test of the resource directory
    String realPath = getServletContext().getRealPath(pathInModule);
    if(realPath == null)
      return null;

    // Returned without an existence check; the file may not exist.
    return new File(realPath);
  }

  @Override
  final public InputStream getResourceInputStreamOrNull(String pathInModule) {
    // Null when the context has no resource at this path.
    return getServletContext().getResourceAsStream(pathInModule);
  }

  @Override
  final public URL getResourcePrivateURLOrNull(String pathInModule)
  {
    try {
      return servletContext.getResource(pathInModule);
    } catch (MalformedURLException ex) {
      // A malformed path becomes an unchecked exception instead of null.
      throw new EbxRuntimeException("MalformedURLException when getting resource [" + pathInModule
          + "]: ",
          ex);
    }
  }

  public final ServletContext getServletContext() {
    return servletContext;
  }

  @Override
  final public boolean isResourceExisting(String aPath)
  {
    // Existence is checked through the URL, so it works even when getRealPath gives null.
    return getResourcePrivateURLOrNull(aPath) != null;
  }

  /** Does this repository represent a servlet context ? 
   * The semantic of the servlet specification is not clear (servlet 2.3) 
   * about the behavior of the getRealPath() method (used for resources files).
   * The response should be either a URL or a file, but not supposedly both. 
   * So we access both in a different fashion in case get resource can be called
   * on both method but with different semantics.. (failure/success ...).
   */
  @Override
  final public boolean isServletContext()
  {
    // Tells callers that files and URLs are accessed differently here.
    return true;
  }

  @Override
  public final String toDisplayString() {
    // Used only for display through toString().
    return "web application holding servlet '" + this.webAppLabel + "'";
  }

}
