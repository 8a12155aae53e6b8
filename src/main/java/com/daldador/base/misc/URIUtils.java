/*
 * Classifies strings as absolute URIs or absolute paths with two regex patterns, and resolves a
 * path either as a file or against a base URI with java.net.URI.
 */
package com.daldador.base.misc;

import java.io.File;
import java.net.URI;
import java.util.regex.Pattern;

/**
 * Helpers to tell absolute URIs and paths apart and to resolve a path into an absolute URI.
 */
public final class URIUtils
{
  /**
   * A scheme of at least two characters followed by ':', so that a Windows drive such as "C:" is
   * not taken as a scheme.
   */
  private static final Pattern ABSOLUTE_URI = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]+:.*", Pattern.DOTALL);

  /**
   * A Windows drive followed by a separator, for example "C:\" or "c:/".
   */
  private static final Pattern WINDOWS_ABSOLUTE_PATH = Pattern.compile("^[a-zA-Z]:[/\\\\].*", Pattern.DOTALL);

  private URIUtils()
  {
  }

  /**
   * Returns true if the specified string starts with a URI scheme, for example "file:/a.xsd",
   * "http://host/a.xsd" or "urn:ebx:module:x".
   */
  public static boolean isAbsoluteURI(String aString)
  {
    // matches() fails on "C:/a.xsd" because the scheme needs two chars, so isAbsolutePath accepts
    // that string instead.
    return aString != null && ABSOLUTE_URI.matcher(aString).matches();
  }

  /**
   * Returns true if the specified string is an absolute file system path: it starts with '/' or
   * '\' or with a Windows drive followed by a separator.
   */
  public static boolean isAbsolutePath(String aString)
  {
    if (aString == null || aString.isEmpty())
    {
      return false;
    }
    final char first = aString.charAt(0);
    if (first == '/' || first == '\\')
    {
      return true;
    }
    // A drive letter without a separator, such as "C:a.xsd", is relative to that drive's current
    // directory and gives false.
    return WINDOWS_ABSOLUTE_PATH.matcher(aString).matches();
  }

  /**
   * Resolves the specified path into an absolute URI string.
   *
   * @param aPath
   *          a file system path, with '/' or '\' separators.
   * @param aBaseOrNull
   *          an absolute URI against which a relative path is resolved; if null, the path is
   *          taken as a file path, relative to the current directory if it is not absolute.
   */
  public static String getAbsoluteURI(String aPath, String aBaseOrNull)
  {
    if (aBaseOrNull == null)
    {
      return URLUtils.convertFileToURIString(new File(aPath));
    }
    // Same rewriting as for file URIs: '\' becomes '/' and ' ' becomes "%20".
    final String relative = aPath.replace('\\', '/').replace(" ", "%20");
    // Resolution follows RFC 3986: with base "file:/a/b/c.xsd", the path "d e\f.xsd" gives
    // "file:/a/b/d%20e/f.xsd", and a path starting with '/' replaces the whole base path.
    // URI.create throws IllegalArgumentException for an invalid base or an invalid rewritten path.
    return URI.create(aBaseOrNull).resolve(relative).toString();
  }
}
