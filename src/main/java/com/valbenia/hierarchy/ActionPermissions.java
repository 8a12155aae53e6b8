package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.ActionPermission;

/**
 * This interface is aimed to define whether an action that is used in ActionManager
 * is available or not in the current context. It is used for instance by the ebx.addon.filter.add.
 * to select target levels where nodes can be added in the hierarchy.
 *
 */
@EBXAddonAPI
public interface ActionPermissions {

	/**
	 * Returns the action permission on the child node and the current parent node.
	 * Using permission on parent node and child node:
	 *  - Select/unselect is allowed for children of every member. @see hideCheckboxes
	 *  - there is always at least one class/target member displayed if not pruned.
	 *  - a child can always becomes parent if parent type matches with the level set in link to child.
	 *  - a child can always becomes another parent
	 * @return the permission to create and attach new records.
	 */
	public ActionPermission getPermissionToCreateMember(MemberPath parentNode);


	/**
     * Duplicate a member as a sibling of the member
     * @return the permission to duplicate the specified sibling
     */
	public ActionPermission getPermissionToDuplicateMember(MemberPath siblingNodePath);


	/**
	 * @return the permission to dock a new member to the members at the specified node.
	 */
	public ActionPermission getPermissionToAttachMember(MemberPath parentNode);


	/**
	 * @return the permission to move the members at the specified node to the
	 * specified parent node
	 */
	public ActionPermission getPermissionToAttachMember(MemberPath nodeToMove, MemberPath newParentNodePath);


	/**
	 * @return the permission to detach the member to be parent of orphans.
	 */
	public ActionPermission getPermissionToDetachMember(MemberPath nodePath);


	/**
	 * @return the permission to delete the specified member in the hierarchy (table record).
	 */
	public ActionPermission getPermissionToDeleteMember(MemberPath memberPath);


	/**
	 * @return the permission to move the specified member to another member that can become the
	 * new parent of the specifed member.
	 */
	public ActionPermission getPermissionToMoveMember(MemberPath nodePath);

	/**
     * Check the permission for the specified child to become child of nodeTarget.
     * The parent node can be any member, it does not depend if is target member or not.
     * The child node is allowed to move if either:
     *  - it can be linked (recursive or by ternary joint) to the parent member and its structure
     *  - it is a target member and can be parent of the destination member.
     *
     * @return the permission for nodePath to attach to the specified nodePath.
     */
    public ActionPermission getPermissionToMoveMemberOnNewParent(MemberPath nodePath, MemberPath newParentNodePath);

    /**
     * @return the permission to move up the specified member in the list of its siblings
     */
    public ActionPermission getPermissionToMoveUpMember(MemberPath memberPath);

    /**
     * @return the permission to move down the specified member in the list of its siblings
     */
    public ActionPermission getPermissionToMoveDownMember(MemberPath memberPath);

    /**
     * @return the permission to move the specified member before another one in the list of its siblings
     */
    public ActionPermission getPermissionToMoveBeforeMember(MemberPath memberPath);

	/**
	 * @return the permission to select the children of the specified member. This action is available to
	 * any member at any time. they are displayed if not pruned and if they match the search or the filters.
	 * Note that they will be displayed as unselected in that case.
	 */
	public ActionPermission getPermissionToSelectChildren(MemberPath memberPath);


	/**
	 * @return the permission to unselect all children of the specified member but not the member itselfs
	 */
	public ActionPermission getPermissionToUnselectChildren(MemberPath memberPath);


	/**
	 * @return the permission to export the children orphans of a member as a CSV file
	 * child member.
	 */
	public ActionPermission getPermissionToExportChildren(MemberPath memberPath);

	/**
	 * @return the permission to manage manually target leaves by action moveLeaf
	 * instead of links.
	 */
	public ActionPermission getPermissionToMoveLeaves();

	/**
	 * Check if the children of the member can be ordered manually.
	 * @return true if the action Move is applicable to selected children of the member. True if the link with the member is sorted.
	 * False if member is root or if the link from the member is not sorted. Default configuration.
	 */
	public boolean isOrderingActionEnabled(MemberPath memberPath);

}
