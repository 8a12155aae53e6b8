package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.Date;

/**
 * A storage class for the task threshold.
 */
@EBXReflection
public final class WfbThreshold
{
    /** Default notification frequency */
    private static final int DEFAULT_NOTIFICATION_FREQUENCY = 1;

    // --------------------------------------------------------------------------
    // Properties

    /** Warning email */
    private String warningMail;

    /** Absolute timeout date */
    private Date absoluteThreshold;

    /** Relative threshold definition */
    private WfbRelativeThreshold relativeThreshold;

    /** Administrator notification required */
    private boolean administratorNotificationRequired = true;

    /** The notification frequency */
    private Integer notificationFrequency = null;


    // --------------------------------------------------------------------------
    // Methods

    /**
     * Get the warning mail.
     * @return The warning mail.
     */
    public String getWarningMail()
    {
        return this.warningMail;
    }


    /**
     * Set the warning mail.
     * @param warningMail The warning mail.
     */
    public void setWarningMail(String warningMail)
    {
        this.warningMail = warningMail;
    }


    /**
     * Get the absolute threshold date.
     * @return The absolute threshold date.
     */
    public Date getAbsoluteThreshold()
    {
        // Returns the held Date, not a copy. The absolute and relative thresholds are stored
        // apart, and this class does not choose between them.
        return this.absoluteThreshold;
    }


    /**
     * Set the absolute threshold date.
     * @param absoluteThreshold The absolute threshold date.
     */
    public void setAbsoluteThreshold(Date absoluteThreshold)
    {
        // Stores the caller's Date reference as given.
        this.absoluteThreshold = absoluteThreshold;
    }


    /**
     * Get the relative threshold definition.
     * @return The relative threshold definition.
     */
    public WfbRelativeThreshold getRelativeThreshold()
    {
        return this.relativeThreshold;
    }


    /**
     * Set the relative threshold definition.
     * @param relativeThreshold The relative threshold definition.
     */
    public void setRelativeThreshold(WfbRelativeThreshold relativeThreshold)
    {
        this.relativeThreshold = relativeThreshold;
    }


    /**
     * Indicates if a notification is to be sent to the administrator every time
     * a task become late.
     * @return <code>true</code> if a notification is to be sent to the administrator every time
     * a task become late.
     */
    public final boolean isAdministratorNotificationRequired()
    {
        // Defaults to true.
        return this.administratorNotificationRequired;
    }


    /**
     * Set if a notification is to be sent to the administrator every time
     * a task become late.
     * @param administratorNotificationRequired TRUE if a notification is to be sent to the administrator every time
     * a task become late, or when <code>false</code> a notification is to be sent only for the first time.
     */
    public final void setAdministratorNotificationRequired(boolean administratorNotificationRequired)
    {
        this.administratorNotificationRequired = administratorNotificationRequired;
    }


    /** 
     * Get the administrator notification frequency.
     * @return The administrator notification frequency, {@link #DEFAULT_NOTIFICATION_FREQUENCY} if not specified.
     */
    public final int getNotificationFrequencyOrDefault()
    {
        // Null means unset, which gives the default 1. getNotificationFrequency keeps the null, so
        // callers can tell unset from an explicit 1.
        if (this.notificationFrequency != null)
        {
            // No range check, so zero or negative values pass through.
            return this.notificationFrequency;
        }
        return DEFAULT_NOTIFICATION_FREQUENCY;
    }


    /** 
     * Get the administrator notification frequency.
     * @return The administrator notification frequency.
     */
    public final Integer getNotificationFrequency()
    {
        return this.notificationFrequency;
    }


    /**
     * Set the administrator notification frequency.
     * @param notificationFrequency The administrator notification frequency.
     */
    public final void setNotificationFrequency(Integer notificationFrequency)
    {
        // Setting null brings back the default from getNotificationFrequencyOrDefault.
        this.notificationFrequency = notificationFrequency;
    }
}
