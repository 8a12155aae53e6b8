/*
 * Lists a directory's entries by reading the real file-system directory behind a servlet context
 * path, rather than asking the servlet context for them.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.FileUtils;

import java.io.File;
import java.util.Set;

import javax.servlet.ServletContext;

/**
 * Only adaptation on getResourcePaths() method, which lists the files of the real directory.
 */
final public class Servlet2_2ResourcesRepository extends ServletResourcesRepository {

  protected Servlet2_2ResourcesRepository(ServletContext aServletContext, String aWebAppLabel) {
    super(aServletContext, aWebAppLabel);
  }


  @Override
  public Set<String> getResourcePaths(String aDirectoryPathInModule) {
    File fileDir = getResourceFile(aDirectoryPathInModule);
    // getRealPath yields null when the container cannot map the path to a file. No listing is then
    // returned, and collectResourcesRecursively stops on null.
    if(fileDir == null)
    {
      return null;
    }

    return FileUtils.getResourcePaths(fileDir, aDirectoryPathInModule);
  }

}
