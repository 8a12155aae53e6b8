package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;

import java.util.Locale;

/**
 * Specification of a workflow notification mail.
 *
 */
@EBXPublicAPI
public interface MailSpec
{
  /**
   * Sets the subject of the email.
   *
   * @param mailSubject subject of the email.
   */
  void setSubject(String mailSubject);

  /**
   * Sets the body of the email.
   *
   * @param mailBody text of the email.
   *
   * @see #setTemplateMailId
   * @see #setUserContext
   */
  void setBody(String mailBody);

  /**
   * Sets the template used to construct the mail.
   *
   * @param mailId id key of a template.
   * @see #setUserContext
   * @see #setBody
   */
  void setTemplateMailId(int mailId);

  /**
   * Sets the user context of the mail.
   *
   * @param userContext User reference.
   * @see #setBody
   * @see #setTemplateMailId
   */
  void setUserContext(UserReference userContext);

  /**
   * Sets the content type of the email.
   *
   * @param contentType type of the content.
   */
  void setContentType( ContentType contentType);

  /**
   * Adds a recipient of the notification.
   *
   * @param notificationType  Specifies if the recipient is a TO or a CC.
   * @param profileOrKey      The recipient.
   */
  void notify( NotificationType notificationType, String profileOrKey);

  /**
   * Sends the mail.
   *
   * @param aLocale the locale used for the mail.
   * @throws OperationException when failed.
   */
  void sendMail(Locale aLocale) throws OperationException;

  /**
   * Notification type values for to or cc.
   */
  @EBXPublicAPI
  final class NotificationType
  {
    /**
     * Send to TO only.
     */
    public static final NotificationType TO = new NotificationType();
    /**
     * Send to CC only.
     */
    public static final NotificationType CC = new NotificationType();

    /**
     * The private constructor means TO and CC are the only instances. Values are distinguished by
     * identity, since no equals is defined.
     */
    private NotificationType()
    {    
    }
  }

  /**
   * Content type values.
   */
  @EBXPublicAPI
  final class ContentType
  {
    /**
     * Text mail
     */
    public static final ContentType TEXT_PLAIN = new ContentType();        
    /**
     * HTML mail
     */
    public static final ContentType TEXT_HTML = new ContentType();

    /**
     * The private constructor limits the instances to TEXT_PLAIN and TEXT_HTML, which are compared
     * by identity.
     */
    private ContentType()
    {
    }
  }

}
