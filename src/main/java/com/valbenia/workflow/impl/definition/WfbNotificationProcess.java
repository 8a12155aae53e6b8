/*
 * Plain bean with a mail template identifier and a list of profiles to notify, both null until
 * set. The setters store their arguments as given, so the profile list is shared with whoever
 * passed it in.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.build.EBXReflection;

import java.util.List;

/**
 * Notification of a process event: the mail template to send and the profiles to notify.
 *
 */
@EBXReflection
public class WfbNotificationProcess
{
    /**
     * Formatted profiles to notify. The list stays null until setProfiles is called.
     */
    private List<String> profiles;

    /** Identifier of the mail template */
    private String notificationMailId;

    /**
     * Returns the held list itself, so changes made through it show in this notification.
     *
     * @return the formatted profiles to notify, possibly <code>null</code>.
     */
    public List<String> getProfiles()
    {
        return this.profiles;
    }

    /**
     * @param profiles
     *            The formatted profiles to notify.
     */
    public void setProfiles(final List<String> profiles)
    {
        // The argument is kept as the same list, with no copy or null check. Later changes by the
        // caller therefore also alter the profiles this notification sends to.
        this.profiles = profiles;
    }

    /**
     * @return the identifier of the mail template sent.
     */
    public String getNotificationMailId()
    {
        return this.notificationMailId;
    }

    /**
     * @param notificationMailId
     *            The identifier of the mail template to send.
     */
    public void setNotificationMailId(final String notificationMailId)
    {
        this.notificationMailId = notificationMailId;
    }
}
