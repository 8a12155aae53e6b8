/*
 * Carries out member actions on a hierarchy: create, delete, attach, detach, move, reorder and
 * export of children. Each mutating method resolves its member paths through m, has a procedure
 * built for them, and then either runs it inside the caller's ProcedureContext or, when the
 * context is null, runs it in its own unit of work on the dataspace through execute and rethrows
 * any returned OperationException. The permissions object decides which actions getActionItems
 * reports as enabled and which levels a new member may be created at. Attaching one member and
 * moving one member also rebuild the member's new path afterwards and, if ordering is set for its
 * level, run a positioning procedure as a second step. moveUp, moveDown, the context-free
 * moveBefore and exportChildren run as system procedures and report success as a boolean instead
 * of throwing.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfProcedure;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.HHierarchy;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.navigation.HMemberCreateContext;
import com.valbenia.cce.view.hierarchy.navigation.HMemberPath;
import com.valbenia.cce.view.hierarchy.navigation.HStep;
import com.valbenia.hierarchy.ActionManager;
import com.valbenia.hierarchy.ActionPermissions;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.view.hierarchy.ActionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HActionManager implements ActionManager
{
  private final Hierarchy hierarchy;
  private final HActionPermissions permissions;

  /**
   * Dataspace that every self-run unit of work and system procedure in this class executes
   * against.
   */
  private final DspDataspace dataspace;

  public HActionManager(Hierarchy hierarchy, AdaptationTable table, AdaptationHome dataspace, Session session)
  {
    this.hierarchy = hierarchy;
    // The constructor casts the given home, so it fails with ClassCastException unless the home is
    // a DspDataspace.
    this.dataspace = (DspDataspace) dataspace;
    permissions = new HActionPermissions(hierarchy, session);
  }

  @Override
  public ActionPermissions getPermissions()
  {
    return permissions;
  }

  @Override
  public List<ActionItem> getActionItems(MemberPath memberPath)
  {
    List<ActionItem> items = new ArrayList<ActionItem>();
    // Each item's enabled flag is asked of the permissions object for the same path, and the order
    // of the adds is the order the items are returned in.
    items.add(new ActionItem(ActionItem.CREATE, permissions.getPermissionToCreateMember(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.DUPLICATE, permissions.getPermissionToDuplicateMember(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.DELETE, permissions.getPermissionToDeleteMember(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.ATTACH, permissions.getPermissionToAttachMember(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.DETACH, permissions.getPermissionToDetachMember(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.MOVE, permissions.getPermissionToMoveMember(memberPath).isEnabled()));
    // ordering actions are only offered on non-pruned hierarchies
    if (!hierarchy.isPruned())
    {
      items.add(new ActionItem(ActionItem.MOVE_UP, permissions.getPermissionToMoveUpMember(memberPath).isEnabled()));
      items.add(new ActionItem(ActionItem.MOVE_DOWN, permissions.getPermissionToMoveDownMember(memberPath).isEnabled()));
      items.add(new ActionItem(ActionItem.MOVE_BEFORE, permissions.getPermissionToMoveBeforeMember(memberPath).isEnabled()));
    }
    items.add(new ActionItem(ActionItem.SELECT_CHILDREN, permissions.getPermissionToSelectChildren(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.UNSELECT_CHILDREN, permissions.getPermissionToUnselectChildren(memberPath).isEnabled()));
    items.add(new ActionItem(ActionItem.EXPORT, permissions.getPermissionToExportChildren(memberPath).isEnabled()));

    return items;
  }

  @Override
  public List<DimensionPath> getTargetLevelsForCreation(MemberPath parentMemberPath)
  {
    // The path must resolve to a member, since getAuthorizedCreationTargetLevels calls methods on
    // it without a null check.
    HMember parentMember = m(parentMemberPath);
    List<DimensionLevel> authorizedCreationTargetLevels = getAuthorizedCreationTargetLevels(parentMember);
    List<DimensionPath> targetLevelReferences = new ArrayList<DimensionPath>();
    // Order is kept: the normal target level comes first, then the alternate one, each only if
    // creation there is permitted.
    for (DimensionLevel d : authorizedCreationTargetLevels)
    {
      targetLevelReferences.add(d.getPath());
    }
    return targetLevelReferences;
  }

  @Override
  public DimensionLevel getDefaultTargetLevelForCreation(MemberPath parentMemberPath)
  {
    HMember parentMember = m(parentMemberPath);
    // The default level is whatever the create context picks for the parent, and is not checked
    // against the authorized levels.
    return new HMemberCreateContext(parentMember).getTargetLevel();
  }

  public String getCreatePredicateExpressionForCreation(MemberPath parentMemberPath, DimensionLevel createLevel)
  {

    HMember parentMember = m(parentMemberPath);
    return new HMemberCreateContext(parentMember, createLevel).getCreatePredicate();
  }

  @Override
  public void attach(MemberPath parentMemberPath, DimensionLevel targetLevel, Adaptation aRecordToAttach, ProcedureContext aContext) throws Exception
  {
    Member parentMember = m(parentMemberPath);

    // The record is cast to CfOccurrence, and the procedure links it to the parent through a link
    // table.
    Procedure attachmentProcedure =
        new HJoinTableProcedureAdapter(parentMember, targetLevel, (CfOccurrence) aRecordToAttach).buildAttachProcedure_LinkTable();

    // A null procedure means there is nothing to attach, so the method returns without error and
    // without running a unit of work.
    if (attachmentProcedure == null)
    {
      return;
    }

    // Same pattern in every mutating method: with no context the procedure runs in its own unit of
    // work, described by the text plus the member's formatted path, and a returned failure is
    // rethrown; with a context it runs there and its exceptions propagate directly.
    if (aContext == null)
    {
      OperationException ex = execute(parentMember, attachmentProcedure, "Attach record under ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      attachmentProcedure.execute(aContext);
    }
  }

  @Override
  public void create(MemberPath aSourceMemberPath, Path[] fieldPaths, Object[] fieldValues, ProcedureContext aContext)
      throws Exception
  {
    HMember sourceMember = m(aSourceMemberPath);
    // The new member is always created at the source member's own target level, not at a level
    // chosen by the caller.
    DimensionLevel targetLevel = sourceMember.getTargetLevel();

    HProcedureCreate createProcedure = new HProcedureCreate(hierarchy, sourceMember, targetLevel, fieldPaths, fieldValues);
    if (aContext == null)
    {
      OperationException ex = execute(sourceMember, createProcedure, "Create member under ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      createProcedure.execute(aContext);
    }
  }

  @Override
  public void delete(MemberPath aMemberPath, ProcedureContext aContext) throws Exception
  {
    HMember member = m(aMemberPath);
    // Delete and detach reject an unresolved path with IllegalArgumentException, whereas single
    // attach returns silently.
    if (member == null)
    {
      throw new IllegalArgumentException("An existing member must be specified.");
    }
    HProcedureDelete deleteProcedure = new HProcedureDelete(member);
    if (aContext == null)
    {
      OperationException ex = execute(member, deleteProcedure, "Delete member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      deleteProcedure.execute(aContext);
    }
  }

  @Override
  public void delete(List<MemberPath> memberPaths, ProcedureContext aContext) throws Exception
  {
    // An empty list is rejected up front because the unit of work description is built from the
    // first member.
    if (memberPaths.isEmpty())
    {
      throw new IllegalArgumentException("The members list is empty.");
    }
    List<HMember> members = new ArrayList<HMember>();
    for (MemberPath path : memberPaths)
    {
      // Members are not null-checked here, so unresolved paths are passed on to the delete
      // procedure as they are.
      HMember member = m(path);
      members.add(member);
    }
    HProcedureDelete deleteProcedure = new HProcedureDelete(members);
    if (aContext == null)
    {
      // The description names only the first member, e.g. "Delete members starting at " followed
      // by that member's path.
      OperationException ex = execute(members.get(0), deleteProcedure, "Delete members starting at ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      deleteProcedure.execute(aContext);
    }
  }

  @Override
  public void detach(MemberPath aMember, ProcedureContext aContext) throws Exception
  {
    HMember member = m(aMember);
    if (member == null)
    {
      throw new IllegalArgumentException("An existing member must be specified.");
    }
    Procedure detachProcedure = (new HProcedureHelper(hierarchy)).getDetachmentProcedure(member);
    if (aContext == null)
    {
      OperationException ex = execute(member, detachProcedure, "Detach member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      detachProcedure.execute(aContext);
    }
  }

  @Override
  public void attach(List<MemberPath> members, MemberPath aNewParentMember, ProcedureContext aContext) throws Exception
  {
    if (members.size() == 0)
    {
      throw new IllegalArgumentException("The members list is empty.");
    }
    List<HMember> ms = new ArrayList<HMember>();
    for (MemberPath p : members)
    {
      ms.add(m(p));
    }
    HMember newParentMember = m(aNewParentMember);
    Procedure attachProcedure = (new HProcedureHelper(hierarchy)).getAttachmentProcedureStrictly(ms, newParentMember);
    // A null procedure means none of the members can be attached under the new parent, so nothing
    // runs and no error is raised.
    if (attachProcedure == null)
    {
      return;
    }

    if (aContext == null)
    {
      OperationException ex = execute(newParentMember, attachProcedure, "Attach members to ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      attachProcedure.execute(aContext);
    }
  }

  @Override
  public void attach(MemberPath aMember, MemberPath aNewParentMember, ProcedureContext aContext) throws Exception
  {
    HMember member = m(aMember);
    HMember newParentMember = m(aNewParentMember);

    // An unresolved member or parent ends the call silently, before any procedure is built.
    if ((member == null) || (newParentMember == null))
    {
      return;
    }

    final Procedure attachProcedure = (new HProcedureHelper(hierarchy)).getAttachmentProcedure(member, newParentMember);

    if (aContext == null)
    {
      OperationException ex = execute(member, attachProcedure, "Attach member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      attachProcedure.execute(aContext);
    }

    // REPOSITION
    HStep memberStep = HStep.buildToAttach(member, newParentMember);
    // The new path is parent plus member step, with a skip step between them when the member's
    // level is a skipped target level for the new parent, giving parent/skip/member; the given
    // parent path must be an HMemberPath for the cast.
    HMemberPath newPath;
    if (member.getLevel().isSkippedTargetLevelFor(newParentMember))
    {
      newPath = new HMemberPath((HMemberPath) aNewParentMember, HStep.buildSkipStep());
      newPath = new HMemberPath(newPath, memberStep);
    }
    else
    {
      newPath = new HMemberPath((HMemberPath) aNewParentMember, memberStep);
    }

    // The member is looked up again at its new path after the attach has run, and the result is
    // used without a null check.
    HMember attachedMember = (HMember) hierarchy.getMember(newPath);

    DimensionLevel level = attachedMember.getLevel();
    // Positioning only happens when the hierarchy has ordering set for the attached member's
    // level.
    boolean ordering = ((HHierarchy) hierarchy).isOrderingSet(level);
    if (!ordering)
    {
      return;
    }

    // Ordering is a separate step: with no context the attach's unit of work has already run, so a
    // failure here is thrown after the attach itself went through.
    HProcedureOrder orderProcedure = HProcedureOrder.getMoveToPositionProcedure(attachedMember.getPath(), null, hierarchy);

    if (aContext == null)
    {
      OperationException ex = execute(attachedMember, orderProcedure, "Order member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      orderProcedure.execute(aContext);
    }
  }

  @Override
  public void move(List<MemberPath> members, MemberPath newParentMember, ProcedureContext aContext) throws Exception
  {
    if (members.size() == 0)
    {
      throw new IllegalArgumentException("The members list is empty.");
    }
    // Any configured time dimension expression blocks moving a list of members.
    if (hierarchy.getConfiguration().getTimeDimensionExpression() != null)
    {
      throw new IllegalArgumentException("Cannot move members under a time dimension.");
    }
    List<HMember> ms = new ArrayList<HMember>();
    for (MemberPath p : members)
    {
      ms.add(m(p));
    }
    HMember parent = m(newParentMember);
    Procedure moveProcedure = (new HProcedureHelper(hierarchy)).getMoveProcedure(ms, parent);
    if (aContext == null)
    {
      // The unit of work description names the new parent, not the moved members.
      OperationException ex = execute(parent, moveProcedure, "Move members to ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      moveProcedure.execute(aContext);
    }
  }

  @Override
  public void move(MemberPath member, MemberPath newParentMember, ProcedureContext aContext) throws Exception
  {
    HMember memberNode = m(member);
    HMember newParentNode = m(newParentMember);
    if ((memberNode == null) || (newParentNode == null))
    {
      throw new IllegalArgumentException("A member is null.");
    }
    Procedure moveProcedure = (new HProcedureHelper(hierarchy)).getMoveProcedure(memberNode, newParentNode);

    if (aContext == null)
    {
      // The description names both the moved member and the new parent, e.g. "Move member "
      // followed by the member path, then " to " and the parent path.
      OperationException ex = execute(newParentNode, moveProcedure, "Move member " + memberNode.getPath().format() + " to ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      moveProcedure.execute(aContext);
    }

    // REPOSITION
    HStep memberStep = HStep.build(memberNode);

    // Unlike single attach, no skip step is considered here; the new path is just the new parent
    // plus the member's step.
    MemberPath newPath = new HMemberPath((HMemberPath) newParentMember, memberStep);

    HMember attachedNode = (HMember) hierarchy.getMember(newPath);

    // If the rebuilt path resolves to no member, the move stands and no positioning is attempted.
    if (attachedNode == null)
    {
      return;
    }
    DimensionLevel level = attachedNode.getLevel();
    boolean ordering = ((HHierarchy) hierarchy).isOrderingSet(level);
    if (!ordering)
    {
      return;
    }

    HProcedureOrder orderProcedure = HProcedureOrder.getMoveToPositionProcedure(attachedNode.getPath(), null, hierarchy);

    if (aContext == null)
    {
      OperationException ex = execute(attachedNode, orderProcedure, "Position member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      orderProcedure.execute(aContext);
    }
  }

  @Override
  public boolean moveUp(MemberPath member)
  {
    // Up and down share one helper and differ only in the direction flag.
    return moveUpOrDown(member, true);
  }

  @Override
  public boolean moveDown(MemberPath member)
  {
    return moveUpOrDown(member, false);
  }

  @Override
  public boolean moveBefore(MemberPath memberpath, MemberPath otherMember)
  {
    // Runs as a system procedure in its own unit of work with no caller context, and a failure is
    // reported as false rather than thrown.
    HProcedureOrder procedureOrder = HProcedureOrder.getMoveToPositionProcedure(memberpath, otherMember, hierarchy);
    UowCfProcedure uowCfProcedure = new UowCfProcedure(procedureOrder);
    uowCfProcedure.executeFromSystem("HProcedureOrder", dataspace);
    return !uowCfProcedure.exec_hasFailed();

  }

  @Override
  public void moveBefore(MemberPath memberpath, MemberPath otherMember, ProcedureContext aContext) throws Exception
  {
    HProcedureOrder procedureOrder = HProcedureOrder.getMoveToPositionProcedure(memberpath, otherMember, hierarchy);
    if (aContext == null)
    {
      // The path is resolved only to build the unit of work description from the member's
      // formatted path.
      OperationException ex = execute(m(memberpath), procedureOrder, "Order member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      procedureOrder.execute(aContext);
    }
  }

  @Override
  public void moveAfter(MemberPath memberpath, MemberPath otherMember, ProcedureContext aContext) throws Exception
  {
    HProcedureOrder procedureOrder = HProcedureOrder.getMoveAfterProcedure(memberpath, otherMember, hierarchy);
    if (aContext == null)
    {
      OperationException ex = execute(m(memberpath), procedureOrder, "Order member ");
      if (ex != null)
      {
        throw ex;
      }
    }
    else
    {
      procedureOrder.execute(aContext);
    }
  }

  /**
   * Exports the children of the given member into a CSV file.
   * @param   parentMemberPath path of the member whose children are exported. The member must be exportable
   * @param   csvFile target file, must not be a directory and must end with ".csv"
   * @return  true if the export succeeded, false otherwise
   */
  @Override
  public boolean exportChildren(MemberPath parentMemberPath, File csvFile)
  {
    // Every invalid input yields false instead of an exception.
    if (parentMemberPath == null)
    {
      return false;
    }

    // The extension test is case-sensitive, so "data.csv" passes while "data.CSV" is rejected.
    if ((csvFile == null) || csvFile.isDirectory() || !csvFile.getName().endsWith(".csv"))
    {
      return false;
    }

    HMember parentMember = m(parentMemberPath);
    if (!parentMember.isExportable())
    {
      return false;
    }

    // Building the export procedure is delegated to the hierarchy, which must be an HHierarchy for
    // the cast.
    Procedure procedure = ((HHierarchy) hierarchy).exportChildren(hierarchy, parentMember, csvFile);
    UowCfProcedure uow = new UowCfProcedure(procedure);
    uow.executeFromSystem("exportProcedure", dataspace);
    return !uow.exec_hasFailed();

  }

  public List<DimensionLevel> getAuthorizedCreationTargetLevels(Member parentMember)
  {
    List<DimensionLevel> authorizedLevels = new ArrayList<DimensionLevel>();

    // A null target level marks a leaf, which gets an empty list; otherwise each of the two levels
    // is added only if permitted, so the result holds zero, one or two levels.
    DimensionLevel targetLevel = parentMember.getTargetLevel();
    if (targetLevel == null)
    {
      return authorizedLevels; // leaf node
    }

    if (permissions.getLevelActionPermissionToCreateNode(targetLevel, parentMember).isEnabled())
    {
      authorizedLevels.add(targetLevel);
    }

    DimensionLevel alternateTargetLevel = parentMember.getAlternateTargetLevel();
    if (alternateTargetLevel != null)
    {
      if (permissions.getLevelActionPermissionToCreateNode(alternateTargetLevel, parentMember).isEnabled())
      {
        authorizedLevels.add(alternateTargetLevel);
      }
    }

    return authorizedLevels;
  }

  // INTERNAL
  // ---------------------------------------------------------------

  private boolean moveUpOrDown(MemberPath member, boolean up)
  {
    HProcedureOrder procedureOrder = HProcedureOrder.getMoveUpOrDownProcedure(member, up, hierarchy);
    UowCfProcedure uowCfProcedure = new UowCfProcedure(procedureOrder);

    // Runs as a system procedure on the dataspace, and success is reported as the procedure not
    // having failed.
    uowCfProcedure.executeFromSystem("HSLProcedureOrder", dataspace);
    return !uowCfProcedure.exec_hasFailed();
  }

  /**
   * Resolves the member at the given path in the hierarchy.
   */
  private HMember m(MemberPath member)
  {
    return (HMember) hierarchy.getMember(member);
  }

  /**
   * Returns the failure instead of throwing it, and the callers rethrow it; the member must not be
   * null, since its path is formatted into the description.
   */
  private OperationException execute(Member member, Procedure procedure, String description)
  {
    return UnitOfWork.execute(procedure, description + member.getPath().format(), dataspace);
  }
}
