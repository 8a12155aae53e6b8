/*
 * Answers which hierarchy node actions a session may perform and builds the procedures that carry
 * them out. Most permission methods first look up the node's content, which is the container
 * adaptation of the table holding the node's record. They return a hidden permission when there is
 * no content and otherwise ask HriPermissionHelper. An exception from the helper is logged and
 * turned into a disabled permission with an error message instead of propagating. The procedure
 * methods pair a Procedure from HriProcedureHelper with the AdaptationHome it runs in, which is
 * usually chosen from the parent and child nodes involved.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Procedure;
import com.valbenia.service.Session;

import java.util.List;

public class HriActionManager
{
	/**
	 * Taken by casting the Session given to the constructor, so a Session that is not a
	 * SessionImpl fails there with a ClassCastException.
	 */
	private final SessionImpl session;

	private static final String[] messageParts = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

	// XOR decoding of the string constants
	private static char[] decodeChars(String str){char[] c = str.toCharArray();if (c.length < 2) {c[0] ^= 0x4f;}return c;}
	private static String decodeString(char[] c){
		for (int i = 0; i < c.length; i++) {
			int k = i % 5;
			c[i] = (char) (c[i] ^ (k == 0 ? 69 : k == 1 ? 12 : k == 2 ? 54 : k == 3 ? 51 : 79));
		}
		return new String(c).intern();
	}

	
	public HriActionManager(Session s)
	{
		this.session = (SessionImpl) s;
	};

	/**
	 * Logs the member and the cause as a kernel error, then returns a disabled permission that
	 * carries an error message.
	 */
	private static ActionPermission disabledOnError(HriMember member, Exception ex)
	{
		VM.log.kernelError(messageParts[0] + member + "", ex);
		return ActionPermission.getDisabled(UserMessage.createError(messageParts[1]));
	}

	/**
	 * Example: a member without a record gives no content and so a hidden permission. A helper
	 * that throws gives a disabled permission.
	 */
	public ActionPermission getActionPermissionToAttachNode(HriMember member)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToAttachNode(member, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;

	}

	/**
	 * Skips the content lookup, so this overload never returns hidden itself. Errors are logged
	 * against the parent node.
	 */
	public ActionPermission getActionPermissionToAttachNode(HriMember parentNode, HriMember newChildNode)
	{

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToAttachChildNode(parentNode, newChildNode, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(parentNode, ex);
		}

		return ap;
	}

	public ActionPermission getActionPermissionToDeleteNode(HriMember member)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToDeleteNode(member, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	/**
	 * Same pattern as the other single-member checks, with the manager context passed through to
	 * the helper.
	 */
	public ActionPermission getActionPermissionToDetachNode(HriMember member, AbstractManagerContext context)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToDetachNode(member, c, this.session, context);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	public ActionPermission getActionPermissionToMoveNode(HriMember member, AbstractManagerContext context)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveNode(member, c, this.session, context);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	public ActionPermission getActionPermissionToMoveUpNode(HriMember member)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveUpNode(member, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	public ActionPermission getActionPermissionToMoveDownNode(HriMember member)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveDownNode(member, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	public ActionPermission getActionPermissionToMoveToPositionNode(HriMember member)
	{

		CfContent c = getContentOf(member);

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveToPositionNode(member, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(member, ex);
		}

		return ap;
	}

	/**
	 * Checks moving one child under a given parent. Errors are logged against the child.
	 */
	public ActionPermission getActionPermissionToMoveNode(HriMember child, HriMember parent)
	{

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveNodeUnder(child, parent, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(child, ex);
		}

		return ap;
	}

	/**
	 * The list goes to the helper unchecked, even when it is empty. Errors are logged against the
	 * parent.
	 */
	public ActionPermission getActionPermissionToMoveNode(List<HriMember> members, HriMember parent)
	{

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToMoveNodes(members, parent, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(parent, ex);
		}

		return ap;
	}

	/**
	 * Content comes from the level's table rather than from a member's record. Errors are logged
	 * against the parent node.
	 */
	public ActionPermission getLevelActionPermissionToCreateNode(HriDimensionLevel level, HriMember parentNode)
	{

		CfContent c = (CfContent) level.getTable().getContainerAdaptation();

		if (c == null)
		{
			return ActionPermission.getHidden();
		}

		ActionPermission ap;
		try
		{
			ap = HriPermissionHelper.getHierarchyActionPermissionToCreateNode(level, parentNode, c, this.session);
		}
		catch (Exception ex)
		{
			ap = disabledOnError(parentNode, ex);
		}

		return ap;
	}

	public static HriProcedure getMoveProcedure(HriMember member, HriMember newParent)
	{

		Procedure p = HriProcedureHelper.getMoveProcedure(member, newParent);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(newParent, member);

		return new HriProcedure(p, ah);
	}

	/**
	 * An empty list yields a procedure and home that are both null, without calling the helper.
	 * Otherwise the home is chosen from the new parent and the first member only.
	 */
	public static HriProcedure getMoveProcedure(List<HriMember> members, HriMember newParent)
	{
		if (members.size() == 0)
			return new HriProcedure(null, null);

		Procedure p = HriProcedureHelper.getMoveProcedure(members, newParent);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(newParent, members.get(0));

		return new HriProcedure(p, ah);
	}

	/**
	 * The home is chosen from the member's current parent and the member itself.
	 */
	public HriProcedure getDeleteProcedure(HriMember member)
	{

		Procedure p = HriProcedureHelper.getDeleteProcedure(member);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(member.getParent(), member);

		HriProcedure procedureForNode = new HriProcedure(p, ah);
		return procedureForNode;
	}

	/**
	 * Runs in the home of the level's dataset, not in a home derived from the records.
	 */
	public HriProcedure getDeleteProcedureForTargetRecords(List<Adaptation> records, HriDimensionLevel level)
	{
		Procedure p =
			HriProcedureHelper.getMassDeleteProcedureForTargetRecords(records, level);

		return new HriProcedure(p,
				level.getDataset().getHome());
	}

	public HriProcedure getAttachmentProcedure(HriMember child, HriMember parent)
	{

		Procedure p = HriProcedureHelper.getAttachProcedure(child, parent);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(parent, child);

		return new HriProcedure(p, ah);
	}

	public HriProcedure getDetachmentProcedure(HriMember member)
	{

		Procedure p = HriProcedureHelper.getDetachProcedure(member);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(member.getParent(), member);

		return new HriProcedure(p, ah);
	}

	/**
	 * Applies the same empty-list rule and first-member home choice as the list move, but uses the
	 * standard attach procedure.
	 */
	public HriProcedure getAttachmentProcedureStrictly(List<HriMember> members, HriMember newParent)
	{

		if (members.size() == 0)
			return new HriProcedure(null, null);

		Procedure p = HriProcedureHelper.getStandardAttachProcedure(members, newParent);

		AdaptationHome ah = HriProcedureHelper.getHomeForHriProcedure(newParent, members.get(0));

		return new HriProcedure(p, ah);
	}

	/**
	 * Runs in the home of the newly created record itself.
	 */
	public HriProcedure getAttachMemberProcedureAfterCreated(Adaptation ar, HriMember newParent)
	{
		Procedure p = HriProcedureHelper.getAttachmentProcedure(newParent, ar);

		AdaptationHome atHome = ar.getHome();

		return new HriProcedure(p, atHome);

	}

	/**
	 * A member without a record yields null, and the permission checks treat that as hidden.
	 */
	private CfContent getContentOf(HriMember member)
	{
		Adaptation record = member.getOccurrence();
		if (record == null)
			return null;
		return (CfContent) record.getContainerTable().getContainerAdaptation();
	}
}
