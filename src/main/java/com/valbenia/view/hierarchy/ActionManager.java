package com.valbenia.view.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionPermission;

import java.util.List;

/**
 * The Basic application interface to manage a Hierarchy.
 */
public interface ActionManager
{
  
  /**
   * Deletes a Node.
   * 
   * @param pNode : the {@link HiMember}
   */
  public boolean delete(HiMember pNode); 
  
  /**
   * The same as delete(HiMember) but for a list of records of a level.
   * 
   * @param pAdaptations : the {@link Adaptation}
   * @param pLevel : the {@link HiDimensionLevel}
   */
  public boolean delete(List<Adaptation> pAdaptations, HiDimensionLevel pLevel);  
  
  /**
   * Creates a member.
   * 
   * @param position
   *          position of the parent.
   * @param paths
   *          the fields of the member.
   * @param values
   *          the value for each field.
   * @return true if an element has been created or attached.
   */
  public boolean create(HiMember position, Path[] paths, Object[] values);

  /**
   * Detaches a member.
   * 
   * @param toDetach
   *          the member to detach.
   * @return true if the member has been detached.
   */
  public boolean detach(HiMember toDetach);

  /**
   * Attaches a member to another.
   * 
   * @param targetInTree      the {@link HiMember}
   * @param recordToAttach    the {@link HiMember}
   * @return true if the member has been attached.
   */
  public boolean attach(HiMember targetInTree, HiMember recordToAttach);

  /**
   * Move a member in a Tree
   * 
   * @param recordToMove  the {@link HiMember}
   * @param targetMember  the {@link HiMember}
   */
  public boolean move(HiMember recordToMove, HiMember targetMember);

  /**
   * Move a member up.
   * 
   * @param r
   *          the member to move.
   */
  public void moveUp(HiMember r);

  /**
   * Move a member down.
   * 
   * @param r
   *          the member to move.
   */
  public void moveDown(HiMember r);

  /**
   * Move a member to another position.
   * 
   * @param recordToMove
   *          the member to move.
   * @param referenceSibling
   *          the future Next sibling for the recordToMove.
   */
  public void moveBefore(HiMember recordToMove, HiMember referenceSibling);
  
  public ActionPermission getPermissionToAttachMember(HiMember recordToAttach);
  public ActionPermission getPermissionToDetachMember(HiMember record);
  public ActionPermission getPermissionToDeleteMember(HiMember record);
  public ActionPermission getPermissionToMoveMember(HiMember member);
  public ActionPermission getPermissionToMoveUpMember(HiMember member);
  public ActionPermission getPermissionToMoveDownMember(HiMember member);
  public ActionPermission getPermissionToMoveBeforeMember(HiMember member);
  /**
   * @param position  the parent of the HiMember.
   * @param pLevel    the origin level.
   * @return          the ActionPermission.
   */
  public ActionPermission getPermissionToCreateMember(HiMember position, HiDimensionLevel pLevel);
}
