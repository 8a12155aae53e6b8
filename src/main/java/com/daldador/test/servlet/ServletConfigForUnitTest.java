/*
 * Provides the servlet configuration of a module run outside a server; it builds its own context
 * at construction, and that context reads back the module directory and the registration object
 * from it, so the two objects point to each other.
 */
package com.daldador.test.servlet;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * A {@link javax.servlet.ServletConfig} for unit test: a module registration servlet or listener
 * deployed from a module directory, outside an application server.
 * <p>
 * The servlet name is the name of the module directory, and there are no init parameters.
 * </p>
 */
public final class ServletConfigForUnitTest implements ServletConfig
{
  /**
   * The registration servlet or listener this configuration is built for; its class loader is the
   * one of the servlet context.
   */
  private final Object registration;

  private final File moduleDirectory;

  private final ServletContextForUnitTest servletContext;

  public ServletConfigForUnitTest(Object aRegistration, File aModuleDirectory)
  {
    this.registration = aRegistration;
    this.moduleDirectory = aModuleDirectory;
    // Must come after the fields are set: the context constructor reads the module directory
    // through this not yet fully built object.
    this.servletContext = new ServletContextForUnitTest(this);
  }

  /**
   * @return the directory of the module, which holds its WEB-INF folder.
   */
  public File getModuleDirectory()
  {
    return this.moduleDirectory;
  }

  /**
   * Package-private so only the context in this package can reach the registration, for its class
   * loader.
   */
  Object getRegistration()
  {
    return this.registration;
  }

  @Override
  public String getServletName()
  {
    return this.moduleDirectory.getName();
  }

  @Override
  public ServletContext getServletContext()
  {
    return this.servletContext;
  }

  @Override
  public String getInitParameter(String aName)
  {
    return null;
  }

  @Override
  public Enumeration<String> getInitParameterNames()
  {
    return Collections.emptyEnumeration();
  }
}
