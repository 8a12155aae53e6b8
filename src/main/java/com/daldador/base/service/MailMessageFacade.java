package com.daldador.base.service;

import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.util.List;

/**
 * Helper used to build and then send a <code>MailMessage</code>. Its methods delegate to a wrapped
 * <code>MailMessage</code>.
 * 
 * @see MailMessage
 */
@EBXInternalAPI
public final class MailMessageFacade
{
    /**
     * Each facade owns exactly one message, created with it, so the facade's mail ID is fixed when
     * the facade is built.
     */
    private final MailMessage message = new MailMessage();

    public MailMessageFacade()
    {
        super();
    }

    /**
     * Adds a file to attach to a mail. The file is only added if it exists.
     * 
     * @param file
     *            the file to add.
     */
    public void addMailAttachment(File file)
    {
        this.message.addMailAttachment(file);
    }

    public void addMailRecipientBCC(String r)
    {
        this.message.addMailRecipientBCC(r);
    }

    public void addMailRecipientCC(String r)
    {
        this.message.addMailRecipientCC(r);
    }

    public void addMailRecipientTO(String r)
    {
        this.message.addMailRecipientTO(r);
    }

    /**
     * Returns the first file that was added to a mail.
     * 
     * @return the attached file.
     */
    public File getAttachment()
    {
        return this.message.getAttachment();
    }

    public String getLogPrefix()
    {
        return message.getLogPrefix();
    }

    /**
     * Makes the message's protected ID readable by callers outside this package.
     */
    public String getMailID()
    {
        return message.getMailID();
    }

    /**
     * Hands package code the wrapped message itself, not a copy, so later facade calls still
     * change what it sees.
     */
    protected MailMessage getMailMessage()
    {
        return message;
    }

    public String getMessage()
    {
        return message.getMessage();
    }

    /**
     * These return the message's live lists, so adding to them adds recipients.
     */
    public List<String> getRecipientsBCC()
    {
        return message.getRecipientsBCC();
    }

    public List<String> getRecipientsCC()
    {
        return message.getRecipientsCC();
    }

    public List<String> getRecipientsTo()
    {
        return message.getRecipientsTo();
    }

    public String getSenderMail()
    {
        return message.getSenderMail();
    }

    public String getSubject()
    {
        return message.getSubject();
    }

    /**
     * Returns <code>true</code> if the last file given as attachment exists, <code>false</code> otherwise.
     */
    public boolean isAttachmentPresent()
    {
        return message.isAttachmentPresent();
    }

    public void setLogPrefix(String newLogPrefix)
    {
        message.setLogPrefix(newLogPrefix);
    }

    /**
     * Gives the mail address of the sender.
     * 
     * @param s
     *            the mail address of the sender
     */
    public void setMailSender(String s)
    {
        this.message.setMailSender(s);
    }

    /**
     * Gives the title of a mail.
     * 
     * @param s
     *            the title of a mail
     */
    public void setMailSubject(String s)
    {
        this.message.setMailSubject(s);
    }

    @Override
    public String toString()
    {
        // Delegates, so a facade and its message print the same way.
        return message.toString();
    }
}
