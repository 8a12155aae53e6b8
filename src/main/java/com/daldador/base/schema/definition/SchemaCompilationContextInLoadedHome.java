/*
 * Compilation context for a dataspace that is already loaded, optionally tied to the schema being
 * compiled. getTargetRepository is always the home's repository. findTargetHome picks the
 * dataspace where same-home links resolve, moving away from a home that is not open. Other home
 * keys yield new loaded-home contexts, or this context when the key names no dataspace.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfCacheDependenciesRegistry;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNodeContext;

import java.util.Iterator;

final class SchemaCompilationContextInLoadedHome extends SchemaCompilationContext 
{

  private final DspDataspace home;
  private final SchemaName schemaToCompileOrNull;

  /**
   * The home is cast to DspDataspace, so any other AdaptationHome fails here with a
   * ClassCastException.
   */
  protected SchemaCompilationContextInLoadedHome(AdaptationHome aHome,SchemaName aSchemaToCompileOrNull) 
  {
    this.home=(DspDataspace)aHome;
    this.schemaToCompileOrNull=aSchemaToCompileOrNull;
  }
  
  public DspDataspace findTargetHome() 
  {
    // With no schema set, the home is used even when it is closed.
    if (this.schemaToCompileOrNull==null)
    {
      // Without a schema to compile, no search for another home is performed.
  	  return this.home;
    }
    if (this.home.isOpen())
    {
      // If the current home is open, it is used.
      return this.home;
    }
    // The current home is not open: try another home using the same schema.
    CfRepository targetRepository=this.getTargetRepository();
    CfCacheDependenciesRegistry dregistry=targetRepository.getDependenciesRegistry(); 
	  SchemaName currentSchemaName=this.schemaToCompileOrNull;
	  // A table history view schema is mapped to its functional schema before the registry is
	  // asked.
	  if (Hvt_Bridge.isTableHistoryView(currentSchemaName))
    {
      // The lookup home must be done on the functional schema
	  Schema functionalSchema=Hvt_Bridge.getFunctionalSchema(this.schemaToCompileOrNull);
	  currentSchemaName=functionalSchema.getSchemaName();
    }
    Iterable<DspDataspace> dataspacesUsingSchema=dregistry.getDataspacesUsingSchema(currentSchemaName,targetRepository);
    Iterator<DspDataspace> iterator=dataspacesUsingSchema.iterator();
    // Only the first dataspace the registry yields is used, in whatever order the registry gives
    // them.
    if (iterator.hasNext())
    {
      return iterator.next();
    }
    // When no dataspace uses the schema, a deleted home raises an exception, while a home that is
    // closed but not deleted is returned.
    if (this.home._getHomeState().isDeleted())
    {
      throw new IllegalStateException("The compilation context uses for compilation a target home that is deleted.");
    }
    // Otherwise use the current home anyway.
    return this.home;
  }
  
  public CfRepository getTargetRepository() 
  {
    return this.home.getRepository();
  }

  @Override
  protected Schema findSchemaForSameHomeLink(Path hintOfSearchedTablePathInTargetSchema,AdaptationReference aReference,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler) 
  {
    DspDataspace targetHome=this.findTargetHome();
    return this.findSchema(aReference,targetHome,aContext,aConstraint,aCompiler);
  }
  
  protected SchemaCompilationContext getCompilationContextForHomeKey(HomeKey aHomeKey,SchemaName aSchemaToCompileOrNull)
  {
    // The key is resolved in the home's own repository, and an unknown key keeps this context.
    DspDataspace targetHome=this.home.getRepository().lookupHome(aHomeKey);
    if (targetHome==null)
    {
      return this;
    }
    return new SchemaCompilationContextInLoadedHome(targetHome,aSchemaToCompileOrNull);
  }


}
