/*
 * Produces the getChanges response for a whole data set. For every table node found in the schema,
 * it compares the requested data set with the comparison instance, and it can first write a block
 * that lists changed data-set nodes. The constructor reads the includeInstanceUpdates header once
 * into a final flag, and both write paths consult it. writeChanges streams everything straight to
 * the response serializer. writeChangesForPaginationContext, on the creating call, stages all
 * table changes in the persistent store and then emits one page followed by the pagination
 * context. Both paths set each source table on the request context before delegating to the
 * inherited writeChangesOnTable.
 */
package com.valbenia.dataservices.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.path.PathHelper;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvGetChangesContext;
import com.valbenia.dataservices.impl.DsvGetChangesPaginationContext;
import com.valbenia.dataservices.impl.DsvGetChangesType;
import com.valbenia.dataservices.serializer.DsvGetChangesOnDataSetResponseSerializer;
import com.valbenia.dataservices.serializer.XMLStreamWriterImpl;
import com.valbenia.dataservices.util.DsvSchemaUtils;
import com.valbenia.service.OperationException;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.DifferenceHelper;
import com.valbenia.service.comparison.NodeDifference;

import java.util.Iterator;
import java.util.List;

import javax.xml.soap.SOAPElement;

public final class DsvGetChangesContextForDataset extends DsvGetChangesContext
{
   /**
    * Set once in the constructor; when true, both write paths emit the "updated" block before any
    * table.
    */
   final boolean isIncludeInstanceUpdates;
   
   
   public DsvGetChangesContextForDataset(DsvGetChangesPaginationContext aPaginationContext,
                                         DsaContextForRequest aDsaContextForRequest,
                                         SOAPElement aRequest)
      throws DataServicesException
   {
      super(aPaginationContext,aDsaContextForRequest,aRequest,DsvGetChangesType.DATASET);
      // Java requires this to run after super(...), so the flag is still false while the parent
      // constructor runs.
      isIncludeInstanceUpdates = isIncludeInstanceUpdatesInRequest(aRequest);
   }
   
   
   /**
    * A missing or blank header gives false; any other text goes through Boolean.valueOf, so only a
    * case-insensitive "true" gives true, and "yes" or "1" give false.
    */
   private boolean isIncludeInstanceUpdatesInRequest(SOAPElement aRequest)
   {
      String includeInstanceChangesString = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,
                                                                                            "includeInstanceUpdates");
      boolean includeInstanceChanges = false;
      if (includeInstanceChangesString != null && includeInstanceChangesString.trim().length() > 0)
         includeInstanceChanges = Boolean.valueOf(includeInstanceChangesString);
      return includeInstanceChanges;
   }
   
   
   @Override
   public void writeChanges(DsaContextForRequest aContextForRequest)
      throws OperationException,
      DataServicesException
   {
      Schema schema = AdaptationBridge.getSchema(aContextForRequest.getAdaptation());
      DsvGetChangesOnDataSetResponseSerializer serializer = (DsvGetChangesOnDataSetResponseSerializer) aContextForRequest.getOperationSerializer();
      // The same converted schema name is used for the start and the end of the operation
      // response, so the two tags match.
      String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
      serializer.writeStartOperationResponse(aContextForRequest.getOperationHandler().getOperationName(),
                                             schemaName);
      
      // Called after the response start and before any table, so instance updates come first.
      if (isIncludeInstanceUpdates)
         writeUpdatesOnInstance(aContextForRequest);
      
      // Collects table nodes at any depth below the root; with no tables the loop is skipped and
      // only the start, the optional updates and the end are written.
      List<TNode> tables = schema.getRootTNode().selectNodes(PathHelper.SLASH_SLASH_PATH,
                                                             TNodeFilter.TABLE_NODE);
      
      
      Iterator<TNode> ite = tables.iterator();
      
      while (ite.hasNext())
      {
         TNode tableNode = ite.next();
         serializer.writeStartGetChangesOnTable(tableNode);
         
         // Both tables are looked up by the same schema path, one in the comparison instance and
         // one in the requested data set.
         AdaptationTable tableCompareWith = getCompareWithInstance().getTable(tableNode.getPathInSchema());
         AdaptationTable sourceTable = aContextForRequest.getAdaptation().getTable(tableNode.getPathInSchema());
         // The request context is pointed at the current source table before delegating; after the
         // loop it stays set to the last table.
         aContextForRequest.setTable(sourceTable);
         
         writeChangesOnTable(aContextForRequest,tableCompareWith,sourceTable);
         
         serializer.writeEndGetChangesOnTable(tableNode);
      }
      
      
      serializer.writeEndOperationResponse(aContextForRequest.getOperationHandler().getOperationName(),
                                           schemaName);
   }
   
   
   /**
    * Writes an "updated" element that holds an optional "changes" list of "path" elements,
    * followed by the data-set values written by the operation handler.
    */
   private void writeUpdatesOnInstance(DsaContextForRequest aContextForRequest)
      throws DataServicesException,
      OperationException
   {
      XMLStreamWriterImpl xmlWriter = getWriterForContext(aContextForRequest);
      
      Adaptation adaptation = aContextForRequest.getAdaptation();
      TNodeRoot root = AdaptationBridge.toCfContent(adaptation).getTNode();
      
      xmlWriter.writeStart("updated",null);
      
      if (isIncludeInstanceUpdates)
      {
         // The comparison instance is the left side and the requested data set is the right side,
         // compared in the current resolved mode.
         DifferenceBetweenInstances deltaInstances = DifferenceHelper.compareInstances(getCompareWithInstance(),
                                                                                       adaptation,
                                                                                       isResolvedMode());
         List<NodeDifference> nodeDifferences = deltaInstances.getNodeDifferences();
         // With no differences at all, the "changes" element is omitted, which matches its
         // minOccurs of 0 in the WSDL response type.
         if (nodeDifferences.size() > 0)
         {
            SessionPermissions permissions = aContextForRequest.getProcedureContext().getSession().getPermissions();
            
            xmlWriter.writeStart("changes",null);
            for (NodeDifference node : nodeDifferences)
            {
               // Visibility is checked on the node at the difference's right-hand path, against
               // the requested data set. Hidden nodes are skipped, so "changes" is written empty
               // when every difference is hidden.
               TNode tNode = root.getTNode(node.getRightValuePath());
               if (permissions.getNodeAccessPermission(tNode,adaptation).isHidden())
                  continue;
               // The text written out is the formatted left-hand path of the difference.
               xmlWriter.writeText("path",null,node.getLeftValuePath().format());
            }
            xmlWriter.writeEnd("changes",null);
         }
      }
      
      // The data-set values follow the change list inside the same "updated" element.
      getOperationHandler().writeDataOnInstance(aContextForRequest.getProcedureContext(),xmlWriter,adaptation);
      
      xmlWriter.writeEnd("updated",null);
   }
   
   
   /**
    * On the creating call, all changes are computed into the persistent store before any response
    * element is written; every call then writes one page from that store.
    */
   @Override
   public void writeChangesForPaginationContext(DsaContextForRequest aContextForRequest,
                                                DsvGetChangesPaginationContext aPaginationContext)
      throws Exception
   {
      Schema schema = AdaptationBridge.getSchema(aContextForRequest.getAdaptation());
      DsvGetChangesOnDataSetResponseSerializer serializer = (DsvGetChangesOnDataSetResponseSerializer) aContextForRequest.getOperationSerializer();
      String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
      
      
      if (aPaginationContext.isCreation())
         writeAllInPersistentStore(serializer,aContextForRequest,schema);
      
      serializer.writeStartOperationResponse(aContextForRequest.getOperationHandler().getOperationName(),
                                             schemaName);
      
      
      // Writes the changes
      DsvGetChangesPaginationContext responsePaginationContext = getPersistentStore().writePage(serializer);
      
      
      // Writes the pagination context
      DsvGetChangesPaginationContext.writePaginationInResponse(responsePaginationContext,serializer);
      
      // The store is released only after the last page; otherwise it is kept for the pages that
      // follow.
      if (responsePaginationContext.isLastPage())
         releasePersistentStore("last page");
      
      serializer.writeEndOperationResponse(aContextForRequest.getOperationHandler().getOperationName(),
                                           schemaName);
   }
   
   
   /**
    * Fills the persistent store: for each table, the table's start element is pushed, its changes
    * are written, and the element is popped. The store's writer is closed after normal completion
    * and also when an OperationException escapes, which is then rethrown unchanged.
    */
   private void writeAllInPersistentStore(DsvGetChangesOnDataSetResponseSerializer aSerializerForResponse,
                                          DsaContextForRequest aContextForRequest,
                                          Schema schema)
      throws OperationException,
      DataServicesException
   {
      // Changes on instance
      if (isIncludeInstanceUpdates)
         writeUpdatesOnInstance(aContextForRequest);
      
      List<TNode> tables = schema.getRootTNode().selectNodes(PathHelper.SLASH_SLASH_PATH,
                                                             TNodeFilter.TABLE_NODE);
      try
      {
         Iterator<TNode> ite = tables.iterator();
         while (ite.hasNext())
         {
            TNode tableNode = ite.next();
            // Here the table start comes from the serializer as a value to push, whereas
            // writeChanges writes it directly.
            getPersistentStore().push(aSerializerForResponse.getStartGetChangesOnTable(tableNode));
            AdaptationTable tableCompareWith = getCompareWithInstance().getTable(tableNode.getPathInSchema());
            AdaptationTable sourceTable = aContextForRequest.getAdaptation().getTable(tableNode.getPathInSchema());
            aContextForRequest.setTable(sourceTable);
            
            writeChangesOnTable(aContextForRequest,tableCompareWith,sourceTable);
            
            getPersistentStore().pop();
         }
      }
      catch (OperationException ex)
      {
         getPersistentStore().closeWriter();
         throw ex;
      }
      getPersistentStore().closeWriter();
   }
}
