/*
 * Supplies the fixed list of severity values for a schema constraint and turns a stored value into
 * a localized label. getValues returns the labels of ERROR, WARNING and INFO in that order.
 * displayOccurrence maps a value back through its first character to pick a core message. No
 * validation or user documentation is produced.
 */
package com.daldador.base.text;

import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class SeverityConstraintEnumeration implements ConstraintEnumeration<String> {
   /**
    * Registers a dependency on the local node only.
    */
   public void setup(ConstraintContext aContext) {
      aContext.setDependencyToLocalNode();
   }

   public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
      return "";
   }

   public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
      // Only the first character is parsed as a flag, upper-cased with the root locale so the
      // result does not vary with the default locale. An empty value throws
      // StringIndexOutOfBoundsException before any parsing.
      Severity severity = Severity.parseFlag(aValue.substring(0, 1).toUpperCase(Locale.ROOT));
      if (severity.isError()) {
         return CoreMessages.get_Severity_Type_Error().formatMessage(aLocale);
      } else if (severity.isWarning()) {
         return CoreMessages.get_Severity_Type_Warning().formatMessage(aLocale);
      } else {
         // A severity that is none of error, warning or info is returned as the raw value,
         // unchanged.
         return severity.isInfo() ? CoreMessages.get_Severity_Type_Info().formatMessage(aLocale) : aValue;
      }
   }

   /**
    * No check is made, so every value passes validation here.
    */
   public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException {
   }

   public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
      List<String> severities = new ArrayList<>();
      severities.add(Severity.ERROR.getLabel());
      severities.add(Severity.WARNING.getLabel());
      severities.add(Severity.INFO.getLabel());
      return severities;
   }
}
