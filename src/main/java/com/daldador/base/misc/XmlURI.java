/*
 * Checks the syntax of an absolute URI string once, at construction, and then keeps the string
 * unchanged for toString. checkSyntax reads the scheme up to the first colon, then cuts off the
 * fragment after the first '#', then checks either an opaque part or a hierarchical part whose
 * query, authority and path go to separate helpers. Each helper works on a [start, end) range of
 * the same string and ends in checkCharacters, which accepts letters, digits, the mark set, %HH
 * escapes and a per-part set of extra characters. Any rejection throws MalformedURIException
 * naming the part and the whole input.
 */
package com.daldador.base.misc;

import java.io.IOException;

/**
 * An absolute URI as XML namespaces and <code>xs:anyURI</code> values use it (RFC 2396 syntax,
 * with IPv6 literals in brackets).
 * <p>
 * The constructor checks the syntax: a scheme is required, followed by a hierarchical part
 * (<code>//authority/path</code> or <code>/path</code>) or an opaque part, then an optional query
 * and fragment. Every character must be allowed at its place, and a <code>%</code> must start an
 * escape of two hexadecimal digits. Otherwise {@link MalformedURIException} is thrown.
 */
public final class XmlURI
{
  /**
   * Thrown when a string is not a valid URI.
   */
  public static final class MalformedURIException extends IOException
  {
    public MalformedURIException(String msg)
    {
      super(msg);
    }
  }

  private static final String MARK_CHARACTERS = "-_.!~*'()";

  private static final String RESERVED_CHARACTERS = ";/?:@&=+$,[]";

  private static final String USERINFO_CHARACTERS = ";:&=+$,";

  private final String uriString;

  public XmlURI(String aUriSpec) throws MalformedURIException
  {
    // Blank input, such as a string of spaces, is rejected before parsing; any other string is
    // kept as given, without trimming.
    if (aUriSpec == null || aUriSpec.trim().isEmpty())
    {
      throw new MalformedURIException("Cannot initialize URI with empty parameters.");
    }
    checkSyntax(aUriSpec);
    this.uriString = aUriSpec;
  }

  @Override
  public String toString()
  {
    return this.uriString;
  }

  private static void checkSyntax(String aUri) throws MalformedURIException
  {
    int length = aUri.length();

    // scheme
    int colon = aUri.indexOf(':');
    // The first colon ends the scheme only if no '/', '?' or '#' comes before it; for example in
    // "a/b:c" the slash is at 1 and the colon at 3, so there is no scheme. A colon at index 0
    // means an empty scheme.
    int firstDelimiter = indexOfAny(aUri, "/?#", 0, length);
    if (colon <= 0 || (firstDelimiter != -1 && firstDelimiter < colon))
    {
      throw new MalformedURIException("No scheme found in URI: " + aUri);
    }
    if (!isAlpha(aUri.charAt(0)))
    {
      throw new MalformedURIException("Scheme must begin with a letter: " + aUri);
    }
    for (int i = 1; i < colon; i++)
    {
      char c = aUri.charAt(i);
      if (!isAlphaNum(c) && c != '+' && c != '-' && c != '.')
      {
        throw new MalformedURIException("Invalid character '" + c + "' in scheme: " + aUri);
      }
    }

    // fragment
    int fragmentStart = aUri.indexOf('#', colon + 1);
    // From here each checked part shrinks end, so later checks never see the fragment or the
    // query.
    int end = length;
    if (fragmentStart != -1)
    {
      checkUricCharacters(aUri, fragmentStart + 1, length, "fragment");
      end = fragmentStart;
    }

    int start = colon + 1;
    // For example "urn:" or "urn:#x" leaves nothing between the colon and end.
    if (start == end)
    {
      throw new MalformedURIException("Empty scheme-specific part in URI: " + aUri);
    }

    if (aUri.charAt(start) != '/')
    {
      // opaque part: any URI characters, the first one not being a slash
      checkUricCharacters(aUri, start, end, "scheme-specific part");
      return;
    }

    // hierarchical part, with an optional query
    int queryStart = aUri.indexOf('?', start);
    // Only a '?' before the fragment starts a query; a '?' found inside the fragment (queryStart
    // >= end) is left to the fragment check.
    if (queryStart != -1 && queryStart < end)
    {
      checkUricCharacters(aUri, queryStart + 1, end, "query");
      end = queryStart;
    }
    if (aUri.startsWith("//", start))
    {
      int authorityStart = start + 2;
      int pathStart = aUri.indexOf('/', authorityStart);
      if (pathStart == -1 || pathStart > end)
      {
        pathStart = end;
      }
      checkAuthority(aUri, authorityStart, pathStart);
      start = pathStart;
    }
    // Covers the whole path when there is no authority, or the path from the slash after the
    // authority.
    checkPathCharacters(aUri, start, end);
  }

  private static void checkAuthority(String aUri, int start, int end) throws MalformedURIException
  {
    if (start == end)
    {
      // an empty authority is allowed, for example "file:///path"
      return;
    }
    int hostStart = start;
    // Searching backward from end - 1 finds the last '@'; any earlier raw '@' then falls in the
    // userinfo range and is rejected there, since '@' is not in USERINFO_CHARACTERS.
    int at = aUri.lastIndexOf('@', end - 1);
    if (at >= start)
    {
      checkCharacters(aUri, start, at, USERINFO_CHARACTERS, "userinfo");
      hostStart = at + 1;
    }
    int hostEnd = end;
    // A bracketed host must hold only hex digits, ':' and '.', must not be empty, and may be
    // followed only by end or a port colon.
    if (hostStart < end && aUri.charAt(hostStart) == '[')
    {
      int closing = aUri.indexOf(']', hostStart);
      if (closing == -1 || closing >= end)
      {
        throw new MalformedURIException("Unterminated IPv6 reference in URI: " + aUri);
      }
      for (int i = hostStart + 1; i < closing; i++)
      {
        char c = aUri.charAt(i);
        if (!isHexDigit(c) && c != ':' && c != '.')
        {
          throw new MalformedURIException("Invalid character '" + c + "' in IPv6 reference: " + aUri);
        }
      }
      if (closing == hostStart + 1)
      {
        throw new MalformedURIException("Empty IPv6 reference in URI: " + aUri);
      }
      // hostEnd points just past ']', so the port loop starts after the colon; for example in
      // "[::1]:80" it checks "80".
      hostEnd = closing + 1;
      if (hostEnd < end && aUri.charAt(hostEnd) != ':')
      {
        throw new MalformedURIException("Invalid character after IPv6 reference: " + aUri);
      }
    }
    else
    {
      // The last colon starts the port; without one hostEnd stays at end and the port loop runs
      // zero times. For example "host:8080" gives the host "host" and the port "8080", and "host:"
      // passes with an empty port.
      int portColon = aUri.lastIndexOf(':', end - 1);
      if (portColon >= hostStart)
      {
        hostEnd = portColon;
      }
      for (int i = hostStart; i < hostEnd; i++)
      {
        char c = aUri.charAt(i);
        if (!isAlphaNum(c) && c != '-' && c != '.')
        {
          throw new MalformedURIException("Invalid character '" + c + "' in host: " + aUri);
        }
      }
    }
    // port
    for (int i = hostEnd + 1; i < end; i++)
    {
      if (!isDigit(aUri.charAt(i)))
      {
        throw new MalformedURIException("Invalid port in URI: " + aUri);
      }
    }
  }

  private static void checkPathCharacters(String aUri, int start, int end)
      throws MalformedURIException
  {
    // Path characters include ';', '/', ':', '@', '&', '=', '+', '$' and ',', but not '?', '#',
    // '[' or ']', which the reserved set accepts in other parts.
    checkCharacters(aUri, start, end, ";/:@&=+$,", "path");
  }

  private static void checkUricCharacters(String aUri, int start, int end, String aPart)
      throws MalformedURIException
  {
    // Opaque parts, queries and fragments accept every reserved character, brackets included.
    checkCharacters(aUri, start, end, RESERVED_CHARACTERS, aPart);
  }

  /**
   * Accepts the unreserved characters, the escapes <code>%HH</code> and the given extra characters.
   */
  private static void checkCharacters(
    String aUri,
    int start,
    int end,
    String someAllowedCharacters,
    String aPart) throws MalformedURIException
  {
    for (int i = start; i < end; i++)
    {
      char c = aUri.charAt(i);
      if (c == '%')
      {
        // Both hex digits must lie inside the range; for example with end 5, a '%' at index 3 has
        // only one character after it and is rejected.
        if (i + 2 >= end)
        {
          throw new MalformedURIException("Incomplete escape sequence in " + aPart + ": " + aUri);
        }
        if (!isHexDigit(aUri.charAt(i + 1)) || !isHexDigit(aUri.charAt(i + 2)))
        {
          throw new MalformedURIException("Invalid escape sequence in " + aPart + ": " + aUri);
        }
        // Skips the two hex digits, so the loop's i++ moves to the character after the escape.
        i += 2;
      }
      else if (!isAlphaNum(c)
        && MARK_CHARACTERS.indexOf(c) == -1
        && someAllowedCharacters.indexOf(c) == -1)
      {
        throw new MalformedURIException("Invalid character '" + c + "' in " + aPart + ": " + aUri);
      }
    }
  }

  /**
   * Linear scan that returns the first index in [start, end) holding any of the given characters,
   * or -1.
   */
  private static int indexOfAny(String aString, String someCharacters, int start, int end)
  {
    for (int i = start; i < end; i++)
    {
      if (someCharacters.indexOf(aString.charAt(i)) != -1)
      {
        return i;
      }
    }
    return -1;
  }

  private static boolean isAlpha(char c)
  {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
  }

  private static boolean isDigit(char c)
  {
    return c >= '0' && c <= '9';
  }

  private static boolean isAlphaNum(char c)
  {
    return isAlpha(c) || isDigit(c);
  }

  private static boolean isHexDigit(char c)
  {
    return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
  }
}
