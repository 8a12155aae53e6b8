/*
 * Turns a User-Agent header into a browser and a platform description by running ordered tables of
 * name and regular expression pairs through one shared matcher. Each entry is tried against the
 * whole header and the first one found anywhere wins, so table order decides ties. A match yields
 * a name, major version and full version array that the EndUserBrowser or EndUserPlatform
 * constructor takes in that order. The tables and the two unknown instances are static and never
 * modified.
 */
package com.daldador.core.session;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Identifies the browser and the platform of the end user from the <code>User-Agent</code> header
 * of a request.
 * <p>
 * A version is read as a sequence of numbers separated by dots or underscores; the full version
 * keeps them with dots, for example "13_2_3" gives the full version "13.2.3" and the major version
 * "13". A user agent that matches no rule gives {@link #UNKNOWN_BROWSER} or
 * {@link #UNKNOWN_PLATFORM}.
 */
@EBXInternalAPI
public final class UserAgentUtils
{
  private static final String UNKNOWN = "Unknown";

  /**
   * Its empty versions make every version check on it false.
   */
  public static final EndUserBrowser UNKNOWN_BROWSER = new EndUserBrowser(new String[] { UNKNOWN, "", "" });

  public static final EndUserPlatform UNKNOWN_PLATFORM = new EndUserPlatform(new String[] { UNKNOWN, "", "" });

  /**
   * This is group 1 in every rule that has a version; for example "Chrome/120.0.6099.109" gives
   * "120.0.6099.109". The bare Windows and Linux rules add an empty group instead, so group 1
   * always exists.
   */
  private static final String VERSION = "(\\d+(?:[._]\\d+)*)";

  /**
   * Browser rules, tried in order: browsers built on another engine also announce that engine, so
   * Edge and Opera are tested before Chrome, and Chrome before Safari.
   */
  private static final Object[][] BROWSER_RULES = {
      { "Edge", Pattern.compile("\\bEdg(?:e|A|iOS)?/" + VERSION) },
      { "Opera", Pattern.compile("\\b(?:OPR|Opera)/" + VERSION) },
      { EndUserBrowser.CHROME, Pattern.compile("\\b(?:Chrome|CriOS)/" + VERSION) },
      { EndUserBrowser.FIREFOX, Pattern.compile("\\b(?:Firefox|FxiOS)/" + VERSION) },
      { EndUserBrowser.SAFARI, Pattern.compile("\\bVersion/" + VERSION + ".*\\bSafari/") },
      { "Internet Explorer", Pattern.compile("\\bMSIE " + VERSION) },
      { "Internet Explorer", Pattern.compile("\\bTrident/.*\\brv:" + VERSION) } };

  /**
   * Platform rules, tried in order: iOS and Android devices also announce a desktop system.
   */
  private static final Object[][] PLATFORM_RULES = {
      { EndUserPlatformConstants.IPAD, Pattern.compile("\\biPad\\b(?:.*\\bOS " + VERSION + ")?") },
      { "iOS-iPhone", Pattern.compile("\\biPhone\\b(?:.*\\bOS " + VERSION + ")?") },
      { "iOS-iPod", Pattern.compile("\\biPod\\b(?:.*\\bOS " + VERSION + ")?") },
      { "Android", Pattern.compile("\\bAndroid(?: " + VERSION + ")?") },
      { "Windows", Pattern.compile("\\bWindows NT " + VERSION) },
      { "Windows", Pattern.compile("\\bWindows\\b()") },
      { "Mac OS X", Pattern.compile("\\bMac OS X(?: " + VERSION + ")?") },
      { "Chrome OS", Pattern.compile("\\bCrOS\\b(?:\\s+\\S+\\s+" + VERSION + ")?") },
      { "Linux", Pattern.compile("\\bLinux\\b()") } };

  private UserAgentUtils()
  {
  }

  /**
   * Returns the browser announced by the user agent; a null or empty user agent gives
   * {@link #UNKNOWN_BROWSER}.
   */
  public static EndUserBrowser getBrowser(final String aUserAgent)
  {
    final String[] spec = match(BROWSER_RULES, aUserAgent);
    if (spec == null)
    {
      return UNKNOWN_BROWSER;
    }
    return new EndUserBrowser(spec);
  }

  /**
   * Returns the platform announced by the user agent; a null or empty user agent gives
   * {@link #UNKNOWN_PLATFORM}.
   */
  public static EndUserPlatform getPlatform(final String aUserAgent)
  {
    final String[] spec = match(PLATFORM_RULES, aUserAgent);
    if (spec == null)
    {
      return UNKNOWN_PLATFORM;
    }
    return new EndUserPlatform(spec);
  }

  /**
   * Returns the name, major version and full version of the first rule found in the user agent, or
   * null if none is found. A rule without version, or whose optional version is absent, gives
   * empty versions.
   */
  private static String[] match(final Object[][] someRules, final String aUserAgent)
  {
    // Checked before any rule so that no pattern is run on a null header.
    if (StringUtils.isEmpty(aUserAgent))
    {
      return null;
    }
    for (final Object[] rule : someRules)
    {
      final Matcher matcher = ((Pattern) rule[1]).matcher(aUserAgent);
      // find searches for the pattern anywhere in the header, so an Edge header such as "...
      // Chrome/120.0 ... Edg/120.0" matches the Edge rule before the Chrome rule is tried.
      if (matcher.find())
      {
        final String version = matcher.group(1);
        if (StringUtils.isEmpty(version))
        {
          return new String[] { (String) rule[0], "", "" };
        }
        // Underscores become dots, then the major version is the part before the first dot: "10.0"
        // gives "10", and "11" with no dot stays "11".
        final String fullVersion = version.replace('_', '.');
        final int dot = fullVersion.indexOf('.');
        final String majorVersion = (dot < 0) ? fullVersion : fullVersion.substring(0, dot);
        return new String[] { (String) rule[0], majorVersion, fullVersion };
      }
    }
    return null;
  }
}
