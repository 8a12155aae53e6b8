package com.daldador.base.service;

import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.repository.ModulesRegister;

/**
 * This class provides method(s) to check if Java SMTP library is available.
 *
 */
public final class Mail
{
  /**
   * Static methods only; this class cannot be instantiated.
   */
  private Mail()
  {
  }

  /*
   * Checks if mail classes are available.
   */
  public static void checkMailAvailable(ClassLoader aClassLoader)
  {
    // first, check with the given classloader
    if (checkMailAvailableInternal(aClassLoader))
    {
      return;
    }

    // second, check with thread context classloader
    ClassLoader contextClassLoader = ClassLoadingUtils.SINGLETON.getContextClassLoader();
    if (checkMailAvailableInternal(contextClassLoader))
    {
      return;
    }

    // third, check with ebx classloader
    ClassLoader ebxClassLoader = ModulesRegister.class.getClassLoader();
    if (checkMailAvailableInternal(ebxClassLoader))
    {
      return;
    }

    // Reached only when none of the three classloaders can load javax.mail.Message.
    throw new IllegalStateException(
      "The java mail library is not properly installed. Refer to [Administration Guide] > [Installation & configuration] > [Java EE deployment] > [SMTP and emails] section.");

  }

  /**
   * Returns true when javax.mail.Message can be loaded. aClassLoader must not be null, otherwise
   * loadClass throws NullPointerException.
   */
  private static boolean checkMailAvailableInternal(ClassLoader aClassLoader)
  {
    try
    {
      Class mailclass = aClassLoader.loadClass("javax.mail.Message");
      if (mailclass != null)
      {
        return true;
      }
    }
    catch (ClassNotFoundException ignore)
    {
      // do nothing
    }
    return false;
  }

}
