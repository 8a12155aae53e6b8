package com.valbenia.workflow.impl.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.persistence.MdpEntityOnInstance;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Mail configuration on instances adaptations.
 * 
 */
@EBXInternalAPI
public final class WfcMail extends MdpEntityOnInstance
{
    /**
     * Instances are created by WfcMailHelper, which initializes the adapter for read or update
     * before any getter or setter is used.
     */
    protected WfcMail()
    {
        // nothing here
    }

    /**
     * Call setters on an entity from WfcMailHelper.newWfcMailForUpdate, the only shown path that
     * switches the adapter to update under a session.
     */
    public void setEbxConfigurationStatus(String aValue)
    {
        this.mdpAdapter().setValue(aValue,
                WfiPaths._TechnicalConfiguration_Mail_EbxConfigurationStatus);
    }

    /**
     * 
     * @return the mail configuration status
     */
    public String getEbxConfigurationStatus()
    {
        return this.mdpAdapter()
                .getString(WfiPaths._TechnicalConfiguration_Mail_EbxConfigurationStatus);
    }

    /**
     * The sender of email messages sent by the workflow engine.
     * 
     * @param fromEmail
     */
    public void setFrom_Email(String fromEmail)
    {
        this.mdpAdapter().setValue(fromEmail,
                WfiPaths._TechnicalConfiguration_Mail_EmailFrom);
    }
    
    /**
     * The from part of email messages sent by the workflow engine.
     * 
     * @return the sender address
     */
    public String getFrom_Email()
    {
        return this.mdpAdapter().getString(WfiPaths._TechnicalConfiguration_Mail_EmailFrom);
    }

    /**
     * 
     * @return the configured url base.
     */
    public String getUrlConfiguration()
    {
        return this.mdpAdapter().getString(WfiPaths._TechnicalConfiguration_Mail_UrlDefinition_Url);
    }

    public void setUrlConfiguration(String anUrl)
    {
        this.mdpAdapter().setValue(anUrl, WfiPaths._TechnicalConfiguration_Mail_UrlDefinition_Url);
    }
}
