package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Class loading utility methods.<br/>
 * Classes are looked up with the context class loader first, then with the
 * class loader of the caller, and finally with <code>Class.forName()</code>.
 */
public final class ClassLoadingUtils {
  
  /************************************************************************************************
   * INNER CLASS: ContextClassLoaderGetter.
   ***********************************************************************************************/
  
  private final static class ContextClassLoaderGetter implements PrivilegedAction<ClassLoader> {

    @Override
    public ClassLoader run() {
        try {
            return Thread.currentThread().getContextClassLoader();
        } catch (SecurityException ex) {
            // Could happen if the caller does not have the permission
            // to get access to the context class loader.
            return null;
        }
    }
    
  };
  
  // ---------------- Variables ----------------
  
  /** 
   * Getter of the context class loader wrapped in a privileged block to avoid
   * security exceptions.
   */
  private final PrivilegedAction<ClassLoader> contextClassLoaderGetter = 
                                                  new ClassLoadingUtils.ContextClassLoaderGetter();
  /**
   * Singleton of the class loading utility class.
   */
  public static final ClassLoadingUtils SINGLETON = new ClassLoadingUtils();
  
   
  // ---------------- Methods ----------------

  /**
   * Returns the context class loader.
   * @return The context class loader, or null if there is a security exception or if it is not set.
   */
  public ClassLoader getContextClassLoader() {
      // Runs inside doPrivileged, so the lookup is checked against this class's permissions rather
      // than those of every caller on the stack.
      return AccessController.doPrivileged(contextClassLoaderGetter);
  }
  
  /**
   * Find a class by name respecting the Java class loading mechanism:<br/>
   *  1- Find the class with the context class loader,<br/>
   *  2- If NOK, find the class with the class loader of the aCaller,<br/>
   *  3- If NOK, finally find the class with the class loader of the this.getClass().<br/>
   * @param aClassName
   * @return The found class with one of the above methods.
   * @throws ClassNotFoundException If class name has not been found.
   */
  public Class<?> findClass(String aClassName, Object aCaller) throws ClassNotFoundException {
      
      ClassLoader contextLoader = getContextClassLoader();
      // Once a context class loader exists, it decides alone. Its ClassNotFoundException
      // propagates and the caller's loader is not tried. loadClass does not run static
      // initializers.
      if(contextLoader != null) {
          VM.log.kernelDebug("Use *context class loader* for loading class " + aClassName + ". Class loader is : " + contextLoader);
          return contextLoader.loadClass(aClassName);
      }

      // This is null for classes of the bootstrap loader. aCaller must not be null when this line
      // is reached.
      ClassLoader callerLoader = aCaller.getClass().getClassLoader();
      if(callerLoader != null) {
          VM.log.kernelDebug("Use *caller's class loader* for loading class " + aClassName + "." +
                             " Caller's class is : " + aCaller.getClass().getName() +
                             ". Class loader is : " + callerLoader);
          // initialize = true runs the class's static initializers, unlike loadClass above.
          return Class.forName(aClassName, true, callerLoader);
      }

      VM.log.kernelDebug("Use *Class.forName()* for loading class " + aClassName + ". This class loader is : " + getClass().getClassLoader());
      // Uses the loader that defined ClassLoadingUtils.
      return Class.forName(aClassName);      
  }
  
  public static String toDisplayString(ClassLoader aClassLoader) {
      // Lists the loader and then each parent up to the bootstrap loader, as hexadecimal hash
      // codes. A null argument throws NullPointerException.
      String display = "ClassLoader=" + Integer.toHexString(aClassLoader.hashCode());
      ClassLoader parent = aClassLoader.getParent();
      while(parent != null) {
          display += ", parent=" + Integer.toHexString(parent.hashCode());
          parent = parent.getParent();
      }
      return display;
  }

}
