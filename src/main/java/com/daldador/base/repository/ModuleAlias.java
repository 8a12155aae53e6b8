package com.daldador.base.repository;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
*
* An alias used to refer to a dependency of a {@link Module}.
*
* <p>
* There are currently 3 different aliases declared public and internally used by EBX:
*
* <ul>
*
*  <li>{@link #CurrentWebApp}: used by the Master (application) module.</li>
*
*  <li>{@link #CurrentOrganization}: used by an organization module.</li>
*
*  <li>{@link #Root}: the root module.</li>
*
* </ul>
*
* </p>
*
* <p>
*
* To obtain a particular instance we can use: {@link #parse(String)}.
*
* </p>
*
* <p>
*
* An alias must be a valid Java identifier.<br>
* To obtain an alias that is Java compatible we can use {@link #toJavaCompatibleString(String)}.
*
* </p>
*
*/
public final class ModuleAlias
{

  // =====================================================
  //
  // INTERNAL CONSTANTS
  //
  // =====================================================

  protected static final String PATTERN_SYNTAX = "^[a-zA-Z_][a-zA-Z0-9_]*$";

  /**
   * Compiled once when the class loads. The pattern is a fixed literal, so a syntax failure can
   * only come from editing PATTERN_SYNTAX, and it would surface as an EbxRuntimeException during
   * class initialisation.
   */
  protected static final Pattern PATTERN;

// =====================================================
//
// MEMBERS
//
// =====================================================

protected final String name;
/**
 * The name is final, so its hash can be computed once in the constructor and reused on every
 * lookup.
 */
protected final int _hashCache;


// =====================================================
//
// EBX CONSTANTS
//
// =====================================================

  static
  {
    try
    {
      PATTERN = Pattern.compile(PATTERN_SYNTAX);
    }
    catch (final PatternSyntaxException ex)
    {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * Represents the alias used by the webapp module (the module from which a process is started) to refer to a particular dependency.
   */
  @EBXInternalAPI
  public static final ModuleAlias CurrentWebApp = new ModuleAlias("wbp");

  /**
   * Represents the alias used by an organization module to refer to a particular dependency.
   */
  public static final ModuleAlias CurrentOrganization = new ModuleAlias("org");

  /**
   * Represents the alias used in a module dependency to refer to the root module (the platform installation itself).
   */
  public static final ModuleAlias Root = new ModuleAlias("root");

  /**
   * @deprecated Use {@link #CurrentWebApp}
   */
  @Deprecated
  public static final ModuleAlias CurrentWebProcess = CurrentWebApp;

// =====================================================
//
// CONSTRUCTOR / HASHCODE / EQUALS / TOSTRING
//
// =====================================================

  protected ModuleAlias(final String name)
  {
    // The stored name is always the normalised form, so "my-alias" and "my.alias" both become
    // "my_alias" and compare equal. A null argument fails here with a NullPointerException.
    this.name = toJavaCompatibleString(name);
    _hashCache = this.name.hashCode();
  }

  /**
   * Compares the specified object with this alias for equality.
   * <p>
   * Returns true if and only if this alias and the specified object denote the same alias
   * </p>
   */
  @Override
  public final boolean equals(final Object x)
  {
    if (x == this)
    {
      return true;
    }
    if (x instanceof ModuleAlias)
    {
      final ModuleAlias other = (ModuleAlias) x;
      // Equality uses only the normalised name, which keeps it consistent with the cached hash.
      if (other.name == null ? name == null : other.name.equals(name))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Get the alias name.
   */
  public final String getStringName()
  {
    return this.name;
  }

  /**
   * Returns a hash code value for this alias name.
   */
  @Override
  public final int hashCode()
  {
    return _hashCache;
  }

// =====================================================
//
// USED BY REPOSITORY FOR AUDIT
//
// =====================================================

/**
 * Checks if the passed alias name have a correct format (only composed of letters, digits or underscores, not starting with a digit).
 */
  public static boolean isCorrect(final String moduleName)
  {
    if (moduleName == null)
    {
      return false;
    }
    // The whole string must match, and only ASCII letters, digits and underscores pass. A name
    // kept by toJavaCompatibleString, such as one containing 'é' or '$', can still fail here. An
    // empty string also fails.
    return PATTERN.matcher(moduleName).matches();
  }

// =====================================================
//
// PUBLIC CONSTRUCTORS
//
// =====================================================

  /**
   * Computes and returns a module alias.
   *
   * <p>
   * The alias is computed out of a string, without any check or validation (see {@link #isCorrect(String)}).
   * </p>
   *
   * <p>
   * Throws an exception if the argument string is null.
   * </p>
   */
  public static ModuleAlias parse(final String inputString)
  {
    // Returns the shared instances for the three built-in names. Any other input gets a new
    // instance, so those must be compared with equals. A null input throws a NullPointerException
    // here.
    if (inputString.equals(CurrentWebApp.getStringName()))
    {
      return CurrentWebApp;
    }
    if (inputString.equals(CurrentOrganization.getStringName()))
    {
      return CurrentOrganization;
    }
    if (inputString.equals(Root.getStringName()))
    {
      return Root;
    }
    return new ModuleAlias(inputString);
  }

// =====================================================
//
// PUBLIC STATIC METHODS
//
// =====================================================

  /**
   * Computes a Java compatible string from any readable string.
   *
   * @param inputString
   *          a non null readable string
   */
  public static String toJavaCompatibleString(final String inputString)
  {
    // Each character is replaced by '_' unless it is valid at its position, so the length is
    // preserved. For example, "1st-mod" becomes "_st_mod". An empty input returns an empty string.
    final int inputSize = inputString.length();
    final StringBuilder strBuffer = new StringBuilder();
    char currentChar;
    if (inputSize > 0)
    {
      currentChar = inputString.charAt(0);
      strBuffer.append(Character.isJavaIdentifierStart(currentChar) ? currentChar : '_');
    }
    for (int i = 1; i < inputSize; i++)
    {
      currentChar = inputString.charAt(i);
      if (Character.isJavaIdentifierPart(currentChar))
      {
        strBuffer.append(currentChar);
      }
      else
      {
        strBuffer.append('_');
      }
    }
    return strBuffer.toString();
  }

  /**
   * Get a string representation for this alias.
   */
  @Override
  public final String toString()
  {
    return new OToString(this).appendItem(name).finish();
  }
}
