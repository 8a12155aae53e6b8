/*
 * Loads a schema from its XML Schema source. It installs the schema's watchdog for the target
 * repository on the compiler, then runs an XsSchemaReader; a failure is reported as a compilation
 * message instead of propagating.
 */
package com.daldador.base.schema.definition;

import com.daldador.test.TodoException;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;

@EBXReflection
final class SchemaBuilder_FileLoader
  implements SchemaBuilder
{
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler)
  {
    Repository repository= aCompiler.getTargetRepository();
    // The watchdog is set before the reader is created, so it is already in place for the whole
    // load.
    aCompiler.setSchemaWatchdog( aSchema.getSchemaName().getWatchdog( repository));
    
    try {
      XsSchemaReader reader= new XsSchemaReader( aCompiler);
      reader.loadSchema();
    } catch (Throwable t) {
      TodoException.rethrowIfCausedByTodoExceptionInTest( t);
      aCompiler.addMessage( CompilationMessages.get_Schema_FileLoading_LoadingFailure( t));
    }
  }
  
}
