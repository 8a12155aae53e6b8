package com.daldador.base.repository;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Supports the loading of Java classes from Jar files (in the "WEB-INF/lib" directory) and Java compiled
 * classes (in the "WEB-INF/classes" directory) of an internal module.
 * The URLs are inferred using the {@link FileSystemResourcesRepository#getResourcePrivateURLOrNull(String)} method.
 */
final class ModuleDirectoryClassLoader extends URLClassLoader
{

  private final FileSystemResourcesRepository resourcesRepository;

  private static final String CLASSES_DIRECTORY = "/WEB-INF/classes";

  private static final String JARS_DIRECTORY = "/WEB-INF/lib";

  protected ModuleDirectoryClassLoader(final FileSystemResourcesRepository aResourceRepository)
  {
    // The parent is the loader of VM. When that is the bootstrap loader, which reports null, the
    // context class loader is used instead.
    super(computeURLs(aResourceRepository), getDefaultClassLoader());
    this.resourcesRepository = aResourceRepository;
  }

  public static URL[] computeURLs(final FileSystemResourcesRepository aResourceRepository)
  {
    final List<URL> urlsList = new ArrayList<>();
    // The classes directory is added first, so its classes are found before those in the jars. The
    // parent loader is still consulted first.
    final URL classesURL = aResourceRepository.getResourcePrivateURLOrNull(CLASSES_DIRECTORY);
    if (classesURL != null)
    {
      urlsList.add(classesURL);
    }
    addJars(aResourceRepository.getResourcePrivateURLOrNull(JARS_DIRECTORY), urlsList);
    final URL[] ret = new URL[urlsList.size()];
    for (int i = 0; i < urlsList.size(); i++)
    {
      ret[i] = urlsList.get(i);
    }
    return ret;
  }

  /**
   * @param aJarsURL
   *          A URL that should point to a directory containing JAR files
   * @param aURLsCollector
   *          A list that will be populated with the URLs of the JAR files detected in <code>aJarsURL</code>
   */
  private static void addJars(final URL aJarsURL, final List<URL> aURLsCollector)
  {
    if (aJarsURL == null)
    {
      return;
    }

    final File dir = new File(aJarsURL.getPath());

    if (!dir.exists())
    {
      return;
    }

    if (!dir.isDirectory())
    {
      return;
    }

    // listFiles returns null on an I/O error. Its order is unspecified, so the search order
    // between jars is not fixed.
    final File[] allJars = dir.listFiles();

    if (allJars == null)
    {
      return;
    }

    for (int i = 0; i < allJars.length; i++)
    {
      final String fileName = allJars[i].getName();
      // The match is case-sensitive, so a file named "LIB.JAR" is ignored.
      if (fileName.endsWith(".jar"))
      {
        // Relies on aJarsURL ending with a slash, for example ".../WEB-INF/lib/" + "a.jar".
        final String fullName = aJarsURL + fileName;
        try
        {
          final URL jar = new URL(fullName);
          aURLsCollector.add(jar);
        }
        catch (final MalformedURLException ex)
        {
          // A jar whose URL cannot be built is skipped with a warning. Creating the loader does
          // not fail.
          VM.log.kernelWarn("Could not compute URL for " + fullName + ".");
        }
      }
    }
  }

  private static ClassLoader getDefaultClassLoader()
  {
    final ClassLoader classLoader = VM.class.getClassLoader();
    if (classLoader == null)
    {
      return ClassLoadingUtils.SINGLETON.getContextClassLoader();
    }
    return classLoader;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.resourcesRepository.toDisplayString()).appendKeyValue("parent", super.toString())
        .finishWithHashCode();
  }
}
