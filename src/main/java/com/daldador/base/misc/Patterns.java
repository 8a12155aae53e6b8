package com.daldador.base.misc;

import com.valbenia.build.EBXAddonAPI_TEMP;

import java.util.regex.Pattern;

/**
 * <br>Contains the most often used {@link Pattern} to avoid
 * re-creating common patterns, which is time consuming.
 */
@EBXAddonAPI_TEMP
public final class Patterns
{

  /**
   * Private constructor to prevent instantiation.
   */
  private Patterns()
  {
    // Thrown so that even reflective instantiation fails. The class only holds compiled Pattern
    // constants, which can be shared across threads.
    throw new AssertionError();
  }

// -------------------------------------------------------------------------
// Lucene
// -------------------------------------------------------------------------

  /**
   * Pattern which match the Lucene NOT operator when replaced by "NOT ".
   */
  public static final Pattern LUCENE_NOT_OPERATOR = Pattern.compile("\\s-\\b");

  /**
   * '(' to replace if a lucene query to FT search proxy has brackets
   */
  public static final Pattern LUCENE_OPEN_BRACKETS  = Pattern.compile("[(]");

  /**
   * ')' to replace if a lucene query to FT search proxy has brackets
   */
  public static final Pattern LUCENE_CLOSE_BRACKETS = Pattern.compile("[)]");

  /**
   * Pattern which match a double quote (") character in a Lucene query.
   */
  public static final Pattern LUCENE_DOUBLE_QUOTE = Pattern.compile("\"");

// -------------------------------------------------------------------------
// XPath
// -------------------------------------------------------------------------

  /**
   * Pattern which match the token replacing an XPath simple quote (') character.
   */
  public static final Pattern XPATH_REPLACED_SIMPLE_QUOTE = Pattern.compile("ebxQuoteYiu678GGHJ67");

  /**
   * Pattern which match the given XPath simple quote (') character.
   */
  public static final Pattern XPATH_SIMPLE_QUOTE = Pattern.compile("'");

// -------------------------------------------------------------------------
// Various
// -------------------------------------------------------------------------

  /**
   * Pattern which match text surrounded by double quotes (").
   */
  public static final Pattern SURROUNDED_BY_DOUBLE_QUOTE = Pattern.compile("\".*\"");

  /**
   * Pattern which match a start tag of a simple XML node.
   */
  public static final Pattern TAG_OPEN  = Pattern.compile("<[^><]*>");

  /**
   * Pattern which match a close tag of a simple XML node.
   */
  public static final Pattern TAG_CLOSE = Pattern.compile("</[^><]*>");

  /**
   * Path separator: ", " or "," (coma followed by a space , or not).
   */
  public static final Pattern PATH_SEPARATOR = Pattern.compile(",[ ]?");

  /**
   * Several whitespace.
   */
  public static final Pattern WHITESPACE = Pattern.compile("\\s+");

  /**
   * A single space.
   */
  public static final Pattern SINGLE_SPACE = Pattern.compile(" ");

  /**
   * Space, spaces, tab, tabs, carriage returns, etc.
   */
  public static final Pattern SPACE = Pattern.compile("\\s+");

}
