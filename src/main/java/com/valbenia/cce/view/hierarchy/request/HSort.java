/*
 * Resolves the ordering of a hierarchy level's table from the configuration: a single ordering
 * field, configured sort criteria, or as a fallback the sortable fields used by the level's label
 * expression. The link table and the target table map to the same level index, and the identity
 * check table == linkTable then chooses between the link-specific and the level-specific settings.
 * The configuration must be an HConfiguration wherever it is cast.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.view.hierarchy.configuration.HConfiguration;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.schema.Path;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.UILabelRenderersHelper;

import java.util.List;
import java.util.Locale;

final class HSort {

    private final Configuration configuration;
    private final AdaptationTable linkTable;
    private final AdaptationTable targetTable;

    HSort(Configuration configuration, AdaptationTable linkTable, AdaptationTable targetTable) {
        this.configuration = configuration;
        this.linkTable = linkTable;
        this.targetTable = targetTable;
    }

    Path getOrderingField(AdaptationTable table) {
        // An index of -1, as for a null table, makes the lookup return null.
        int levelIndex = getLevelIndex(table);
        if (levelIndex == -1) {
            return null;
        }
        if (table == linkTable) {
            return configuration.getLevelLinkOrderingField(levelIndex);
        } else {
            return configuration.getLevelOrderingField(levelIndex);
        }
    }

    Path getRootOrderingField(AdaptationTable table) {
        int levelIndex = getLevelIndex(table);
        if (levelIndex == -1) {
            return null;
        }
        // There is no link distinction here, so a link table gets its target level's root ordering
        // field.
        return ((HConfiguration) configuration).getLevelRootOrderingField(levelIndex);
    }

    RequestSortCriteria getSortCriteria(AdaptationTable table) {
        int levelIndex = getLevelIndex(table);
        if (levelIndex == -1) {
            return null;
        }

        if (table == linkTable) {
            return configuration.getLevelLinkSortCriteria(levelIndex);
        }
        return configuration.getLevelSortCriteria(levelIndex);
    }

    public RequestSortCriteria getRequestSortCriteria(AdaptationTable table) {
        int levelIndex = getLevelIndex(table);
        if (levelIndex == -1) {
            return null;
        }

        RequestSortCriteria rsc = new RequestSortCriteria();

        Path linkOrderField;
        RequestSortCriteria linkSortCriteria;

        if (table == linkTable) {
            linkOrderField = configuration.getLevelLinkOrderingField(levelIndex);
            linkSortCriteria = configuration.getLevelLinkSortCriteria(levelIndex);
        } else {
            // Use direct table level sort criteria
            linkOrderField = configuration.getLevelOrderingField(levelIndex);
            linkSortCriteria = configuration.getLevelSortCriteria(levelIndex);
        }

        // For example, a link table whose level has a link ordering field yields a new criteria
        // holding just that field; with no field but non-empty link criteria, those are returned
        // as they are; with neither, the label-field criteria are built.
        if (linkOrderField != null) {
            return rsc.add(linkOrderField);
        } else if (linkSortCriteria != null && linkSortCriteria.size() > 0) {
            return linkSortCriteria;
        }
        return getRequestSortCriteriaOnLabelField(table);
    }

    private RequestSortCriteria getRequestSortCriteriaOnLabelField(AdaptationTable table) {

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        TNode tableNode = (TNode) table.getTableNode();
        List<Path> paths = getLabelRenderersPaths(table);
        // Null paths give null, while a label whose fields are all unsortable gives empty criteria
        // rather than null.
        if (paths == null) {
            return null;
        }
        for (Path p : paths) {
            TNode n = (TNode) tableNode.getNode(p);
            if (n != null && n.getDefaultSearchStrategyOrNull() != null
                    && n.getDefaultSearchStrategyOrNull().isSortable()) {
                RequestSortCriteriaBridge.addFieldNodeIfValid(n, sortCriteria, true);
            }
        }
        return sortCriteria;
    }

    private List<Path> getLabelRenderersPaths(AdaptationTable table) {
        TNode tableNode = (TNode) table.getTableNode();
        // copy of the label renderers before customizing its expressions
        UILabelRenderers labelRenderer = UILabelRenderersHelper.getInstance().getLabelRenderer(tableNode).copyUILabelRenderers();
        // Here the link table's level comes from getLevelIndexForLinkTable, unlike getLevelIndex
        // below, which resolves it through the target table.
        int levelIndex = table == linkTable ? ((HConfiguration) configuration).getLevelIndexForLinkTable(table)
                : ((HConfiguration) configuration).getLevelIndex(tableNode.getPathInSchema());
        String expression = configuration.getLevelLabelRendererExpression(levelIndex);
        Locale locale = configuration.getLocale();
        // The level's label expression replaces both the default and the locale-specific
        // expression, so the returned paths follow the configured label.
        labelRenderer.setDefaultExpressionString(true, expression);
        labelRenderer.setExpressionStringForLocale(true, expression, locale);
        return labelRenderer.getExpressionPathsOrDefault(locale);
    }

    private int getLevelIndex(AdaptationTable table) {
        if(table==null) {
            return -1;
        }
        // A link table is resolved through the target table's path, so both share one level index.
        AdaptationTable t = table == this.linkTable ? this.targetTable : table;
        return ((HConfiguration) configuration).getLevelIndex(t.getTablePath());

    }

}
