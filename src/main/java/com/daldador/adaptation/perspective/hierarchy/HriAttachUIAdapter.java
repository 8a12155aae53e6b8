/*
 * Captures the outcome of an attach, create or duplicate action on a hierarchy node. The
 * constructor computes the parent node, the newly created record and its level once. Later queries
 * use these values to find whether the link from the parent to the target level goes through a
 * join table.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;

public final class HriAttachUIAdapter
{
	private final HriHierarchy hierarchy;
	private final String nodeName;
	private final HriMember member;
	private final HriMember parentMember;
	private final boolean duplicating;
	private final boolean created;

	private final Adaptation targetRecord;
	private final HriDimensionLevel targetLevel;

	public HriAttachUIAdapter(HriHierarchy hierarc, HriMember attachedNode, String newNodeName, boolean actionCreateNewMember, boolean actionDuplicateCurrentNode)
	{
		this.hierarchy = hierarc;
		this.nodeName = newNodeName;
		this.member = attachedNode;

		this.created = actionCreateNewMember;
		this.duplicating = actionDuplicateCurrentNode;

			// Example: duplicating node N whose parent is P gives parent P, while creating under N
			// gives parent N.
			this.parentMember = this.member == null ? null
				: (this.duplicating ? this.member.getParent()
					: this.member);

		// Found only when a node was created or duplicated and both the member and the name are
		// set. This call needs duplicating and created to be assigned before it.
		this.targetRecord = findTargetRecord();

		if (this.targetRecord == null)
		{
			this.targetLevel = null;
		}
		else
		{

			// A duplicate keeps the source node's level. A new member gets its level from the
			// helper, looked up by node name.
			this.targetLevel = this.duplicating ? this.member.getLevel()
				: HriProcedureHelper.getNewlyCreatedRecordTargetLevel(hierarc, this.member,
					this.nodeName);
		}
	}

	public boolean isNewNodeCreated()
	{
		return this.created || this.duplicating;
	}

	public boolean isDuplicating()
	{
		return this.duplicating;
	}

	public HriMember getParentNode()
	{
		return this.parentMember;
	}

	public Adaptation getTargetRecord()
	{
		return this.targetRecord;
	};

	public HriDimensionLevel getTargetLevel()
	{
		return this.targetLevel;
	}

	/**
	 * False without a join link or without a parent. Otherwise the answer comes from a ternary
	 * adapter built from the parent's level for the target level and that level's join table.
	 */
	public boolean isLinkTernaryIntermediate()
	{

		HrsDimensionLink link = getJoinLinkIfAny();

		if (link == null)
			return false;

		if (this.parentMember == null)
			return false;

		HriDimensionLevel linkLevel =
			this.parentMember.getLevelForTargetLevel(this.targetLevel);

		HriTernaryAdapter adapter =
			new HriTernaryAdapter(linkLevel,
					this.targetLevel,
					linkLevel.getJoinTableIfAny());

		return adapter.isTernaryIntermediate();
	}

	public HrsDimensionLinkByJoinTable getJoinLinkIfAny()
	{
		if (this.parentMember == null)
		{
			return null;
		}

		if (this.targetLevel == null)
			return null;

		HrsDimensionLink link = this.parentMember.getLinkForTargetLevel(this.targetLevel);
		if (link == null || !link.isJoinTableLink())
		{
			return null;
		}

		return (HrsDimensionLinkByJoinTable) link;

	};

	private Adaptation findTargetRecord()
	{
		if (!isNewNodeCreated())
			return null;
		if (this.member == null)
			return null;
		if (this.nodeName == null)
			return null;
		HriMember nodeTarget = getParentNode();

		return HriProcedureHelper.getNewlyCreatedRecordIfAny(this.hierarchy,
				nodeTarget,
				this.nodeName);
	}

	/**
	 * Looks up the member's record again in the hierarchy. Returns null when there is no member or
	 * no record.
	 */
	public HriMember getCurrentNodeAfterAction()
	{
		if (this.member == null)
			return null;
		Adaptation record = this.member.getOccurrence();
		if (record == null)
			return null;
		return this.hierarchy.getMember(record);
	}
}
