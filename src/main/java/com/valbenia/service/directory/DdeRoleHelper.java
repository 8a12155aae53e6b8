/*
 * Reads role inclusions from the default directory. getIncludedRoles follows the included-roles
 * association of a role record and turns the name of each linked record into a specific role.
 * isRoleStrictlyIncluded first filters out null and built-in roles, then checks the direct
 * inclusions of the encompassing role, then walks deeper through isRoleIncludedRecursively. That
 * walk carries a list of visited roles so that inclusion cycles end. isIncludedRolesDefined only
 * reports whether the role-inclusions table holds at least one record. The private constructor
 * keeps the class from being instantiated.
 */
package com.valbenia.service.directory;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.service.Profile;
import com.valbenia.service.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for manipulating the roles of the default directory.
 */
public final class DdeRoleHelper
{
  private DdeRoleHelper()
  {
    // nothing to do
  }

  /**
   * Returns the list of the roles included in the role record passed as parameter
   *
   * @param aRoleRecord
   *          the adaptation of the role
   */
  public static List<Role> getIncludedRoles(
    final Adaptation aRoleRecord)
  {
    // The association result is a resource; the finally block below closes it on every exit,
    // including the early empty return and exceptions thrown while reading names.
    final RequestResult includedRoleRecords = aRoleRecord
    .getSchemaNode()
    .getNode(DirectoryPaths._Directory_Roles._IncludedRoles)
    .getAssociationLink()
    .getAssociationResult(aRoleRecord);
    try
    {
      final List<Role> includedRoles = new ArrayList<Role>();

      // An empty association yields a new empty list, never null, so callers can call contains or
      // iterate without a check.
      if (includedRoleRecords.isEmpty())
      {
        return includedRoles;
      }
      // nextAdaptation returns null once the records are exhausted, which ends the loop.
      for (Adaptation includedRoleRecord = includedRoleRecords.nextAdaptation(); null != includedRoleRecord; includedRoleRecord = includedRoleRecords.nextAdaptation())
      {
        includedRoles.add(Profile.forSpecificRole(includedRoleRecord.getString(DirectoryPaths._Directory_Roles._Name)));
      }

      return includedRoles;
    }
    finally
    {
      includedRoleRecords.close();
    }
  }

  /**
   * Returns <code>true</code> if at least one role included is defined.<br>
   *
   * @param aDataSet
   *          the dataset of the roles
   */
  public static boolean isIncludedRolesDefined(
    final DstDataset aDataSet)
  {
    final TblTableInTransaction table = aDataSet.getTable(DirectoryPaths._Directory_RolesInclusions.getPathInSchema());
    // try-with-resources closes the result; true as soon as the result holds one or more records.
    try (RequestResult result = table.getAdaptationTable().createRequestResult(null))
    {
      return result.isSizeGreaterOrEqual(1);
    }
  }

  /**
   * Returns <code>true</code> if the role <i>aRole</i> is strictly included in the role <i>anEncompassingRole</i>.
   * <br>
   * @param aRole
   *          a specific role
   * @param anEncompassingRole
   *          a specific role
   * @param aDirectory
   *          the directory containing <i>aRole</i> and <i>anEncompassingRole</i>
   */
  public static boolean isRoleStrictlyIncluded(
    final Role aRole,
    final Role anEncompassingRole,
    final DirectoryDefault aDirectory)
  {

    // A null role on either side is never included.
    if (null == aRole)
    {
      return false;
    }

    if (null == anEncompassingRole)
    {
      return false;
    }

    // Checked before the built-in tests, so EVERYONE encompasses every specific role without any
    // directory lookup, whatever isBuiltIn says for EVERYONE.
    if (Profile.EVERYONE.equals(anEncompassingRole) && aRole.isSpecificRole())
    {
      return true;
    }

    // Apart from the EVERYONE case, a built-in role on either side is never part of an inclusion.
    if (anEncompassingRole.isBuiltIn())
    {
      return false;
    }

    if (aRole.isBuiltIn())
    {
      return false;
    }

    // A role with no record in the directory includes nothing.
    final Adaptation encompassingRoleRecord = aDirectory.lookupSpecificRoleAdaptation(anEncompassingRole);
    if (null == encompassingRoleRecord)
    {
      return false;
    }

    final List<Role> includedRoles = getIncludedRoles(encompassingRoleRecord);
    if (includedRoles.contains(aRole))
    {
      return true;
    }

    // Each branch starts with a visited list holding only the encompassing role, so a path that
    // leads back to it stops. Example: A includes B, B includes A and C; asking whether C is in A
    // finds [B] without C, recurses into B with [A], skips A and matches C.
    for (final Role anIncludedRole : includedRoles)
    {
      final ArrayList<Role> rolesVisited = new ArrayList<Role>();
      rolesVisited.add(anEncompassingRole);
      if (isRoleIncludedRecursively(aRole, anIncludedRole, rolesVisited, aDirectory))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean isRoleIncludedRecursively(
    final Role aRole,
    final Role anEncompassingRole,
    final ArrayList<Role> rolesAlreadyVisited,
    final DirectoryDefault aDirectory)
  {
    // A role already on the current path closes a cycle and contributes nothing.
    if (rolesAlreadyVisited.contains(anEncompassingRole))
    {
      return false;
    }

    final Adaptation encompassingRoleRecord = aDirectory.lookupSpecificRoleAdaptation(anEncompassingRole);
    if (null == encompassingRoleRecord)
    {
      return false;
    }

    final List<Role> includedRoles = getIncludedRoles(encompassingRoleRecord);

    for (final Role anIncludedRole : includedRoles)
    {
      if (rolesAlreadyVisited.contains(anIncludedRole))
      {
        continue;
      }
      if (aRole.equals(anIncludedRole))
      {
        return true;
      }
      // The path is copied per branch so sibling branches do not see each other's roles; a role
      // reachable by two paths may be walked twice, but no single path repeats a role.
      final ArrayList<Role> rolesVisited = new ArrayList<Role>(rolesAlreadyVisited);
      rolesVisited.add(anEncompassingRole);
      if (isRoleIncludedRecursively(aRole, anIncludedRole, rolesVisited, aDirectory))
      {
        return true;
      }
    }
    return false;
  }
}
