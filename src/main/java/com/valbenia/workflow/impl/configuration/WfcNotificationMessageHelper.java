package com.valbenia.workflow.impl.configuration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessDefinitionKey;

import java.util.ArrayList;
import java.util.List;

/**
 * API to allow access to the notification messages (direct access to the storage).
 * 
 */
public final class WfcNotificationMessageHelper
{
    private final WfcHelper container;

    protected WfcNotificationMessageHelper(WfcHelper aWfcHelper)
    {
        this.container = aWfcHelper;
    }

    /**
     * 
     * @param processDefinitionKey
     * @return the notification message table associated to the process definition
     */
    protected AdaptationTable getNotificationMessageTable(ProcessDefinitionKey processDefinitionKey)
    {
        // Each process definition has its own configuration dataset. The table sits at
        // /root/configuration/notificationMessage inside it.
        return this.container.getConfigurationAdaptation(processDefinitionKey).getTable(
                WfsCPaths._NotificationMessage.getPathInSchema());
    }

    /**
     * 
     * @param definitionKey
     * @param aSession
     * @return an object used to create a new notification.
     */
    public WfcNotificationMessage newWfcNotificationMessageForCreate(
            ProcessDefinitionKey definitionKey, Session aSession)
    {
        // This resolves the configuration dataset of the definition and then delegates to the
        // static variant.
        return newWfcNotificationMessageForCreate(
                this.container.getConfigurationAdaptation(definitionKey), aSession);
    }
    
    /**
     * 
     * @param aConfigurationAdaptation
     * @param aSession
     * @return an object used to create a new notification.
     */
    public static WfcNotificationMessage newWfcNotificationMessageForCreate(
            Adaptation aConfigurationAdaptation, Session aSession)
    {
        // The static variant is usable without a helper instance when the configuration dataset is
        // already at hand.
        WfcNotificationMessage object = new WfcNotificationMessage();
        object.mdpAdapter().initForCreate(aConfigurationAdaptation, true, aSession);
        return object;
    }

    /**
     * 
     * @param definitionKey
     * @param pkey
     * @return the notification message object of the provided pkey.
     * @throws MdpRecordAccessException 
     */
    public WfcNotificationMessage newWfcNotificationmessageForKey(
            ProcessDefinitionKey definitionKey, PrimaryKey pkey) throws MdpRecordAccessException
    {
        // The declared MdpRecordAccessException propagates to the caller when the record cannot be
        // read by this key.
        WfcNotificationMessage object = new WfcNotificationMessage();
        object.mdpAdapter().initForRead(pkey,
                this.container.getConfigurationAdaptation(definitionKey));
        return object;
    }
    
    /**
     * 
     * @param adaptation
     * @return the notification message object of this adaptation.
     */
    public WfcNotificationMessage newWfcNotificationmessageForRead(Adaptation adaptation)
    {
        WfcNotificationMessage object = new WfcNotificationMessage();
        object.mdpAdapter().initForRead(adaptation);
        return object;
    }
    
    /**
     * 
     * @param processDefinitionKey
     * @return the list of all notification message records related to
     *         process definition configuration.
     */
    public List<WfcNotificationMessage> getAllNotificationMessages(
            ProcessDefinitionKey processDefinitionKey)
    {
        List<WfcNotificationMessage> result = new ArrayList<WfcNotificationMessage>();
        // The request is unfiltered, so the result holds every record of the table in the order
        // returned. An empty table yields an empty list, never null.
        Request request = getNotificationMessageTable(processDefinitionKey).createRequest();
        RequestResult requestResult = request.execute();
        try
        {
            for (;;)
            {
                Adaptation nm = requestResult.nextAdaptation();
                // nextAdaptation returns null once the results are exhausted.
                if (nm == null)
                    break;

                WfcNotificationMessage templateMail = newWfcNotificationmessageForRead(nm);

                result.add(templateMail);
            }
        }
        finally
        {
            // The result is closed in finally so it is released even if wrapping a record throws.
            requestResult.close();
        }
        return result;
    }
}
