/*
 * Builds service procedures that edit a member hierarchy: moving, attaching, detaching and
 * deleting members, plus helpers that find a newly created record and the home a procedure should
 * run in. For attach and detach, getMoveKind or getDetachKind first checks that the members share
 * a level and a parent. The recursive or standard link of the target or parent then selects the
 * action class. Join-table links go through HriJoinLinkAdapter or HriJoinLinkProcedureAdapter, and
 * table references through HriProcedureAdapter or ActAttachProcedure_TableRef. Many loops read
 * HriDimensionLevel.singlePass and stop after their first element. Several builders return null
 * when a check rejects the request.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.perspective.hierarchy.action.ActAttachProcedure_LinkTable;
import com.daldador.adaptation.perspective.hierarchy.action.ActAttachProcedure_TableRef;
import com.daldador.adaptation.perspective.hierarchy.action.ActDeleteProcedure;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkContext;
import com.daldador.adaptation.perspective.hierarchy.action.JoinLinkInternalValues;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Procedure;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HriProcedureHelper
{
    /**
     * Callers must treat null as meaning the move is forbidden for this member and parent.
     */
    protected static Procedure getMoveProcedure(HriMember member, HriMember newParent)
    {
        MoveProcedure moveProcedure = new MoveProcedure(member, newParent);
        if (moveProcedure.isMoveForbidden())
            return null;
        return moveProcedure;
    }

    /**
     * Combines the moves of several members under one parent into a CompositeProcedure. Unless
     * singlePass is set, members whose parent already has the target's path, or whose move state
     * is not NODE_MOVE_OK, are skipped. For join-table links, members are grouped by field value
     * so that repeated values yield MemberProcedures instead of extra moves.
     */
    protected static Procedure getMoveProcedure(List<HriMember> members, HriMember parent)
    {
        boolean isLinear = HriDimensionLevel.singlePass;
        Map<Object, List<HriMember>> joinFieldValueToMembers = new HashMap<Object, List<HriMember>>();
        List<Procedure> procedures = new ArrayList<Procedure>();
        Iterator<HriMember> iter = members.iterator();
        while(iter.hasNext())
        {
            HriMember member = iter.next();
            // Each member must have a parent here, since its parent's path is read.
            if ((parent.getPath().equals(member.getParent().getPath())) && (!isLinear))
                continue;
            if ((HriState.getMoveState(member) != HriState.MoveState.NODE_MOVE_OK) && (!isLinear))
                continue;
            // The link is chosen from the new parent according to the member's own level.
            HrsDimensionLink link = parent.getLinkForTargetLevel(member.getLevel());
            if(link.isJoinTableLink())
            {
                // several members may share a field value; a member procedure is added
                // when none of the members already seen has the same parent value
                Object fieldValue = member.getFieldValue();
                List<HriMember> joinMembers = joinFieldValueToMembers.get(fieldValue);
                // Example without singlePass, three members with field value 7: A under P gets a
                // MoveProcedure; B under Q gets MemberProcedure(B, true) and no move; C under P
                // gets nothing, because A already had parent value P.
                if (joinMembers != null)
                {
                    boolean alreadyProcessed = false;
                    Iterator<HriMember> joinIter = joinMembers.iterator();
                    while (joinIter.hasNext()) {
                        HriMember jmember = (HriMember) joinIter.next();
                        Object parentFieldValue = member.getParent().getFieldValue();

                        if (parentFieldValue.equals(jmember.getParent().getFieldValue())) {
                            alreadyProcessed = true;
                        }

                        // With singlePass, only the first earlier member with this value is
                        // compared.
                        if (isLinear) {
                            break;
                        }
                    }

                    if (!alreadyProcessed) {
                        procedures.add(new MemberProcedure(member, true));
                    }

                    joinMembers.add(member);
                    // With singlePass there is no skip: the value's list is replaced by a new one
                    // holding only this member, and a MoveProcedure is still added below.
                    if (!isLinear) {
                        continue;
                    }
                }
                joinMembers = new ArrayList<HriMember>();
                joinMembers.add(member);
                joinFieldValueToMembers.put(fieldValue, joinMembers);
            }
            MoveProcedure moveProcedure = new MoveProcedure(member, parent);
            // One forbidden move rejects the whole batch, and the procedures already collected are
            // dropped.
            if (moveProcedure.isMoveForbidden())
                return null;
            procedures.add(moveProcedure);
            if (isLinear) {
                break;
            }
        }
        // The composite may be empty if every member was skipped.
        return new CompositeProcedure(procedures);
    }

    public static Procedure getDeleteProcedure(HriMember member)
    {
        return new MemberProcedure(member);
    }

    /**
     * Deletes the target records together with the join records that point at them through the
     * level's join link. When there is no join context, or automatic join is disabled for its join
     * table, joinRecords stays empty and only the targets are deleted.
     */
    public static Procedure getMassDeleteProcedureForTargetRecords(List<Adaptation> targetRecords, HriDimensionLevel level)
    {
        HriJoinLinkAdapter builder = HriJoinLinkAdapter.buildForTargetLevel(level);
        List<Adaptation> joinRecords = new ArrayList<Adaptation>();
        JoinLinkContext joinLinkContext = builder.getJoinLinkContext();
        if ((joinLinkContext!=null) && (!HriSpecifics.isNoAutomaticJoinActivatedForTable(joinLinkContext.getJoinTable()))) {
            joinRecords = joinLinkContext.getAllJoinRecordsForTargetRecords(targetRecords);
        }
        return new ActDeleteProcedure(targetRecords, joinRecords);
    }

    /**
     * Wraps the single child in a list and uses the auto-join variant.
     */
    protected static Procedure getAttachProcedure(HriMember child, HriMember parent) {
        List<HriMember> members = new ArrayList<HriMember>();
        members.add(child);
        return getAttachProcedure(members, parent);
    }

    /**
     * The two public variants differ only for links that are neither join-table nor qualifying
     * enumeration links. With withAutoJoin those links become MoveProcedures; without it the
     * result is null.
     */
    protected static Procedure getStandardAttachProcedure(List<HriMember> members, HriMember target) {
        return getAttachProcedure(members, target, false);
    }

    protected static Procedure getAttachProcedure(List<HriMember> members, HriMember target) {
        return getAttachProcedure(members, target, true);
    }

    /**
     * Members must share one level and one parent; otherwise null is returned.
     */
    private static Procedure getAttachProcedure(List<HriMember> members, HriMember target, boolean withAutoJoin) {
        boolean linear = HriDimensionLevel.singlePass;
        Procedure procedure = null;
        MoveCheckResult kind = getMoveKind(members, target);

        if ((kind == MoveCheckResult.INVALID) || (kind == MoveCheckResult.DIFFERENT) || (kind == MoveCheckResult.BASTARD))
        {
            return null;
        }
        HrsDimensionLink link = null;
        // RECURSIVE means the members are on the target's own level, so the target's recursive
        // link is used instead of its standard link.
        if (kind == MoveCheckResult.RECURSIVE)
            link = target.getRecursiveLink();
        else {
            link = target.getLink();
        }
        if (link == null) {
            return null;
        }
        boolean isJoinTableLink = link.isJoinTableLink();
        // An enumeration table-reference link is only handled here when its link node or an
        // ancestor is multi-occurrenced. Such links go to TableRefProcedure for all members at
        // once.
        boolean isReallyEnumRefLink = (link.isEnumerationTableRefLink()) && (link.getLinkNode().isAncestorOrSelfMultiOccurrenced());
        if ((isJoinTableLink) || (isReallyEnumRefLink)) {
            if (!isJoinTableLink) {
                return new TableRefProcedure(members, target);
            }

            if (members.size() == 0) {
                return null;
            }

            List<Procedure> procedures = new ArrayList<Procedure>();
            Iterator<HriMember> iter = members.iterator();
            while (iter.hasNext())
            {
                HriMember member = iter.next();
                boolean isTernaryMove = false;
                List<JoinLinkInternalValues> joinValues = null;

                HrsDimensionLink lnk = member.getParentLink();
                // For a member currently attached through a join table, with a non-null parent
                // field value, its existing join records are read. Their internal values and the
                // ternary flag are then passed on, so the new attachment can carry them over.
                if ((lnk != null) && (lnk.isJoinTableLink()) && (member.getParent().getFieldValue() != null))
                {
                    HriJoinLinkAdapter builder = HriJoinLinkAdapter.build(member);
                    JoinLinkContext context = builder.getJoinLinkContext();
                    isTernaryMove = context.isTernaryContext();
                    List<Adaptation> joinRecords = builder.getJoinRecords(member);
                    if ((joinRecords != null) && (!joinRecords.isEmpty())) {
                        joinValues = context.getJoinLinkInternalValues(joinRecords);
                    }
                }
                // hasMoved is passed as false, so getAttachmentProcedure compares the other-level
                // parents itself.
                procedures.add(getAttachmentProcedure(target, member, isTernaryMove, joinValues, false));
                if (linear) {
                    break;
                }
            }
            // A single procedure is returned directly rather than wrapped in a composite.
            if (procedures.size() == 1) {
                procedure = (Procedure) procedures.get(0);
            } else {
                procedure = new CompositeProcedure(procedures);
            }
        } else if (withAutoJoin) {
            List<Procedure> procedures = new ArrayList<Procedure>();

            Iterator<HriMember> iter = members.iterator();
            while (iter.hasNext()) {
                HriMember member = iter.next();
                procedures.add(new MoveProcedure(member, target));
                if (linear) {
                    break;
                }
            }
            procedure = new CompositeProcedure(procedures);
        }

        return procedure;
    }

    /**
     * Builds an ActAttachProcedure_LinkTable whose join rows describe the member under its new
     * parent. The parent's link for the member is cast to HrsDimensionLinkByJoinTable, so that
     * link must be a join-table link or null.
     */
    public static Procedure getAttachmentProcedure(HriMember member, HriMember parent, boolean isTernaryMove, List<JoinLinkInternalValues> joinValues, boolean hasMoved) {
        boolean linear = HriDimensionLevel.singlePass;
        HrsDimensionLink lnk = parent.getParentLink(member);

        HriDimensionLevel targetLevel = parent.getLevel();
        HriJoinLinkAdapter joinBuilder = HriJoinLinkAdapter.build(member.getLevelForTargetLevel(targetLevel), targetLevel, (HrsDimensionLinkByJoinTable)lnk);
        JoinLinkInternalValues joinLinkInternalValues = joinBuilder.getAfterMoveJoinLinkInternalValues(member, parent);
        JoinLinkContext joinLinkContext = joinBuilder.getJoinLinkContext();
        List<JoinLinkInternalValues> joinValueList = new ArrayList<JoinLinkInternalValues>();
        // Old join values matter only for ternary join contexts, where each row also carries a
        // context value.
        if ((joinLinkContext.isTernary()) && (joinValues != null) && (!joinValues.isEmpty())) {
            Object context = joinLinkInternalValues.getContextValue();

            if (isTernaryMove) {
                boolean sameTernaryValue = hasMoved;
                // Old rows are copied when hasMoved is true, or when the parent's and the member's
                // other-level parents have different paths. Each copy keeps its source and target
                // but takes the new context. Example: new context C2, old rows (C1,s1,t1) and
                // (C1,s2,t2) give (C2,s1,t1) and (C2,s2,t2), or only the first with singlePass.
                if (!hasMoved)
                    sameTernaryValue = !parent.getOtherLevelParent().getPath().equals(member.getOtherLevelParent().getPath());
                if (sameTernaryValue) {
                    Iterator<JoinLinkInternalValues> valueIter = joinValues.iterator();
                    while (valueIter.hasNext()) {
                        JoinLinkInternalValues value = (JoinLinkInternalValues)valueIter.next();
                        joinValueList.add(new JoinLinkInternalValues(context, value.getSourceValue(), value.getTargetValue()));
                        if (linear) {
                            break;
                        }
                    }
                }
            }
            // If the after-move values have no context, the context of the first old row is
            // borrowed, keeping their own source and target.
            if (context == null) {
                joinLinkInternalValues = new JoinLinkInternalValues((joinValues.get(0)).getContextValue(), joinLinkInternalValues.getSourceValue(), joinLinkInternalValues.getTargetValue());
            }
        }
        // The after-move row is added only when the context reports it complete, so the action may
        // receive only copied rows or an empty list.
        if (joinLinkContext.isComplete(joinLinkInternalValues)) {
            joinValueList.add(joinLinkInternalValues);
        }
        Procedure procedure = new ActAttachProcedure_LinkTable(joinLinkContext, joinValueList);
        return procedure;
    }

    /**
     * Classifies a member batch relative to the target. INVALID is returned for a null target or a
     * null or empty list, DIFFERENT when levels differ, and BASTARD when parents differ by
     * isEqualAs. Otherwise the result is RECURSIVE if the shared level equals the target's level
     * and STANDARD if not. Without singlePass, the first member sets the reference and is not
     * compared; with singlePass, only the first member is compared with itself.
     */
    private static MoveCheckResult getMoveKind(List<HriMember> members, HriMember target)
    {
        boolean linear = HriDimensionLevel.singlePass;
        if ((target == null) || (members == null) || (members.size() == 0)) {
            return MoveCheckResult.INVALID;
        }
        HriDimensionLevel level = null;
        HriMember parent = null;
        Iterator<HriMember> memberIter = members.iterator();
        while (memberIter.hasNext()) {
            HriMember member = (HriMember) memberIter.next();
            if (level == null) {
                level = member.getLevel();
                parent = member.getParent();
                if (!linear) {
                    continue;
                }
            }
            if (!member.getLevel().equals(level)) {
                return MoveCheckResult.DIFFERENT;
            }
            if (!member.getParent().isEqualAs(parent)) {
                return MoveCheckResult.BASTARD;
            }
            if (linear) {
                break;
            }
        }
        if (level == null) {
            return null;
        }
        return (level.equals(target.getLevel())) ? MoveCheckResult.RECURSIVE : MoveCheckResult.STANDARD;
    }

    /**
     * Same level and parent checks as getMoveKind. Here RECURSIVE means the members' level equals
     * their parent's own level, and a missing parent gives INVALID.
     */
    private static DetachCheckResult getDetachKind(List<HriMember> members)
    {
        boolean linear = HriDimensionLevel.singlePass;
        if ((members == null) || (members.size() == 0)) {
            return DetachCheckResult.INVALID;
        }
        HriDimensionLevel level = null;
        HriMember parent = null;
        Iterator<HriMember> memberIter = members.iterator();
        while (memberIter.hasNext()) {
            HriMember member = (HriMember) memberIter.next();
            if (level == null) {
                level = member.getLevel();
                parent = member.getParent();
                if (!linear) {
                    continue;
                }
            }
            if (!member.getLevel().equals(level)) {
                return DetachCheckResult.DIFFERENT;
            }
            if (!member.getParent().isEqualAs(parent)) {
                return DetachCheckResult.BASTARD;
            }
            if (linear) {
                break;
            }
        }
        if (parent == null) {
            return DetachCheckResult.INVALID;
        }
        if (level == null) {
            return DetachCheckResult.INVALID;
        }
        return (level.equals(parent.getLevel())) ? DetachCheckResult.RECURSIVE : DetachCheckResult.STANDARD;
    }

    protected static Procedure getDetachProcedure(HriMember member) {
        List<HriMember> members = new ArrayList<HriMember>();
        members.add(member);
        return getDetachProcedure(members);
    }

    protected static Procedure getDetachProcedure(List<HriMember> members) {
        DetachCheckResult kind = getDetachKind(members);
        if ((kind == DetachCheckResult.INVALID) || (kind == DetachCheckResult.DIFFERENT) || (kind == DetachCheckResult.BASTARD)) {
            return null;
        }
        // The kind check guarantees a non-empty list whose members all share the first member's
        // parent and level.
        HriMember firstMember = members.get(0);
        HriMember parent = firstMember.getParent();
        HriDimensionLevel level = firstMember.getLevel();

        HrsDimensionLink lnk = null;
        if (kind == DetachCheckResult.RECURSIVE)
            lnk = parent.getRecursiveLink();
        else {
            lnk = parent.getLink();
        }
        if (lnk == null) {
            return null;
        }
        // A member under the root or under the orphans parent has nothing to be detached from, so
        // no procedure is built.
        if ((parent.isRoot()) || (parent.isOrphansParent())) {
            return null;
        }
        // Detaching is refused when it would break the schema's minimum occurrence. The bound
        // comes from the link node if it or an ancestor is multi-occurrenced, from the table node
        // under singlePass, and from the table node otherwise. -1 disables the check; any other
        // value requires the link to report a request result size of at least that bound.
        TNode linkNode = lnk.getLinkNode();
        if (linkNode != null) {
            int minOccurs = 0;
            if (linkNode.isAncestorOrSelfMultiOccurrenced()) {
                minOccurs = linkNode.getMinOccurs();
                if (HriDimensionLevel.singlePass) {
                    minOccurs = linkNode.getTableNode().getMinOccurs();
                }
            } else {
                minOccurs = linkNode.getTableNode().getMinOccurs();
            }
            if ((minOccurs != -1) && 
                    (!lnk.isRequestResultSizeGreaterOrEqual(parent.getLevelForTargetLevel(level), level, minOccurs)))
                return null;
        }
        // Join-table links are detached by removing join records; other links are detached through
        // a table-reference action on the link node.
        if (lnk.isJoinTableLink()) {
            HriJoinLinkProcedureAdapter procedureBuilder = new HriJoinLinkProcedureAdapter(parent, members);
            return procedureBuilder.buildDetachProcedure_LinkTable();
        }

        HriProcedureAdapter procedureBuilder = new HriProcedureAdapter(members, parent);
        return procedureBuilder.buildDetachProcedure_TableRef(linkNode);
    }

    /**
     * Looks up the hierarchy member for a record known to sit under parent.
     */
    public static HriMember getNewlyCreatedNode(HriHierarchy hierarchy, HriMember parent, Adaptation occurrenceRecord) {
        TargetRecordLocator occurrence = new TargetRecordLocator(parent, occurrenceRecord);
        return hierarchy.getMember(occurrence.getTargetOccurrence());
    }

    /**
     * Returns null unless the xpath selects exactly one record.
     */
    public static Adaptation getNewlyCreatedRecordIfAny(HriHierarchy hierarchy, HriMember parent, String occurrencexPath) {
        TargetRecordLocator occurrence = new TargetRecordLocator(parent, occurrencexPath);
        return occurrence.getTargetOccurrence();
    }

    public static HriDimensionLevel getNewlyCreatedRecordTargetLevel(HriHierarchy hierarchy, HriMember parent, String occurrencexPath) {
        TargetRecordLocator occurrence = new TargetRecordLocator(parent, occurrencexPath);
        return occurrence.getTargetLevel();
    }

    /**
     * Attaches an existing record under parentMember, with the target level found from the
     * record's table. For table-reference links, the attach value is the parent's formatted
     * primary key when the parent is an occurrence node, otherwise its enumeration value. No
     * parent field values are passed.
     */
    public static Procedure getAttachmentProcedure(HriMember parentMember, Adaptation memberOcc) {
        TargetRecordLocator occurrence = new TargetRecordLocator(parentMember, memberOcc);
        HriDimensionLevel targetLevel = occurrence.getTargetLevel();
        HrsDimensionLink lnk = parentMember.getLinkForTargetLevel(targetLevel);
        if (lnk.isJoinTableLink())
        {
            HriJoinLinkProcedureAdapter procedureAdapter = new HriJoinLinkProcedureAdapter(parentMember, targetLevel,
                    memberOcc);
            return procedureAdapter.buildAttachProcedure_LinkTable();
        }
        TNode linkSchemaNode = lnk.getLinkNode();
        CfOccurrence parent= (CfOccurrence)parentMember.getOccurrence();
        CfOccurrence[] occurrences = new CfOccurrence[1];
        occurrences[0] = (CfOccurrence)memberOcc;

        Object attValue = parentMember.isOccurrenceNode() ? parent.getPrimaryKey().format()
                : parentMember.getEnumerationValue();
        return new ActAttachProcedure_TableRef(attValue, occurrences, null, linkSchemaNode);
    }

    /**
     * Starts from the occurrence's home for occurrence nodes (the dataset's home under singlePass)
     * or from the level dataset's home. If the root's link to the target level is a join table
     * with a join home reference, that home is looked up in the same repository instead.
     */
    public static AdaptationHome getHomeForHriProcedure(HriMember hierarchyRoot, HriMember target) {
        AdaptationHome home = null;
        if (target.isOccurrenceNode()) {
            home = (target.getOccurrence()).getHome();
            if (HriDimensionLevel.singlePass) {
                home = target.getLevel().getDataset().getHome();
            }
        } else {
            home = target.getLevel().getDataset().getHome();
        }
        HrsDimensionLink lnk = hierarchyRoot.getLinkForTargetLevel(target.getLevel());
        if ((lnk != null) && (lnk.isJoinTableLink())) {
            HrsDimensionLinkByJoinTable joinLnk = (HrsDimensionLinkByJoinTable) lnk;
            HomeKey joinHomeKey = joinLnk.getJoinHomeReference();
            if(joinHomeKey!=null){
                home=home.getRepository().lookupHome(joinHomeKey);
            }
        }
        return home;
    }

    /**
     * Resolves a record and the parent's target level whose table holds it, either from a given
     * record or from an xpath.
     */
    private static final class TargetRecordLocator {
        private final Adaptation targetOccurrence;
        private final HriDimensionLevel targetLevel;
        /**
         * messages[0] prefixes the debug log when the xpath matches no record, and messages[1]
         * when it matches several.
         */
        private final static String[] messages = new String[]
                {
                    decodeString(toKeyChars("")),
                    decodeString(toKeyChars(""))
                };

        public TargetRecordLocator(HriMember parentMember, Adaptation occurrence)
        {
            this.targetOccurrence = occurrence;
            this.targetLevel = findTargetLevel(parentMember, this.targetOccurrence.getContainerTable());
        }

        /**
         * Splits the xpath into a table path and a predicate and queries that table in the dataset
         * of the parent's target level. Both fields stay null unless exactly one record matches.
         */
        public TargetRecordLocator(HriMember parentMember, String occurrenceXPath) {
            Adaptation adaptation = parentMember.getTargetLevel().getDataset();
            String predicate = XPathExpressionUtils.extractPredicateExpression(occurrenceXPath);
            AdaptationTable table = adaptation.getTable(XPathUtils.getTablePath(occurrenceXPath));
            List<Adaptation> occurrences = table.selectOccurrences(predicate);
            if(occurrences.size() != 1)
            {
                if(occurrences.size() == 0)
                {
                    VM.log.kernelDebug(messages[0] + occurrenceXPath);
                }
                if(occurrences.size() > 1)
                {
                    VM.log.kernelDebug(messages[1] + occurrenceXPath);
                }
                this.targetOccurrence = null;
                this.targetLevel = null;
            }
            else
            {
                this.targetOccurrence = (Adaptation) occurrences.get(0);
                this.targetLevel = findTargetLevel(parentMember, table);
            }
        }

        /**
         * Tables are compared by identity, and the loop stops at the first level whose table is
         * the given one.
         */
        private HriDimensionLevel findTargetLevel(HriMember parentMember, AdaptationTable table)
        {
            HriDimensionLevel level = null;
            Iterator iter = parentMember.getTargetLevels().iterator();
            while(iter.hasNext())
            {
                level = (HriDimensionLevel) iter.next();
                if(level.getTable() == table)
                {
                    break;
                }
            }
            return level;
        }

        public Adaptation getTargetOccurrence() {
            return this.targetOccurrence;
        }

        public HriDimensionLevel getTargetLevel() {
            return this.targetLevel;
        }

        /**
         * Applies a fixed mask to the first char only when the array is shorter than two chars;
         * longer arrays are returned unchanged.
         */
        private static char[] toKeyChars(String s) {
            char[] c = s.toCharArray();
            if(c.length < 2)
                c[0] ^= 0x6c;
            return c;
        }

        /**
         * XORs each char in place with a key chosen by its index modulo 5, then interns the
         * resulting string.
         */
        private static String decodeString(char[] c) {
            for (int i = 0; i < c.length; i++) {
                int key;
                switch(i % 5) {
                    case 0 : key = 107; break;
                    case 1 : key = 31; break;
                    case 2 : key = 48; break;
                    case 3 : key = 101; break;
                    default : key = 108;
                }
                c[i] = (char)(c[i] ^ key);
            }
            return (new String(c)).intern();
        }
    }

    /**
     * Result of getDetachKind. Its constants are compared by identity, and the label is used only
     * by toString.
     */
    private static final class DetachCheckResult {
        public static final DetachCheckResult INVALID = new DetachCheckResult(decodeString(toKeyChars("")));
        public static final DetachCheckResult DIFFERENT = new DetachCheckResult(decodeString(toKeyChars("")));
        public static final DetachCheckResult BASTARD = new DetachCheckResult(decodeString(toKeyChars("")));
        public static final DetachCheckResult STANDARD = new DetachCheckResult(decodeString(toKeyChars("")));
        public static final DetachCheckResult RECURSIVE = new DetachCheckResult(decodeString(toKeyChars("")));

        protected final String label;

        protected DetachCheckResult(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return new OToString(this).appendBasic(this.label).finish();
        }

        /**
         * Same length-dependent first-char mask as TargetRecordLocator, with a different mask
         * value.
         */
        private static char[] toKeyChars(String s) {
            char[] c = s.toCharArray();
            if(c.length < 2)
                c[0] ^= 0x21;
            return c;
        }

        /**
         * Same five-key XOR scheme as TargetRecordLocator's decoder, with different keys.
         */
        private static String decodeString(char[] c) {
            for (int i = 0; i < c.length; i++) {
                int key;
                switch(i % 5) {
                    case 0 : key = 1; break;
                    case 1 : key = 100; break;
                    case 2 : key = 4; break;
                    case 3 : key = 32; break;
                    default : key = 33;
                }
                c[i] = (char)(c[i] ^ key);
            }
            return (new String(c)).intern();
        }
    }

    /**
     * Result of getMoveKind. Its constants are compared by identity with ==, and the label only
     * feeds toString.
     */
    private static final class MoveCheckResult {
        public static final MoveCheckResult INVALID = new MoveCheckResult(decodeString(toKeyChars("")));

        public static final MoveCheckResult DIFFERENT = new MoveCheckResult(decodeString(toKeyChars("")));

        public static final MoveCheckResult BASTARD = new MoveCheckResult(decodeString(toKeyChars("")));

        public static final MoveCheckResult STANDARD = new MoveCheckResult(decodeString(toKeyChars("")));

        public static final MoveCheckResult RECURSIVE = new MoveCheckResult(decodeString(toKeyChars("")));

        protected final String label;

        protected MoveCheckResult(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return new OToString(this).appendBasic(label).finish();
        }

        private static char[] toKeyChars(String s) {
            char[] c = s.toCharArray();
            if(c.length < 2)
                c[0] ^= 0x21;
            return c;
        }

        /**
         * Same five-key XOR scheme, with its own keys.
         */
        private static String decodeString(char[] c) {
            for (int i = 0; i < c.length; i++) {
                int key;
                switch(i % 5) {
                    case 0 : key = 67; break;
                    case 1 : key = 32; break;
                    case 2 : key = 69; break;
                    case 3 : key = 21; break;
                    default : key = 33;
                }
                c[i] = (char)(c[i] ^ key);
            }
            return (new String(c)).intern();
        }
    }
}
