/*
 * Handles the getChangesOnDataSet operation. At SOAP level it resolves whether the request targets
 * a branch or a version, builds the request context, logs audit data and passes execution to
 * DsvProcedure_Abstract.executeOperations. executeInProcedure extracts the pagination settings,
 * obtains the get-changes context, picks either the paginated or the direct writer, and logs the
 * elapsed time. The handler also describes the operation in WSDL. The request type lists the home
 * and comparison selectors, resolved mode, instance updates and pagination. The response type has
 * an optional "updated" block, one optional element per given table, and the pagination part.
 */
package com.valbenia.dataservices.dataset;

import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvGetChangesContext;
import com.valbenia.dataservices.impl.DsvGetChangesHelper;
import com.valbenia.dataservices.impl.DsvGetChangesPaginationContext;
import com.valbenia.dataservices.impl.DsvOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvProcedure_Abstract;
import com.valbenia.dataservices.serializer.DsvGetChangesOnDataSetResponseSerializer;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.soap.SOAPElement;

public final class DsvGetChangesOnDataSetOperationHandler extends DsvDataSetOperationHandler
{
   @Override
   public UserMessage getDocumentation(Object context)
   {
      return DataServicesMessages.get_Dataservices_Handler_ChangesOnInstance_MessagePattern(context);
   }
   
   
   @Override
   public UserMessage getLabel()
   {
      return UIDataServicesMessages.get_Ds_Data_Operations_GetChangesDataset();
   }
   
   
   /**
    * Also the prefix of the WSDL type names, e.g. "getChangesOnDataSet_" followed by the converted
    * schema name and "RequestType".
    */
   @Override
   public String getOperationName()
   {
      return "getChangesOnDataSet";
   }
   
   
   @Override
   public boolean isModifyOperation()
   {
      return false;
   }
   
   
   @Override
   public boolean isSupportedInstanceValues()
   {
      return true;
   }
   
   
   /**
    * True because the response type lists the tables of one schema, so each schema needs its own
    * type names.
    */
   @Override
   public boolean isUsedSchemaInRadix()
   {
      return true;
   }
   
   
   /**
    * A new serializer is created on each call. DsvGetChangesContextForDataset casts the request's
    * operation serializer to this class, so the two must stay in step.
    */
   @Override
   public final XMLStreamResponseWriterImpl getResponseSerializer(OutputStream anOutputStream)
   {
      return new DsvGetChangesOnDataSetResponseSerializer(anOutputStream,this);
   }
   
   
   @Override
   public void executeInProcedure(SOAPElement aRequest,
                                  DsaContextForRequest aContextForRequest,
                                  Session aSession)
      throws Exception
   {
      // The measured time covers pagination extraction, context creation and the whole write.
      long start = System.currentTimeMillis();
      
      DsvGetChangesPaginationContext paginationContext = DsvGetChangesPaginationContext.extractFromOperation(true,
                                                                                                             aRequest);
      
      DsvGetChangesContext context = DsvGetChangesContext.getContext(aRequest,
                                                                     aContextForRequest,
                                                                     paginationContext);
      
      // The paginated writer receives the same pagination context extracted above; otherwise all
      // changes are streamed in one response.
      if (context.isPaginationActivated())
         context.writeChangesForPaginationContext(aContextForRequest,paginationContext);
      else
         context.writeChanges(aContextForRequest);
      
      // Example: a 1200 ms run logs "<label> operation by user 'u1'. Duration=1200 ms", with the
      // space coming from this string.
      String durationMsg = " Duration=" + (System.currentTimeMillis() - start) + " ms";
      aContextForRequest.getSOAPContextForOperation().logInfo(createMessageLog(aContextForRequest,aSession) + durationMsg);
   }
   
   
   @Override
   public void handleSOAPMessage(XMLStreamResponseWriterImpl aResponseSerializer,
                                 SOAPElement anElement,
                                 Session aSession,
                                 SOAPMessageHelper.Protocol aMode)
      throws Exception
   {
      
      // Examples: a branch "B" with a null version selects branch B; a branch "  " with version
      // "V1" selects version V1; a blank branch with a null version fails.
      String branchName = DsvOperationHandlerHelper.getBranchName(anElement);
      String versionName = DsvOperationHandlerHelper.getVersionName(anElement);
      
      // Only both values being non-blank is rejected here. A blank branch counts as absent below.
      if (branchName != null && branchName.trim().length() > 0 && versionName != null && versionName.trim().length() > 0)
         throw new DataServicesException("You must define either a branch or version to work with.");
      
      String homeName;
      boolean isVersion;
      
      // A non-blank branch always takes precedence; the version is then ignored, whatever it
      // holds.
      if (branchName != null && branchName.trim().length() > 0)
      {
         homeName = branchName;
         isVersion = false;
      }
      else if (versionName != null)
      {
         // Reached with a null or blank branch and a non-null version; the version is accepted
         // even when it is blank.
         homeName = versionName;
         isVersion = true;
      }
      else
         throw new DataServicesException("You must define either a working branch or version.");
      
      // The resolved name and the isVersion flag tell the context where to look; the context is
      // built before auditing and execution because both take it.
      DsaContextForRequest contextForRequest = initContextForRequest(false,
                                                                     homeName,
                                                                     anElement,
                                                                     false,
                                                                     isVersion,
                                                                     aResponseSerializer);
      logAuditData(aSession,anElement,contextForRequest);
      DsvProcedure_Abstract.executeOperations(contextForRequest,anElement,aSession);
   }
   
   
   /**
    * Emits a named complexType whose sequence holds only optional elements; each attribute is
    * added before the writeStart it applies to.
    */
   @Override
   public void writeRequestType(DsvWSDLDataSetGenerator serializer,Schema schema)
      throws OperationException
   {
      WSDLStreamWriter writer = serializer.getWriter();
      writer.addAttribute("name",getOperationRequestType(getOperationName(),schema));
      writer.writeStart("xs:complexType","");
      
      
      // The default context may be null; then branch, version and instance get null as their last
      // writeSimpleElement argument, like the comparison selectors below.
      DslTableContext context = serializer.getDefaultContext();
      
      writer.writeStart("xs:sequence","");
      
      DsaOperationHandler.writeSimpleElement(writer,"branch",false,
         DataServicesMessages.get_Dataservices_Handler_Table_Branch(),
         "xs:string",
         context != null ? context.getBranch() : null);
      
      DsaOperationHandler.writeSimpleElement(writer,"version",false,
         DataServicesMessages.get_Dataservices_Handler_Table_Version(),
         "xs:string",
         context != null ? context.getVersion() : null);
      
      DsaOperationHandler.writeSimpleElement(writer,"instance",false,
         DataServicesMessages.get_Dataservices_Handler_Table_Instance(),
         "xs:string",
         context != null ? context.getInstance() : null);
      
      
      DsaOperationHandler.writeSimpleElement(writer,
                                             "compareWithBranch",
                                             false,
         DataServicesMessages.get_Dataservices_Handler_Table_CompareWithBranch(),
         "xs:string",
         null);
      
      DsaOperationHandler.writeSimpleElement(writer,"compareWithVersion",
                                             false,
         DataServicesMessages.get_Dataservices_Handler_Table_CompareWithVersion(),
         "xs:string",
         null);
      
      DsaOperationHandler.writeSimpleElement(writer,
                                             "compareWithInstance",
                                             false,
         DataServicesMessages.get_Dataservices_Handler_Table_CompareWithInstance(),
         "xs:string",
         null);
      
      // resolvedMode is given "true" and includeInstanceUpdates is given "false"; the latter
      // matches the false the context uses when that header is missing or blank.
      DsaOperationHandler.writeSimpleElement(writer,
                                             "resolvedMode",
                                             false,
         DataServicesMessages.get_Dataservices_Handler_Table_ResolvedMode(),
         "xs:boolean",
         "true");
      
      DsvOperationHandler.writeSimpleElement(
                                             writer,
                                             "includeInstanceUpdates",
                                             false,
         DataServicesMessages.get_Dataservices_Handler_ChangesOnInstance_IncludeInstanceUpdates_MessagePattern(),
         "xs:boolean",
         "false");
      
      // Pagination fields and the redirection flag close the sequence after the selectors.
      DsvGetChangesPaginationContext.writePaginationRequestType(serializer);
      writeDisableRedirectionToLastBroadcast(writer);
      
      
      writer.writeEnd("xs:sequence","");
      writer.writeEnd("xs:complexType","");
   }
   
   
   /**
    * The element order here, "updated", then the tables, then pagination, matches the runtime
    * order in which instance updates precede the tables and the pagination context follows the
    * page.
    */
   @Override
   public void writeResponseType(DsvWSDLDataSetGenerator aSerializer,Schema schema,List<TNode> tables)
      throws OperationException
   {
      WSDLStreamWriter writer = aSerializer.getWriter();
      writer.addAttribute("name",getOperationResponseType(getOperationName(),schema));
      
      writer.writeStart("xs:complexType","");
      writer.writeStart("xs:sequence","");
      
      writeResponseInstanceChanges(aSerializer);
      
      Iterator<TNode> i = tables.iterator();
      
      while (i.hasNext())
      {
         TNode tableNode = i.next();
         String tableName = tableNode.getTableEntityName();
         
         // Example: tables named Product and Price give the elements getChanges_Product and
         // getChanges_Price. Each has minOccurs 0, so a response may omit any of them.
         writer.addAttribute("name","getChanges_" + tableName); //$NON-NLS-1$
         writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0"); //$NON-NLS-1$
         
         writer.writeStart("xs:element","");
         writer.writeStart("xs:complexType","");
         writer.writeStart("xs:sequence","");
         
         // The content of each table element comes from the shared helper, keyed by table name.
         DsvGetChangesHelper.getTableChanges(aSerializer,tableName);
         
         writer.writeEnd("xs:sequence","");
         writer.writeEnd("xs:complexType","");
         writer.writeEnd("xs:element","");
      }
      
      DsvGetChangesPaginationContext.writePaginationResponseType(aSerializer);
      
      
      writer.writeEnd("xs:sequence","");
      writer.writeEnd("xs:complexType","");
   }
   
   
   /**
    * Declares the optional "updated" element that writeUpdatesOnInstance fills at runtime: an
    * optional "changes" element, followed by an optional "data" element of type
    * InstanceNodesGroup.
    */
   private void writeResponseInstanceChanges(DsvWSDLDataSetGenerator aSerializer)
      throws OperationException
   {
      
      WSDLStreamWriter writer = aSerializer.getWriter();
      writer.addAttribute("name","updated");
      writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
      
      writer.writeStart("xs:element","");
      writer.writeStart("xs:complexType","");
      writer.writeStart("xs:sequence","");
      
      writer.addAttribute("name","changes");
      writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
      writer.writeStart("xs:element","");
      writer.writeStart("xs:complexType","");
      writer.writeStart("xs:sequence","");
      
      writer.addAttribute("name","path");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(),"xs:string");
      writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
      // The maximum is unbounded because one "path" is written for each visible difference.
      writer.addAttribute(SchemaConstants.XSD_ATTR_MAX_OCCURS.getName(),"unbounded");
      
      writer.writeStart("xs:element","");
      writer.writeEnd("xs:element","");
      
      writer.writeEnd("xs:sequence","");
      writer.writeEnd("xs:complexType","");
      writer.writeEnd("xs:element","");
      
      writer.addAttribute("name","data");
      writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
      writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(),"InstanceNodesGroup");
      
      writer.writeStart("xs:element","");
      writer.writeEnd("xs:element","");
      
      writer.writeEnd("xs:sequence","");
      writer.writeEnd("xs:complexType","");
      writer.writeEnd("xs:element","");
   }
}
