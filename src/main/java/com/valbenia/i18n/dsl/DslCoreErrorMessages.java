/*
 * Builds error-severity message references for a DSL's diagnostics. Each static factory returns a
 * fresh UserMessageRefXML that pairs one fixed key with the bundle name held in BASE_NAME, the
 * caller's arguments and CLASS_LOADER. The P-prefixed constants give the same keys as plain
 * strings, so callers can match a key without building a reference. Only these static constants
 * are shared, and the factories can be called in any order.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * All members are static. Every factory here fixes the severity at Severity.ERROR, and none takes
 * a severity parameter.
 */
@EBXInternalAPI
public final class DslCoreErrorMessages
{
  /**
   * This is the bundle name all twelve factories use. Each factory repeats this value as a string
   * literal instead of reading the field, so renaming the bundle means editing the field and all
   * twelve literals together.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.dslCoreErrorMessages";
  /**
   * Resolved once, when the class initializes, from the loader that loaded this class. It is then
   * passed unchanged to every reference built here.
   */
  public static final ClassLoader CLASS_LOADER = DslCoreErrorMessages.class.getClassLoader();
  
  /**
   * Each P constant equals the key literal in the matching get_ factory; for example,
   * PSymbolUnknown and get_SymbolUnknown both carry symbolUnknown. The factories never read these
   * fields, so a key change must be made in both places.
   */
  public static final String PComparatorOperandsDifferentTypes  = "comparatorOperandsDifferentTypes";
  public static final String PComparatorOperandsTypeInvalid    = "comparatorOperandsTypeInvalid";
  public static final String PFieldNotSupported                = "fieldNotSupported";
  public static final String PIdentifierInvalid                = "identifierInvalid";
  public static final String PIdentifierReserved               = "identifierReserved";
  public static final String PLiteralDateInvalid               = "literalDateInvalid";
  public static final String PLiteralDatetimeInvalid           = "literalDatetimeInvalid";
  public static final String PLiteralDecimalInvalid            = "literalDecimalInvalid";
  public static final String PLiteralStringInvalidEscapeSequence = "literalStringInvalidEscapeSequence";
  public static final String PLiteralTimeInvalid               = "literalTimeInvalid";
  public static final String PParserErrorAtLineAndColumn        = "parserErrorAtLineAndColumn";
  public static final String PSymbolUnknown                    = "symbolUnknown";

  /**
   * Wraps the single argument in a one-element array. A null argument therefore still gives an
   * array of length one holding null, not an empty array.
   */
  public static UserMessageRef get_ComparatorOperandsDifferentTypes(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "comparatorOperandsDifferentTypes",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_ComparatorOperandsTypeInvalid(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "comparatorOperandsTypeInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_FieldNotSupported(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "fieldNotSupported",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_IdentifierInvalid(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "identifierInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_IdentifierReserved(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "identifierReserved",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  /**
   * Takes no arguments and passes an empty array. The five literal-related factories from here on
   * share this shape.
   */
  public static UserMessageRef get_LiteralDateInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "literalDateInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_LiteralDatetimeInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "literalDatetimeInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_LiteralDecimalInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "literalDecimalInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_LiteralStringInvalidEscapeSequence()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "literalStringInvalidEscapeSequence",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_LiteralTimeInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "literalTimeInvalid",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * The only factory here with three parameters. They are forwarded in declaration order as array
   * positions 0, 1 and 2, so reordering the parameters changes which value sits at each position.
   */
  public static UserMessageRef get_ParserErrorAtLineAndColumn(Object arg0,Object arg1,Object arg2)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "parserErrorAtLineAndColumn",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0,arg1,arg2},
                                   CLASS_LOADER);
  }
  /**
   * Builds a new reference on every call, so two calls with equal arguments give distinct objects.
   */
  public static UserMessageRef get_SymbolUnknown(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "symbolUnknown",
                                   "com.valbenia.i18n.dsl.dslCoreErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
}
