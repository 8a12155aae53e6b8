package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.daldador.org.apache.commons.lang3.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileSystems;
import java.util.Locale;

/**
 * <br>Utility methods about Operating Systems.
 */
public final class OSUtils
{
  /**
   * Private constructor to prevent instantiation.
   */
  private OSUtils()
  {
    // Ne rien faire
  }

  /**
   * If true, the JVM runs the server on a Windows platform.
   */
  public static boolean isWindowsSystem()
  {
    // Taken from the library's constant, fixed when the JVM starts; it is never recomputed.
    return SystemUtils.IS_OS_WINDOWS;
  }
  
  /**
   * If true, the JVM runs the server on a Unix-like platform (POSIX, including Linux or Mac).
   */
  public static boolean isUnixSystem()
  {
    return SystemUtils.IS_OS_UNIX;
  }
  
  /**
   * If true, the JVM runs the server on a Linux platform.
   */
  public static boolean isLinuxSystem()
  {
    return SystemUtils.IS_OS_LINUX;
  }
  
  /**
   * If true, the JVM runs the server on a MacOS platform.
   */
  public static boolean isMacSystem()
  {
    return SystemUtils.IS_OS_MAC;
  }

  /**
   * Name of the operating system property.
   */
  private static final String OS_NAME_PROPS = "os.name";

  /**
   * If true, files corresponds to the default file system, POSIX (Linux or Mac).
   */
  private static final boolean IS_POSIX = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
  
  /**
   * If true, files corresponds to the default file system, POSIX (Linux or Mac).
   */
  public static boolean isPosixSystem()
  {
    // Tests whether the default file system supports the "posix" attribute view, not the OS name.
    // The check runs once, when the class loads.
    return IS_POSIX;
  }
  
  /**
   * Name of the operating system.
   */
  public static String getOsName()
  {
    String osName = System.getProperty(OS_NAME_PROPS);
    // An unset or empty os.name gives null, never an empty string, so callers must handle null.
    if (StringUtils.isEmpty(osName))
    {
      return null;
    }
    // Lowercased with Locale.US so the result does not depend on the default locale.
    return osName.toLowerCase(Locale.US);
  }
    
  /**
   * Returns "uid:gid" (for example "1000:1000") on Unix-like systems. Returns null on other
   * systems or when reflection fails; both cases are logged at info level and nothing is thrown.
   */
  public static String retrieveJVMUidAndGidForUnixOrNull()
  {
    if (isUnixSystem())
    {
      try
      {
        // UnixSystem is JDK-specific, so it is accessed by reflection
        Class<?> unixSystemClass = Class.forName("com.sun.security.auth.module.UnixSystem"); 
        Object unixSystem = JavaClassUtils.newInstanceUsingDefaultConstructor(unixSystemClass);
        Method getUidMethod = unixSystemClass.getMethod("getUid");
        Method getGidMethod = unixSystemClass.getMethod("getGid");
        // The reflective calls return boxed numbers, which are joined with ':'.
        return getUidMethod.invoke(unixSystem)+":"+getGidMethod.invoke(unixSystem); 
      }
      catch (InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException ex)
      {
        VM.log.kernelInfo("Can not retrieve JVM uid and gid for Java vendor (" + System.getProperty("java.vendor") + "): " + ex.getMessage());
        return null;
      }
    }
    VM.log.kernelInfo("No JVM uid and gid for system: " + getOsName());
    return null;
  }

}
