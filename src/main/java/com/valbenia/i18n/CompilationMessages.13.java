package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the "com.valbenia.i18n.compilationMessages" bundle. Each method
 * pairs one fixed dotted key with the caller's severity and returns a new UserMessageRefXML.
 * Nothing is cached, so every call allocates a fresh ref and params array. Method names follow the
 * key: "searchStrategies.string.levenshtein.label" becomes
 * get_SearchStrategies_String_Levenshtein_Label. Keys and the bundle name are plain string
 * literals, so renaming a key in the bundle means editing the literal here by hand. The compiler
 * cannot catch a mismatch between the two.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /**
   * Shared by every method below, and fixed when the class is initialized. Each ref gets the
   * loader that loaded CompilationMessages, not one chosen per call or per thread.
   */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * Messages without arguments pass an empty array rather than null. Every ref built here
   * therefore carries a non-null params array. Its length equals the number of parameters after
   * severity, which ranges from 0 here to 3 for the uniqueness constraint message.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Brazilian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.brazilian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Bulgarian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.bulgarian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Catalan(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.catalan","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Chinese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.chinese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Czech(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.czech","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Danish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.danish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Dutch(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.dutch","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_English(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.english","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only languages entry that takes an argument, and arg1 is stored as the single element of
   * params. The array is built unconditionally, so a null arg1 becomes a null element rather than
   * an empty array.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Error_DoesNotExist(Severity severity, Object arg1)
  {
    Object[] params=new Object[]{arg1};
    return new UserMessageRefXML(severity,"searchStrategies.languages.error.doesNotExist","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Finnish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.finnish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_French(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.french","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Galician(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.galician","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_German(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.german","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Greek(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.greek","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Hindi(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.hindi","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Hungarian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.hungarian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Indonesian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.indonesian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Irish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.irish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Italian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.italian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Japanese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.japanese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Latvian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.latvian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Lithuanian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.lithuanian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Norwegian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.norwegian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Persian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.persian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Portuguese(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.portuguese","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Romanian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.romanian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Russian(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.russian","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Sorani(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.sorani","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Spanish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.spanish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Swedish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.swedish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Thai(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.thai","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Languages_Turkish(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.turkish","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Key "searchStrategies.languages.void" is distinct from "searchStrategies.void.description"
   * used further down. The two methods return refs to different keys and are not interchangeable.
   */
  public static UserMessageRef get_SearchStrategies_Languages_Void(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.languages.void","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Locale_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.locale.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Locale_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.locale.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Long_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.long.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Long_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.long.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The method name keeps the key segment "URI" fully in capitals, while the other segments only
   * have their first letter raised. Only the literal key string is passed to UserMessageRefXML,
   * never the method name.
   */
  public static UserMessageRef get_SearchStrategies_String_URI_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.URI.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_URI_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.URI.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Code_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.code.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Code_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.code.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Color_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.color.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Color_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.color.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Doublemetaphone_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.doublemetaphone.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Doublemetaphone_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.doublemetaphone.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Email_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.email.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Email_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.email.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Html_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.html.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Html_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.html.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Jarowinkler_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.jarowinkler.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Jarowinkler_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.jarowinkler.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Levenshtein_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.levenshtein.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Levenshtein_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.levenshtein.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Name_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.name.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Name_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.name.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Ngram_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.ngram.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Ngram_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.ngram.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Two positional arguments: arg1 becomes params[0] and arg2 becomes params[1]. Callers must keep
   * that order, because nothing but position records which value is which.
   */
  public static UserMessageRef get_SearchStrategies_String_NotConfiguredField(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"searchStrategies.string.notConfiguredField","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Resource_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.resource.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Resource_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.resource.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Soundex_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.soundex.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Soundex_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.soundex.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Text_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.text.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_String_Text_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.string.text.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only three-argument message. arg1, arg2 and arg3 land at indexes 0, 1 and 2 of params, in
   * that order. All three are typed Object, so swapping them at a call site compiles and silently
   * swaps them in the stored array.
   */
  public static UserMessageRef get_SearchStrategies_String_UniquenessConstraint(Severity severity, Object arg1, Object arg2, Object arg3)
  {
    Object[] params=new Object[]{arg1,arg2,arg3};
    return new UserMessageRefXML(severity,"searchStrategies.string.uniquenessConstraint","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * Same two-slot layout as the other two-argument messages. For example,
   * get_SearchStrategies_Type_Error(sev, a, b) yields key "searchStrategies.type.error" with
   * params {a, b}.
   */
  public static UserMessageRef get_SearchStrategies_Type_Error(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"searchStrategies.type.error","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Unoptimized_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.unoptimized.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Unoptimized_Label(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.unoptimized.label","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  public static UserMessageRef get_SearchStrategies_Void_Description(Severity severity)
  {
    Object[] params=new Object[]{};
    return new UserMessageRefXML(severity,"searchStrategies.void.description","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }

  /**
   * The only key outside the searchStrategies prefix. It still names the same bundle and the same
   * loader as every other method here.
   */
  public static UserMessageRef get_Select_ConstraintPredicate_ErrorMessage(Severity severity, Object arg1, Object arg2)
  {
    Object[] params=new Object[]{arg1,arg2};
    return new UserMessageRefXML(severity,"select.constraintPredicate.errorMessage","com.valbenia.i18n.compilationMessages",params,CLASS_LOADER);
  }
}
