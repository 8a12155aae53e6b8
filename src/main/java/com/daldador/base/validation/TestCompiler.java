package com.daldador.base.validation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class TestCompiler extends RootCompiler
{
  private final String compiledObjectStringForLog;
  private final Schema schemaOrNull;

  /**
   * Same as passing a null schema.
   */
  public TestCompiler(String compiledObjectStringForLog)
  {
    this(null, compiledObjectStringForLog);
  }

  public TestCompiler(Schema schemaOrNull, String compiledObjectStringForLog) {
    this.schemaOrNull = schemaOrNull;
    this.compiledObjectStringForLog = compiledObjectStringForLog;
  }

  public List<Locale> getLocalesUsed()
  {
    return VM.getLocalization().getLocales();
  }

  public com.daldador.base.repository.Module getModule()
  {
    return null;
  }

  public final Schema getSchemaOrNull()
  {
    return this.schemaOrNull;
  }

  public void toStringDetail(OToString anOToString)
  {
  }

  public CompilableObject getRootObject()
  {
    return null;
  }

  protected String getCompiledObjectStringForLog() {
    return this.compiledObjectStringForLog;
  }
}
