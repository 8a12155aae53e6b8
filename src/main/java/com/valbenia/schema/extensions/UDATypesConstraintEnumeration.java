/*
 * Limits the catalog's type field to simple type names taken once from the schema dictionary, with
 * UDACatalogDefinition.FILTER passed along. getValues and checkOccurrence share that one cached
 * list, so the choices offered and the values validation accepts stay the same. displayOccurrence
 * and toUserDocumentation render text, falling back to the default locale when the requested
 * locale is not supported.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.schema.definition.SchemaDictionnary;
import com.daldador.base.schema.definition.TypeName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * Enumeration of the simple type names that a UDA catalog entry may use,
 * taken from the schema dictionary with UDACatalogDefinition.FILTER applied.
 */
@EBXReflection
public final class UDATypesConstraintEnumeration implements ConstraintEnumeration<String>
{
  /**
   * Computed at class initialisation, so UDACatalogDefinition.FILTER must be complete by then;
   * getValues hands out this same list instance.
   */
  private static final List<String> VALUES = SchemaDictionnary.SINGLETON.getConstraintEnumerationValues(UDACatalogDefinition.FILTER);
  
  /**
   * Returns null when the dictionary has no label for the name. An unsupported locale is replaced
   * by the default locale rather than causing a failure.
   */
  public String displayOccurrence(final String occ, final ValueContext context, final Locale locale) throws InvalidSchemaException
  {
    TypeName typeName = TypeName.forName(occ);
    UserMessageRef userMessage = SchemaDictionnary.SINGLETON.getUserLabel(typeName);
    if (userMessage == null) return null;
    if (VM.getLocalization().supportsLocale(locale)) return userMessage.formatMessage(locale);
    return userMessage.formatMessage(VM.getLocalization().getDefaultLocale());
  }
  
  public List<String> getValues(final ValueContext context) throws InvalidSchemaException
  {
    return VALUES;
  }
  
  /**
   * Any value absent from VALUES adds an error to the context instead of throwing.
   */
  public void checkOccurrence(final String occ, final ValueContextForValidation context) throws InvalidSchemaException
  {
    boolean ok = VALUES.contains(occ);
    if (!ok)
    {
      context.addError("Unknown simple type ["+occ+"]");
    }
  }
  
  /**
   * Left empty because VALUES is static and does not read the constraint context.
   */
  @Override
  public void setup(ConstraintContext context)
  {
  }
  
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext context) throws InvalidSchemaException
  {
    // Same locale fallback as displayOccurrence, applied to the supported-types message.
    if (VM.getLocalization().supportsLocale(userLocale)) return CompilationMessages.get_Types_Uda_SupportedTypes(Severity.INFO).formatMessage(userLocale);
    return CompilationMessages.get_Types_Uda_SupportedTypes(Severity.INFO).formatMessage(VM.getLocalization().getDefaultLocale());
  }
}
