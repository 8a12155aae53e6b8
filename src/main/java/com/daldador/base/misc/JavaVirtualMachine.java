package com.daldador.base.misc;

/**
 * Java Virtual Machine information.
 *
 */
public final class JavaVirtualMachine
{
  /** Supported version of java. */
  public static final String SUPPORTED_JAVA_VERSION = "1.6.0";

  /** Current java version. */
  public static final String CURRENT_JAVA_VERSION = System.getProperty("java.version");

  /**
   * @return true if the java version is IBM 5.1.0.
   */
  public static boolean isIBM_5_1_0()
  {
    // Both the vendor and the exact version string must match. A version such as "1.5.0_22" does
    // not match.
    if (!"IBM Corporation".equals(System.getProperty("java.vendor")))
    {
      return false;
    }
    if (!"1.5.0".equals(CURRENT_JAVA_VERSION))
    {
      return false;
    }
    return true;
  }
  
  
  
  /**
   * @return true is java version is 1.8.x
   */ 
  public static boolean is_1_8() {
    // Prefix match on java.version: "1.8.0_292" matches.
    return CURRENT_JAVA_VERSION.startsWith("1.8.");
  }
  
  /**
   * @return true is java version is 11.x
   */
  public static boolean is_11() {
    return CURRENT_JAVA_VERSION.startsWith("11.");
  }

  /**
   * @return true is java version is 17.x
   */
  public static boolean is_17() {
    return CURRENT_JAVA_VERSION.startsWith("17.");
  }
}
