/*
 * Collects the fully qualified names of concrete Java classes whose .java sources lie under a
 * model's configured source directories. The public method resolves the module class loader and
 * hands each directory to the path-resolving overload. That overload passes the directory to a
 * recursive walker, which turns each source path into a class name, loads the class and keeps it
 * only if it passes every filter. All walks append to one shared list, which is sorted at the end.
 * A failure on the model's side returns an empty list, and a failure on a single class only skips
 * that class.
 */
package com.valbenia.dma.javabean.introspection;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.rule.BeanTypeDefinition;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.ModuleNotFoundException;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServlet;

/**
 * <p>
 * The class helper to manage paths of java implementations.
 * </p>
 */
public final class DMAJavaClassHelper
{

  /**
   * Get all .java files present on {@link DmpModel#getLocationForClasses()} filtered for abstract class, HttpServlet and interface.
   */
  public static List<String> getJavaSources(final DmpModel aModel, boolean filterEBXAPI) throws InvalidSchemaException
  {
    final List<String> locations = aModel.getLocationForClasses();
    // With no source locations the module class loader is never looked up.
    if (locations == null || locations.isEmpty())
      return Collections.emptyList();

    ClassLoader aClassLoader = null;
    try
    {
      aClassLoader = DMAHelper.getModuleClassLoader(aModel.getAdaptation());
    }
    catch (ModuleNotFoundException ex)
    {
      // An unregistered module is logged and treated like an empty source set, not propagated.
      VM.log.kernelError(ex.getMessage());
      return Collections.emptyList();
    }
    if (aClassLoader == null)
    {
      return Collections.emptyList();
    }

    final List<String> aCollector = new ArrayList<>();
    final String moduleLocation = aModel.getModulePath();
    // No duplicates are removed, so a class under two overlapping directories is listed once per
    // directory.
    for (String srcDir : locations)
    {
      getJavaSources(srcDir, moduleLocation, aClassLoader, aCollector, filterEBXAPI);
    }

    // Case-insensitive order, so "a.Bean" sorts before "B.Other" although plain compareTo would
    // put uppercase first.
    aCollector.sort(new Comparator<String>()
    {
      @Override
      public int compare(String s1, String s2)
      {
        return s1.compareToIgnoreCase(s2);
      }
    });

    return aCollector;
  }

  // private method

  private static void getJavaSources(String pathClass, String aModuleLocation, ClassLoader aClassLoader, List<String> aCollector, boolean filterEBXAPI)
  {
    File file = new File(pathClass);
    // A relative path is resolved against the module path; it is dropped when that path is empty
    // or one of the two error markers.
    if (!file.isAbsolute()) // Manage java sources directory relative to the ebx module
    {
      if (StringUtils.isEmpty(aModuleLocation) || aModuleLocation.equals("ERROR_MODULE_NOT_REGISTERED") || aModuleLocation.equals("ERROR_MODULE_NOT_FILE_SYSTEM"))
        return;
      file = new File(aModuleLocation, pathClass);
    }

    // Missing or non-directory locations are ignored silently rather than reported.
    if (!file.exists())
      return;
    if (!file.isDirectory())
      return;

    // The resolved directory's own path becomes the prefix stripped from every file found beneath
    // it.
    getJavaSources(file, file.getPath(), aClassLoader, aCollector, filterEBXAPI);
  }

  private static void getJavaSources(File file, String aSrcPath, ClassLoader aClassLoader, List<String> aCollector, boolean filterEBXAPI)
  {
    if (file.isDirectory())
    {
      File files[] = file.listFiles();
      // listFiles returns null when the directory cannot be read, so that subtree is skipped.
      if (files == null)
        return;
      for (int i = 0; i < files.length; i++)
      {
        getJavaSources(files[i], aSrcPath, aClassLoader, aCollector, filterEBXAPI);
      }
    }
    else
    {
      if (file.getName().endsWith(".java"))
      {
        String classPathWithExtension = file.getPath();
        // Example: root "/m/src" and file "/m/src/com/x/Foo.java" give "/m/src/com/x/Foo", then
        // "com/x/Foo" after the prefix and separator, then "com.x.Foo".
        String classPath = classPathWithExtension.substring(0, classPathWithExtension.lastIndexOf("."));
        classPath = classPath.substring(classPath.lastIndexOf(aSrcPath) + aSrcPath.length() + 1); // +1 to exclude the separator
        // Both separator styles are replaced, so the name comes out the same for backslash and
        // slash paths.
        classPath = classPath.replaceAll("\\\\", ".");
        classPath = classPath.replaceAll("/", ".");

        try
        {
          Class<?> currentClass = aClassLoader.loadClass(classPath);

          // Filters
          int classModifiers = currentClass.getModifiers();
          if (Modifier.isAbstract(classModifiers))
            return;
          if (Modifier.isInterface(classModifiers))
            return;
          if (HttpServlet.class.isAssignableFrom(currentClass))
            return;
          
          // The created instance is discarded; any throw here reaches the catch below and excludes
          // the class.
          JavaClassUtils.newInstanceUsingDefaultConstructor(currentClass);

          // When the flag is off, this check is skipped and every remaining class is kept.
          if (filterEBXAPI && !BeanTypeDefinition.isEBXAPI(currentClass))
            return;

          aCollector.add(classPath);
        }
        catch (Throwable t)
        {
          // Classes that cannot be loaded or instantiated are skipped
        }
      }
    }
  }
}
