/*
 * Label and description editor whose schema comes from a string field at pathToSchema, matched
 * against the canonical unique names of all registered schemas. When no schema matches, edit falls
 * back to display and input is ignored.
 */
package com.daldador.base.text.bean;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;

@EBXReflection
public final class UILabelDescriptionSchemaAware extends UILabelDescription {

  private Path pathToSchema;

  public Path getPathToSchema() {

    return this.pathToSchema;
  }

  public void setPathToSchema(final Path pathToSchema) {

    this.pathToSchema = pathToSchema;
  }

  /**
   * Returns null when the field's string matches no registered name, including when it is null,
   * since equals(null) is false.
   */
  @Override
  protected final Schema getSchema(final UIContext aContext) {

    final UIBuilder builder = UIContextBridge.getBuilder(aContext);

    final SchemaName schemaName = findSchemaName((String) aContext.getValue(pathToSchema));
    if (schemaName == null) {
      return null;
    }
    return schemaName.resolve(builder.getRepository());

  }

  private SchemaName findSchemaName(final String schemaKeyAsString) {

    // Linear scan with a first-match return, repeated on every getSchema call.
    final List<SchemaName> allSchemas = VM.schemaHome.findAllRegisteredSchemaNames();

    for (final Iterator<SchemaName> iter = allSchemas.iterator(); iter.hasNext();) {
      final SchemaName schemaName = iter.next();

      if (schemaName.getCanonicalUniqueName().equals(schemaKeyAsString)) {
        return schemaName;
      }

    }

    return null;

  }

  @Override
  public void addForEdit(final UIResponseContext aResponse) {

    // Without a resolvable schema the field is shown read-only rather than as inputs.
    if (getSchema(aResponse) == null) {
      addForDisplay(aResponse);
      return;
    }
    super.addForEdit(aResponse);
  }

  @Override
  public void validateInput(final UIRequestContext aRequest) {

    // Returns without setting a new value, so the stored label and description stay unchanged.
    if (getSchema(aRequest) == null) {
      return;
    }
    super.validateInput(aRequest);
  }
}
