package com.valbenia.addon;

import com.daldador.base.service.MailMessage;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

import java.util.List;

/**
 * Tooling to send mail for add-ons.
 *
 */
@EBXAddonAPI
public final class AddonMailSender {

  /**
   * Sends a MIME mail.<br>
   * <br>
   * Throws NullPointerException if aMailSubject, aMailBody or aSession are null.
   *
   * @param aSender
   *          The sender email address.
   * @param aRecipientTo
   *          The main recipient email address.
   * @param aMailSubject
   *          The subject of the email. The locale of the user interface will be used if necessary.
   * @param aMailBody
   *          The body of the email. The locale of the user interface will be used if necessary.
   * @param aSession
   *          The session used to access the locale of the user interface.
   */
  public static void sendMail(
    final String aSender,
    final String aRecipientTo,
    final UserMessage aMailSubject,
    final UserMessage aMailBody,
    final Session aSession)
  {
    // The mail is always flagged as HTML, so the formatted body is posted as markup, not plain
    // text.
    MailMessage message = new MailMessage();
    message.setHTML(true);
    message.setMailSender(aSender);
    // Subject and body are formatted with the session locale, so a null subject, body or session
    // throws here, before anything is posted.
    message.setMailSubject(aMailSubject.formatMessage(aSession.getLocale()));
    message.setMailBodyText(aMailBody.formatMessage(aSession.getLocale()));
    message.addMailRecipientTO(aRecipientTo);
    // Exactly one TO recipient and no CC or BCC; the message is handed to VM.mailManager and
    // nothing is returned.
    VM.mailManager.post(message);
  }

  /**
   * Sends a MIME mail.<br>
   * <br>
   * Throws NullPointerException if aMailSubject, aMailBody or aSession are null.
   *
   * @param aSender
   *          The sender email address.
   * @param recipientTo
   *          A list of main recipient email addresses.
   * @param recipientCC
   *          A list of carbon copy (CC) recipient email addresses.
   * @param recipientBCC
   *          A list of blind carbon copy (BCC) recipient email addresses.
   * @param aMailSubject
   *          The subject of the email. The locale of the user interface will be used if necessary.
   * @param aMailBody
   *          The body of the email. The locale of the user interface will be used if necessary.
   * @param aSession
   *          The session used to access the locale of the user interface.
   */
  public static void sendMail(
    final String aSender,
    final List<String> recipientTo,
    final List<String> recipientCC,
    final List<String> recipientBCC,
    final UserMessage aMailSubject,
    final UserMessage aMailBody,
    final Session aSession)
  {
    // Same message setup as the single-recipient overload: HTML body, formatted with the session
    // locale.
    MailMessage message = new MailMessage();
    message.setHTML(true);
    message.setMailSender(aSender);
    message.setMailSubject(aMailSubject.formatMessage(aSession.getLocale()));
    message.setMailBodyText(aMailBody.formatMessage(aSession.getLocale()));

    // Each recipient list may be null, which adds nothing of that kind; the mail is posted even
    // when all three lists are null or empty.
    if (recipientTo != null)
    {
      for (String aRecipientTo : recipientTo)
      {
        message.addMailRecipientTO(aRecipientTo);
      }
    }
    if (recipientCC != null)
    {
      for (String aRecipientCC : recipientCC)
      {
        message.addMailRecipientCC(aRecipientCC);
      }
    }
    if (recipientBCC != null)
    {
      for (String aRecipientBCC : recipientBCC)
      {
        message.addMailRecipientBCC(aRecipientBCC);
      }
    }

    VM.mailManager.post(message);
  }

}
