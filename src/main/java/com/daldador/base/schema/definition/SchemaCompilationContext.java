/*
 * Base for the contexts schema compilation runs in, which decide where the target schema of an
 * inter-instance link is found. findSchemaForLink sends a link without a home key to the
 * subclass's same-home lookup. Otherwise it finds the named dataspace in the target repository,
 * unwrapping a virtual repository first, and reads the dataset's schema from the dataset cache.
 * Each failed lookup is reported through the compiler as an error on the constraint, which also
 * notifies dependent schemas. The resolve methods hand requests to the target repository's schema
 * compilation, passing this context along.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.store.virtual.CfpVirtualRepositoryHelper;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;

public abstract class SchemaCompilationContext 
{

  protected SchemaCompilationContext() {}
  protected abstract Schema findSchemaForSameHomeLink(Path hintOfSearchedTablePathInTargetSchema,AdaptationReference aReference,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler);
  public abstract CfRepository getTargetRepository();
  public abstract DspDataspace findTargetHome();
  public final DbmDatabase getTargetDatabase() 
  {
    return RepositoryBridge.getDatabase(getTargetRepository());
  }
  /**
   * Gives the context to compile in when a link names another home; subclasses return themselves
   * when the key names no dataspace.
   */
  protected abstract SchemaCompilationContext getCompilationContextForHomeKey(HomeKey aHomeKey,SchemaName aSchemaToCompileOrNull);
  /**
   * Looks the referenced dataset up in the given dataspace's dataset cache; on a miss it reports
   * the container as absent from that dataspace, naming both, and returns null.
   */
  protected final Schema findSchema(AdaptationReference aReference,DspDataspace aHome,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler) 
  {
    DstCache dstCache=aHome.getRepository().getCache().getDstCache();
    DstDataset head=dstCache.lookupDataset(aHome,aReference);
    if (head!=null)
    {
      return head.getSchema();
    }
    UserMessage msg=CompilationMessages.get_InterInstanceLink_Schema_ContainerInHome_NotExist(Severity.ERROR,aReference.getStringName(),aHome.getKey().getName());
    aCompiler.addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);
    return null;
  }
  
  protected final Schema findSchemaForLink(Path hintOfSearchedTablePathInTargetSchema,AdaptationReference aReference,HomeKey aHomeKey,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler) 
  {
    // A null home key means the link stays in the current home, and each subclass decides what
    // that home is.
    if (aHomeKey==null)
    {
      return this.findSchemaForSameHomeLink(hintOfSearchedTablePathInTargetSchema,aReference,aContext,aConstraint,aCompiler);
    }
    CfRepository targetRepository;
    {
      targetRepository=getTargetRepository();
      // A virtual repository is swapped for the repository it wraps before the home is looked up.
      if (targetRepository.isVirtual())
      {
        targetRepository=CfpVirtualRepositoryHelper.getWrappedRepository(targetRepository);
      }
    }
    DspDataspace targetHome;
    {
      targetHome=targetRepository.lookupHome(aHomeKey);
      if (targetHome==null)
      {
        UserMessage msg=CompilationMessages.get_InterInstanceLink_Schema_ContainerHome_NotExist(Severity.ERROR,aHomeKey.getName());
        aCompiler.addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);
        return null;
      }
    }
    // A closed dataspace is reported as an error, but the lookup still goes on, so a schema can be
    // returned alongside the error.
    if (!targetHome.isOpen())
    {
      UserMessage msg=CompilationMessages.get_InterInstanceLink_Schema_ContainerHome_Closed(Severity.ERROR,aHomeKey.getName());
      aCompiler.addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);      
    }
    return this.findSchema(aReference,targetHome,aContext,aConstraint,aCompiler);
  }

  protected final Schema resolveByEnsuringCompilation_stepA(SchemaName aSchemaName) 
  {
    return getTargetRepository().getSchemaCompilation().resolveByEnsuringCompilation_stepA(aSchemaName,this);
  }
  
  /**
   * Step A resolves and compiles the schema, while any later step expects it to be found by
   * lookupSchema and only advances its compiler.
   */
  protected final Schema resolveByEnsuringCompilationForStep(SchemaCompilationStep aStep,SchemaName aSchemaName) 
  {
    if (aStep==SchemaCompilationStep.STEP_A)
    {
      return this.resolveByEnsuringCompilation_stepA(aSchemaName);
    }
    else
    {
      Schema schema=getTargetRepository().getSchemaCompilation().lookupSchema(aSchemaName);
      schema.getSchemaCompiler().ensureCompilationForStep(aStep,this);
      return schema;
    }
  }

}
