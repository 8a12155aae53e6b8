/*
 * Decides, for each hierarchy editing action (attach, create, delete, detach, duplicate, export,
 * move, reorder and level-ribbon create), whether the action is enabled, disabled with a localized
 * error message, or hidden. Most methods first run cheap structural tests such as root, time
 * dimension or container schema. They then turn an HPermissionState enum into an ActionPermission
 * and ask the session's AcfPermissionsManager for dataset, table, node, record or user service
 * rights. Last, they call the shared link checks getPermissionToCreateLink and
 * getPermissionToDeleteLink. Compound actions reuse simpler ones: move runs detach then attach,
 * and duplicate ends with the create check. The hierarchy, its target-level table, the session and
 * its permissions manager are captured once in the constructor and read by every call.
 */
package com.valbenia.cce.view.hierarchy.actions.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.ValueContextHelper;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionLevel;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLink;
import com.daldador.adaptation.perspective.hierarchy.HrsDimensionLinkByJoinTable;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReferenceUtils;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.cce.view.hierarchy.actions.HProcedureHelper;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.dsl.log.schema.ScriptLogSpec;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLevelInternal;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.Page;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfDatasetPermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.permissions.internal.AcfUserServicePermissions;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.extension.businessObjects.DmeBomDeclaration;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceInvocationContextFactory;
import com.valbenia.service.ServiceInvocationContextImpl;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only final fields set in the constructor and keeps no state between calls, so each query
 * depends only on the hierarchy and permission data at the time it is made.
 */
final class HPermissionHelper
{
  /**
   * All the data of the current hierarchy
   */
  private final Hierarchy hierarchy;
  
  /**
   * The matching table of the hierarchy
   */
  private final AdaptationTable table;
  
  /**
   * The session
   */
  private final SessionImpl session;
  
  /**
   * Null only when the session is null. Every method except getPermissionToMoveLeaves calls it
   * without a null test, so those methods need a non-null session.
   */
  private final AcfPermissionsManager permissions;
  
  
  /**
   * Builds candidate attach and move procedures; a null procedure is reported as a disabled
   * NotSupported permission, even when the state checks passed.
   */
  private final HProcedureHelper helper;
  
  HPermissionHelper(final Hierarchy hierarchy,final Session session)
  {
    this.hierarchy = hierarchy;
    // Target level table of the dimension. Its container adaptation is the dataset checked by the
    // create, detach, duplicate, move and attach methods before any member-level test.
    this.table = hierarchy.getConfiguration().getDimension().getTargetLevel().getTable();
    this.helper = new HProcedureHelper(hierarchy);
    // The cast requires the given session to be a SessionImpl or null; any other Session
    // implementation throws ClassCastException here.
    this.session = (SessionImpl)session;
    this.permissions = (this.session==null)?null:this.session.getPermissionsManager();
  }

  /**
   * Computes the {@link ActionPermission} to attach a member below its parent. N-M links and the
   * maximum number of occurrences on the link are both checked.
   * @param member
   *          the member attached
   * @return The permission
   */
  ActionPermission getPermissionToAttachMember(final HMember member)
  {
    // Both flags true, so the NO_ATTACH_BECAUSE_LINK_IS_NOT_NM and MAX_OCCURS_REACHED states
    // refuse the action; getPermissionToMoveMember(HMember) passes false for both so those two
    // states count as OK there.
    return getPermissionToAttachMember(member, true, true);
  }

  /**
   * Computes the {@link ActionPermission} to attach a node below another one.
   *
   * @param member
   *          the node attached
   * @param newParent
   *          the new parent node
   * @return The permission
   */
  ActionPermission getPermissionToAttachMember(final HMember member, final HMember newParent)
  {
    // Self-attachment is rejected before any state is computed, so HPermissionState never sees a
    // member paired with itself.
    if(member.isEqualAs(newParent)) //Cannot self attach node
      return ActionPermission.getHidden();
     
    //Don't attach referential in a time dimension
    if(this.hierarchy.getConfiguration().getTimeDimensionExpression() != null)
      return ActionPermission.getHidden();
    
    // Evaluated only after the self and time dimension tests, and only for this single member and
    // target pair.
    final HPermissionState.LeftAttachState attachState =
      HPermissionState.getLeftAttachState(member, newParent);
    // Each known refusal becomes a disabled permission carrying a message that explains it; any
    // state not listed below falls to the hidden result at the end of this block.
    if(attachState != HPermissionState.LeftAttachState.LEFT_ATTACH_OK)
    {
      if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT)
      {
        //Target is a descendant !!!
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_Target_IsDescendant(Severity.ERROR));
      }
      else if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_CHILD_IS_NODE)
      {
        //Target is a parent !!!
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_Target_IsParent(Severity.ERROR));
      }
      else if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL)
      {
        //Link is not terminal !!!
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsNotTerminal(Severity.ERROR));
      }
      else if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST)
      {
        //Parent value is not in the list
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_Target_NotInList(Severity.ERROR));
      }
      else if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY)
      {
        //Link node is a primary key
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_Target_IsPrimaryKey(Severity.ERROR));
      }
      else if(attachState == HPermissionState.LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL)
      {
        //Target is not on the right parent level
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_Target_BadLevel(Severity.ERROR));
      }
      // Reached for refusal states that have no message, so the action is not shown at all.
      return ActionPermission.getHidden();
    }
    
    //Test if it is possible to compute a left attach procedure.
    if(this.helper.getAttachmentProcedure(member, newParent) == null)
    {
      // The state said the attachment is structurally possible, but the helper could not build a
      // procedure for it, so the user sees the action greyed out with a NotSupported message.
      return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Attach_Target_NotSupported(Severity.ERROR));
    }
    
    // Enabled only when the state is LEFT_ATTACH_OK and a procedure exists.
    return ActionPermission.getEnabled();
  }

  /**
   * Computes the {@link ActionPermission} to create a node below another one. Creation is allowed
   * if there is a possibility to attach the created node below the member.
   *
   * @param parent
   *          the parent node
   * @return The permission
   */
  ActionPermission getPermissionToCreateMember(final HMember parent)
  {
    // A null parent hides creation; getPermissionToDuplicateMember reaches this case when the
    // duplicated member has no HParent.
    if(parent == null) return ActionPermission.getHidden();
    
    //Check that user can write in the container.
    final CfContent contentRoot = (CfContent)this.table.getContainerAdaptation();
    // A missing container hides the action rather than throwing on the cast result.
    if(contentRoot == null)
      return ActionPermission.getHidden(); //can't be the case
    // The dataset must be read-write; a read-only or hidden dataset hides creation entirely
    // instead of disabling it.
    final AcfDatasetPermissions dsetPermission = this.permissions.getDatasetPermissions(contentRoot); 
    if(!dsetPermission.access().isReadWrite())
      return ActionPermission.getHidden();
    
    //Test for child creation possibility
    final HPermissionState.CreateState creationState =  HPermissionState.getCreateState(parent);
    // The private overload also hides creation in a time dimension and maps each refusal state to
    // a disabled permission with a message.
    final ActionPermission p = getPermissionToCreateMember(creationState);
    if(p.isDisabledOrHidden()) return p;
    
    //Can't create linked node if target table is not writable.
    final DimensionLevel targetLevel = parent.getTargetLevel();
    if (targetLevel != null) 
    {
      final AdaptationTable targetLevelTable = targetLevel.getTable();
      if (targetLevelTable == null) return ActionPermission.getDisabled();
  
      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(targetLevelTable);
      final ActionPermission createPermission = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);
      if(createPermission.isDisabledOrHidden()) return createPermission;
    }

    //A node can always be created below a virtual root
    if(parent.isRoot()) return ActionPermission.getEnabled();

    //Can't create a node if the parent is rejected by a non contextual XPath table ref filter
    final HDimensionLink link = (HDimensionLink)parent.getLink();
    final boolean isRecursive = parent.isRecursive();
    final ActionPermission pToCreateLink =
      getPermissionToCreateLink(link);
    // A parent value rejected by a non-contextual XPath filter on the link hides creation whatever
    // the link permissions are.
    boolean parentIsFiltered = isParentFiltered(parent, link);
    if(parentIsFiltered) return ActionPermission.getHidden();
    // Starts hidden so that, for a non-recursive parent, only the main link decides the outcome.
    ActionPermission pToCreateRecursiveLink = ActionPermission.getHidden();
    if(isRecursive)
    {
      // A recursive parent can also receive children through its recursive link, which gets its
      // own filter and permission check.
      final HDimensionLink recursiveLink = parent.getRecursiveLink();
      pToCreateRecursiveLink = getPermissionToCreateLink(recursiveLink);
      parentIsFiltered = isParentFiltered(parent, recursiveLink);
      if(parentIsFiltered) return ActionPermission.getHidden();
    }
    // Creation needs at least one usable link. Example: main link hidden and recursive link
    // enabled gives enabled; a non-recursive parent whose main link is hidden gives disabled with
    // AttachementForbidden.
    if(!pToCreateLink.isEnabled() && !pToCreateRecursiveLink.isEnabled())
    {
      return ActionPermission.getDisabled(CompilationMessages.get_Perm_Hierarchy_Create_AttachementForbidden(Severity.ERROR));
    }
    
    return ActionPermission.getEnabled();
  }

  /**
   * Computes the {@link ActionPermission} to delete a node. Deletion is allowed if the user is
   * allowed to delete the underlying table record and, below a non root parent, to delete the link.
   *
   * @param member
   *          the node to delete
   * @return The permission
   */
  ActionPermission getPermissionToDeleteMember(final HMember member)
  {
    //Cannot delete a virtual root;
    if(member.isRoot()) return ActionPermission.getHidden();
    
    // Members without a record or without a level table cannot be deleted, so the action is
    // hidden.
    final Adaptation record = member.getRecord();
    if(record == null) return ActionPermission.getHidden();
    final AdaptationTable table = member.getLevel().getTable();
    if(table == null) return ActionPermission.getHidden();

    //Check permission on table
    final ActionPermission pDelete = this.permissions.getTablePermissions(table).getActionPermission(TablePermissions.Action.DELETE);
    if(!pDelete.isEnabled()) return pDelete;

    HMember parent = member.getHParent();
    // Without a real parent there is no link to remove, so the table permission alone decides.
    if (parent == null || parent.isRoot() || parent.isOrphansParent())
    {
      return ActionPermission.getEnabled();
    }

    // The link is looked up from the parent toward this member; no link means nothing to detach
    // besides the record.
    final DimensionLink link = parent.getDimensionLink(member);
    if (link==null)
    {
      return ActionPermission.getEnabled();
    }
    
    // With a nested-column link, only target members can be deleted; deleting a non-target member
    // is hidden.
    if (link.isLinkedByNestedColumn() && (!member.isTarget()))
    {
      //Link by a nested table ==> default behavior is to 
      //delete the row, thus only allow delete on target !
      return ActionPermission.getHidden();
    }

    //Deletion requires the permission to delete the link
    ActionPermission pToDeleteLink = getPermissionToDeleteLink((HDimensionLink)link);
    // Any non-enabled link permission, hidden or disabled, is turned into disabled with the
    // DetachementForbidden message, dropping the link's own reason.
    if(!pToDeleteLink.isEnabled()) return ActionPermission.getDisabled(CompilationMessages.get_Perm_Hierarchy_Delete_DetachementForbidden(Severity.ERROR));

    return ActionPermission.getEnabled();    
  }

  /**
   * Computes the permission to detach a member from its parent.
   *
   * @param member
   *          the member to test
   *
   * @return The permission
   */
  ActionPermission getPermissionToDetachMember(final HMember member)
  {
    //Check that user can write in the container (according to dataset type)
    final CfContent contentRoot = (CfContent)this.table.getContainerAdaptation();
    // A missing container hides the action before the schema name is read.
    if(contentRoot == null)
      return ActionPermission.getHidden(); //can't be the case
    final SchemaName schemaName = contentRoot.getSchema().getSchemaName();
    // Detaching is hidden in several special containers: a non-root workflow definition dataset, a
    // DMA schema, a manager home, any workflow definition schema, the script log schema and the
    // business object data model.
    if(!contentRoot.isRootAdaptation() && RepositoryConstants.isWorkflowDefinitionSchema(schemaName))
    {
      return ActionPermission.getHidden();
    }
    else if(RepositoryConstants.isDMASchema(schemaName))
    {
      return ActionPermission.getHidden();
    }
    else if(ManagerHomeSpec.isInstance(contentRoot))
    {
      return ActionPermission.getHidden();
    }
    else if (RepositoryConstants.isWorkflowDefinitionSchema(schemaName))
    {
      return ActionPermission.getHidden();
    }
    else if(ScriptLogSpec.SCHEMA_NAME.equals(schemaName))
    {
      return ActionPermission.getHidden();
    }
    else if(DmeBomDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return ActionPermission.getHidden();
    }
    
    // Unlike attach and move, every refusal state here hides the action without a message.
    final HPermissionState.DetachState detachState = HPermissionState.getDetachState(member, this.hierarchy);
    if(detachState != HPermissionState.DetachState.NODE_DETACH_OK)
      return ActionPermission.getHidden();

    // Uses getParent, the Member parent, and asks it for the link toward this member's level.
    final Member parent = member.getParent();
    final DimensionLink link = parent.getLinkForTargetLevel(member.getLevel());
    if (link==null)
      return ActionPermission.getHidden();

    //Link by a nested table ==> default behavior is to copy the row
    //so no need to delete it.
    if(link.isLinkedByNestedColumn() && !member.isTarget())
      return ActionPermission.getHidden();

    // For a link-table link, the user must be allowed the MASSDELETE user service on that link
    // table in the TABLE_VIEW_TOP toolbar context. Otherwise the member value must be a record key
    // and the record itself must be read-write.
    if (link.isLinkedByLinkTable())
    {
      final AdaptationTable linkTable = link.getLinkTable();
      // The service context is built for the link table, the current session and the
      // TABLE_VIEW_TOP location; its MASSDELETE permission is read just below.
      final AcfUserServicePermissions<TableViewEntitySelection> servicePermissions = this.permissions.getServicePermissions(ServiceInvocationContextFactory.createContextForTable(linkTable,session,ToolbarLocation.TABLE_VIEW_TOP));
      final UserServicePermission deletePermission = servicePermissions.getPermission(ServiceKey.MASSDELETE);
      if(!deletePermission.isEnabled()) return ActionPermission.getHidden();
    }
    else
    {
      //Detaching requires the member value to be a record key
      if (!member.getMemberValue().isRecordKey())
        return ActionPermission.getHidden();

      //The record must be writable
      final AccessPermission actionPermissionRecord = this.permissions.getRecordPermissions(member.getRecord()).access();
      if(!actionPermissionRecord.isReadWrite())
        return ActionPermission.getHidden();
    }

    //Check if we can delete the link
    final ActionPermission hierarchyActionPermissionToDeleteLink =
      getPermissionToDeleteLink((HDimensionLink)link);
    if(hierarchyActionPermissionToDeleteLink.isEnabled())
    {
      return ActionPermission.getEnabled();
    }

    return ActionPermission.getHidden();
  }

  /**
   * Computes the permission to duplicate a member. Checks the duplicate permission on the table
   * and the permission to create a member under the parent.
   *
   * @param member
   *          the member to duplicate
   *
   * @return The permission
   */
  ActionPermission getPermissionToDuplicateMember(final HMember member)
  {
    //Can't duplicate a root
    if(member.isRoot()) return ActionPermission.getHidden();

    //Can't get a duplicate request for virtual root (load all capability)
    if(member.isOrphansParent()) return ActionPermission.getHidden();
    
    //Check the kind of container
    final CfContent contentRoot = (CfContent)this.table.getContainerAdaptation();
    if(contentRoot == null) return ActionPermission.getHidden();
    final SchemaName schemaName = contentRoot.getSchema().getSchemaName();
    if(DmeBomDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return ActionPermission.getHidden();
    }
    
    //Can't duplicate a row if link field is missing or not terminal
    final DimensionLink currentNodeLink = member.getLink(); 
    // A link whose origin field is missing or not terminal hides duplication; members without a
    // link skip this test.
    if(currentNodeLink != null
       && (currentNodeLink.getOriginLinkField() == null
          || !currentNodeLink.getOriginLinkField().isTerminalValue()))
      return ActionPermission.getHidden();

    //test for record
    final Adaptation occurrence = member.getRecord();
    if(occurrence == null) return ActionPermission.getHidden();

    //Cannot perform this feature if the relative table is not sufficient privileged
    final DimensionLevel currentNodeLevel = member.getLevel();
    final AdaptationTable table = currentNodeLevel.getTable();
    if(table == null) return ActionPermission.getHidden();
    // A non-enabled DUPLICATE permission is returned unchanged, keeping the table's own reason.
    final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(table);
    final ActionPermission duplicatePermission = tablePermissions.getActionPermission(TablePermissions.Action.DUPLICATE);
    if(!duplicatePermission.isEnabled())
      return duplicatePermission;

    //The duplicate must be creatable below the parent
    final HMember parent = member.getHParent();
    // The copy will sit below the same HParent, so the create check decides the result, including
    // its dataset, time dimension, filter and link checks; a null parent gives hidden.
    return getPermissionToCreateMember(parent);
  }

  /**
   * Computes the permission to export a member.
   *
   * @param member
   *          the node to get
   * @return The permission
   */
  ActionPermission getPermissionToExportMember(final HMember member)
  {
    //Don't export referential in a time dimension
    if(this.hierarchy.getConfiguration().getTimeDimensionExpression() != null)
      return ActionPermission.getHidden();
    
    //Cannot export from an empty root
    if(member.isRoot() ||
       member.isOrphansParent())
    {
      // For a root or orphans parent, up to the hierarchy's maximum list size of children is
      // fetched only to test emptiness; an empty list hides export.
      final List<Member> members = member.getHierarchy().getChildren(member.getPath(),member.getHierarchy().getMaximumListSize());
      if(members.isEmpty()) return ActionPermission.getHidden();
    }

    //Cannot export ragged dimension
    if(member.getHierarchy().getConfiguration().getDimension().isRagged())
      return ActionPermission.getHidden();

    //Cannot export data selected by a OSD
    if((member.getLink() != null) && ((HDimensionLink)member.getLink()).isOsdSelectLink())
      return ActionPermission.getHidden();

    return ActionPermission.getEnabled();
  }

  /**
   * Computes the Permission to move a member.
   *
   * @param member
   *          the member to get
   *
   * @return The permission
   */
  ActionPermission getPermissionToMoveMember(final HMember member)
  {
    // Roots and members without a record cannot move, so the action is hidden before any state is
    // computed.
    if(member.isRoot() || member.getRecord() == null)
    {
      return ActionPermission.getHidden();
    }

    //Do not move in a time dimension
    if(this.hierarchy.getConfiguration().getTimeDimensionExpression() != null)
    {
      return ActionPermission.getHidden();
    }

    //Check the kind of container
    final CfContent contentRoot = (CfContent)this.table.getContainerAdaptation();
    // A missing container hides the action before the data model test.
    if(contentRoot == null)
      return ActionPermission.getHidden(); //can't be the case
    final SchemaName schemaName = contentRoot.getSchema().getSchemaName();
    if(DmeBomDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return ActionPermission.getHidden();
    }

    // Checks whether the member can leave its place at all. The target-specific checks are made by
    // getPermissionToMoveMember(HMember, HMember).
    HPermissionState.MoveState moveState = HPermissionState.getMoveState(member);
    // Five states get a disabled permission with a message; any other refusal falls to hidden.
    if(moveState != HPermissionState.MoveState.NODE_MOVE_OK)
    {
      if(moveState == HPermissionState.MoveState.NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsVirtualRoot(Severity.ERROR));
      }
      else if(moveState == HPermissionState.MoveState.NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsEnumerationValue(Severity.ERROR));
      }
      else if(moveState == HPermissionState.MoveState.NO_MOVE_BECAUSE_NODE_IS_ROOT)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsRoot(Severity.ERROR));
      }
      else if(moveState == HPermissionState.MoveState.NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsNotTerminal(Severity.ERROR));
      }
      else if(moveState == HPermissionState.MoveState.NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsSelectorLink(Severity.ERROR));
      }
      //Other reasons hide the action
      return ActionPermission.getHidden();
    }
    
    //A non virtual root must have a parent.
    final HMember parent = member.getHParent();  
    // A member that is not a virtual root must have an HParent; without one the move is hidden.
    if(parent == null) return ActionPermission.getHidden();

   // Detach is required only when the current parent is real; below a root or orphans parent there
   // is no existing link to remove.
   if(!parent.isRoot() && !parent.isOrphansParent())
   {
     //Detach Move
     final ActionPermission hierarchyActionPermissionToDetachNode = getPermissionToDetachMember(member);
     // A non-enabled detach hides the move rather than disabling it.
     if(!hierarchyActionPermissionToDetachNode.isEnabled()) return ActionPermission.getHidden();
   }
   
    //Attach Move
    final ActionPermission hierarchyActionPermissionToAttachNode = getPermissionToAttachMember(member, false, false);
    if(!hierarchyActionPermissionToAttachNode.isEnabled()) return ActionPermission.getHidden();

    //Ok, if there is no error we can move here !!!
    return ActionPermission.getEnabled();
  }
  
  //For a lot of leaves in an hierarchy
  ActionPermission getPermissionToMoveLeaves()
  {
    // The cast requires the target level to be a DimensionLevelInternal, and the next line
    // requires it to be an HDimensionLevel as well.
    final DimensionLevelInternal targetLevel = (DimensionLevelInternal)this.hierarchy.getConfiguration().getDimension().getTargetLevel();
    
    // Every parent level of the target level must allow leaves to be relinked; one failing level
    // hides the action, and no parent levels at all gives enabled.
    for(final HriDimensionLevel parentLevel: ((HDimensionLevel)targetLevel).getHriDimensionLevel().getParentLevels())
    {
      final HrsDimensionLink link = parentLevel.getLink();
      // A parent level without a link, with an OSD select link, or without a link node hides the
      // action.
      if(link == null) return ActionPermission.getHidden();
      if(link.isOsdSelectLink()) return ActionPermission.getHidden();
      TNode linkNode = link.getLinkNode();
      if(linkNode == null) return ActionPermission.getHidden();
      
      //Check table permission and owning node permission
      if (this.session == null)
      {
        // Without a session the first level that passes the structural checks returns enabled, so
        // later parent levels are not checked.
        return ActionPermission.getEnabled();
      }
      
      // The link node lives in the target table, except for join table links, where it lives in
      // the join table of the target level's destination dataset.
      AdaptationTable linkNodeTable = targetLevel.getTable();
      if (link.isJoinTableLink())
      {
        final HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable)link;
        linkNodeTable = jlink.getJoinTable(targetLevel.getDstDatasetWithContentType());  
      }
      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(linkNodeTable);
      // The link node must be read-write in that table; both hidden and read-only access hide the
      // action.
      final AccessPermission ap = tablePermissions.getNodePermission(linkNode);
      if(ap.isHidden()) return ActionPermission.getHidden();
      if(ap.isReadOnly()) return ActionPermission.getHidden();
    }
    
    return ActionPermission.getEnabled();
  }
  


  /**
   * Computes the Permission to move a member under another one.
   *
   * @param memberToMove
   *          the node to move
   * @param newParentNode
   *          the new parent node
   *
   * @return The permission
   */
  ActionPermission getPermissionToMoveMember(
    final HMember memberToMove, 
    final HMember newParentNode)
  {
    //Test for path equality only
    if (memberToMove.getPath().equals(newParentNode.getPath()))
    {
      // Moving a member under itself is disabled with no message; the test compares paths only.
      return ActionPermission.getDisabled();
    }

    // Wraps the single member so one private method serves single and multi-member moves.
    final List<HMember> membersToMove = new ArrayList<HMember>();
    membersToMove.add(memberToMove);

    //Compute move according to permissions on nodes to move and nodes to attach.
    return getPermissionToMoveMember(membersToMove, newParentNode);
  }

  /**
   * Computes the Permission to move a set of members under another one.
   *
   * @param nodesToMove
   *          the nodes to move
   * @param newParent
   *          the new parent node
   *
   * @return The permission
   */
  private ActionPermission getPermissionToMoveMember(
    final List<HMember> nodesToMove, 
    final HMember newParent)
  {
    // An empty or null list hides the move.
    if(nodesToMove == null || nodesToMove.isEmpty() ) return ActionPermission.getHidden();
    
    // contains uses equals, so a target that is itself one of the moved members hides the move.
    if(nodesToMove.contains(newParent)) return ActionPermission.getHidden();
    
    // The first member stands for the whole list in the state and facet checks.
    HMember tmpNode = nodesToMove.get(0);
    if(tmpNode == null) return ActionPermission.getHidden();
    
    //Verify if there is no link restriction for moving.
    //Pre-requisite: each node feature the same list of parent 
    final HPermissionState.LeftMoveState moveState = HPermissionState.getLeftMoveState(tmpNode, newParent);
    // Each known refusal gets a disabled permission with a message; unlisted states hide the move.
    if(moveState != HPermissionState.LeftMoveState.LEFT_MOVE_OK)
    {
      //Can't move here: displays the diagnosis to the user.
      if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL)
      {
        //Target is not on the right parent level
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_Target_BadLevel(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL)
      {
        //Link is not terminal
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_IsNotTerminal(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST)
      {
        //Parent value is not in the list
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_Target_NotInList(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY)
      {
        //Link node is a primary key
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_Target_IsPrimaryKey(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_Target_IsAncestor(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_JoinLinkNotComplete(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_NodeDefineBySelector(Severity.ERROR));
      }
      else if(moveState == HPermissionState.LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_CHILD_IS_NODE)
      {
        //When moving more than one node avoid to display this as it is solved by the procedure.
        if(nodesToMove.size() == 1)
        {
          return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Move_Target_IsParent(Severity.ERROR));
        }
      }
      else
      {
        return ActionPermission.getHidden();
      }
    }
    
    //Test if it is possible to compute a procedure.
    if(nodesToMove.size() > 1)
    {
      if(this.helper.getMoveProcedure(nodesToMove, newParent) == null)
      {
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Move_Target_NotSupported(Severity.ERROR));
      }
    }
    else
    {
      if(this.helper.getMoveProcedure(tmpNode, newParent) == null)
      {
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Move_Target_NotSupported(Severity.ERROR));
      }
    }
    
    //Try to verify if facets on table ref are fulfilled.
    if(!checkConstraintOnTableRefForAttachment(newParent, tmpNode))
    {
      return ActionPermission.getHidden();
    }

    //The permission can be granted
    return ActionPermission.getEnabled();
  }
  
  /**
   * Computes the enabled status to move to the top the current node.
   *
   * @param currentMember
   *          the current node
   *
   * @return The permission
   */
  ActionPermission getPermissionToMoveUpMember(final HMember currentMember)
  {
    // Collects the ordering flag, page, page size and member index that the reorder checks share.
    final OrderingData data = new OrderingData(currentMember, this.hierarchy);

    if(data.isOrderingForbidden()) return ActionPermission.getHidden();

    //Can't move a member on top of a virtual root (load all capability)
    if(currentMember.isOrphansParent()) return ActionPermission.getHidden();

    //Can't move up a member at the first index of the first page
    if(data.getMemberIndex() == 0 && data.getPage().isFirstPage()) return ActionPermission.getHidden();

    //The permission can be granted because it is not on the first row of first page
    return ActionPermission.getEnabled();
  }
  
  /**
   * Computes the enabled status to move to the end the current node.
   *
   * @param currentNode
   *          the current node
   *
   * @return The permission
   */
  ActionPermission getPermissionToMoveDownMember(final HMember currentNode)
  {
    final OrderingData data = new OrderingData(currentNode, this.hierarchy);

    if(data.isOrderingForbidden()) return ActionPermission.getHidden();

    //Can't move down a member placed below a virtual root (load all capability)
    if(currentNode.isOrphansParent()) return ActionPermission.getHidden();

    //Can't move down a member at the last index of the last page
    if(data.getMemberIndex() == data.getPageSize()-1 && data.getPage().isLastPage()) return ActionPermission.getHidden();

    //The permission can be granted because it is not on the last row of last page
    return ActionPermission.getEnabled();
  }
  
  /**
   * Computes the enabled status to move to a position given by the user, for the current node.
   *
   * @param currentMember
   *          the current node
   *
   * @return The permission
   */
  ActionPermission getPermissionToMoveToPositionMember(final HMember currentMember)
  {
    final OrderingData data = new OrderingData(currentMember, this.hierarchy);

    if(data.isOrderingForbidden()) return ActionPermission.getHidden();

    if(currentMember.isOrphansParent()) return ActionPermission.getHidden();

    // Hidden only when the member is the sole row of a page that is both first and last, that is
    // when it has no sibling to swap with.
    if(data.getPageSize() == 1 && data.getPage().isLastPage() && data.getPage().isFirstPage())
      return ActionPermission.getHidden();

    //The permission can be granted.
    return ActionPermission.getEnabled();
  }
  
  /**
   * Snapshot taken once per reorder query. A root or orphans parent gets a null page with index 0
   * and size 0.
   */
  private static final class OrderingData
  {
    private final boolean orderingEnabled;
    private final Page page;
    private final int pageSize;
    private final int memberIndex;

    OrderingData(final HMember member, final Hierarchy hierarchy)
    {
      // Ordering rights come from the hierarchy's action manager for this member's path, not from
      // the permissions manager held by the helper.
      this.orderingEnabled = hierarchy.getActionManager().getPermissions().isOrderingActionEnabled(member.getPath()); 
      
      // The page is looked up under the Member parent's path; roots and orphans parents have no
      // page.
      this.page = !member.isRoot() && !member.isOrphansParent() ?
        hierarchy.getPageContaining(member.getParent().getPath(), member.getPath()) : null;

      final List<Member> members = this.page != null ? this.page.getMembers() : new ArrayList<Member>();
      // indexOf returns -1 when the member is not in the page's member list, which matches neither
      // the first-row nor the last-row test.
      this.memberIndex = this.page == null ? 0 : members.indexOf(member);
      // Row count of the current page only, not the total number of siblings; the move-down test
      // compares it with the index on the same page.
      this.pageSize = this.page == null ? 0 : this.page.getRowsSize();
    }

    boolean isOrderingForbidden()
    {
      return !this.orderingEnabled;
    }

    Page getPage()
    {
      return this.page;
    }

    int getPageSize()
    {
      return this.pageSize;
    }

    int getMemberIndex()
    {
      return this.memberIndex;
    }
  }

  /////////////////////////////////////////////////////////////
  /////////// Level bottom ribbon procedures //////////////////
  /////////////////////////////////////////////////////////////

  /**
   * Computes the permission to create a new record of the target level below the given parent.
   *
   * @param targetLevel
   *          the level that could be generated new records
   * @param parentOfCreated
   *          the parent of created node ...
   * @param instance
   *          the content root
   *
   * @return The permission
   */
  ActionPermission getLevelActionPermissionToCreateMember(
    final HDimensionLevel targetLevel,
    final HMember parentOfCreated,
    final CfContent instance)
  {
    // A null level, a level that is not an enumeration table ref, or a level with no table hides
    // creation from the level ribbon.
    if(targetLevel == null) return ActionPermission.getHidden();

    //Precondition only a tableRef can create a new item (not enumeration or pure simple link)
    if(!targetLevel.getCore().isEnumerationTableRef())
      return ActionPermission.getHidden();

    if(targetLevel.getTable() == null) return ActionPermission.getHidden();

    final AdaptationTable table = targetLevel.getTable();
    if(table == null) return ActionPermission.getHidden();

    // Hidden when the dataset is hidden or the level table refuses CREATE_RECORD; a read-only but
    // visible dataset does not block here.
    final boolean isDisabled = isLevelActionPermissionToCreateNodeHriForbidden(instance,targetLevel.getCore());
    if(isDisabled)
      return ActionPermission.getHidden();

    // When the parent is on the level being created and is recursive, the new record hangs on the
    // recursive link, so that link alone decides.
    if(parentOfCreated.getLevel().equals(targetLevel) && parentOfCreated.isRecursive())
    {
      //Recursive link need to be checked
      return getPermissionToCreateLink(parentOfCreated.getRecursiveLink());
    }

    //Creation below a virtual root is enabled
    if(parentOfCreated.isRoot())
    {
      // Below a virtual root no link needs to be written.
      return ActionPermission.getEnabled();
    }

    //Normal action permission on a non recursive link
    return getPermissionToCreateLink((HDimensionLink)parentOfCreated.getLink());
  }

  /**
   * Returns true when creation must be hidden: the dataset access is hidden, or the level table's
   * CREATE_RECORD permission is disabled or hidden.
   */
  private boolean isLevelActionPermissionToCreateNodeHriForbidden(final CfContent instanceContent,final HriDimensionLevel level)
  {
    
    //HRI Dataset
    final AcfDatasetPermissions datasetPermissions = this.permissions.getDatasetPermissions(instanceContent);

    //HRI Level table
    final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(level.getTable());
    final ActionPermission createRecordPermission = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);

    return datasetPermissions.access().isHidden() || createRecordPermission.isDisabledOrHidden();
  }

  

  /////////////////////////////////////////////////////////////
  /////////////// Private helper methods //////////////////////
  /////////////////////////////////////////////////////////////

  /**
   * Converts the child creation state into a permission.
   *
   * @param createMemberState
   *          the child creation state
   * @return the permission, with the message if creation was not allowed.
   */
   private ActionPermission getPermissionToCreateMember(
     final HPermissionState.CreateState createMemberState)
   {
     //Don't add referential in a time dimension
     if(this.hierarchy.getConfiguration().getTimeDimensionExpression() != null)
       return ActionPermission.getHidden();

    // Six refusal states are shown as disabled with a specific message; any other refusal, and a
    // time dimension, hide the action.
    if(createMemberState != HPermissionState.CreateState.CHILD_CREATE_OK)
    {
      if(createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE)
      {
        //Resource can't have child
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_IsResource(Severity.ERROR));
      }
      else if (createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE)
      {
        //Target level without recursion can't have child
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_IsTarget(Severity.ERROR));
      }
      else if (createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_JOIN_TABLE_LINK)
      {
        //Child can't be created because join table links can't create link
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_IsJoinTableLink(Severity.ERROR));
      }
      else if (createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR)
      {
        //OSD can't generate child creation
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_IsSelectorLink(Severity.ERROR));
      }
      else if (createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL)
      {
        //No target level exist, thus no child creation is allowed
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_NoTargetLevel(Severity.ERROR));
      }
      else if (createMemberState == HPermissionState.CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA)
      {
        //Child table is not in the schema
        return ActionPermission.getDisabled(
          CompilationMessages.get_Perm_Hierarchy_Create_TableNotInSchema(Severity.ERROR));
      }
      // Reached for refusal states that have no message.
      return ActionPermission.getHidden();
    }
    
    return ActionPermission.getEnabled();
   }
   
  /**
   * Compute action permission for creating a link. Works with HDimensionLink.
   *
   * @param link
   *          the link
   * @return the permission
   */
  private ActionPermission getPermissionToCreateLink(
    final HDimensionLink link)
  {
    // Dispatches on link kind: enumerable first, then link table, then foreign key, then OSD
    // select; any other kind is hidden. An enumerable link that also has a link table takes the
    // first branch.
    AccessPermission ap;
    if(link == null) return ActionPermission.getHidden();

    if(link.isLinkedByEnumerable())
    {
      // Uses the link table when there is one, else the destination table. The link's origin field
      // must be read-write there.
      final AdaptationTable table = link.getLinkTable() == null ? link.getDestinationTable() : link.getLinkTable();
      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(table);
      ap = tablePermissions.getNodePermission(link.getOriginLinkField());
      if(!ap.isReadWrite())
        return ActionPermission.getHidden();

      return ActionPermission.getEnabled();
    } 
    else if(link.isLinkedByLinkTable())
    {
      final AdaptationTable table = link.getLinkTable();
      if(table == null) return ActionPermission.getHidden();

      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(table);

      final ActionPermission tableActionPermissionToCreate = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);
      // A refused CREATE_RECORD on the link table is turned into disabled, keeping the table's
      // reason even when that permission was hidden.
      if(!tableActionPermissionToCreate.isEnabled()) return ActionPermission.getDisabled(tableActionPermissionToCreate.getDisabledReason());

      //All is ok
      return ActionPermission.getEnabled();

    } 
    else 
    {
      final AdaptationTable originTable = link.getOriginTable();

      // The foreign key field can belong to a table other than the origin table, so its own table
      // is found in the origin's container by the field's table path. The field must be read-write
      // and the destination table must allow CREATE_RECORD.
      if(link.isLinkedByForeignKey()) 
      {
        //Check permission on table ref field (because, at least we have to update the dropdown field).
        final TNode foreignKeyNode = link.getOriginLinkField();
        //table is the owner table of the fk node filter.
        final AdaptationTable foreignKeyTable =
          originTable.getContainerAdaptation().getTable(foreignKeyNode.getTableNode().getPathInSchema());
        //Test for the foreign key field
        ap = this.permissions.getTablePermissions(foreignKeyTable).getNodePermission(foreignKeyNode);
        if(!ap.isReadWrite())
        {
          return ActionPermission.getHidden();
        }

        //Check permission on add button
        final ActionPermission createPermissionInLinkedTable =
          this.permissions.getTablePermissions(link.getDestinationTable()).getActionPermission(TablePermissions.Action.CREATE_RECORD);
        if(createPermissionInLinkedTable.isDisabledOrHidden())
          return ActionPermission.getHidden();

        return ActionPermission.getEnabled();
      }

      // For an OSD select link only the origin table's selection field must be read-write; no
      // create right is checked.
      if(link.isOsdSelectLink()) 
      {
        //Check permission on OSD node field (because, at least we have to update the dropdown field).
        final TNode selectNode = link.getOriginLinkField();
        //Test for the OSD selection field
        final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(originTable);
        ap = tablePermissions.getNodePermission(selectNode);
        if(!ap.isReadWrite())
        {
          return ActionPermission.getHidden();
        }

        return ActionPermission.getEnabled();
      }
    }

    //Can't create others links
    return ActionPermission.getHidden();
  }

  /**
   * Compute action permission for deleting a link. Works with HDimensionLink.
   *
   * @param link
   *          the link
   * @return the permission
   */
  private ActionPermission getPermissionToDeleteLink(
    final HDimensionLink link)
  {
    // Checks are additive, not exclusive: a link-table link that passes the first block still goes
    // through the foreign key and OSD checks below.
    AccessPermission ap;
    if(link == null) return ActionPermission.getHidden();

    //Remove link node if exists
    if(link.isLinkedByLinkTable() && (!link.isLinkedByForeignKey())) 
    {
      final TNode linkNode = link.getOriginLinkField();
      try 
      {
        final AdaptationTable table = link.getLinkTable();
        if(table == null) return ActionPermission.getHidden();

        final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(table);
        ap = tablePermissions.getNodePermission(linkNode);
        if(!ap.isReadWrite())
        {
          return ActionPermission.getHidden();
        }

        final ActionPermission tableActionPermissionToDelete = tablePermissions.getActionPermission(TablePermissions.Action.DELETE);
        if (!tableActionPermissionToDelete.isEnabled())
        {
          return ActionPermission.getDisabled(tableActionPermissionToDelete.getDisabledReason());
        }
      }
      catch(final PathAccessException ex)
      {
        // A PathAccessException while reading the link table or its node permission returns
        // enabled at once, skipping the foreign key and OSD checks.
        return ActionPermission.getEnabled();
      }
    }
    
    final AdaptationTable originTable = link.getOriginTable();

    //Foreign key is detach (set to null)
    if(link.isLinkedByForeignKey()) 
    {
      final TNode foreignKeyNode = link.getOriginLinkField();
      //table is the owner table of the fk node filter.
      final AdaptationTable foreignKeyTable =
        originTable.getContainerAdaptation().getTable(foreignKeyNode.getTableNode().getPathInSchema());

      //Test for the foreign key field
      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(foreignKeyTable);
      ap = tablePermissions.getNodePermission(foreignKeyNode);
      if(!ap.isReadWrite())
      {
        return ActionPermission.getHidden();
      }
    } 

    // Detaching an OSD select link writes the selection field, which must be read-write in the
    // origin table.
    if(link.isOsdSelectLink()) 
    {
      final TNode selectNode = link.getOriginLinkField();
      final AcfTablePermissions tablePermissions = this.permissions.getTablePermissions(originTable);

      //Test for the OSD selection field
      ap = tablePermissions.getNodePermission(selectNode);
      if(!ap.isReadWrite())
      {
        return ActionPermission.getHidden();
      }
    }

    //link removing is allowed
    return ActionPermission.getEnabled();
  }

  /**
   * Computes the {@link ActionPermission} to attach a member below its parent.
   *
   * @param member
   *          the member to attach
   * @param checkNM
   *          whether a link that is not N-M forbids the attachment
   * @param checkMaxOccurs
   *          whether reaching the maximum number of occurrences forbids the attachment
   * @return The permission
   */
  private ActionPermission getPermissionToAttachMember(
    final HMember member,
    final boolean checkNM,
    final boolean checkMaxOccurs)
  {
    // Hidden for a root, and for a non-recursive member directly below a root, where no link
    // exists to attach. A non-root member must have a non-null parent for this test.
    if(member.isRoot() || (member.getParent().isRoot() && !member.isRecursive()))
      return ActionPermission.getHidden();

    //Check the kind of container
    final CfContent contentRoot = (CfContent)this.table.getContainerAdaptation();
    if(contentRoot == null)
      return ActionPermission.getHidden();
    final SchemaName schemaName = contentRoot.getSchema().getSchemaName();
    if(DmeBomDeclaration.SINGLETON.getDataModel().equals(schemaName))
    {
      return ActionPermission.getHidden();
    }

    // Two states can be relaxed by the flags. Example: with checkNM false,
    // NO_ATTACH_BECAUSE_LINK_IS_NOT_NM becomes NODE_ATTACH_OK and the method carries on to the
    // link checks.
    HPermissionState.AttachState attachState = HPermissionState.getAttachState(member);
    if(!checkNM && attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_LINK_IS_NOT_NM)
      attachState = HPermissionState.AttachState.NODE_ATTACH_OK;
    if(!checkMaxOccurs && attachState == HPermissionState.AttachState.NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED)
      attachState = HPermissionState.AttachState.NODE_ATTACH_OK;

    if(attachState != HPermissionState.AttachState.NODE_ATTACH_OK)
    {
      // A time dimension hides the action; six other known states disable it with a message, and
      // unlisted states hide it.
      if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_IN_TIME_DIMENSION)
      {
        return ActionPermission.getHidden();
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsNotTerminal(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsSelectorLink(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsEnumeration(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_NODE_IS_ROOT)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsRoot(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_IsVirtualRoot(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_ATTACH_BECAUSE_LINK_IS_NOT_NM)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_LinkIsSingleParent(Severity.ERROR));
      }
      else if(attachState == HPermissionState.AttachState.NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED)
      {
        return ActionPermission.getDisabled(
            CompilationMessages.get_Perm_Hierarchy_Attach_MaxOccursReached(Severity.ERROR));
      }
      return ActionPermission.getHidden();
    }

    // Here the parent is the HParent, whereas detach uses getParent.
    final Member parent = member.getHParent();
    if(parent == null) return ActionPermission.getHidden();

    final DimensionLink link = parent.getLinkForTargetLevel(member.getLevel());
    if(link == null) return ActionPermission.getHidden();

    //Link by a nested table: only the target can be attached
    if(link.isLinkedByNestedColumn() && !member.isTarget())
      return ActionPermission.getHidden();

    // A link-table link needs the CREATE user service on the link table. The context is built
    // without a toolbar location, unlike the MASSDELETE check in detach. Other links need a
    // read-write record.
    if(link.isLinkedByLinkTable())
    {
      final ServiceInvocationContextImpl<TableViewEntitySelection> aServiceContextForJoinTable =
        ServiceInvocationContextFactory.createContextForTable(link.getLinkTable(), session);
      final AcfUserServicePermissions<TableViewEntitySelection> joinTableServicePermissions =
        this.permissions.getServicePermissions(aServiceContextForJoinTable);
      final UserServicePermission createPermission = joinTableServicePermissions.getPermission(ServiceKey.CREATE);
      if(!createPermission.isEnabled()) return ActionPermission.getHidden();
    }
    else
    {
      //The record must be writable
      final AccessPermission actionPermissionRecord = this.permissions.getRecordPermissions(member.getRecord()).access();
      if(!actionPermissionRecord.isReadWrite())
        return ActionPermission.getHidden();
    }

    //Check if we can create the link
    final ActionPermission hierarchyActionPermissionToCreateLink =
      getPermissionToCreateLink((HDimensionLink)link);
    if(hierarchyActionPermissionToCreateLink.isEnabled())
    {
      return ActionPermission.getEnabled();
    }

    return ActionPermission.getHidden();
  }
  
  /**
   * Checks that the new parent fulfills the table ref facet of the link to the level of the
   * attached node, if such a facet exists.
   *
   * @param newParent
   *          The new parent of node attached
   * @param nodeAttached
   *          the node which will be attached to the new parent
   * @return false if the facet rejects the new parent
   */
  private boolean checkConstraintOnTableRefForAttachment(
    final HMember newParent,
    final HMember nodeAttached)
  {
    // The constraint sits on the link from the new parent toward the moved node's level; when the
    // parent has no such link, the next lines throw NullPointerException.
    final DimensionLevel targetLevel = nodeAttached.getLevel();

    // Constraint is set on parent links; thus check that newParent fulfills the
    // parent table ref Facet, if it exists.
    final HDimensionLink targetLink = (HDimensionLink)newParent.getLinkForTargetLevel(targetLevel);
    final TNode tableRefNode = targetLink.getOriginLinkField();
    // Returns true, meaning not rejected, when the link field is not a table ref or its facet
    // gives no filter.
    if(!RtcFacetOnTableReferenceUtils.isTableRefNode(tableRefNode))
    {
      return true;
    }
    
    final TableRefFilter tableRefFilter = RtcFacetBridge.getTableRefFilter(tableRefNode.getFacetOnTableReference());
    if (tableRefFilter==null)
    {
      return true;
    }
    final Adaptation parentRecord = newParent.getRecord();
    final Adaptation record = nodeAttached.getRecord();
    // With both records, the parent's record key is validated against the facet in the attached
    // record's value context. Example: a filter rejecting that key gives false and the move is
    // hidden; a missing record on either side gives true.
    if(record != null && parentRecord != null)
    {
      final Object iccRecordKey = AdaptationBridge.getIccRecordKey(parentRecord);
      return RtcFacetOnTableReferenceUtils.isValidForIccValue(record.createValueContext(), tableRefNode, iccRecordKey);
    }
    return true;
  }
  
  /**
   * Tests if the value of the parent node is rejected by a non contextual XPath filter set on the
   * table ref of the target link.
   * 
   * @param parentNode
   *          the parent node
   * @param targetLink
   *          the link whose table ref filter is tested
   * @return true if the parent value is filtered out.
   */
  private boolean isParentFiltered(
    final HMember parentNode,
    final HDimensionLink targetLink)
  {
    // Returns true only when the parent value is rejected. A null link, a field that is not a
    // table ref, a missing filter, a filter that is not XPath, or a contextual XPath filter all
    // give false.
    if (targetLink == null)
    {
      return false;
    }
    
    final TNode tableRefNode = targetLink.getOriginLinkField();
    if(!RtcFacetOnTableReferenceUtils.isTableRefNode(tableRefNode))
    {
      return false;
    }
    
    final TableRefFilter tableRefFilter = RtcFacetBridge.getTableRefFilter(tableRefNode.getFacetOnTableReference());
    if (tableRefFilter==null)
    {
      return false;
    }
    if (!(tableRefFilter instanceof RtcTableRefXPathFilter))
    {
      return false;
    }
    RtcTableRefXPathFilter tableRefXPathFilter = (RtcTableRefXPathFilter) tableRefFilter;
    // Contextual filters depend on the record being edited, so they cannot be judged from the
    // parent alone and are skipped.
    if (tableRefXPathFilter.isContextual())
    {
      return false;
    }

    // The parent member's value is used as the key to validate; a null value is never reported as
    // filtered.
    final Object iccRecordKey = parentNode.getMemberValue().getValue();
    if (iccRecordKey!=null)
    {
      final AdaptationTable table = parentNode.getLevel().getTable();
      //Just use a AcsValueContext to avoid to be in a document action.
      final ValueContextForUpdate vc = ValueContextHelper.getContentHolderForCreate(null, table,TrgTriggersActivationState.createFrom(false), false, this.session);    
      // Validation runs in a creation value context on the parent level's table, built with the
      // current session and not tied to an existing record; an invalid key makes the caller hide
      // creation.
      if(!RtcFacetOnTableReferenceUtils.isValidForIccValue(vc, tableRefNode, iccRecordKey))
      {
        return true;
      }
    }
    return false;
  }
}
