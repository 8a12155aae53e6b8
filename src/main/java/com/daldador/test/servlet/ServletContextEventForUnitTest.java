/*
 * Servlet context event whose source is a unit-test config's servlet context, keeping that config
 * in a package-visible field.
 */
package com.daldador.test.servlet;

import javax.servlet.ServletContextEvent;

/**
 * A {@link javax.servlet.ServletContextEvent} for unit test.
 * 
 */
public final class ServletContextEventForUnitTest extends ServletContextEvent
{
  final ServletConfigForUnitTest config;

  public ServletContextEventForUnitTest(ServletConfigForUnitTest aConfig)
  {
    super(aConfig.getServletContext());
    this.config = aConfig;
  }
}
