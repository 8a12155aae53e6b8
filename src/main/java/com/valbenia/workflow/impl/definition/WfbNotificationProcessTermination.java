package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * Notification of process termination.
 *
 */
@EBXReflection
public final class WfbNotificationProcessTermination extends WfbNotificationProcess
{
    /**
     * False by default, so the process creator is notified only after an explicit
     * setNotifyProcessCreator(true).
     */
    private boolean notifyProcessCreator = false;

    /**
     * Checks if the notification must be sent to process creator.
     *
     * @return <code>true</code> if notification is sent to process creator, <code>false</code>
     *         otherwise.
     */
    public boolean isNotifyProcessCreator()
    {
        return this.notifyProcessCreator;
    }

    /**
     * Specifies whether the notification must be sent to process creator.
     *
     * @param notifyProcessCreator
     *            <code>true</code> if notification needs to be sent to process creator,
     *            <code>false</code> otherwise.
     */
    public void setNotifyProcessCreator(final boolean notifyProcessCreator)
    {
        this.notifyProcessCreator = notifyProcessCreator;
    }
}
