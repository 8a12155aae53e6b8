/*
 * Keeps node-reference records of the meta-model consistent through their lifecycle. A new
 * transient record is initialised through its DmpElement wrapper unless it is a duplicate. Before
 * creation, the name is checked for uniqueness within its container, then a UUID from the creating
 * unit of work and an order position are assigned, and cardinality facets are set for catalog and
 * selection nodes. Before modification, cardinality and fraction-digit facets are normalised and
 * old table-reference label settings are migrated. After creation and deletion, the data-model
 * extension notifier receives the record, the dataset's model and the current unit of work.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.FacetBean;
import com.valbenia.dma.beans.TableRefBean;
import com.valbenia.dma.datamodelextension.DmeUpdateNotifier;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.procedure.TableRefLabelMigrationProcedure;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.BeforeModifyOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;

@EBXReflection
public final class TableNodeRefTrigger extends TableTrigger
{

    public TableNodeRefTrigger()
    {
    }
    
    @Override
    public void setup(TriggerSetupContext aContext)
    {
    }
    
    @Override
    public void handleNewContext(NewTransientOccurrenceContext aContext)
    {
        // A duplicated record keeps the values copied from its source, so the default
        // initialisation is skipped.
        if(aContext.isDuplication())
        {
            return;
        }
        DmpElement newElement = DmpFactory.newElementForUpdate(aContext.getOccurrenceContextForUpdate());
        newElement.initNewContext();
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext)
            throws OperationException
    {
        ValueContextForUpdate vc = aContext.getOccurrenceContextForUpdate();
        DmpElement newElement = DmpFactory.newElementForUpdate(vc);
        // Check name uniqueness for a given container
        final String elementName = newElement.getElementName();
        final String container = newElement.getContainerId();
        AdaptationTable nodeRefTable = aContext.getTable();
        Request request = nodeRefTable.createRequest();
        TNode elementNameNode = (TNode)nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._ElementName);
        XPathPredicateFilter elementNamePredicate = XPathPredicateFactory.createEqual(elementNameNode,elementName);
        TNode containerNode = (TNode)nodeRefTable.getTableOccurrenceRootNode().getNode(MetaModel_All._Root_NodeRef._Container);
        XPathPredicateFilter containerPredicate = XPathPredicateFactory.createEqual(containerNode,container);
        request.setSpecificFilter(XPathPredicateFactory.createAnd(elementNamePredicate, containerPredicate));
        try(RequestResult result = request.execute())
        {
            // The record being created is not yet in the table, so any match is a different record
            // with the same name in the same container.
            if(!result.isEmpty())
            {
                throw OperationException.createError(DMAErrorMessages.get_Dma_CreateNodeRef_NameNotUnique(elementName));
            }
        }
        // UUID
        UUID uuid = ((UowCfCreateOccurrence)TrgHelper.getUnitOfWork(aContext)).getUuid();
        newElement.setUUID(uuid.format());
        // Order
        request.setSpecificFilter(containerPredicate);
        try(RequestResult result = request.execute())
        {
            // Appends after the existing siblings: for example, a container already holding 3
            // elements gives the new one order 4, so positions start at 1.
            int position = result.getSize()+1;
            newElement.setOrder(position);
        }
        // Max occurs
        if(newElement.isOfType(SchemaTypeName.OSD_UDA_CATALOG))
        {
            FacetBean beanMax = new FacetBean();
            beanMax.setValue("unbounded");
            newElement.setMaxOccurs(beanMax);
            // Min occurs
            FacetBean beanMin = new FacetBean();
            beanMin.setValue(String.valueOf(0));
            newElement.setMinOccurs(beanMin);
        }
        // This check runs after the catalog step, so a selection node ends with minOccurs and
        // maxOccurs both 0 even if it is also a catalog.
        Object selectionNode = newElement.getOsdSelect();
        if(selectionNode!=null)
        {
            FacetBean beanCardinality = new FacetBean();
            beanCardinality.setValue(String.valueOf(0));
            newElement.setMinOccurs(beanCardinality);
            newElement.setMaxOccurs(beanCardinality);
        }
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void handleBeforeModify(BeforeModifyOccurrenceContext aContext)
            throws OperationException
    {
        // Grants every privilege on the occurrence so the facet changes below can be written
        // whatever the user's own rights on those fields.
        aContext.setAllPrivileges();
        DmpElement element = DmpFactory.newElementForUpdate(aContext.getOccurrenceContextForUpdate());
        // Selection and association nodes are forced to cardinality 0..0 on every modification,
        // overriding whatever the user entered.
        if(element.isSelectionNode() || element.isAssociationNode())
        {
            FacetBean beanCardinality = new FacetBean();
            beanCardinality.setValue(String.valueOf(0));
            element.setMinOccurs(beanCardinality);
            element.setMaxOccurs(beanCardinality);
        }
        Adaptation adaptation = aContext.getAdaptationOccurrence();
        // The stored record gives the type as it was before this modification, while element holds
        // the values being saved.
        DmpElement previous = DmpFactory.newElementForRead(adaptation);
        // Only when the element was previously an integer type is any fraction-digit facet
        // cleared, since whole-number types carry no fraction digits.
        if(previous.isOfType(SchemaTypeName.XS_INT)||previous.isOfType(SchemaTypeName.XS_INTEGER))
        {
            Object fractionDigit = element.getFacetXsFractionDigit();
            if(fractionDigit!=null)
            {
                element.setFacetXsFractionDigit(null);
            }
        }

        // Migrates label fields as needed
        migrateOldLabelsIfNeeded(adaptation, aContext);
    }

    /**
     * Migrates the old label settings of the table reference of the record, when it still holds some.
     */
    private void migrateOldLabelsIfNeeded(Adaptation record, BeforeModifyOccurrenceContext aContext)
    {
        // Reads the table reference from the stored record, so the decision uses the settings
        // saved before this modification.
        TableRefBean tableRef = (TableRefBean) record.get(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef);
        if (tableRef == null)
        {
            // No table ref: exit
            return;
        }
        if (tableRef.isExternalContainer())
        {
            // It's an external reference: exit
            return;
        }
        
        // Checks whether the reference still holds old label settings
        ArrayList<String> labelPaths = tableRef.getLabelPaths();
        // Migration is needed when either a display key or at least one label path is present; a
        // null or empty path list with no display key means there is nothing to migrate.
        if ((tableRef.getDisplayKey() == null) && (labelPaths == null || labelPaths.isEmpty()))
        {
            // No old label settings: exit
            return;
        }

        // Manages the old labels in anticipation of the migration
        TableRefLabelMigrationProcedure.migratesOldLabels(DmpFactory.newElementForUpdate(aContext.getOccurrenceContextForUpdate()));
    }
    
    @Override
    public void handleAfterCreate(AfterCreateOccurrenceContext aContext)
            throws OperationException
    {
        ValueContext record = aContext.getOccurrenceContext();
        // The model is read from the dataset that contains the node-reference table, which is the
        // data model the element belongs to.
        Adaptation dataset = aContext.getTable().getContainerAdaptation();
        DmpModel model = DmpFactory.newModelForRead(dataset);
        // Runs after creation, so the record already exists when the extension notifier is told
        // about it.
        DmeUpdateNotifier.SINGLETON.notifyElementCreation(
                record, 
                model,
                TrgHelper.getUnitOfWork(aContext), 
                aContext.getProcedureContext());
    }
    
    @Override
    public void handleAfterDelete(AfterDeleteOccurrenceContext aContext)
            throws OperationException
    {
        // The deleted record's values are still available through the occurrence context and are
        // passed to the notifier together with the model.
        ValueContext record = aContext.getOccurrenceContext();
        Adaptation dataset = aContext.getTable().getContainerAdaptation();
        DmpModel model = DmpFactory.newModelForRead(dataset);
        DmeUpdateNotifier.SINGLETON.notifyElementDeletion(
                record, 
                model,
                TrgHelper.getUnitOfWork(aContext), 
                aContext.getProcedureContext());
    }
    
}
