/*
 * Handles the "selectInstance" data-service operation, which writes the values of one dataset,
 * taken from either a branch or a version, as the operation response. handleSOAPMessage resolves
 * which single home to use, builds the request context with a flag saying whether that home is a
 * version, logs audit data, and then runs executeOperations. executeInProcedure wraps
 * writeDataOnInstance between the start and end of the operation response and logs how long this
 * took. The WSDL methods declare optional branch and version fields, an instance field, and an
 * optional data element of type InstanceNodesGroup in the response.
 */
package com.valbenia.dataservices.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.impl.DsaContextForRequest;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsvOperationHandlerHelper;
import com.valbenia.dataservices.impl.DsvProcedure_Abstract;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.dataservices.tables.DslTableContext;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import javax.xml.soap.SOAPElement;

public final class DsvSelectInstanceOperationHandler extends DsvDataSetOperationHandler
{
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

  @Override
  public boolean isUsedSchemaInRadix()
  {
    return false;
  }

  @Override
  public void executeInProcedure(javax.xml.soap.SOAPElement aRequest, DsaContextForRequest aContextForRequest, Session aSession) throws Exception
  {
    // The start time is taken before any serialization, so the logged duration covers writing the
    // whole response.
    long start = System.currentTimeMillis();
    XMLStreamResponseWriterImpl serializer = aContextForRequest.getOperationSerializer();
    Adaptation adaptation = aContextForRequest.getAdaptation();
    // No schema name is passed, unlike replicationRefresh, so the response element does not depend
    // on the schema.
    serializer.writeStartOperationResponse(getOperationName(),null);
    // writeDataOnInstance writes through the serializer's underlying writer between the start and
    // end calls, so the data ends up inside the operation element.
    writeDataOnInstance(aContextForRequest.getProcedureContext(),serializer.getWriter(),adaptation);
    serializer.writeEndOperationResponse(getOperationName(),null);

    // Locale.US fixes the language of the home key in the log, whatever the session's locale is.
    if (VM.log.dataServicesIsInfo()) VM.log.dataServicesInfo("Select on instance operation for dataset '"+adaptation.getAdaptationName().getStringName()+"' in '"+aContextForRequest.getHomeOrNull().getKey().toDisplayString(Locale.US)+"' by user '"+aSession.getUserReference().getLabel()+"' duration = "+(System.currentTimeMillis()-start)+" ms");
  }

  @Override
  public void writeRequestType(com.valbenia.dataservices.util.wsdl.DsvWSDLDataSetGenerator aWsdlSerializer, com.daldador.base.schema.definition.Schema aSchema) throws OperationException
  {
    WSDLStreamWriter writer = aWsdlSerializer.getWriter();
    DslTableContext context = aWsdlSerializer.getDefaultContext();

    writer.addAttribute("name",getOperationRequestType(getOperationName(),aSchema));
    writer.writeStart("xs:complexType","");
    writer.writeStart("xs:sequence","");
    // Branch and version are both flagged false, because a request carries one or the other.
    // Instance is flagged true, as in replicationRefresh.
    DsaOperationHandler.writeSimpleElement(writer,"branch",false,DataServicesMessages.get_Dataservices_Handler_Table_Branch(),"xs:string",context != null ? context.getBranch() : null);
    DsaOperationHandler.writeSimpleElement(writer,"version",false,DataServicesMessages.get_Dataservices_Handler_Table_Version(),"xs:string",context != null ? context.getVersion() : null);
    DsaOperationHandler.writeSimpleElement(writer,"instance",true,DataServicesMessages.get_Dataservices_Handler_Table_Instance(),"xs:string",context != null ? context.getInstance() : null);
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
    // The attributes added before writeStart apply to the element it opens. minOccurs "0" lets the
    // data element be absent from a response.
    writer.addAttribute("name","data");
    writer.addAttribute(SchemaConstants.XSD_ATTR_MIN_OCCURS.getName(),"0");
    writer.addAttribute(SchemaConstants.XSD_ATTR_TYPE.getName(),"InstanceNodesGroup");
    writer.writeStart("xs:element","");
    writer.writeEnd("xs:element","");
    writer.writeEnd("xs:sequence","");
    writer.writeEnd("xs:complexType","");
  }

  @Override
  public com.daldador.base.text.UserMessage getDocumentation(Object aLocaleOrObjectContext)
  {
    return DataServicesMessages.get_Dataservices_Handler_SelectInstance_MessagePattern(aLocaleOrObjectContext);
  }

  @Override
  public com.daldador.base.text.UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_Data_Operations_SelectInstance();
  }

  @Override
  public String getOperationName()
  {
    return "selectInstance";
  }

  @Override
  public XMLStreamResponseWriterImpl getResponseSerializer(OutputStream anOutputStream)
  {
    return new XMLStreamResponseWriterImpl(anOutputStream,this);
  }

  @Override
  public void handleSOAPMessage(XMLStreamResponseWriterImpl aResponseSerializer, SOAPElement anElement, Session aSession, SOAPMessageHelper.Protocol aRequestResponseProtocol) throws Exception
  {
    String branchName = DsvOperationHandlerHelper.getBranchName(anElement);
    String versionName = DsvOperationHandlerHelper.getVersionName(anElement);
    // Both values must be non-blank to be rejected: for example, branch "main" with version "v1"
    // throws. A blank branch with a non-blank version does not throw.
    if (branchName != null && branchName.trim().length() > 0 && versionName != null && versionName.trim().length() > 0) throw new DataServicesException("You must define either a branch or version to work with.");
    // Traced through the checks below: branch "main" with no version gives home "main" as a
    // branch. Branch "" with no version gives home "" as a branch. Branch "" with version "v1"
    // gives home "v1" as a version. No branch and no version throws. Branch "  " with version "  "
    // passes the check above and makes "  " the version home.
    String homeName;
    boolean isVersion;
    // A non-blank branch is chosen; a blank one only when no version is given. Otherwise the
    // version is looked at.
    if (branchName != null && (branchName.trim().length() > 0 || versionName == null))
    {
      homeName = branchName;
      isVersion = false;
    }
    else
    {
      // Reached without a non-blank branch. The version then becomes the home, and isVersion
      // tells the context to resolve it as a version.
      if (versionName != null)
      {
        homeName = versionName;
        isVersion = true;
      }
      else throw new DataServicesException("You must define either a working branch or version.");
    }

    // isVersion is passed in the fifth position, so the context resolves homeName as a version or
    // as a branch accordingly.
    DsaContextForRequest contextForRequest = initContextForRequest(false,homeName,anElement,false,isVersion,aResponseSerializer);
    // Audit data is logged before the operations run, so the request is recorded even when
    // executeOperations later throws.
    logAuditData(aSession,anElement,contextForRequest);
    DsvProcedure_Abstract.executeOperations(contextForRequest,anElement,aSession);
  }
}
