/*
 * Drives schema compilation for a dataspace in two stages. The first stage resolves each root
 * dataset's schema through step A. The final stages run every other step over all root datasets.
 * Both stages use a context bound to the initializing dataspace, while
 * newCompilationContextForLoadedHome builds one for a dataspace that is already loaded. Local file
 * schemas are passed over in both stages while the repository cache is initializing. After step A,
 * the later steps only look each schema up and advance its compiler to the step.
 */
package com.daldador.base.schema.definition;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;

public final class SchemaCompilationBridge 
{

  /**
   * This is the only instance, since the constructor is private; the instance methods keep no
   * state of their own.
   */
  public static final SchemaCompilationBridge SINGLETON = new SchemaCompilationBridge();

  private SchemaCompilationBridge() {}

  public static SchemaCompilationContext newCompilationContextForLoadedHome(DspDataspace aHome, SchemaName aSchemaToCompileOrNull)
  {
    return new SchemaCompilationContextInLoadedHome(aHome, aSchemaToCompileOrNull);
  }

  public void ensureSchemasCompilationForInitializingHome_firstStep(DspDataspace aDsp)
  {
    SchemaCompilationContext compilationContext=new SchemaCompilationContextInInitializingHome(aDsp);
    // The first stage walks getRootDatasets(false), whereas the final stages walk
    // _findAllRootDatasets.
    for (DstDataset rnode:aDsp.getRootDatasets(false))
    {
      SchemaName schemaName=rnode.getSchemaName();
      if (schemaName instanceof SchemaLocalFile)
      { 
        if (aDsp.getRepository().getCacheState().isInitializing())
        {
          // Local file schemas are skipped while the repository cache is initializing
          continue;
        }
      }
      {
        compilationContext.resolveByEnsuringCompilation_stepA(schemaName);
      }
    }
  }

  public void ensureSchemasCompilationForInitializingHome_finalSteps(DspDataspace aDsp)
  {
    // One context serves every remaining step, so all steps resolve links against the same target
    // home.
    SchemaCompilationContext context=new SchemaCompilationContextInInitializingHome(aDsp);
    // Steps run one after another, and each step visits every root dataset before the next step
    // starts.
    for (SchemaCompilationStep step:SchemaCompilationStep.getAllStepsWithoutFirst())
    {
      ensureSchemasCompilationForInitializingHome_finalSteps_basic(step,aDsp,context);
    }
  }
    
  private void ensureSchemasCompilationForInitializingHome_finalSteps_basic(SchemaCompilationStep aStep,DspDataspace aDsp,SchemaCompilationContext aContext)
  {
    for (DstDataset rnode:aDsp._findAllRootDatasets())
    {
      SchemaName schemaName=rnode.getSchemaName();
      if (schemaName instanceof SchemaLocalFile)
      { 
        if (aDsp.getRepository().getCacheState().isInitializing())
        {
          // Local file schemas are skipped while the repository cache is initializing
          continue;
        }
      }
      aContext.resolveByEnsuringCompilationForStep(aStep,schemaName);
    }
  }

  /**
   * Step A resolves and compiles the schema; any other step looks the schema up in the target
   * repository's compilation and advances its compiler to that step, as the context's own method
   * does.
   */
  public Schema resolveByEnsuringCompilationForStepOnContext(SchemaCompilationContext aContext,SchemaCompilationStep aStep,SchemaName aSchemaName) 
  {
    if (aStep==SchemaCompilationStep.STEP_A)
    {
      return aContext.resolveByEnsuringCompilation_stepA(aSchemaName);
    }
    else
    {
      Schema schema=aContext.getTargetRepository().getSchemaCompilation().lookupSchema(aSchemaName);
      schema.getSchemaCompiler().ensureCompilationForStep(aStep,aContext);
      return schema;
    }
  }

}
