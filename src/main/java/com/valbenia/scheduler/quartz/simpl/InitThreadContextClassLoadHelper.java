/*
 * Captures the calling thread's context class loader in initialize and sends class loading and
 * resource lookups through that saved loader, so later context changes are not seen.
 */
package com.valbenia.scheduler.quartz.simpl;

import com.valbenia.scheduler.quartz.spi.ClassLoadHelper;

import java.io.InputStream;
import java.net.URL;

public final class InitThreadContextClassLoadHelper implements ClassLoadHelper
{

    private ClassLoader initClassLoader;

    public void initialize()
    {
        // initialize must run first; until then this field is null and each delegating call throws
        // NullPointerException.
        initClassLoader = Thread.currentThread().getContextClassLoader();
    }

    public Class loadClass(final String name) throws ClassNotFoundException
    {
        return initClassLoader.loadClass(name);
    }

    public URL getResource(final String name)
    {
        return initClassLoader.getResource(name);
    }

    public InputStream getResourceAsStream(final String name)
    {
        return initClassLoader.getResourceAsStream(name);
    }

    public ClassLoader getClassLoader()
    {
        return initClassLoader;
    }

}
