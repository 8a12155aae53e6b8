/*
 * Builds error-severity message references for record-permission expressions. Each of the sixteen
 * factories returns a new UserMessageRefXML that combines one camel-case key, the bundle named by
 * BASE_NAME, its arguments and CLASS_LOADER. The P constants repeat those keys as strings, but the
 * factories use their own literals. Only the two index-bound factories and the pattern factory
 * take an argument; the rest pass an empty array. Calls are independent and share only the static
 * constants.
 */
package com.valbenia.i18n.dsl;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every factory in this class fixes the severity at ERROR.
 */
@EBXInternalAPI
public final class RecordPermissionsErrorMessages
{
  /**
   * Repeated as a literal inside all sixteen factories, so renaming the bundle means changing this
   * field and each literal.
   */
  public static final String BASE_NAME="com.valbenia.i18n.dsl.recordPermissionsErrorMessages";
  /**
   * Obtained once, at class initialization, from this class's own loader and passed to every
   * reference.
   */
  public static final ClassLoader CLASS_LOADER = RecordPermissionsErrorMessages.class.getClassLoader();
  
  /**
   * The constants fall into groups by prefix: association, field type, index, pattern and value
   * type. Each equals the key literal of the get_ factory with the same name.
   */
  public static final String PAssociationInformationUnavailable="associationInformationUnavailable";
  public static final String PAssociationInvalid              = "associationInvalid";
  public static final String PAssociationNotQueryExpression  = "associationNotQueryExpression";
  public static final String PAssociationTypeNotSupported    = "associationTypeNotSupported";
  public static final String PAssociationXPathNotSupported   = "associationXPathNotSupported";
  public static final String PFieldTypeNotArray               = "fieldTypeNotArray";
  public static final String PFieldTypeNotAssociation        = "fieldTypeNotAssociation";
  public static final String PIndexGreaterThan                = "indexGreaterThan";
  public static final String PIndexLessThan                   = "indexLessThan";
  public static final String PIndexNotDecimal                 = "indexNotDecimal";
  public static final String PIndexNotInteger                 = "indexNotInteger";
  /**
   * Holds patternInvalid, the key used by get_PatternInvalid, which is the only factory outside
   * the index group that takes an argument.
   */
  public static final String PPatternInvalid              = "patternInvalid";
  public static final String PValueTypeInvalid                = "valueTypeInvalid";
  public static final String PValueTypeNotBoolean            = "valueTypeNotBoolean";
  public static final String PValueTypeNotDecimal            = "valueTypeNotDecimal";
  public static final String PValueTypeNotString            = "valueTypeNotString";

  /**
   * The five association factories that start here all take no arguments and pass an empty array.
   */
  public static UserMessageRef get_AssociationInformationUnavailable()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "associationInformationUnavailable",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_AssociationInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "associationInvalid",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_AssociationNotQueryExpression()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "associationNotQueryExpression",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_AssociationTypeNotSupported()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "associationTypeNotSupported",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_AssociationXPathNotSupported()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "associationXPathNotSupported",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * The two field-type factories take no arguments and differ only in their key literal.
   */
  public static UserMessageRef get_FieldTypeNotArray()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "fieldTypeNotArray",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_FieldTypeNotAssociation()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "fieldTypeNotAssociation",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * IndexGreaterThan and IndexLessThan each pass their one argument at array position 0. The
   * factory does no checking or conversion, so whatever object the caller supplies, null included,
   * is forwarded as given.
   */
  public static UserMessageRef get_IndexGreaterThan(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "indexGreaterThan",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_IndexLessThan(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "indexLessThan",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  /**
   * The two index-type factories take no argument and pass an empty array, unlike the two
   * index-bound factories above.
   */
  public static UserMessageRef get_IndexNotDecimal()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "indexNotDecimal",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_IndexNotInteger()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "indexNotInteger",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  /**
   * Forwards its single argument unchanged at array position 0.
   */
  public static UserMessageRef get_PatternInvalid(Object arg0)
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "patternInvalid",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{arg0},
                                   CLASS_LOADER);
  }
  /**
   * The four value-type factories that start here take no arguments; each differs only in its key
   * literal.
   */
  public static UserMessageRef get_ValueTypeInvalid()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "valueTypeInvalid",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_ValueTypeNotBoolean()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "valueTypeNotBoolean",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_ValueTypeNotDecimal()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "valueTypeNotDecimal",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
  public static UserMessageRef get_ValueTypeNotString()
  {
    return new UserMessageRefXML(Severity.ERROR,
                                   "valueTypeNotString",
                                   "com.valbenia.i18n.dsl.recordPermissionsErrorMessages",
                                   new Object[]{},
                                   CLASS_LOADER);
  }
}
