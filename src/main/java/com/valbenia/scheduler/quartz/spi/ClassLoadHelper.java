/*
 * Declares class and resource lookup through a single class loader, prepared by initialize;
 * InitThreadContextClassLoadHelper implements it.
 */
package com.valbenia.scheduler.quartz.spi;

import java.io.InputStream;
import java.net.URL;

public interface ClassLoadHelper
{

    void initialize();

    Class loadClass(final String name) throws ClassNotFoundException;

    URL getResource(final String name);

    InputStream getResourceAsStream(final String name);

    ClassLoader getClassLoader();

}
