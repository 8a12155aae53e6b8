/*
 * Fronts one hierarchy view built on an HriDimensionLevel. Tree building and expansion go to an
 * HriExpander, member lookups to an HriMemberExtractor, and move procedures to an
 * HriActionManager. The expander and the extractor both receive this object while it is still
 * being constructed. The build mode switches between pruned and unpruned, starting from the
 * parameters. A member lookup that misses triggers one refresh and one retry. Filters go to the
 * target level, which is the next level when the dimension is a recursive terminal.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationTableBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.mtv.MtvFactory;
import com.daldador.adaptation.perspective.mtv.MtvViewer;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.adaptation.xpath.filters.SearchFilterContext;
import com.daldador.adaptation.xpath.filters.TextSearchToolFilter;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.preferences.HierarchyDefinition;
import com.valbenia.view.hierarchy.Parameters;

import java.util.List;
import java.util.Locale;

public final class HriHierarchy {
    private final HriExpander tree;
    private final HriDimensionLevel dimension;
    private final Parameters parameters;
    private final Session session;
    private final HriActionManager actionManager;
    private final HriMemberExtractor memberExtractor;

    protected HriHierarchy(HriDimensionLevel dimension, Parameters parameters, Session session) {
        this.dimension = dimension;
        this.parameters = parameters;
        this.session = session;
        this.actionManager = new HriActionManager(session);
        // The expander must exist before applyBuildMode runs below, since that call goes straight
        // to it.
        this.tree = new HriExpander(this);
        this.memberExtractor = new HriMemberExtractor(this);
        this.applyBuildMode(this.parameters.isPruned());
    }

    protected HriExpander getTree() {
        return this.tree;
    }

    public HriActionManager getActionManager() {
        return this.actionManager;
    }

    public Parameters getParameters() {
        return this.parameters;
    }

    /**
     * Uses neither this hierarchy's state nor its tree; the view comes only from the two
     * preferences.
     */
    public final AdaptationTable getTabularView(HierarchyDefinition hierarchyPref, MtvViewer mtvViewerPref) {
        MtvFactory factory = new MtvFactory(hierarchyPref, mtvViewerPref);
        return factory.createView();
    }

    public void setPrunedMode() {
        this.applyBuildMode(true);
    }

    /**
     * Goes back to the parameters' start mode, which may differ from the isPruned value used at
     * construction.
     */
    public void resetBuildMode() {
        this.applyBuildMode(this.parameters.isStartPruned());
    }

    /**
     * Every path ends with pruning off. When the start mode is unpruned the reset already applies
     * false; otherwise false is applied directly.
     */
    public void disablePrunedMode() {
        if (!this.parameters.isStartPruned()) {
            this.resetBuildMode();
            if (!HriDimensionLevel.singlePass) {
                return;
            }
        }
        this.applyBuildMode(false);
    }

    protected void applyBuildMode(boolean isPruned) {
        this.tree.setBuildMode(isPruned);
    }

    /**
     * Example: a dimension with a predicate spec on a table that is not large defaults to pruned.
     * Without a predicate spec the answer is false, whatever the table size.
     */
    public boolean isDefaultModePruned() {
        if (this.dimension.getPredicateSpec() == null) {
            return false;
        }
        return !AdaptationTableBridge.isLargeTable(this.dimension.getTable());
    }

    public boolean isPruneModeEnabled() {
        return this.getDimension().isPruneModeEnabled();
    }

    public void refreshMemberIndex() {
        this.tree.refreshMemberIndex();
    }

    /**
     * The snapshot is tied to the pruned flag and the dimension path as they are at the moment of
     * the call.
     */
    public HriSavedState pushState() {
        return this.tree.getMemberIndex().pushState(this.getParameters().isPruned(), this.getDimensionReference());
    }

    public void setSavedState(HriSavedState savedState) {
        this.tree.getMemberIndex().setSavedState(savedState);
    }

    public String getDimensionReference() {
        return HriDimensionHelper.getCheckedDimensionPath(this.dimension).format();
    }

    public HriDimensionLevel getDimension() {
        return this.dimension;
    }

    public HriDimensionLevel getTargetLevel() {
        return this.dimension.isRecursiveTerminal() ? this.dimension.getNextLevel() : this.dimension;
    }

    public boolean isObsolete() {
        return this.dimension.isLevelOrNextObsoleteAndUpdate();
    }

    public HriDimensionLevel getDimensionLevelFromReference(String dimensionRef) {
        return this.dimension.visitLevelForDimensionReference(dimensionRef);
    }

    public HriMember getRoot() {
        return this.tree.getRoot();
    }

    public void refresh() {
        this.tree.refresh();
        // The obsolescence check runs after every refresh; its boolean result is discarded here.
        this.isObsolete();
    }

    public HriMember getMember(HriPath path) {
        // A null path returns null at once, without the refresh below.
        if (path == null) {
            return null;
        }
        HriMember member = this.memberExtractor.getMember(path);
        // A miss triggers a full refresh and a single retry; the result can still be null.
        if (member == null) {
            this.refresh();
            member = this.memberExtractor.getMember(path);
        }
        return member;
    }

    public HriMember getMember(Adaptation representative) {
        HriMember member = this.memberExtractor.getMember(representative);
        if (member == null) {
            this.refresh();
            member = this.memberExtractor.getMember(representative);
        }
        return member;
    }

    public List<HriMember> getMembers(Adaptation representative) {
        // Defaults to case-insensitive matching.
        return this.memberExtractor.getMembers(representative, true);
    }

    public List<HriMember> getMembers(Adaptation representative, boolean caseInsensitive) {
        return this.memberExtractor.getMembers(representative, caseInsensitive);
    }

    public List<HriMember> searchMembers(Adaptation representative) {
        return this.memberExtractor.searchMembersForRecord(representative);
    }

    public HriMember positionHierarchyGivenAPath(HriPath pathToHighlight) {
        return this.memberExtractor.positionHierarchyGivenAPath(pathToHighlight);
    }

    public void openRecursive(HriMember fromMember) {
        fromMember.recurseOpen(this);
    }

    public void collapseRecursive(HriMember fromMember) {
        fromMember.recurseCollapse(this);
    }

    public void expandAll() {
        this.tree.expandAll(this.getRoot());
    }

    public HriMember expandBranch(HriPath pathToHighlight) {
        // Resolving the path may refresh the tree first, through getMember.
        HriMember selectedMember = this.getMember(pathToHighlight);
        this.tree.expandAll(selectedMember);
        return selectedMember;
    }

    public void setTargetTableFilterAndRefreshTree(XPathPredicateInterface tableFilter) {
        this.setUserFilter(tableFilter);
        this.refresh();
    }

    /**
     * Installs the search as the target level's user filter and switches to pruned mode. Unlike
     * setTargetTableFilterAndRefreshTree, it does not call refresh itself.
     */
    public void searchTargetLevelMembers(List<String> commaSeparatedProperties, String searchedText, boolean isCaseSensitive) {
        SchemaNode dataSetNode = this.dimension.getTableSchemaNode().getTableOccurrenceRootNode();
        Locale l = this.session.getLocale();
        DisplayPolicyImpl dp = ((SessionImpl)this.session).getDisplayPolicy();
        SearchFilterContext sfc = new SearchFilterContext(this.getTargetLevel().getDataset(), dp, l, isCaseSensitive);
        TextSearchToolFilter searchFilter = new TextSearchToolFilter(dataSetNode, commaSeparatedProperties, searchedText, sfc);
        this.getTargetLevel().setUserFilter(searchFilter);
        this.setPrunedMode();
    }

    public void setUserFilter(AdaptationFilter filter) {
        this.getTargetLevel().setUserFilter(filter);
    }

    @Override
    public String toString() {
        // Dimension description first, then the tree on the next line.
        return this.dimension.toString() + "\n" + this.tree.toString();
    }
}
