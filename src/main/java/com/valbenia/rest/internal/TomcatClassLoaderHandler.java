/*
 * Adapts the classpath scanner to Tomcat web application class loaders. It names the loader
 * classes it covers and reports their delegation order from the loader's own delegate flag. It
 * then feeds the loader's URLs, in their given order, into the scanner's classpath order.
 */
package com.valbenia.rest.internal;

import com.daldador.io.scan.fastclasspathscanner.classloaderhandler.ClassLoaderHandler;
import com.daldador.io.scan.fastclasspathscanner.scanner.ClasspathOrder;
import com.daldador.io.scan.fastclasspathscanner.scanner.ScanSpec;
import com.daldador.io.scan.fastclasspathscanner.utils.LogNode;
import com.daldador.io.scan.fastclasspathscanner.utils.ReflectionUtils;
import com.valbenia.build.EBXInternalAPI;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Lets the classpath scanner read the classpath of a Tomcat web application class loader: the
 * classes and jars of the web application, in the delegation order the loader is configured with.
 */
@EBXInternalAPI
public final class TomcatClassLoaderHandler implements ClassLoaderHandler
{
  @Override
  public String[] handledClassLoaders()
  {
    return new String[] {
      "org.apache.catalina.loader.WebappClassLoaderBase",
      "org.apache.catalina.loader.WebappClassLoader",
      "org.apache.catalina.loader.ParallelWebappClassLoader" };
  }

  /**
   * A Tomcat web application loader looks in its own classpath first unless it is set to delegate
   * to its parent.
   */
  @Override
  public DelegationOrder getDelegationOrder(ClassLoader aClassLoader)
  {
    // The flag is read reflectively, so any result other than Boolean.TRUE, null included, is
    // treated as parent last.
    Object delegate = ReflectionUtils.invokeMethod(aClassLoader, "getDelegate", false);
    return Boolean.TRUE.equals(delegate) ? DelegationOrder.PARENT_FIRST : DelegationOrder.PARENT_LAST;
  }

  @Override
  public void handle(ScanSpec aScanSpec, ClassLoader aClassLoader, ClasspathOrder aClasspathOrder, LogNode aLog)
  {
    // A loader that is not a URLClassLoader adds no classpath elements.
    if (!(aClassLoader instanceof URLClassLoader))
    {
      return;
    }
    URL[] urls = ((URLClassLoader) aClassLoader).getURLs();
    if (urls == null)
    {
      return;
    }
    for (URL url : urls)
    {
      if (url != null)
      {
        // Each URL is added as a string together with its loader; null entries are skipped and the
        // array order is kept.
        aClasspathOrder.addClasspathElement(url.toString(), aClassLoader, aLog);
      }
    }
  }
}
