/*
 * Finds every hierarchy member a record stands for, by building branches from the record's level
 * upward and turning each one into a Member. The link between the record's level and its source
 * level picks the strategy. A nested-column link reads complete branches straight from link table
 * rows. An incomplete ternary link table starts one branch per matching link record, and any other
 * link starts one branch from the record itself. Except for nested columns and non-recursive
 * ternary links, getBranchesRecursively then replaces unfinished branches by their parent
 * branches, pass after pass, until a pass expands nothing.
 */
package com.valbenia.cce.view.hierarchy.request.bottomup;

import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableContext;
import com.valbenia.cce.view.hierarchy.actions.procedures.utils.LinkTableInternalValues;
import com.valbenia.cce.view.hierarchy.dimension.HDimensionLink;
import com.valbenia.cce.view.hierarchy.utils.Not;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberPath;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class HMemberExtractor {
    private final Hierarchy hierarchy;

    public HMemberExtractor(Hierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    /**
     * Keeps the order of getMembers.
     */
    public List<MemberPath> getMemberPaths(CfOccurrence record) {
        return getMembers(record).stream()
            .map(Member::getPath)
            .collect(Collectors.toList());
    }

    public List<Member> getMembers(CfOccurrence record) {
        Not.Null(record);
        DimensionLevel destinationLevel = getLevel(record);
        // The record's level must have a source level, since that level's link decides how
        // branches are built.
        DimensionLink link = destinationLevel.getSourceLevel().getLink();
        List<HBranch> branches;
        if (link.isLinkedByNestedColumn()) {
            DimensionLevel nestedTargetLevel = getNestedTargetLevel(destinationLevel);
            branches = buildBranchesForNestedColumns(record, nestedTargetLevel);
        } else {
            boolean incompleteTernaryLinkTable = ((HDimensionLink) link).isIncompleteTernaryLinkTable();
            // One starting branch is built per link row whose destination field holds the record's
            // key. These branches are extended only for a recursive link; otherwise each keeps
            // just its link row step.
            if (incompleteTernaryLinkTable) {
                branches = new ArrayList<>();
                List<CfOccurrence> linkRecords = getLinkRecords(record, destinationLevel);
                for (CfOccurrence occ : linkRecords) {
                    HBranch branch = new HBranch(hierarchy);
                    branch.addStep(occ, destinationLevel);
                    branches.add(branch);
                }
                if (link.isRecursive()) {
                    branches = getBranchesRecursively(branches);
                }
            } else {
                branches = new ArrayList<>();
                HBranch branch = new HBranch(hierarchy);
                branch.addStep(record, destinationLevel);
                branches.add(branch);
                branches = getBranchesRecursively(branches);
            }
        }
        return branches.stream()
            .map(HBranch::buildMember)
            .collect(Collectors.toList());
    }

    /**
     * Link table rows whose destination link field equals the record's ICC key, read through a
     * link table context built for the source and destination levels.
     */
    public List<CfOccurrence> getLinkRecords(CfOccurrence record, DimensionLevel destinationLevel) {
        DimensionLevel sourceLevel = destinationLevel.getSourceLevel();
        LinkTableContext linkTableContext = LinkTableContext.build(sourceLevel, destinationLevel, sourceLevel.getLink());
        Object iccRecordKey = AdaptationBridge.getIccRecordKey(record);
        XPathPredicateFilter predicate = XPathPredicateFactory.createEqualForInternalValue((TNode) sourceLevel.getLink().getDestinationLinkField(), iccRecordKey);
        return linkTableContext.getLinkRecordsForPredicate(predicate);
    }

    public List<HBranch> buildBranchesForNestedColumns(CfOccurrence record, DimensionLevel nestedTargetLevel) {
        DimensionLevel destinationLevel = getLevel(record);
        DimensionLevel sourceLevel = destinationLevel.getSourceLevel();
        LinkTableContext linkTableContext = LinkTableContext.build(sourceLevel, destinationLevel, sourceLevel.getLink());
        List<CfOccurrence> targetRecords = getLinkRecords(record, linkTableContext, destinationLevel, nestedTargetLevel);

        List<HBranch> branches = new ArrayList<>();
        for (CfOccurrence r : targetRecords) {
            HBranch branch = getBranchForNestedColumnRow(r, destinationLevel, nestedTargetLevel, linkTableContext);
            // Marked complete so that getBranchesRecursively keeps these branches as they are.
            branch.setComplete();
            branches.add(branch);
        }
        return branches;
    }

    /**
     * Walks upward from the nested target's source level while reading the row's values from last
     * to first. Each value is prepended once the destination level is reached, so the branch ends
     * up top-down. E.g. for values [v0, v1, v2] with the destination at the nested target, the row
     * step goes in first and v2, v1, v0 are prepended, giving [v0, v1, v2, row]. With the
     * destination two levels above the target, v2 is skipped and the branch is [v0, v1].
     */
    private HBranch getBranchForNestedColumnRow(CfOccurrence row, DimensionLevel destinationLevel, DimensionLevel nestedTargetLevel,
                                                       LinkTableContext linkTableContext) {
        HBranch branch = new HBranch(hierarchy);
        boolean destinationLevelReached = false;
        if (destinationLevel.equals(nestedTargetLevel)) {
            branch.addStep(row, destinationLevel);
            destinationLevelReached = true;
        }
        LinkTableInternalValues internalValues = linkTableContext.getLinkTableInternalValues(row);
        int size = internalValues.size();
        DimensionLevel level = nestedTargetLevel.getSourceLevel();
        for (int i = size - 1; i >= 0; i--) {
            if (!destinationLevelReached) {
                destinationLevelReached = level.equals(destinationLevel);
            }
            if (destinationLevelReached) {
                // From the destination level on, the value of each step is taken from the link table row.
                Object value = internalValues.getValue(i);
                branch.insertValue(0, value, level);
            }
            level = level.getSourceLevel();
        }
        return branch;
    }

    private List<CfOccurrence> getLinkRecords(CfOccurrence record, LinkTableContext linkTableContext, DimensionLevel destinationLevel, DimensionLevel targetLevel) {
        // At the nested target level, the record itself is the only row; otherwise link rows are
        // matched on the origin link field of the destination level.
        if (destinationLevel.equals(targetLevel)) {
            List<CfOccurrence> targetRecords = new ArrayList<>();
            targetRecords.add(record);
            return targetRecords;
        }
        Object iccRecordKey = AdaptationBridge.getIccRecordKey(record);
        XPathPredicateFilter predicate = XPathPredicateFactory.createEqualForInternalValue((TNode) destinationLevel.getLink().getOriginLinkField(), iccRecordKey);
        return linkTableContext.getLinkRecordsForPredicate(predicate);
    }

    /**
     * Each pass keeps complete branches and those stop accepts, and drops branches with no current
     * level or no parent level. A branch above a nested-column link is replaced by complete
     * composed branches, and a branch without parents is kept. Any other branch is replaced by its
     * parent branches. Only that last case clears finish, so recursion ends after a pass that
     * expanded nothing.
     */
    private List<HBranch> getBranchesRecursively(List<HBranch> branches) {
        List<HBranch> updatedBranches = new ArrayList<>();
        boolean finish = true;
        for (HBranch branch : branches) {
            DimensionLevel destinationLevel = branch.getCurrentLevel();
            if (destinationLevel == null) {
                continue;
            }
            if (destinationLevel.getParent() == null) {
                continue;
            }
            if (branch.isComplete() || stop(destinationLevel)) {
                branch.setComplete();
                updatedBranches.add(branch);
                continue;
            }
            if (branch.iParentStepLinkedByNestedColumn()) {
                CfOccurrence record = branch.getCurrentRecord();
                DimensionLevel nestedTargetLevel = getNestedTargetLevel(destinationLevel);
                List<HBranch> startBranches = buildBranchesForNestedColumns(record, nestedTargetLevel);
                for (HBranch startBranch : startBranches) {
                    // Each nested start branch is joined with the branch built so far, and the
                    // composed branches take its place.
                    HBranch composedBranch = startBranch.attachBranch(branch);
                    composedBranch.setComplete();
                    updatedBranches.add(composedBranch);
                }
                continue;
            }
            List<HBranch> parentBranches = branch.getParentBranches();
            if (parentBranches == null) {
                branch.setComplete();
                updatedBranches.add(branch);
                continue;
            }
            if (!branch.isComplete()) {
                finish = false;
                updatedBranches.addAll(parentBranches);
            } else {
                branch.setComplete();
                updatedBranches.add(branch);
            }
        }
        if (finish) {
            return updatedBranches;
        }
        return getBranchesRecursively(updatedBranches);
    }

    private boolean stop(DimensionLevel level) {
        // Recursive levels are always extended further; other levels stop once their source level
        // is the root.
        if (level.isRecursive()) {
            return false;
        }
        return level.getSourceLevel().isRoot();
    }

    private DimensionLevel getNestedTargetLevel(DimensionLevel destinationLevel) {
        // A target level is its own nested target. Otherwise, the chain of nested-column links is
        // followed through getTargetLevel from the source level, and the level where it ends, on a
        // null or non-nested link, is returned.
        if (destinationLevel.isTarget()) {
            return destinationLevel;
        }
        DimensionLevel sourceLevel = destinationLevel.getSourceLevel();
        DimensionLink link = sourceLevel.getLink();
        while (link != null && link.isLinkedByNestedColumn()) {
            sourceLevel = sourceLevel.getTargetLevel();
            if (destinationLevel.isTarget()) {
                return destinationLevel;
            }
            link = sourceLevel.getLink();
        }
        return sourceLevel;
    }

    private DimensionLevel getLevel(CfOccurrence record) {
        // The hierarchy's dimension maps the record to its level.
        return hierarchy.getConfiguration().getDimension().getLevel(record);
    }
}
