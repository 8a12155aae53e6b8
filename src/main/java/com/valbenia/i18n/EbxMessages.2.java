package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * The {@link EbxMessages} class contains helpers used to create
 * messages that can be internationalized.
 * 
 */
@EBXInternalAPI
public final class EbxMessages
{
  /**
   * Every message reference below is handed this loader, so the
   * "com.valbenia.i18n.ebxMessages" bundle is looked up through the loader that loaded
   * this class, not through whatever loader the caller happens to run under. It is read once, when
   * the class is initialized, and shared by every getter. Moving the bundle files out of this
   * loader's reach would affect all the messages at once.
   */
  public static final ClassLoader CLASS_LOADER=EbxMessages.class.getClassLoader();

  ///////////////////
  // SPECIFIC TO UI
  //////////////////

  /**
   * "Description" property of the "Category Boolean"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Boolean_Description()
  {
    // Each call builds a new reference, and nothing is cached or shared between calls. The empty
    // argument array supplies no values for substitution into the text of this key. Severity is
    // INFO here, as it is for every entry in this class, which fits their use as menu text.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.boolean.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Boolean"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Boolean_Label()
  {
    // The bundle name is repeated literally in every getter, not taken from a shared constant.
    // Moving or renaming the bundle therefore means changing each of these strings in the same
    // way.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.boolean.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Date"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Date_Description()
  {
    // Category keys add a "category." segment under "UIPredicateEditor.function.helper", while
    // function keys sit directly under it. This keeps a category name such as "date" apart from
    // function segments such as "floor" or "not".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Date"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Date_Label()
  {
    // Getters come in pairs for each category or function: one key ends in ".description" and the
    // other in ".label". The two share everything before that last segment, so a change to the
    // middle part has to be made in both.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Datetime"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Datetime_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.datetime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Datetime"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Datetime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.datetime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Numeric"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Numeric_Description()
  {
    // The category key uses lowercase "numeric" even though the method name capitalizes it. Lookup
    // depends on the exact key string, including its case.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.numeric.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Numeric"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Numeric_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.numeric.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category String"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_String_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.string.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category String"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_String_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.string.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Category Time"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Time_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Category Time"
   * category in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Category_Time_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.category.time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Ceiling"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Ceiling_Description()
  {
    // Single-word functions such as Ceiling, Floor, Round and Not map to one lowercase segment
    // each. For example, "ceiling" gives "UIPredicateEditor.function.helper.ceiling.description".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.ceiling.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Ceiling"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Ceiling_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.ceiling.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Concat"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Concat_Description()
  {
    // Concat is a single word, so its key segment is just the lowercase "concat" with no hyphen.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.concat.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Concat"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Concat_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.concat.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Contains"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Contains_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.contains.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Contains"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Contains_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.contains.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDate_Description()
  {
    // The method name and the key are written separately. CurrentDate in the name becomes
    // "current-date" in the key. Renaming the method must leave this string alone, and changing
    // the string needs the same change in the bundle file.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDateTime_Description()
  {
    // The key keeps the camel-case "dateTime" fragment inside an otherwise hyphenated name. So the
    // CurrentDateTime entry is "current-dateTime", not "current-date-time". Keys are plain strings
    // matched only when the message is resolved, so a spelling that differs from the bundle entry
    // still compiles without error.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "CurrentTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentTime_Description()
  {
    // CurrentTime becomes "current-time", with no camel-case fragment, unlike "current-dateTime".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "CurrentTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_CurrentTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.current-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "DayFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDate_Description()
  {
    // DayFromDate and DayFromDateTime keep separate keys ("day-from-date" and
    // "day-from-dateTime"). A change to the wording of one does not carry over to the other.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "DayFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "DayFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDateTime_Description()
  {
    // Worked example of the naming pattern: DayFromDateTime maps to the segment
    // "day-from-dateTime". That gives
    // "UIPredicateEditor.function.helper.day-from-dateTime.description" here, and the same prefix
    // ending in ".label" in the next getter.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "DayFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_DayFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.day-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "False"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_False_Description()
  {
    // "false" is only a segment of the key string here, not a boolean value. The key is
    // "UIPredicateEditor.function.helper.false.description".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.false.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "False"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_False_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.false.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Floor"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Floor_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.floor.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Floor"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Floor_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.floor.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "HoursFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Description()
  {
    // The date-time variant of this function uses the segment "hours-from-dateTime". The time-only
    // variant uses "hours-from-time". They are separate keys with separate bundle entries, even
    // though the descriptions differ by a single word.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "HoursFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "HoursFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromTime_Description()
  {
    // The time-only variant uses lowercase "time" with no camel case, unlike the "dateTime"
    // segment used by the date-time functions.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "HoursFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_HoursFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.hours-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MinutesFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Description()
  {
    // Same pattern as the hours pair: "minutes-from-dateTime" is distinct from "minutes-from-time"
    // in the getters below.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MinutesFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MinutesFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromTime_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MinutesFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MinutesFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.minutes-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MonthFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDate_Description()
  {
    // "month-from-date" follows the same hyphenated form as "day-from-date". The getter name adds
    // the capitals, and the key keeps everything lowercase except "dateTime".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-date.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MonthFromDate"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-date.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "MonthFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Description()
  {
    // Like the other date-time variants, this key ends its function segment with "dateTime" rather
    // than "date-time".
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "MonthFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_MonthFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.month-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "NormalizeSpace"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_NormalizeSpace_Description()
  {
    // Multi-word function names become hyphen-separated lowercase segments. NormalizeSpace becomes
    // "normalize-space", and the method name itself is not used for the lookup.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.normalize-space.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "NormalizeSpace"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_NormalizeSpace_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.normalize-space.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Not"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Not_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.not.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Not"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Not_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.not.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "Round"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Round_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.round.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "Round"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_Round_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.round.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SecondsFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Description()
  {
    // Same pattern again: "seconds-from-dateTime" here and "seconds-from-time" below. Only the
    // date and date-time functions exist for day and month; there are no time-only day or month
    // getters.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-dateTime.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SecondsFromDateTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromDateTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-dateTime.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SecondsFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromTime_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-time.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SecondsFromTime"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SecondsFromTime_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.seconds-from-time.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "StartsWith"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_StartsWith_Description()
  {
    // StartsWith becomes "starts-with", following the same hyphenated form as the other multi-word
    // functions.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.starts-with.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "StartsWith"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_StartsWith_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.starts-with.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Description" property of the "SubstringAfter"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringAfter_Description()
  {
    // SubstringAfter becomes "substring-after". As with the other keys, only this string decides
    // which bundle entry is used.
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.substring-after.description",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

  /**
   * "Label" property of the "SubstringAfter"
   * function in the UI predicate editor function
   * helper menu.
   */
  public static UserMessageRef get_UIPredicateEditor_Function_Helper_SubstringAfter_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
                                 "UIPredicateEditor.function.helper.substring-after.label",
                                 "com.valbenia.i18n.ebxMessages",
                                 new Object[] {},
                                 CLASS_LOADER);
  }

}
