/*
 * Maps each message of one resource bundle to a public string key and a static getter that wraps
 * that key in a UserMessageRefXML. Every getter takes the same path: it allocates a zero-length
 * parameter array, then builds a new reference from Severity.INFO, its own key, BASE_NAME and
 * CLASS_LOADER. Those two static finals are the only state the getters share, and both are fixed
 * when the class initializes. No getter resolves any text itself; it only packages what a later
 * lookup needs. Keys are dotted paths under library.condition, library.script, service and
 * serviceGroup, and constant and getter names are built from those segments, so key, constant and
 * getter must change together. The getters need no call order and take no arguments, and each call
 * returns a separate object.
 */
package com.valbenia.i18n.module;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * This class is dedicated to the internal use of the EBX platform. Do not use it in your own code
 * as its content may change without notice. Please use the public API instead.
 * <p>
 * Message keys and references for the resources bundle
 * <code>"com.valbenia.i18n.module.builtIn"</code>.
 */
@EBXInternalAPI
public final class BuiltInMessages {
  /**
   * Bundle name passed as the third constructor argument by every getter below. Because it is a
   * compile-time constant String, javac copies its value into any class that reads it, so a
   * changed value only reaches those readers once they are recompiled too.
   */
  public static final String BASE_NAME =
    "com.valbenia.i18n.module.builtIn";
  /**
   * Captured once during class initialization from the loader that defined this class, then handed
   * to every reference built below. Class.getClassLoader returns null for a class defined by the
   * bootstrap loader, and nothing in this class dereferences it. Unlike the String fields, this is
   * not a constant expression, so other classes read it at run time rather than inlining it.
   */
  public static final ClassLoader CLASS_LOADER =
    BuiltInMessages.class.getClassLoader();

  /**
   * Label key for library.condition.isBranchModified. Constant names are P followed by the key's
   * dot-separated segments, each with its first letter upper-cased, joined by underscores; getter
   * names replace P with get_. For example, library.condition.isBranchModified.label gives
   * PLibrary_Condition_IsBranchModified_Label and get_Library_Condition_IsBranchModified_Label.
   */
  public static final String
    PLibrary_Condition_IsBranchModified_Label =
      "library.condition.isBranchModified.label";
  
  /**
   * Returns a new reference on every call instead of a cached one, so two calls give two distinct
   * objects and comparing results with == is always false. The body is the template that every
   * getter in this class repeats with only the key changed.
   */
  public static UserMessageRef get_Library_Condition_IsBranchModified_Label() {
    // A fresh empty array is made per call, so no two references ever share one parameter array.
    // The argument is a non-null array of length 0, not null, and this class never puts any value
    // into it.
    Object[] substitutionParameters = new Object[0];
    // Arguments go in the order severity, key, bundle name, parameters, loader. Every getter below
    // repeats this exact order, so a change to the constructor's signature has to be made in each
    // of them.
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchModified_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branchName property of isBranchModified. The properties segment
   * becomes Properties_ in both identifiers: …isBranchModified.properties.branchName.description
   * maps to …_IsBranchModified_Properties_BranchName_Description.
   */
  public static final String
    PLibrary_Condition_IsBranchModified_Properties_BranchName_Description =
      "library.condition.isBranchModified.properties.branchName.description";
  
  /**
   * Builds the reference for the branchName description key above. The signature wraps onto a
   * second line only because the name is long; the body matches the template apart from the key it
   * passes.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchModified_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchModified_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key paired with the description key just above it. The two differ only after the last
   * dot, so a typo in that segment would point this getter at the description entry instead.
   */
  public static final String
    PLibrary_Condition_IsBranchModified_Properties_BranchName_Label =
      "library.condition.isBranchModified.properties.branchName.label";
  
  /**
   * Same construction as the getter above, with the label key as id. The key is read through the
   * qualified name BuiltInMessages.P…, which resolves to the same inlined constant as the
   * unqualified field would.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchModified_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchModified_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.condition.isBranchValid. It opens the isBranchValid keys that follow,
   * whose property segments are adaptationName, branchName, severity and xpath, each with a
   * description key and a label key.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Label =
      "library.condition.isBranchValid.label";
  
  /**
   * Returns a fresh INFO reference for the isBranchValid label. Nothing is cached, so every call
   * costs two allocations, the empty array and the reference, plus whatever the constructor itself
   * does.
   */
  public static UserMessageRef get_Library_Condition_IsBranchValid_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the adaptationName property of isBranchValid. The key keeps the lower-case
   * first letter, while the Java identifiers capitalize it to AdaptationName; only that one letter
   * changes.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_AdaptationName_Description =
      "library.condition.isBranchValid.properties.adaptationName.description";
  
  /**
   * Wraps the adaptationName description key. It takes no argument, so it cannot reflect any
   * particular adaptation; the parameter array stays empty like everywhere else in the class.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_AdaptationName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_AdaptationName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the adaptationName property; only the final segment, label instead of
   * description, differs from the key above it.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_AdaptationName_Label =
      "library.condition.isBranchValid.properties.adaptationName.label";
  
  /**
   * Returns the adaptationName label reference, built with the same five arguments as every
   * sibling getter except for the id.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_AdaptationName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_AdaptationName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchName under isBranchValid. It shares its property segment with the
   * isBranchModified branchName key, but the condition segment keeps the two keys distinct
   * strings.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_BranchName_Description =
      "library.condition.isBranchValid.properties.branchName.description";
  
  /**
   * Builds the reference for isBranchValid's branchName description. Its getter name differs from
   * the isBranchModified one only in the condition part, and using the wrong one would pass the
   * other condition's key.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label counterpart of the branchName description key under isBranchValid; the condition and
   * property segments are the same, only the suffix differs.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_BranchName_Label =
      "library.condition.isBranchValid.properties.branchName.label";
  
  /**
   * Produces the isBranchValid branchName label reference. The parameter array stays empty, so no
   * branch name or other value is substituted by this class.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the severity property of isBranchValid. The word severity is only part of
   * the key text here and has no link to the Severity.INFO value each getter passes.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_Severity_Description =
      "library.condition.isBranchValid.properties.severity.description";
  
  /**
   * Returns the severity description reference. Its own severity argument is still Severity.INFO,
   * the constant every getter in this class passes whatever its key is.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_Severity_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_Severity_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the severity property of isBranchValid; it differs from the key just above only
   * after the last dot.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_Severity_Label =
      "library.condition.isBranchValid.properties.severity.label";
  
  /**
   * Builds the severity label reference for isBranchValid. INFO is fixed in the body, so a caller
   * wanting another severity level cannot get it from this getter.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_Severity_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_Severity_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the xpath property of isBranchValid. Only the first letter of each segment
   * is upper-cased, so xpath becomes Xpath in the identifiers, not XPath.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_Xpath_Description =
      "library.condition.isBranchValid.properties.xpath.description";
  
  /**
   * Returns the reference for the xpath description. The key string is passed verbatim, with no
   * escaping or extra prefix beyond what the constant already holds.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the xpath property, the last of the isBranchValid keys in ascending key order.
   */
  public static final String
    PLibrary_Condition_IsBranchValid_Properties_Xpath_Label =
      "library.condition.isBranchValid.properties.xpath.label";
  
  /**
   * Builds the xpath label reference for isBranchValid with the shared bundle name and loader.
   */
  public static UserMessageRef
      get_Library_Condition_IsBranchValid_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsBranchValid_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.condition.isLastUserTaskAccepted. It is the only key this class defines
   * under that condition: there is no description key and no property key for it.
   */
  public static final String
    PLibrary_Condition_IsLastUserTaskAccepted_Label =
      "library.condition.isLastUserTaskAccepted.label";
  
  /**
   * Returns the isLastUserTaskAccepted label reference. Because no description key exists for this
   * condition here, this class offers no matching description getter either.
   */
  public static UserMessageRef
      get_Library_Condition_IsLastUserTaskAccepted_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsLastUserTaskAccepted_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.condition.isValueEqualsTo. The keys that follow cover two numbered
   * properties, value1 and value2, each with a description and a label.
   */
  public static final String
    PLibrary_Condition_IsValueEqualsTo_Label =
      "library.condition.isValueEqualsTo.label";
  
  /**
   * Returns a new INFO reference whose id is the isValueEqualsTo label key and whose parameter
   * list is empty.
   */
  public static UserMessageRef get_Library_Condition_IsValueEqualsTo_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueEqualsTo_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for value1. The digit is kept as written, so the segment value1 maps to Value1
   * in both identifiers.
   */
  public static final String
    PLibrary_Condition_IsValueEqualsTo_Properties_Value1_Description =
      "library.condition.isValueEqualsTo.properties.value1.description";
  
  /**
   * Returns the value1 description reference. The value2 getter's key differs by one character, so
   * a wrong digit would select the other property's key without any error.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueEqualsTo_Properties_Value1_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueEqualsTo_Properties_Value1_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the value1 property of isValueEqualsTo.
   */
  public static final String
    PLibrary_Condition_IsValueEqualsTo_Properties_Value1_Label =
      "library.condition.isValueEqualsTo.properties.value1.label";
  
  /**
   * Builds the value1 label reference with an empty substitution array, the shared bundle name and
   * the shared loader.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueEqualsTo_Properties_Value1_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueEqualsTo_Properties_Value1_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for value2, the second numbered property of isValueEqualsTo.
   */
  public static final String
    PLibrary_Condition_IsValueEqualsTo_Properties_Value2_Description =
      "library.condition.isValueEqualsTo.properties.value2.description";
  
  /**
   * Returns the value2 description reference, built exactly like the value1 getter apart from the
   * key.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueEqualsTo_Properties_Value2_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueEqualsTo_Properties_Value2_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the value2 property of isValueEqualsTo.
   */
  public static final String
    PLibrary_Condition_IsValueEqualsTo_Properties_Value2_Label =
      "library.condition.isValueEqualsTo.properties.value2.label";
  
  /**
   * Builds the value2 label reference. Each call allocates anew, so a caller that shows the same
   * label repeatedly can keep one result instead of calling again.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueEqualsTo_Properties_Value2_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueEqualsTo_Properties_Value2_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.condition.isValueNullOrEmpty, the last condition key group; the keys
   * after its properties switch to the library.script prefix.
   */
  public static final String
    PLibrary_Condition_IsValueNullOrEmpty_Label =
      "library.condition.isValueNullOrEmpty.label";
  
  /**
   * Returns the isValueNullOrEmpty label reference. NullOrEmpty is only part of the key text; this
   * getter takes no value and checks nothing for null or emptiness.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueNullOrEmpty_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueNullOrEmpty_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the value property of isValueNullOrEmpty. Unlike the isValueEqualsTo
   * properties, this one has no digit, so the segment is plain value.
   */
  public static final String
    PLibrary_Condition_IsValueNullOrEmpty_Properties_Value_Description =
      "library.condition.isValueNullOrEmpty.properties.value.description";
  
  /**
   * Builds the reference for the value description of isValueNullOrEmpty; the long name wraps onto
   * a second line and the body is unchanged.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueNullOrEmpty_Properties_Value_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueNullOrEmpty_Properties_Value_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the value property of isValueNullOrEmpty.
   */
  public static final String
    PLibrary_Condition_IsValueNullOrEmpty_Properties_Value_Label =
      "library.condition.isValueNullOrEmpty.properties.value.label";
  
  /**
   * Returns the value label reference for isValueNullOrEmpty with INFO severity, BASE_NAME and
   * CLASS_LOADER.
   */
  public static UserMessageRef
      get_Library_Condition_IsValueNullOrEmpty_Properties_Value_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Condition_IsValueNullOrEmpty_Properties_Value_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.closeBranch, the first key under the library.script prefix; every
   * script key maps to identifiers that begin PLibrary_Script_ and get_Library_Script_.
   */
  public static final String
    PLibrary_Script_CloseBranch_Label =
      "library.script.closeBranch.label";
  
  /**
   * Builds the closeBranch label reference. No argument is accepted, so every call passes
   * identical constructor arguments.
   */
  public static UserMessageRef get_Library_Script_CloseBranch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CloseBranch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branchName property of closeBranch. The same property segment also
   * appears under importArchive, mergeBranch and record, but each has its own key and getter.
   */
  public static final String
    PLibrary_Script_CloseBranch_Properties_BranchName_Description =
      "library.script.closeBranch.properties.branchName.description";
  
  /**
   * Returns the closeBranch branchName description reference; the script segment closeBranch is
   * what separates it from the other branchName getters.
   */
  public static UserMessageRef
      get_Library_Script_CloseBranch_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CloseBranch_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the branchName property of closeBranch.
   */
  public static final String
    PLibrary_Script_CloseBranch_Properties_BranchName_Label =
      "library.script.closeBranch.properties.branchName.label";
  
  /**
   * Builds the closeBranch branchName label reference with the usual empty parameter array.
   */
  public static UserMessageRef
      get_Library_Script_CloseBranch_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CloseBranch_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.createBranch. The ten property segments that follow are branch,
   * branchNameForPermissionsCopy, copyPermissionsFromParent, copyValidationReportsFromParent,
   * description, ensureBranchClosingOnWorkflowTermination,
   * ensureBranchDeletionOnWorkflowTermination, label, newHome and owner.
   */
  public static final String
    PLibrary_Script_CreateBranch_Label =
      "library.script.createBranch.label";
  
  /**
   * Returns the createBranch label reference. Its key and the createBranchObsolete label key share
   * the prefix createBranch, but the following dot here keeps the two strings distinct.
   */
  public static UserMessageRef get_Library_Script_CreateBranch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branch property of createBranch. It sorts before
   * branchNameForPermissionsCopy because a string that is a prefix of another comes first in
   * ascending order.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Branch_Description =
      "library.script.createBranch.properties.branch.description";
  
  /**
   * Builds the createBranch branch description reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the branch property of createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Branch_Label =
      "library.script.createBranch.properties.branch.label";
  
  /**
   * Returns the createBranch branch label reference, with Severity.INFO and no substitution
   * values.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchNameForPermissionsCopy under createBranch. The camel-case segment
   * keeps its inner capitals, and only the first letter is raised, giving
   * BranchNameForPermissionsCopy.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Description =
      "library.script.createBranch.properties.branchNameForPermissionsCopy.description";
  
  /**
   * Builds the reference for the branchNameForPermissionsCopy description. A getter with the same
   * property exists under createBranchObsolete; the script segment decides which key is passed.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for branchNameForPermissionsCopy under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Label =
      "library.script.createBranch.properties.branchNameForPermissionsCopy.label";
  
  /**
   * Returns the branchNameForPermissionsCopy label reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_BranchNameForPermissionsCopy_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for copyPermissionsFromParent under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_CopyPermissionsFromParent_Description =
      "library.script.createBranch.properties.copyPermissionsFromParent.description";
  
  /**
   * Builds the copyPermissionsFromParent description reference for createBranch; the
   * createBranchObsolete getter for the same property uses a different key.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_CopyPermissionsFromParent_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_CopyPermissionsFromParent_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for copyPermissionsFromParent under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_CopyPermissionsFromParent_Label =
      "library.script.createBranch.properties.copyPermissionsFromParent.label";
  
  /**
   * Returns the copyPermissionsFromParent label reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_CopyPermissionsFromParent_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_CopyPermissionsFromParent_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for copyValidationReportsFromParent under createBranch. The same property
   * segment also appears under createVersion, with its own key.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Description =
      "library.script.createBranch.properties.copyValidationReportsFromParent.description";
  
  /**
   * Builds the copyValidationReportsFromParent description reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for copyValidationReportsFromParent under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Label =
      "library.script.createBranch.properties.copyValidationReportsFromParent.label";
  
  /**
   * Returns the copyValidationReportsFromParent label reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_CopyValidationReportsFromParent_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the property named description. The segment appears twice: first as the
   * property segment, then as the suffix, so the key ends description.description and the
   * identifiers end Description_Description.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Description_Description =
      "library.script.createBranch.properties.description.description";
  
  /**
   * Builds the reference for that doubled key. Changing either Description segment of the name
   * alone would not change the key, which comes only from the constant's string.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Description_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Description_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the description property of createBranch; it ends description.label, with the
   * property segment first and the suffix second.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Description_Label =
      "library.script.createBranch.properties.description.label";
  
  /**
   * Returns the reference for the description property's label; the last two name segments read
   * Description_Label for the same reason.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Description_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Description_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for ensureBranchClosingOnWorkflowTermination under createBranch, one of the
   * longest keys here; its constant name mirrors it, segment by segment.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Description =
      "library.script.createBranch.properties.ensureBranchClosingOnWorkflowTermination.description";
  
  /**
   * Builds the reference for that description key. It shares its first two words with the
   * ensureBranchDeletionOnWorkflowTermination getter, so the difference lies in the middle of the
   * name.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for ensureBranchClosingOnWorkflowTermination under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Label =
      "library.script.createBranch.properties.ensureBranchClosingOnWorkflowTermination.label";
  
  /**
   * Returns the ensureBranchClosingOnWorkflowTermination label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_EnsureBranchClosingOnWorkflowTermination_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for ensureBranchDeletionOnWorkflowTermination under createBranch. It sorts
   * after the Closing key because Deletion follows Closing at the first differing letter.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Description =
      "library.script.createBranch.properties.ensureBranchDeletionOnWorkflowTermination.description";
  
  /**
   * Builds the ensureBranchDeletionOnWorkflowTermination description reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for ensureBranchDeletionOnWorkflowTermination under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Label =
      "library.script.createBranch.properties.ensureBranchDeletionOnWorkflowTermination.label";
  
  /**
   * Returns the ensureBranchDeletionOnWorkflowTermination label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_EnsureBranchDeletionOnWorkflowTermination_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the property named label. As with the description property, the property
   * segment is followed by the suffix, so the key ends label.description.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Label_Description =
      "library.script.createBranch.properties.label.description";
  
  /**
   * Builds the reference for the label property's description key.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Label_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Label_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the property named label; both the property segment and the suffix are label,
   * giving a key ending label.label and identifiers ending Label_Label.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Label_Label =
      "library.script.createBranch.properties.label.label";
  
  /**
   * Returns the reference for label.label. The name's last two segments are the property and the
   * suffix, not a repetition by mistake, and the key is taken from the constant.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Label_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Label_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the newHome property of createBranch. The same property segment recurs
   * under createBranchObsolete, createVersion and createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_NewHome_Description =
      "library.script.createBranch.properties.newHome.description";
  
  /**
   * Builds the newHome description reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_NewHome_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_NewHome_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the newHome property of createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_NewHome_Label =
      "library.script.createBranch.properties.newHome.label";
  
  /**
   * Returns the newHome label reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_NewHome_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_NewHome_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the owner property of createBranch, the last createBranch property in key
   * order.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Owner_Description =
      "library.script.createBranch.properties.owner.description";
  
  /**
   * Builds the owner description reference for createBranch.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Owner_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Owner_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the owner property of createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranch_Properties_Owner_Label =
      "library.script.createBranch.properties.owner.label";
  
  /**
   * Returns the owner label reference for createBranch; the next keys belong to
   * createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranch_Properties_Owner_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranch_Properties_Owner_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for library.script.createBranchObsolete itself, with no property segment. The
   * suffix sits directly after the script segment, so the name ends
   * CreateBranchObsolete_Description.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Description =
      "library.script.createBranchObsolete.description";
  
  /**
   * Builds the top-level createBranchObsolete description reference. createBranch has no top-level
   * description key in this class, only a label key.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for createBranchObsolete. It sorts after the description key above because label
   * follows description alphabetically.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Label =
      "library.script.createBranchObsolete.label";
  
  /**
   * Returns the createBranchObsolete label reference; its signature fits on one line, unlike most
   * property getters.
   */
  public static UserMessageRef get_Library_Script_CreateBranchObsolete_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branch property of createBranchObsolete. It parallels the createBranch
   * key with the same property segment, differing only in the script segment.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Branch_Description =
      "library.script.createBranchObsolete.properties.branch.description";
  
  /**
   * Builds the branch description reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the branch property of createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Branch_Label =
      "library.script.createBranchObsolete.properties.branch.label";
  
  /**
   * Returns the branch label reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchNameForPermissionsCopy under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Description =
      "library.script.createBranchObsolete.properties.branchNameForPermissionsCopy.description";
  
  /**
   * Builds the branchNameForPermissionsCopy description reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for branchNameForPermissionsCopy under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Label =
      "library.script.createBranchObsolete.properties.branchNameForPermissionsCopy.label";
  
  /**
   * Returns the branchNameForPermissionsCopy label reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_BranchNameForPermissionsCopy_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for copyPermissionsFromParent under createBranchObsolete. No
   * copyValidationReportsFromParent key follows here, unlike under createBranch.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Description =
      "library.script.createBranchObsolete.properties.copyPermissionsFromParent.description";
  
  /**
   * Builds the copyPermissionsFromParent description reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for copyPermissionsFromParent under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Label =
      "library.script.createBranchObsolete.properties.copyPermissionsFromParent.label";
  
  /**
   * Returns the copyPermissionsFromParent label reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_CopyPermissionsFromParent_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for description_en. The underscore and lower-case en stay inside one segment,
   * so the constant keeps them as Description_en rather than splitting or capitalizing them.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Description_en_Description =
      "library.script.createBranchObsolete.properties.description_en.description";
  
  /**
   * Builds the description_en description reference; the _en in the getter name comes straight
   * from the key segment, not from the separator rule.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Description_en_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Description_en_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for description_en under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Description_en_Label =
      "library.script.createBranchObsolete.properties.description_en.label";
  
  /**
   * Returns the description_en label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Description_en_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Description_en_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for description_fr. It differs from the description_en key only in the two
   * letters after the underscore.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Description_fr_Description =
      "library.script.createBranchObsolete.properties.description_fr.description";
  
  /**
   * Builds the description_fr description reference. It is the same template as the _en getter,
   * with the key changed from en to fr.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Description_fr_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Description_fr_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for description_fr under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Description_fr_Label =
      "library.script.createBranchObsolete.properties.description_fr.label";
  
  /**
   * Returns the description_fr label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Description_fr_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Description_fr_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for label_en under createBranchObsolete. It follows the same underscore rule
   * as description_en, giving Label_en in the identifiers.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Label_en_Description =
      "library.script.createBranchObsolete.properties.label_en.description";
  
  /**
   * Builds the label_en description reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Label_en_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Label_en_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for label_en; the key ends label_en.label and the identifiers end Label_en_Label.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Label_en_Label =
      "library.script.createBranchObsolete.properties.label_en.label";
  
  /**
   * Returns the label_en label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Label_en_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Label_en_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for label_fr under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Label_fr_Description =
      "library.script.createBranchObsolete.properties.label_fr.description";
  
  /**
   * Builds the label_fr description reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Label_fr_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Label_fr_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for label_fr under createBranchObsolete; it ends label_fr.label.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Label_fr_Label =
      "library.script.createBranchObsolete.properties.label_fr.label";
  
  /**
   * Returns the label_fr label reference.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Label_fr_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Label_fr_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newHome under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_NewHome_Description =
      "library.script.createBranchObsolete.properties.newHome.description";
  
  /**
   * Builds the newHome description reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_NewHome_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_NewHome_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newHome under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_NewHome_Label =
      "library.script.createBranchObsolete.properties.newHome.label";
  
  /**
   * Returns the newHome label reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_NewHome_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_NewHome_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for owner under createBranchObsolete.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Owner_Description =
      "library.script.createBranchObsolete.properties.owner.description";
  
  /**
   * Builds the owner description reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Owner_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Owner_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for owner under createBranchObsolete, its last property in key order.
   */
  public static final String
    PLibrary_Script_CreateBranchObsolete_Properties_Owner_Label =
      "library.script.createBranchObsolete.properties.owner.label";
  
  /**
   * Returns the owner label reference for createBranchObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateBranchObsolete_Properties_Owner_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateBranchObsolete_Properties_Owner_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.createVersion. Its property segments are branch,
   * copyValidationReportsFromParent, description, label and newHome.
   */
  public static final String
    PLibrary_Script_CreateVersion_Label =
      "library.script.createVersion.label";
  
  /**
   * Returns the createVersion label reference with the shared arguments.
   */
  public static UserMessageRef get_Library_Script_CreateVersion_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branch property of createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Branch_Description =
      "library.script.createVersion.properties.branch.description";
  
  /**
   * Builds the branch description reference for createVersion; the createVersionObsolete getter
   * for branch passes a different key.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the branch property of createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Branch_Label =
      "library.script.createVersion.properties.branch.label";
  
  /**
   * Returns the branch label reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for copyValidationReportsFromParent under createVersion, the same property
   * segment that createBranch uses under its own key.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Description =
      "library.script.createVersion.properties.copyValidationReportsFromParent.description";
  
  /**
   * Builds the copyValidationReportsFromParent description reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for copyValidationReportsFromParent under createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Label =
      "library.script.createVersion.properties.copyValidationReportsFromParent.label";
  
  /**
   * Returns the copyValidationReportsFromParent label reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_CopyValidationReportsFromParent_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the description property of createVersion; as under createBranch, the key
   * ends description.description.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Description_Description =
      "library.script.createVersion.properties.description.description";
  
  /**
   * Builds the reference for createVersion's description.description key.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Description_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Description_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the description property of createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Description_Label =
      "library.script.createVersion.properties.description.label";
  
  /**
   * Returns the description label reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Description_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Description_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the label property of createVersion, ending label.description.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Label_Description =
      "library.script.createVersion.properties.label.description";
  
  /**
   * Builds the reference for createVersion's label.description key.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Label_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Label_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the label property of createVersion, ending label.label.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_Label_Label =
      "library.script.createVersion.properties.label.label";
  
  /**
   * Returns the reference for createVersion's label.label key.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_Label_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_Label_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the newHome property of createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_NewHome_Description =
      "library.script.createVersion.properties.newHome.description";
  
  /**
   * Builds the newHome description reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_NewHome_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_NewHome_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the newHome property of createVersion.
   */
  public static final String
    PLibrary_Script_CreateVersion_Properties_NewHome_Label =
      "library.script.createVersion.properties.newHome.label";
  
  /**
   * Returns the newHome label reference for createVersion.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersion_Properties_NewHome_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersion_Properties_NewHome_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for createVersionObsolete, placed directly after the script segment,
   * like the createBranchObsolete description key.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Description =
      "library.script.createVersionObsolete.description";
  
  /**
   * Builds the createVersionObsolete description reference; createVersion itself has no top-level
   * description key in this class.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Label =
      "library.script.createVersionObsolete.label";
  
  /**
   * Returns the createVersionObsolete label reference.
   */
  public static UserMessageRef get_Library_Script_CreateVersionObsolete_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the branch property of createVersionObsolete. Its property segments are
   * branch, description_en, description_fr, label_en, label_fr and newHome, with no owner or copy
   * keys.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Branch_Description =
      "library.script.createVersionObsolete.properties.branch.description";
  
  /**
   * Builds the branch description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the branch property of createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Branch_Label =
      "library.script.createVersionObsolete.properties.branch.label";
  
  /**
   * Returns the branch label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for description_en under createVersionObsolete; the identifier keeps the _en
   * suffix as in the createBranchObsolete keys.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Description_en_Description =
      "library.script.createVersionObsolete.properties.description_en.description";
  
  /**
   * Builds the description_en description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Description_en_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Description_en_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for description_en under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Description_en_Label =
      "library.script.createVersionObsolete.properties.description_en.label";
  
  /**
   * Returns the description_en label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Description_en_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Description_en_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for description_fr under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Description_fr_Description =
      "library.script.createVersionObsolete.properties.description_fr.description";
  
  /**
   * Builds the description_fr description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Description_fr_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Description_fr_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for description_fr under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Description_fr_Label =
      "library.script.createVersionObsolete.properties.description_fr.label";
  
  /**
   * Returns the description_fr label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Description_fr_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Description_fr_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for label_en under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Label_en_Description =
      "library.script.createVersionObsolete.properties.label_en.description";
  
  /**
   * Builds the label_en description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Label_en_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Label_en_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for label_en under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Label_en_Label =
      "library.script.createVersionObsolete.properties.label_en.label";
  
  /**
   * Returns the label_en label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Label_en_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Label_en_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for label_fr under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Label_fr_Description =
      "library.script.createVersionObsolete.properties.label_fr.description";
  
  /**
   * Builds the label_fr description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Label_fr_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Label_fr_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for label_fr under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_Label_fr_Label =
      "library.script.createVersionObsolete.properties.label_fr.label";
  
  /**
   * Returns the label_fr label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_Label_fr_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_Label_fr_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newHome under createVersionObsolete.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_NewHome_Description =
      "library.script.createVersionObsolete.properties.newHome.description";
  
  /**
   * Builds the newHome description reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_NewHome_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_NewHome_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newHome under createVersionObsolete, the last createVersionObsolete key.
   */
  public static final String
    PLibrary_Script_CreateVersionObsolete_Properties_NewHome_Label =
      "library.script.createVersionObsolete.properties.newHome.label";
  
  /**
   * Returns the newHome label reference for createVersionObsolete.
   */
  public static UserMessageRef
      get_Library_Script_CreateVersionObsolete_Properties_NewHome_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_CreateVersionObsolete_Properties_NewHome_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.deleteRecord. It is the only key under that script segment, with
   * no description or property keys.
   */
  public static final String
    PLibrary_Script_DeleteRecord_Label =
      "library.script.deleteRecord.label";
  
  /**
   * Returns the deleteRecord label reference; this class has no other getter for deleteRecord.
   */
  public static UserMessageRef get_Library_Script_DeleteRecord_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_DeleteRecord_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for getRecordStringValue. The leading get in the key becomes Get
   * inside the identifiers, so the getter reads
   * get_Library_Script_GetRecordStringValue_Description.
   */
  public static final String
    PLibrary_Script_GetRecordStringValue_Description =
      "library.script.getRecordStringValue.description";
  
  /**
   * Builds the getRecordStringValue description reference. The repeated get in its name comes from
   * the get_ prefix plus the key segment, not from two separate rules.
   */
  public static UserMessageRef
      get_Library_Script_GetRecordStringValue_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_GetRecordStringValue_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for getRecordStringValue.
   */
  public static final String
    PLibrary_Script_GetRecordStringValue_Label =
      "library.script.getRecordStringValue.label";
  
  /**
   * Returns the getRecordStringValue label reference.
   */
  public static UserMessageRef get_Library_Script_GetRecordStringValue_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_GetRecordStringValue_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for value under getRecordStringValue. This key has no properties segment,
   * unlike most property keys, so the names read GetRecordStringValue_Value_Description with no
   * Properties_ part.
   */
  public static final String
    PLibrary_Script_GetRecordStringValue_Value_Description =
      "library.script.getRecordStringValue.value.description";
  
  /**
   * Builds the reference for that key. Adding Properties_ to the name would not change the key,
   * which is taken only from the constant's string.
   */
  public static UserMessageRef
      get_Library_Script_GetRecordStringValue_Value_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_GetRecordStringValue_Value_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for value under getRecordStringValue, again without a properties segment.
   */
  public static final String
    PLibrary_Script_GetRecordStringValue_Value_Label =
      "library.script.getRecordStringValue.value.label";
  
  /**
   * Returns the getRecordStringValue value label reference.
   */
  public static UserMessageRef
      get_Library_Script_GetRecordStringValue_Value_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_GetRecordStringValue_Value_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.importArchive; its property segments are archiveName and
   * branchName.
   */
  public static final String
    PLibrary_Script_ImportArchive_Label =
      "library.script.importArchive.label";
  
  /**
   * Returns the importArchive label reference.
   */
  public static UserMessageRef get_Library_Script_ImportArchive_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ImportArchive_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the archiveName property of importArchive.
   */
  public static final String
    PLibrary_Script_ImportArchive_Properties_ArchiveName_Description =
      "library.script.importArchive.properties.archiveName.description";
  
  /**
   * Builds the archiveName description reference.
   */
  public static UserMessageRef
      get_Library_Script_ImportArchive_Properties_ArchiveName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ImportArchive_Properties_ArchiveName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the archiveName property of importArchive.
   */
  public static final String
    PLibrary_Script_ImportArchive_Properties_ArchiveName_Label =
      "library.script.importArchive.properties.archiveName.label";
  
  /**
   * Returns the archiveName label reference.
   */
  public static UserMessageRef
      get_Library_Script_ImportArchive_Properties_ArchiveName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ImportArchive_Properties_ArchiveName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchName under importArchive.
   */
  public static final String
    PLibrary_Script_ImportArchive_Properties_BranchName_Description =
      "library.script.importArchive.properties.branchName.description";
  
  /**
   * Builds the branchName description reference for importArchive.
   */
  public static UserMessageRef
      get_Library_Script_ImportArchive_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ImportArchive_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for branchName under importArchive.
   */
  public static final String
    PLibrary_Script_ImportArchive_Properties_BranchName_Label =
      "library.script.importArchive.properties.branchName.label";
  
  /**
   * Returns the branchName label reference for importArchive.
   */
  public static UserMessageRef
      get_Library_Script_ImportArchive_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ImportArchive_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for library.script.mergeBranch; the only property segment under it is branchName.
   */
  public static final String
    PLibrary_Script_MergeBranch_Label =
      "library.script.mergeBranch.label";
  
  /**
   * Returns the mergeBranch label reference.
   */
  public static UserMessageRef get_Library_Script_MergeBranch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_MergeBranch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchName under mergeBranch.
   */
  public static final String
    PLibrary_Script_MergeBranch_Properties_BranchName_Description =
      "library.script.mergeBranch.properties.branchName.description";
  
  /**
   * Builds the branchName description reference for mergeBranch.
   */
  public static UserMessageRef
      get_Library_Script_MergeBranch_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_MergeBranch_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for branchName under mergeBranch.
   */
  public static final String
    PLibrary_Script_MergeBranch_Properties_BranchName_Label =
      "library.script.mergeBranch.properties.branchName.label";
  
  /**
   * Returns the branchName label reference for mergeBranch.
   */
  public static UserMessageRef
      get_Library_Script_MergeBranch_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_MergeBranch_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for modifyRecordStringValue; no property keys follow it in this
   * class.
   */
  public static final String
    PLibrary_Script_ModifyRecordStringValue_Description =
      "library.script.modifyRecordStringValue.description";
  
  /**
   * Builds the modifyRecordStringValue description reference.
   */
  public static UserMessageRef
      get_Library_Script_ModifyRecordStringValue_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ModifyRecordStringValue_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for modifyRecordStringValue.
   */
  public static final String
    PLibrary_Script_ModifyRecordStringValue_Label =
      "library.script.modifyRecordStringValue.label";
  
  /**
   * Returns the modifyRecordStringValue label reference.
   */
  public static UserMessageRef
      get_Library_Script_ModifyRecordStringValue_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_ModifyRecordStringValue_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for branchName under library.script.record. Here record is a script segment of
   * its own, not part of getRecordStringValue or deleteRecord. Its property segments are
   * branchName, datasetName, fieldPath, newValue and xpath.
   */
  public static final String
    PLibrary_Script_Record_Properties_BranchName_Description =
      "library.script.record.properties.branchName.description";
  
  /**
   * Builds the branchName description reference for the record segment.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_BranchName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_BranchName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for branchName under record.
   */
  public static final String
    PLibrary_Script_Record_Properties_BranchName_Label =
      "library.script.record.properties.branchName.label";
  
  /**
   * Returns the branchName label reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_BranchName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_BranchName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for datasetName under record.
   */
  public static final String
    PLibrary_Script_Record_Properties_DatasetName_Description =
      "library.script.record.properties.datasetName.description";
  
  /**
   * Builds the datasetName description reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_DatasetName_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_DatasetName_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for datasetName under record.
   */
  public static final String
    PLibrary_Script_Record_Properties_DatasetName_Label =
      "library.script.record.properties.datasetName.label";
  
  /**
   * Returns the datasetName label reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_DatasetName_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_DatasetName_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for fieldPath under record. updateRecord has its own fieldPath key, so the two
   * getters pass different strings.
   */
  public static final String
    PLibrary_Script_Record_Properties_FieldPath_Description =
      "library.script.record.properties.fieldPath.description";
  
  /**
   * Builds the fieldPath description reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_FieldPath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_FieldPath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for fieldPath under record.
   */
  public static final String
    PLibrary_Script_Record_Properties_FieldPath_Label =
      "library.script.record.properties.fieldPath.label";
  
  /**
   * Returns the fieldPath label reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_FieldPath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_FieldPath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newValue under record; updateRecord also defines a newValue key of its
   * own.
   */
  public static final String
    PLibrary_Script_Record_Properties_NewValue_Description =
      "library.script.record.properties.newValue.description";
  
  /**
   * Builds the newValue description reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_NewValue_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_NewValue_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newValue under record.
   */
  public static final String
    PLibrary_Script_Record_Properties_NewValue_Label =
      "library.script.record.properties.newValue.label";
  
  /**
   * Returns the newValue label reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_NewValue_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_NewValue_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for xpath under record, mapped to Xpath in the identifiers.
   */
  public static final String
    PLibrary_Script_Record_Properties_Xpath_Description =
      "library.script.record.properties.xpath.description";
  
  /**
   * Builds the xpath description reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for xpath under record, the last record key.
   */
  public static final String
    PLibrary_Script_Record_Properties_Xpath_Label =
      "library.script.record.properties.xpath.label";
  
  /**
   * Returns the xpath label reference for record.
   */
  public static UserMessageRef
      get_Library_Script_Record_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Record_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for sendEmail; its property segments that follow are emailRecipient,
   * emailRecipientCC and notificationMessageId.
   */
  public static final String
    PLibrary_Script_SendEmail_Description =
      "library.script.sendEmail.description";
  
  /**
   * Builds the sendEmail description reference; no recipient or other value is passed, since the
   * parameter array is empty.
   */
  public static UserMessageRef get_Library_Script_SendEmail_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for sendEmail.
   */
  public static final String
    PLibrary_Script_SendEmail_Label =
      "library.script.sendEmail.label";
  
  /**
   * Returns the sendEmail label reference.
   */
  public static UserMessageRef get_Library_Script_SendEmail_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for emailRecipient. It sorts before emailRecipientCC because it is a prefix of
   * that segment.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_EmailRecipient_Description =
      "library.script.sendEmail.properties.emailRecipient.description";
  
  /**
   * Builds the emailRecipient description reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_EmailRecipient_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_EmailRecipient_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for emailRecipient.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_EmailRecipient_Label =
      "library.script.sendEmail.properties.emailRecipient.label";
  
  /**
   * Returns the emailRecipient label reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_EmailRecipient_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_EmailRecipient_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for emailRecipientCC. Its upper-case CC is kept as is, giving EmailRecipientCC
   * in the identifiers.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_EmailRecipientCC_Description =
      "library.script.sendEmail.properties.emailRecipientCC.description";
  
  /**
   * Builds the emailRecipientCC description reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_EmailRecipientCC_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_EmailRecipientCC_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for emailRecipientCC.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_EmailRecipientCC_Label =
      "library.script.sendEmail.properties.emailRecipientCC.label";
  
  /**
   * Returns the emailRecipientCC label reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_EmailRecipientCC_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_EmailRecipientCC_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for notificationMessageId under sendEmail. The Id in the segment is part of
   * the key text only; this class passes no message id as a parameter.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_NotificationMessageId_Description =
      "library.script.sendEmail.properties.notificationMessageId.description";
  
  /**
   * Builds the notificationMessageId description reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_NotificationMessageId_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_NotificationMessageId_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for notificationMessageId.
   */
  public static final String
    PLibrary_Script_SendEmail_Properties_NotificationMessageId_Label =
      "library.script.sendEmail.properties.notificationMessageId.label";
  
  /**
   * Returns the notificationMessageId label reference.
   */
  public static UserMessageRef
      get_Library_Script_SendEmail_Properties_NotificationMessageId_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SendEmail_Properties_NotificationMessageId_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for setDataContextVariable; the only property segment under it is variableValue.
   */
  public static final String
    PLibrary_Script_SetDataContextVariable_Label =
      "library.script.setDataContextVariable.label";
  
  /**
   * Returns the setDataContextVariable label reference.
   */
  public static UserMessageRef
      get_Library_Script_SetDataContextVariable_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SetDataContextVariable_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for variableValue under setDataContextVariable.
   */
  public static final String
    PLibrary_Script_SetDataContextVariable_Properties_VariableValue_Description =
      "library.script.setDataContextVariable.properties.variableValue.description";
  
  /**
   * Builds the variableValue description reference.
   */
  public static UserMessageRef
      get_Library_Script_SetDataContextVariable_Properties_VariableValue_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SetDataContextVariable_Properties_VariableValue_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for variableValue.
   */
  public static final String
    PLibrary_Script_SetDataContextVariable_Properties_VariableValue_Label =
      "library.script.setDataContextVariable.properties.variableValue.label";
  
  /**
   * Returns the variableValue label reference.
   */
  public static UserMessageRef
      get_Library_Script_SetDataContextVariable_Properties_VariableValue_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_SetDataContextVariable_Properties_VariableValue_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for updateDataspaceLabel. The word Label inside the segment is part
   * of its name, so the constant ends UpdateDataspaceLabel_Description.
   */
  public static final String
    PLibrary_Script_UpdateDataspaceLabel_Description =
      "library.script.updateDataspaceLabel.description";
  
  /**
   * Builds the updateDataspaceLabel description reference.
   */
  public static UserMessageRef
      get_Library_Script_UpdateDataspaceLabel_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateDataspaceLabel_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for updateDataspaceLabel; the key ends updateDataspaceLabel.label and the constant
   * ends UpdateDataspaceLabel_Label.
   */
  public static final String
    PLibrary_Script_UpdateDataspaceLabel_Label =
      "library.script.updateDataspaceLabel.label";
  
  /**
   * Returns the updateDataspaceLabel label reference; the doubled Label in the name comes from the
   * segment plus the suffix.
   */
  public static UserMessageRef get_Library_Script_UpdateDataspaceLabel_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateDataspaceLabel_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for updateRecord; its property segments are fieldPath and newValue.
   */
  public static final String
    PLibrary_Script_UpdateRecord_Label =
      "library.script.updateRecord.label";
  
  /**
   * Returns the updateRecord label reference.
   */
  public static UserMessageRef get_Library_Script_UpdateRecord_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateRecord_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for fieldPath under updateRecord.
   */
  public static final String
    PLibrary_Script_UpdateRecord_Properties_FieldPath_Description =
      "library.script.updateRecord.properties.fieldPath.description";
  
  /**
   * Builds the fieldPath description reference for updateRecord.
   */
  public static UserMessageRef
      get_Library_Script_UpdateRecord_Properties_FieldPath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateRecord_Properties_FieldPath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for fieldPath under updateRecord.
   */
  public static final String
    PLibrary_Script_UpdateRecord_Properties_FieldPath_Label =
      "library.script.updateRecord.properties.fieldPath.label";
  
  /**
   * Returns the fieldPath label reference for updateRecord.
   */
  public static UserMessageRef
      get_Library_Script_UpdateRecord_Properties_FieldPath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateRecord_Properties_FieldPath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newValue under updateRecord.
   */
  public static final String
    PLibrary_Script_UpdateRecord_Properties_NewValue_Description =
      "library.script.updateRecord.properties.newValue.description";
  
  /**
   * Builds the newValue description reference for updateRecord.
   */
  public static UserMessageRef
      get_Library_Script_UpdateRecord_Properties_NewValue_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateRecord_Properties_NewValue_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newValue under updateRecord.
   */
  public static final String
    PLibrary_Script_UpdateRecord_Properties_NewValue_Label =
      "library.script.updateRecord.properties.newValue.label";
  
  /**
   * Returns the newValue label reference for updateRecord.
   */
  public static UserMessageRef
      get_Library_Script_UpdateRecord_Properties_NewValue_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateRecord_Properties_NewValue_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for updateWorkflowLabel, with the same doubled-Label naming as
   * updateDataspaceLabel.
   */
  public static final String
    PLibrary_Script_UpdateWorkflowLabel_Description =
      "library.script.updateWorkflowLabel.description";
  
  /**
   * Builds the updateWorkflowLabel description reference.
   */
  public static UserMessageRef
      get_Library_Script_UpdateWorkflowLabel_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateWorkflowLabel_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for updateWorkflowLabel, ending updateWorkflowLabel.label.
   */
  public static final String
    PLibrary_Script_UpdateWorkflowLabel_Label =
      "library.script.updateWorkflowLabel.label";
  
  /**
   * Returns the updateWorkflowLabel label reference.
   */
  public static UserMessageRef get_Library_Script_UpdateWorkflowLabel_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_UpdateWorkflowLabel_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newDescription under library.script.workflow.update.dataspace. Here the
   * dotted part workflow.update.dataspace yields three identifier segments,
   * Workflow_Update_Dataspace, rather than one camel-case word.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Dataspace_Properties_NewDescription_Description =
      "library.script.workflow.update.dataspace.properties.newDescription.description";
  
  /**
   * Builds the reference for workflow.update.dataspace.properties.newDescription.description; its
   * getter name holds every segment of that key in order.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Dataspace_Properties_NewDescription_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Dataspace_Properties_NewDescription_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newDescription under workflow.update.dataspace.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Dataspace_Properties_NewDescription_Label =
      "library.script.workflow.update.dataspace.properties.newDescription.label";
  
  /**
   * Returns the newDescription label reference for workflow.update.dataspace.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Dataspace_Properties_NewDescription_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Dataspace_Properties_NewDescription_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newLabel under workflow.update.dataspace.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Dataspace_Properties_NewLabel_Description =
      "library.script.workflow.update.dataspace.properties.newLabel.description";
  
  /**
   * Builds the newLabel description reference for workflow.update.dataspace.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Dataspace_Properties_NewLabel_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Dataspace_Properties_NewLabel_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newLabel under workflow.update.dataspace, ending newLabel.label.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Dataspace_Properties_NewLabel_Label =
      "library.script.workflow.update.dataspace.properties.newLabel.label";
  
  /**
   * Returns the newLabel label reference for workflow.update.dataspace.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Dataspace_Properties_NewLabel_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Dataspace_Properties_NewLabel_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newDescription under workflow.update.process. It parallels the dataspace
   * key, with process in place of dataspace.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Process_Properties_NewDescription_Description =
      "library.script.workflow.update.process.properties.newDescription.description";
  
  /**
   * Builds the newDescription description reference for workflow.update.process.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Process_Properties_NewDescription_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Process_Properties_NewDescription_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newDescription under workflow.update.process.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Process_Properties_NewDescription_Label =
      "library.script.workflow.update.process.properties.newDescription.label";
  
  /**
   * Returns the newDescription label reference for workflow.update.process.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Process_Properties_NewDescription_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Process_Properties_NewDescription_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for newLabel under workflow.update.process.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Process_Properties_NewLabel_Description =
      "library.script.workflow.update.process.properties.newLabel.description";
  
  /**
   * Builds the newLabel description reference for workflow.update.process.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Process_Properties_NewLabel_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Process_Properties_NewLabel_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for newLabel under workflow.update.process.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Process_Properties_NewLabel_Label =
      "library.script.workflow.update.process.properties.newLabel.label";
  
  /**
   * Returns the newLabel label reference for workflow.update.process.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Process_Properties_NewLabel_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Process_Properties_NewLabel_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for locale under workflow.update.properties. It has no dataspace or process
   * segment; properties follows update directly, and it sorts after process at the third letter.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Properties_Locale_Description =
      "library.script.workflow.update.properties.locale.description";
  
  /**
   * Builds the locale description reference. No Locale object is involved, since locale is only
   * part of the key text here.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Properties_Locale_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Properties_Locale_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for locale under workflow.update, the last library.script key; the service keys
   * follow.
   */
  public static final String
    PLibrary_Script_Workflow_Update_Properties_Locale_Label =
      "library.script.workflow.update.properties.locale.label";
  
  /**
   * Returns the locale label reference for workflow.update.
   */
  public static UserMessageRef
      get_Library_Script_Workflow_Update_Properties_Locale_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PLibrary_Script_Workflow_Update_Properties_Locale_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Description =
    "service.@compare.description";
  public static UserMessageRef get_Service_Compare_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@compare.
   */
  public static final String PService_Compare_Label =
    "service.@compare.label";
  public static UserMessageRef get_Service_Compare_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Branch_Description =
    "service.@compare.properties.branch.description";
  public static UserMessageRef get_Service_Compare_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Branch_Label =
    "service.@compare.properties.branch.label";
  public static UserMessageRef get_Service_Compare_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Branch_Description =
    "service.@compare.properties.compare.branch.description";
  /**
   * Builds the reference for the nested compare.branch description key, a different string from
   * the plain branch key above.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Branch_Label =
    "service.@compare.properties.compare.branch.label";
  /**
   * Returns the nested compare.branch label reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_CompareFilter_Description =
    "service.@compare.properties.compare.compareFilter.description";
  /**
   * Builds the compare.compareFilter description reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_CompareFilter_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_CompareFilter_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_CompareFilter_Label =
    "service.@compare.properties.compare.compareFilter.label";
  /**
   * Returns the compare.compareFilter label reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_CompareFilter_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_CompareFilter_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Instance_Description =
    "service.@compare.properties.compare.instance.description";
  /**
   * Builds the nested compare.instance description reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Instance_Label =
    "service.@compare.properties.compare.instance.label";
  /**
   * Returns the nested compare.instance label reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Version_Description =
    "service.@compare.properties.compare.version.description";
  /**
   * Builds the nested compare.version description reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Version_Label =
    "service.@compare.properties.compare.version.label";
  /**
   * Returns the nested compare.version label reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Xpath_Description =
    "service.@compare.properties.compare.xpath.description";
  /**
   * Builds the nested compare.xpath description reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Compare_Xpath_Label =
    "service.@compare.properties.compare.xpath.label";
  /**
   * Returns the nested compare.xpath label reference.
   */
  public static UserMessageRef get_Service_Compare_Properties_Compare_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Compare_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Instance_Description =
    "service.@compare.properties.instance.description";
  public static UserMessageRef get_Service_Compare_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Instance_Label =
    "service.@compare.properties.instance.label";
  public static UserMessageRef get_Service_Compare_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Version_Description =
    "service.@compare.properties.version.description";
  public static UserMessageRef get_Service_Compare_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Version_Label =
    "service.@compare.properties.version.label";
  public static UserMessageRef get_Service_Compare_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Xpath_Description =
    "service.@compare.properties.xpath.description";
  public static UserMessageRef get_Service_Compare_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Compare_Properties_Xpath_Label =
    "service.@compare.properties.xpath.label";
  public static UserMessageRef get_Service_Compare_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Compare_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@creation; its property segments are branch, created,
   * instance and xpath.
   */
  public static final String PService_Creation_Description =
    "service.@creation.description";
  public static UserMessageRef get_Service_Creation_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@creation.
   */
  public static final String PService_Creation_Label =
    "service.@creation.label";
  public static UserMessageRef get_Service_Creation_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Branch_Description =
    "service.@creation.properties.branch.description";
  public static UserMessageRef get_Service_Creation_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Branch_Label =
    "service.@creation.properties.branch.label";
  public static UserMessageRef get_Service_Creation_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Created_Description =
    "service.@creation.properties.created.description";
  public static UserMessageRef get_Service_Creation_Properties_Created_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Created_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Created_Label =
    "service.@creation.properties.created.label";
  public static UserMessageRef get_Service_Creation_Properties_Created_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Created_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Instance_Description =
    "service.@creation.properties.instance.description";
  public static UserMessageRef get_Service_Creation_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Instance_Label =
    "service.@creation.properties.instance.label";
  public static UserMessageRef get_Service_Creation_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Xpath_Description =
    "service.@creation.properties.xpath.description";
  public static UserMessageRef get_Service_Creation_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Creation_Properties_Xpath_Label =
    "service.@creation.properties.xpath.label";
  public static UserMessageRef get_Service_Creation_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Creation_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@default. Its property segments are branch,
   * disableAutoComplete, firstCallDisplay, instance, version, view and xpath, more than any other
   * service here.
   */
  public static final String PService_Default_Description =
    "service.@default.description";
  public static UserMessageRef get_Service_Default_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@default.
   */
  public static final String PService_Default_Label =
    "service.@default.label";
  public static UserMessageRef get_Service_Default_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Branch_Description =
    "service.@default.properties.branch.description";
  public static UserMessageRef get_Service_Default_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Branch_Label =
    "service.@default.properties.branch.label";
  public static UserMessageRef get_Service_Default_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_DisableAutoComplete_Description =
    "service.@default.properties.disableAutoComplete.description";
  /**
   * Builds the disableAutoComplete description reference; it reads no setting and changes nothing,
   * it only names a key.
   */
  public static UserMessageRef get_Service_Default_Properties_DisableAutoComplete_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_DisableAutoComplete_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_DisableAutoComplete_Label =
    "service.@default.properties.disableAutoComplete.label";
  /**
   * Returns the disableAutoComplete label reference.
   */
  public static UserMessageRef get_Service_Default_Properties_DisableAutoComplete_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_DisableAutoComplete_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_FirstCallDisplay_Description =
    "service.@default.properties.firstCallDisplay.description";
  /**
   * Builds the firstCallDisplay description reference.
   */
  public static UserMessageRef get_Service_Default_Properties_FirstCallDisplay_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_FirstCallDisplay_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_FirstCallDisplay_Label =
    "service.@default.properties.firstCallDisplay.label";
  /**
   * Returns the firstCallDisplay label reference.
   */
  public static UserMessageRef get_Service_Default_Properties_FirstCallDisplay_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_FirstCallDisplay_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Instance_Description =
    "service.@default.properties.instance.description";
  public static UserMessageRef get_Service_Default_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Instance_Label =
    "service.@default.properties.instance.label";
  public static UserMessageRef get_Service_Default_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Version_Description =
    "service.@default.properties.version.description";
  public static UserMessageRef get_Service_Default_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Version_Label =
    "service.@default.properties.version.label";
  public static UserMessageRef get_Service_Default_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_View_Description =
    "service.@default.properties.view.description";
  public static UserMessageRef get_Service_Default_Properties_View_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_View_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_View_Label =
    "service.@default.properties.view.label";
  public static UserMessageRef get_Service_Default_Properties_View_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_View_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Xpath_Description =
    "service.@default.properties.xpath.description";
  public static UserMessageRef get_Service_Default_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Default_Properties_Xpath_Label =
    "service.@default.properties.xpath.label";
  public static UserMessageRef get_Service_Default_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Default_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Description =
    "service.@duplicate.description";
  public static UserMessageRef get_Service_Duplicate_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@duplicate.
   */
  public static final String PService_Duplicate_Label =
    "service.@duplicate.label";
  public static UserMessageRef get_Service_Duplicate_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Branch_Description =
    "service.@duplicate.properties.branch.description";
  public static UserMessageRef get_Service_Duplicate_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Branch_Label =
    "service.@duplicate.properties.branch.label";
  public static UserMessageRef get_Service_Duplicate_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Created_Description =
    "service.@duplicate.properties.created.description";
  public static UserMessageRef get_Service_Duplicate_Properties_Created_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Created_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Created_Label =
    "service.@duplicate.properties.created.label";
  public static UserMessageRef get_Service_Duplicate_Properties_Created_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Created_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Instance_Description =
    "service.@duplicate.properties.instance.description";
  public static UserMessageRef get_Service_Duplicate_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Instance_Label =
    "service.@duplicate.properties.instance.label";
  public static UserMessageRef get_Service_Duplicate_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Xpath_Description =
    "service.@duplicate.properties.xpath.description";
  public static UserMessageRef get_Service_Duplicate_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Duplicate_Properties_Xpath_Label =
    "service.@duplicate.properties.xpath.label";
  public static UserMessageRef get_Service_Duplicate_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Duplicate_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@exportToCSV. The upper-case CSV is kept, giving
   * ExportToCSV in the identifiers.
   */
  public static final String PService_ExportToCSV_Description =
    "service.@exportToCSV.description";
  public static UserMessageRef get_Service_ExportToCSV_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@exportToCSV.
   */
  public static final String PService_ExportToCSV_Label =
    "service.@exportToCSV.label";
  public static UserMessageRef get_Service_ExportToCSV_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Branch_Description =
    "service.@exportToCSV.properties.branch.description";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Branch_Label =
    "service.@exportToCSV.properties.branch.label";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Instance_Description =
    "service.@exportToCSV.properties.instance.description";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Instance_Label =
    "service.@exportToCSV.properties.instance.label";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Version_Description =
    "service.@exportToCSV.properties.version.description";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Version_Label =
    "service.@exportToCSV.properties.version.label";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Xpath_Description =
    "service.@exportToCSV.properties.xpath.description";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToCSV_Properties_Xpath_Label =
    "service.@exportToCSV.properties.xpath.label";
  public static UserMessageRef get_Service_ExportToCSV_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToCSV_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Description =
    "service.@exportToXML.description";
  public static UserMessageRef get_Service_ExportToXML_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@exportToXML.
   */
  public static final String PService_ExportToXML_Label =
    "service.@exportToXML.label";
  public static UserMessageRef get_Service_ExportToXML_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Branch_Description =
    "service.@exportToXML.properties.branch.description";
  public static UserMessageRef get_Service_ExportToXML_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Branch_Label =
    "service.@exportToXML.properties.branch.label";
  public static UserMessageRef get_Service_ExportToXML_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Instance_Description =
    "service.@exportToXML.properties.instance.description";
  public static UserMessageRef get_Service_ExportToXML_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Instance_Label =
    "service.@exportToXML.properties.instance.label";
  public static UserMessageRef get_Service_ExportToXML_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Version_Description =
    "service.@exportToXML.properties.version.description";
  public static UserMessageRef get_Service_ExportToXML_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Version_Label =
    "service.@exportToXML.properties.version.label";
  public static UserMessageRef get_Service_ExportToXML_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Xpath_Description =
    "service.@exportToXML.properties.xpath.description";
  public static UserMessageRef get_Service_ExportToXML_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ExportToXML_Properties_Xpath_Label =
    "service.@exportToXML.properties.xpath.label";
  public static UserMessageRef get_Service_ExportToXML_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ExportToXML_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@importToCSV. Its property segments are branch, instance
   * and xpath, with no version key, unlike the export services.
   */
  public static final String PService_ImportToCSV_Description =
    "service.@importToCSV.description";
  public static UserMessageRef get_Service_ImportToCSV_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@importToCSV.
   */
  public static final String PService_ImportToCSV_Label =
    "service.@importToCSV.label";
  public static UserMessageRef get_Service_ImportToCSV_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Branch_Description =
    "service.@importToCSV.properties.branch.description";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Branch_Label =
    "service.@importToCSV.properties.branch.label";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Instance_Description =
    "service.@importToCSV.properties.instance.description";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Instance_Label =
    "service.@importToCSV.properties.instance.label";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Xpath_Description =
    "service.@importToCSV.properties.xpath.description";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToCSV_Properties_Xpath_Label =
    "service.@importToCSV.properties.xpath.label";
  public static UserMessageRef get_Service_ImportToCSV_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToCSV_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Description =
    "service.@importToXML.description";
  public static UserMessageRef get_Service_ImportToXML_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@importToXML.
   */
  public static final String PService_ImportToXML_Label =
    "service.@importToXML.label";
  public static UserMessageRef get_Service_ImportToXML_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Branch_Description =
    "service.@importToXML.properties.branch.description";
  public static UserMessageRef get_Service_ImportToXML_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Branch_Label =
    "service.@importToXML.properties.branch.label";
  public static UserMessageRef get_Service_ImportToXML_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Instance_Description =
    "service.@importToXML.properties.instance.description";
  public static UserMessageRef get_Service_ImportToXML_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Instance_Label =
    "service.@importToXML.properties.instance.label";
  public static UserMessageRef get_Service_ImportToXML_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Xpath_Description =
    "service.@importToXML.properties.xpath.description";
  public static UserMessageRef get_Service_ImportToXML_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_ImportToXML_Properties_Xpath_Label =
    "service.@importToXML.properties.xpath.label";
  public static UserMessageRef get_Service_ImportToXML_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_ImportToXML_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@merge. Its property segments are branch, mergeResult
   * and mergeState, and it also has view keys that carry no properties segment.
   */
  public static final String PService_Merge_Description =
    "service.@merge.description";
  public static UserMessageRef get_Service_Merge_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@merge.
   */
  public static final String PService_Merge_Label =
    "service.@merge.label";
  public static UserMessageRef get_Service_Merge_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_Branch_Description =
    "service.@merge.properties.branch.description";
  public static UserMessageRef get_Service_Merge_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_Branch_Label =
    "service.@merge.properties.branch.label";
  public static UserMessageRef get_Service_Merge_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_MergeResult_Description =
    "service.@merge.properties.mergeResult.description";
  /**
   * Builds the mergeResult description reference; no merge result value is passed in, since the
   * parameter array stays empty.
   */
  public static UserMessageRef get_Service_Merge_Properties_MergeResult_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_MergeResult_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_MergeResult_Label =
    "service.@merge.properties.mergeResult.label";
  /**
   * Returns the mergeResult label reference.
   */
  public static UserMessageRef get_Service_Merge_Properties_MergeResult_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_MergeResult_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_MergeState_Description =
    "service.@merge.properties.mergeState.description";
  /**
   * Builds the mergeState description reference.
   */
  public static UserMessageRef get_Service_Merge_Properties_MergeState_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_MergeState_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_Properties_MergeState_Label =
    "service.@merge.properties.mergeState.label";
  /**
   * Returns the mergeState label reference.
   */
  public static UserMessageRef get_Service_Merge_Properties_MergeState_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_Properties_MergeState_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_View_Description =
    "service.@merge.view.description";
  public static UserMessageRef get_Service_Merge_View_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_View_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Merge_View_Label =
    "service.@merge.view.label";
  public static UserMessageRef get_Service_Merge_View_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Merge_View_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@selectDataSpace. The capital S inside DataSpace is kept
   * as written, and its property segments are branch and version.
   */
  public static final String PService_SelectDataSpace_Description =
    "service.@selectDataSpace.description";
  public static UserMessageRef get_Service_SelectDataSpace_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@selectDataSpace.
   */
  public static final String PService_SelectDataSpace_Label =
    "service.@selectDataSpace.label";
  public static UserMessageRef get_Service_SelectDataSpace_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_SelectDataSpace_Properties_Branch_Description =
    "service.@selectDataSpace.properties.branch.description";
  public static UserMessageRef get_Service_SelectDataSpace_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_SelectDataSpace_Properties_Branch_Label =
    "service.@selectDataSpace.properties.branch.label";
  public static UserMessageRef get_Service_SelectDataSpace_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_SelectDataSpace_Properties_Version_Description =
    "service.@selectDataSpace.properties.version.description";
  public static UserMessageRef get_Service_SelectDataSpace_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_SelectDataSpace_Properties_Version_Label =
    "service.@selectDataSpace.properties.version.label";
  public static UserMessageRef get_Service_SelectDataSpace_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_SelectDataSpace_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@validation. Its property segments are branch, hasError,
   * hasFatal, hasInfo, hasWarning, instance and version.
   */
  public static final String PService_Validation_Description =
    "service.@validation.description";
  public static UserMessageRef get_Service_Validation_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@validation.
   */
  public static final String PService_Validation_Label =
    "service.@validation.label";
  public static UserMessageRef get_Service_Validation_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Branch_Description =
    "service.@validation.properties.branch.description";
  public static UserMessageRef get_Service_Validation_Properties_Branch_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Branch_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Branch_Label =
    "service.@validation.properties.branch.label";
  public static UserMessageRef get_Service_Validation_Properties_Branch_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Branch_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasError_Description =
    "service.@validation.properties.hasError.description";
  /**
   * Builds the hasError description reference, still with Severity.INFO.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasError_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasError_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasError_Label =
    "service.@validation.properties.hasError.label";
  /**
   * Returns the hasError label reference.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasError_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasError_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasFatal_Description =
    "service.@validation.properties.hasFatal.description";
  /**
   * Builds the hasFatal description reference; its severity argument is INFO like every other
   * getter's.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasFatal_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasFatal_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasFatal_Label =
    "service.@validation.properties.hasFatal.label";
  /**
   * Returns the hasFatal label reference.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasFatal_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasFatal_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasInfo_Description =
    "service.@validation.properties.hasInfo.description";
  /**
   * Builds the hasInfo description reference.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasInfo_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasInfo_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasInfo_Label =
    "service.@validation.properties.hasInfo.label";
  /**
   * Returns the hasInfo label reference.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasInfo_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasInfo_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasWarning_Description =
    "service.@validation.properties.hasWarning.description";
  /**
   * Builds the hasWarning description reference, again with Severity.INFO rather than a warning
   * level.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasWarning_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasWarning_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_HasWarning_Label =
    "service.@validation.properties.hasWarning.label";
  /**
   * Returns the hasWarning label reference.
   */
  public static UserMessageRef get_Service_Validation_Properties_HasWarning_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_HasWarning_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Instance_Description =
    "service.@validation.properties.instance.description";
  public static UserMessageRef get_Service_Validation_Properties_Instance_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Instance_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Instance_Label =
    "service.@validation.properties.instance.label";
  public static UserMessageRef get_Service_Validation_Properties_Instance_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Instance_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Version_Description =
    "service.@validation.properties.version.description";
  public static UserMessageRef get_Service_Validation_Properties_Version_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Version_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Validation_Properties_Version_Label =
    "service.@validation.properties.version.label";
  public static UserMessageRef get_Service_Validation_Properties_Version_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Validation_Properties_Version_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Top-level description key for service.@workflow. Its property segments are scope,
   * viewPublication, workflowView and xpath.
   */
  public static final String PService_Workflow_Description =
    "service.@workflow.description";
  public static UserMessageRef get_Service_Workflow_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for service.@workflow.
   */
  public static final String PService_Workflow_Label =
    "service.@workflow.label";
  public static UserMessageRef get_Service_Workflow_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_Scope_Description =
    "service.@workflow.properties.scope.description";
  public static UserMessageRef get_Service_Workflow_Properties_Scope_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_Scope_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_Scope_Label =
    "service.@workflow.properties.scope.label";
  public static UserMessageRef get_Service_Workflow_Properties_Scope_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_Scope_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_ViewPublication_Description =
    "service.@workflow.properties.viewPublication.description";
  /**
   * Builds the viewPublication description reference.
   */
  public static UserMessageRef get_Service_Workflow_Properties_ViewPublication_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_ViewPublication_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_ViewPublication_Label =
    "service.@workflow.properties.viewPublication.label";
  /**
   * Returns the viewPublication label reference.
   */
  public static UserMessageRef get_Service_Workflow_Properties_ViewPublication_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_ViewPublication_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_WorkflowView_Description =
    "service.@workflow.properties.workflowView.description";
  /**
   * Builds the workflowView description reference.
   */
  public static UserMessageRef get_Service_Workflow_Properties_WorkflowView_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_WorkflowView_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_WorkflowView_Label =
    "service.@workflow.properties.workflowView.label";
  /**
   * Returns the workflowView label reference.
   */
  public static UserMessageRef get_Service_Workflow_Properties_WorkflowView_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_WorkflowView_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_Xpath_Description =
    "service.@workflow.properties.xpath.description";
  public static UserMessageRef get_Service_Workflow_Properties_Xpath_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_Xpath_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PService_Workflow_Properties_Xpath_Label =
    "service.@workflow.properties.xpath.label";
  public static UserMessageRef get_Service_Workflow_Properties_Xpath_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Workflow_Properties_Xpath_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for scope under service.common. The common segment has no @, and it sorts
   * after every @ service because @ comes before lower-case letters in character order.
   */
  public static final String PService_Common_Properties_Scope_Description =
    "service.common.properties.scope.description";
  public static UserMessageRef get_Service_Common_Properties_Scope_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Common_Properties_Scope_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for scope under service.common.
   */
  public static final String PService_Common_Properties_Scope_Label =
    "service.common.properties.scope.label";
  /**
   * Returns the common scope label reference.
   */
  public static UserMessageRef get_Service_Common_Properties_Scope_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Common_Properties_Scope_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for trackingInfo under service.common.
   */
  public static final String PService_Common_Properties_TrackingInfo_Description =
    "service.common.properties.trackingInfo.description";
  /**
   * Builds the trackingInfo description reference; no tracking value is passed into it.
   */
  public static UserMessageRef get_Service_Common_Properties_TrackingInfo_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Common_Properties_TrackingInfo_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for trackingInfo under service.common, the last service key before the serviceGroup
   * keys.
   */
  public static final String PService_Common_Properties_TrackingInfo_Label =
    "service.common.properties.trackingInfo.label";
  /**
   * Returns the trackingInfo label reference.
   */
  public static UserMessageRef get_Service_Common_Properties_TrackingInfo_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PService_Common_Properties_TrackingInfo_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllAddonsServices_Description =
    "serviceGroup.@all-addons-services.description";
  /**
   * Builds the all-addons-services description reference. serviceGroup maps to ServiceGroup as one
   * identifier word, so the getter starts get_ServiceGroup_.
   */
  public static UserMessageRef get_ServiceGroup_AllAddonsServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllAddonsServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllAddonsServices_Label =
    "serviceGroup.@all-addons-services.label";
  /**
   * Returns the all-addons-services label reference.
   */
  public static UserMessageRef get_ServiceGroup_AllAddonsServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllAddonsServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllCustomServices_Datamodel_Label =
    "serviceGroup.@all-custom-services.datamodel.label";
  /**
   * Builds the reference for the datamodel label key of all-custom-services.
   */
  public static UserMessageRef get_ServiceGroup_AllCustomServices_Datamodel_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllCustomServices_Datamodel_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllCustomServices_Description =
    "serviceGroup.@all-custom-services.description";
  /**
   * Builds the all-custom-services description reference.
   */
  public static UserMessageRef get_ServiceGroup_AllCustomServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllCustomServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllCustomServices_Label =
    "serviceGroup.@all-custom-services.label";
  /**
   * Returns the all-custom-services label reference.
   */
  public static UserMessageRef get_ServiceGroup_AllCustomServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllCustomServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllCustomServices_Module_Label =
    "serviceGroup.@all-custom-services.module.label";
  /**
   * Builds the reference for the module label key of all-custom-services.
   */
  public static UserMessageRef get_ServiceGroup_AllCustomServices_Module_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllCustomServices_Module_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the third all-… service group. Its hyphenated name is joined by the same
   * capitalize-and-join rule as the other group names.
   */
  public static final String PServiceGroup_AllEbxServices_Description =
    "serviceGroup.@all-ebx-services.description";
  /**
   * Builds that group's description reference.
   */
  public static UserMessageRef get_ServiceGroup_AllEbxServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllEbxServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the same service group.
   */
  public static final String PServiceGroup_AllEbxServices_Label =
    "serviceGroup.@all-ebx-services.label";
  /**
   * Returns that group's label reference.
   */
  public static UserMessageRef get_ServiceGroup_AllEbxServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllEbxServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllServices_Description =
    "serviceGroup.@all-services.description";
  /**
   * Builds the all-services description reference.
   */
  public static UserMessageRef get_ServiceGroup_AllServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_AllServices_Label =
    "serviceGroup.@all-services.label";
  /**
   * Returns the all-services label reference.
   */
  public static UserMessageRef get_ServiceGroup_AllServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_AllServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the import and export service group. The hyphen is removed and the next
   * word capitalized, while the inner capital E of importExport is kept.
   */
  public static final String PServiceGroup_EbxImportExport_Description =
    "serviceGroup.@ebx-importExport.description";
  /**
   * Builds the import and export group's description reference.
   */
  public static UserMessageRef get_ServiceGroup_EbxImportExport_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_EbxImportExport_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the import and export service group.
   */
  public static final String PServiceGroup_EbxImportExport_Label =
    "serviceGroup.@ebx-importExport.label";
  /**
   * Returns the import and export group's label reference.
   */
  public static UserMessageRef get_ServiceGroup_EbxImportExport_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_EbxImportExport_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the views service group, which follows the import and export group in key
   * order.
   */
  public static final String PServiceGroup_EbxViews_Description =
    "serviceGroup.@ebx-views.description";
  /**
   * Builds the views group's description reference.
   */
  public static UserMessageRef get_ServiceGroup_EbxViews_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_EbxViews_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the views service group.
   */
  public static final String PServiceGroup_EbxViews_Label =
    "serviceGroup.@ebx-views.label";
  /**
   * Returns the views group's label reference.
   */
  public static UserMessageRef get_ServiceGroup_EbxViews_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_EbxViews_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_OtherCustomServices_Description =
    "serviceGroup.@other-custom-services.description";
  /**
   * Builds the other-custom-services description reference.
   */
  public static UserMessageRef get_ServiceGroup_OtherCustomServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_OtherCustomServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_OtherCustomServices_Label =
    "serviceGroup.@other-custom-services.label";
  /**
   * Returns the other-custom-services label reference.
   */
  public static UserMessageRef get_ServiceGroup_OtherCustomServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_OtherCustomServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Description key for the other built-in services group, which sorts after
   * other-custom-services.
   */
  public static final String PServiceGroup_OtherEbxServices_Description =
    "serviceGroup.@other-ebx-services.description";
  /**
   * Builds that group's description reference.
   */
  public static UserMessageRef get_ServiceGroup_OtherEbxServices_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_OtherEbxServices_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key for the same group.
   */
  public static final String PServiceGroup_OtherEbxServices_Label =
    "serviceGroup.@other-ebx-services.label";
  /**
   * Returns that group's label reference.
   */
  public static UserMessageRef get_ServiceGroup_OtherEbxServices_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_OtherEbxServices_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_WorkflowLauncher_Description =
    "serviceGroup.@workflowLauncher.description";
  /**
   * Builds the workflowLauncher description reference.
   */
  public static UserMessageRef get_ServiceGroup_WorkflowLauncher_Description() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_WorkflowLauncher_Description, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  public static final String PServiceGroup_WorkflowLauncher_Label =
    "serviceGroup.@workflowLauncher.label";
  /**
   * Returns the workflowLauncher label reference.
   */
  public static UserMessageRef get_ServiceGroup_WorkflowLauncher_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_WorkflowLauncher_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

  /**
   * Label key serviceGroup.label, the shortest key here with only two segments, so the constant is
   * just PServiceGroup_Label. It is last because l sorts after @.
   */
  public static final String PServiceGroup_Label =
    "serviceGroup.label";
  /**
   * Returns the reference for serviceGroup.label, the last getter in the class, built like every
   * getter above: INFO, its key, BASE_NAME, an empty array and CLASS_LOADER.
   */
  public static UserMessageRef get_ServiceGroup_Label() {
    Object[] substitutionParameters = new Object[0];
    return new UserMessageRefXML(
        Severity.INFO, //type
        BuiltInMessages.PServiceGroup_Label, //id
        BuiltInMessages.BASE_NAME, //resources bundle name
        substitutionParameters, //parameters
        BuiltInMessages.CLASS_LOADER); //classLoader (could be null)
  }

}
