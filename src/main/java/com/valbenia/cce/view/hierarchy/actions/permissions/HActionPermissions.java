/*
 * Answers permission queries for hierarchy actions. Each query resolves its MemberPath to an
 * HMember through the hierarchy and passes it to an HPermissionHelper built from the same
 * hierarchy and session. When the helper throws, handleException logs the problem and returns a
 * disabled permission, so a failing check disables the action instead of propagating. Selection
 * and creation checks first apply local rules that can hide the action: target members, the origin
 * context and the DMA toolbar node table. Ordering checks build a fresh HOrdering from the
 * member's level on every call.
 */
package com.valbenia.cce.view.hierarchy.actions.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.cce.view.hierarchy.actions.HOrdering;
import com.valbenia.cce.view.hierarchy.actions.HOrderingBuilder;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.request.HCOriginContext;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.hierarchy.ActionPermissions;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Session;

/**
 * Action permission for the hierarchy.
 */
public final class HActionPermissions implements ActionPermissions
{
	private final Hierarchy hierarchy;

	private final AdaptationTable table;

	private final HPermissionHelper permissions;

	private final Session session;

	public HActionPermissions(Hierarchy hierarchy, Session session)
	{
		this.hierarchy = hierarchy;
		// This is the table of the dimension's target level, read once at construction. Creation
		// and ordering checks use its container dataset.
		this.table = hierarchy.getConfiguration().getDimension().getTargetLevel().getTable();
		this.session = session;
		this.permissions = new HPermissionHelper(hierarchy, session);
	}

	@Override
	public ActionPermission getPermissionToAttachMember(MemberPath memberPath)
	{
		// The member is resolved before the try block, so a failure while looking it up or casting
		// it reaches the caller instead of becoming a disabled permission.
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToAttachMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToAttachMember(MemberPath memberPath,
			MemberPath newParentMemberPath)
	{
		HMember member = m(memberPath);
		HMember parent = m(newParentMemberPath);
		try
		{
			return permissions.getPermissionToAttachMember(member, parent);
		}
		catch (Exception ex)
		{
			// Errors are logged against the member being attached, not against the new parent.
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToDeleteMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToDeleteMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToDetachMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToDetachMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToMoveMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveMemberOnNewParent(MemberPath memberPath,
			MemberPath newParentMemberPath)
	{
		HMember member = m(memberPath);
		HMember newParentMember = m(newParentMemberPath);
		try
		{
			return permissions.getPermissionToMoveMember(member, newParentMember);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToExportChildren(MemberPath parentMemberPath)
	{
		HMember parentMember = m(parentMemberPath);
		try
		{
			// Exporting children is decided by the export permission of the parent member itself.
			return permissions.getPermissionToExportMember(parentMember);
		}
		catch (Exception ex)
		{
			return handleException(parentMember, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveLeaves()
	{
		try
		{
			return permissions.getPermissionToMoveLeaves();
		}
		catch (Exception ex)
		{
			// No member is involved here, so the log uses the message form without a node.
			return handleException(null, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToSelectChildren(MemberPath parentMemberPath)
	{
		HMember parentMember = m(parentMemberPath);
		// Children of a target-level member are hidden for selection. Any other member is enabled
		// without asking the helper or checking the session.
		if (parentMember.isTarget())
		{
			return ActionPermission.getHidden();
		}
		return ActionPermission.getEnabled();
	}

	@Override
	public ActionPermission getPermissionToUnselectChildren(MemberPath parentMemberPath)
	{
		// Unselecting follows exactly the same rule as selecting.
		return getPermissionToSelectChildren(parentMemberPath);
	}

	@Override
	public ActionPermission getPermissionToCreateMember(MemberPath parentMemberPath)
	{
		HMember parentMember = m(parentMemberPath);
		// A target member can hold new children only when it is recursive.
		if (parentMember.isTarget() && !parentMember.isRecursive())
		{
			return ActionPermission.getHidden();
		}

		// The origin context is built from the parent and its target level. Creation is hidden
		// when that context marks the parent as a context or intermediate node.
		HCOriginContext originContext = new HCOriginContext(parentMember,
				parentMember.getTargetLevel());
		if (originContext.isContext() || originContext.isIntermediate())
		{
			return ActionPermission.getHidden();
		}

		Adaptation dataSet = table.getContainerAdaptation();
		// no creation in the DMA toolbar node table
		if (DmaHomeSpec.isDMAHome(dataSet.getHome())
				&& MetaModel_All._Root_ToolbarNode.getPathInSchema().equals(table.getTablePath()))
		{
			return ActionPermission.getHidden();
		}

		try
		{
			// The helper is consulted only after every local rule has let the action through.
			return permissions.getPermissionToCreateMember(parentMember);
		}
		catch (Exception ex)
		{
			return handleException(parentMember, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToDuplicateMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToDuplicateMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveUpMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToMoveUpMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveDownMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToMoveDownMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	@Override
	public ActionPermission getPermissionToMoveBeforeMember(MemberPath memberPath)
	{
		HMember member = m(memberPath);
		try
		{
			return permissions.getPermissionToMoveToPositionMember(member);
		}
		catch (Exception ex)
		{
			return handleException(member, ex);
		}
	}

	/**
	 * The action is hidden when the level has no table or the table has no container dataset. The
	 * casts to HDimensionLevel and HMember sit inside the try block, so a wrong member type yields
	 * a disabled permission.
	 */
	public ActionPermission getLevelActionPermissionToCreateNode(DimensionLevel targetLevel,
			Member sourceMember)
	{
		AdaptationTable table = targetLevel.getTable();
		if (table == null)
		{
			return ActionPermission.getHidden();
		}
		CfContent dataset = (CfContent) table.getContainerAdaptation();
		if (dataset == null)
		{
			return ActionPermission.getHidden();
		}
		try
		{
			return permissions.getLevelActionPermissionToCreateMember((HDimensionLevel) targetLevel,
					(HMember) sourceMember, dataset);
		}
		catch (Exception ex)
		{
			return handleException(sourceMember, ex);
		}
	}

	/**
	 * A new builder is created on each call, so the ordering reflects the level's current
	 * configuration and nothing is cached between calls.
	 */
	private HOrdering getOrdering(MemberPath memberPath)
	{
		HMember member = (HMember) hierarchy.getMember(memberPath);
		DimensionLevel level = member.getLevel();
		final HOrderingBuilder builder = new HOrderingBuilder(level);
		return builder.build();
	}

	public boolean isOrderingSet(MemberPath memberPath)
	{
		HOrdering ordering = getOrdering(memberPath);
		HMember member = (HMember) hierarchy.getMember(memberPath);
		// A plain ordering enables ordering regardless of where the member sits.
		if (ordering.isOrderingSet())
		{
			return true;
		}
		else if (ordering.isJoinOrderingSet())
		{
			// disable ordering actions for tree nodes not attached to a join
			// parent
			HMember parentMember = member.getHParent();
			// A join ordering counts only when the member hangs under a real join parent. A null
			// parent, the root, or the orphans parent all give false.
			if (parentMember != null && !parentMember.isRoot() && !parentMember.isOrphansParent())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isOrderingActionEnabled(MemberPath memberPath)
	{
		Adaptation dataSet = table.getContainerAdaptation();
		HOrdering ordering = getOrdering(memberPath);
		HMember member = (HMember) hierarchy.getMember(memberPath);
		// The ordering decides from the hierarchy, the member, the target-level dataset and the
		// session.
		return ordering.isOrderingActionEnabled(hierarchy, member, (CfContent) dataSet, session);
	}

	/**
	 * Logs the problem and returns a disabled permission.
	 */
	private ActionPermission handleException(Member member, Exception ex)
	{
		if (member == null)
		{
			VM.log.kernelError("Could not compute permission.", ex);
		}
		else
		{
			VM.log.kernelError("Could not compute permission for node: " + member + ".", ex);
		}
		// Every caught failure yields the same disabled permission, whose user message refers to
		// the log. The member and the exception details go only to the kernel log.
		return ActionPermission.getDisabled(UserMessage.createError("Error, see log."));
	}

	/**
	 * The cast assumes the hierarchy returns HMember instances for every path.
	 */
	private HMember m(MemberPath member)
	{
		return (HMember) hierarchy.getMember(member);
	}
}
