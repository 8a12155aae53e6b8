package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.adaptation.xpath.filters.PipeFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

/**
 * One level of a dimension hierarchy tree. The tree links and the checked state live in the
 * HriDimensionTreeNode. Predicates, labels and ordering live in the
 * HriDimensionLevelConfiguration. The path is built from the parent's path, so a parent must be
 * fully constructed before its children.
 */
@EBXInternalAPI
public final class HriDimensionLevel {

    public static boolean singlePass;
    public static boolean singleIteration;
    public static boolean stopEarly;
    
    private final HriDimensionLevelConfiguration configuration;
    
    private AdaptationFilter userFilter;
    private final HriDimensionTreeNode node;
    private final HriDimensionLevel parent;
    private final HrsDimensionLink link;
    private final HriDimensionPath path;
    private final TNode tableNode;
    private final int depth;
    private final boolean root;
    private final boolean target;
    private final boolean recursive;
    private final boolean allLevel;
    private final boolean isEnumerationTableRef;
    private final boolean isGroupBy;
    private final DstDatasetWithContentType originDataset;
    private final DstDatasetWithContentType dataset;
    private Session session;

    /**
     * Create a new {@link HriDimensionLevel}.
     *
     * <p>
     * This method should mostly be used internally by API to build the level of a Hierarchy.
     *
     * @param parent
     *            referent of this level's parent level, or null if this level has no parent.
     * @param dataset
     *            the <tt>DstDatasetWithContentType</tt> where this level is located
     * @param originDataset
     *            the <tt>DstDatasetWithContentType</tt> of the Hierarchy origin
     * @param schemaLevel
     *            the <tt>HrsDimensionLevel</tt> plain schema object.
     * @param link
     *            the <tt>HrsDimensionLink</tt> linking this level to its parent
     * @param recursive
     *            if true, this level is to be considered as a "recursive" level in the hierarchy
     */
    public HriDimensionLevel(
        HriDimensionLevel parent
        ,DstDatasetWithContentType dataset
        ,DstDatasetWithContentType originDataset
        ,HrsDimensionLevel schemaLevel
        ,HrsDimensionLink link
        ,boolean recursive) {

        this.parent = parent;
        this.dataset = dataset;
        this.originDataset = originDataset;
        
        this.recursive = recursive;
        this.link = link;
        
        // A recursive level gets a RecursiveStep on its link node instead of the schema level's
        // step, so recursive=true requires a non-null link.
        HriDimensionStep step =
            this.recursive ? (new HriDimensionStep.RecursiveStep(link.getLinkNode())) : schemaLevel.getStep();
        // A level without a parent starts a new path; otherwise the step is appended to the
        // parent's path.
        this.path = new HriDimensionPath(parent == null ? null : parent.path, step);

        // Target and root both come from isDimensionRoot, so for any level created here they
        // always hold the same value.
        this.target = schemaLevel.isDimensionRoot();
        this.depth = schemaLevel.getDepth();
        this.root = schemaLevel.isDimensionRoot();
        this.tableNode = schemaLevel.getTableNode();
        this.allLevel = schemaLevel instanceof HrsDimensionLevelRoot;
        this.isEnumerationTableRef = schemaLevel.isEnumerationTableRef();
        // This is passed to the configuration before node is assigned. Anything reached from the
        // configuration constructor must not call methods that go through node (state, children).
        this.configuration = new HriDimensionLevelConfiguration(this, tableNode);
        this.node = new HriDimensionTreeNode(this, schemaLevel);
        this.isGroupBy = schemaLevel.isGroupBy();
    }
    
    public HriDimensionLevelConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * Return true if this level is the {@code root} of the hierachy.
     *
     * @return true if this level is the {@code root} of the hierachy
     */
    public final boolean isRoot() {
        return this.root;
    }

    /**
     * @return the parent's level of the current level
     */
    public final HriDimensionLevel getParent() {
        return this.parent;
    }

    /**
     * @return the level's depth, as given by its schema level
     */
    public final int getDepth() {
        return this.depth;
    }

    /**
     * @return true if this level is the target of the Hierarchy
     */
    public final boolean isTarget() {
        return this.target;
    }
    
    /**
     * @return true if this level is built from an {@link HrsDimensionLevelRoot}
     */
    public boolean isAllLevel() {
        return this.allLevel;
    }
    
    /**
     * @return the {@link AdaptationTable}, referent of the {@link TNode} table's of this level. 
     */
    public AdaptationTable getTable() {
        if(this.tableNode == null) {
            return null;
        }
        // Case link by select function
        if(this.link != null && this.link.isOsdSelectLink()) {
            HrsDimensionLinkBySelectFunction slink = (HrsDimensionLinkBySelectFunction) this.link;
            AdaptationReference selectInstanceReference = slink.getSelectNodeInstanceReference();
            if(selectInstanceReference != null) {
                DstDataset selectInstance = getDataset().getDataspace().lookupDataset(selectInstanceReference);
                return selectInstance.getTable(getTablePathInSchema(), getDataset().getContentType()).getAdaptationTable();
            }
        }
        return getDataset().getTableInDataset(getTablePathInSchema());
    }
    
   /**
     * If the {@link HrsDimensionLink} is a Join Table, then this method returns the AdaptationTable which corresponds.
     *
     * @return the AdaptationTable hosting the join table, or null if the link is not a Join Table
     */
    public AdaptationTable getJoinTableIfAny() {
        if(this.link != null && this.link.isJoinTableLink()) {
            HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable) this.link;
            return jlink.getJoinTable(getDataset());
        }
        return null;
    }
    
    /**
     * @return true if the schema level of this level is an enumeration table reference
     */
    public boolean isEnumerationTableRef() {
        return this.isEnumerationTableRef;
    }

    /**
     * @return the {@link HrsDimensionLink} that is responsible in the schema for the traversal from its parent to the current level.
     */
    public HrsDimensionLink getLink() {
        return this.link;
    }

    /**
     * @return an {@link HriDimensionPath} that refers to the level.
     */
    public HriDimensionPath getPath() {
        return this.path;
    }

    /**
     * @return a String referring this dimension level, parent levels included.
     */
    public String getReference() {
        return this.path.format();
    }

    /**
     * @return a String path step referring this dimension level, without any parent levels reference.
     */
    public String getStepReference() {
        return this.path.getLastStep().format();
    }

    /**
     * Indicate if this level is a recursive level, i.e.
     * together with {@link #getNextLevel the next level} they both constitute
     * a recursive part of the hierarchy.
     *
     * @return true if this level is the {@code node} of a recursive level
     */
    public boolean isRecursive() {
        return this.recursive;
    }

    /**
     * Dereferences the parent, so a recursive level is assumed to have one. This is true only when
     * the parent is the top of the chain.
     */
    public boolean isPureRecursive() {
        return this.recursive &&
            this.getPreviousLevel().getPreviousLevel() == null;
    }

    /**
     * True when the first checked child is recursive, i.e. this level closes a recursive pair.
     */
    public boolean isRecursiveTerminal() {
        return this.getNextLevel() != null &&
            this.getNextLevel().isRecursive();
    }

    /**
     * @return the dimension Level label
     *
     */
    public String getLabel(DisplayPolicy policy) {
        // A level reached through a link is labelled by the link node; only a level without a link
        // uses its table's label.
        if(link == null) {
            return policy.getSchemaNodeLabelOrName(getTableSchemaNode());
        } else{
            return policy.getSchemaNodeLabelOrName(link.linkNode);
        }
    }

    public SchemaNode getTableSchemaNode() {
        return this.tableNode;
    }
    public Path getTablePathInSchema() {
        if(getTableSchemaNode() == null) {
            return null;
        }
        return getTableSchemaNode().getPathInSchema();
    }
    

    /**
     * @return the next {@link HriDimensionLevel} that starts from this level. If it does not exist, then returns null.
     */
    public HriDimensionLevel getNextLevel() {
        // Only checked children count, and the first checked child in iteration order wins. The
        // result changes as levels are checked or removed, and each call walks the children again.
        Iterator<HriDimensionLevel> it = this.getChildrenIterator();
        while (it.hasNext()) {
            HriDimensionLevel next = it.next();
            if (next.getState().isChecked()) {
                return next;
            }
        }
        return null;
    }
    
    /**
     * @return the previous {@link HriDimensionLevel} (i.e. the parent) where this level starts from, or null if there is no parent.
     */
    public HriDimensionLevel getPreviousLevel() {
        return this.getParent();
    }
    
    /**
     * @return true if this level is the last level of the hierarchy
     */
    public boolean isLast() {
        // A following all-level child does not count as a real next level, so the chain ends
        // before it.
        HriDimensionLevel next = this.getNextLevel();
        return next == null || next.isAllLevel();
    }

    /**
     * @return the last level of the dimension
     */
    public HriDimensionLevel getLastLevel() {
        // Follows checked children until isLast; terminates only because the checked chain is
        // finite.
        HriDimensionLevel level = this;
        while (!level.isLast()) {
            level = level.getNextLevel();
        }
        return level;
    }
    
    /**
     * From any level in the hierarchy, returns the Target level.
     *
     * @return The Target level
     */
    public HriDimensionLevel getTargetLevel() {
        // Walks up through parents; returns null when neither this level nor any ancestor is a
        // target.
        HriDimensionLevel level = this;
        while(level != null && !level.isTarget()) {
            level = level.getPreviousLevel();
        }
        return level;
    }

    /**
     * Return the parent levels of 'this' level.
     *
     * <p>
     * For a recursive level, the lookup starts from the previous level. If that level is a
     * recursive terminal, the level following the first parent level also appears in the list.
     * </p>
     */
    public List<HriDimensionLevel> getParentLevels() {

        // The hierarchy's parent levels are the checked next levels in this tree. A recursive
        // level looks them up from its previous level. The list holds at most two entries: the
        // next level, plus the one after it when the start level is a recursive terminal.
        List<HriDimensionLevel> parentLevels = new ArrayList<>();
        HriDimensionLevel level = isRecursive() ? getPreviousLevel() : this;
        HriDimensionLevel parentLevel = level.getNextLevel();

        if(parentLevel != null) {
            parentLevels.add(parentLevel);
            if(level.isRecursiveTerminal()) {
                HriDimensionLevel l = parentLevel.getNextLevel();
                if(l != null) {
                    parentLevels.add(l);
                }
            }
        }
        return parentLevels;
    }
        
    /**
     * Check if this level is a Child Level of a Multiple Relations.
     * 
     * @return true if the level is a Child Level of a (potentially recursive) Multiple Relation
     */
    public boolean isAncestorMultiOccurrenced() {
        // A multi-occurrence link counts only when its node is not a terminal value.
        return getLink() != null && getLink().getLinkNode() != null && getLink().getLinkNode().isAncestorOrSelfMultiOccurrenced() && !getLink().getLinkNode().isTerminalValue();
    }

    /**
     * @return the Dataset where this level is located
     */
    public DstDatasetWithContentType getDataset() {
        return this.dataset;
    }
    
    /**
     * @return the Dataset corresponding to the Hierarchy origin
     */
    public DstDatasetWithContentType getOriginDataset() {
        return this.originDataset;
    }
    
    /**
     * @return the Dataset where this level table is located, or the Join table instance (depending on the configuration of the Hierarchy)
     */
    public DstDatasetWithContentType getLinkNodeInstance() {
        // Checks run in this order: no link, join table, group-by, parent. A join-table link
        // therefore uses the join instance even when the level is group-by.
        if (this.link == null) {
            return this.dataset;
        }
        if (this.link.isJoinTableLink()) {
            HrsDimensionLinkByJoinTable jlink = (HrsDimensionLinkByJoinTable) this.link;
            return jlink.getJoinTableInstance(this.dataset);
        }
        if(this.isGroupBy) {
            return this.originDataset;
        }
        if(this.parent != null) {
            return this.parent.getDataset();
        }
        return this.dataset;
    }

    /**
     * Mark the state of this level as checked.
     */
    public void check(Session session) {
        // The session stored here is what buildJoinTableRequest attaches; before check it is null.
        this.getState().setChecked(true);
        this.session = session;
    }

    /**
     * @return a request on the level's table with the {@link #getPredicateSpec() predicate}
     * previously set on this level (User Filter is not part of the request).
     */
    public Request buildLevelRequest() {
        // Requires a table node, since getTable returns null without one. Sort criteria are always
        // resolved for Locale.US and may be null when a join ordering is set or no label renderer
        // exists.
        Request request = this.getTable().createRequest();
        request.setSpecificFilter(getLevelPredicateFilter());
        RequestSortCriteria sortCriteria = getConfiguration().getSortCriteria(Locale.US);
        request.setSortCriteria(sortCriteria);
        return request;
    }

    /**
     * @return a request on the level's link join table (retrieved from {@link #getJoinTableIfAny()}),
     * with the {@link #getJoinViewFilter() join view filter} if {@code filter} is true,
     * or null if level join table reference not set.
     */
    public Request buildJoinTableRequest(boolean filter) {
        AdaptationTable joinTableIfAny = getJoinTableIfAny();
        if(joinTableIfAny == null) {
            return null;
        }
        Request request = joinTableIfAny.createRequest();
        if(filter) {
            request.setSpecificFilter(getJoinViewFilter());
        }
        // Null unless check was called on this level.
        request.setSession(session);
        return request;
    }
    
    public void setUserFilter(AdaptationFilter userFilter) {
        this.userFilter = userFilter;
    }

    /**
     * @return the {@link AdaptationFilter} corresponding to the user predicate on fields set in this level, or null if no predicate filter.
     * @see #getPredicateSpec()
     */
    public AdaptationFilter getLevelPredicateFilter() {
        XPsPredicateSpec predicateSpec = getPredicateSpec();
        // A new filter is built against the table node on every call; null when no predicate is
        // set.
        return predicateSpec == null ? null : predicateSpec.buildPredicate(tableNode);
    }
    
    public AdaptationFilter getJoinViewFilter() {
        // A recursive level uses its previous level's join predicate. The predicate is built on
        // the next level's join table. The result is null if there is no predicate or the next
        // level has no join table. The cast relies on getJoinTableIfAny being non-null only for
        // join-table links.
        HriDimensionLevel level = isRecursive() ? getPreviousLevel():this;
        XPsPredicateSpec predicateSpec = level.getJoinPredicateSpec();
        HriDimensionLevel nextLevel = level.getNextLevel();
        HrsDimensionLinkByJoinTable link = nextLevel == null ? null : nextLevel.getJoinTableIfAny() == null ? null : (HrsDimensionLinkByJoinTable) nextLevel.getLink();
        return predicateSpec == null || link == null ? null :
            predicateSpec.buildPredicate((TNode)link.getJoinTableSchemaNode());
    }
    
    public AdaptationFilter getLevelAndUserFilter() {
        AdaptationFilter userFilter = this.userFilter;
        AdaptationFilter levelFilter = this.getLevelPredicateFilter();
        // The level predicate comes first and the user filter second.
        return PipeFilter.createFilter(levelFilter, userFilter);
    }

    /**
     * @return the predicate as set on this level
     */
    public XPsPredicateSpec getPredicateSpec() {
        return this.configuration.getPredicateSpec();
    }

    /**
     * Set a predicate hosted by this level's dataset that will be used to built the {@link #buildLevelRequest() query}.
     *
     * <p>
     * This method should be mainly used internally, consider using the {@link #setPredicate(String) text predicate} method
     * for higher API usability.
     */
    public void setPredicateSpec(XPsPredicateSpec predicateSpec) {
        this.configuration.setPredicateSpec(predicateSpec);
    }
    
    public XPsPredicateSpec getJoinPredicateSpec() {
        return this.configuration.getJoinPredicateSpec();
    }
    
    public void setJoinPredicateSpec(XPsPredicateSpec predicateSpec) {
        this.configuration.setJoinPredicateSpec(predicateSpec);
    }

    /**
     * @return the list of fields that will be used during the {@link #getDefaultLabelExpression() label rendering}.
     */
    public List<TNode> getLabelFieldNodes(Locale locale) {
        // A level without a table is labelled only by its link node, which then must exist.
        if(this.getTablePathInSchema() == null) {
            List<TNode> fieldNodes = new ArrayList<>();
            fieldNodes.add(getLink().getLinkNode());
            return fieldNodes;
        }
        return this.configuration.getLabelFieldNodes(locale);
    }

    private HriOrderingBuilder getOrderingBuilder() {
        return this.configuration.getOrderingBuilder();
    }
    
    public List<TNode> getOrderingFieldCandidates() {
        // Join-table candidates are appended after the level-table candidates.
        List<TNode> l1 = getOrderingBuilder().getOrderingFieldCandidates();
        List<TNode> l2 = getOrderingBuilder().getJoinOrderingFieldCandidates();
        l1.addAll(l2);
        return l1;
    }
    
    public void setOrderingFieldPath(Path orderingFieldPath) {
        getOrderingBuilder().setOrderingFieldPath(orderingFieldPath);
    }
    
    /**
     * A path is accepted if it is valid on either the level table or the join table.
     */
    public boolean isOrderingFieldPathValid(Path orderingFieldPath) {
        if(getOrderingBuilder().isOrderingFieldPathValid(orderingFieldPath)) {
            return true;
        }
        return getOrderingBuilder().isJoinOrderingFieldPathValid(orderingFieldPath);
    }
    
    /**
     * A new ordering is built on each call, so each ordering getter below reflects the builder's
     * current state.
     */
    public HriOrdering getOrdering() {
        return getOrderingBuilder().build();
    }
    
    public boolean isOrderingSet() {
        return getOrdering().isOrderingSet();
    }
    
    public boolean isJoinOrderingSet() {
        return getOrdering().isJoinOrderingSet();
    }
    
    public Path getOrderingFieldPath() {
        return getOrdering().getOrderingFieldPath();
    }

    public void setLevelSortCriteria(RequestSortCriteria sortCriteria) {
        getConfiguration().setLevelSortCriteria(sortCriteria);
    }

    public RequestSortCriteria getLevelSortCriteria() {
        return getConfiguration().getLevelSortCriteria();
    }

    public UILabelRenderers getLabelRenderer() {
        return this.configuration.getLabelRenderer();
    }

    public void setLabelRenderer(UILabelRenderers labelRenderer) {
        this.configuration.setLabelRenderer(labelRenderer);
    }

    public void setDefaultLabelExpression(String expression) {
        // Levels without a table node have no label renderer, so the expression is ignored for
        // them.
        if(getLabelRenderer() == null) {
            return;
        }
        getLabelRenderer().setDefaultExpressionString(true, expression);
    }
    
    /**
     * No null check: only valid for levels with a table node.
     */
    public void setLocalizedExpressionForLabel(String expression, Locale locale) {
        getLabelRenderer().setExpressionStringForLocale(true, expression, locale);
    }

    public UILabelRendererExpression getDefaultLabelExpression() {
        if(getLabelRenderer() == null) {
            return null;
        }
        return getLabelRenderer().getDefaultLabelExpression();
    }
    
    /**
     * Same precondition as setLocalizedExpressionForLabel.
     */
    public UILabelRendererExpression getLocalizedLabelExpression(Locale locale) {
        return getLabelRenderer().getExpressionForLocale(locale);
    }

    @Override
    public String toString() {
        // Shows the last step of the table path, or nothing for a level without a table, followed
        // by the full level path.
        final String t = getTable() != null ? getTable().getTablePath().getLastStep().format() : "";
        return "[" + t +"]:" + getPath().format();
    }
    
    public HriDimensionTreeNode getNode() {
        return this.node;
    }
    
    public void removeUncheckedLevels() {
        node.removeUncheckedLevels();
    }
    
    public void removeUncheckedLevelsInMultiCase() {
        // Unchecked children are dropped through the iterator. Only the first checked child is
        // descended into, so deeper levels of other checked children are left as they are.
        Iterator<HriDimensionLevel> it = this.getChildrenIterator();
        while (it.hasNext()) {
            HriDimensionLevel level = it.next();
            if (level.getState().isChecked()) {
                continue;
            }
            it.remove();
        }
        if(this.getNextLevel() != null) {
            this.getNextLevel().removeUncheckedLevelsInMultiCase();
        }
    }
    
    /**
     * Return the alternative level, i.e. the second child of the current level.
     * 
     * <p>
     * Returns null if the current level has fewer than two children.
     * </p>
     */
    public HriDimensionLevel getAlternateLevel() {
        
        // Takes the second child in iteration order, whether or not it is checked.
        Iterator<HriDimensionLevel> childrenIterator = getChildrenIterator();
        
        if(!childrenIterator.hasNext()) {
            return null;
        }
        
        childrenIterator.next();
        
        if(!childrenIterator.hasNext()) {
            return null;
        }
        
        return childrenIterator.next();
    }
    
    public final boolean isTerminal() {
        return node.isTerminal(); 
    }
        
    public final Iterator<HriDimensionLevel> getChildrenIterator() {
        return node.getChildrenIterator();
    }
    
    public final List<HriDimensionLevel> getChildren() {
        return node.getChildren();
    }
    
    public final List<HriDimensionLevel> getChildrenWithoutMetadata() {
        // Dereferences each child's link, so every child here must have been created with a link.
        return node.getChildren().stream().filter(l -> !l.link.linkNode.isMetadata()).collect(Collectors.toList());
    }

    
    void addChildLevel(HriDimensionLevel aChild) {
        node.addChildLevel(aChild);
    }
    
    public void clearChildren() {
        node.resetChildren();
    }
    
    public boolean isLeaf() {
        return node.isLeaf();
    }
    
    protected final TreeNodeState getState() {
        return node.getState();
    }
    
    public HrsDimensionLevel getSchemaLevel() {
        return node.getSchemaLevel();
    }
    
    public boolean isExpanded() {
        return node.isExpanded();
    }
    
    public void setExpanded(boolean expanded) {
        node.setExpanded(expanded);
    }
    
    public AccessPermission getAccessPermission(Session session) {
        return node.getAccessPermission(session);
    }
    
    public boolean isAllowIncompleteTernaryJointLink() {
        return node.isAllowIncompleteTernaryJointLink();
    }
    
    public void setAllowIncompleteTernaryJointLink(boolean allowIncompleteTernaryJointLink) {
        node.setAllowIncompleteTernaryJointLink(allowIncompleteTernaryJointLink);
    }
    
    public boolean isCandidateToBeADimensionRoot() {
        return node.isCandidateToBeADimensionRoot();
    }

    
    public String getDimensionLevelXMLExpression() {
        return node.getDimensionLevelXMLExpression();
    }
    
    public List<HriDimensionLevel> getAuthorizedSortedChildren(Session session, DisplayPolicy displayPolicy) {
        return node.getAuthorizedSortedChildren(session, displayPolicy);
    }

    public JsonObject toJsonObject(DisplayPolicy displayPolicy) {
        JsonObjectBuilder builder = Json.createObjectBuilder();
        builder.add("label", getLabel(displayPolicy));
        // Counts the levels from this one to the last, inclusive. For example, last depth 5 and
        // this depth 3 gives 5-3+1 = 3; the last level itself gives 1.
        int level = getLastLevel().getDepth()-getDepth()+1;
        builder.add("level", level);
        builder.add("isTarget", target);
        builder.add("isRecursive", recursive);
        return builder.build();
    }

    /**
     * Simply sets the predicate text expression by using {@link XPsPredicateSpecBuilder}.
     *
     * @param predicateExpression
     *            an predicate text expression that must be valid for the target dimension table of this level
     * @see XPsPredicateSpecBuilder#build(String, TNode)
     */
    public void setPredicate(String predicateExpression) {
        // Null clears the predicate instead of building an empty one.
        if (predicateExpression == null) {
            setPredicateSpec(null);
            return;
        }
        // The expression is parsed against this level's table, so a level without a table node
        // cannot take a predicate.
        XPsPredicateSpec predicateSpec = XPsPredicateSpecBuilder.build(predicateExpression, (TNode) getTableSchemaNode());
        setPredicateSpec(predicateSpec);
    }
    
    public void setJoinPredicate(String predicateExpression) {
        // The join predicate targets the next level's join table when a checked next level exists,
        // otherwise this level's own join table. A null expression, or no join table, clears the
        // join predicate.
        AdaptationTable linkTable = getNextLevel() != null ? getNextLevel().getJoinTableIfAny() : getJoinTableIfAny();
        if(predicateExpression != null && linkTable != null) {
            XPsPredicateSpec predicateSpec = XPsPredicateSpecBuilder.build(predicateExpression, (TNode) linkTable.getTableNode());
            setJoinPredicateSpec(predicateSpec);
            return;
        }
        setJoinPredicateSpec(null);
    }

    /**
     * Simply sets the user Filter expression by using {@link XPsPredicateSpecBuilder}.
     * The users Filters are not stored with the {@link HrsDimensionLevel} but they are combined
     * with the level predicate in {@link #getLevelAndUserFilter()}.
     *
     * @param aUserFilter
     *            a filter text expression that must be valid for the target dimension table of this level
     * @see XPsPredicateSpecBuilder#build(String, TNode)
     */
    public void setUserFilter(String aUserFilter) {
        // Built into a filter right away; only the filter is kept, not the spec. Null clears the
        // user filter.
        XPsPredicateSpec userFilterSpec = aUserFilter == null ? null :
            XPsPredicateSpecBuilder.build(aUserFilter, (TNode) getTableSchemaNode());
        XPathPredicateFilter predicateFilter = userFilterSpec == null ? null : userFilterSpec.buildPredicate(this.tableNode);
        this.setUserFilter(predicateFilter);
    }
    
    public void updateFromConfiguration(String predicate,
            String linkPredicate,
            String labelExpression,
            Path orderingField,
            Path linkTableOrderingField,
            RequestSortCriteria sortCriteria) {
        // The level-table ordering field takes precedence; the link-table field is used only when
        // it is null.
        Path orderingFieldPath = orderingField == null ? linkTableOrderingField : orderingField;

        // setJoinPredicate depends on getNextLevel, so the children must already be checked when
        // this runs. Each null argument clears or skips its setting.
        setPredicate(predicate);
        setJoinPredicate(linkPredicate);
        setDefaultLabelExpression(labelExpression);
        setOrderingFieldPath(orderingFieldPath);
        setLevelSortCriteria(sortCriteria);
    }
    
    public boolean isGroupBy() {
        return this.isGroupBy;
    }

}
