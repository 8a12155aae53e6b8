/*
 * Reports the local host's name and address as strings, turning every lookup failure into null
 * instead of an exception. Both getters resolve the local host again through getLocalHostOrNull on
 * each call. getLocalHostInfo combines the two results into one display string.
 */
package com.daldador.base.misc;

import java.net.InetAddress;

/**
 * Utilities about the local host address.
 *
 */
public final class InetAddressUtils
{
  public static String getLocalHostName()
  {
    final InetAddress localHost = getLocalHostOrNull();
    if (localHost == null)
    {
      return null;
    }
    // Any exception from the name lookup, not only checked ones, is caught and reported as null.
    try
    {
      return localHost.getHostName();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  /**
   * The IP address of the local host as a string.
   */
  public static String getLocalHostAddress()
  {
    final InetAddress localHost = getLocalHostOrNull();
    if (localHost == null)
    {
      return null;
    }
    try
    {
      return localHost.getHostAddress();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  private static InetAddress getLocalHostOrNull()
  {
    try
    {
      return InetAddress.getLocalHost();
    }
    catch (Exception ex)
    {
      // Not a problem
      return null;
    }
  }

  /**
   * Proper informations on the local host.
   */
  public static String getLocalHostInfo()
  {
    final String hostName = getLocalHostName();
    final String hostAddress = getLocalHostAddress();
    // Gives "name (address)" when both are known, either one alone when the other is null, and "-"
    // when neither is.
    if (hostName == null)
    {
      if (hostAddress == null)
      {
        return "-";
      }
      return hostAddress;
    }
    if (hostAddress == null)
    {
      return hostName;
    }
    return hostName + " (" + hostAddress + ")";
  }

}
