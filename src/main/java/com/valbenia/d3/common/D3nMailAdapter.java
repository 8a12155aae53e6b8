/*
 * Sends node notifications as one HTML e-mail per call to send. The constructor reads the sender
 * from the repository mail configuration and the raw recipient list once; isConfiguredAndActivated
 * is the gate that callers check before sending. send splits the recipients, picks a subject from
 * the number of events, and has buildBody lay out fixed paragraphs around a table with one row per
 * event. Every piece of text goes through appendParagraph or appendCell, which escape it before it
 * is placed in the HTML.
 */
package com.valbenia.d3.common;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.service.MailMessage;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.notification.MailConfigurationHelpers_ToBeRefactorized;

import java.util.Collection;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * E-mail adapter of the node notifications. The sender is the one defined in the mail
 * configuration of the repository, the recipients are those of the notification configuration.
 * 
 */
final class D3nMailAdapter implements D3nAdapter
{
  /**
   * Separators accepted between the addresses of the recipients.
   */
  private static final String RECIPIENT_SEPARATORS = ",; ";

  /**
   * Read once, so a later change to the repository mail configuration is not seen by an existing
   * adapter.
   */
  private final String sender;
  /**
   * May hold several addresses in one string. It is split only when a mail is sent.
   */
  private final String recipientTO;

  D3nMailAdapter(Repository aRepository, D3nConfigBean aConfig)
  {
    sender = MailConfigurationHelpers_ToBeRefactorized.getMailSender(aRepository);
    recipientTO = aConfig.getRecipientTO();
  }

  /**
   * True only when the mail manager is activated and both a sender and a recipient are defined.
   */
  @Override
  public boolean isConfiguredAndActivated()
  {
    // The mail manager is checked first because send posts through it without any null check of
    // its own.
    if (VM.mailManager == null || !VM.mailManager.isActivated())
    {
      return false;
    }
    return StringUtils.isNotEmpty(sender) && StringUtils.isNotEmpty(recipientTO);
  }

  /**
   * Posts one HTML mail listing all the events of the builder, one table row per event.
   */
  @Override
  public void send(D3nConfigBuilder aConfigBuilder, Locale aLocale)
  {
    Collection<D3nEvent> events = aConfigBuilder.getEvents();
    String nodeMessage = aConfigBuilder.getD3NodeMessage().formatMessage(aLocale);

    MailMessage message = new MailMessage();
    message.setHTML(true);
    message.setMailSender(sender);
    // StringTokenizer treats each of the three characters as a separator and skips empty tokens.
    // For example "a@x, b@y;;c@z" gives three recipients, and a string made only of separators
    // gives none.
    StringTokenizer st = new StringTokenizer(recipientTO, RECIPIENT_SEPARATORS);
    while (st.hasMoreTokens())
    {
      message.addMailRecipientTO(st.nextToken());
    }

    // A single event is named in the subject; several events are counted.
    UserMessage subject;
    // An empty collection takes the else branch, so the subject reports a count of "0".
    if (events.size() == 1)
    {
      subject = CoreMessages.get_D3_Notification_Mail_Subject_OneEvent(nodeMessage,
        events.iterator().next().getEventSubject().formatMessage(aLocale));
    }
    else
    {
      subject = CoreMessages.get_D3_Notification_Mail_Subject_SeveralEvents(nodeMessage,
        String.valueOf(events.size()));
    }
    message.setMailSubject(subject.formatMessage(aLocale));
    message.setMailBodyText(buildBody(nodeMessage, events, aLocale));

    VM.mailManager.post(message);
  }

  /**
   * The body has two fixed paragraphs, then a three-column table (message, severity, threshold)
   * with a header row and one row per event, then four fixed paragraphs. The event count in the
   * second paragraph matches the number of rows.
   */
  private static String buildBody(String aNodeMessage, Collection<D3nEvent> events, Locale aLocale)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<html><body>");
    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PreTable_Line1().formatMessage(aLocale));
    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PreTable_Line2(aNodeMessage,
      String.valueOf(events.size())).formatMessage(aLocale));

    sb.append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr>");
    appendCell(sb, "th", CoreMessages.get_D3_Notification_Mail_Message_TableTitle_Message().formatMessage(aLocale), null);
    appendCell(sb, "th", CoreMessages.get_D3_Notification_Mail_Message_TableTitle_Severity().formatMessage(aLocale), null);
    appendCell(sb, "th", CoreMessages.get_D3_Notification_Mail_Message_TableTitle_Threshold().formatMessage(aLocale), null);
    sb.append("</tr>");
    for (D3nEvent event : events)
    {
      UserMessage eventSubject = event.getEventSubject();
      sb.append("<tr>");
      // The message links to the event in the user interface when a link is known.
      appendCell(sb, "td", eventSubject.formatMessage(aLocale), event.getEventLink());
      appendCell(sb, "td", formatSeverity(eventSubject.getSeverity(), aLocale), null);
      // A missing or null threshold is replaced by the "not available" label, so every row still
      // has three cells.
      UserMessage threshold = event.hasThreshold() ? event.getThreshold() : null;
      if (threshold == null)
      {
        threshold = CoreMessages.get_D3_Notification_Mail_Message_TableTitle_Threshold_Na();
      }
      appendCell(sb, "td", threshold.formatMessage(aLocale), null);
      sb.append("</tr>");
    }
    sb.append("</table>");

    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PostTable_Line1().formatMessage(aLocale));
    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PostTable_Line2().formatMessage(aLocale));
    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PostTable_Line3().formatMessage(aLocale));
    appendParagraph(sb, CoreMessages.get_D3_Notification_Mail_Message_PostTable_Line4().formatMessage(aLocale));
    sb.append("</body></html>");
    return sb.toString();
  }

  /**
   * A null severity gives an empty cell. When a localized label exists for the severity it is
   * used; otherwise the severity's own label is shown.
   */
  private static String formatSeverity(Severity aSeverity, Locale aLocale)
  {
    if (aSeverity == null)
    {
      return "";
    }
    UserMessage label = Severity.getAllSeveritiesWithLabel().get(aSeverity);
    return label != null ? label.formatMessage(aLocale) : aSeverity.getLabel();
  }

  private static void appendParagraph(StringBuilder sb, String aText)
  {
    sb.append("<p>").append(TextUtils.formatToSafeHTML(aText)).append("</p>");
  }

  /**
   * aTag is "th" or "td" as the callers pass it. The link goes inside an attribute, so it is
   * escaped with escapeXml, while the visible text is escaped with formatToSafeHTML, as paragraphs
   * are.
   */
  private static void appendCell(StringBuilder sb, String aTag, String aText, String aLinkOrNull)
  {
    sb.append('<').append(aTag).append('>');
    if (aLinkOrNull != null)
    {
      sb.append("<a href=\"").append(TextUtils.escapeXml(aLinkOrNull)).append("\">");
      sb.append(TextUtils.formatToSafeHTML(aText)).append("</a>");
    }
    else
    {
      sb.append(TextUtils.formatToSafeHTML(aText));
    }
    sb.append("</").append(aTag).append('>');
  }
}
