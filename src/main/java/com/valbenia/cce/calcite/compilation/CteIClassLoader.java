/*
 * Adapts Janino's type lookup to a Java ClassLoader that can be swapped between uses. prepare
 * installs a loader, and findIClass resolves descriptors through it and registers each result with
 * defineIClass. reset drops the loader and the cached entries whose descriptor starts with LBaz,
 * so a later prepare resolves those afresh. The cache map is Janino's private loadedIClasses
 * field, reached by reflection in the constructor.
 */
package com.valbenia.cce.calcite.compilation;

import com.daldador.org.codehaus.janino.Descriptor;
import com.daldador.org.codehaus.janino.IClass;
import com.daldador.org.codehaus.janino.IClassLoader;
import com.daldador.org.codehaus.janino.JaninoBridge;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Objects;

final class CteIClassLoader extends IClassLoader
{
    /**
     * Null after reset until prepare is called again. getClassLoader throws NullPointerException
     * while it is null.
     */
    private ClassLoader classLoader;
    private final Map<String, IClass> loadedIClasses;

    CteIClassLoader(ClassLoader classLoader)
    {
        // There is no parent IClassLoader. postConstruct runs only after classLoader is set,
        // because it resolves Janino's standard types through findIClass.
        super(null);
        this.classLoader = classLoader;

        super.postConstruct();
        
        try
        {
            Field fieldLoadedIClasses = IClassLoader.class.getDeclaredField("loadedIClasses");
            fieldLoadedIClasses.setAccessible(true);
            loadedIClasses = (Map) fieldLoadedIClasses.get(this);
        }
        catch(NoSuchFieldException|SecurityException|IllegalArgumentException|IllegalAccessException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    void reset()
    {
        classLoader = null;
        loadedIClasses.keySet().removeIf(s -> s.startsWith("LBaz"));
    }

    void prepare(ClassLoader newClassLoader)
    {
        this.classLoader = Objects.requireNonNull(newClassLoader);
    }

    public ClassLoader getClassLoader()
    {
        return Objects.requireNonNull(classLoader);
    }

    @Override
    protected IClass findIClass(String descriptor) throws ClassNotFoundException
    {
        Class<?> clazz;
        try
        {
            clazz = this.classLoader.loadClass(Descriptor.toClassName(descriptor));
        }
        catch(NoClassDefFoundError ncdfe)
        {
            // class found under a different name: treat it as not found
            if(ncdfe.getMessage().contains("wrong name"))
            {
                return null;
            }
            throw ncdfe;
        }
        catch(ClassNotFoundException e)
        {
            // only a plain "not found" chain is reported as a missing class
            Throwable t = e.getCause();
            // Skips nested ClassNotFoundExceptions. If the chain ends with no further cause, the
            // class is reported missing as null; otherwise the original exception is rethrown.
            while(t instanceof ClassNotFoundException)
            {
                t = t.getCause();
            }
            if(t == null)
            {
                return null;
            }
            throw e;
        }
        IClass result = JaninoBridge.newReflectionIClass(clazz, this);
        defineIClass(result);
        return result;
    }
}
