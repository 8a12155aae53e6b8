package com.daldador.base.repository;

import java.util.Set;

import javax.servlet.ServletContext;

/**
 * ServletContext adapted to the 2.3 version (not used if using the 2.2 version instead).
 */

final public class Servlet2_3ResourcesRepository extends ServletResourcesRepository {

  protected Servlet2_3ResourcesRepository(ServletContext aServletContext, String aWebAppLabel) {
    super(aServletContext, aWebAppLabel);
  }

  @Override
  public Set<String> getResourcePaths(String aDirectoryPath) {
    // The servlet API marks directory entries with a trailing '/', which
    // collectResourcesRecursively relies on.
    return getServletContext().getResourcePaths(aDirectoryPath);
  }

}
