/*
 * Offers the data models in use in the current repository as the choices for the launcher's
 * data-model field, storing each one as the formatted text of its SchemaLocation. getValues and
 * checkOccurrence both read the used-schema list from the repository reached through the context's
 * home. A stored value is therefore valid only while its model is still in that list.
 * displayOccurrence parses the stored text back into a location to render a localized description.
 */
package com.valbenia.workflowLauncher.activation.enumerations;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration for the data model.
 * <p>
 * It returns the used schemas in the current repository.
 */

@EBXReflection
public final class DataModelEnumeration implements ConstraintEnumeration<String>
{
  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    final List<String> dataModelNames = new ArrayList<>();
    final Repository repository = aContext.getHome().getRepository();
    // The used schemas are read again on each call, so the choices reflect the repository as it is
    // at that moment.
    final List<SchemaLocation> usedSchemas = RepositoryBridge.getUsedSchemas(repository);
    // The values are format() strings that checkOccurrence parses back, so formatting and parsing
    // must round-trip for a chosen value to pass validation.
    usedSchemas.forEach(data -> dataModelNames.add(data.format()));
    return dataModelNames;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale)
          throws InvalidSchemaException
  {
    final SchemaLocation schemaName;
    try
    {
      schemaName = SchemaLocation.parse(aValue);
    }
    catch (final IllegalArgumentException ex)
    {
      // A value that cannot be parsed gets a null label instead of an exception, so displaying it
      // does not fail.
      return null;
    }
    return schemaName.toStringInfo(aLocale);
  }

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
          throws InvalidSchemaException
  {
    final Repository repository = aValidationContext.getHome().getRepository();
    final List<SchemaLocation> usedSchemas = RepositoryBridge.getUsedSchemas(repository);
    final SchemaLocation schemaName;
    try
    {
      // The parsed value is compared against the repository's entries through contains, which
      // relies on equals between the parsed location and those entries.
      schemaName = SchemaName.parse(aValue);
    }
    catch (final IllegalArgumentException ex)
    {
      // A malformed value adds one error and returns, so the membership check below is skipped for
      // it.
      final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_MalformedSchema(aValue);
      errorMessage.setSeverity(Severity.ERROR);
      aValidationContext.addMessage(errorMessage);
      return;
    }
    // A well-formed value that is in use is accepted with no message; any other well-formed value
    // gets the schema error below.
    if (usedSchemas.contains(schemaName))
    {
      return;
    }
    final UserMessage errorMessage = UiMessages.get_WorkflowLauncher_Form_Schema_Error(aValue);
    errorMessage.setSeverity(Severity.ERROR);
    aValidationContext.addMessage(errorMessage);
  }

  @Override
  public void setup(final ConstraintContext aContext)
  {
    // no context to use
  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
          throws InvalidSchemaException
  {
    return null;
  }
}
