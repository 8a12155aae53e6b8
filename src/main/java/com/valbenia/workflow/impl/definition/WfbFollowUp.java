package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

/**
 * Follow-up settings. Both counters default to 0 when never set, and administrator notification
 * defaults to true.
 */
@EBXReflection
public final class WfbFollowUp
{

    /**
     * No range check is made, so any int, including zero or a negative value, is stored as given.
     */
    private int offeredToFollowUp;

    private int allocatedToFollowUp;

    /**
     * True by default, so the administrator is notified unless this is explicitly disabled.
     */
    private boolean administratorNotificationRequired = true;

    /**
     * @return Returns the offeredToFollowUp.
     */
    public int getOfferedToFollowUp()
    {
        return this.offeredToFollowUp;
    }

    /**
     * @param offeredToFollowUp
     *            The offeredToFollowUp to set.
     */
    public void setOfferedToFollowUp(final int offeredToFollowUp)
    {
        this.offeredToFollowUp = offeredToFollowUp;
    }

    /**
     * @return Returns the allocatedToFollowUp.
     */
    public int getAllocatedToFollowUp()
    {
        return this.allocatedToFollowUp;
    }

    /**
     * @param allocatedToFollowUp
     *            The allocatedToFollowUp to set.
     */
    public void setAllocatedToFollowUp(final int allocatedToFollowUp)
    {
        this.allocatedToFollowUp = allocatedToFollowUp;
    }

    /**
     * @return Returns the administratorNotificationRequired.
     */
    public final boolean isAdministratorNotificationRequired()
    {
        return this.administratorNotificationRequired;
    }

    /**
     * @param administratorNotificationRequired
     *            The administratorNotificationRequired to set.
     */
    public final void setAdministratorNotificationRequired(final boolean administratorNotificationRequired)
    {
        this.administratorNotificationRequired = administratorNotificationRequired;
    }

}
