package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Actions of a home that can be subject to permission filtering.
 */
public enum HomeAction {
  /**
   * The header action that allows the change of the owner.
   */
  CHANGE_OWNER(0,
      CompilationMessages.get_Action_Home_ChangeOwner(Severity.INFO),
      RtaRepositoryAdaptationPaths._homes_changeOwnerPath),
  /**
   * The header action that allows the change of permission.
   */
  CHANGE_PERMISSION(1,
      CompilationMessages.get_Action_Home_ChangePermissions(Severity.INFO),
      RtaRepositoryAdaptationPaths._homes_changePermissionsPath),
  /**
   * The permission action that allows a user to create children branches.
   */
  BRANCH_CREATION(2,
      CompilationMessages.get_Action_Home_ChildBranchCreation(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_childBranchCreationPath),
  /**
   * The permission action that allows a user to create children versions.
   */
  VERSION_CREATION(3,
      CompilationMessages.get_Action_Home_ChildVersionCreation(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_childVersionCreationPath),
  /**
   * The permission action that allows a user to close branches.
   */
  CLOSE_BRANCH(4,
      CompilationMessages.get_Action_Home_CloseBranch(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_closeBranchPath),
  /**
   * The permission action that allows a user to close versions.
   */
  CLOSE_VERSION(5,
      CompilationMessages.get_Action_Home_CloseVersion(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_closeVersionPath),
  /**
   * The permission action that allows to initiate a branch merging.
   */
  MERGE_BRANCH(6,
      CompilationMessages.get_Action_Home_InitiateMergeBranch(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_initiateMergeBranchPath),
  /**
   * The permission action that allows an export.
   */
  EXPORT_BRANCH(7, CompilationMessages.get_Action_Home_Export(Severity.INFO), RtaRepositoryAdaptationPaths._permissions_export),
  /**
   * The permission action that allows an import.
   */
  IMPORT_BRANCH(8, CompilationMessages.get_Action_Home_Import(Severity.INFO), RtaRepositoryAdaptationPaths._permissions_import),
  /**
   * The permission action that allows the creation of root instance.
   */
  CREATE_ROOT_INSTANCE(9,
      CompilationMessages.get_Action_Home_CreateRootInstance(Severity.INFO),
      RtaRepositoryAdaptationPaths._permissions_instanceCreationPath);

  /**
   * Both sets are exposed only as Iterable and wrapped as unmodifiable, so callers cannot change
   * them.
   */
  static final Iterable<HomeAction> CORE_PERMISSIONS = Collections.unmodifiableCollection(EnumSet.of(HomeAction.CHANGE_OWNER,
      HomeAction.CHANGE_PERMISSION));

  /**
   * EnumSet.range follows declaration order: the eight actions from BRANCH_CREATION to
   * CREATE_ROOT_INSTANCE. A constant declared between them joins this set, and reordering the
   * constants changes it.
   */
  static final Iterable<HomeAction> DEFAULT_PERMISSIONS = Collections.unmodifiableCollection(EnumSet.range(HomeAction.BRANCH_CREATION,
      HomeAction.CREATE_ROOT_INSTANCE));

  private final int key;
  private final UserMessageRef label;
  private final Path pathInTable;

  /**
   * The key is passed explicitly rather than taken from ordinal(). Each key currently equals the
   * ordinal, 0 to 9.
   */
  HomeAction(int key, UserMessageRef aLabel, Path aPath) {
    this.key = key;
    this.label = aLabel;
    this.pathInTable = aPath;
  }

  int getKey() {
    return this.key;
  }

  /**
   * Returns the human-readable name of this action.
   *
   * @return An internationalized string representing its name.
   */
  public UserMessageRef getLabel() {
    return this.label;
  }

  /**
   * Returns the path in the home table describing the permission of this action.
   *
   * @return The absolute path in the home table.
   */
  public Path getPath() {
    return this.pathInTable;
  }

  /**
   * Gets the permission for this action on the given home.
   *
   * @param aRule
   *          A rule of home table.
   * @return The permission.
   */
  public ActionPermission getPermissionForRecord(Adaptation aRule) {
    String actionPermissionFlag = aRule.getString(this.getPath());
    // When the record holds no value at this path, the default declared on the schema node is used
    // instead.
    if (actionPermissionFlag == null) {
      final TNode actionNode = (TNode) aRule.getSchemaNode().getNode(this.getPath());
      actionPermissionFlag = (String) actionNode.getDefaultValue();
    }
    return ActionPermission.parseFlag(actionPermissionFlag);
  }
}
