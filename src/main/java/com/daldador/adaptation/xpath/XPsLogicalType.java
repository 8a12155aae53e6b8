package com.daldador.adaptation.xpath;

import com.valbenia.build.EBXInternalAPI;

/**
 * The available logical operators for XPath predicate
 * specifications.
 */
@EBXInternalAPI
public final class XPsLogicalType
{
  public static final String NOTAND
    = XPoLogical.NOT.toXPath() + XPoLogical.AND.toXPath();

  public static final String NOTOR
    = XPoLogical.NOT.toXPath() + XPoLogical.OR.toXPath();

  public static final String L_AND = XPoLogical.AND.toXPath();

  public static final String L_OR = XPoLogical.OR.toXPath();

  private final String logicalToken;


  /**
   * Constructor of {@link XPsLogicalType}.
   * The token parameter must be one of {@link #L_AND}, {@link #L_OR},
   * {@link #NOTAND} or {@link #NOTOR} (not case sensitive).
   * @param logicalToken the logical operator token.
   * @throws IllegalArgumentException if token is not one of the previous tokens.
   */
  public XPsLogicalType(String logicalToken)
  {
    // The token is matched without regard to case. A null token fails every equalsIgnoreCase test
    // and is rejected here with IllegalArgumentException.
    if (!(L_AND.equalsIgnoreCase(logicalToken)
      || L_OR.equalsIgnoreCase(logicalToken)
      || NOTAND.equalsIgnoreCase(logicalToken)
      || NOTOR.equalsIgnoreCase(logicalToken)))
    {
      throw new IllegalArgumentException("Cannot create logical operator "
        + logicalToken);
    }

    // The token is stored upper-cased, so getLogicalToken returns the same form whatever case was
    // passed in.
    this.logicalToken = logicalToken.toUpperCase();
  }


  public String getLogicalToken()
  {
    return logicalToken;
  }


  public boolean isAndOperator()
  {
    return L_AND.equalsIgnoreCase(logicalToken)
      || NOTAND.equalsIgnoreCase(logicalToken);
  }


  public boolean isOrOperator()
  {
    return L_OR.equalsIgnoreCase(logicalToken)
      || NOTOR.equalsIgnoreCase(logicalToken);
  }


  /**
   * The NOT check is independent of the AND/OR checks: a NOT type also answers true to exactly one
   * of isAndOperator or isOrOperator.
   */
  public boolean isNotOperator()
  {
    return NOTOR.equalsIgnoreCase(logicalToken)
        || NOTAND.equalsIgnoreCase(logicalToken);
  }
}
