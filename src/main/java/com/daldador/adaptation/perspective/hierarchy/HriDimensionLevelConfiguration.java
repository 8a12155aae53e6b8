/*
 * Holds the editable settings of one hierarchy level: predicate specs for its table and join
 * table, a label renderer, an ordering builder and sort criteria. The owning level reads these
 * back through its getters and setters, and its request builder calls getSortCriteria to order the
 * level's rows. getSortCriteria calls back into the level's ordering methods, which build from
 * this object's ordering builder, so the two objects depend on each other.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.UILabelRenderersHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class HriDimensionLevelConfiguration {
    
    private final TNode tableNode;
    private final HriDimensionLevel level;
    private RequestSortCriteria sortCriteria;
    private XPsPredicateSpec predicateSpec;
    private XPsPredicateSpec joinPredicateSpec;
    private UILabelRenderers labelRenderer;
    private final HriOrderingBuilder orderingBuilder;
    private RequestSortCriteria levelSortCriteria;
    
    public HriDimensionLevelConfiguration(HriDimensionLevel level, TNode tableNode) {
        this.tableNode = tableNode;
        this.level = level;
        if(this.tableNode != null) {
            // A label renderer is set only when the level has a table node; otherwise it stays
            // null, which is why getSortCriteria and the level's default-label methods check for
            // null.
            this.labelRenderer = UILabelRenderersHelper.getInstance().getLabelRenderer(this.tableNode).copyUILabelRenderers();
        }
        this.orderingBuilder = new HriOrderingBuilder(this.tableNode, this.level);
    }

    public HriOrderingBuilder getOrderingBuilder() {
        return this.orderingBuilder;
    }
    
    public List<TNode> getLabelFieldNodes(Locale locale) {
        // A tableless level gets null here; HriDimensionLevel.getLabelFieldNodes handles that case
        // itself by returning the link node instead.
        if(this.tableNode == null) {
            return null;
        }
        List<TNode> fieldNodes = new ArrayList<>();
        List<Path> paths = getLabelRenderer().getExpressionPathsOrDefault(locale);
        Iterator<Path> jt = paths.iterator();
        while (jt.hasNext()) {
            Path p = jt.next();
            TNode n = (TNode) this.tableNode.getNode(p);
            // Label expression paths that do not resolve to a node of this table are skipped
            // rather than failing.
            if(n == null) {
                continue;
            }
            fieldNodes.add(n);
        }
        return fieldNodes;
    }

    public XPsPredicateSpec getPredicateSpec() {
        return this.predicateSpec;
    }

    public void setPredicateSpec(XPsPredicateSpec predicateSpec) {
        this.predicateSpec = predicateSpec;
    }
    
    public XPsPredicateSpec getJoinPredicateSpec() {
        return this.joinPredicateSpec;
    }

    public void setJoinPredicateSpec(XPsPredicateSpec joinPredicateSpec) {
        this.joinPredicateSpec=joinPredicateSpec;
    }
    
    /**
     * The result is chosen in this order: a stored sort criteria, the level's ordering field, the
     * level sort criteria, then sortable label fields. For example, with an ordering field set the
     * result holds only that path. With only a join ordering set the result is null, and the later
     * fallbacks are not reached.
     */
    public RequestSortCriteria getSortCriteria(Locale locale) {

        if (this.sortCriteria != null) {
            return this.sortCriteria;
        }

        RequestSortCriteria sortCriteria = new RequestSortCriteria();

        if (this.level.isOrderingSet()) {
            sortCriteria.add(this.level.getOrderingFieldPath());
            return sortCriteria;
        } else if(this.level.isJoinOrderingSet()) {
            return null;
        }

        if(levelSortCriteria != null) {
            return levelSortCriteria;
        }

        // With no renderer, there are no label paths to sort on.
        if(getLabelRenderer() == null) {
            return null;
        }
        
        List<Path> paths = getLabelRenderer().getExpressionPathsOrDefault(locale);

        Iterator<Path> it = paths.iterator();
        while (it.hasNext()) {
            final Path path = it.next();
            TNode fieldNode = (TNode) this.tableNode.getNode(path);
            // Only label fields whose default search strategy is sortable become sort keys, so the
            // result can be an empty criteria.
            if(fieldNode != null && fieldNode.getSearchStrategies().getDefaultSearchStrategy().isSortable()) {
                RequestSortCriteriaBridge.addFieldNodeIfValid(fieldNode, sortCriteria, true);
            }
        }
        return sortCriteria;
    }
    
    public void setLevelSortCriteria(RequestSortCriteria criteria) {
        this.levelSortCriteria = criteria;
    }

    public RequestSortCriteria getLevelSortCriteria() {
        return this.levelSortCriteria;
    }
    
    public UILabelRenderers getLabelRenderer() {
        return this.labelRenderer;
    }

    public void setLabelRenderer(UILabelRenderers labelRenderer) {
        this.labelRenderer = labelRenderer;
    }
}
