package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * The root class for a global resource repository.
 * Resources can be accessed as files, input streams or private URLs.
 * </p>
 * @see #isServletContext() for a servlet context.
 */
@EBXInternalAPI
abstract public class ResourcesRepository {

  /**
   * Was the external resource directory inside module.
   */
  protected boolean externalResourcesWithinModule = false;

  /**
   * The external resource file root (which can be null).
   */
  protected String externalResourcesFileRoot = null;

  /**
   * The public URL prefix.
   */
  protected String externalResourcesPublicPathPrefix = null;

  /** Does this repository represent a servlet context ? 
   * The semantic of the servlet specification is not clear (servlet 2.3) 
   * about the behavior of the getRealPath() method (used for resources files).
   * The response should be either a URL or a file, but not supposedly both. 
   * So we access both in a different fashion in case get resource can be called
   * on both method but with different semantics.. (failure/success ...).
   */
  public boolean isServletContext() {
    return false;
  }

  /**
   * Path in module of the resource whose existence is tested.
   */
  abstract public boolean isResourceExisting(String pathInModule);


  /**
   * This method collect all resources',paths recursively
   */
  public final void collectResourcesRecursively(String pathInModule, List<String> aList) {
    // Collects every non-excluded file, since this filter accepts all paths.
    collectResourcesRecursively(pathInModule, aList, PathFilterAlwaysTrue.SINGLETON);
  }

  /**
   * This method collect recursively all resources whose path is accepted by the filter;
   * directories themselves are not collected and excluded resources are skipped.
   * 
   * Caution!: this method relies on directory paths returned by getResourcePaths ending with '/'.
   */
  public final void collectResourcesRecursively(String pathInModule, List<String> aList,
      PathFilter aPathFilter) {
    // Null, for example when no directory is found, collects nothing.
    Set<String> paths = getResourcePaths(pathInModule);
    if (paths == null) {
      return;
    }

    Iterator<String> ite = paths.iterator();

    while (ite.hasNext()) {
      String path = ite.next();
      // Excluded paths are skipped entirely; for a directory, its contents are never visited.
      if (!VM.resourceLocator.isResourceExcluded(path)) {
        if (path.endsWith("/")) { // A sub directory
          // The trailing '/' is dropped before recursing. Entries of the sub directory are added
          // in the form getResourcePaths returns.
          this.collectResourcesRecursively(path.substring(0, path.length() - 1), aList,
              aPathFilter);
        } else {
          // The filter applies only to files; accepted directories are always traversed.
          if (aPathFilter.acceptResource(path)) {
            aList.add(path);
          }
        }
      }
    }
  }

  
  /*********************************************************************
   **
   **                     File access
   **
   ********************************************************************/

  /**
   * Get the given resource as a file.
   * @return null if it does not exist.
   */
  abstract public File getResourceExistingFile(String pathInModule);

  /**
   * Get the given resource as a file without any existence check,
   * thus it may not exist.
   */
  abstract public File getResourceFile(String pathInModule);

  /**
   * Get an input stream on a given resource.
   */
  abstract public InputStream getResourceInputStreamOrNull(String pathInModule);


  /**
   * Get the given resource as a private URL
   */
  abstract public URL getResourcePrivateURLOrNull(String pathInModule);

  /**
   *  Get the resource paths under a directory, directory paths ending with '/'.
   */
  abstract public Set<String> getResourcePaths(String pathInModule);

  /**
   * This method collect all resources whose begin with a specified directory path
   * i.e returns only files (others directories are cut off).
   * @see #collectResourcesRecursively(String, List)
   */
  public final List<String> getResourcePathsRecursively(String aDirectoryPathInModule) {
    // A new list on each call, holding file paths only.
    ArrayList<String> fullPaths = new ArrayList<>();
    collectResourcesRecursively(aDirectoryPathInModule, fullPaths);
    return fullPaths;
  }

  abstract public String toDisplayString();
  @Override
  public final String toString() {
    // Final, so subclasses change the text only through toDisplayString().
    return new OToString(this).appendItem(toDisplayString()).finishWithHashCode();
  }
}
