/*
 * Base for messages shown to users, carrying a severity, format parameters and an optional
 * throwable. Subclasses supply the raw text per locale and a copy with new parameters.
 * formatMessage picks a display policy for the locale and lets it format this message, while
 * format hands the raw string to a given policy with an escaping. The static create methods build
 * string-based messages at a fixed severity.
 */
package com.daldador.base.text;

import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Locale;

@EBXPublicAPI
public abstract class UserMessage {

   public static int flag;

   /**
    * Defaults to INFO, though both constructors overwrite it; it stays mutable through
    * setSeverity.
    */
   protected Severity severity = Severity.INFO;
   protected final Object[] parameters;
   private final Throwable throwable;
   private static final Object[] EMPTY_PARAMETERS = new Object[0];

   public static UserMessageString createFatal(String message) {
      return new UserMessageString(Severity.FATAL, message, null, null);
   }

   public static UserMessageString createFatal(String message, Throwable anException) {
      return new UserMessageString(Severity.FATAL, message, null, anException);
   }

   public static UserMessageString createError(String message) {
      return new UserMessageString(Severity.ERROR, message, null, null);
   }

   public static UserMessageString createError(String message, Throwable anException) {
      return new UserMessageString(Severity.ERROR, message, null, anException);
   }

   public static UserMessageString createInfo(String message) {
      return new UserMessageString(Severity.INFO, message, null, null);
   }

   public static UserMessageString createWarning(String message) {
      return new UserMessageString(Severity.WARNING, message, null, null);
   }

   protected UserMessage(Severity severity, Object[] params) {
      this(severity, params, null);
   }

   protected UserMessage(Severity severity, Object[] params, Throwable aThrowable) {
      this.severity = severity;
      // Null and empty parameter arrays both collapse to one shared empty array, so getParameters
      // never returns null. A non-empty array is kept by reference, so later changes by the caller
      // show through.
      if (params != null && params.length != 0) {
         this.parameters = params;
      } else {
         this.parameters = EMPTY_PARAMETERS;
      }

      this.throwable = aThrowable;
   }

   protected abstract String lookupRawString(Locale aLocale);

   protected abstract String getRawStringOrNull(Locale aLocale);

   public String formatMessage(Locale aLocale) {
      DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
      return policy.formatUserMessage(this);
   }

   public abstract String getInternalId();

   protected Object[] getParameters() {
      return this.parameters;
   }

   public boolean isError() {
      return this.severity.isError();
   }

   public boolean isFatal() {
      return this.severity.isFatal();
   }

   public boolean isInfo() {
      return this.severity.isInfo();
   }

   public boolean isWarning() {
      return this.severity.isWarning();
   }

   public Severity getSeverity() {
      return this.severity;
   }

   public void setSeverity(Severity severity) {
      this.severity = severity;
   }

   public void setSeverity(String aLabel) {
      // The label is converted by Severity.parseLabel before being stored.
      this.setSeverity(Severity.parseLabel(aLabel));
   }

   protected String toStringForSeverity() {
      return DisplayPolicyFactory.FOR_LOG.formatUserMessageSeverity(this);
   }

   public Throwable getThrowable() {
      return this.throwable;
   }

   protected String format(DisplayPolicyImpl displayPolicy, Locale aLocale, ValueToHTMLEscaping escaping) {
      String rawString = this.lookupRawString(aLocale);
      // A missing raw string yields null instead of reaching the policy.
      if (rawString == null) {
         return null;
      } else {
         return displayPolicy.formatUserMessageStringWithRemainingFeatures(this, rawString, escaping);
      }
   }

   /**
    * Called by UserMessageBridge to duplicate a message with replacement parameters.
    */
   protected abstract UserMessage copy(Object[] newObjects);

   protected void setup(ValidationReportItemSubject item, SchemaCompiler aSchemaCompiler) {
   }
}
