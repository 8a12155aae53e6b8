/*
 * Compilation context bound to a whole repository rather than one dataspace, so findTargetHome
 * gives null. A same-home link is resolved by searching the cached dataset headers that carry the
 * link's reference outside reserved locations. Each header's schema is resolved, and the first one
 * whose root declares a table at the hinted path is returned. Schemas that depend on the reserved
 * home are skipped. A schema without a root node is used as a fallback when nothing matches, and
 * with no fallback an error is reported and null returned.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstHeader;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.schema.SchemaNodeContext;

import java.util.List;

final class SchemaCompilationContextInRepository extends SchemaCompilationContext 
{

  private final CfRepository repository;

  protected SchemaCompilationContextInRepository(Repository repository) 
  {
    // A null repository is rejected at once, since every lookup here goes through it.
    if (repository==null)
    {
      throw new IllegalStateException();
    }
    this.repository=(CfRepository)repository;
  }
  
  public DspDataspace findTargetHome() 
  {
    return null;
  }

  public CfRepository getTargetRepository() 
  {
    return this.repository;
  }

  @Override
  protected Schema findSchemaForSameHomeLink(Path hintOfSearchedTablePathInTargetSchema,AdaptationReference aReference,SchemaNodeContext aContext,ConstraintHolder aConstraint,SchemaCompiler aCompiler) 
  {
    DstCache dstCache=this.repository.getCache().getDstCache();
    List<DstHeader> dstHeader;
    {
      dstHeader=dstCache.getHeadersWithSameReferenceAndNotReservedLocation(aReference);
    }
    // Holds the last schema seen without a root node; for example, if the first header lacks a
    // root and the second lacks the table, the first header's schema is returned.
    Schema schemaFoundInError=null;
    for (DstHeader rNode:dstHeader)
    {
      assert rNode.getReference().getAdaptationReference().equals(aReference) && !rNode.getSchemaLocation().isReserved();
      Schema schema=rNode.getSchemaLocation().resolve(this.repository);
      {
        // Skip schemas that depend on the reserved home
        SchemaExtensionsForAdvancedIntegration extension=schema.getExtensionsForBuiltInDataModel();
        if (extension!=null)
        {
          if (extension.isDependentOnReservedHome())
          {
            continue;
          }
        }
      }

      TNodeRootForInstance rootTNode=schema.getRootTNode();
      if (rootTNode==null)
      {
        schemaFoundInError=schema;
        continue;
      }
      // The hint path is matched only against table nodes, so a non-table node at that path does
      // not count.
      List<TNode> nodes=rootTNode.selectNodes(hintOfSearchedTablePathInTargetSchema,TNodeFilter.TABLE_NODE);
      if (!nodes.isEmpty())
      {
        // The schema declares the searched table
        return schema;
      }
    }
    if (schemaFoundInError!=null)
    {
      return schemaFoundInError;
    }
    UserMessage msg=CompilationMessages.get_InterInstanceLink_Schema_Container_NotExist(Severity.ERROR,aReference.getStringName());
    aCompiler.addErrorMessageDueToInterInstanceLinkAndNotifyDependentSchemasRecursively(aConstraint,aContext.getSchemaNode(),msg);
    return null;
  }

  protected SchemaCompilationContext getCompilationContextForHomeKey(HomeKey aHomeKey,SchemaName aSchemaToCompileOrNull)
  {
    // The key is looked up in this repository, and an unknown key keeps this context.
    DspDataspace targetHome=this.repository.lookupHome(aHomeKey);
    if (targetHome==null)
    {
      return this;
    }
    return new SchemaCompilationContextInLoadedHome(targetHome,aSchemaToCompileOrNull);
  }
  
}
