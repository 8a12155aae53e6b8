/*
 * Bean pairing a severity label with an optional localized message, plus osdDefineType, which
 * registers the matching schema type with a mandatory enumerated severity sub-node and an optional
 * Label message sub-node. The severity is kept as the label string of a Severity, and both the
 * schema default and a new bean start from the label of ERROR.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.Severity;
import com.daldador.base.text.SeverityConstraintEnumeration;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import java.util.Locale;

@EBXReflection
public final class MessageWithSeverity
{

  public static void osdDefineType(Schema aSchema)
  {
    final TypeFacade facade=aSchema.createTypeFacade(MessageWithSeverity.class);

    // severity
    facade.createSubType(_severityKey,new TypeString());
    facade.addFacetGenericOnEnumeration(SeverityConstraintEnumeration.class.getName());
    facade.setDefaultValue(Severity.ERROR.getLabel());
    // Severity is required and null input is checked, unlike the message sub-node below, which is
    // optional.
    facade.setCheckNullInput(true);
    facade.setIsOptionalValue(false);
    facade.setIsCustomizable(false);
    facade.setMaxOccurs(1);
    facade.setLabel(CoreSchemasMessages.get_ScriptUserMessage_Severitylabel());

    // message
    facade.createSubType(_messageKey,Label.class);
    facade.setIsOptionalValue(true);
    facade.setIsCustomizable(false);
    facade.setMaxOccurs(1);
    facade.setLabel(CoreSchemasMessages.get_ScriptUserMessage_Message_Label());
  }


  public static final AspectKey _severityKey=AspectKey.forName("severity");
  private String severity=Severity.ERROR.getLabel();
  public String getSeverity()
  {
    return severity;
  }
  public void setSeverity(String severity)
  {
    this.severity=severity;
  }

  public static final AspectKey _messageKey=AspectKey.forName("message");
  private Label message;

  public Label getMessage()
  {
    return message;
  }

  public void setMessage(Label message)
  {
    this.message=message;
  }

  /**
   * The Label is created on first use, so later calls for other locales go to the same Label.
   */
  public void setMessage(Locale aLocale,String aLocalizedMessage)
  {
    if(this.message==null)
      this.message=new Label();
    this.message.setLocalizedDocumentations(aLocale,aLocalizedMessage);
  }

  public MessageWithSeverity copyMessage()
  {
    final MessageWithSeverity newMessage=new MessageWithSeverity();
    // Strings are immutable, so the copy can share the severity value.
    newMessage.setSeverity(this.getSeverity());
    // message is optional and may be null here. The copy gets its own documentation, not this instance's
    // Label.
    if(this.message!=null)
      newMessage.setMessage(this.message.copyDocumentation());
    return newMessage;
  }

}
