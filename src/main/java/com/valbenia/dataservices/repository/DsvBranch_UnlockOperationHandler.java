/*
 * Handles the SOAP operation "unlockBranch". It looks up the named dataspace, rejects snapshots,
 * and unlocks it through LockSpec if it is locked. An internal return code records whether an
 * unlock took place. The client always gets "00" on success, while the log tells "unlocked" apart
 * from "already unlocked".
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.LockSpec;

import javax.xml.soap.SOAPElement;

public final class DsvBranch_UnlockOperationHandler extends DsvRepositoryOperationHandler
{

  @Override
  public UserMessage getDocumentation(Object parametrization)
  {
    return DataServicesMessages.get_Dataservices_Handler_UnlockBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel() { return UIDataServicesMessages.get_Ds_DataSpace_Operations_UnlockDataSpace(); }

  @Override
  public String getOperationName()
  {
    return "unlockBranch";
  }
  /**
   * This is the internal code for a dataspace that was not locked. It is never sent to the client,
   * because it is mapped to "00" before the status is written.
   */
  private static final String RC_INTERNAL_UNLOCK_NOT_LOCKED = "02";

  /**
   * Turns a return code into a log phrase: "00" gives "has been unlocked", "02" gives "has already
   * unlocked", and any other code gives "cannot be unlocked".
   */
  private String createLog(String aReturnCode, AdaptationHome aBranch, Session aSession, long aStart)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("with status ");
    if ("00".equals(aReturnCode))
    {
      sb.append("has been unlocked");
    } else
    {
      if ("02".equals(aReturnCode))
      {
        sb.append("has already unlocked");
      } else
      {
        sb.append("cannot be unlocked");
      }
    }
    return super.createLogWithDetail(aBranch, sb.toString(), aSession, aStart);
  }

  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer, SOAPElement opEl, Session aSession,
      SOAPMessageHelper.Protocol aMode) throws Exception
  {
    String name = DsaOperationHandlerHelper.getBranchName(opEl);
    // Only a missing element is rejected here. An empty name goes on to the lookup and ends in
    // "Dataspace not found".
    if (name == null)
    {
      throw new DataServicesException("branch parameter is required");
    }

    Repository repository = RepositoryFacade.getInstance().getRepository();
    AdaptationHome branch = repository.lookupHome(BranchKey.forBranchName(name));
    if (branch == null)
    {
      throw new DataServicesException("Dataspace not found");
    }

    // Snapshots are rejected before any lock handling.
    if (branch.isVersion())
    {
      throw new DataServicesException("Snapshot is not applicable for operation");
    }
    // The timer starts after validation, so the logged duration covers only the unlock and
    // response writing.
    long start = System.currentTimeMillis();

    // Tracing the cases: a locked branch is unlocked and keeps "00"; an unlocked branch gets "02";
    // a home that is neither a branch nor a version skips both blocks and keeps "00".
    String rc = "00";
    // unlock the dataspace if it is locked
    if ((branch.isBranch()) && (!branch.isLockedBranch()))
    {
      rc = "02";
    } else if (branch.isBranch())
    {
      // An unlock failure is wrapped with the log label and the dataspace key. Nothing has been
      // written to the response yet, so the client sees only the error.
      LockSpec ls = new LockSpec();
      try
      {
        ls.unlock(branch, aSession);
      } catch (OperationException anEx)
      {
        throw new DataServicesException(
            getLabelForLog() + " aborted for dataspace key [" + branch.getKey().getName() + "]", anEx);
      }
    }
    // an already unlocked dataspace is reported as success
    String mappedRc;
    // An already unlocked dataspace maps to "00", so the client gets the same status for both
    // outcomes. The raw code is kept for the log.
    if ("02".equals(rc))
    {
      mappedRc = "00";
    } else
    {
      mappedRc = rc;
    }
    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus(mappedRc);
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      // The log receives the unmapped code, so "02" still reads as "has already unlocked".
      VM.log.dataServicesInfo(createLog(rc, branch, aSession, start));
    }
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode) { return DsvWSDLRepositoryMode.isDataspaceOrMore(mode); }

  /**
   * The request has only the generic request elements and no unlock-specific parameters.
   */
  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    this.writeGenericRequest(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");
    this.writeStatus(serializer);
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

}
