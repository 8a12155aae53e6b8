package com.valbenia.dma.beans;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;

/**
 * JavaBean representing a Validation Message
 **/

@EBXReflection
public final class ValidationMessageBean
{

  /**
   * A new bean describes the predefined message with ERROR severity.
   */
  private boolean isDefaultMessage = true;
  private Label localizedMessages;
  private String defaultMessage;
  private Severity severity = Severity.ERROR;

  /**
   * Create an instance of {@link ValidationMessageBean} identical to this one.
   *
   * @return a new instance of {@link ValidationMessageBean} identical to this one
   */
  public ValidationMessageBean copyMessageBean()
  {
    ValidationMessageBean clone = new ValidationMessageBean();
    // The flag is set before the label because setDefaultMessage(true) clears the label. The other
    // order would drop a label that was stored while the flag is true.
    clone.setDefaultMessage(this.isDefaultMessage);
    if (localizedMessages != null)
    {
      clone.setMessage(this.localizedMessages.copyDocumentation());
    }
    // An empty text is not carried over, so the copy holds null where this bean held an empty
    // string.
    if (!StringUtils.isEmpty(this.defaultMessage))
    {
      clone.defaultMessage = this.defaultMessage;
    }

    // With a null severity the copy keeps its default ERROR. getSeverity reports ERROR for both,
    // so the label read back matches.
    if (this.severity != null)
    {
      clone.setSeverity(this.severity);
    }
    return clone;
  }

  /**
   * Get the Rich Label of the error message, can be <code>null</code> if isDefaultMessage is <code>true</code>
   *
   * @return the {@link Label} of the message
   */
  public Label getMessage()
  {
    // A stored label is hidden while the flag is true.
    if (isDefaultMessage)
    {
      return null;
    }
    return this.localizedMessages;
  }

  /**
   * Get a boolean value indicating whether the message is the default message or not.
   * <p>
   * <em>Interpretation of this value :</em>
   * <ul>
   * <li>If <code>true</code> : this error uses the default message
   * <li>If <code>false</code> : this error uses a specific message, get it by {@link #getMessage()}
   * or {@link #getMessageNotLocalized()}
   * </ul>
   *
   * @return A boolean value indicating whether the message is the default message or not:
   *         <code>true</code> if the default message is used,
   *         <code>false</code> if a specific message is configured for this very validation message
   */
  public boolean isDefaultMessage()
  {
    return this.isDefaultMessage;
  }

  public void setDefaultMessage(boolean isDefaultMessage)
  {
    this.isDefaultMessage = isDefaultMessage;
    // Switching to the default message drops any localized label, and switching back to false does
    // not restore it.
    if (this.isDefaultMessage)
    {
      this.localizedMessages = null;
    }
  }

  /**
   * Set the Label (localizable) of the error message.
   * <p>
   * Note: The label is only returned by {@link #getMessage()} if setDefaultMessage(false) is set as well.
   *
   * @param localizedLabel
   *          {@link Label}
   */
  public void setMessage(Label localizedLabel)
  {
    this.localizedMessages = localizedLabel;
  }

  /**
   * Get the not localized message just a simple string.
   *
   * @return
   *         The message defined by this {@link ValidationMessageBean}
   */
  public String getMessageNotLocalized()
  {
    return this.defaultMessage;
  }

  /**
   * Set the not localized message as a simple string.
   *
   * @param message
   *          The error message to set
   */
  public void setMessageNotLocalized(String message)
  {
    this.defaultMessage = message;
  }

  public boolean equalsToMessage(ValidationMessageBean uniquenessMessage)
  {
    if (uniquenessMessage == null)
    {
      return false;
    }

    if (this.isDefaultMessage != uniquenessMessage.isDefaultMessage)
    {
      return false;
    }

    // An empty text on this side is not compared, so it matches any text on the other side.
    if (!StringUtils.isEmpty(this.defaultMessage) && !this.defaultMessage.equals(uniquenessMessage.defaultMessage))
    {
      return false;
    }

    // Localized messages defined on this message
    if (this.localizedMessages != null && this.localizedMessages.hasLocalizedDocumentationDefined())
    {
      return this.localizedMessages.equalsToLabel(uniquenessMessage.localizedMessages);
    }
    // Otherwise the other message must not define any either
    return uniquenessMessage.localizedMessages == null
        || !uniquenessMessage.localizedMessages.hasLocalizedDocumentationDefined();
  }

  /**
   * Get the severity label of the error message.
   *
   * @return the severity of the message
   */
  public String getSeverity()
  {
    // The message is error by default
    if (this.severity == null)
    {
      return Severity.ERROR.getLabel();
    }
    return this.severity.getLabel();
  }

  /**
   * Set the severity of the error message from its label.
   *
   * @param aSeverity
   *          The severity to set
   */
  public void setSeverity(String aSeverity)
  {
    this.severity = Severity.parseLabel(aSeverity);
  }

  /**
   * Set the severity of the error message.
   * <p>
   * Default value is {@link Severity#ERROR}.
   *
   * @param aSeverity
   *          {@link Severity} the severity of the message
   */
  public void setSeverity(Severity aSeverity)
  {
    this.severity = aSeverity;
  }

  /**
   * Generate the {@link ValidationMessageBean} from the {@link UserMessageLocalized}.
   *
   * @param aMessage the message to set as the default message.
   * @return generated bean, or <code>null</code> if the message is null or is a default error message
   */
  public static ValidationMessageBean createFromUserMessage(UserMessageLocalized aMessage)
  {
    if(aMessage == null)
    {
      return null;
    }
    ValidationMessageBean bean = new ValidationMessageBean();
    boolean isConfigured = false;
    String defaultMessage = aMessage.getDefaultMessage();
    // Either a plain text or localized documentation marks the message as configured; both may be
    // set at once.
    if (!StringUtils.isEmpty(defaultMessage))
    {
      bean.setMessageNotLocalized(defaultMessage);
      // Passing false never clears the label, so the order relative to setMessage below does not
      // matter.
      bean.setDefaultMessage(false);
      isConfigured = true;
    }
    Label message = UserMessageBridge.getMessages(aMessage);
    if (message.hasLocalizedDocumentationDefined())
    {
      bean.setMessage(message.copyDocumentation());
      bean.setDefaultMessage(false);
      isConfigured = true;
    }
    // An unconfigured message with error severity adds nothing over a new bean's defaults, so null
    // is returned instead. With any other severity the bean is kept to carry that severity.
    if (!isConfigured)
    {
      /**
       * No configuration detected => default message.
       * A bean is only kept if the severity is not error.
       */
      if (aMessage.getSeverity().isError())
      {
        return null;  // Using default message, no specific parameters
      }
    }
    // The severity is copied from the message in every case where a bean is returned.
    bean.setSeverity(aMessage.getSeverity());
    return bean;
  }
}
