package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static accessors for the messages of the "com.valbenia.i18n.compilationMessages"
 * bundle. Each method builds one message ref from a fixed key, that bundle name, an argument array
 * and CLASS_LOADER. Every method passes the same bundle name and loader, so the bundle is looked
 * up through the loader of this class and not a caller's. A message that is added or renamed needs
 * its key and its argument count kept in step with the bundle entry.
 */
@EBXInternalAPI
public final class CompilationMessages
{
  /** Class Loader of this package. */
  public static final ClassLoader CLASS_LOADER = CompilationMessages.class.getClassLoader();

  /**
   * Pattern for every accessor below. Severity is passed through unchanged, and the key is a
   * literal, so a typo only shows up when the message is looked up. The method name follows the
   * key with each dotted segment capitalized, but the key string keeps its own case.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_JoinLinkNotComplete(Severity severity)
  {
    // Messages without placeholders still pass an array, never null, so every ref is built the
    // same way. A new empty array is made on each call.
    Object [] ps = new Object [] {};

    // A new ref is built on every call and nothing is cached. Callers may keep or discard the
    // result freely.
    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.JoinLinkNotComplete",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The key segment "NodeDefineBySelector" begins with a capital, unlike "isNotTerminal" below.
   * Keys are not normalized, so the literal must match the bundle exactly.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_NodeDefineBySelector(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.NodeDefineBySelector",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The key uses lower-case "isEnumerationValue" while the method name reads "IsEnumerationValue".
   * Only the method name was capitalized, so the key cannot be rebuilt from the method name.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_IsEnumerationValue(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isEnumerationValue",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsNotTerminal(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isNotTerminal",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsRoot(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isRoot",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsSelectorLink(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isSelectorLink",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_IsVirtualRoot(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.isVirtualRoot",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * "target.IsPrimaryKey" starts with a capital while its siblings "target.badLevel" and
   * "target.isAncestor" do not. Copy each key as written.
   */
  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsPrimaryKey(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.IsPrimaryKey",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_NotInList(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.NotInList",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_BadLevel(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.badLevel",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsAncestor(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.isAncestor",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_IsParent(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.isParent",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Hierarchy_Move_Target_NotSupported(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.hierarchy.move.target.notSupported",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The dotted ".or." in the key becomes "_Or_" in the method name. It is part of the key, not an
   * alternative between two messages.
   */
  public static UserMessageRef get_Perm_Home_Access_Reason_UpdateNotAllowedOnHome_Or_UserIsReadOnly(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.access.reason.updateNotAllowedOnHome.or.userIsReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This is the first accessor that takes an argument. p0 is the only element of the array and
   * fills its position 0.
   */
  public static UserMessageRef get_Perm_Home_Action_Reason_NotAllowed_NoRuleAllows(Severity severity,
                                                                                   Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.action.reason.notAllowed.noRuleAllows",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes two arguments in a fixed order.
   */
  public static UserMessageRef get_Perm_Home_Action_Reason_OnBranchTable_IsDisabledForProfile(Severity severity,
                                                                                              Object p0,
                                                                                              Object p1)
  {
    // The order p0, p1 is the positional order handed to the message. Swapping the arguments at a
    // call site swaps where they appear in the text, and the compiler does not catch it because
    // both are Object.
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.action.reason.onBranchTable.isDisabledForProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This and get_Perm_Home_Close_Main_Version share the same shape: two arguments with keys
   * differing only in the last segment, "branch" or "version". The caller picks the variant, and
   * nothing here checks which kind of home is involved.
   */
  public static UserMessageRef get_Perm_Home_Close_Main_Branch(Severity severity,
                                                               Object p0,
                                                               Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Main_Version(Severity severity,
                                                                Object p0,
                                                                Object p1)
  {
    // Same two-position order as the branch variant above. Keeping the two in the same order lets
    // callers switch variants without reordering arguments.
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_HasOpenChild(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.hasOpenChild",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_InitialVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.initialVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_ReferenceBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.referenceBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_TechnicalBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.technicalBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Close_Reason_WorkflowPublished(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.close.reason.workflowPublished",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Only one argument here, while the close and reopen "main" messages take two. Passing a second
   * value means calling a different accessor.
   */
  public static UserMessageRef get_Perm_Home_Create_Main_Branch(Severity severity,
                                                                Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.create.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Create_Main_Version(Severity severity,
                                                                 Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.create.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_CreateAdaptationRoot_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.createAdaptationRoot.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_CreateChildVersion_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.createChildVersion.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Two arguments, in the order p0 then p1.
   */
  public static UserMessageRef get_Perm_Home_Delete_Reason_HasOpenDescendant(Severity severity,
                                                                             Object p0,
                                                                             Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.hasOpenDescendant",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Single argument, unlike the two-argument "hasOpenDescendant" accessor above.
   */
  public static UserMessageRef get_Perm_Home_Delete_Reason_IsOpen(Severity severity,
                                                                  Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.isOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Delete_Reason_IsReferenceBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.delete.reason.isReferenceBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_HistoryPurge_Reason_MustBeAdminProfile(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.historyPurge.reason.mustBeAdminProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsForbiddenForHomeSpec(Severity severity,
                                                                                  Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isForbiddenForHomeSpec",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsLocked_UserNotLockOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isLocked.userNotLockOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_IsVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.isVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Import_Reason_SlaveDeliveryBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.import.reason.slaveDeliveryBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_HasOpenChild(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.hasOpenChild",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_IsAlreadyLocked(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.isAlreadyLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_TargetIsAlreadyLocked(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.targetIsAlreadyLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Merge_Reason_TargetIsHidden(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.merge.reason.targetIsHidden",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Same two-argument shape as the close "main" accessors. The reopen variant has its own key,
   * "perm.home.reopen.main.branch".
   */
  public static UserMessageRef get_Perm_Home_Reopen_Main_Branch(Severity severity,
                                                                Object p0,
                                                                Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.main.branch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Main_Version(Severity severity,
                                                                 Object p0,
                                                                 Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.main.version",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_BranchAlreadyOpen(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.branchAlreadyOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_HasClosedParentBranch(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.hasClosedParentBranch",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_InitialVersion(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.initialVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_MustBeAdminProfile(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.mustBeAdminProfile",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Home_Reopen_Reason_VersionAlreadyOpen(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.home.reopen.reason.versionAlreadyOpen",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The "perm.homeReason" prefix has no dot between "home" and "Reason", unlike
   * "perm.home.close.reason". The method name's "HomeReason" reflects that, and the two key
   * families stay separate.
   */
  public static UserMessageRef get_Perm_HomeReason_BranchAlreadyClosed(Severity severity,
                                                                       Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.branchAlreadyClosed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * One argument, placed at position 0.
   */
  public static UserMessageRef get_Perm_HomeReason_BranchLocked(Severity severity,
                                                                Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.branchLocked",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_HomeReason_UserNotHomeOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.userNotHomeOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The version counterpart of "branchAlreadyClosed" above, with the same single-argument shape.
   */
  public static UserMessageRef get_Perm_HomeReason_VersionAlreadyClosed(Severity severity,
                                                                        Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.homeReason.versionAlreadyClosed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Single argument in position 0, the same shape as the other one-argument "instance.action"
   * reasons below.
   */
  public static UserMessageRef get_Perm_Instance_Action_Reason_HomeIsVersion(Severity severity,
                                                                             Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.homeIsVersion",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes no argument even though it sits among one-argument "instance.action" reasons.
   */
  public static UserMessageRef get_Perm_Instance_Action_Reason_NoPermissionFound_UserNotOwner(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.noPermissionFound.userNotOwner",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_NotAllowedOnRelationalMode(Severity severity,
                                                                                          Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.notAllowedOnRelationalMode",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_NotAllowedOnTechnicalRootAdaptation(Severity severity,
                                                                                                   Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.notAllowedOnTechnicalRootAdaptation",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Instance_Action_Reason_RootCreation_NotAllowed(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.instance.action.reason.rootCreation.notAllowed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * The two dotted segments after "reason" come out as "IsRWOnOccurrence_IsOnEbxPreferences" in
   * the method name. The key takes two arguments, p0 then p1.
   */
  public static UserMessageRef get_Perm_Instance_Node_Access_Rule_Reason_IsRWOnOccurrence_IsOnEbxPreferences(Severity severity,
                                                                                                             Object p0,
                                                                                                             Object p1)
  {
    Object [] ps = new Object [] {p0,p1};

    return new UserMessageRefXML(severity,
                                 "perm.instance.node.access.rule.reason.isRWOnOccurrence.isOnEbxPreferences",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * One argument, while the "occurrence" read-only reason below takes none. The two keys are
   * distinct despite the similar wording.
   */
  public static UserMessageRef get_Perm_Instance_Node_Access_Rule_Reason_IsReadOnly(Severity severity,
                                                                                    Object p0)
  {
    Object [] ps = new Object [] {p0};

    return new UserMessageRefXML(severity,
                                 "perm.instance.node.access.rule.reason.isReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * Takes no argument, unlike the node-level read-only accessor just above.
   */
  public static UserMessageRef get_Perm_Occurrence_Access_Rule_Reason_IsReadOnly(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.occurrence.access.rule.reason.isReadOnly",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Occurrence_Action_Reason_ContentUpdate_NotAllowed(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.occurrence.action.reason.contentUpdate.notAllowed",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  /**
   * This and the next accessor differ only in the last key segment, "mayCreateOcculting" or
   * "mayCreateOverwriting". Both take no arguments.
   */
  public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOcculting(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.table.action.reason.cfTableFunction.mayCreateOcculting",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }

  public static UserMessageRef get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOverwriting(Severity severity)
  {
    Object [] ps = new Object [] {};

    return new UserMessageRefXML(severity,
                                 "perm.table.action.reason.cfTableFunction.mayCreateOverwriting",
                                 "com.valbenia.i18n.compilationMessages",
                                 ps,
                                 CLASS_LOADER);
  }
}
