package com.valbenia.ui.service.definition;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A delegate class that manage keys for both data model and programmatic module services.
 */
public final class UsdKeyDelegate
{

  /*
   * TYPE_NAME PATTERN
   */

  private static final String SEPARATOR = "@";
  private static final String BUILT_IN_PREFIX = "@";

  /**
   * The maximum number of characters in a key.
   */
  public static final int MAX_KEY_LENGTH = 128;

  /**
   * An optional leading '%', then one or more hyphens, digits, Unicode letters, colons,
   * underscores, dots, spaces or slashes.
   */
  public static final String NAME_PATTERN_EXPR = "%?[-\\d\\pL:_. /]+";
  /**
   * Same as NAME_PATTERN_EXPR, with letters limited to ASCII.
   */
  public static final String NAME_PATTERN_EXPR_FOR_PEARL5_ORO = "%?[-\\da-zA-Z:_. /]+";
  public static final Pattern NAME_PATTERN = Pattern.compile(UsdKeyDelegate.NAME_PATTERN_EXPR);
  /**
   * NAME_PATTERN is concatenated through its toString(), which yields its source expression. The
   * '@' is optional in the regex, but the constructor applies it only to names that contain '@'.
   */
  public static final String FULLNAME_PATTERN_EXPR = "([-\\d\\pL:_.]*)@?(" + NAME_PATTERN + ")";
  private static final Pattern FULLNAME_PATTERN = Pattern.compile(FULLNAME_PATTERN_EXPR);

  /*
  * FULLNAME CONVERTERS
  */

  public static String getModuleDefinedName(String moduleName, String aName)
  {
    return moduleName + SEPARATOR + aName;
  }

  public static String getBuiltInName(String aName)
  {
    return BUILT_IN_PREFIX + aName;
  }

  public static boolean isBuiltInName(String aFullName)
  {
    return aFullName.startsWith(BUILT_IN_PREFIX);
  }

  public static boolean isLocalNameOnly(String aFullName)
  {
    return !aFullName.contains(SEPARATOR);
  }



  /**
   * true if the key is related to a built-in entity.
   */
  private final boolean isBuiltin;
  /**
   * true if the key is related to the data model identifier.
   */
  private final boolean isIdentifierInDataModel;
  /**
   * The name of the programmatic module that defines the item having that key if any.
   */
  private final String moduleName;
  /**
   * The name of the item in the module if any.
   */
  private final String localName;


  /**
   * The length limit is checked before any parsing. Names without '@' are data model identifiers
   * and are never matched against the pattern. In tolerant mode a mismatch is only logged, and the
   * name is still split.
   */
  public UsdKeyDelegate(String aName, boolean isPatternTolerant)
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("The specified name is null.");
    }
    if (aName.length() > MAX_KEY_LENGTH)
    {
      throw new IllegalArgumentException("The specified key [" + aName
          + "] is longer than the maximum characters allowed (" + MAX_KEY_LENGTH + " characters).");
    }
    // A built-in name always contains '@', so it is never a data model identifier.
    isBuiltin = isBuiltInName(aName);
    isIdentifierInDataModel = isLocalNameOnly(aName);
    if (isIdentifierInDataModel)
    {
      moduleName = null;
      localName = aName;
    }
    else
    {
      final Matcher keyPatternMatcher = FULLNAME_PATTERN.matcher(aName);
      if (!keyPatternMatcher.matches())
      {
        String patternErrorMsg = "The specified service key [" + aName
            + "] should conform to regular expression \"" + FULLNAME_PATTERN + "\".";

        if (isPatternTolerant)
        {
          VM.log.kernelWarn(patternErrorMsg);
        }
        else
        {
          throw new IllegalArgumentException(patternErrorMsg);
        }
      }
      // The name is split at the first '@'. For example, "mod@svc" gives module "mod" and local
      // "svc", and "@svc" gives module "" and local "svc".
      int separatorPosition = aName.indexOf(SEPARATOR);
      moduleName = aName.substring(0, separatorPosition);
      localName = aName.substring(separatorPosition + 1);
    }
  }

  public final boolean isBuiltIn()
  {
    return isBuiltin;
  }

  public final boolean isIdentifierInDataModel()
  {
    return isIdentifierInDataModel;
  }

  public final String getModuleName()
  {
    return moduleName;
  }

  public final String getLocalName()
  {
    return localName;
  }

  /**
   * The full name is rebuilt from the parsed parts. For a built-in name this gives "@" plus the
   * local name, the same as the module form with an empty module.
   */
  public final String getFullName()
  {
    if (isIdentifierInDataModel)
    {
      return localName;
    }
    if (isBuiltin)
    {
      return getBuiltInName(localName);
    }
    return getModuleDefinedName(moduleName, localName);
  }

  @Override
  public final String toString()
  {
    return new OToString(this).appendBasic(getFullName())
        .finish();
  }

}
