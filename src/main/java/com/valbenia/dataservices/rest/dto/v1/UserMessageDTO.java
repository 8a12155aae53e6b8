/*
 * Converts between the JSON form of a user message and the platform's UserMessage. The JSON form
 * holds a severity label and a list of locale and text pairs. from reads that list into a
 * multi-locale UserMessageString. create writes a message back out, with one entry for each locale
 * the VM's localization reports.
 */
package com.valbenia.dataservices.rest.dto.v1;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.common.util.CollectionUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.rest.internal.util.RESTTypeHelper;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.json.bind.annotation.JsonbPropertyOrder;

@JsonbPropertyOrder({"severity", "messages"})
@EBXReflection
public final class UserMessageDTO {

  @SuppressFBWarnings(
      value = "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
      justification = "Used by reflection context")
  public String severity;

  @SuppressFBWarnings(
      value = {"NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
      justification = "Used by reflection context")
  public List<LocaleMessageDTO> messages;

  @JsonbPropertyOrder({"locale", "message"})
  @EBXReflection
  public static final class LocaleMessageDTO{
    public String locale;
    public String message;
  }

  // Returns null when the DTO is null or has no messages, even if a severity was sent; otherwise
  // the severity is parsed once and each entry's text is stored under its parsed locale.
  public static UserMessage from(UserMessageDTO aDto) {
    if(aDto != null && !CollectionUtils.isEmpty(aDto.messages)) {
      UserMessageString userMessage = new UserMessageString();
      userMessage.setSeverity(RESTTypeHelper.parseSeverity(aDto.severity));
      aDto.messages.forEach(m -> userMessage.setString(RESTTypeHelper.parseLocale(m.locale), m.message));
      return userMessage;
    }
    return null;
  }

  public static UserMessageDTO create(UserMessage aUserMessage) {
    if(aUserMessage == null) {
      return null;
    }
    UserMessageDTO userMessageDTO = new UserMessageDTO();
    // A message without severity leaves the severity field null in the JSON.
    if (aUserMessage.getSeverity() != null) {
      userMessageDTO.severity = aUserMessage.getSeverity().getLabel();
    }
    List<LocaleMessageDTO> messages = new ArrayList<>();
    // Entries come from the VM's localization locales, not from the locales present in the
    // message, so every configured locale appears with whatever formatMessage returns for it.
    for(Locale locale : VM.getLocalization().getLocales()) {
      LocaleMessageDTO localeMessageDTO = new LocaleMessageDTO();
      localeMessageDTO.locale = locale.toString();
      localeMessageDTO.message = aUserMessage.formatMessage(locale);
      messages.add(localeMessageDTO);
    }
    userMessageDTO.messages = messages;
    return userMessageDTO;
  }

}
