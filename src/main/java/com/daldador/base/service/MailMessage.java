package com.daldador.base.service;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All arguments needed to send an e-mail message.
 * 
 * @see MailMessageFacade
 */
@EBXInternalAPI
public final class MailMessage
{
    /**
     * Defaults to false, so a message is plain text unless setHTML(true) is called.
     */
    private boolean html;
    private final String mailID;
    private String sender;
    private String message;
    private String subject;
    private final List<String> recipientTO = new ArrayList<>();
    private final List<String> recipientCC = new ArrayList<>();
    private final List<String> recipientBCC = new ArrayList<>();
    private final List<File> attachmentList = new ArrayList<>();
    /**
     * Reflects only the latest addMailAttachment call. A later missing file resets it to false
     * even if earlier files were attached.
     */
    private boolean isAttachmentPresent = false;
    private String logPrefix;

    public MailMessage()
    {
        super();
        // Each instance draws its ID once, here, so the ID stays fixed for the message's lifetime
        // and shows in toString and log lines.
        this.mailID = VM.mailManager.getNextIDMessage();
    }

    /**
     * Adds a file to attach to a mail. The file is only added if it exists.
     * 
     * @param file
     *            the file to add.
     */
    public void addMailAttachment(File file)
    {
        // A missing file is dropped but still overwrites the flag. Adding an existing file and
        // then a missing one leaves one attachment and the flag false.
        isAttachmentPresent = file.exists();
        if (isAttachmentPresent)
        {
            this.attachmentList.add(file);
        }
    }

    /**
     * Addresses are stored as given, with no validation or de-duplication, and null is accepted.
     */
    public void addMailRecipientBCC(String r)
    {
        this.recipientBCC.add(r);
    }

    public void addMailRecipientCC(String r)
    {
        this.recipientCC.add(r);
    }

    public void addMailRecipientTO(String r)
    {
        this.recipientTO.add(r);
    }

    /**
     * Returns the first file that was added to a mail.
     * 
     * @return the attached file.
     */
    public File getAttachment()
    {
        // Throws IndexOutOfBoundsException when no existing file was ever added.
        return attachmentList.get(0);
    }

    public String getLogPrefix()
    {
        return logPrefix;
    }

    protected String getMailID()
    {
        return mailID;
    }

    /**
     * Gets the body of a mail.
     * 
     * @return the body of a mail
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * Picks the first address in the priority order TO, then CC, then BCC. Returns null only when
     * all three lists are empty.
     */
    public String getRecipientDefault()
    {
        List<String> recipients = getRecipientsTo();

        if (!recipients.isEmpty())
        {
            return recipients.get(0);
        }

        recipients = getRecipientsCC();

        if (!recipients.isEmpty())
        {
            return recipients.get(0);
        }

        recipients = getRecipientsBCC();

        if (!recipients.isEmpty())
        {
            return recipients.get(0);
        }

        return null;
    }

    /**
     * Returns the live list, so changes made by the caller change this message.
     */
    protected List<String> getRecipientsBCC()
    {
        return recipientBCC;
    }

    protected List<String> getRecipientsCC()
    {
        return recipientCC;
    }

    protected List<String> getRecipientsTo()
    {
        return recipientTO;
    }

    /**
     * Gets the address of the sender.
     */
    public String getSenderMail()
    {
        return sender;
    }

    /**
     * Gets the title of a mail.
     * 
     * @return the title of a mail
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * Returns <code>true</code> if the last file given as attachment exists, <code>false</code> otherwise.
     */
    public boolean isAttachmentPresent()
    {
        return isAttachmentPresent;
    }

    public void setLogPrefix(String newLogPrefix)
    {
        this.logPrefix = newLogPrefix;
    }

    /**
     * Gives the body of a mail.
     * 
     * @param m
     *            the mail body
     */
    public void setMailBodyText(String m)
    {
        this.message = m;
    }

    /**
     * Gives the mail address of the sender.
     * 
     * @param s
     *            the mail address of the sender
     */
    public void setMailSender(String s)
    {
        this.sender = s;
    }

    /**
     * Gives the title of a mail.
     * 
     * @param s
     *            the title of a mail
     */
    public void setMailSubject(String s)
    {
        this.subject = s;
    }

    /**
     * <b>[Optional]</b> This flag defines the nature of the text: plain text or HTML text. By default, this flag is
     * <code>false</code> (i.e. plain text).
     * 
     * @return the nature of the text
     * @see #setHTML(boolean)
     */
    public boolean isHTML()
    {
        return html;
    }

    /**
     * <b>[Optional]</b> This flag defines the nature of the text: plain text or HTML text. By default, this flag is
     * <code>false</code> (i.e. plain text).
     * 
     * @param html
     *            the nature of the text
     * @see #isHTML()
     */
    public void setHTML(boolean html)
    {
        this.html = html;
    }

    @Override
    public String toString()
    {
        // Shows only the mail ID, so addresses and content stay out of plain toString output.
        return new OToString(this).appendItem(getMailID()).finishWithHashCode();
    }

    /**
     * Appends each non-empty list as a labelled, comma-separated group, e.g. " To: a, b Cc: c".
     * Empty lists add nothing.
     */
    protected void toStringAllRecipients(StringBuilder sb)
    {
        if (getRecipientsTo().size() > 0)
        {
            sb.append(" To: ");
            sb.append(getRecipientsTo().get(0));
            for (int i = 1; i < getRecipientsTo().size(); i++)
            {
                sb.append(", ");
                sb.append(getRecipientsTo().get(i));
            }
        }
        if (getRecipientsCC().size() > 0)
        {
            sb.append(" Cc: ");
            sb.append(getRecipientsCC().get(0));
            for (int i = 1; i < getRecipientsCC().size(); i++)
            {
                sb.append(", ");
                sb.append(getRecipientsCC().get(i));
            }
        }
        if (getRecipientsBCC().size() > 0)
        {
            sb.append(" Bcc: ");
            sb.append(getRecipientsBCC().get(0));
            for (int i = 1; i < getRecipientsBCC().size(); i++)
            {
                sb.append(", ");
                sb.append(getRecipientsBCC().get(i));
            }
        }
    }

    public String toStringForLog()
    {
        StringBuilder sb = new StringBuilder();

        // The prefix and its tab separator are written only when a prefix was set.
        if (getLogPrefix() != null)
        {
            sb.append(getLogPrefix());
            sb.append("\t");
        }

        sb.append("Mail ");
        sb.append(getMailID());

        sb.append(" from: ");
        sb.append(getSenderMail());
        sb.append(" ");

        toStringAllRecipients(sb);

        sb.append("\t");
        sb.append("subject=\"");
        sb.append(getSubject());
        sb.append("\"");
        sb.append("\t");
        sb.append("body size=");
        // The figure is String.length(), a count of chars. A null body is reported as 0.
        sb.append((getMessage() == null) ? "0" : ("" + getMessage().length()));
        sb.append(" bytes");

        return sb.toString();
    }
}
