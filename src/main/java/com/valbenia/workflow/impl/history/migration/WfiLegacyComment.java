/*
 * Mutable holder used by the history migration. The two final fields fix which top workflow and
 * which interaction a comment belongs to. The three setters let the comment's user, date and
 * content be overwritten on the same object.
 */
package com.valbenia.workflow.impl.history.migration;

import java.util.Date;

/**
 * A comment gathered from the legacy workflow history, before it is copied into the process comment
 * table. It belongs to one interaction of one top workflow; user, date and content are replaced
 * when a later comment is found for the same interaction.
 */
final class WfiLegacyComment
{
    /** Reference to the top workflow in the legacy execution table */
    private final String mainWorkflowExecutionTableRef;
    /**
     * Final, like the workflow reference: together the two place the comment and never change
     * after construction.
     */
    private final String interactionKey;
    private String user;
    /**
     * Stored as the reference passed in and returned as is, so a later change to that Date object
     * shows through here.
     */
    private Date date;
    private String content;

    public WfiLegacyComment(
            final String aMainWorkflowExecutionTableRef,
            final String anInteractionKey,
            final String aUser,
            final Date aDate,
            final String aContent)
    {
        this.mainWorkflowExecutionTableRef = aMainWorkflowExecutionTableRef;
        this.interactionKey = anInteractionKey;
        this.user = aUser;
        this.date = aDate;
        this.content = aContent;
    }

    public String getMainWorkflowExecutionTableRef()
    {
        return this.mainWorkflowExecutionTableRef;
    }

    public String getInteractionKey()
    {
        return this.interactionKey;
    }

    public String getUser()
    {
        return this.user;
    }

    public void setUser(final String aUser)
    {
        this.user = aUser;
    }

    public Date getDate()
    {
        return this.date;
    }

    public void setDate(final Date aDate)
    {
        this.date = aDate;
    }

    public String getContent()
    {
        return this.content;
    }

    public void setContent(final String aContent)
    {
        this.content = aContent;
    }
}
