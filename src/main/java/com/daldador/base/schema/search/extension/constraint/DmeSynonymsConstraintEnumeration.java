/*
 * Supplies the allowed values, display labels and validation for a constraint whose values are
 * formatted synonyms keys. getValues lists the key of every synonym declaration held by the search
 * strategy registry's manager. displayOccurrence and checkOccurrence both parse a stored string
 * back into a key with DmeSearchHelper and look it up in that same manager. Display falls back to
 * the raw string on any failure, while validation turns the same failures into error messages on
 * the validation context.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymsKey;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class DmeSynonymsConstraintEnumeration implements ConstraintEnumeration<String> {

  @Override
  public final List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
    // Each declaration is mapped to its key and then to the key's formatted string, so the list
    // follows the manager's synonyms collection and a chosen value can be parsed back by the other
    // methods.
    return SearchStrategyRegistry.getManager()
        .getSynonyms()
        .stream()
        .map(SynonymDeclaration::getSynonymsKey)
        .map(SynonymsKey::format)
        .collect(Collectors.toList());
  }

  @Override
  public final String displayOccurrence(String aSynonymsKeyValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException {
    SynonymsKey key = DmeSearchHelper.parseSynonymsKeyOrNull(aSynonymsKeyValue);
    // A string that does not parse, or whose lookup throws IllegalArgumentException or finds no
    // declaration, is shown unchanged instead of failing the display.
    if (key == null) {
      return aSynonymsKeyValue;
    }
    try {
      SynonymDeclaration decl = SearchStrategyRegistry.getManager().getSynonymsOrNull(key);
      if (decl == null) {
        return aSynonymsKeyValue;
      }
      // The label is the declaration's user label, localized with the requested locale.
      return decl.getUserLabel().formatMessage(aLocale);
    } catch (IllegalArgumentException e) {
      return aSynonymsKeyValue;
    }
  }

  @Override
  public void checkOccurrence(String aSynonymKeyValue, ValueContextForValidation aValidationContext)
      throws InvalidSchemaException {
    // The key is parsed with the null-returning helper; a value that does not parse is a key error.
    SynonymsKey key = DmeSearchHelper.parseSynonymsKeyOrNull(aSynonymKeyValue);
    if (key == null) {
      aValidationContext
          .addMessage(
              CompilationMessages.get_ExtensionSearch_Error_Lists_KeyModule(
                  Severity.ERROR,
                  aSynonymKeyValue));
      return;
    }
    SynonymDeclaration synonymsOrNull = null;
    try {
      // A lookup that throws IllegalArgumentException gets the same key error as a parse failure,
      // and the method returns so no second message is added.
      synonymsOrNull = SearchStrategyRegistry.getManager()
          .getSynonymsOrNull(key);
    } catch (IllegalArgumentException aE) {
      aValidationContext
          .addMessage(
              CompilationMessages.get_ExtensionSearch_Error_Lists_KeyModule(
                  Severity.ERROR,
                  aSynonymKeyValue));
      return;
    }
    // Only a key that parses and is looked up without error but has no declaration yields the
    // not-registered message; a found declaration adds nothing.
    if (synonymsOrNull == null) {
      aValidationContext.addMessage(
          CompilationMessages.get_ExtensionSearch_Error_Lists_NotRegistered_Synonym(
              Severity.ERROR,
              aSynonymKeyValue));
    }
  }

  @Override
  public void setup(ConstraintContext aContext) {
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
    // The documentation ignores the context and returns one fixed localized label.
    return CoreMessages.get_Schema_Extension_Search_Strategy_Parameter_Synonyms_Label()
        .formatMessage(userLocale);
  }

}
