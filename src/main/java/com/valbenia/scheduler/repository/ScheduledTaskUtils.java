package com.valbenia.scheduler.repository;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.scheduler.ScheduledTask;

/**
 * Provides utility methods
 */
public final class ScheduledTaskUtils
{
    /**
     * Returns a new instance of a class, if it exists in the classpath and if it implements ScheduledTask
     */
    public static ScheduledTask getTaskOrNull( final String aClassName,
                                                              final String aModuleNameOrNull )
    {
        // This returns null whenever the class is missing, is not a ScheduledTask, or cannot
        // be instantiated. No exception reaches the caller.
        try
        {
            final Class<?> aClass = getTaskClass( aClassName, aModuleNameOrNull );
            if( aClass == null )
            {
                return null;
            }
            // The check is against the general ScheduledTask type, the same type that getTaskClass
            // accepts.
            if( !ScheduledTask.class.isAssignableFrom( aClass ) )
            {
                return null;
            }
            return (ScheduledTask)JavaClassUtils.newInstanceUsingDefaultConstructor( aClass );
        }
        catch( final Exception ignore )
        {
            // Any exception
            return null;
        }
    }


    /**
     * Returns a class, if it exists in the classpath and if it implements ScheduledTask.
     */
    public static Class<?> getTaskClass( final String aClassName,
                                                    final String aModuleNameOrNull )
        throws
            ClassNotFoundException
    {
        // An empty name returns null instead of throwing.
        if( StringUtils.isEmpty( aClassName ) )
        {
            return null;
        }
        // Load the class
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // A named module replaces the thread context loader. An unresolved module returns null and
        // no lookup is tried.
        if( !StringUtils.isEmpty( aModuleNameOrNull ) )
        {
            final com.daldador.base.repository.Module theModule = ModuleName.forString( aModuleNameOrNull ).resolveOrNull();
            if( theModule == null )
            {
                // The module is not found
                return null;
            }
            classLoader = theModule.getModuleClassLoader();
        }
        // A missing class throws ClassNotFoundException here, while a class of the wrong type
        // returns null below.
        final Class<?> aClass = classLoader.loadClass( aClassName );
        if( !ScheduledTask.class.isAssignableFrom( aClass ) )
        {
            return null;
        }
        return aClass;
    }

    /**
     * Returns a new instance of a class, if it exists in the classpath and if it implements ScheduledSystemTask
     */
    public static ScheduledSystemTask getSystemTaskOrNull( final String aClassName,
                                                                          final String aModuleNameOrNull )
    {
        final ScheduledTask aTask = getTaskOrNull( aClassName, aModuleNameOrNull );
        if( aTask == null )
        {
            return null;
        }
        if( aTask instanceof ScheduledSystemTask )
        {
            return (ScheduledSystemTask)aTask;
        }
        return null;
    }

}
