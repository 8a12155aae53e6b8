/*
 * Handles the "replicationRefresh" data-service operation, which refreshes one named replication
 * unit of a dataset and answers with a single status value. handleSOAPMessage checks the branch,
 * builds a request context from it and passes the request to
 * DsvProcedure_Abstract.executeOperations. executeInProcedure reads the unit name, runs the
 * refresh inside the context's procedure context, and then writes the operation response.
 * writeRequestType and writeResponseType describe the same exchange in the WSDL: branch, instance
 * and unitName go in, and one status string comes out.
 */
package com.valbenia.dataservices.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvProcedure_Abstract;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.dataservices.util.DsvSchemaUtils;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.extensions.ReplicationUnit;
import com.valbenia.service.extensions.ReplicationUnitKey;

import java.util.List;

public final class DsvReplicationRefreshOperationHandler extends DsvDataSetOperationHandler
{
  @Override
  public com.daldador.base.text.UserMessage getDocumentation(Object aLocaleOrObjectContext)
  {
    return DataServicesMessages.get_Dataservices_Handler_ReplicationRefresh_MessagePattern(aLocaleOrObjectContext);
  }

  @Override
  public com.daldador.base.text.UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_ReplicationRefreshDataset();
  }

  @Override
  public String getOperationName()
  {
    return "replicationRefresh";
  }

  @Override
  public boolean isModifyOperation()
  {
    return false;
  }

  @Override
  public boolean isUsedSchemaInRadix()
  {
    return true;
  }

  @Override
  public final com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl getResponseSerializer(java.io.OutputStream anOutputStream)
  {
    return new XMLStreamResponseWriterImpl(anOutputStream,this);
  }

  @Override
  public void writeRequestType(com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator aWsdlSerializer, com.daldador.base.schema.definition.Schema aSchema) throws OperationException
  {
    WSDLStreamWriter writer = aWsdlSerializer.getWriter();
    // The complex type takes its name from the operation name combined with the schema, so every
    // schema gets its own request type for this operation.
    writer.addAttribute("name",getOperationRequestType(getOperationName(),aSchema));
    writer.writeStart("xs:complexType","");
    DslTableContext context = aWsdlSerializer.getDefaultContext();
    writer.writeStart("xs:sequence","");
    // Defaults come from the generator's default context when there is one; otherwise null is
    // passed. The boolean is true for all three fields here, whereas selectInstance passes false
    // for branch and version.
    DsaOperationHandler.writeSimpleElement(writer,"branch",true,DataServicesMessages.get_Dataservices_Handler_Table_Branch(),"xs:string",context != null ? context.getBranch() : null);
    DsaOperationHandler.writeSimpleElement(writer,"instance",true,DataServicesMessages.get_Dataservices_Handler_Table_Instance(),"xs:string",context != null ? context.getInstance() : null);
    // Unlike branch and instance, unitName never gets a default from the context, because the
    // context holds no unit name.
    DsaOperationHandler.writeSimpleElement(writer,"unitName",true,DataServicesMessages.get_Dataservices_Handler_ReplicationRefresh_UnitName(),"xs:string",null);
    writeDisableRedirectionToLastBroadcast(writer);
    writer.writeEnd("xs:sequence","");
    writer.writeEnd("xs:complexType","");
  }

  @Override
  public void writeResponseType(com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator aWsdlSerializer, com.daldador.base.schema.definition.Schema aSchema, List<TNode> aGetTables) throws OperationException
  {
    WSDLStreamWriter writer = aWsdlSerializer.getWriter();
    writer.addAttribute("name",getOperationResponseType(getOperationName(),aSchema));
    writer.writeStart("xs:complexType","");
    writer.writeStart("xs:sequence","");
    DsaOperationHandler.writeSimpleElement(writer,"status",true,null,"xs:string",null);
    writer.writeEnd("xs:sequence","");
    writer.writeEnd("xs:complexType","");
  }

  @Override
  public void handleSOAPMessage(com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl aResponseSerializer, javax.xml.soap.SOAPElement anElement, com.valbenia.service.Session aSession, com.daldador.base.misc.SOAPMessageHelper.Protocol aRequestResponseProtocol) throws Exception
  {
    String branchName = DsvOperationHandlerHelper.getBranchName(anElement);
    // Only a blank branch is rejected: a value of "  " trims to length 0 and throws. A null branch
    // passes unchecked to initContextForRequest.
    if (branchName != null && branchName.trim().length() == 0) throw new DataServicesException("You must define a working branch.");

    // The fifth argument is false, which is the slot where selectInstance passes its isVersion
    // flag, so the home name is always treated as a branch here.
    DsaContextForRequest contextForRequest = initContextForRequest(false,branchName,anElement,false,false,aResponseSerializer);
    DsvProcedure_Abstract.executeOperations(contextForRequest,anElement,aSession);
  }

  @Override
  public void executeInProcedure(javax.xml.soap.SOAPElement aRequest, DsaContextForRequest aContextForRequest, com.valbenia.service.Session aSession) throws Exception
  {
    // The unit name is read with extractDataFromHeader, not with the branch helper used in
    // handleSOAPMessage.
    String replicationUnitName = DsaOperationHandlerHelper.extractDataFromHeader(aRequest,"unitName");
    // As with the branch, only a blank name throws. A null name goes straight to
    // ReplicationUnitKey.forName.
    if (replicationUnitName != null && replicationUnitName.trim().length() == 0) throw new DataServicesException("You must define a replication unit name.");    
    ReplicationUnitKey replicationUnitKey = ReplicationUnitKey.forName(replicationUnitName);
    Adaptation adaptation = aContextForRequest.getAdaptation();
    ReplicationUnit replicationUnit = ReplicationUnit.newReplicationUnit(replicationUnitKey,adaptation);
    // The refresh runs before anything is serialized. If performRefresh throws, no operation
    // response is started.
    replicationUnit.performRefresh(aContextForRequest.getProcedureContext());

    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    Schema schema = AdaptationBridge.getSchema(adaptation);
    // The schema name is converted to the form used for XML element names, so the response element
    // matches the one the WSDL generator produced.
    String schemaName = DsvSchemaUtils.getSchemaNameForXMLElement(schema.getSchemaName());
    String operationName = getOperationName();
    serializer.writeStartOperationResponse(operationName,schemaName);
    // The fixed status string is written only after performRefresh has returned without throwing;
    // no other value is ever written.
    serializer.writeStatus("00");
    serializer.writeEndOperationResponse(operationName,schemaName);

    // The message is built only when info logging is enabled, which avoids the string
    // concatenation otherwise. It records the home key, the unit name, the dataset name and the
    // user label.
    if (VM.log.dataServicesIsInfo()) VM.log.dataServicesInfo("Replication refresh operation for '"+aContextForRequest.getHomeOrNull().getKey().getName()+"' branch '"+replicationUnitName+"' unit name on dataset '"+adaptation.getAdaptationName().getStringName()+"' by user '"+aSession.getUserReference().getLabel()+"'");
  }
}
