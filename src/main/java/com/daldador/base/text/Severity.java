/*
 * Defines the four severity levels as fixed singletons, each with a one-letter flag, a label, a
 * localized user message and a one-bit mask. The constructor is private, so the is* tests compare
 * by identity. The flag, through toParsableString and parseFlag, and the label, through
 * parseLabel, convert a severity to and from text. Ordering is FATAL above ERROR above WARNING
 * above INFO.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CoreMessages;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@EBXPublicAPI
public final class Severity
{
   // FLAGS
   private static final char FATAL_FLAG = 'F';
   private static final char ERROR_FLAG = 'E';
   private static final char WARNING_FLAG = 'W';
   private static final char INFO_FLAG = 'I';

   /**
    * The bitsets 8, 4, 2 and 1 each use a distinct bit, so severities can be combined into one
    * byte mask, as SeverityBridge does.
    */
   public static final Severity FATAL =
      new Severity(
         FATAL_FLAG,
         (byte) 8,
         "fatal",
         CoreMessages.get_Severity_Type_Fatal());
   public static final Severity ERROR =
      new Severity(
         ERROR_FLAG,
         (byte) 4,
         "error",
         CoreMessages.get_Severity_Type_Error());
   public static final Severity WARNING =
      new Severity(
         WARNING_FLAG,
         (byte) 2,
         "warning",
         CoreMessages.get_Severity_Type_Warning());
   public static final Severity INFO =
      new Severity(
         INFO_FLAG,
         (byte) 1,
         "info",
         CoreMessages.get_Severity_Type_Info());

   private final String flagString;
   private final String label;
   private final UserMessage userMessage;
   private final byte bitset;

   private Severity(char aFlag, byte aBitset, String aLabel, UserMessage message)
   {
      this.flagString = String.valueOf(aFlag);
      this.label = aLabel;
      this.userMessage = message;
      this.bitset = aBitset;
   }
   
   /**
    * @return the label (constant) for this severity.
    */
   public String getLabel()
   {
      return this.label;
   }

   public String toParsableString()
   {
      return this.flagString;
   }

   @Override
   public String toString()
   {
      return new OToString(this).appendBasic(this.label).finish();
   }
   
   public boolean isFatal()
   {
      return this == FATAL;
   }
   
   public boolean isError()
   {
      return this == ERROR;
   }
   
   public boolean isWarning()
   {
      return this == WARNING;
   }
   
   public boolean isInfo()
   {
      return this == INFO;
   }
   
   /**
    * Branches on this severity's flag. For example, ERROR against WARNING gives true, and WARNING
    * against ERROR gives false. A null argument returns true for FATAL and false for INFO, but
    * ERROR and WARNING dereference it.
    */
   public boolean isEqualOrMoreSevereThan(Severity anotherSeverity)
   {
      if (this == anotherSeverity)
         return true;
      else if (this.flagString.charAt(0) == FATAL_FLAG)
         return true;
      else if (this.flagString.charAt(0) == ERROR_FLAG)
      {
         return !anotherSeverity.isFatal();
      }
      else if (this.flagString.charAt(0) == WARNING_FLAG)
      {
         return anotherSeverity.isInfo();
      }
      else if (this.flagString.charAt(0) == INFO_FLAG)
      {
         return false;
      }
      else
         throw new IllegalStateException("Unknown flag: " + this.flagString);
   }

   /**
    * Localized label taken from the user message, unlike getLabel(), which returns the fixed
    * English constant.
    */
   String getLabel(Locale aLocale)
   {
      return getUserMessage().formatMessage(aLocale);
   }

   private UserMessage getUserMessage()
   {
      return this.userMessage;
   }
   
   byte getBitset()
   {
      return this.bitset;
   }

   public static Map<Severity, UserMessage> getAllSeveritiesWithLabel()
   {
      // A LinkedHashMap keeps the insertion order, from least to most severe.
      Map<Severity, UserMessage> severities = new LinkedHashMap<Severity, UserMessage>();

      severities.put(Severity.INFO, Severity.INFO.getUserMessage());
      severities.put(Severity.WARNING, Severity.WARNING.getUserMessage());
      severities.put(Severity.ERROR, Severity.ERROR.getUserMessage());
      severities.put(Severity.FATAL, Severity.FATAL.getUserMessage());
      
      return severities;
   }
   
   /**
    * Returns the corresponding Severity instance based on the flag. If flag is unknown, an
    * Illegal Argument Exception is thrown.
    * 
    * @param aFlag a one-character severity flag
    * @return the corresponding severity
    * @throws IllegalArgumentException if flag does not match to an existing severity
    */
   public static Severity parseFlag(String aFlag) throws IllegalArgumentException
   {
      // A null flag throws NullPointerException here, before the length check can report it.
      if (aFlag.length() != 1)
         throw new IllegalArgumentException("Invalid severity flag ["
            + aFlag
            + "]: it should be one character length.");

      switch (aFlag.charAt(0))
      {
         case ERROR_FLAG: return ERROR;
         case FATAL_FLAG: return FATAL;
         case INFO_FLAG: return INFO;
         case WARNING_FLAG: return WARNING;
      }

      throw new IllegalArgumentException("Unknown flag: " + aFlag);
   }

   /**
    * Returns the corresponding Severity instance based on the label. If label is unknown, an
    * Illegal Argument Exception is thrown. 
    * If label is empty, null value will be returned.
    *
    * @throws IllegalArgumentException if label is not empty and does not match an existing severity
    */
   public static Severity parseLabel(String aLabel) throws IllegalArgumentException
   {
      // Blank input yields null rather than an exception, as far as StringUtils.isEmpty accepts
      // it.
      if (StringUtils.isEmpty(aLabel))
         return null;
      
      // Labels are matched with case-sensitive equals against the lowercase constants, so "Error"
      // is rejected.
      if (Severity.FATAL.getLabel().equals(aLabel))
         return FATAL;
      else if (Severity.ERROR.getLabel().equals(aLabel))
         return ERROR;
      else if (Severity.WARNING.getLabel().equals(aLabel))
         return WARNING;
      else if (Severity.INFO.getLabel().equals(aLabel))
         return INFO;
      else
         throw new IllegalArgumentException("Unknown label ["
            + aLabel
            + "].");
   }
}
