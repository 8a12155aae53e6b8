package com.valbenia.workflow.impl.configuration;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Session;

/**
 * API to allow access to the mail parameters (direct access to the storage).
 * 
 */
@EBXInternalAPI
public final class WfcMailHelper
{
    private final WfcHelper container;
    
    protected WfcMailHelper(WfcHelper aWfcHelper)
    {
        this.container = aWfcHelper;
    }
    
    /**
     * Each call returns a new WfcMail bound for reading to the workflow executions dataset.
     */
    public WfcMail newWfcMailForRead()
    {
        WfcMail wfcMail = new WfcMail();
        wfcMail.mdpAdapter().initForRead(
                this.container.getContainer().getWorkflowExecutionsAdaptation());
        return wfcMail;
    }
    
    /**
     * An update entity starts as a read entity and is then switched to update under the given
     * session, so reads and writes target the same dataset.
     */
    public WfcMail newWfcMailForUpdate(Session session)
    {
        WfcMail wfcMail = newWfcMailForRead();
        wfcMail.mdpAdapter().switchToUpdate(session);
        return wfcMail;
    }

    /**
     * Check if the engine for sending mails has started or not.
     * 
     * @return <code>true</code> if started, <code>false</code> otherwise.
     */
    public boolean isMailManagerActivated()
    {
    	// The mail manager may not exist yet. A null manager is reported as not activated instead
    	// of failing.
    	if (VM.mailManager == null)
    		return false;
        return VM.mailManager.isActivated();
    }
    
}
