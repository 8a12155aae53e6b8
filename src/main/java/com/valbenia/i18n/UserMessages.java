/*
 * Builds user-interface message references: each static get_ method packs its arguments, in the
 * order declared, into an Object array and wraps that array in a new UserMessageRefXML together
 * with a message key, the shared BASE_NAME and this class's loader. There are two ways to build
 * one. Validation, type and label messages pass Severity.ERROR explicitly. Exception, failure and
 * front-end messages pass a Throwable in its place. The keys and BASE_NAME are string constants
 * declared at the end of the class, and every factory shares them and CLASS_LOADER. No other state
 * is kept, so calls may come in any order, and each call returns a new object.
 */
package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/** For internal use only - The user interface messages. */
@EBXInternalAPI
public final class UserMessages
{

  /**
   * Uses the Throwable form of the UserMessageRefXML constructor: the key comes first and the
   * cause second, with no Severity passed. The Severity form used further down puts Severity.ERROR
   * first instead.
   */
  public static UserMessageRef get_Exception_UnavailableRepository(final Throwable ex)
  {
    // A fresh zero-length array stands for "no arguments"; this message gets none, even though a
    // Throwable is attached.
    final Object[] ps = {};

    return new UserMessageRefXML(PException_UnavailableRepository, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same shape as each no-argument validation factory in this class: Severity.ERROR, a key
   * constant and an empty argument array built anew on every call.
   */
  public static UserMessageRef get_Facet_Default()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_Default, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * No age bound is placed in ps here. The bound-carrying facets such as
   * get_Facet_FacetMaxInclusive pass their limit as ps[0], and this one does not.
   */
  public static UserMessageRef get_Facet_FacetAgeMax()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetAgeMax, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Facet_FacetAgeMin()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetAgeMin, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * contextKey is stored in the single slot ps[0] without a null check. A null argument reaches
   * UserMessageRefXML as a null array element, not as an exception raised here.
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_Dataset_NotAllowed(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_Dataset_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot shape as the NotAllowed variant above; only the key constant differs, so the two
   * cases are told apart by key alone.
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_Dataset_NotExist(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_Dataset_NotExist, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Order matters: contextKey1 goes to ps[0] and contextKey2 to ps[1]. Calling with ("a", "b")
   * yields ps = ["a", "b"], and swapping the call arguments swaps which position each value takes
   * in the message.
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_Dataspace_NotExist(final Object contextKey1, final Object contextKey2)
  {
    final Object[] ps = new Object[2];
    ps[0] = contextKey1;
    ps[1] = contextKey2;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_Dataspace_NotExist, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The dataspace-selector case has its own key apart from the dataspace-not-exist case, but it
   * carries only one context value in ps[0].
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_DataspaceSelector_Invalid(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_DataspaceSelector_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Although the key names documentation text, the reference is still built with Severity.ERROR,
   * exactly like the validation messages around it.
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_Documentation_Dataspace(final Object contextKey)
  {

    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_Documentation_Dataspace, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Pairs with the documentation factory above: the same one-argument shape with a separate key
   * for the selector variant.
   */
  public static UserMessageRef get_Facet_FacetDatasetSet_Documentation_DataspaceSelector(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDatasetSet_Documentation_DataspaceSelector, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Mirrors get_Facet_FacetDatasetSet_Dataset_NotAllowed but uses the facetDataspaceSet key
   * family, so dataspace-level and dataset-level rejections stay distinct.
   */
  public static UserMessageRef get_Facet_FacetDataspaceSet_Dataspace_NotAllowed(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDataspaceSet_Dataspace_NotAllowed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One-argument counterpart to the dataspace-set NotAllowed message; the value goes into ps[0]
   * unchanged.
   */
  public static UserMessageRef get_Facet_FacetDataspaceSet_Dataspace_NotExist(final Object contextKey)
  {
    final Object[] ps = new Object[1];
    ps[0] = contextKey;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDataspaceSet_Dataspace_NotExist, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Like the age facets, the delay facets carry no bound value in ps; only the key distinguishes
   * the maximum from the minimum case.
   */
  public static UserMessageRef get_Facet_FacetDelayMax()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDelayMax, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Facet_FacetDelayMin()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetDelayMin, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * messageArg0 fills ps[0] and messageArg1 fills ps[1]. The names give no meaning, so callers
   * must keep this order consistent with the texts stored under the facetExcludeSegment key.
   */
  public static UserMessageRef get_Facet_FacetExcludeSegment(final Object messageArg0, final Object messageArg1)
  {
    final Object[] ps = new Object[2];
    ps[0] = messageArg0;
    ps[1] = messageArg1;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetExcludeSegment, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Single-value exclusion message; the excluded value is passed through as an untyped Object with
   * no formatting or conversion here.
   */
  public static UserMessageRef get_Facet_FacetExcludeValue(final Object messageArg0)
  {
    final Object[] ps = new Object[1];
    ps[0] = messageArg0;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetExcludeValue, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * A separate no-argument key. get_Facet_FacetExcludeValue is the variant that carries a value,
   * and this one passes an empty array.
   */
  public static UserMessageRef get_Facet_FacetExcludeValue_EmptyString_Ignored()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetExcludeValue_EmptyString_Ignored, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * value goes into ps[0] as given. For example, a limit of 2 fraction digits yields ps = [2].
   */
  public static UserMessageRef get_Facet_FacetFractionDigits(final Object value)
  {
    final Object[] ps = new Object[1];
    ps[0] = value;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetFractionDigits, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One-argument facet: param is stored in ps[0] without a type check or null check.
   */
  public static UserMessageRef get_Facet_FacetLength(final Object param)
  {
    final Object[] ps = new Object[1];
    ps[0] = param;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetLength, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param maximum Init with Maximum value. */
  public static UserMessageRef get_Facet_FacetMaxExclusive(final Object maximum)
  {
    // maximum enters ps unchanged as an Object. A bound of 100 yields ps = [100], and whatever
    // formatting happens is left to UserMessageRefXML.
    final Object[] ps = new Object[1];
    ps[0] = maximum;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMaxExclusive, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param maximum Init with Maximum value. */
  public static UserMessageRef get_Facet_FacetMaxInclusive(final Object maximum)
  {
    // Same argument shape as the exclusive variant; inclusive and exclusive bounds are told apart
    // only by the key constant passed below.
    final Object[] ps = new Object[1];
    ps[0] = maximum;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMaxInclusive, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param length Init with maximum size. */
  public static UserMessageRef get_Facet_FacetMaxLength(final Object length)
  {
    // length lands in ps[0]. A maximum size of 255 yields ps = [255].
    final Object[] ps = new Object[1];
    ps[0] = length;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMaxLength, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param minimum Init with Minimum value. */
  public static UserMessageRef get_Facet_FacetMinExclusive(final Object minimum)
  {
    // Lower-bound counterpart of get_Facet_FacetMaxExclusive: the same one-slot array with the
    // facetMinExclusive key.
    final Object[] ps = new Object[1];
    ps[0] = minimum;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMinExclusive, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param minimum Init with Minimum value. */
  public static UserMessageRef get_Facet_FacetMinInclusive(final Object minimum)
  {
    // Inclusive lower bound; the argument order and array size match the other bound facets, so
    // callers can swap between them without reshaping arguments.
    final Object[] ps = new Object[1];
    ps[0] = minimum;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMinInclusive, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param length Init with minimum size. */
  public static UserMessageRef get_Facet_FacetMinLength(final Object length)
  {
    // Minimum-size counterpart of get_Facet_FacetMaxLength. A minimum of 3 yields ps = [3].
    final Object[] ps = new Object[1];
    ps[0] = length;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetMinLength, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The plain and WithPattern variants below both put one argument into ps[0]; they differ only in
   * the key, so the caller's choice of factory decides which text is used.
   */
  public static UserMessageRef get_Facet_FacetPattern(final Object messageArg0)
  {
    final Object[] ps = new Object[1];
    ps[0] = messageArg0;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPattern, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same one-slot array as get_Facet_FacetPattern, paired with the facetPattern.withPattern key.
   */
  public static UserMessageRef get_Facet_FacetPattern_WithPattern(final Object messageArg0)
  {
    final Object[] ps = new Object[1];
    ps[0] = messageArg0;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPattern_WithPattern, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * No argument is passed, so the offending color value is not carried into the message by this
   * factory.
   */
  public static UserMessageRef get_Facet_FacetPatternColor()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPatternColor, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three email factories that follow all take no arguments. Each failure case (domain, user
   * part, incomplete address) is signalled purely by its key.
   */
  public static UserMessageRef get_Facet_FacetPatternEmail_InvalidDomain()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPatternEmail_InvalidDomain, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Facet_FacetPatternEmail_InvalidUser()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPatternEmail_InvalidUser, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Facet_FacetPatternEmail_Uncomplete()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetPatternEmail_Uncomplete, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * total goes into ps[0]. A limit of 10 total digits yields ps = [10].
   */
  public static UserMessageRef get_Facet_FacetTotalDigits(final Object total)
  {
    final Object[] ps = new Object[1];
    ps[0] = total;
    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetTotalDigits, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two positional arguments: messageArg0 is ps[0] and messageArg1 is ps[1], with no validation of
   * either.
   */
  public static UserMessageRef get_Facet_FacetUnique(final Object messageArg0, final Object messageArg1)
  {
    final Object[] ps = new Object[2];
    ps[0] = messageArg0;
    ps[1] = messageArg1;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetUnique, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Multi-field uniqueness uses the same two-slot layout as get_Facet_FacetUnique but a separate
   * key, so param1 and param2 keep positions 0 and 1.
   */
  public static UserMessageRef get_Facet_FacetUnique_MultipleFields(final Object param1, final Object param2)
  {
    final Object[] ps = new Object[2];
    ps[0] = param1;
    ps[1] = param2;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetUnique_MultipleFields, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * One-argument uniqueness message for list content; param is stored in ps[0] unchanged.
   */
  public static UserMessageRef get_Facet_FacetUniqueInList(final Object param)
  {
    final Object[] ps = new Object[1];
    ps[0] = param;

    return new UserMessageRefXML(Severity.ERROR, PFacet_FacetUniqueInList, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unlike the failure factories that follow, this one takes no Throwable and uses the
   * Severity.ERROR constructor form. Its key constant is spelled exactly as declared below, and
   * call sites must use that exact name.
   */
  public static UserMessageRef get_Failture_014_Https_Support_Disabled()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PFailture_014_Https_Support_Disabled, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_001_MainParameterNotFound(final Throwable ex, final Object mainParameterName)
  {
    // The array initializer yields a length-one array with mainParameterName at index 0,
    // equivalent to the new Object[1] pattern used elsewhere.
    final Object[] ps = { mainParameterName };
    return new UserMessageRefXML(PFailure_001_MainParameterNotFound, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_002_InvalidControllerId(
    final Throwable ex,
    final Object mainParameterName,
    final Object repositoryId)
  {
    // The initializer fixes the order: mainParameterName is index 0 and repositoryId is index 1.
    // For example, ("p", "r") yields ps = ["p", "r"].
    final Object[] ps = { mainParameterName, repositoryId };

    return new UserMessageRefXML(PFailure_002_InvalidControllerId, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_003_ConnectionException(final Throwable ex)
  {
    // Only the Throwable is carried; no extra arguments are packed for the connection failure.
    final Object[] ps = {};
    return new UserMessageRefXML(PFailure_003_ConnectionException, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_00X_CaughtThrowableInTopLevel(final Throwable ex)
  {
    // Catch-all for throwables at top level: the cause is passed on intact and no arguments are
    // added.
    final Object[] ps = {};

    return new UserMessageRefXML(PFailure_00X_CaughtThrowableInTopLevel, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_011_Activation_NotFound(final Throwable ex, final Object roleName)
  {
    // roleName goes into ps[0] while ex travels separately as the cause, so the message text and
    // the exception both reach UserMessageRefXML.
    final Object[] ps = new Object[1];
    ps[0] = roleName;

    return new UserMessageRefXML(PFailure_011_Activation_NotFound, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_012_Activation_CompilationProblem(final Throwable ex, final Object message)
  {
    // message is a message argument here, not the Throwable's own message; both are passed
    // independently.
    final Object[] ps = new Object[1];
    ps[0] = message;
    return new UserMessageRefXML(PFailure_012_Activation_CompilationProblem, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_013_Activation_RescueMode_Disabled(final Throwable ex)
  {
    // No arguments: the rescue-mode case is identified by its key and the attached Throwable only.
    final Object[] ps = {};

    return new UserMessageRefXML(PFailure_013_Activation_RescueMode_Disabled, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_022_Request_Unknown(final Throwable ex)
  {
    // Unknown-request failure: empty argument array, with the cause passed along.
    final Object[] ps = {};

    return new UserMessageRefXML(PFailure_022_Request_Unknown, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_023_Request_Rejected(final Throwable ex)
  {
    // Same shape as the unknown-request factory; only the key differs.
    final Object[] ps = {};

    return new UserMessageRefXML(PFailure_023_Request_Rejected, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_024_Request_ParameterBadValue(
    final Throwable ex,
    final Object parameterName,
    final Object parameterValue)
  {
    // parameterName goes into ps[0] and parameterValue into ps[1]. For example, ("size", "abc")
    // yields ps = ["size", "abc"].
    final Object[] ps = new Object[2];
    ps[0] = parameterName;
    ps[1] = parameterValue;

    return new UserMessageRefXML(PFailure_024_Request_ParameterBadValue, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_025_Request_ParameterMandatory(final Throwable ex, final Object parameterName)
  {
    // One-argument failure: the missing parameter's name is the only value, in ps[0].
    final Object[] ps = new Object[1];
    ps[0] = parameterName;

    return new UserMessageRefXML(PFailure_025_Request_ParameterMandatory, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_02X_CaughtThrowableFromRequestDispatcher(final Throwable ex, final Object request)
  {
    // request is placed in ps[0] as an Object, so whatever representation UserMessageRefXML
    // derives from it is what reaches the message.
    final Object[] ps = new Object[1];
    ps[0] = request;

    return new UserMessageRefXML(PFailure_02X_CaughtThrowableFromRequestDispatcher, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_030_File_Unknown(
    final Throwable ex,
    final Object method,
    final Object servletPath)
  {
    // method goes into ps[0] and servletPath into ps[1]. For example, ("GET", "/x") yields ps =
    // ["GET", "/x"].
    final Object[] ps = new Object[2];
    ps[0] = method;
    ps[1] = servletPath;

    return new UserMessageRefXML(PFailure_030_File_Unknown, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_031_Message_Unknown(
    final Throwable ex,
    final Object messageLabel,
    final Object diagnosticMsg)
  {
    // messageLabel comes first and diagnosticMsg second; reversing them would attach the
    // diagnostic to the label position.
    final Object[] ps = new Object[2];
    ps[0] = messageLabel;
    ps[1] = diagnosticMsg;

    return new UserMessageRefXML(PFailure_031_Message_Unknown, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_090_License_Missing(final Throwable ex, final Object licenseName)
  {
    // The three license factories share one shape: licenseName in ps[0] plus the Throwable. Only
    // the key distinguishes missing, invalid and expired.
    final Object[] ps = new Object[1];
    ps[0] = licenseName;

    return new UserMessageRefXML(PFailure_090_License_Missing, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_091_License_Invalid(final Throwable ex, final Object licenseName)
  {
    final Object[] ps = new Object[1];
    ps[0] = licenseName;

    return new UserMessageRefXML(PFailure_091_License_Invalid, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_092_License_Expired(final Throwable ex, final Object licenseName)
  {
    final Object[] ps = new Object[1];
    ps[0] = licenseName;

    return new UserMessageRefXML(PFailure_092_License_Expired, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Failure_XXX_Default(final Throwable ex, final Object message)
  {
    // Generic failure: the caller-supplied message is the sole argument, in ps[0], beside the
    // cause.
    final Object[] ps = new Object[1];
    ps[0] = message;

    return new UserMessageRefXML(PFailure_XXX_Default, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_FrontEnd_Exception_Error(final Throwable ex)
  {
    // Front-end error reference built from the Throwable alone, with an empty argument array.
    final Object[] ps = {};

    return new UserMessageRefXML(PFrontEnd_Exception_Error, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param ex The root exception */
  public static UserMessageRef get_FrontEnd_Exception_Message(final Throwable ex)
  {
    // Same shape as get_FrontEnd_Exception_Error but with its own key, so the same exception can
    // yield either reference.
    final Object[] ps = {};

    return new UserMessageRefXML(PFrontEnd_Exception_Message, ex, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The Osd label factories all take no arguments and use Severity.ERROR, the same constructor
   * form as the facet messages.
   */
  public static UserMessageRef get_OsdApplyLastModification_Default_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdApplyLastModification_Default_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdApplyLastModification_Ignored_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdApplyLastModification_Ignored_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The association labels that follow differ only in their key constants; none of them packs any
   * values.
   */
  public static UserMessageRef get_OsdAssociation_ByForeignKey_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_ByForeignKey_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdAssociation_ByLinkTable_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_ByLinkTable_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdAssociation_ByXPath_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_ByXPath_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdAssociation_ForeignKeyToAssociatedTable_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_ForeignKeyToAssociatedTable_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdAssociation_ForeignKeyToCurrentTable_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_ForeignKeyToCurrentTable_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdAssociation_LinkTable_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdAssociation_LinkTable_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The comparison labels reuse the default and ignored pattern of the apply-last-modification
   * labels, each with an empty array.
   */
  public static UserMessageRef get_OsdComparison_Default_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdComparison_Default_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_OsdComparison_Ignored_Label()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, POsdComparison_Ignored_Label, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param uri The URI. */
  public static UserMessageRef get_Type_URI_Conversion(final Object uri)
  {
    // The conversion and invalid URI messages each take the URI as the single ps[0] value but use
    // different keys.
    final Object[] ps = new Object[1];
    ps[0] = uri;
    return new UserMessageRefXML(Severity.ERROR, PType_URI_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param uri The string representation of the URI. */
  public static UserMessageRef get_Type_URI_Invalid(final Object uri)
  {
    final Object[] ps = new Object[1];
    ps[0] = uri;
    return new UserMessageRefXML(Severity.ERROR, PType_URI_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * No argument is passed, so the rejected scheme is not included by this factory.
   */
  public static UserMessageRef get_Type_URI_Redirection_Scheme_Invalid()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_URI_Redirection_Scheme_Invalid, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param bigDecimal The bigDecimal. */
  public static UserMessageRef get_Type_BigDecimal_Conversion(final Object bigDecimal)
  {
    // The value that failed to convert is stored in ps[0] as an Object, without conversion.
    final Object[] ps = new Object[1];
    ps[0] = bigDecimal;
    return new UserMessageRefXML(Severity.ERROR, PType_BigDecimal_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The string representation of the Boolean value. */
  public static UserMessageRef get_Type_Boolean_Conversion(final Object value)
  {
    // One-argument conversion failure; a null value is stored as a null element, not rejected.
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Boolean_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The conversion factories without arguments that follow (color, dataset name, dataspace key,
   * date, date-time) report failure by key only and carry no value.
   */
  public static UserMessageRef get_Type_Color_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_Color_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_DatasetName_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_DatasetName_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_DataspaceKey_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_DataspaceKey_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_Date_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_Date_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_DateTime_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_DateTime_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The value of the field in text. */
  public static UserMessageRef get_Type_Default_Conversion(final Object value)
  {
    // Fallback conversion message: the field's text value is the single argument in ps[0].
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Default_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_File_Uploaded()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_File_Uploaded, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The value of the field in text. */
  public static UserMessageRef get_Type_Hexadecimal_Conversion(final Object value)
  {
    // The hexadecimal text that failed is passed unchanged in ps[0].
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Hexadecimal_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_Html_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_Html_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_Integer_Conversion(final Object value)
  {
    // One-argument conversion failure for integers; out-of-range values use
    // get_Type_Integer_NotInRange instead, which carries the bounds as well.
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Integer_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param mini Lower bound.
      @param maxi Upper bound.
      @param value The invalid value in text. */
  public static UserMessageRef get_Type_Integer_NotInRange(final Object mini, final Object maxi, final Object value)
  {
    // Three positional slots in a fixed order: lower bound, upper bound, offending value. For
    // example, (1, 10, "12") yields ps = [1, 10, "12"].
    final Object[] ps = new Object[3];
    ps[0] = mini;
    ps[1] = maxi;
    ps[2] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Integer_NotInRange, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The maxLength of the label. */
  public static UserMessageRef get_Type_Label_MaxLength(final Object value)
  {
    // value here is the label's maximum length, not the label text. A limit of 80 yields ps =
    // [80].
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Label_MaxLength, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The locale in text. */
  public static UserMessageRef get_Type_Locale_Conversion(final Object value)
  {
    // The unparseable locale text is passed through as ps[0].
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_Locale_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /** @param value The value of the field in text. */
  public static UserMessageRef get_Type_TaggedFile_Conversion(final Object value)
  {
    // Tagged-file conversion failure with the field's text as the only argument.
    final Object[] ps = new Object[1];
    ps[0] = value;
    return new UserMessageRefXML(Severity.ERROR, PType_TaggedFile_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  public static UserMessageRef get_Type_Time_Conversion()
  {
    final Object[] ps = {};
    return new UserMessageRefXML(Severity.ERROR, PType_Time_Conversion, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Compile-time constant shared by every factory as the base name next to each key. Classes that
   * reference it are compiled against its value, so changing it takes effect there only after they
   * are recompiled.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.userMessages";
  /**
   * Although declared after the factories, it is assigned during class initialization, which the
   * JVM completes before any static method runs for a caller from another class. Factories
   * therefore receive the loader, never an unset null.
   */
  public static final ClassLoader CLASS_LOADER = UserMessages.class.getClassLoader();

  /**
   * Each key is a compile-time constant that javac inlines at its uses. Renaming a key's value
   * means updating the message resources and recompiling any class that references the constant.
   */
  public final static String PException_UnavailableRepository = "exception.unavailableRepository";
  public final static String PFacet_Default = "facet.default";
  public final static String PFacet_FacetAgeMax = "facet.facetAgeMax";
  public final static String PFacet_FacetAgeMin = "facet.facetAgeMin";
  public final static String PFacet_FacetDatasetSet_Dataset_NotAllowed = "facet.facetDatasetSet.dataset.notAllowed";
  public final static String PFacet_FacetDatasetSet_Dataset_NotExist = "facet.facetDatasetSet.dataset.notExist";
  public final static String PFacet_FacetDatasetSet_Dataspace_NotExist = "facet.facetDatasetSet.dataspace.notExist";
  public final static String PFacet_FacetDatasetSet_DataspaceSelector_Invalid = "facet.facetDatasetSet.dataspaceSelector.invalid";
  public final static String PFacet_FacetDatasetSet_Documentation_Dataspace = "facet.facetDatasetSet.documentation.dataspace";
  public final static String PFacet_FacetDatasetSet_Documentation_DataspaceSelector = "facet.facetDatasetSet.documentation.dataspaceSelector";
  public final static String PFacet_FacetDataspaceSet_Dataspace_NotAllowed = "facet.facetDataspaceSet.dataspace.notAllowed";
  public final static String PFacet_FacetDataspaceSet_Dataspace_NotExist = "facet.facetDataspaceSet.dataspace.notExist";
  public final static String PFacet_FacetDelayMax = "facet.facetDelayMax";
  public final static String PFacet_FacetDelayMin = "facet.facetDelayMin";
  public final static String PFacet_FacetExcludeSegment = "facet.facetExcludeSegment";
  public final static String PFacet_FacetExcludeValue = "facet.facetExcludeValue";
  public final static String PFacet_FacetExcludeValue_EmptyString_Ignored = "facet.facetExcludeValue.emptyString.ignored";
  public final static String PFacet_FacetFractionDigits = "facet.facetFractionDigits";
  public final static String PFacet_FacetLength = "facet.facetLength";
  public final static String PFacet_FacetMaxExclusive = "facet.facetMaxExclusive";
  public final static String PFacet_FacetMaxInclusive = "facet.facetMaxInclusive";
  public final static String PFacet_FacetMaxLength = "facet.facetMaxLength";
  public final static String PFacet_FacetMinExclusive = "facet.facetMinExclusive";
  public final static String PFacet_FacetMinInclusive = "facet.facetMinInclusive";
  public final static String PFacet_FacetMinLength = "facet.facetMinLength";
  public final static String PFacet_FacetPattern = "facet.facetPattern";
  public final static String PFacet_FacetPattern_WithPattern = "facet.facetPattern.withPattern";
  public final static String PFacet_FacetPatternColor = "facet.facetPatternColor";
  public final static String PFacet_FacetPatternEmail_InvalidDomain = "facet.facetPatternEmail.invalidDomain";
  public final static String PFacet_FacetPatternEmail_InvalidUser = "facet.facetPatternEmail.invalidUser";
  public final static String PFacet_FacetPatternEmail_Uncomplete = "facet.facetPatternEmail.uncomplete";
  public final static String PFacet_FacetTotalDigits = "facet.facetTotalDigits";
  public final static String PFacet_FacetUnique = "facet.facetUnique";
  public final static String PFacet_FacetUnique_MultipleFields = "facet.facetUnique.multipleFields";
  public final static String PFacet_FacetUniqueInList = "facet.facetUniqueInList";

  /**
   * Failure keys embed a code segment ("001", "00X", "XXX"), and each factory passes exactly the
   * constant whose name matches its own.
   */
  public final static String PFailture_014_Https_Support_Disabled = "failture.014.https.support.disabled";
  public final static String PFailure_001_MainParameterNotFound = "failure.001.mainParameterNotFound";
  public final static String PFailure_002_InvalidControllerId = "failure.002.invalidControllerId";
  public final static String PFailure_003_ConnectionException = "failure.003.connectionException";
  public final static String PFailure_00X_CaughtThrowableInTopLevel = "failure.00X.caughtThrowableInTopLevel";
  public final static String PFailure_011_Activation_NotFound = "failure.011.activation.notFound";
  public final static String PFailure_012_Activation_CompilationProblem = "failure.012.activation.compilationProblem";
  public final static String PFailure_013_Activation_RescueMode_Disabled = "failure.013.activation.rescueMode.disabled";
  public final static String PFailure_022_Request_Unknown = "failure.022.request.unknown";
  public final static String PFailure_023_Request_Rejected = "failure.023.request.rejected";
  public final static String PFailure_024_Request_ParameterBadValue = "failure.024.request.parameterBadValue";
  public final static String PFailure_025_Request_ParameterMandatory = "failure.025.request.parameterMandatory";
  public final static String PFailure_02X_CaughtThrowableFromRequestDispatcher = "failure.02X.caughtThrowableFromRequestDispatcher";
  public final static String PFailure_030_File_Unknown = "failure.030.file.unknown";
  public final static String PFailure_031_Message_Unknown = "failure.031.message.unknown";
  public final static String PFailure_090_License_Missing = "failure.090.license.missing";
  public final static String PFailure_091_License_Invalid = "failure.091.license.invalid";
  public final static String PFailure_092_License_Expired = "failure.092.license.expired";
  public final static String PFailure_XXX_Default = "failure.XXX.default";

  /**
   * The two front-end keys back get_FrontEnd_Exception_Error and get_FrontEnd_Exception_Message
   * respectively.
   */
  public final static String PFrontEnd_Exception_Error = "frontEnd.exception.error";
  public final static String PFrontEnd_Exception_Message = "frontEnd.exception.message";

  /**
   * Osd label keys: each is used by exactly one no-argument factory above.
   */
  public final static String POsdApplyLastModification_Default_Label = "osdApplyLastModification.default.label";
  public final static String POsdApplyLastModification_Ignored_Label = "osdApplyLastModification.ignored.label";
  public final static String POsdAssociation_ByForeignKey_Label = "osdAssociation.byForeignKey.label";
  public final static String POsdAssociation_ByLinkTable_Label = "osdAssociation.byLinkTable.label";
  public final static String POsdAssociation_ByXPath_Label = "osdAssociation.byXPath.label";
  public final static String POsdAssociation_ForeignKeyToAssociatedTable_Label = "osdAssociation.foreignKeyToAssociatedTable.label";
  public final static String POsdAssociation_ForeignKeyToCurrentTable_Label = "osdAssociation.foreignKeyToCurrentTable.label";
  public final static String POsdAssociation_LinkTable_Label = "osdAssociation.linkTable.label";
  public final static String POsdComparison_Default_Label = "osdComparison.default.label";
  public final static String POsdComparison_Ignored_Label = "osdComparison.ignored.label";

  /**
   * Type keys: all of them are used with Severity.ERROR; the URI keys keep an upper-case segment,
   * so lookups must match that case exactly.
   */
  public final static String PType_URI_Conversion = "type.URI.conversion";
  public final static String PType_URI_Invalid = "type.URI.invalid";
  public final static String PType_URI_Redirection_Scheme_Invalid = "type.URI.redirection.scheme.invalid";
  public final static String PType_BigDecimal_Conversion = "type.bigDecimal.conversion";
  public final static String PType_Boolean_Conversion = "type.boolean.conversion";
  public final static String PType_Color_Conversion = "type.color.conversion";
  public final static String PType_DatasetName_Conversion = "type.datasetName.conversion";
  public final static String PType_DataspaceKey_Conversion = "type.dataspaceKey.conversion";
  public final static String PType_Date_Conversion = "type.date.conversion";
  public final static String PType_DateTime_Conversion = "type.dateTime.conversion";
  public final static String PType_Default_Conversion = "type.default.conversion";
  public final static String PType_File_Uploaded = "type.file.uploaded";
  public final static String PType_Hexadecimal_Conversion = "type.hexadecimal.conversion";
  public final static String PType_Html_Conversion = "type.html.conversion";
  public final static String PType_Integer_Conversion = "type.integer.conversion";
  public final static String PType_Integer_NotInRange = "type.integer.notInRange";
  public final static String PType_Label_MaxLength = "type.label.maxLength";
  public final static String PType_Locale_Conversion = "type.locale.conversion";
  public final static String PType_TaggedFile_Conversion = "type.taggedFile.conversion";
  public final static String PType_Time_Conversion = "type.time.conversion";
}
