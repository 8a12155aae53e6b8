/*
 * Handles the lockBranch SOAP operation, which locks a branch for the calling session.
 * handleSOAPBody validates the branch and converts the optional wait duration from seconds to
 * milliseconds. If the branch is already locked, it calls timedWaitForUnlockBranch, which returns
 * an internal status: "00" means free to lock, "01" means already locked by the same user, and
 * "94" means still locked by another profile. Only "00" leads to an actual lock through LockSpec,
 * with the optional message as its description. "01" is reported to the client as "00", while the
 * log keeps the unmapped status.
 */
package com.valbenia.dataservices.repository;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.SOAPMessageHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.dataservices.DataServicesException;
import com.valbenia.dataservices.WSDLStreamWriter;
import com.valbenia.dataservices.connector.RepositoryFacade;
import com.valbenia.dataservices.impl.DsaOperationHandler;
import com.valbenia.dataservices.impl.DsaOperationHandlerHelper;
import com.valbenia.dataservices.serializer.XMLStreamResponseWriterImpl;
import com.valbenia.i18n.DataServicesMessages;
import com.valbenia.i18n.manager.UIDataServicesMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.extensions.LockSpec;
import com.valbenia.service.extensions.LockSpecBridge;

import java.util.Locale;

import javax.xml.soap.SOAPElement;

public final class DsvBranch_LockOperationHandler extends DsvRepositoryOperationHandler
{
  /**
   * The value is given in seconds as text and is converted to milliseconds by
   * getWaitForLockDuration.
   */
  private static final String OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK = "durationToWaitForLock";
  /**
   * Zero means no waiting: a branch locked by another profile fails at once with "94".
   */
  private static final long DEFAULT_PARAMETER_WAIT_FOR_LOCK_DURATION = 0;  // in seconds
  
  private static final String OPTIONAL_PARAMETER_MESSAGE = "message";

  @Override
  public UserMessage getDocumentation(Object parameters)
  {
   return DataServicesMessages.get_Dataservices_Handler_LockBranch_MessagePattern();
  }

  @Override
  public UserMessage getLabel()
  {
    return UIDataServicesMessages.get_Ds_DataSpace_Operations_LockDataSpace();
  }
  
  @Override
  public String getOperationName()
  {
    return "lockBranch";
  }
  
  
  /**
   * Turns the internal status into log text: "00" becomes "has been locked", "01" becomes "has
   * already locked", and any other value becomes "cannot be locked". The message, if any, is
   * formatted with Locale.US.
   */
  private String createLog(String aStatus, AdaptationHome aBranch, UserMessage message, Session aSession, long start)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("with status ");
    if ("00".equals(aStatus))
    {
      sb.append("has been locked");
    }
    else if ("01".equals(aStatus))
    {
      sb.append("has already locked");
    }
    else
    {
      sb.append("cannot be locked");
    }

    if (message != null)
    {
      sb.append(" with message [").append(message.formatMessage(Locale.US)).append("]");
    }

    return super.createLogWithDetail(aBranch, sb.toString(), aSession, start);
  }
  
  /**
   * Returns milliseconds. A null or empty value gives 0; non-numeric text or a negative number
   * raises DataServicesException. Example: "30" gives 30000.
   */
  private long getWaitForLockDuration(String waitForLockDurationString) throws DataServicesException
  {
      if (StringUtils.isEmpty(waitForLockDurationString))
      {
        return DEFAULT_PARAMETER_WAIT_FOR_LOCK_DURATION;
      }

      long waitForLockDuration;
      try
      {
        waitForLockDuration = Long.parseLong(waitForLockDurationString);
      }
      catch (NumberFormatException anException)
      {
        throw new DataServicesException(OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK
                                        + " parameter is malformed must be an integer value.", anException);
      }
      if (waitForLockDuration < 0)
      {
        throw new DataServicesException(OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK + " parameter must be positive value.");
      }
      
      // check that the duration will not exceed a long max value after conversion
      long waitForLockDurationMillis = waitForLockDuration
                        * 1000L;
      // Example: 9223372036854775807 seconds multiplied by 1000 wraps to -1000 and is rejected
      // here.
      if (waitForLockDurationMillis < 0)
      {
        throw new DataServicesException(OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK 
                                        + " parameter exceed a long value after the necessary milliseconds conversion.");
      }
      return waitForLockDurationMillis;
  }

  @Override
  public void handleSOAPBody(XMLStreamResponseWriterImpl aSerializer,
                             SOAPElement anElement,
                             Session aSession,
                             SOAPMessageHelper.Protocol aMode) throws Exception
  {
    // Both a missing name and an empty name are rejected.
    String branchName = DsaOperationHandlerHelper.getBranchName(anElement);
    if (StringUtils.isEmpty(branchName))
    {
      throw new DataServicesException("branch parameter is required.");
    }
    Repository repository = RepositoryFacade.getInstance().getRepository();
    AdaptationHome branch = repository.lookupHome(BranchKey.forBranchName(branchName));
    if (branch == null)
    {
      throw new DataServicesException("Dataspace not found.");
    }
    // Homes for which isVersion is true are refused before any waiting or locking.
    if (branch.isVersion())
    {
      throw new DataServicesException("Snapshot is not applicable for operation.");
    }
    // The timer starts after validation, so the logged duration covers the waiting and the locking
    // but not the lookup.
    long start = System.currentTimeMillis();
    String waitForLockDurationString = DsaOperationHandlerHelper.extractDataFromHeader(anElement, OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK);
    long waitDuration = getWaitForLockDuration(waitForLockDurationString);
    String status;
    // An unlocked branch skips the wait and goes straight to locking.
    if (branch.isLockedBranch())
    {
     status = timedWaitForUnlockBranch(aSession, branch, waitDuration);
    }
    else {
      status = "00";
    }
    UserMessage message;
    // Only a free branch is locked; for "01" and "94" the response is written without touching the
    // lock, and no message is logged.
    if ("00".equals(status))
    {
      LockSpec ls = new LockSpec();
      message = extractUserMessage(anElement, OPTIONAL_PARAMETER_MESSAGE);
      if (message != null)
      {
        ls.setDescription(message);
      }
      // A lock failure is rethrown with the branch name before any response is written.
      try
      {
        ls.lock(branch, aSession);
      }
      catch (OperationException anEx)
      {
        throw new DataServicesException("Lock aborted for dataspace key ["+branch.getKey().getName()+"].",
                                        anEx);
      }
    }
    else
    {
      message = null;
    }

    String mappedStatus;
    // A lock already held by the same user counts as success for the client.
    if ("01".equals(status))
    {
      mappedStatus = "00";
    }
    else
    {
      mappedStatus = status;
    }

    aSerializer.writeStartOperationResponse(getOperationName(), null);
    aSerializer.writeStatus(mappedStatus);
    aSerializer.writeEndOperationResponse(getOperationName(), null);

    if (VM.log.dataServicesIsInfo())
    {
      VM.log.dataServicesInfo(createLog(status, branch, message, aSession, start));
    }
  }

  @Override
  public boolean isAvailable(DsvWSDLRepositoryMode mode)
  {
    return DsvWSDLRepositoryMode.isDataspaceOrMore(mode);
  }

  /**
   * Returns "00" at once if LockSpecBridge reports no locking profile. Otherwise it returns "01"
   * for the same user, or polls once per second until the lock is gone or the wait in milliseconds
   * has run out.
   */
  private String timedWaitForUnlockBranch(Session aSession, AdaptationHome branch, long waitForLockDuration)
  {
    long start = System.currentTimeMillis();
    Profile profile = LockSpecBridge.getProfileHasLockedDataSpace(branch);
    if (profile == null)
    {
      return "00";
    }
    // check if lock is done by current user
    if (profile.isUserReference())
    {
      UserReference userReferenceHasLocked = (UserReference) profile;
      // Comparison is by user id only, so the same user holding the lock from another session also
      // gets "01".
      if (userReferenceHasLocked.getUserId().equals(aSession.getUserReference().getUserId()))
      {
        return "01";
      }
    }
    // wait for lock expired by checking each second
    if (waitForLockDuration == 0)
    {
      // Reached by any holder other than the current user, including profiles that are not user
      // references.
      return "94";
    }
    VM.log.dataServicesInfo("Start waiting for locking the dataspace key ["+branch.getKey().getName()+"], maximum duration is "+waitForLockDuration+" ms");
    // Each sleep lasts a full second, so the wait can overrun the limit; for example, 2500 ms
    // allows three sleeps, ending near 3000 ms.
    while (System.currentTimeMillis() - start < waitForLockDuration)
    {
      ThreadUtils.sleepCatchingInterrupt(1000L);
      if (!branch.isLockedBranch())
      {
        break;
      }
    }
    // This final check decides the result, so a lock released during the last sleep still yields
    // "00".
    if (branch.isLockedBranch())
    {
      return "94";
    }
    return "00";
  }

  @Override
  public void writeRequestType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_RequestType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    writeGenericRequest(serializer);
    
    // Declared as xs:string; getWaitForLockDuration parses it, and that is where malformed or
    // negative values are rejected.
    DsaOperationHandler.writeSimpleElement(serializer, 
                                           OPTIONAL_PARAMETER_DURATION_TO_WAIT_FOR_LOCK, 
                                           false, 
                                           DataServicesMessages.get_Dataservices_Handler_Repository_WaitForLockingDuration(),
                                           "xs:string", 
                                           null);
    
    writeUserMessageRequest(serializer, 
                            OPTIONAL_PARAMETER_MESSAGE, 
                            false, 
                            DataServicesMessages.get_Dataservices_Handler_Repository_LockedMessage()); 
    
    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }

  @Override
  public void writeResponseType(WSDLStreamWriter serializer) throws OperationException
  {
    serializer.addAttribute("name", getOperationName() + "_ResponseType");
    serializer.writeStart("xs:complexType", "");
    serializer.writeStart("xs:sequence", "");

    writeStatus(serializer);

    serializer.writeEnd("xs:sequence", "");
    serializer.writeEnd("xs:complexType", "");
  }
}
