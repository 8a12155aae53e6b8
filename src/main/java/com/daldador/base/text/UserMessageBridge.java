/*
 * Exposes protected operations of the message classes to code outside this package, and builds
 * string messages from other messages, locale lists or label descriptions. Most methods forward a
 * single call to the message. The builders loop over locales and set one string per locale. Copies
 * go through each subclass's copy method, which withSeverity combines with setSeverity.
 */
package com.daldador.base.text;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

@EBXInternalAPI
public final class UserMessageBridge {
   public static String getStringForDefault(UserMessageString userMessage) {
      return userMessage == null ? null : userMessage.getStringForDefault();
   }

   public static UserMessageString convertToUserMessageStringForEBXLocales(UserMessage aUserMessage) {
      // Uses the locales configured in the VM's localization.
      return convertToUserMessageString(VM.getLocalization().getLocales(), aUserMessage);
   }

   public static UserMessageString convertToUserMessageString(List<Locale> locales, UserMessage aUserMessage) {
      UserMessageString ums = new UserMessageString();
      Iterator<Locale> iterator = locales.iterator();

      while(iterator.hasNext()) {
         Locale locale = iterator.next();
         // Each locale stores the result of formatMessage for that locale; an empty list gives a
         // message with no strings.
         ums.setString(locale, aUserMessage.formatMessage(locale));
      }

      return ums;
   }

   public static UserMessageLocalized createUserMessageLocalized(MessageId messageId) {
      return new UserMessageLocalized(messageId);
   }

   public static void setMessages(UserMessageLocalized userMessage, Label messages) {
      userMessage.setMessage(messages);
   }

   public static Label getMessages(UserMessageLocalized userMessage) {
      return userMessage.getMessages();
   }

   public static List<Locale> getLocales(UserMessageString userMessage) {
      return userMessage.getLocales();
   }

   public static String lookupRawStringForNewUI(UserMessage aMessage, Locale aLocale) throws MissingResourceException {
      // The same raw string as lookupRawString, passed through TextUtils.formatToScript.
      return TextUtils.formatToScript(aMessage.lookupRawString(aLocale));
   }

   public static String lookupRawString(UserMessage aMessage, Locale aLocale) throws MissingResourceException {
      return aMessage.lookupRawString(aLocale);
   }

   public static String getRawStringOrNull(UserMessage aMessage, Locale aLocale) {
      return aMessage.getRawStringOrNull(aLocale);
   }

   public static UserMessage copyMessages(UserMessage toCopy) {
      // Reuses the message's own parameters; unlike the two-argument overload, a null message here
      // throws NullPointerException.
      return toCopy.copy(toCopy.getParameters());
   }

   public static UserMessage copyMessages(UserMessage toCopy, Object[] newObjects) {
      return toCopy == null ? null : toCopy.copy(newObjects);
   }

   public static UserMessageString UserMessageString(Map<Locale, String> aMap) {
      return new UserMessageString(aMap);
   }

   public static void setupMessage(UserMessage aMessage, ValidationReportItemSubject anItem, SchemaCompiler aSchemaCompiler) {
      aMessage.setup(anItem, aSchemaCompiler);
   }

   public static boolean isVoidMessage(UserMessage aMessage) {
      // Null counts as void. Only UserMessageString and UserMessageLocalized are asked; any other
      // message type counts as not void.
      if (aMessage == null) {
         return true;
      } else if (aMessage instanceof UserMessageString) {
         return ((UserMessageString)aMessage).isVoid();
      } else {
         return aMessage instanceof UserMessageLocalized ? ((UserMessageLocalized)aMessage).isVoid() : false;
      }
   }

   public static void setMessageId(MessageId aMessageId, UserMessageLocalized validationMessage) {
      validationMessage.setInternalId(aMessageId.getName());
   }

   public static List<Locale> getLocales(UserMessageLocalized validationMessage) {
      return validationMessage.getLocales();
   }

   public static UserMessage createLocalizedMessageFormString(String aString, List<Locale> locales) {
      UserMessageLocalized message = new UserMessageLocalized();

      Locale locale;
      // The update clause runs after each next(), so every locale receives the same string; an
      // empty list gives a message with no text.
      for(Iterator<Locale> iterator = locales.iterator(); iterator.hasNext(); message.setMessage(locale, aString)) {
         locale = iterator.next();
      }

      return message;
   }

   public static UserMessageString createLocalizedLabelMessage(LabelDescription labelDescription) {
      UserMessageString userMessage = new UserMessageString();
      Iterator<LabelDescriptionForLocale> iterator = labelDescription.getLocalizedDocumentations().iterator();

      while(iterator.hasNext()) {
         LabelDescriptionForLocale forLocale = iterator.next();
         String label = forLocale.getLabel();
         // Labels are set even when null, unlike descriptions below.
         userMessage.setString(forLocale.getLocale(), label);
      }

      return userMessage;
   }

   public static UserMessageString createLocalizedDescriptionMessage(LabelDescription labelDescription) {
      UserMessageString userMessage = new UserMessageString();
      Iterator<LabelDescriptionForLocale> iterator = labelDescription.getLocalizedDocumentations().iterator();

      while(iterator.hasNext()) {
         LabelDescriptionForLocale forLocale = iterator.next();
         String description = forLocale.getDescription();
         // Locales without a description are skipped, so the result may cover fewer locales than
         // the label message.
         if (description != null) {
            userMessage.setString(forLocale.getLocale(), description);
         }
      }

      return userMessage;
   }

   public static Object[] getParameters(UserMessage userMessage) {
      return userMessage.getParameters();
   }

   public static UserMessage withSeverity(UserMessage userMessage, Severity severity) {
      // Severity is changed on the copy. The original is untouched when copy builds a new
      // instance, as in UserMessageExpression and UserMessageInI18n. By contrast,
      // UserMessageHelper changes the message in place.
      UserMessage copy = copyMessages(userMessage, userMessage.getParameters());
      copy.setSeverity(severity);
      return copy;
   }
}
