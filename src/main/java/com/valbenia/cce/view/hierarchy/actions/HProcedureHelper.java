/*
 * Builds the Procedure objects that move, attach or detach hierarchy members, picking the kind of
 * procedure from how the parent level is linked to the child level: a link table, a
 * multi-occurrence field on the child record, or a plain reference field. The public methods take
 * HMembers and check the selection with the two private valid methods, which require the same
 * level and the same parent. They then build join-table contexts, HProcedureMove instances or an
 * HProcedureAdapter, and wrap several per-member procedures in an ActMassActionProcedure. Each
 * method returns null when the operation is rejected or does not apply. The Hierarchy passed to
 * the constructor is the only state, and it is handed to every move and count request built here.
 */
package com.valbenia.cce.view.hierarchy.actions;

import com.daldador.adaptation.Request;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.permissions.HPermissionState;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_JoinTable;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_LinkTable;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActAttachProcedure_TableRef;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActDetachProcedure_LinkTable;
import com.valbenia.cce.view.hierarchy.actions.procedures.ActMassActionProcedure;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.JoinTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLevel;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.cce.view.hierarchy.request.HRequestFactory;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionPath;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.Procedure;
import com.valbenia.view.hierarchy.HierarchyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HProcedureHelper {

    /**
     * Hierarchy shared by every procedure this helper builds; passed to HProcedureMove and to
     * HRequestFactory when counting children.
     */
    private final Hierarchy context;

    /**
     * 
     * @param context
     *            simple context
     */
    public HProcedureHelper(final Hierarchy context) {
        super();
        this.context = context;
    }

    public Procedure getMoveProcedure(final HMember targetMember, final HMember newSourceMember) {
        final HProcedureMove p = new HProcedureMove(targetMember, newSourceMember, this.context);
        // A forbidden move yields null rather than a procedure that would be refused when run.
        return p.isMoveForbidden() ? null : p;
    }

    /**
     * @param targetMembers
     * @param newSourceMember
     * @return a mass action procedure composed of move procedure (one member per procedure)
     */
    public Procedure getMoveProcedure(final List<HMember> targetMembers,
            final HMember newSourceMember) {
        // Keyed by the target member's value, only for link-table links, so the same record
        // reached through several branches can be spotted; each list holds every member already
        // seen with that key.
        final Map<Object, List<HMember>> membersByTargetKey = new HashMap<Object, List<HMember>>();
        final List<Procedure> moveProcedures = new ArrayList<Procedure>();
        for (final HMember targetMember : targetMembers) {
            // Members already under the new parent, or whose move permission is not NODE_MOVE_OK,
            // are dropped silently instead of failing the whole batch.
            if (newSourceMember.getPath().equals(targetMember.getHParent().getPath())
                    || (HPermissionState
                            .getMoveState(targetMember) != HPermissionState.MoveState.NODE_MOVE_OK)) {
                continue;
            }
            final DimensionLevel targetLevel = targetMember.getLevel();
            final HDimensionLink link = (HDimensionLink) newSourceMember.getLinkForTargetLevel(targetLevel);
            // With a link table one record can appear as several members. The first occurrence
            // registers its key and is moved below. A later occurrence gets a delete of its link
            // instead, unless a recorded member with the same key has the same parent value, in
            // which case it gets nothing. Example: record K under A, then under B, then under A
            // again gives a move, a delete, then no procedure.
            if (link.isLinkedByLinkTable()) {
                final Object targetKey = targetMember.getMemberValue().getValue();
                final List<HMember> members = membersByTargetKey.get(targetKey);
                if (members != null) {
                    boolean alreadyTreatedInAnotherBranche= false;
                    for (final HMember n : members) {
                    	final Object ref1 = targetMember.getParent().getMemberValue().getValue();
                    	final Object ref2 = n.getParent().getMemberValue().getValue();
                    	if(ref1.equals(ref2)){
                    		alreadyTreatedInAnotherBranche=true;
                    	}
                    }
                    if(!alreadyTreatedInAnotherBranche){
                    	final Procedure p=new HProcedureDelete(targetMember, true);
                    	moveProcedures.add(p);
                    }
                    // Every later occurrence is recorded whether or not it got a delete, so
                    // following duplicates are compared against it too.
                    members.add(targetMember);
                    continue;
                }
                final List<HMember> hMembers = new ArrayList<HMember>();
                hMembers.add(targetMember);
                membersByTargetKey.put(targetKey, hMembers);
            }
            // The first occurrence of a link-table key and every member with another kind of link
            // get a move; one forbidden move returns null for the whole batch, unlike the members
            // skipped above.
            final HProcedureMove p = new HProcedureMove(targetMember, newSourceMember, this.context);
            if (p.isMoveForbidden()) {
                return null;
            }
            moveProcedures.add(p);
        }
        // May wrap an empty list when every member was skipped.
        return new ActMassActionProcedure(moveProcedures);
    }

    /**
     * @param member
     *            an HMember
     * @param parentMember
     *            a parent HMember to attach the member to
     * @return null or on procedure
     */
    public Procedure getAttachmentProcedure(final HMember member,
            final HMember parentMember) {
        final List<HMember> members = new ArrayList<HMember>();
        members.add(member);
        // Uses the lenient variant, which falls back to moves when the link cannot hold several
        // parents.
        return getAttachmentProcedure(members, parentMember);
    }

    Procedure getAttachmentProcedureStrictly(final List<HMember> members,
            final HMember parentMember) {
        // Strict variant: returns null instead of building moves when the link is neither a link
        // table nor a multi-occurrence field.
        return getAttachmentProcedure(members, parentMember, false);
    }

    private Procedure getAttachmentProcedure(final List<HMember> members,
            final HMember parentMember) {
        return getAttachmentProcedure(members, parentMember, true);
    }

    // attach or move
    private Procedure getAttachmentProcedure(final List<HMember> members,
            final HMember sourceMember, final boolean orMoveIfNotNN) {
        // Checked before valid so an empty list never reaches members.get(0) below.
        if (members.size() == 0) {
            return null;
        }
        final AttachSetup setup = valid(members, sourceMember);
        // Only STANDARD and RECURSIVE selections go on; mixed levels or mixed parents are
        // rejected.
        if ((setup == AttachSetup.INVALID)
                || (setup == AttachSetup.DIFFERENT)
                || (setup == AttachSetup.BASTARD)) {
            return null;
        }
        // valid has ensured that all members share one level, so the link to the first member
        // stands for all of them.
        final HDimensionLink link = ((HDimensionLink) sourceMember
                .getDimensionLink(members.get(0)));
        if (link == null) {
            return null;
        }

        final boolean isJoinLink = link.isLinkedByLinkTable();
        final boolean isMultiOccurrenceLink = link.isLinkedByEnumerable() && link.getOriginLinkField().isAncestorOrSelfMultiOccurrenced();
        // Neither a link table nor a multi-occurrence enumerable link means a member can have only
        // one parent, so attaching means moving it; these moves are built without checking
        // isMoveForbidden.
        if ( (isJoinLink || isMultiOccurrenceLink) == false) {
            if (orMoveIfNotNN) {
                final List<Procedure> moveList = new ArrayList<>();
                for (final HMember memberToMove : members) {
                    moveList.add(new HProcedureMove(memberToMove, sourceMember, this.context));
                }
                return new ActMassActionProcedure(moveList);
            }
            return null;
        }


        if(isJoinLink){

			if (members.size() == 0) {
				return null;
			}
			final List<Procedure> attachList = new ArrayList<Procedure>();
			for (final HMember targetMember : members) {
				boolean isMovingTernarySource = false;
				List<LinkTableInternalValues> oldJoinValues = null;

				final DimensionLevel targetLevel = targetMember.getLevel();
				final HDimensionLink oldLink = (HDimensionLink) sourceMember
						.getLinkForTargetLevel(targetLevel);
				// When the member is currently linked to its parent through a link table and that
				// parent has a value, its existing join rows are read so that a ternary link can
				// recreate them under the new parent.
				if ((oldLink != null)
						&& oldLink.isLinkedByLinkTable()
						&& (targetMember.getParent().getMemberValue().getValue() != null)) {
					final JoinTableContext linkTableContext = JoinTableContext
							.build(targetMember);
					isMovingTernarySource = linkTableContext.isTernaryContext();
					final List<CfOccurrence> joinRecords = linkTableContext
							.getLinkTableRecords(targetMember);
					if ((joinRecords != null) && !joinRecords.isEmpty()) {
						oldJoinValues = linkTableContext
								.getLinkTableInternalValuesList(joinRecords);
					}
				}
				// Delegates to the five-argument overload with isMove false, which lets it decide
				// from the other-level parents whether to carry children along.
				final Procedure attachmentProcedure = new HProcedureHelper(
						this.context).getAttachmentProcedure(sourceMember,
						targetMember, isMovingTernarySource, oldJoinValues,
						false);

				attachList.add(attachmentProcedure);
			}
			// A single attachment is returned as is rather than wrapped in a mass action.
			if (attachList.size() == 1) {
				return attachList.get(0);
			}
			return new ActMassActionProcedure(attachList);
		}

		else{
			// Enumerable multi-occurrence link: one procedure appends the new parent's key to each
			// child's list field.
			return new HProcedureLinkInMultiOccurrence(members, sourceMember);
		}
    }

    /**
     * @param newSourceMember
     *     parent destination
     * @param memberToMove
     *     membre a deplacer
     */
    Procedure getAttachmentProcedureInLinkedByNestedColumns(final HMember newSourceMember, final HMember memberToMove) {

        // Builds a link-table context from the new parent's level to the moved member's level and
        // attaches the member's record using the join values computed from the new parent.
        final DimensionLevel targetLevel = memberToMove.getLevel();
        final HDimensionLink newLink = (HDimensionLink) newSourceMember.getLinkForTargetLevel(targetLevel);

        final DimensionLevel sourceLevel = newSourceMember.getLevel();
        final LinkTableContext linkTableContext = LinkTableContext.build( sourceLevel, targetLevel, newLink);
        final LinkTableInternalValues linkTableValues = linkTableContext.getLinkTableInternalValues(newSourceMember);
        return new ActAttachProcedure_LinkTable(linkTableContext, memberToMove.getRecord(), linkTableValues);
    }

    /**
     *
     * @param newSourceMember
     *            member where memberToMove is attached
     * @param memberToMove
     * @param isMovingTernarySource
     * @param oldJoinValues
     * @param isMove
     *            set to true if this action is requested by a move
     * @return
     */
	Procedure getAttachmentProcedure(final HMember newSourceMember,
			final HMember memberToMove,
			final boolean isMovingTernarySource,
			final List<LinkTableInternalValues> oldJoinValues,	final boolean isMove) {
		// Builds join rows linking memberToMove under newSourceMember; for ternary links it can
		// also recreate the member's old rows under the new context.
		final DimensionLevel targetLevel = memberToMove.getLevel();
		final HDimensionLink newLink = (HDimensionLink) newSourceMember.getLinkForTargetLevel(targetLevel);

		final DimensionLevel sourceLevel = newSourceMember.getLevel();
		final JoinTableContext linkTableContext = JoinTableContext.build(sourceLevel, targetLevel,
				newLink);
		// Values the join row should hold after the move; the context part may be null, handled
		// below.
		LinkTableInternalValues linkTableValues = linkTableContext.getAfterMoveJoinLinkInternalValues(newSourceMember, memberToMove);

		final List<LinkTableInternalValues> linkTableValuesList = new ArrayList<>();
		// for a ternary link with old join values, we recreate original
		// contexts under new context.
		if (linkTableContext.isTernary() && (oldJoinValues != null)
				&& !oldJoinValues.isEmpty()) {
			final Object newContextValue = linkTableValues.getContextValue();
			// recreate original contexts
			if (isMovingTernarySource) {

				// Old rows are carried over on every move; on a plain attach only when the two
				// members sit under different other-level parents, since under the same one those
				// rows already exist.
				boolean attachChildren=isMove;
				if(!isMove){

					final MemberPath p1 = memberToMove.getOtherLevelParent().getPath();
					final MemberPath p2 = newSourceMember.getOtherLevelParent().getPath();
					attachChildren=!p1.equals(p2);
				}

				if (attachChildren) {
					// Each old row is rebuilt as (new context, old source, old target). Example:
					// old rows (C1,S,T1) and (C1,S,T2) with new context C2 give (C2,S,T1) and
					// (C2,S,T2).
					for (final LinkTableInternalValues old : oldJoinValues) {
						final List<Object> internalValues = new ArrayList<>();
						internalValues.add(newContextValue);
						internalValues.add(old.getSourceValue());
						internalValues.add(old.getTargetValue());
						final LinkTableInternalValues v = new LinkTableInternalValues(internalValues);
						linkTableValuesList.add(v);
					}
				}
			}

			// no new context: keep the original one
			if (newContextValue == null) {
				// The first old row's context is borrowed: with old context C1 the new row becomes
				// (C1, new source, new target).
				final List<Object> internalValues = new ArrayList<>();
				internalValues.add(oldJoinValues.get(0).getContextValue());
				internalValues.add(linkTableValues.getSourceValue());
				internalValues.add(linkTableValues.getTargetValue());
				linkTableValues = new LinkTableInternalValues(internalValues);
			}
		}

		// An incomplete row is left out; the procedure is still returned even if the list ends up
		// empty.
		if (linkTableContext.isComplete(linkTableValues)) {
			linkTableValuesList.add(linkTableValues);
		}
		return new ActAttachProcedure_JoinTable(linkTableContext, linkTableValuesList);
	}

    /**
     * Fixed set of outcomes for valid, compared by identity; the label is used only by toString.
     */
    private static final class AttachSetup {

        static final AttachSetup INVALID            = new AttachSetup("INVALID");
        static final AttachSetup DIFFERENT          = new AttachSetup("MEMBERS_HAVE_DIFFERENT_LEVELS");
        static final AttachSetup BASTARD            = new AttachSetup("MEMBERS_HAVE_DIFFERENT_PARENT");
        static final AttachSetup STANDARD           = new AttachSetup("STANDARD");
        static final AttachSetup RECURSIVE          = new AttachSetup("RECURSIVE");

        final String label;

        AttachSetup(
                final String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return new OToString(this).appendBasic(this.label).finish();
        }

    }

    /**
     * The first member fixes the reference level and old parent; every later member must share
     * that level and have a parent with the old parent's path. Later members are also rejected as
     * BASTARD when the old parent is null or has no parent itself, so multi-member selections
     * directly under a top-level member fail while single members pass. RECURSIVE means the
     * members are on the same level as the new parent.
     */
    private AttachSetup valid(final List<HMember> members, final HMember sourceMember) {
        if ((sourceMember == null) || (members == null) || (members.size() == 0)) {
            return AttachSetup.INVALID;
        }
        DimensionLevel memberLevel = null;
        Member oldSourceMember = null;
        for (final HMember member : members) {
            if (memberLevel == null) {
                memberLevel = member.getLevel();
                oldSourceMember = member.getParent();
                continue;
            }
            final DimensionLevel level = member.getLevel();
            if (!level.equals(memberLevel)) {
                return AttachSetup.DIFFERENT;
            }
            if ((oldSourceMember == null)
                    || (oldSourceMember.getParent() == null)
                    || !member.getParent().getPath().equals(oldSourceMember.getPath())) {
                return AttachSetup.BASTARD;
            }
        }
        if (memberLevel == null) {
            return null;
        }
        final DimensionLevel sourceLevel = sourceMember.getLevel();
        return memberLevel.equals(sourceLevel) ? AttachSetup.RECURSIVE : AttachSetup.STANDARD;
    }

    /**
     * Fixed set of outcomes for the detach check, compared by identity like AttachSetup.
     */
    private static final class DetachSetup {

        static final DetachSetup INVALID          = new DetachSetup("INVALID");
        static final DetachSetup DIFFERENT        = new DetachSetup("MEMBERS_HAVE_DIFFERENT_LEVELS");
        static final DetachSetup BASTARD          = new DetachSetup("MEMBERS_HAVE_DIFFERENT_PARENT");
        static final DetachSetup STANDARD         = new DetachSetup("STANDARD");
        static final DetachSetup RECURSIVE        = new DetachSetup("RECURSIVE");

        final String label;

        DetachSetup(
                final String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return new OToString(this).appendBasic(this.label).finish();
        }

    }

    /**
     * Same checks as the attach variant, but it compares level paths and takes the parent from the
     * first member's getHParent, compared with equals to each later member's getParent; RECURSIVE
     * when the parent has the same level path as the members.
     */
    private static DetachSetup valid(final List<HMember> members) {
        if ((members == null) || (members.size() == 0)) {
            return DetachSetup.INVALID;
        }
        DimensionPath memberLevel = null;
        HMember parentMember = null;
        for (final HMember member : members) {
            if (memberLevel == null) {
                memberLevel = member.getLevelPath();
                parentMember = member.getHParent();
                continue;
            }
            if (!member.getLevelPath().equals(memberLevel)) {
                return DetachSetup.DIFFERENT;
            }
            if (!member.getParent().equals(parentMember)) {
                return DetachSetup.BASTARD;
            }
        }
        if (parentMember == null) {
            return DetachSetup.INVALID;
        }
        if (memberLevel == null) {
            return DetachSetup.INVALID;
        }
        return memberLevel.equals(parentMember.getLevelPath()) ? DetachSetup.RECURSIVE
                : DetachSetup.STANDARD;
    }

    /**
     * @param member
     *            an HMember
     * @return null or on procedure
     */
    public Procedure getDetachmentProcedure(final HMember member) {
        final List<HMember> members = new ArrayList<HMember>();
        members.add(member);
        return getDetachmentProcedure(members);
    }

    private Procedure getDetachmentProcedure(final List<HMember> members) {
        final DetachSetup setup = valid(members);
        if ((setup == DetachSetup.INVALID)
                || (setup == DetachSetup.DIFFERENT)
                || (setup == DetachSetup.BASTARD)) {
            return null;
        }
        // The first member stands for the whole selection, since valid has ensured that every
        // member shares its level and parent.
        final HMember targetMember = members.get(0);
        final HMember sourceMember = targetMember.getHParent();
        final DimensionLevel targetLevel = targetMember.getLevel();
        final HDimensionLink link = (HDimensionLink) sourceMember.getDimensionLink(targetMember);
        if (link == null) {
            return null;
        }

        // Can't unlink root
        if (HMember.isRootOrOrphanParent(sourceMember)) {
            return null;
        }

        // When the link has an origin field, detaching is allowed only if that field's minimum
        // occurrence is still satisfied.
        final TNode linkNode = link.getOriginLinkField();
        if (linkNode != null) {
            if (!isOptionnal(linkNode, sourceMember, targetLevel)) {
                return null;
            }
        }

        // A pure link-table link is undone by deleting join rows; a foreign key or reference link
        // is cleared through the adapter instead.
        if (link.isLinkedByLinkTable() && !link.isLinkedByForeignKey()) {
            return buildDetachProcedure_LinkTable(sourceMember, members);
        }

        final HProcedureAdapter adapter = new HProcedureAdapter(members, sourceMember);
        return adapter.buildDetachProcedure_TableRef(linkNode);
    }

    private boolean isOptionnal(final TNode linkNode, final HMember sourceMember, final DimensionLevel targetLevel) {
        int minOccurs;
        // The minimum comes from the field itself when it lies in a repeated structure, otherwise
        // from its table node; -1 disables the check.
        if (linkNode.isAncestorOrSelfMultiOccurrenced()) {
            minOccurs = linkNode.getMinOccurs();
        } else {
            minOccurs = linkNode.getTableNode().getMinOccurs();
        }
        if (minOccurs == -1) {
            return true;
        }
        // Counts the children the parent currently has at the target level and compares that count
        // with minOccurs.
        final Request request = HRequestFactory.build(this.context, sourceMember, targetLevel);
        return request.execute().isSizeGreaterOrEqual(minOccurs);
    }

    private ActDetachProcedure_LinkTable buildDetachProcedure_LinkTable(final HMember sourceMember,
            final List<HMember> members) {
        final List<CfOccurrence> joinRecords = new ArrayList<>();
        // The context is built from the parent and the first member and then reused for every
        // member, which relies on valid having matched their levels and parent.
        final JoinTableContext linkTableContext = JoinTableContext.build(sourceMember, members.get(0));
        final List<LinkTableInternalValues> linkTableValuesList = new ArrayList<>();
        for (final HMember member : members) {
            LinkTableInternalValues linkTableValues = linkTableContext.getLinkTableInternalValues(member);
            linkTableValuesList.add(linkTableValues);
        }

        for (final LinkTableInternalValues linkTableValues : linkTableValuesList) {

            LinkTableInternalValues jv = linkTableValues;
            // For a ternary context the target is set to null so the lookup matches every row for
            // this context and source, not only the row of the selected member.
            if (linkTableContext.isTernaryContext()) {
                // search all join records between source and context (child level is undefined)
                final List<Object> internalValues = new ArrayList<>();
                internalValues.add(linkTableValues.getContextValue());
                internalValues.add(linkTableValues.getSourceValue());
                internalValues.add(null);
                jv = new LinkTableInternalValues(internalValues);
            }
            final List<CfOccurrence> joins = linkTableContext.getLinkRecords(jv);
            joinRecords.addAll(joins);
        }
        // No matching join rows means nothing to detach, so null is returned.
        if (joinRecords.isEmpty()) {
            return null;
        }
        return new ActDetachProcedure_LinkTable(joinRecords);

    }

    /**
     *
     * @param parentMember
     *            source
     * @param targetRecord
     *            an occurrence that parent member references
     * @return procedure or null
     */
	Procedure getAttachmentProcedure(final HMember parentMember,
			final CfOccurrence targetRecord) {
		// Finds the record's level as seen from parentMember, then builds either a single join row
		// or a reference update pointing the record at the parent.
		final HierarchyUtils.TargetOccurrenceData data = new HierarchyUtils.TargetOccurrenceData(parentMember, targetRecord);
		final HDimensionLevel targetLevel = (HDimensionLevel) data.getTargetLevel();
		final HDimensionLink link = (HDimensionLink) parentMember
				.getLinkForTargetLevel(targetLevel);

		final Procedure attachmentProcedure;
		if (link.isLinkedByLinkTable()) {
			final JoinTableContext linkTableContext = JoinTableContext.build(
					parentMember,
					targetLevel);
			final LinkTableInternalValues linkTableValues = linkTableContext
					.getInternalValues(parentMember, targetRecord);

			final List<LinkTableInternalValues> linkTableValuesList = new ArrayList<>();
			linkTableValuesList.add(linkTableValues);

			attachmentProcedure = new ActAttachProcedure_JoinTable(linkTableContext, linkTableValuesList);
		} else {
			final CfOccurrence sourceRecord = parentMember.getRecord();
			// A reference attach needs the parent's own record to derive its key, so a member
			// without one yields null.
			if (sourceRecord == null) {
				return null;
			}

			final CfOccurrence[] targetRecords = new CfOccurrence[1];
			targetRecords[0] = targetRecord;

            // The reference value is the parent record's formatted primary key when the member
            // value is a record key, otherwise the member value itself.
            final Object source = parentMember.getMemberValue().isRecordKey() ? sourceRecord.getPrimaryKey().format() : parentMember
                    .getMemberValue().getValue();
            attachmentProcedure = new ActAttachProcedure_TableRef(
					source,
					targetRecords, null, link.getOriginLinkField());
		}
		return attachmentProcedure;
	}

}
