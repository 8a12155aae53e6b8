/*
 * Abstract node of a paged hierarchy tree that subclasses specialise as root, orphans folder,
 * enumeration or occurrence node. Each member keeps its dimension level, its path, its parent, and
 * the page it sits on at a given index. Children are reached through an HriPagedViewContainer that
 * buildPagedViewContainer creates and that isLeaf may discard once it reports no children. open
 * and collapse toggle an opened flag, and setMemberTerminalStates decides whether the member can
 * have children at all, which open then respects. Identity between members is based on their
 * HriPath: hashCode and isEqualAs both use it.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationTableBridge;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.UILabelRendererForHierarchyContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class HriMember implements Serializable, HierarchyNode {
    /**
     * Set to true by open when children are requested, and reset by collapse.
     */
    private boolean opened;
    /**
     * Computed by setMemberTerminalStates. While it is true, open returns an empty list and isLeaf
     * returns true.
     */
    private boolean terminal;
    /**
     * Set for a recursive member that has no children on its own level, so its terminal state is
     * judged against the level below.
     */
    private boolean recursiveTerminal;
    private boolean obsolete;
    private short indexInPage;
    protected final HriDimensionLevel level;
    protected final HriPath path;
    private final HriMember parent;
    private final HriPagedView page;
    /**
     * A null value means the member is known to have no children.
     */
    private HriPagedViewContainer pagedViewContainer;

    protected HriMember(HriDimensionLevel level, HriMember parent, HriPath path, HriPagedView containerPage, short memberIndex) {
        this.level = level;
        this.parent = parent;
        this.obsolete = false;
        this.page = containerPage;
        this.indexInPage = memberIndex;
        this.path = path;
    }

    public void setIndexInPage(short newIndex) {
        this.indexInPage = newIndex;
    }

    public boolean isObsolete() {
        return this.obsolete;
    }

    public void setAsObsolete() {
        this.obsolete = true;
    }

    /**
     * A container that reports itself as a leaf is dropped, so isLeaf answers true without asking
     * again. Under singlePass the container is kept anyway.
     */
    public void buildPagedViewContainer(HriExpander context) {
        HriPagedViewContainer newContainer = new HriPagedViewContainer(this, context);
        if (newContainer.isLeaf()) {
            this.pagedViewContainer = null;
            if (!HriDimensionLevel.singlePass) return;
        }
        this.pagedViewContainer = newContainer;
    }

    public boolean cycle() {
        return this.getCycleParentOrNull() != null;
    }

    public HriMember getCycleParentOrNull() {
        return null;
    }

    @Override
    public abstract boolean isOccurrenceNode();

    @Override
    public abstract boolean isEnumerationNode();

    @Override
    public abstract boolean isOrphansParent();

    @Override
    public abstract boolean isRoot();

    @Override
    public Adaptation getJoinOccurrence() {
        return null;
    }

    /**
     * A non-recursive member returns its parent directly. A recursive member climbs past ancestors
     * on its own level and returns the first ancestor on another level, or the root, or null.
     * Example: child, parent and grandparent all on level L, with the root above them: the loop
     * moves to the grandparent, stops at the root and returns the root.
     */
    public HriMember getOtherLevelParent() {
        HriMember parent = this.getParent();
        if (!this.isRecursive()) {
            return parent;
        }
        if (parent.getLevel() != this.getLevel()) {
            return parent;
        }
        HriMember grandParent = parent.getParent();
        while (grandParent != null && !grandParent.isRoot() && grandParent.getLevel() == this.getLevel()) {
            parent = grandParent;
            grandParent = parent.getParent();
        }
        return grandParent;
    }

    public void appendLabel(UILabelRendererForHierarchyContext renderer) {
        this.appendLabel(false, renderer);
    }

    public abstract void appendLabel(boolean flag, UILabelRendererForHierarchyContext renderer);

    public abstract String getCSSClasses(UIBuilder builder);

    public abstract Object getFieldValue();

    public abstract Object getIccRecordKey();

    public final HriPath getPath() {
        return this.path;
    }

    public final HriStep getStep() {
        return this.path.lastStep();
    }

    /**
     * A recursive member targets its own level and, when present, the level two steps down,
     * skipping the previous level. A non-recursive member targets only its previous level. Under
     * singlePass, a recursive member also gets its previous level appended.
     */
    public final List<HriDimensionLevel> getTargetLevels() {
        ArrayList<HriDimensionLevel> levels = new ArrayList<HriDimensionLevel>();
        if (this.getLevel().isRecursive()) {
            levels.add(this.getLevel());
            HriDimensionLevel level = this.getLevel().getPreviousLevel().getPreviousLevel();
            if (level != null) {
                levels.add(level);
            }
            if (!HriDimensionLevel.singlePass) {
                return levels;
            }
        }
        HriDimensionLevel level = this.getLevel().getPreviousLevel();
        if (level != null) {
            levels.add(level);
        }
        return levels;
    }

    public final HriDimensionLevel getTargetLevel() {
        return this.level.isRecursive() ? this.level : this.level.getPreviousLevel();
    }

    public final boolean isRecursive() {
        return this.getLevel().isRecursive();
    }

    /**
     * A recursive member asked about a level other than its own answers with the level it is built
     * on, its previous level.
     */
    public final HriDimensionLevel getLevelForTargetLevel(HriDimensionLevel targetLevel) {
        if (this.isRecursive() && this.getLevel() != targetLevel) {
            return this.getLevel().getPreviousLevel();
        }
        return this.getLevel();
    }

    /**
     * A recursive member's regular link belongs to the level below it; its own level's link is
     * returned by getRecursiveLink instead.
     */
    public final HrsDimensionLink getLink() {
        return this.isRecursive() ? this.getLevel().getPreviousLevel().getLink() : this.getLevel().getLink();
    }

    public final HrsDimensionLink getRecursiveLink() {
        if (!this.isRecursive()) {
            return null;
        }
        return this.getLevel().getLink();
    }

    /**
     * A root uses the target level's link. Another member uses its recursive link when the target
     * is its own level, and its regular link otherwise.
     */
    public final HrsDimensionLink getLinkForTargetLevel(HriDimensionLevel targetLevel) {
        if (this.isRoot()) {
            return targetLevel.getLink();
        }
        if (this.getLevel() == targetLevel) {
            return this.getRecursiveLink();
        }
        return this.getLink();
    }

    public final HrsDimensionLink getParentLink() {
        return this.getParentLink(this.getParent());
    }

    public final HrsDimensionLink getParentLink(HriMember parent) {
        if (parent == null) {
            return null;
        }
        // A recursive parent on this member's own level ties to it through the recursive link; any
        // other parent ties through its regular link.
        boolean parentConstraintOnRequest = parent.isRecursive() && parent.getLevel() == this.getLevel();
        return parentConstraintOnRequest ? parent.getRecursiveLink() : parent.getLink();
    }

    /**
     * Walks up the member's parent chain and compares by path, so a distinct instance with the
     * same path still counts as an ancestor.
     */
    public final boolean isAncestorOf(HriMember member) {
        if (member.getParent() == null) {
            return false;
        }
        if (this.isEqualAs(member.getParent())) {
            return true;
        }
        return this.isAncestorOf(member.getParent());
    }

    public final HriDimensionLevel getLevel() {
        return this.level;
    }

    /**
     * A recursive terminal level sitting above this level is skipped, so the parent is looked for
     * one level higher.
     */
    public final HriDimensionLevel getParentLevel() {
        HriDimensionLevel parentLevel = this.level.getNextLevel();
        if (parentLevel == null) {
            return null;
        }
        if (parentLevel.isRecursiveTerminal()) {
            parentLevel = parentLevel.getNextLevel();
        }
        return parentLevel;
    }

    public HriState.MoveState getMoveContext() {
        return HriState.getMoveState(this);
    }

    @Override
    public final String toString() {
        return this.getPath().toString();
    }

    public final boolean isChildrenMultiOccurrenced() {
        return this.getLevel().getNextLevel() != null && this.getLevel().getNextLevel().isAncestorMultiOccurrenced();
    }

    public final boolean isDefinedBySelector() {
        HrsDimensionLink link;
        HriDimensionLevel childLevel = this.getLevel().getNextLevel();
        return childLevel != null && (link = childLevel.getLink()) != null && link.isOsdSelectLink();
    }

    @Override
    public final HierarchyNode getParentHierarchyNode() {
        return this.getParent();
    }

    /**
     * An enumeration node labels with its link node only. Otherwise each expression path of the
     * level's label renderer is resolved against the table's record root node, and under
     * singlePass only the first path is resolved.
     */
    public final List<TNode> getLabelFieldNodes(Locale appliedLocale) {
        boolean singlePass = HriDimensionLevel.singlePass;
        ArrayList<TNode> nodes = new ArrayList<TNode>();
        if (this.isEnumerationNode()) {
            nodes.add(this.getLevel().getLink().getLinkNode());
            return nodes;
        }
        List<Path> paths = this.level.getLabelRenderer().getExpressionPathsOrDefault(appliedLocale);
        Iterator<Path> iterator = paths.iterator();
        while (iterator.hasNext()) {
            Path p = iterator.next();
            nodes.add((TNode) this.level.getTable().getTableOccurrenceRootNode().getNode(p));
            if (singlePass) break;
        }
        return nodes;
    }

    /**
     * Checks every level below this one; under singlePass only the immediate previous level is
     * checked.
     */
    public final boolean isOneOfDescendantLevelsRecursive() {
        boolean singlePass = HriDimensionLevel.singlePass;
        HriDimensionLevel level = this.getLevel().getPreviousLevel();
        while (level != null) {
            if (level.isRecursive()) {
                return true;
            }
            level = level.getPreviousLevel();
            if (!singlePass) continue;
            return false;
        }
        return false;
    }

    public final boolean isSpecificRenderer() {
        if (this.level.getLabelRenderer() != null) {
            return this.level.getLabelRenderer().isSpecificLabelRenderer();
        }
        return false;
    }

    /**
     * The root, which has no parent, has depth 0, and each step up the parent chain adds 1.
     */
    public final int getDepth() {
        if (this.parent == null) {
            return 0;
        }
        return this.parent.getDepth() + 1;
    }

    @Override
    public final boolean isTarget() {
        return this.level.isTarget();
    }

    /**
     * A non-target member never matches. A target level without a request filter matches unless
     * rejectUnfiltered is set, and otherwise the filter decides on the member's record.
     */
    public final boolean matchTargetFilter(boolean rejectUnfiltered) {
        if (!this.isTarget()) {
            return false;
        }
        AdaptationFilter filter = this.level.getRequestFilter();
        if (filter == null) {
            return !rejectUnfiltered;
        }
        return filter.accept(this.getOccurrence());
    }

    public final HriMember getParent() {
        return this.parent;
    }

    /**
     * Opens the subtree depth-first through open, which loads each member's children; under
     * singlePass only the first child of each member is followed.
     */
    public final void recurseOpen(HriHierarchy context) {
        boolean singlePass = HriDimensionLevel.singlePass;
        Iterator<HriMember> iterator = this.open().iterator();
        while (iterator.hasNext()) {
            HriMember member = iterator.next();
            member.recurseOpen(context);
            if (singlePass) break;
        }
    }

    /**
     * Children are obtained through open, which marks this member open, so collapse runs last to
     * leave it closed after its descendants.
     */
    public final void recurseCollapse(HriHierarchy context) {
        boolean singlePass = HriDimensionLevel.singlePass;
        Iterator<HriMember> iterator = this.open().iterator();
        while (iterator.hasNext()) {
            HriMember member = iterator.next();
            member.recurseCollapse(context);
            if (singlePass) break;
        }
        this.collapse();
    }

    /**
     * Returns null for a non-recursive member, an orphans folder or a target member. Otherwise the
     * answer is the level two steps below, since the step directly below is the level the
     * recursion is built on.
     */
    public HriDimensionLevel getNonRecursiveTargetLevelIfAny() {
        if (!this.isRecursive()) {
            return null;
        }
        if (this.isOrphansParent()) {
            return null;
        }
        if (this.isTarget()) {
            return null;
        }
        return this.getLevel().getPreviousLevel().getPreviousLevel();
    }

    /**
     * Uses the path only, which matches how isEqualAs compares members.
     */
    @Override
    public int hashCode() {
        HriPath path = this.getPath();
        return path.hashCode();
    }

    public HriPagedViewContainer getPagedViewContainer() {
        return this.pagedViewContainer;
    }

    /**
     * An orphans folder whose target level is not a target level is never a leaf, even when
     * terminal. When the container itself reports a leaf, it is released, so later calls return
     * true from the first check.
     */
    public boolean isLeaf() {
        if (this.pagedViewContainer == null) {
            return true;
        }
        if (this.isOrphansParent()) {
            HriDimensionLevel mainLevel = this.getTargetLevel();
            if (mainLevel != null && !mainLevel.isTarget()) {
                return false;
            }
        }
        if (this.isTerminal()) {
            return true;
        }
        boolean leaf = this.pagedViewContainer.isLeaf();
        if (leaf) {
            this.pagedViewContainer = null;
        }
        return leaf;
    }

    /**
     * For a recursive level, a leaf member or an orphans folder becomes recursive terminal, and
     * its terminal state is then judged one level lower. A non-leaf member is simply non-terminal.
     * Without a lower level the member is terminal, and without a link it is non-terminal.
     * Otherwise the member is terminal exactly when isLeaf is true, which may release the
     * container.
     */
    public void setMemberTerminalStates() {
        HriDimensionLevel level = this.getLevel();
        HriDimensionLevel previousLevel = level.getPreviousLevel();
        if (level.isRecursive()) {
            boolean leaf = this.isLeaf();
            if (this.isOrphansParent()) {
                leaf = true;
            }
            this.setRecursiveTerminal(leaf);
            if (leaf) {
                level = this.getLevel().getPreviousLevel();
                previousLevel = level.getPreviousLevel();
            } else {
                this.setTerminal(false);
                return;
            }
        }
        if (previousLevel == null) {
            this.setTerminal(true);
        } else if (level.getLink() == null) {
            this.setTerminal(false);
        } else {
            this.setTerminal(this.isLeaf());
        }
    }

    /**
     * A terminal member or one caught in a cycle returns an empty list without being marked open.
     * Otherwise the member is marked open even when it has no container or no loaded members.
     */
    public final List<HriMember> open() {
        if (this.isTerminal()) {
            return new ArrayList<HriMember>();
        }
        if (this.getCycleParentOrNull() != null) {
            return new ArrayList<HriMember>();
        }
        this.setOpen(true);
        if (this.pagedViewContainer == null) {
            return new ArrayList<HriMember>();
        }
        List<HriMember> members = this.pagedViewContainer.getMembers();
        if (members == null) {
            return new ArrayList<HriMember>();
        }
        return members;
    }

    public final void collapse() {
        this.setOpen(false);
    }

    /**
     * Opens the member first if needed, then returns every member held by the container rather
     * than only the current page.
     */
    public List<HriMember> getMembers() {
        if (!this.isOpen()) {
            this.open();
        }
        if (this.pagedViewContainer == null) {
            return new ArrayList<HriMember>();
        }
        return this.pagedViewContainer.getAllMembers();
    }

    public boolean isTargetLevelTableLarge() {
        HriDimensionLevel mLevel = this.getTargetLevel();
        if (mLevel == null) {
            return false;
        }
        AdaptationTable table = mLevel.getTable();
        if (table == null) {
            return false;
        }
        if (AdaptationTableBridge.isLargeTable(table)) {
            return true;
        }
        return false;
    }

    public final int getMemberIndex() {
        return this.indexInPage;
    }

    public final HriMember getFirstChildOrNull() {
        return this.getFirstChildOrNull(null);
    }

    /**
     * Tries the start member of the target page first, and accepts it when no level is given or
     * its level path equals the requested one. Otherwise it falls back to the start member of the
     * non-recursive target page, and keeps the first candidate when that page is absent.
     */
    public final HriMember getFirstChildOrNull(HriDimensionLevel level) {
        if (this.pagedViewContainer == null) {
            return null;
        }
        HriMember member = null;
        HriPagedView page = this.pagedViewContainer.getTargetPagedView();
        if (page != null) {
            member = page.buildStartMember();
        }
        if (member != null && (level == null || member.getLevel().getPath().equals(level.getPath()))) {
            return member;
        }
        page = this.pagedViewContainer.getNonRecursiveTargetPagedView();
        if (page != null) {
            member = page.buildStartMember();
        }
        return member;
    }

    /**
     * Calling isLeaf first may release the container, and the container is only asked when the
     * member still has children.
     */
    public boolean containsChild(HriMember member) {
        if (this.isLeaf()) {
            return false;
        }
        return this.getPagedViewContainer().containsChild(member);
    }

    /**
     * Returns true for the same instance, or for another member with an equal path.
     */
    public boolean isEqualAs(HriMember candidate) {
        if (candidate == null) {
            return false;
        }
        if (candidate == this) {
            return true;
        }
        return this.getPath().equals(candidate.getPath());
    }

    public HriPagedView getPage() {
        return this.page;
    }

    public void setPagedViewContainer(HriPagedViewContainer newContainer) {
        this.pagedViewContainer = newContainer;
    }

    public boolean isOpen() {
        return this.opened;
    }

    public void setOpen(boolean opened) {
        this.opened = opened;
    }

    @Override
    public boolean isTerminal() {
        return this.terminal;
    }

    public void setTerminal(boolean terminal) {
        this.terminal = terminal;
    }

    public boolean isRecursiveTerminal() {
        return this.recursiveTerminal;
    }

    public void setRecursiveTerminal(boolean recursiveTerminal) {
        this.recursiveTerminal = recursiveTerminal;
    }

    /**
     * Only a root or an orphans folder qualifies. Its target level must also exist, must not be a
     * target level, must not be purely recursive, and must not be linked through an OSD select
     * link.
     */
    public boolean mayHaveOrphanFolderChild() {
        if (!this.isRoot() && !this.isOrphansParent()) {
            return false;
        }
        HriDimensionLevel mainLevel = this.getTargetLevel();
        if (mainLevel == null) {
            return false;
        }
        if (mainLevel.isTarget()) {
            return false;
        }
        if (mainLevel.isPureRecursive()) {
            return false;
        }
        if (mainLevel.getLink() != null && mainLevel.getLink().isOsdSelectLink()) {
            return false;
        }

        return true;
    }

    /**
     * Join ordering applies only under a regular parent: a missing parent, the root or an orphans
     * folder does not count.
     */
    public boolean isOrderingSet() {
        if (this.getLevel().isOrderingSet()) {
            return true;
        }
        if (this.getLevel().isJoinOrderingSet()) {
            HriMember parent = this.getParent();
            if (parent == null)
                return false;
            if (!parent.isRoot() && !parent.isOrphansParent())
                return true;
        }
        return false;
    }

    public boolean isOrderingActionEnabled(CfContent content, SessionImpl session) {
        return this.getLevel().isOrderingActionEnabled(this, content, session);
    }
}
