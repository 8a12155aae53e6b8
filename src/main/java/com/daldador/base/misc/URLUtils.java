package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.wsdl.DataLineage_1_0;
import com.valbenia.instance.DataLineageHomeSpec;
import com.valbenia.instance.Repository;
import com.valbenia.rest.internal.UrlEncoding;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Some utility methods for the use of {@link java.net.URL} objects.
 * <p>
 * This class gather some functionalities for a common, consistent and safe use of URLs.
 */
@EBXInternalAPI
public final class URLUtils
{

  /** Patterns. */
  private static final Pattern SEPARATOR_PATTERN = Pattern.compile("/");

  /** Directory constant used in the URL. */
  public static final String UP_DIR = ".."; // $NON-NLS-KEEP$

  /** Directory constant used in the URL. */
  public static final String CURRENT_DIR = "."; // $NON-NLS-KEEP$

  /** Directory separator used in the URL (shortcut for {@link #URL_SEPARATOR_CHAR}). */
  public static final String URL_SEPARATOR = "/";

  /** Directory separator used in the URL (shortcut for {@link #URL_SEPARATOR}). */
  public static final char URL_SEPARATOR_CHAR = '/';

  /** Resources folder. */
  public static final String WEB_INF = "WEB-INF"; // $NON-NLS-KEEP$

  /** Must not be instantiated */
  private URLUtils()
  {
    // Should not be instantiated.
  }

  /**
   * Get String from a file object in a format that can be translated to URL object
   * (i.e. using "/" and adding the protocol identifier
   *
   * @param aFile a file object to extract the absolute path from.
   * @return String that is compatible with a URL object
   */
  public static String
  convertFileToURIString(
    File aFile)
  {
    // Only spaces and backslashes are rewritten by replaceChars; every other character is kept as
    // is.
    String path = FileUtils.getPreferredAbsolutePath(aFile);
    // Replace ' ' with the appropriate code
    path = replaceChars(path);

    // Adds the protocol; an absolute Unix path already starts with '/'
    if (path.startsWith(URL_SEPARATOR))
    {
      path = "file://" + path;
    }
    else
    {
      // Windows platform probably :
      path = "file:///" + path;
    }

    // Adds a trailing '/' sign at the end (to tell it's a directory)
    if (aFile.isDirectory() && (!path.endsWith(URL_SEPARATOR)))
    {
      // isDirectory checks the file system, so a directory that does not exist gets no trailing
      // slash.
      path = path + URL_SEPARATOR;
    }
    return path;
  }

  /**
   * Percent encode for a URL segment.
   *
   * @param aString
   * @return the provided string when it matches a URL segment. When the argument
   * contains characters outside those licensed for or not in this class of construct,
   * they are percent encoded into an UTF-8 sequence.
   */
  public static String
  encodeSegment(
    String aString)
  {
    // The encoder is looked up from configuration on every call.
    return UrlEncoding.fromConfiguration().encodeSegment(aString);
  }


  /**
   * Outside of dataservices package everyone should use {@link #encodeSegment(String)}.
   * In dataservices package, clients should use this method as the actual implementation
   * of {@link #encodeSegment(String)} to avoid possible confusion and accidental percent
   * encoding for other external applications.
   */
  public static String
  encodeExternalSegment(
    final String aString)
  {
    // This returns its argument unchanged and performs no encoding.
    return aString;
  }

  /**
   * Percent encode for a URL query param.
   *
   * @param aString
   * @return the provided string when it matches a URL query param. When the argument
   * contains characters outside those licensed for or not in this class of construct,
   * they are percent encoded into an UTF-8 sequence.
   */
  public static String
  encodeQueryParam(
    String aString)
  {
    return UrlEncoding.fromConfiguration().encodeQueryParam(aString);
  }

  /**
   * Outside of dataservices package everyone should use {@link #encodeQueryParam(String)}.
   * In dataservices package, clients should use this method as the actual implementation
   * of {@link #encodeQueryParam(String)} to avoid possible confusion and accidental percent
   * encoding for other external applications.
   */
  public static String
  encodeExternalQueryParam(
    final String aString)
  {
    return aString;
  }

  /**
   * Percent encode for file path usage for URL
   *
   * @param aPath
   * @return the percent encoded string
   */
  public static String
  encodeFilePath(String aPath)
  {
    // Each non-empty step gets a leading '/' and empty steps are skipped. A path with no non-empty
    // step gives "".
    final String[] allSteps = StringUtils.splitByCharSeparator(aPath, URL_SEPARATOR_CHAR);
    final StringBuilder sb = new StringBuilder();
    for (String step : allSteps)
    {
      if (!StringUtils.isEmpty(step))
      {
        sb.append(URL_SEPARATOR); // needed to always have a '/' as starting character
        sb.append(UrlEncoding.fromConfiguration().encodeSegment(step));
      }
    }
    return sb.toString();
  }

  /**
   * Percent encode for a URL path segment containing one or more "/" separators.
   *
   * @param aPath
   * @return the provided string when it matches a URL path segment. When the argument
   * contains characters outside those licensed for or not in this class of construct,
   * they are percent encoded into an UTF-8 sequence. Each argument segment is encoded
   * individually.
   */
  public static String
  encodePathSegments(
    String aPath)
  {
    // A limit of -1 keeps trailing empty strings, so "a/b/" splits into "a", "b" and "" and is
    // rejoined as "a/b/". The separators themselves are never encoded.
    return Arrays
            .stream(SEPARATOR_PATTERN.split(aPath, -1))
            .map(URLUtils::encodeSegment)
            .collect(Collectors.joining(URL_SEPARATOR));
  }

  /**
   * Outside of dataservices package everyone should use {@link #encodePathSegments(String)}.
   * In dataservices package, clients should use this method as the actual implementation
   * of {@link #encodePathSegments(String)} to avoid possible confusion and accidental percent
   * encoding for other external applications.
   */
  public static String
  encodeExternalPathSegments(
    final String aPath)
  {
    return aPath;
  }

  /**
   * Decode a string using the configured dataservices converter.
   *
   * @param aString the encoded string to be decoded
   * @return the decoded string (may be the same as the provided string when no
   * decoding is required)
   */
  public static String
  decode(
    String aString)
  {
    return UrlEncoding.fromConfiguration().percentDecode(aString);
  }

  /**
   * Tries to find the base URL of the current EBX instance using an
   * {@link com.valbenia.dataservices.util.wsdl.DataLineage_1_0} extensively.
   * <p/>
   * For example, it will allow to retrieve the URL of a reference pointing to a WSDL resources set to use
   * on the current instance.
   * <p/>
   * This method is protected when no EBX instance is installed yet.
   * @param aRepositorySupplier source of the repository
   *
   * @return the base URL as defined in the database, or {@code null} if no base URL is defined
   */
  public static URL
  getBaseURLConfigured(final Supplier<Repository> aRepositorySupplier)
  {
    // use protected config if repository not yet installed, unless in ServerLess unit test mode
    final URI baseURI;
    // The repository is consulted only in serverless test mode or once it is installed. Otherwise
    // the configured property is used.
    if (VM.getMode().isServerless_Test() ||
        ( ! VM.getDefaultRepositoryEnvelope().isRepositoryNotYetInstalled()))
    {
      // If the supplier returns null, or any lookup step yields null, this falls back to the
      // configured base URI. A stored value always takes precedence over it.
      baseURI = (URI)
      Optional.ofNullable(aRepositorySupplier.get())
              .map( aRepository -> aRepository.lookupHome(DataLineageHomeSpec.BRANCH))
              .map( lineageHome -> lineageHome.findAdaptationOrNull(DataLineageHomeSpec.INSTANCE))
              .map( lineageInstance -> lineageInstance.get(DataLineage_1_0._Lineage_BaseURL))
              .orElseGet( () ->  VM.properties.getDsvProperties().getBaseURI() );
    }
    else
    {
      baseURI = VM.properties.getDsvProperties().getBaseURI();
    }

    if (baseURI != null)
    {
      // URI.toURL throws IllegalArgumentException for a URI that is not absolute and
      // MalformedURLException for an unknown protocol. Both are logged, and the method returns
      // null.
      try
      {
        return baseURI.toURL();
      }
      catch (final IllegalArgumentException exception)
      {
        VM.log.dataServicesError( "Base URL [" + baseURI.toString() + "] is incorrect." //NON-NLS-KEEP$
                                , exception);
      }
      catch (final MalformedURLException exception)
      {
        VM.log.dataServicesError( "Base URL [" + baseURI.toString() + "] is malformed." //NON-NLS-KEEP/
                                , exception);
      }
    }
  return null;
  }

  /**
   * Transforms a path into a URL-compatible string:
   *  - Adds '%20' instead of each space.
   *  - Replace '\' with '/' (for Windows Explorer)
   *
   * @param str the string to transform
   * @return the modified string
   */
  protected static String
  replaceChars(String str)
  {
    final StringBuilder buf = new StringBuilder(str);
    int i;
    int length = buf.length();
    // After an insertion, i and length both advance by two so the inserted "20" is not rescanned.
    // For example, "a b\\c" becomes "a%20b/c".
    for (i = 0; i < length; i++)
    {
      char currentChar = buf.charAt(i);
      if (currentChar == ' ')
      {
        buf.setCharAt(i, '%');
        buf.insert(i + 1, "20");
        length += 2;
        i += 2;
        continue;
      }
      // Convert also '\' to '/' for Windoze...
      if (currentChar == '\\')
      {
        buf.setCharAt(i, '/');
      }
    }
    return buf.toString();
  }

}
