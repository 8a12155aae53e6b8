/*
 * Association executor whose target lives in a dataset extension named by the link's
 * targetDatasetExtension. It resolves the extension dataset from the current dataset and the
 * parsed key, rewrites paths containing the $entityName step, and builds a fresh association
 * filter bean on each request. Target dataset and dataspace are read from whatever table the
 * concrete subclass returns from getTargetTable.
 */
package com.valbenia.cce.association;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.xpath.XPpContextualPredicate;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.ValueFunctionContextImpl;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.validation.RootCompiler;
import com.daldador.base.validation.SchemaNodeContextOutsideCompilation;
import com.daldador.base.validation.TestCompiler;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;
import com.valbenia.schema.ValueFunctionContext;

abstract class SncAssociationExecDme<T extends SncAssociationAbstractImpl> extends SncAssociationExecAbstractImpl<T>
{
  private final DataModelExtensionKey targetExtensionKey;
  
  SncAssociationExecDme(T aLink)
  {
    super(aLink);
    // Parsed once at construction, so every later lookup reuses the same key and a malformed value
    // fails here rather than at each lookup.
    this.targetExtensionKey = DataModelExtensionKey.parse(aLink.targetDatasetExtension);
  }

  /**
   * Marks the function's dependency as unknown and registers the link as an explicit relationship
   * on the compiled node.
   */
  public final void setup_stepG(ValueFunctionContextImpl aVfc)
  {
      // Set the dependency to unknown
      this.getAssociationFunction().setDependencyToUnknown();
      TNode node = (TNode)aVfc.getSchemaNode(); 
      node.getRelationships().addExplicitLink(this.getAssociationLink());    
  }

  /**
   * Extension associations need no container setup, so this always reports success.
   */
  public boolean setupContainer(ValueFunctionContext aCoreContext,
                                SchemaCompiler aStepC)
  {
    return true;
  }

  public final DstDatasetWithContentType getContainerDataset(ValueContextOnDataset aValueContext)
  {
    AdaptationReference ref = aValueContext.getDatasetWithContentType().getDatasetReference();
    // The extension dataset reference is derived from the reference of the current dataset plus
    // the parsed extension key.
    AdaptationReference refOfLinkedDataset = DmeExtensionHelper.getExtensionDatasetName(ref, this.targetExtensionKey);
    DstDatasetWithContentType datasetForExtension = getAssociationFunction().getInstanceToBeUsed(refOfLinkedDataset, null, this.getAssociationFunction(), aValueContext);
    // A missing extension dataset in the current dataspace is reported as a schema error naming
    // the link, the extension key and the dataspace.
    if (datasetForExtension == null)
    {
      throw new InvalidSchemaException(this.getAssociationLink().toStringId() + " : The element 'datasetExtension' has content '"  + this.targetExtensionKey.format() + "' but a dataset extension with reference '" + refOfLinkedDataset.getStringName() + "' does not exist in the dataspace '" + aValueContext.getDataspace().getKey().format() + "'.");
    }
    // A dataset that exists but has no root node is treated as having errors and is also rejected.
    if (datasetForExtension.getDatasetRootNode() == null)
    {
      throw new InvalidSchemaException(this.getAssociationLink().toStringId() + " : The element 'datasetExtension' has content '"  + this.getAssociationLink().targetDatasetExtension + "' but a dataset extension with reference '" + refOfLinkedDataset.getStringName() + "' exists but has errors in dataspace '" + aValueContext.getDataspace().getKey().format() + "'.");
    }
    return datasetForExtension;
  }
  protected final Path resolveEntityName(Path aPath)
  {
    Path path = aPath;
    // Paths without the placeholder are returned as given, without being rebuilt.
    if (!aPath.format().contains("$entityName"))
    {
      return path;
    }
    // The placeholder takes the entity name of the table that holds the association function's
    // node.
    String entityName = this.getAssociationFunction().getTNode().getTableNode().getTableEntityName();
    path = Path.ROOT;
    Step[] steps = aPath.getSteps();
    // Only steps equal to $entityName are replaced; for example, with entity name Person, the
    // steps a, $entityName, b become /a/Person/b.
    for (int i = 0 ; i < steps.length ; i++)
    {
      Step step = steps[i];
      if (step.format().equals("$entityName"))
      {
        path = path.add(Step.parse(entityName));
      }
      else
      {
        path = path.add(step);
      }
    }
    return path;
  }

  /**
   * This executor never supplies a target table node and always answers null.
   */
  public final TNode getTargetTableNode()
  {
    return null;
  }

  /**
   * Returns null for a null context or when no filter specification is configured.
   */
  public SncAssociationFilter getFilter(ValueContextOnDataset aValueContext)
  {
    if (aValueContext == null) return null;
    JavaBeanSpecification filterSpec = this.getAssociationFunction().getFilterSpec();
    if (filterSpec == null) return null;
    TNode node = this.getAssociationFunction().getTNode();
    // A test compiler on the node's schema collects errors from building the bean, and those
    // errors are logged if creation fails.
    RootCompiler compiler = new TestCompiler(node.getSchema(), filterSpec.toString());
    Object bean = filterSpec.createBeanAndInitializeIt(compiler);
    AdaptationTable table;
    if (bean == null)
    {
      VM.log.logValidationResult("Creation of an association filter:", compiler, true);
      return null;
    }
    // The filter is initialized against the node of the target table for this context, with a node
    // context that records initialization errors.
    table = this.getTargetTable(aValueContext);
    SchemaNodeContextOutsideCompilation context = new SchemaNodeContextOutsideCompilation(compiler, node);
    SncAssociationFilter filter = (SncAssociationFilter)bean;
    filter.init((TNode)table.getTableNode(), this.getAssociationFunction(), context, compiler);
    // Errors raised during init are logged and the filter is discarded, so callers see the same
    // null as when no filter is configured.
    if (context.hasErrors())
    {
      VM.log.logValidationResult("Creation of an association filter:", compiler, true);
      return null;
    }
    return filter;
  }

  public XPpContextualPredicate getFilterPredicate(ValueContextOnDataset aValueContext)
  {
    // A new filter is built on each call, and the predicate is null whenever getFilter returns
    // null.
    SncAssociationFilter filter = this.getFilter(aValueContext);
    if (filter == null) return null;
    return filter.getFilterPredicate();
  }

  public final AdaptationReference getTargetDataset(ValueContextOnDataset aSourceValueContext)
  {
    AdaptationTable table = this.getTargetTable(aSourceValueContext);
    return table.getContainerAdaptation().getDatasetReference();
  }

  public final HomeKey getTargetDataspace(ValueContextOnDataset aSourceValueContext)
  {
    AdaptationTable table = this.getTargetTable(aSourceValueContext);
    return table.getContainerAdaptation().getHome().getKey();
  }
}
