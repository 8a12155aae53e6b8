package com.valbenia.cce.view.hierarchy.actions.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.view.hierarchy.actions.HProcedureHelper;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeDimensionHelper;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.Procedure;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * These are state holders for hierarchy permissions. Each nested class is a closed set of
 * constants, because the constructors are private.
 */
public final class HPermissionState
{
	/**
	 * This is the only public state type. getMoveState is the public entry point that returns it.
	 */
	public static final class MoveState
			extends State
	{
		private MoveState(String label)
		{
			super(label);
		}

		public static final MoveState NODE_MOVE_OK = new MoveState("NODE_MOVE_OK");
		
		static final MoveState NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT = new MoveState("NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT");

		static final MoveState NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE = new MoveState("NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE");

		/**
		 * Level having no parent
		 */
		static final MoveState NO_MOVE_BECAUSE_NODE_IS_ROOT = new MoveState("NO_MOVE_BECAUSE_NODE_IS_ROOT");
		
		static final MoveState NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE =
				new MoveState("NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE");

		static final MoveState NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR =
				new MoveState("NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR");

		static final MoveState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK = new MoveState("NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK");
	}
	static final class AttachState
			extends State
	{
		private AttachState(final String label)
		{
			super(label);
		}

		/**
		 * Node is attachable (movable or detachable) to current parent
		 */
		static final AttachState NODE_ATTACH_OK = new AttachState("NODE_ATTACH_OK");

		/**
		 * Node is virtual root
		 */
		static final AttachState NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT = new AttachState("NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT");

		/**
		 * Node is an enumeration value
		 */
		static final AttachState NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE =
				new AttachState("NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE");

		/**
		 * Level having no parent
		 */
		static final AttachState NO_ATTACH_BECAUSE_NODE_IS_ROOT = new AttachState("NO_ATTACH_BECAUSE_NODE_IS_ROOT");
		
		/**
		 * Parent level is multi-occurrenced and non-terminal
		 */
		static final AttachState NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE =
				new AttachState("NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE");

		static final AttachState NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR =
				new AttachState("NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR");

		static final AttachState NO_ATTACH_BECAUSE_LINK_IS_NOT_NM = new AttachState("NO_ATTACH_BECAUSE_LINK_IS_NOT_NM");
		
		/**
		 * Returned by getAttachState when the multi-occurrenced link list is already at maxOccurs.
		 */
		static final AttachState NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED = new AttachState("NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED"); //$NON-NLS-1$
		
		static final AttachState NO_ATTACH_BECAUSE_IN_TIME_DIMENSION = new AttachState("NO_ATTACH_BECAUSE_IN_TIME_DIMENSION"); //$NON-NLS-1$
	}
	static final class DetachState
			extends State
	{
		private DetachState(final String label)
		{
			super(label);
		}

		/**
		 * Node is detachable from current parent
		 */
		static final DetachState NODE_DETACH_OK = new DetachState("NODE_DETACH_OK");

		/**
		 * Node is root
		 */
		static final DetachState NO_DETACH_BECAUSE_NODE_IS_ROOT = new DetachState("NO_DETACH_BECAUSE_NODE_IS_ROOT");

		/**
		 * Node has no occurrence (a null value)
		 */
		static final DetachState NO_DETACH_BECAUSE_NODE_HAS_NO_OCCURRENCE = new DetachState("NO_DETACH_BECAUSE_NODE_HAS_NO_OCCURRENCE");

		/**
		 * No detachment procedure could be built
		 */
		static final DetachState NO_DETACH_BECAUSE_DETACH_PROCEDURE_INVALID = new DetachState("NO_DETACH_BECAUSE_DETACH_PROCEDURE_INVALID");

		/**
		 * Parent is null, the virtual root or the orphans parent
		 */
		static final DetachState NO_DETACH_BECAUSE_PARENT_IS_ROOT_OR_NULL = new DetachState("NO_DETACH_BECAUSE_PARENT_IS_ROOT_OR_NULL");

		static final DetachState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR =
				new DetachState("NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR");

		static final DetachState NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK =
				new DetachState("NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK");
	}

	/**
	 * Verify if node can be moved to parent node
	 */
	static final class LeftMoveState
			extends State
	{
		private LeftMoveState(final String label)
		{
			super(label);
		}

		/**
		 * Node is movable to current parent
		 */
		static final LeftMoveState LEFT_MOVE_OK = new LeftMoveState("LEFT_MOVE_OK");

		/**
		 * Parent is one of its descendants
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT");

		/**
		 * Node is immediate parent
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NODE = new LeftMoveState("NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NODE");

		/**
		 * Parent is not on currentNode's Parent Level
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL");

		/**
		 * Node is also expected parent
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_CHILD_IS_NODE = new LeftMoveState("NO_LEFT_MOVE_BECAUSE_PARENT_CHILD_IS_NODE");

		/**
		 * New parent value not set up in parent occurrence context FacetEnumeration
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST");

		/**
		 * Parent node is not on Terminal Link Node
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL");

		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY = new LeftMoveState("NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY");

		/**
		 * Value on which target is joined is empty
		 */
		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_JOINTABLE_VALUE_UNSET");

		static final LeftMoveState NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR =
				new LeftMoveState("NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR");

		/**
		 * Returned by getLeftMoveState when the destination is the orphans parent.
		 */
		static final LeftMoveState NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT =
				new LeftMoveState("NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT");
	}

	/**
	 * Verify if "specified node" can be attached to the corresponding link value, which is found inside the context of its parent node
	 */
	static final class LeftAttachState
			extends State
	{
		private LeftAttachState(final String label)
		{
			super(label);
		}

		/**
		 * Node is attachable to current parent
		 */
		static final LeftAttachState LEFT_ATTACH_OK = new LeftAttachState("LEFT_ATTACH_OK");

		/**
		 * Parent is one of its descendant
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT");

		/**
		 * Node is immediate parent
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NODE =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NODE");

		/**
		 * Parent is not on currentNode's Parent Level
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL");

		/**
		 * Node is also expected parent
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_CHILD_IS_NODE =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_CHILD_IS_NODE");

		/**
		 * New parent value not set up in parent occurrence context FacetEnumeration
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST");

		/**
		 * Parent node is not on Terminal Link Node
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL = new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL");

		/**
		 * Link field of the parent is a linked node
		 */
		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_LINK_NODE = new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_LINK_NODE");

		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY = new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY");

		static final LeftAttachState NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT =
				new LeftAttachState("NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT");
	}

	/**
	 * Verify if node can create children with a complete attachment. Does not inspect the complete tree;
	 * only the options given at node and nearest children level (non-recursive)
	 */
	static final class CreateState
			extends State
	{
		private CreateState(final String label)
		{
			super(label);
		}

		/**
		 * Node is creatable inside parent
		 */
		static final CreateState CHILD_CREATE_OK = new CreateState("CHILD_CREATE_OK");

		/**
		 * As Facet is on resource, values cannot be created through hierarchy
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE =
				new CreateState("NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE");

		/**
		 * Parent is a target and its level is not recursive
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE =
				new CreateState("NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE");

		/**
		 * No level targeted by parent target
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL = new CreateState("NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL");

		/**
		 * Child definitions are joined by a LinkTable
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_JOIN_TABLE_LINK = new CreateState("NO_CHILD_CREATE_BECAUSE_JOIN_TABLE_LINK");

		/**
		 * Parent level is multi-occurrenced and non-terminal, children creation is forbidden
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE =
				new CreateState("NO_CHILD_CREATE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE");

		/**
		 * Child definitions are selected by a selector
		 */
		static final CreateState NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR =
				new CreateState("NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR");
		
		static final CreateState NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA = new CreateState("NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA");
	}

	/**
	 * Verify if node can be moved to parent node
	 */
	public static MoveState getMoveState(final HMember member)
	{
		if(member.isRoot())
		{
			return MoveState.NO_MOVE_BECAUSE_NODE_IS_VIRTUAL_ROOT;
		}
		if(!member.getMemberValue().isRecordKey())
		{
			return MoveState.NO_MOVE_BECAUSE_NODE_IS_ENUMERATION_VALUE;
		}

		final DimensionLevel level = member.getLevel();
		final DimensionLevel parentLevel = level.getParent();
		// A top level that is recursive can still move within its own level.
		if(parentLevel == null && !level.isRecursive())
		{
			return MoveState.NO_MOVE_BECAUSE_NODE_IS_ROOT;
		}

		// Children of a multi-occurrenced non-terminal parent level cannot be moved.
		if(parentLevel != null && ((HDimensionLevel)parentLevel).isAncestorList())
		{
			return MoveState.NO_MOVE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;
		}

		final HDimensionLink nextLink = parentLevel != null ? ((HDimensionLink)parentLevel.getLink()) : null;
		// Members whose parent link is a selector link are computed, so they cannot be moved.
		if(nextLink != null && (nextLink.isOsdSelectLink()))
		{
			return MoveState.NO_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;
		}
		// A fresh set is passed, so only the walk from this level fills it.
		if(isLinkNodePartOfSamePrimaryKeyAsAnother(((HDimensionLevel)level), new HashSet<AdaptationTable>()))
			return MoveState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK;
		return MoveState.NODE_MOVE_OK;
	}

	/**
	 * Verify if node can be moved to parent node
	 */
	static LeftMoveState getLeftMoveState(final HMember member, final HMember node)
	{
		// The orphans parent is never a valid destination, and this check runs before every other
		// one.
		if(node.isOrphansParent())
		{
			return LeftMoveState.NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT;
		}

		// The level check runs before the ancestor check here, unlike getLeftAttachState, so the
		// reported reason can differ for the same pair.
		final List<DimensionLevel> authorizedMoveTargetLevels = node.getAuthorizedCreationTargetLevels();
		final DimensionLevel level = member.getLevel();
		if(!authorizedMoveTargetLevels.contains(level))
		{
			return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL;
		}
		if(member.isAncestorOf(node))
		{
			return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_DESCENDANT;
		}
		
		// Requires member to have a parent. Moving under its current parent is refused.
		if(node.getPath().equals(member.getParent().getPath()))
		{
			return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_NODE_IS_NODE;
		}

		// If the target node has no link to the member's level, nothing more constrains the move.
		final HDimensionLink parentLink = (HDimensionLink)node.getLinkForTargetLevel(member.getLevel());
		if(parentLink == null)
		{
			return LeftMoveState.LEFT_MOVE_OK;
		}

		if((parentLink.isOsdSelectLink()))
		{
			return LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;
		}

		// A missing origin link field skips the terminal check.
		if((parentLink.getOriginLinkField() != null) && !parentLink.getOriginLinkField().isTerminalValue())
		{
			return LeftMoveState.NO_LEFT_MOVE_BECAUSE_NODE_IS_NOT_TERMINAL;
		}

		if(parentLink.isLinkedByEnumerable())
		{
			if(parentLink.getFacetEnumeration() != null)
			{
				if(((RtcFacet)parentLink.getFacetEnumeration()).isFacetEnumerationDependentOnOccurrenceContext())
				{
					if(HPermissionState.adoptionForbidden(parentLink.getFacetEnumeration(), node, member))
					{
						return LeftMoveState.NO_LEFT_MOVE_BECAUSE_PARENT_VALUE_NOT_IN_LIST;
					}
				}
			}
			if((parentLink.getOriginLinkField().isPrimaryKey()))
			{
				return LeftMoveState.NO_LEFT_MOVE_BECAUSE_LINKNODE_PRIMARYKEY;
			}
		}

		if(parentLink.isLinkedByLinkTable())
		{
			// The join context is built from the target node's level, the member's level and the
			// link between them. Only ternary join tables add conditions here.
			final JoinTableContext joinLinkContext = JoinTableContext.build(node.getLevel(), level, parentLink);
			if(joinLinkContext.isTernary())
			{
				final boolean isTernaryContext = joinLinkContext.isTernaryContext();
				// In a ternary context join, the member must carry a link record, or the join row
				// could not be completed.
				if(isTernaryContext && member.getLinkRecord() == null)
				{
					return LeftMoveState.NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE;
				}
				
				final boolean isTernaryIntermediate = joinLinkContext.isTernaryIntermediate();
				// Under the orphans parent, a ternary intermediate join has no parent value to
				// supply the context. The context node must therefore have a default value.
				if(isTernaryIntermediate && node.getParent().isOrphansParent())
				{
					final TNode contextNode = joinLinkContext.getContextNode();
					if(contextNode.getDefaultValue()==null)
					{
						return LeftMoveState.NO_LEFT_MOVE_BECAUSE_JOINLINK_NOT_COMPLETE;
					}
				}
			}
		}

		return LeftMoveState.LEFT_MOVE_OK;
	}

	/**
	 * Evaluates the enumeration in the context of the child's record, with the link origin field
	 * as the current node. Adoption is forbidden when the parent's value is not among the
	 * enumerated values. The result is false when the enumeration does not depend on occurrence
	 * context.
	 */
	private static boolean adoptionForbidden(final SchemaFacetEnumeration schemaFacetEnumeration, final HMember parentMember,
			final HMember member)
	{
		if(!((RtcFacet)schemaFacetEnumeration).isFacetEnumerationDependentOnOccurrenceContext())
		{
			return false;
		}
		final Object value = parentMember.getMemberValue().getValue();
		final Adaptation adaptation = member.getRecord();
		final ValueContextOnCfContent vc = new ValueContextOnCfContent(adaptation);
		final HDimensionLink link = (HDimensionLink)parentMember.getLink();
		final TNode n = link.getOriginLinkField();
		vc.setCurrentNode(n);

		return !link.getFacetEnumeration().containsValue(value, vc);
	}

	/**
	 * Verify if node can be attached
	 */
	static AttachState getAttachState(final HMember member)
	{
		if(member.isRoot())
		{
			return AttachState.NO_ATTACH_BECAUSE_NODE_IS_VIRTUAL_ROOT;
		}

		if(!member.getMemberValue().isRecordKey())
		{
			return AttachState.NO_ATTACH_BECAUSE_NODE_IS_ENUMERATION_VALUE;
		}
		
		// Time-dimension branches are refused after the root and enumeration checks but before any
		// level or link checks.
		if(TimeDimensionHelper.isMemberBranchInTimeDimension(member))
		{
			return AttachState.NO_ATTACH_BECAUSE_IN_TIME_DIMENSION;
			
		}

		final DimensionLevel level = member.getLevel();
		final DimensionLevel parentLevel = level.getParent();
		if(parentLevel == null && !level.isRecursive())
		{
			return AttachState.NO_ATTACH_BECAUSE_NODE_IS_ROOT;
		}

		if(parentLevel != null && ((HDimensionLevel)parentLevel).isAncestorList())
		{
			return AttachState.NO_ATTACH_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;
		}

		final HDimensionLink nextLink = parentLevel == null ? null : ((HDimensionLink)parentLevel.getLink());
		if(nextLink != null && (nextLink.isOsdSelectLink()))
		{
			return AttachState.NO_ATTACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;
		}

		// A top level only gets this far when it is recursive, so it uses its own link. Any other
		// level uses its parent level's link.
		final HDimensionLink link = (parentLevel == null) ? (HDimensionLink)level.getLink() : nextLink;
		if(link == null)
		{
			return AttachState.NODE_ATTACH_OK;
		}

		// Only a top level without recursion matches, and it is accepted here.
		if(!level.isRecursive() && parentLevel == null)
		{
			return AttachState.NODE_ATTACH_OK;
		}

		final boolean isJoinLink = link.isLinkedByLinkTable();
		// Only N:M links allow attaching. These are either a join table, or a foreign key whose
		// origin field or one of its ancestors is multi-occurrenced.
		final boolean isMultiOccurrenceLink = link.isLinkedByForeignKey() && link.getOriginLinkField().isAncestorOrSelfMultiOccurrenced();
		if(!isJoinLink && !isMultiOccurrenceLink)
		{
			return AttachState.NO_ATTACH_BECAUSE_LINK_IS_NOT_NM;
		}
		
		if(isMultiOccurrenceLink)
		{
			final TNode linkNode = link.getOriginLinkField();
			if(linkNode.isAncestorOrSelfMultiOccurrenced())
			{
				final Object valueOccurrence = member.getRecord();
				final List<?> list = (valueOccurrence == null) ? null
						: ((List<?>)((CfOccurrence)valueOccurrence).getValueWithoutResolution(linkNode.getPathInAdaptation()));
				// A member without a record, or with no stored list, skips the maxOccurs check and
				// is attachable.
				if(list != null)
				{
					// permit attachement only if maxOccurs, where applicable, is not exceeded
					final int size = list.size();
					// The list size is compared with maxOccurs before a value is added, so
					// reaching the limit already blocks. For example, with maxOccurs 3, a list of
					// 3 is refused and a list of 2 is allowed.
					if(size >= linkNode.getMaxOccurs()) return AttachState.NO_LEFT_ATTACH_BECAUSE_MAX_OCCURS_REACHED;
				}
			}
		}
		
		return AttachState.NODE_ATTACH_OK;
	}

	/**
	 * Verify if node can be detached
	 */
	static DetachState getDetachState(final HMember member, final Hierarchy context)
	{
		if(member.isRoot())
		{
			return DetachState.NO_DETACH_BECAUSE_NODE_IS_ROOT;
		}
		final DimensionLevel level = member.getLevel();
		final DimensionLevel parentLevel = level.getParent();
		final HDimensionLink nextLink = parentLevel == null ? null : (HDimensionLink)parentLevel.getLink();
		if(nextLink!=null && (nextLink.isOsdSelectLink()))
		{
			return DetachState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_SELECTOR;
		}
		final MemberValue memberValue = member.getMemberValue();
		// A member with no occurrence has nothing to detach.
		if(memberValue.isNull())
		{
			return DetachState.NO_DETACH_BECAUSE_NODE_HAS_NO_OCCURRENCE;
		}

		// Ensure that detachment can be performed faultlessly
		final Procedure procedure = new HProcedureHelper(context).getDetachmentProcedure(member);
		final HMember parentMember = member.getHParent();
		if(parentMember == null || parentMember.isRoot() || parentMember.isOrphansParent())
		{
			return DetachState.NO_DETACH_BECAUSE_PARENT_IS_ROOT_OR_NULL;
		}
		// When the parent is missing, the virtual root or the orphans parent, that reason is
		// reported even if the detachment procedure is also null, because the parent check comes
		// first.
		if(procedure == null)
		{
			return DetachState.NO_DETACH_BECAUSE_DETACH_PROCEDURE_INVALID;
		}
		if(isLinkNodePartOfSamePrimaryKeyAsAnother((HDimensionLevel)level, new HashSet<AdaptationTable>()))
			return DetachState.NO_DETACH_BECAUSE_NODE_IS_DEFINED_BY_PK;
		return DetachState.NODE_DETACH_OK;
	}

	/**
	 * Walks up from the given level to the root. It returns true as soon as a level whose link
	 * origin field is a primary key has a table already in the set; otherwise it adds that table
	 * and goes on. It returns false if the root is reached with no such repeat.
	 */
	private static boolean isLinkNodePartOfSamePrimaryKeyAsAnother(HDimensionLevel level, Set<AdaptationTable> set)
	{
		final HDimensionLink link =  (HDimensionLink) level.getLink();
		if((link!=null))
		{
			final TNode linkNode = link.getOriginLinkField();
			if(linkNode.isPrimaryKey())
			{
				final AdaptationTable table = level.getTable();
				if(set.contains(table))
					return true;
				set.add(table);
			}
		}
		// Every level defers to its parent level until the root is reached.
		if(level.isRoot())
			return false;
		final HDimensionLevel parentLevel = (HDimensionLevel) level.getParent();
		return isLinkNodePartOfSamePrimaryKeyAsAnother(parentLevel,set);
	}

	/**
	 * Verify if node can be attached (moved or created) to parent node
	 */
	static LeftAttachState getLeftAttachState(final HMember currentNode, final HMember parentMember)
	{
		if(parentMember.isOrphansParent())
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_IS_ORPHAN_PARENT;
		}

		// The accepted parent levels are the current parent's level and, for a recursive member,
		// the member's own level.
		final List<DimensionPath> authorizedAttachTargetLevels = new ArrayList<>();
		// Requires currentNode to have a parent member.
		final DimensionLevel currentNodeParentLevel = currentNode.getHParent().getLevel();
		if(currentNodeParentLevel != null)
		{
			authorizedAttachTargetLevels.add(currentNodeParentLevel.getPath());
		}
		if(currentNode.isRecursive())
		{
			authorizedAttachTargetLevels.add(currentNode.getLevel().getPath());
		}
		
		// The descendant and same-parent checks come before the level check. Their reasons
		// therefore take precedence.
		if(currentNode.isAncestorOf(parentMember))
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_DESCENDANT;
		}
		
		// Reattaching to the current parent is refused.
		if(parentMember.isEqualAs(currentNode.getHParent()))
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NODE;
		}

		if(!authorizedAttachTargetLevels.contains(parentMember.getLevel().getPath()))
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_NODE_IS_NOT_ON_PARENT_LEVEL;
		}

		final HDimensionLink link = (HDimensionLink)parentMember.getLink();
		if(link == null)
		{
			return LeftAttachState.LEFT_ATTACH_OK;
		}

		if(!link.getOriginLinkField().isTerminalValue())
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_NODE_IS_NOT_TERMINAL;
		}

		// This runs after the terminal check, so a non-terminal linked field reports NOT_TERMINAL.
		if((link.getOriginLinkField().isLinkedNode()))
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_LINK_NODE;
		}
		final SchemaFacetEnumeration facetEnumeration = link.getFacetEnumeration();
		if(link.isLinkedByEnumerable() && facetEnumeration != null)
		{
			if(((RtcFacet)facetEnumeration).isFacetEnumerationDependentOnOccurrenceContext())
			{
				if(HPermissionState.adoptionForbidden(facetEnumeration, parentMember, currentNode))
				{
					return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_PARENT_VALUE_NOT_IN_LIST;
				}
			}
		}
		// This runs after the context-dependent enumeration check, so a value not in the list is
		// reported before the primary-key reason.
		if(link.isLinkedByEnumerable() && (link.getOriginLinkField().isPrimaryKey()))
		{
			return LeftAttachState.NO_LEFT_ATTACH_BECAUSE_LINKNODE_PRIMARYKEY;
		}

		return LeftAttachState.LEFT_ATTACH_OK;
	}

	/**
	 * Verify if node can create children with a complete attachment. Does not inspect the complete tree;
	 * only the options given at node and nearest children level (non-recursive)
	 */
	static CreateState getCreateState(final HMember parentMember)
	{
		final DimensionLevel parentLevel = parentMember.getLevel();
		final HDimensionLink parentLink = (HDimensionLink)parentLevel.getLink();
		if(parentLink == null)
		{
			return CreateState.CHILD_CREATE_OK;
		}
		if((parentLink.isOsdSelectLink()))
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_NODE_IS_DEFINED_BY_SELECTOR;
		}
		// At any level index other than 1, an origin field that is hierarchy-enumerable allows
		// creation. The facet, multi-occurrence and target checks below are then skipped.
		if((parentLevel.getIndex() != 1) && (parentLink.getOriginLinkField().isHierarchyEnumerable()))
		{
			return CreateState.CHILD_CREATE_OK;
		}
		// This applies only at level index values other than 1. At index 1 the facet is not
		// inspected.
		if((parentLevel.getIndex() != 1) && (parentLink.getOriginLinkField().getFacetEnumeration()).isFacetOResource())
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_FACET_ON_RESOURCE;
		}
		if(((HDimensionLevel)parentLevel).isAncestorList())
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_NODE_IS_A_MULTI_OCCURRENCED_NON_TERMINAL_VALUE;
		}

		// Only a target parent on a non-recursive level is refused. A recursive level can still
		// receive children of its own level.
		if(parentMember.isTarget() && !parentLevel.isRecursive())
		{
			// Target parent on a non-recursive level cannot get children created in context
			return CreateState.NO_CHILD_CREATE_BECAUSE_TARGET_AND_NO_RECURSIVE;
		}

		final DimensionLevel targetLevel = parentMember.getTargetLevel();
		if(targetLevel == null)
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL;
		}
		final HDimensionLink link = (HDimensionLink)targetLevel.getLink();
		// An enumerable link on the target level gives the same result as having no target level.
		if(link != null && link.isLinkedByEnumerable())
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_NO_TARGET_LEVEL;
		}
		// A container-referenced link means the child table lies outside this schema.
		if(link != null && link.isContainerReferenced())
		{
			return CreateState.NO_CHILD_CREATE_BECAUSE_CHILD_TABLE_IS_NOT_IN_SCHEMA;
		}

		return CreateState.CHILD_CREATE_OK;
	}

	/**
	 * Instances are fixed constants and are meant to be compared by identity. The label serves
	 * only toString.
	 */
	static class State
	{
		final String label;

		State(final String label)
		{
			this.label = label;
		}

		@Override
		public final String toString()
		{
			return new OToString(this).appendBasic(this.label).finish();
		}
	}
}
