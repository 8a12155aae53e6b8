/*
 * Static helpers that map severities to indexes, a max ordering and byte masks built from each
 * severity's bitset. The static block ORs every bitset into SEVERITY_ALL. The other mask methods
 * build or test masks against these bits.
 */
package com.daldador.base.text;

import java.util.Locale;

/**
 * This class makes the link between the underlying byte and API severities
 * where it is possible.
 *
 */
public final class SeverityBridge
{

   private static final Severity[] SEVERITIES = {Severity.FATAL, Severity.ERROR, Severity.WARNING, Severity.INFO};
   private static final byte SEVERITY_ALL;
   
   /**
    * SEVERITIES is initialized before this block runs, because it comes first in the source. The
    * result is 8|4|2|1 = 15.
    */
   static
   {
      byte result = 0;
      for (Severity s : SEVERITIES)
         result |= SeverityBridge.getBitset(s);
      
      SEVERITY_ALL = result;
   }
   
   public static final Severity[] getSeverities()
   {
      // Returns the internal array itself, so a caller's writes to it change what every later
      // caller sees.
      return SEVERITIES;
   }
   
   public static int getSeverityIndex(Severity aSeverity)
   {
      if (aSeverity.isFatal())
         return 0;
      else if (aSeverity.isError())
         return 1;
      else if (aSeverity.isWarning())
         return 2;
      else if (aSeverity.isInfo())
         return 3;
      else
         throw new IllegalArgumentException("A severity is required");
   }

   /**
    * Fatal > Error > Warning > Info > null
    * 
    * @param severityOne
    * @param severityTwo
    * @return a severity
    */
   public static final Severity getMaxSeverity(Severity severityOne, Severity severityTwo)
   {
      // A null argument yields the other one, and two nulls yield null.
      if (severityOne == null)
         return severityTwo;
      else if (severityTwo == null)
         return severityOne;
      else if (severityOne.isFatal() || severityTwo.isFatal())
         return Severity.FATAL;
      else if (severityOne.isError() || severityTwo.isError())
         return Severity.ERROR;
      else if (severityOne.isWarning() || severityTwo.isWarning())
         return Severity.WARNING;
      else
         return Severity.INFO;
   }

   public static String getLabel(Severity aSeverity, Locale aLocale)
   {
      return aSeverity.getLabel(aLocale);
   }

   public static byte getAllSeveritiesBitset()
   {
      return SeverityBridge.SEVERITY_ALL;
   }
   
   public static byte getBitset(Severity aSeverity)
   {
      return aSeverity.getBitset();
   }
   
   public static byte getBitset(Iterable<Severity> severities)
   {
      byte b = 0;
      for (Severity s : severities)
      {
         b |= getBitset(s);
         // Stops early once all four bits are set, since further severities cannot add any.
         if (b == getAllSeveritiesBitset())
            break;
      }
      
      return b;
   }
   
   public static byte getBitsetForSeverityOrMore(Severity aSeverity)
   {
      // For example, WARNING collects FATAL, ERROR and WARNING, giving 8|4|2 = 14.
      byte b = 0;
      for (Severity s : getSeverities())
      {
         if (s.isEqualOrMoreSevereThan(aSeverity))
            b |= getBitset(s);
      }
      
      return b;
   }
   
   public static boolean contains(byte aSeverityBitset, Severity aSeverity)
   {
      final byte b = getBitset(aSeverity);
      // True only when every bit of the severity is set in the mask. For example, mask 14 with
      // INFO gives 14 & 1 = 0, so the result is false.
      return (aSeverityBitset & b) == b;
   }

   /**
    * Static utility class, not instantiable.
    */
   private SeverityBridge()
   {
   }

}
