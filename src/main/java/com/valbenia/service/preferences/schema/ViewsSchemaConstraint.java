/*
 * Warns when a view's schema key does not lead to a loaded schema, or leads to one with
 * compilation errors. History schema names are resolved through their base schema and the history
 * content type of the current dataspace. The repository's access-rights schema is recognized by
 * its canonical name. Any other key goes through lookupSchema. Both problems add warnings, not
 * errors.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.history.tableview.HvtSchemaBuilder;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;

/** A constraint checking that a schema key refers to a loaded schema without errors. */
@EBXReflection
public final class ViewsSchemaConstraint extends ViewsAbstractConstraint<String>
{

  /** Default constructor */
  public ViewsSchemaConstraint()
  {
  }

  @Override
  public void checkOccurrence(String schemaKeyAsString, ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
    Schema  schema;
    if( HvtSchemaBuilder.isHistorySchemaName(schemaKeyAsString) )
    {
      // A history key is checked through its base schema. If the base is unknown, the history
      // schema is treated as missing too.
      Schema baseSchema = lookupSchema(HvtSchemaBuilder.getBaseSchemaName(schemaKeyAsString),aValidationContext);
      if (baseSchema != null)
      {
        schema = CfContentType.HISTORY.getSchema((DspDataspace)aValidationContext.getHome(),baseSchema.getSchemaName(),true);
      }
      else
      {
        schema = null;
      }
    }
    else
    {
      Schema accessRightsSchema = ((CfRepository)aValidationContext.getHome().getRepository()).getSchemaCompilation().getSchemaBuilderAccessRights().getSchema();
      // This schema is matched by name before falling back to the registered-name search in
      // lookupSchema.
      if (accessRightsSchema.getSchemaName().getCanonicalUniqueName().equals(schemaKeyAsString) )
      {
        schema = accessRightsSchema;
      }
      else
      {
        schema = lookupSchema(schemaKeyAsString,aValidationContext);
      }
    }
    // Check schema is currently loaded
    if ( schema == null )
    {
      aValidationContext.addMessage(CompilationMessages.get_Views_Schema_NotLoadedOrUnknown(Severity.WARNING,schemaKeyAsString)); 
      return;
    }
    // Only a schema that was resolved reaches this compilation check.
    if ( schema.getSchemaCompiler().hasErrors())
    {
      aValidationContext.addMessage(CompilationMessages.get_Views_Schema_HasError(Severity.WARNING,schemaKeyAsString));
      return;
    }
  }


}
