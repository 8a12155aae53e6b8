package com.daldador.base.schema.definition;

/**
 * Bridge to share methods between classes without declaring them public but also not in 'base' package
 */
public final class SchemaCompilerBridge
{

  /**
   * Public static entry to the package-level compiler method, for callers outside this package.
   */
  public static void ensureCompilationForStepOnContext(SchemaCompiler aSchemaCompiler,
      SchemaCompilationStep aStep, SchemaCompilationContext aContext)
  {
    aSchemaCompiler.ensureCompilationForStep(aStep, aContext);
  }

  /**
   * Delegates to the compiler's result logging after doCompile.
   */
  public static void logValidationResult(SchemaCompiler aSchemaCompiler)
  {
    aSchemaCompiler.logResultAfterDoCompile();
  }

}
