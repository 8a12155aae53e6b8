/*
 * Compilation context for a dataspace being initialized. When the dataspace's repository is an
 * archive source, the target home is the repository's import target rather than the dataspace, and
 * the target repository follows that home. Same-home links are looked up in the initializing
 * dataspace itself. A missing dataset is reported and gives null. Other home keys yield
 * loaded-home contexts found through the target home's repository, falling back to this context
 * when the key names no dataspace.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;

final class SchemaCompilationContextInInitializingHome extends SchemaCompilationContext 
{

  /**
   * Dataspace being initialized; same-home links are always looked up here.
   */
  private final DspDataspace dataspace;
  /**
   * Home that compilation targets, which is either the import target or the dataspace itself.
   */
  private final DspDataspace actualTargetHome;
  
  protected SchemaCompilationContextInInitializingHome(DspDataspace aDsp) 
  {
    this.dataspace=aDsp;
    CfRepository repository=aDsp.getRepository();
    // For an archive source, compilation targets the repository's import home, so
    // getTargetRepository answers for that home's repository.
    if (repository.isArchiveSource())
    {
      this.actualTargetHome=repository.getTargetHomeForImport();
    }
    else
    {
      this.actualTargetHome=this.dataspace;
    }
  }

  @Override
  public DspDataspace findTargetHome() 
  {
    return this.actualTargetHome;
  }
  
  @Override
  public CfRepository getTargetRepository() 
  {
    DspDataspace home=this.findTargetHome();
    return home.getRepository();
  }

  @Override
  protected Schema findSchemaForSameHomeLink(Path hintOfSearchedTablePathInTargetSchema,AdaptationReference aReference,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler) 
  {
    // The dataset is looked up directly in the initializing dataspace
    DstDataset rev=this.dataspace.lookupDataset(false,aReference);
    if (rev==null)
    {
      UserMessage msg=CompilationMessages.get_InterInstanceLink_Schema_Container_NotExist(Severity.ERROR,aReference.getStringName());
      aCompiler.addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);
      return null;
    }
    return rev.getSchema();
  }
  
  protected SchemaCompilationContext getCompilationContextForHomeKey(HomeKey aHomeKey,SchemaName aSchemaToCompileOrNull)
  {
    // The key is resolved in the target home's repository, which differs from the dataspace's own
    // repository when importing an archive.
    DspDataspace targetHome=this.actualTargetHome.getRepository().lookupHome(aHomeKey);
    if (targetHome==null)
    {
      return this;
    }
    return new SchemaCompilationContextInLoadedHome(targetHome,aSchemaToCompileOrNull);
  }

}
