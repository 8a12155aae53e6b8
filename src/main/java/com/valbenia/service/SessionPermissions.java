package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.extensions.LockSpec;

/**
 * Answers what the session's user may see and do. Access permissions cover reading and writing,
 * action permissions cover operations.
 */
@EBXPublicAPI
public interface SessionPermissions
{
  /**
   * Global permissions are not tied to any dataspace, data set or node.
   */
  AccessPermission getGlobalPermissionToAdministration();

  AccessPermission getGlobalPermissionToDataSpace();

  AccessPermission getGlobalPermissionToDataModel();

  AccessPermission getGlobalPermissionToWorkflowModel();

  AccessPermission getGlobalPermissionToDataServices();

  AccessPermission getHomeAccessPermission(AdaptationHome aHome);

  AccessPermission getAdaptationAccessPermission(Adaptation aAdaptation);

  /**
   * This is the general node permission. The ForCreate and ForForm variants apply when a record is
   * being added, or being created, duplicated or modified.
   */
  AccessPermission getNodeAccessPermission(SchemaNode aNode, Adaptation aAdaptation);

  /**
   * Gets the access permission of the given node when adding a record to the given table.
   *
   * @param aNode
   *          a node.
   * @param aAdaptationTable
   *          the table to make changes for.
   * @return the access permission.
   * @see #getNodeAccessPermissionForForm(SchemaNode, Adaptation)
   * @see #getInstanceActionPermissionToCreateChild(Adaptation)
   */
  AccessPermission getNodeAccessPermissionForCreate(SchemaNode aNode, AdaptationTable aAdaptationTable);

  /**
   * Gets the access permission of the given node when creating, duplicating or modifying a record.
   *
   * @param aNode
   *          a node.
   * @param aRecord
   *          the record to modify or duplicate.
   * @return the access permission.
   * @see #getNodeAccessPermissionForCreate(SchemaNode, AdaptationTable)
   * @see #getInstanceActionPermissionToActivateInstance(Adaptation)
   * @see #getInstanceActionPermissionToCreateDuplicate(Adaptation)
   * @see #getInstanceActionPermissionToCreateChild(Adaptation)
   */
  AccessPermission getNodeAccessPermissionForForm(SchemaNode aNode, Adaptation aRecord);

  /**
   * Gets the action permission of the Data Service given the scope of the service and the current user session.
   *
   * @param aServiceKey
   *          Identifies the service to apply permissions on.
   * @param aTargetNode
   *          the target node.
   * @param aContextAdaptation
   *          the adaptation of the context.
   */
  public ActionPermission getNodeActionPermissionForService(ServiceKey aServiceKey, SchemaNode aTargetNode, Adaptation aContextAdaptation);

  /**
   * Each home action takes the dataspace it applies to, so a separate answer is computed for each
   * home.
   */
  ActionPermission getHomeActionPermissionToCreateChildBranch(AdaptationHome aHome);

  ActionPermission getHomeActionPermissionToCreateChildVersion(AdaptationHome aHome);

  ActionPermission getHomeActionPermissionToInitializeMerge(AdaptationHome aHome);

  /**
   * Gets the action permission to export the archive corresponding to the given home.
   *
   * @param aHome
   *          the home of the archive to export.
   * @return the action permission.
   */
  ActionPermission getHomeActionPermissionToExportArchive(AdaptationHome aHome);

  /**
   * Gets the action permission to import the archive corresponding to the given home.
   *
   * @param aHome
   *          the home of the archive to import.
   * @return the action permission.
   */
  ActionPermission getHomeActionPermissionToImportArchive(AdaptationHome aHome);

  /**
   * Gets the action permission to close the given home.
   *
   * @param aHome
   *          the home to close.
   * @return the action permission.
   */
  ActionPermission getHomeActionPermissionToCloseHome(AdaptationHome aHome);

  /**
   * Returns true if the session user has the ownership of the given home.
   *
   */
  boolean isHomeOwner(AdaptationHome aHome);

  /**
   * Gets the action permission to lock a home.
   *
   * @param aLockSpec
   *          the lock to lock the home.
   * @param aHome
   *          the home to lock.
   * @return the action permission.
   * @see #isHomeOwner(AdaptationHome)
   */
  ActionPermission getHomeActionPermissionToLockHome(LockSpec aLockSpec, AdaptationHome aHome);

  /**
   * Gets the action permission to unlock a home.
   *
   * @param aLockSpec
   *          the lock to unlock the home.
   * @param aHome
   *          the home to unlock.
   * @return the action permission.
   * @see #isHomeOwner(AdaptationHome)
   */
  ActionPermission getHomeActionPermissionToUnlockHome(LockSpec aLockSpec, AdaptationHome aHome);

  /**
   * Gets the action permission to create a root instance in the given home.
   *
   * @param aHome
   *          the home to add a root instance to.
   * @return the action permission.
   * @see #getNodeAccessPermissionForCreate(SchemaNode, AdaptationTable)
   */
  ActionPermission getHomeActionPermissionToCreateRootInstance(AdaptationHome aHome);

  /**
   * Changing the owner and changing permissions are checked separately from the other home
   * actions.
   */
  ActionPermission getHomeActionPermissionToChangeOwner(AdaptationHome aHome);

  ActionPermission getHomeActionPermissionToChangePermission(AdaptationHome aHome);

  /**
   * Gets the action permission of the Data Service given the scope of the service and the current user session.
   *
   * @param aServiceKey
   *          Identifies the service to apply permissions on.
   * @param aContextHome
   *          the home of the context.
   */
  public ActionPermission getHomeActionPermissionForService(ServiceKey aServiceKey, AdaptationHome aContextHome);

  /**
   * Gets the action permission to create an instance child of the given instance.
   */
  ActionPermission getInstanceActionPermissionToCreateChild(Adaptation aInstance);

  /**
   * Gets the action permission to duplicate the given record.
   */
  ActionPermission getInstanceActionPermissionToCreateDuplicate(Adaptation aInstance);

  /**
   * Gets the action permission to delete the given record.
   */
  ActionPermission getInstanceActionPermissionToDeleteInstance(Adaptation aInstance);

  /**
   * Like the other instance actions, this is checked on the given instance.
   */
  ActionPermission getInstanceActionPermissionToActivateInstance(Adaptation aInstance);

  /**
   * Gets the action permission of a Data Service given the scope of the service and the current user session.
   */
  public ActionPermission getInstanceActionPermissionForService(ServiceKey aServiceKey, Adaptation aContextAdaptation);

  /**
   * Creating a root occurrence is checked on the table, since no record exists yet.
   */
  ActionPermission getTableActionPermissionToCreateRootOccurrence(AdaptationTable aAdaptationTable);

  /**
   * Gets the action permission of a Data Service given the scope of the service and the current user session.
   */
  public ActionPermission getTableActionPermissionForService(ServiceKey aServiceKey, AdaptationTable aAdaptationTable);

  /**
   * Occurrence actions take both the record and its table.
   */
  ActionPermission getOccurrenceActionPermissionToOverwrite(Adaptation aOccurrence, AdaptationTable aAdaptationTable);

  ActionPermission getOccurrenceActionPermissionToOccult(Adaptation aOccurrence, AdaptationTable aAdaptationTable);

  ActionPermission getOccurrenceActionPermissionToDelete(Adaptation aOccurrence, AdaptationTable aAdaptationTable);

  /**
   * Kept deprecated; it gives the session these permissions were obtained from.
   */
  @Deprecated
  Session getSession();
}
