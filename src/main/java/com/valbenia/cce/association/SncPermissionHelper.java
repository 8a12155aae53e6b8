/*
 * Decides, per session, whether the association actions create, duplicate, attach, detach and
 * delete on records reached from a source record come out enabled, disabled or hidden. Each method
 * first resolves the target table from the association link and the source record. It then checks
 * the table or node permissions the session holds, branching on the kind of link: a field in the
 * target pointing back to the source (table-ref-inverse), a separate link table, or an XPath
 * predicate. Duplicate falls back to create, create ends in the attach check, and delete consults
 * detach for link tables. All methods are static and share no state.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.schema.info.AssociationLinkByTableRefInverse;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.ui.utils.FilterUtils;

import java.util.Arrays;
import java.util.List;

@EBXInternalAPI
public final class SncPermissionHelper
{
  /**
   * The result is the session's node permission on the target table node, evaluated inside the
   * table's container adaptation.
   */
  public static final AccessPermission getSncAccessPermissionToTargetTable(final AssociationLink anAssociationFunction, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    final AdaptationTable targetTable = anAssociationFunction.getTargetTable(aSourceRecord);
    return aSession.getPermissionsImpl().getNodeAccessPermission(targetTable.getTableNode(), targetTable.getContainerAdaptation());
  }

  /**
   * Steps run in order: a null association gives disabled, and so does missing CREATE_RECORD on
   * the target table. XPath links need nothing more. Other links must also pass the attach check,
   * called with isCalledFromCreate true so that a key link field does not block creation.
   */
  public static final ActionPermission getSncActionPermissionToCreate(final AssociationLink anAssociation, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    if (anAssociation == null)
    {
      return ActionPermission.getDisabled();
    }
    final AdaptationTable targetTable = anAssociation.getTargetTable(aSourceRecord);
    final AcfTablePermissions tablePermissions = aSession.getPermissionsManager().getTablePermissions(targetTable);
    final ActionPermission createActionPermission = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);
    if (!createActionPermission.isEnabled())
    {
      return ActionPermission.getDisabled();
    }
    if (anAssociation.isXPathLink())
    {
      return ActionPermission.getEnabled();
    }
    return getSncActionPermissionToAttach(anAssociation, aSourceRecord, true, aSession);
  }

  /**
   * Hidden is returned when the association alone would fix the whole primary key of a copy.
   * Otherwise the result is the same as create.
   */
  public static final ActionPermission getSncActionPermissionToDuplicate(final AssociationLink anAssociation, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    final AdaptationTable targetTable = anAssociation.getTargetTable(aSourceRecord);
    // The primary key spec is an array of paths, wrapped as a list so that contains and size can
    // be used.
    final List<Path> paths = Arrays.asList(targetTable.getPrimaryKeySpec());
    if (anAssociation.isTableRefInverse())
    {
      final AssociationLinkByTableRefInverse tableRefInverse = (AssociationLinkByTableRefInverse) anAssociation;
      final SchemaNode linkField = targetTable.getContainerAdaptation().getSchemaNode().getNode(tableRefInverse.getFieldToSourcePath(), true, false);
      // The nested checks give hidden only when the link field is the entire key. With a two-field
      // key such as [./parent, ./rank], control falls through to the later checks.
      if (paths.contains(linkField.getPathInAdaptation()))
      {
        if (paths.size() == 1)
        {
          return ActionPermission.getHidden();
        }
      }
    }

    if (anAssociation.isXPathLink())
    {
      final AdaptationFilter adaptationFilterOnTargetTable = SncAssociationUIHelper.getXPathFilterForCreateInTargetTable(anAssociation, aSourceRecord);
      // This stays true only if every key path resolves to a node that the creation XPath filter
      // constrains. The loop stops at the first key node that is missing or unconstrained. An
      // empty key list leaves it true and therefore hides the action.
      boolean allPkFiltered = true;
      for (final Path path : paths)
      {
        final SchemaNode node = targetTable.getTableNode().getTableOccurrenceRootNode().getNode(path, true, true);
        if (node == null)
        {
          allPkFiltered = false;
          break;
        }
        if (!FilterUtils.isNodeFilteredByPredicate((TNode) node, (XPathPredicateFilter) adaptationFilterOnTargetTable, targetTable.getTableNode()))
        {
          allPkFiltered = false;
          break;
        }
      }

      if (allPkFiltered)
      {
        return ActionPermission.getHidden();
      }
    }

    // Duplicate is never granted more broadly than create.
    return getSncActionPermissionToCreate(anAssociation, aSourceRecord, aSession);
  }

  /**
   * XPath links never allow detach. For table-ref-inverse links, detach is refused when the
   * target's field to the source is part of the key, is read-only for the session, or is flagged
   * isCheckNullInput. Any other link is treated as a link table and needs delete permission on
   * that table.
   */
  public static final ActionPermission getSncActionPermissionToDetach(final AssociationLink anAssociation, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    if (anAssociation == null)
    {
      return ActionPermission.getDisabled();
    }
    if (anAssociation.isXPathLink())
    {
      return ActionPermission.getDisabled();
    }
    final SessionPermissionsImpl permissions = aSession.getPermissionsImpl();
    final AdaptationTable targetTable = anAssociation.getTargetTable(aSourceRecord);

    if (anAssociation.isTableRefInverse())
    {
      final TNode fieldToSourceNode = ((SncAssociationTableRefInverse) anAssociation).getFieldToSourceNodeOrNull(aSourceRecord);
      if (fieldToSourceNode.isPrimaryKey())
      {
        return ActionPermission.getDisabled();
      }
      final AccessPermission accessPermissionToFkNode = permissions.getNodeAccessPermission(fieldToSourceNode, targetTable.getContainerAdaptation());
      if (accessPermissionToFkNode.isReadOnly())
      {
        return ActionPermission.getDisabled();
      }
      if (fieldToSourceNode.isCheckNullInput())
      {
        return ActionPermission.getDisabled();
      }
      return ActionPermission.getEnabled();
    }

    // Reaching this point means the link is neither XPath nor table-ref-inverse, so it is cast to
    // the link-table kind.
    final AdaptationTable linkTable = ((SncAssociationLinkTable) anAssociation).getLinkTable(aSourceRecord);
    final ActionPermission permissionToDelete = permissions.getTableActionPermissionToDeleteForUI((TblTable) linkTable);
    if (!permissionToDelete.isEnabled())
    {
      return ActionPermission.getDisabled();
    }

    return ActionPermission.getEnabled();
  }

  /**
   * This is the plain attach entry point: isCalledFromCreate is false, so a key link field
   * disables attaching.
   */
  public static final ActionPermission getSncActionPermissionToAttach(final AssociationLink anAssociation, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    return getSncActionPermissionToAttach(anAssociation, aSourceRecord, false, aSession);
  }

  public static final ActionPermission getSncActionPermissionToAttach(final AssociationLink anAssociation, final Adaptation aSourceRecord, final boolean isCalledFromCreate, final SessionImpl aSession)
  {
    if (anAssociation == null)
    {
      return ActionPermission.getDisabled();
    }

    final SessionPermissionsImpl permission = aSession.getPermissionsImpl();
    final AdaptationTable targetTable = anAssociation.getTargetTable(aSourceRecord);
    if (anAssociation.isTableRefInverse())
    {
      final TNode fieldToSourceNode = ((SncAssociationTableRefInverse) anAssociation).getFieldToSourceNodeOrNull(aSourceRecord);
      // A key link field blocks only attaching an existing record; during create the new record
      // may still receive it.
      if (fieldToSourceNode.isPrimaryKey() && !isCalledFromCreate)
      {
        return ActionPermission.getDisabled();
      }
      final AccessPermission accessPermissionToFkNode = permission.getNodeAccessPermission(fieldToSourceNode, targetTable.getContainerAdaptation());
      // Only read-write enables the action; any weaker permission on the field disables it.
      if (accessPermissionToFkNode.isReadWrite())
      {
        return ActionPermission.getEnabled();
      }
      return ActionPermission.getDisabled();
    }

    // XPath links reach this point only through a direct attach call, because create returns
    // earlier for them.
    if (anAssociation.isXPathLink())
    {
      return ActionPermission.getDisabled();
    }

    final AdaptationTable linkTable = ((SncAssociationLinkTable) anAssociation).getLinkTable(aSourceRecord);
    // For link tables the permissions of the link table are checked, not those of the target. The
    // checks are CREATE_RECORD, then read-write on its field to the source, then on its field to
    // the target; the first failure disables the action.
    final AcfTablePermissions tablePermissions = aSession.getPermissionsManager().getTablePermissions(linkTable);
    final ActionPermission createActionPermission = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);
    if (!createActionPermission.isEnabled())
    {
      return ActionPermission.getDisabled();
    }

    final TNode fieldToSourceNode = ((SncAssociationLinkTable) anAssociation).getFieldToSourceNode((CfContent) aSourceRecord);
    final AccessPermission accessPermissionToSourceNode = tablePermissions.getNodePermission(fieldToSourceNode);
    if (!accessPermissionToSourceNode.isReadWrite())
    {
      return ActionPermission.getDisabled();
    }
    final TNode fieldToTargetNode = ((SncAssociationLinkTable) anAssociation).getFieldToTargetNode((CfContent) aSourceRecord);
    final AccessPermission accessPermissionToTargetNode = tablePermissions.getNodePermission(fieldToTargetNode);
    if (!accessPermissionToTargetNode.isReadWrite())
    {
      return ActionPermission.getDisabled();
    }
    return ActionPermission.getEnabled();
  }

  /**
   * For link tables, detach must be allowed first. The target table then needs delete permission
   * for the UI. The final answer comes from the session's occurrence-level delete check, called
   * with a null occurrence and the target table.
   */
  public static final ActionPermission getSncActionPermissionToDelete(final AssociationLink anAssociation, final Adaptation aSourceRecord, final SessionImpl aSession)
  {
    if (anAssociation.isLinkTable())
    {
      final ActionPermission permissionToDetach = getSncActionPermissionToDetach(anAssociation, aSourceRecord, aSession);
      // A hidden detach is mapped to disabled here, not hidden.
      if (permissionToDetach.isDisabledOrHidden())
      {
        return ActionPermission.getDisabled();
      }
    }

    final AdaptationTable targetTable = anAssociation.getTargetTable(aSourceRecord);
    final SessionPermissionsImpl permissions = aSession.getPermissionsImpl();
    final ActionPermission permissionToDelete = permissions.getTableActionPermissionToDeleteForUI((TblTable) targetTable);
    if (!permissionToDelete.isEnabled())
    {
      return ActionPermission.getDisabled();
    }
    return aSession.getPermissions().getOccurrenceActionPermissionToDelete(null, targetTable);
  }

}
