/*
 * Locates hierarchy members for a path or a record. It tries the member index first, then walks
 * the tree from the root, opening members and paging through child pages until each step of the
 * path is found. Record lookups turn the record into branch paths through HriBranchFinder and
 * resolve each path by that walk. The index state is pushed for each parent visited and pulled
 * back along the ancestor chain when a walk fails.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HriMemberExtractor {
    private final HriHierarchy hierarchy;
    private final HriExpander context;
    private final HriMemberIndex memberIndex;

    public HriMemberExtractor(HriHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        this.context = this.hierarchy.getTree();
        this.memberIndex = this.context.getMemberIndex();
    }

    /**
     * Tries an index lookup first, then a walk of the hierarchy, and finally an index lookup with
     * the other flag value.
     */
    public HriMember getMember(HriPath path) {
        if (path == null) {
            return null;
        }
        HriMember member = this.memberIndex.getMember(path, true);
        if (member == null) {
            member = this.hierarchy.positionHierarchyGivenAPath(path);
        }
        if (member == null) {
            member = this.memberIndex.getMember(path, false);
        }
        return member;
    }

    /**
     * A visible indexed member wins. Otherwise the first member resolved from the record's branch
     * paths is returned, or null when none resolves.
     */
    public HriMember getMember(Adaptation record) {
        if (record == null) {
            return null;
        }
        List<HriMember> members = this.memberIndex.getVisibleMembersFromOccurrence(record);
        if (members.size() != 0) {
            return members.get(0);
        }
        List<HriPath> paths = this.getBranchPaths(record);
        List<HriMember> candidates = this.resolveMembers(record, paths);
        if (candidates.size() != 0) {
            return candidates.get(0);
        }
        return null;
    }

    /**
     * With forceResolution, indexed members are still returned when their count equals the number
     * of branch paths. For example, two visible members and three paths trigger a full resolution,
     * while three and three return the indexed members.
     */
    public List<HriMember> getMembers(Adaptation record, boolean forceResolution) {
        List<HriMember> members = this.memberIndex.getVisibleMembersFromOccurrence(record);
        if (members.size() == 0 || forceResolution) {
            List<HriPath> paths = this.getBranchPaths(record);
            if (members.size() == 0 || paths.size() != members.size()) {
                return this.resolveMembers(record, paths);
            }
        } else {
            return members;
        }
        return members;
    }

    public List<HriMember> searchMembersForRecord(Adaptation record) {
        // The index state is set from the hierarchy's pruned flag and dimension reference only for
        // the duration of this search.
        this.memberIndex.pushState(this.hierarchy.getParameters().isPruned(), this.hierarchy.getDimensionReference());
        List<HriMember> members = this.getMembers(record, true);
        this.memberIndex.pullState();
        return members;
    }

    /**
     * Skips the root step except under singlePass. For each step it opens the parent, rewinds its
     * pages to the first one and loads them. It then looks for the child in the target page, in
     * the non-recursive target page when the container spans several levels, and finally in the
     * index. A leaf parent or a missing step pulls the index state back along the ancestors and
     * ends with null.
     */
    public HriMember positionHierarchyGivenAPath(HriPath fullPath) {
        boolean singlePass = HriDimensionLevel.singlePass;
        if (fullPath == null) {
            return null;
        }
        HriMember parent = this.hierarchy.getRoot();
        HriMember child = null;
        Iterator<HriPath> iterator = fullPath.iterator();
        while (iterator.hasNext()) {
            HriPath step = iterator.next();
            if (HriPath.ROOT == step && !singlePass) continue;
            if (!parent.isOpen()) {
                parent.open();
            }
            if (parent.isLeaf()) {
                parent = parent.getParent();
                while (parent != null) {
                    // Starting from the leaf's parent, the state pushed on the way down is
                    // released up to the root.
                    this.memberIndex.pullState(parent, this.memberIndex);
                    parent = parent.getParent();
                }
                return null;
            }
            this.memberIndex.pushState(parent);
            HriPagedViewContainer container = parent.getPagedViewContainer();
            boolean multiLevel = container.isMultiLevel();
            HriPagedView targetPage = container.getTargetPagedView();
            HriPagedView recursivePage = multiLevel ? container.getNonRecursiveTargetPagedView() : null;
            if (targetPage != null) {
                targetPage.positionToFirstPage();
            }
            if (recursivePage != null) {
                recursivePage.positionToFirstPage();
            }
            parent.getPagedViewContainer().getMembers();
            if (targetPage != null) {
                child = this.findMemberInPages(parent, step, targetPage);
            }
            if (child == null && recursivePage != null) {
                child = this.findMemberInPages(parent, step, recursivePage);
            }
            if (child == null) {
                child = this.memberIndex.getMember(step, true);
            }
            if (child != null) {
                parent = child;
                if (!singlePass) continue;
                return child;
            }
            while (parent != null) {
                this.memberIndex.pullState(parent, this.memberIndex);
                parent = parent.getParent();
                if (!singlePass) continue;
                return null;
            }
            return null;
        }
        return child;
    }

    /**
     * Paths that do not resolve are dropped, so the result can be shorter than paths; under
     * singlePass at most the first path is tried.
     */
    private List<HriMember> resolveMembers(Adaptation record, List<HriPath> paths) {
        boolean singlePass = HriDimensionLevel.singlePass;
        ArrayList<HriMember> members = new ArrayList<HriMember>(paths.size());
        Iterator<HriPath> iterator = paths.iterator();
        while (iterator.hasNext()) {
            HriPath path = iterator.next();
            HriMember member = this.positionHierarchyGivenAPath(path);
            if (member != null) {
                members.add(member);
            }
            if (!singlePass) continue;
            return members;
        }
        return members;
    }

    private List<HriPath> getBranchPaths(Adaptation record) {
        HriBranchFinder branchFinder = new HriBranchFinder(this.hierarchy, record);
        return branchFinder.getBranches();
    }

    /**
     * Advances from the page's current position, loading each page's members before looking again,
     * and stops with null when no next page remains. Under singlePass at most one further page is
     * tried.
     */
    private HriMember findMemberInPages(HriMember parent, HriPath step, HriPagedView page) {
        boolean singlePass = HriDimensionLevel.singlePass;
        HriMember child = page.getMember(step);
        while (child == null) {
            if (!page.hasNextPage()) {
                return null;
            }
            page.positionToNextPage();
            parent.getPagedViewContainer().getMembers();
            child = page.getMember(step);
            if (!singlePass) continue;
            return child;
        }
        return child;
    }
}
