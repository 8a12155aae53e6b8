/*
 * Builds the activation context for services whose selection is dataset-based. At construction it
 * keeps the data model root node if the compiler is a SchemaCompiler, and null otherwise. Every
 * dataset include or exclude call is forwarded to the dataset set of the activation spec that
 * subclasses supply. That same spec is also returned as the dataspace-level spec, so both views
 * share one object. Activation rules are handed to the service rather than to the spec.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.adaptation.AdaptationName;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataset.DatasetSetImpl;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDatasetSet;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDataspaceSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextWithDatasetSet;
import com.valbenia.userservice.permission.ServiceActivationRuleForDataset;

import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * For internal use only.
 */
public abstract class ActivationContextWithDatasetSetImpl<S extends DatasetEntitySelection>
  extends AbstractActivationContextImpl<S>
  implements ActivationContextWithDatasetSet<S>
{
  /**
   * Set once in the constructor, and null when the compiler passed in is not a SchemaCompiler.
   */
  protected final SchemaNode schemaNode;

  protected ActivationContextWithDatasetSetImpl(
    UsdServiceAPI<S> aService,
    EnumSet<ToolbarLocation> availableToolbarLocations,
    RootThreadSafeCompiler aCompiler)
  {
    super(
      aService,
      availableToolbarLocations,
      aCompiler);

    // Only a SchemaCompiler exposes a schema here, so any other compiler kind leaves no root node
    // to read.
    if (aCompiler instanceof SchemaCompiler)
    {
      schemaNode = ((SchemaCompiler) aCompiler).getSchema().getRootTNode();
    }
    else
    {
      schemaNode = null;
    }
  }

  @Override
  public SchemaNode getDataModelRootNode()
  {
    // May be null, depending on the compiler kind seen by the constructor.
    return schemaNode;
  }

  /**
   * Subclasses supply the spec, and every dataset include and exclude call in this class reaches
   * it through getDatasetSet.
   */
  protected abstract ActivationSpecWithDatasetSet<S> getActivationSpecWithDatasetSet();

  @Override
  public final ActivationSpecWithDataspaceSet<S> getActivationSpecWithDataspaceSet()
  {
    // Final, so the dataset spec always serves as the dataspace spec; the return compiles because
    // the dataset spec type is a dataspace spec type.
    return getActivationSpecWithDatasetSet();
  }

  @Override
  public final void setActivationRule(ServiceActivationRuleForDataset anActivationRule)
  {
    // The rule is stored on the service, not on the activation spec.
    getService().setActivationRuleForServiceAPI(anActivationRule);
  }

  @Override
  public final void includeAllDatasets()
  {
    getDatasetSet().includeAllDatasets();
  }

  @Override
  public final void includeDatasetsMatching(
    AdaptationName aDatasetName,
    DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
  {
    getDatasetSet().includeDatasetsMatching(aDatasetName, aChildrenPolicy);
  }

  @Override
  public final void includeDatasetsMatching(Pattern aPattern, DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
  {
    getDatasetSet().includeDatasetsMatching(aPattern, aChildrenPolicy);
  }

  @Override
  public final void excludeDatasetsMatching(
    AdaptationName aDatasetName,
    DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
  {
    getDatasetSet().excludeDatasetsMatching(aDatasetName, aChildrenPolicy);
  }

  @Override
  public final void excludeDatasetsMatching(Pattern aPattern, DatasetSet.DatasetChildrenPolicy aChildrenPolicy)
  {
    getDatasetSet().excludeDatasetsMatching(aPattern, aChildrenPolicy);
  }

  /**
   * Fetches the spec again on each call instead of caching it, so it follows whatever the subclass
   * returns at that moment.
   */
  private DatasetSetImpl getDatasetSet()
  {
    return getActivationSpecWithDatasetSet().getDatasetSet();
  }
}
