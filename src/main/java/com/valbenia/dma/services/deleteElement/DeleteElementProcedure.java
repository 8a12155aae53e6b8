/*
 * Deletes one data-model element record, then closes the gap it leaves in its siblings' order
 * numbers. Before the record goes, a complex element's anonymous internal type is deleted as well.
 * A simple element that is part of its table's primary key is first run through
 * DefinePrimayKeyProcedure. The container table, container id and order are read before deletion
 * because the record is gone afterwards. They are then used to renumber the following siblings.
 */
package com.valbenia.dma.services.deleteElement;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.dma.services.createElement.DefinePrimayKeyProcedure;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

public final class DeleteElementProcedure implements Procedure {
    private final DmpElement elementToDelete;

    public DeleteElementProcedure(DmpElement element) {
        this.elementToDelete = element;
    }

    @Override
    public void execute(ProcedureContext context) throws Exception {
        context.setAllPrivileges(true);
        context.setHistoryActivation(true);

        this.deleteElement(context);
    }

    private void deleteElement(ProcedureContext context) throws OperationException, Exception {
        Adaptation nodeRef = this.elementToDelete.getRecord();
        AdaptationTable tableNodeRef = nodeRef.getContainerTable();
        String containerParent = this.elementToDelete.getContainerId();
        int position = this.elementToDelete.getOrder();
        if (this.elementToDelete.isComplex()) {
            DataModelType type = this.elementToDelete.getType();
            // Only an unnamed internal type is deleted with the element. Named types and external
            // types are left in place.
            if (type != null && !type.isNamedType() && type.isInternal()) {
                ((DmpType)type).mdpAdapter().doDelete(context);
            }
        } else {
            // A simple element with no containing table has no primary key to update.
            DmpEntity tableContainer = this.elementToDelete.getTableContainer();
            if (tableContainer != null) {
                boolean isInPk = this.elementToDelete.isPrimaryKey();
                if (isInPk) {
                    // If the path from the table is empty, pkPath stays null and is passed to the
                    // primary-key procedure as null.
                    String rawPath = this.elementToDelete.getPathFromContainer(tableContainer);
                    Path pkPath = null;
                    if (StringUtils.isNotEmpty(rawPath)) {
                        pkPath = Path.parse(rawPath);
                    }

                    DefinePrimayKeyProcedure proc = new DefinePrimayKeyProcedure(this.elementToDelete, tableContainer, pkPath, false, false);
                    // Runs in the same context, so its changes take effect before this element's
                    // record is deleted.
                    proc.execute(context);
                }
            }
        }

        this.elementToDelete.mdpAdapter().doDelete(context);
        this.reorderNodes(context, tableNodeRef, containerParent, position);
    }

    // Renumbers the remaining siblings from the deleted element's position onwards.
    private void reorderNodes(ProcedureContext context, AdaptationTable tableNodeRef, String containerParent, int fromPosition) throws OperationException {
        TNode containerNode = (TNode)tableNodeRef.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._Container);
        XPathPredicateFilter containerPredicate = XPathPredicateFactory.createEqual(containerNode, containerParent);
        TNode orderNode = (TNode)tableNodeRef.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._Order);
        // The combined filter keeps records in the same container whose order is at least
        // fromPosition. Since the deleted record is already gone, the first match is the sibling
        // that followed it.
        XPathPredicateFilter orderPredicate = XPathPredicateFactory.createGreaterOrEqual(fromPosition, orderNode);
        Request request = tableNodeRef.createRequest();
        request.setSpecificFilter(XPathPredicateFactory.createAnd(containerPredicate, orderPredicate));
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        // Ascending sort keeps the siblings' relative order. For example, deleting position 2
        // among orders 1, 2, 3, 4 matches orders 3 and 4, which become 2 and 3.
        sortCriteria.add(MetaModel_All._Root_NodeRef._Order, true);
        request.setSortCriteria(sortCriteria);

        try (RequestResult result = request.execute()) {
            int i = 0;

            // Each sibling is updated through doModifyContent in the same context, and the result
            // is closed by try-with-resources even if an update throws.
            for(Adaptation ada : result) {
                ValueContextForUpdate vc = context.getContext(ada.getAdaptationName());
                vc.setValue(fromPosition + i++, MetaModel_All._Root_NodeRef._Order);
                context.doModifyContent(ada, vc);
            }
        }

    }
}
