/*
 * Collects the default search strategies declared on schema nodes and then attaches them to the
 * schema as a data model extension. Each setDefaultStrategy call registers the strategy for a path
 * and adds that node to the default template scope. buildIfNeeded installs the search extension
 * only when something was declared. That extension is created with the instance, from the same two
 * registries that the calls fill.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.search.extension.DmeSearchExtension;
import com.daldador.base.schema.search.extension.DmeSearchExtensionDeclaration;
import com.daldador.base.schema.search.extension.DmeSearchStrategySpecRegistry;
import com.daldador.base.schema.search.extension.DmeSearchTemplateScopeRegistry;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.template.SearchTemplate;

final class SearchStrategyExtensionImpl implements SearchStrategyExtension
  {

  final private Schema schema;

  final private DmeSearchStrategySpecRegistry specRegistry = new DmeSearchStrategySpecRegistry();
  final private DmeSearchTemplateScopeRegistry scopeRegistry = new DmeSearchTemplateScopeRegistry();

  /**
   * The extension is built as a field initializer, so it exists before any strategy is registered
   * and wraps the registries declared just above it.
   */
  final private DmeSearchExtension searchExtension = DmeSearchExtension.createFromSpec(specRegistry,
                                                                                       scopeRegistry,
                                                                                       true);

  public SearchStrategyExtensionImpl(Schema aSchema)
    {
    this.schema = aSchema;
    }

  @Override
  public void setDefaultStrategy(Path aNodePathInSchema, SearchStrategySpec<?> aSearchStrategy)
    {
    // Register the path and search strategy
    this.specRegistry.registerStrategySpec(aNodePathInSchema,aSearchStrategy);

    // Prepare for adding the record path to the default template scope
    this.scopeRegistry.addField(SearchTemplate.defaultKey(),
        this.schema.getRootNode().getNode(aNodePathInSchema), aNodePathInSchema);
    }

  /**
   * Nothing is added when neither registry holds an entry, so a schema without declared strategies
   * gets no search extension.
   */
  void buildIfNeeded()
    {
    if (!(this.specRegistry.isEmpty() && this.scopeRegistry.isEmpty()))
      {
      DataModelExtensionKey extensionKey = DmeSearchExtensionDeclaration.SINGLETON.getExtensionKey();
      this.schema.getSchemaDataModelExtensionHolder().addExtension(extensionKey, this.searchExtension);
      }
    }

  protected final Schema getSchema()
    {
    return this.schema;
    }
  }
