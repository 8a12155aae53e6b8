/*
 * Decides, for one table and one session, whether the create, overwrite, occult, delete and
 * duplicate actions are enabled, disabled or hidden for the current user. Each public method runs
 * a fixed chain of checks and returns at the first one that fails, with a message giving the
 * reason. The system user is enabled at the start of every chain except duplicate, which gets the
 * same result by going through create. When every check passes, the answer is the entry for that
 * action in the map passed to the constructor. Duplicate adds one table function rule on top of
 * the create result.
 */
package com.valbenia.permissions.internal.resolvers.actions;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeSpec;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.TableAction;
import com.valbenia.permissions.internal.AcfPermissionBridge;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.permissions.internal.AcfTablePermissions.InternalAction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;

import java.util.Map;

/**
 * All three fields are set once in the constructor, and each call asks the session and table
 * again, so a result reflects their state at the moment of the call.
 */
public final class AcrTableInternalActionRules {

  private final SessionImpl session;
  private final TblTable table;

  /*
   * NB: only a subset of InternalAction is taken into account
   * by this resolver :
   *
   * CREATE_RECORD
   * OVERWRITE
   * OCCULT
   * DELETE
   */
  private final Map<InternalAction, ActionPermission> resolvedUIPermissions;

  // ------------------------------------------------------------------------//

  public AcrTableInternalActionRules(
      TblTable aTable,
      SessionImpl aSession,
      Map<InternalAction, ActionPermission> aTableNodeActionPermissions) {
    super();
    this.session = aSession;
    this.table = aTable;
    // The map is kept by reference. Its entries are the final answers once all checks pass, and
    // only the CREATE_RECORD, OVERWRITE, OCCULT and DELETE keys are ever read.
    this.resolvedUIPermissions = aTableNodeActionPermissions;
  }

  // ------------------------------------------------------------------------//

  public ActionPermission getPermissionForCreate(boolean skipTableNodeAccessCheck) {
    // The system user skips every later check, including the table function rule, the home spec
    // rule and the node access checks.
    if (this.session.isSystemUser()) {
      return ActionPermission.getEnabled();
    }

    // This comes before the permission-table special cases, so a read-only user is refused even on
    // a rights table they own.
    if (this.session.isUserReadOnly()) {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    // On a rights table, an owner or administrator is enabled at once. Anyone else falls through
    // to the normal checks rather than being refused here.
    if (this.isForCreatingDatasetPermissionRecord()) {
      if (this.session.isUserOwner(this.table.getContainerAdaptation())
          || this.session.isUserAdministrator()) {
        return ActionPermission.getEnabled();
      }
    } else if (this.isForCreatingDataspacePermissionRecord()) {
      // NB : for this special case we do not check for the table node access
      return ActionPermission.getEnabled();
    }

    // The table function must allow root records in the table's container, or creation is disabled
    // with its own message.
    if (!AdaptationTableBridge.getTableFunction(this.table).mayCreateRoot(AdaptationTableBridge.getContainer(this.table))){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_CfTableFunction_MayCreateRoot(Severity.ERROR));
    }

    // The home spec is looked up from the container adaptation's home. Overwrite and occult
    // instead use lookupSpec, which goes through the dataset's dataspace.
    if (HomeSpecs.SINGLETON.lookupSpec(this.table.getContainerAdaptation().getHome()).isForbiddenToCreateRootOccurrence(this.table)) {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Table_Action_Reason_NotAllowedOnTable(
              Severity.ERROR,
              InternalAction.CREATE_RECORD.getLabel(),
              this.table.getContainerAdaptation().getAdaptationName()));
    }

    // When the flag is true, the hidden and read-only access checks and the primary key check are
    // all skipped, and the answer comes straight from the map.
    if (!skipTableNodeAccessCheck) {
      AcfTablePermissions tablePermissions = this.session.getPermissionsManager().getTablePermissions(this.table);
      AccessPermission tableNodeAccessPermission = tablePermissions.access();

      // Hidden table access makes the action hidden, not just disabled. Read-only access disables
      // it with the same message.
      if (tableNodeAccessPermission.isHidden()) {
        return ActionPermission.getHidden(
            CompilationMessages.get_Perm_Table_Action_Reason_NoAccessRightOnTable(
                Severity.ERROR,
                InternalAction.CREATE_RECORD.getLabel(),
                this.table.getContainerAdaptation().getAdaptationName()));
      }

      if (tableNodeAccessPermission.isReadOnly()) {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Table_Action_Reason_NoAccessRightOnTable(
                Severity.ERROR,
                InternalAction.CREATE_RECORD.getLabel(),
                this.table.getContainerAdaptation().getAdaptationName()));
      }

      // - let's check for the writeable feasibility of Pk->
      SchemaNode[] pkNodes = this.table.getTableNode().getTablePrimaryKeyNodes();
      // Each primary key field that is not auto-increment must be read-write for the user;
      // auto-increment fields are skipped because their values are generated. Example: key (id
      // auto-increment, code read-only) gives disabled with the PkNotWritable message.
      for (SchemaNode pkNode : pkNodes) {
        if (!pkNode.isAutoIncrement()) {
          AccessPermission perm = tablePermissions.getNodePermission(pkNode);
          if (!perm.isReadWrite()) {
            return ActionPermission.getDisabled(
                CompilationMessages.get_Perm_Table_Action_Reason_PkNotWritable(
                    Severity.ERROR,
                    TableAction.CREATE.getLabel(),
                    this.table.getContainerAdaptation().getAdaptationName()));
          }
        }
      }
    }

    // Map.get yields null when the map holds no CREATE_RECORD entry.
    return this.resolvedUIPermissions.get(InternalAction.CREATE_RECORD);
  }

  /**
   * The no-argument form always runs the table node access and primary key checks.
   */
  public ActionPermission getPermissionForCreate() {
    return this.getPermissionForCreate(false);
  }

  /**
   * Overwrite has no rights-table shortcut and no node access check: only the user flags, the
   * table function rule and the home spec rule.
   */
  public ActionPermission getPermissionForOverwrite() {
    if (this.session.isSystemUser()) {
      return ActionPermission.getEnabled();
    }

    if (this.session.isUserReadOnly()) {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    if (!AdaptationTableBridge.getTableFunction(this.table).mayCreateOverwriting(AdaptationTableBridge.getContainer(this.table))){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOverwriting(Severity.ERROR));
    }

    if (this.lookupSpec().isForbiddenToOverWriteOccurrence(this.table)) {
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Table_Action_Reason_NotAllowedOnTable(
              Severity.ERROR,
              InternalAction.OVERWRITE.getLabel(),
              this.table.getContainerAdaptation().getAdaptationName()));
    }

    return this.resolvedUIPermissions.get(InternalAction.OVERWRITE);
  }

  // -----------------------------------------------------------------------------------------------------------------------------

  private HomeSpec lookupSpec() {
    // Resolves the spec through the dataset's dataspace. Overwrite and occult use this; create
    // does its own lookup by home.
    return HomeSpecs.SINGLETON.lookupSpec(this.table.getDataset().getDataspace());
  }

  // -----------------------------------------------------------------------------------------------------------------------------

  public ActionPermission getPermissionForOccult() {
    // Follows the same order as overwrite: system user, read-only user, table function, home spec,
    // then the map entry.
    if (this.session.isSystemUser()) {
      return ActionPermission.getEnabled();
    }

    if (this.session.isUserReadOnly()) {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    if (!AdaptationTableBridge.getTableFunction(this.table).mayCreateOcculting(AdaptationTableBridge.getContainer(this.table))){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_CfTableFunction_MayCreateOcculting(Severity.ERROR));
    }

    if (this.lookupSpec().isForbiddenToOccultOccurrence(this.table)){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_NotAllowedOnTable(Severity.ERROR,
          InternalAction.OCCULT.getLabel(), this.table.getContainerAdaptation().getAdaptationName()));
    }

    return this.resolvedUIPermissions.get(InternalAction.OCCULT);
  }

  // -----------------------------------------------------------------------------------------------------------------------------

  public ActionPermission getPermissionForDelete() {
    // The no-argument form always checks that the user has read-write access to the table.
    return this.getPermissionForDelete(false);
  }

  public ActionPermission getPermissionForDelete(boolean skipTableNodeAccessCheck) {
    if (this.session.isSystemUser()) {
      return ActionPermission.getEnabled();
    }

    if (this.session.isUserReadOnly()) {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    // Unlike create, delete has no dataspace-permission-record shortcut. Only the rights-table
    // owner or administrator case is enabled early, before the access and mayDelete checks.
    if (this.isForCreatingDatasetPermissionRecord()
      && (this.session.isUserOwner(this.table.getContainerAdaptation()) || this.session.isUserAdministrator())) {
      return ActionPermission.getEnabled();
    }

    if (!skipTableNodeAccessCheck) {
      AccessPermission tableAccess = this.session.getPermissionsManager().getTablePermissions(this.table).access();
      // Any access other than read-write gives disabled, never hidden. Create, by contrast,
      // returns hidden for hidden access.
      if (!tableAccess.isReadWrite()) {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Table_Action_Reason_NoAccessRightOnTable(
                Severity.ERROR,
                InternalAction.DELETE.getLabel(),
                this.table.getContainerAdaptation().getAdaptationName()));
      }
    }

    // Runs after the access check, so when both fail the user sees the access message.
    if (!AdaptationTableBridge.getTableFunction(this.table).mayDelete(AdaptationTableBridge.getContainer(this.table))){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_CfTableFunction_MayDelete(Severity.ERROR));
    }

    return this.resolvedUIPermissions.get(InternalAction.DELETE);
  }

  // -----------------------------------------------------------------------------------------------------------------------------

  /* Duplication is derived from the CREATE permission,
   * further restricted by the table function's mayDuplicate rule.
   * */

  public ActionPermission getPermissionForDuplicate() {

    // A read-only user is stopped here before create is evaluated. Create would give the same
    // message anyway.
    if (this.session.isUserReadOnly()) {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_User_ReadOnly(Severity.ERROR));
    }

    // 1) we first base ourselves on the available CREATE right
    ActionPermission actionCreate = this.getPermissionForCreate();
    // A hidden or disabled create result is returned unchanged, with its reason, so duplicate is
    // never more permissive than create.
    if (!actionCreate.isEnabled()) {
      return actionCreate;
    }

    // 2) we also take the global right from the configuration
    if (!AdaptationTableBridge.getTableFunction(this.table).mayDuplicate(AdaptationTableBridge.getContainer(this.table))){
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Table_Action_Reason_CfTableFunction_MayDuplicate(Severity.ERROR));
    }

    // Reached only when create is enabled and mayDuplicate holds. It returns a new enabled value,
    // not the create result.
    return ActionPermission.getEnabled();
  }

  // -----------------------------------------------------------------------------------------------------------------------------

  private boolean isForCreatingDatasetPermissionRecord() {
    // True when the table's content type marks it as a rights table.
    return this.table.getContentType().isRights();
  }

  private boolean isForCreatingDataspacePermissionRecord() {
    // The path is compared with ==, so only that exact Path instance matches, not an equal one.
    return AcfPermissionBridge.isDisplayingDataspacePermissionsOrInformation(this.table.getDataset(), this.session)
           && this.table.getTableNode().getPathInSchema() == RtaRepositoryAdaptationPaths._permissionsPath;
  }

}
