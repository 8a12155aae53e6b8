/*
 * Gives static access to RequestSortCriteria operations, most of them forwarding straight to the
 * criteria instance. A few add logic of their own. The node helpers first ask the criteria whether
 * the column is a valid sort field. getNodePathElements projects the criteria to their paths. The
 * request helpers read sort criteria, locale and table from a Request. When a request carries no
 * usable sort, getSortCriteriaOrPrimaryKeySortCriteria builds an ascending sort over the table's
 * primary key nodes instead.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class RequestSortCriteriaBridge {
    public static void pushColumnInUI(Path aPath, RequestSortCriteria criteria) {
        criteria.pushColumnInUI(aPath);
    }

    public static RequestSortCriteria addFieldToSortOnLabel(Path path, boolean isAscendant, RequestSortCriteria criteria) {
        return criteria.addFieldToSortOnLabel(path, isAscendant);
    }

    /**
     * Adds the column as an ascending label sort only when the criteria accept it as a sort field;
     * a rejected node is ignored without error or feedback.
     */
    public static void addFieldNodeToSortOnLabel(TNode aColumnNode, RequestSortCriteria aCriteria) {
        if (aCriteria.isValidAsSortField(aColumnNode)) {
            aCriteria.addFieldToSortOnLabel(aColumnNode.getPathInAdaptation(), true);
        }

    }

    /**
     * Same validity check as the label variant, but adds a plain value sort in the caller's
     * direction.
     */
    public static void addFieldNodeIfValid(TNode aColumnNode, RequestSortCriteria aCriteria, boolean isAscendant) {
        if (aCriteria.isValidAsSortField(aColumnNode)) {
            aCriteria.add(aColumnNode.getPathInAdaptation(), isAscendant);
        }

    }

    public static List<RequestSortCriterion> getElements(RequestSortCriteria sortCriteria) {
        return sortCriteria.getElements();
    }

    /**
     * Returns null, not an empty list, when the criteria report no element list, so callers must
     * handle both cases; otherwise the paths come back in criterion order.
     */
    public static List<Path> getNodePathElements(RequestSortCriteria sortCriteria) {
        List<RequestSortCriterion> sortCriteriaList = sortCriteria.getElements();
        if (sortCriteriaList == null) {
            return null;
        }
        List<Path> sortCriteriaNodePathList = new ArrayList<>();
        for (int i = 0; i < sortCriteriaList.size(); i++) {
            sortCriteriaNodePathList.add(sortCriteriaList.get(i).getPath());
        }
        return sortCriteriaNodePathList;
    }

    /**
     * Null means the request has no sort criteria at all; otherwise the ordering spec is built for
     * the request's locale and its underlying table implementation.
     */
    public static RCpOrderingSpec[] getOrderingSpecOrNull(Request aRequest) {
        RequestSortCriteria sortCriteria = aRequest.getSortCriteria();
        if (sortCriteria == null) {
            return null;
        }
        Locale locale = aRequest.getLocale();
        TblTableInTransaction table = aRequest.getTable().getTableImpl();
        return sortCriteria.getOrderingSpec(locale, table);
    }

    public static RequestSortCriteria getSortCriteriaOrPrimaryKeySortCriteria(Request aRequest) {
        RequestSortCriteria sc = aRequest.getSortCriteria();
        // A non-null criteria with zero elements counts as no sort and also takes the primary key
        // path. Example: a table keyed on two fields gets two ascending criteria, in the order of
        // its primary key nodes.
        if (sc != null && !sc.getElements().isEmpty()) {
            return sc;
        } else {
            // Fall back to an ascending sort on the primary key fields
            RequestSortCriteria pksc = new RequestSortCriteria();
            TNode[] primaryKeyNodes = aRequest.getTable().getTableFunction().getPrimaryKeyNodes();

            for (TNode pkeyNode : primaryKeyNodes) {
                pksc.add(pkeyNode.getPathInAdaptation(), true);
            }

            return pksc;
        }
    }

    public static RequestSortCriteria invertSort(RequestSortCriteria aSortCriteria) {
        return aSortCriteria.invertSort();
    }

    public static RequestSortCriteria copyRequestSortCriteria(RequestSortCriteria sortCriteria) {
        return sortCriteria.copyRequestSortCriteria();
    }

    public static RequestSortCriteria createSortCriteriaOnScore() {
        return RequestSortCriteria.createSortCriteriaOnScore();
    }
}
