/*
 * Compiles the data model of a dataset extension from its functional schema. buildSchema looks up
 * the compiled functional schema, records the extension schema as its dependent, and fetches the
 * extension builder registered under this extension key. That builder fills a root group once at
 * dataset level and then once per table, and each top-level child of the group becomes a type
 * facade under the root element. defineAdvancedFeatures later reuses the functional schema stored
 * by buildSchema to give the same builder one context per table.
 */
package com.valbenia.dataset.extensions;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.DmmDataModelElement;
import com.daldador.base.schema.definition.DmmDataModelGroup;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaBuilderForDatasetExtension;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelElement;
import com.valbenia.schema.modifier.DataModelGroup;

import java.util.List;

@EBXReflection
public final class DexSchemaBuilder
  extends SchemaBuilderForDatasetExtension
  implements SchemaBuilderDefiningAdvancedFeatures
{
  /**
   * Set by buildSchema and read by defineAdvancedFeatures, which dereferences it, so buildSchema
   * must have run first.
   */
  private Schema functionalSchema;
  
  public DexSchemaBuilder(
      SchemaLocation aFunctionalSchema, AdaptationReference aReferredDataset, DataModelExtensionKey anExtensionKey)
  {
    super(aFunctionalSchema, aReferredDataset, anExtensionKey);
  }

  @Override
  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
  {
    SchemaName functionalSN = getFunctionalSchemaName();
    // The functional schema must already be compiled in the target repository; otherwise an error
    // is reported and nothing is built.
    this.functionalSchema = functionalSN.lookupSchemaInRepository(aCompiler.getTargetRepository());
    if (this.functionalSchema == null)
    {
      aCompiler.addSpecificCompilationError(
        "Functional schema [" + functionalSN.format() + "] should be compiled.");
      return;
    }
    // Dependency is registered before the error check, so it is recorded even when the functional
    // schema has errors.
    this.functionalSchema.getSchemaCompiler().addDependentSchema(aSchema.getSchemaName());
    if (this.functionalSchema.hasErrors())
    {
      aCompiler.addSpecificCompilationError(
        "It is not possible to define dataset extension data model since the associated functional schema ["
        + functionalSN.format()
        + "] has compilation errors. After fixing the errors, it will be required to refresh the data model.");
      return;
    }
    DatasetExtensionBuilder modifier = this.functionalSchema.getSchemaDataModelModifierHolder()
        .getDatasetExtensionBuilder(getExtensionKey());
    // No builder for this key leaves the extension schema empty, with no compilation error.
    if (modifier == null)
    {
      return;
    }
    Step extensionName = modifier.getExtensionName();
    // The name becomes the root element declaration, so a missing name stops the build with an
    // error.
    if (extensionName == null)
    {
      aCompiler.addSpecificCompilationError(
        "Cannot create data model for extension dataset "
        + "since the extension "
        + getExtensionKey().format()
        + " doest not define a name.");
      return;
    }
    TNodeRootForInstance functionalRootNode = this.functionalSchema.getRootTNode();
    List<TNodeRootForOccurrence> tableRoots = functionalRootNode.getTableRoots();
    
    // Creates the root element
    TypeFacade rootFacade =  aSchema.createTypeFacadeOnGlobalElementDeclaration(extensionName);
  
    // Sets the value access of the root element
    rootFacade.setValueAccessSpecString("--:CC:--");
  
    // Sets the label of the dataset for the Data model views
    UserMessage domainLabel = modifier.getExtensionLabel();
    // Label and description are optional; a null value is simply not set on the root facade.
    if(domainLabel != null)
    {
      rootFacade.setLabel(domainLabel);
    }
  
    // Sets the description of the dataset for the Data model views
    UserMessage domainDescription = modifier.getExtensionDescription();
    if(domainDescription != null)
    {
      rootFacade.setDescription(domainDescription);
    }
    
    // Every definition, at dataset or table level, lands under this group named after the
    // extension.
    DmmDataModelGroup rootGroup = new DmmDataModelGroup(extensionName, aCompiler.getSchema().getModuleName());
    
    // Lets the extension define its elements at dataset level.
    DexBuilderForDstContext dstContext = new DexBuilderForDstContext(getFunctionalDstRef(), functionalRootNode, rootGroup, aCompiler);
    // The dataset-level callback runs once, before any table callback.
    modifier.defineInExtensionDataset(dstContext);
    
    // Creates the elements for each table; a table group is kept only if the extension filled it
    for (TNodeRootForOccurrence tableRootNode : tableRoots)
    {
      String tableName = tableRootNode.getTableNode().getTableEntityName();
      // Each table's group is named by parsing its entity name; a table with entity name Customer
      // gets a group Customer.
      DataModelGroup tableGroup = rootGroup.createGroup(Step.parse(tableName));
      DexBuilderForTableContext builderContext = new DexBuilderForTableContext(getFunctionalDstRef(), tableRootNode.getTableNode(), tableGroup);
      modifier.defineForTableInExtensionDataset(builderContext);
      // For example, a table for which the builder adds nothing contributes no group to the
      // extension.
      if (!tableGroup.getChildren().isEmpty())
      {
        rootGroup.addChild(tableGroup);
      }
    }
    
    // Create and build schema type facades for each top-level element.
    try
    {
      for (DataModelElement currentElement : rootGroup.getChildren())
      {
        // The cast reaches createTypeFacade and build; a child of another type throws
        // ClassCastException, which the catch below turns into an error.
        DmmDataModelElement dmmElement = (DmmDataModelElement)currentElement;
        TypeFacade subFacade = dmmElement.createTypeFacade(rootFacade);
        dmmElement.build(subFacade);
      }
    }
    catch (Exception e)
    {
      // Any exception while building facades becomes one compilation error on the extension schema
      // instead of propagating.
      rootFacade.getSchema().getSchemaCompiler().addSpecificCompilationError(
          "Unexpected error when creating extension schema for [" + extensionName + "]", e);
    }
  }
  
  @Override
  public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
  {
    // A null schema node means there is nothing to configure.
    TNodeRootForInstance rootNode = (TNodeRootForInstance) aContext.getSchemaNode();
    if(rootNode == null)
    {
      return;
    }
    // The builder is looked up again by extension key from the functional schema stored during
    // buildSchema.
    DatasetExtensionBuilder modifier = this.functionalSchema.getSchemaDataModelModifierHolder()
        .getDatasetExtensionBuilder(getExtensionKey());
    
    List<TNodeRootForOccurrence> tableRoots = rootNode.getTableRoots();
    for (TNodeRootForOccurrence tableRootNode : tableRoots)
    {
      // One fresh table context per table root, all sharing the same advanced-features context.
      modifier.defineAdvancedFeaturesForTableInExtensionDataset(new DexContextForTable(tableRootNode.getTableNode(), aContext));
    }
  }
}
