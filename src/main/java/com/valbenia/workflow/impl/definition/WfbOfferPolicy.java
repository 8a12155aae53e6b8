package com.valbenia.workflow.impl.definition;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.service.Profile;

import java.util.List;

/**
 * Offer policy store in workflow model
 */
@EBXReflection
public final class WfbOfferPolicy {
    /** offer mail : CC recipient */
    private String mailCC;    
    /** offered to profile */
    private List<String> profiles;
    /** offered to profile historic usage */
    private List<String> offeredToProfiles;
    /** offered to mail */
    private String offeredToNotificationMail;
    
    /**
     * Allocated-to mail; an empty value reads back as null through its getter.
     */
    private String allocatedToNotificationMail;

    /** work item deleted : mail */
    private String workItemDeletedNotificationMail;
    
    /**
     * User-task-complete mail; an empty value reads back as null through its getter.
     */
    private String userTaskCompleteNotificationMail;

    /**
     * Deallocated-to mail; an empty value reads back as null through its getter.
     */
    private String deallocatedToNotificationMail;
    
    /**
     * Unlike most mail fields here, its getter returns the raw value, so an empty string is not
     * turned into null.
     */
    private String workItemAllocatedToAnotherUserNotificationMail;

    
    /**
     * Returns the raw value. getProfileMailCC is the form that maps an empty value to null.
     */
    public String getMailCC() {
        return mailCC;
    }
    
    public void setMailCC(String mailCC) {
        this.mailCC = mailCC;
    }

    
    /**
     * Returns the held list itself, so changes made through it show in this policy. It is null
     * until set.
     */
    public List<String> getProfiles() {
        return profiles;
    }    
    
    /**
     * Any value StringUtils.isEmpty accepts reads back as null, so callers need only one null
     * test.
     */
    public String getOfferedToNotificationMail() {
        if (StringUtils.isEmpty(offeredToNotificationMail)) {
            return null;
        }
        return offeredToNotificationMail;
    }
    
    /**
     * Stored as given. An empty string is turned into null only when read.
     */
    public void setOfferedToNotificationMail(String offeredToNotificationMail) {
        this.offeredToNotificationMail = offeredToNotificationMail;
    }

    
    public String getAllocatedToNotificationMail() {
        if (StringUtils.isEmpty(this.allocatedToNotificationMail)) {
            return null;
        }
        return allocatedToNotificationMail;
    }


    public String getDeallocatedToNotificationMail()
    {
        if (StringUtils.isEmpty(this.deallocatedToNotificationMail))
        {
            return null;
        }
        return deallocatedToNotificationMail;
    }
    
    
    public void setDeallocatedToNotificationMail( String deallocatedToNotificationMail )
    {
        this.deallocatedToNotificationMail = deallocatedToNotificationMail;
    }

    
    public void setAllocatedToNotificationMail( String allocatedToNotificationMail )
    {
        this.allocatedToNotificationMail = allocatedToNotificationMail;
    }

    
    public String getUserTaskCompleteNotificationMail() {
        if (StringUtils.isEmpty(this.userTaskCompleteNotificationMail)) {
            return null;
        }
        return userTaskCompleteNotificationMail;
    }
    
    
    public void setUserTaskCompleteNotificationMail(String userTaskCompleteNotificationMail)
    {
        this.userTaskCompleteNotificationMail = userTaskCompleteNotificationMail;
    }

    
    public void setProfiles(List<String> profiles) {
        this.profiles = profiles;
    }   
    
    
    /**
     * Get all profiles.
     * @return the offered to profile historic usage
     */
    public final List<String> getOfferedToProfiles() {
        return offeredToProfiles;
    }
    
    
    /**
     * Stores the caller's list reference, so later changes the caller makes to it show here.
     */
    public final void setOfferedToProfiles(List<String> offeredToProfiles)
    {
        this.offeredToProfiles = offeredToProfiles;
    }
    
    
    /**
     * An empty mailCC gives null without calling Profile.parse. Otherwise the stored text is
     * parsed on every call.
     */
    public Profile getProfileMailCC() {
        if (StringUtils.isEmpty(this.mailCC)) {
            return null;
        }
        return Profile.parse(mailCC);
    }
   
    
    /**
     * Returns the raw value. Unlike the other notification getters, an empty string is passed
     * through.
     */
    public String getWorkItemDeletedNotificationMail() {
        return workItemDeletedNotificationMail;
    }
    
    
    public void setWorkItemDeletedNotificationMail(String workItemDeletedNotificationMail) {
        this.workItemDeletedNotificationMail = workItemDeletedNotificationMail;
    }
    
    
    /**
     * Get the notification mail when a work item is allocated to another user.
     * @return The notification mail when a work item is allocated to another user
     */
    public final String getWorkItemAllocatedToAnotherUserNotificationMail()
    {
        return workItemAllocatedToAnotherUserNotificationMail;
    }
    
    /**
     * Set the notification mail when a work item is allocated to another user.
     * @param workItemAllocatedToAnotherUserNotificationMail The notification mail when a work item is allocated to another user
     */
    public final void setWorkItemAllocatedToAnotherUserNotificationMail(String workItemAllocatedToAnotherUserNotificationMail)
    {
        this.workItemAllocatedToAnotherUserNotificationMail = workItemAllocatedToAnotherUserNotificationMail;
    }
}
