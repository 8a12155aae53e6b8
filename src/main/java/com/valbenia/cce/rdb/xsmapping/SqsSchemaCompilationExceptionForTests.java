/*
 * Test hook: a shared instance holds a schema location, and throwIfFailureSimulation throws a new
 * instance of this exception when the compiled schema's name equals it. That call is made during
 * full database setup, after the diff step and before the error check. Disabling stores null,
 * which no name equals.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.schema.SchemaLocation;

final class SqsSchemaCompilationExceptionForTests extends RuntimeException
{
  static final SqsSchemaCompilationExceptionForTests INSTANCE = new SqsSchemaCompilationExceptionForTests();

  private SchemaLocation schemaWhichWillTriggerException;

  public void enableFailureSimulationForSchema(SchemaLocation aSchemaLocation)
  {
    this.schemaWhichWillTriggerException = aSchemaLocation;
  }

  public void disableFailureSimulation()
  {
    this.schemaWhichWillTriggerException = null;
  }

  public void throwIfFailureSimulation(SchemaCompiler compiler)
  {
    if (compiler.getSchema().getSchemaName().equals(schemaWhichWillTriggerException)) {
      throw new SqsSchemaCompilationExceptionForTests();
    }
  }
}
