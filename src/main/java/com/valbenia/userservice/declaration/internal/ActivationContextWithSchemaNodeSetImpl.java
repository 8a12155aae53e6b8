/*
 * Narrows the dataset activation context to table selections by making subclasses supply a
 * schema-node spec. That spec is returned to the superclass as the dataset spec, so dataset calls
 * and schema-node calls both land on one object. Schema node include and exclude calls, by pattern
 * or by path, are forwarded to that spec's table set.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.validation.RootThreadSafeCompiler;
import com.valbenia.schema.Path;
import com.valbenia.schema.types.schemanode.SchemaNodeSetImpl;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.service.definition.UsdServiceAPI;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithDatasetSet;
import com.valbenia.ui.service.definition.activation.ActivationSpecWithSchemaNodeSet;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.declaration.ActivationContextWithSchemaNodeSet;

import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * For internal use only.
 */
public abstract class ActivationContextWithSchemaNodeSetImpl<S extends TableEntitySelection>
  extends ActivationContextWithDatasetSetImpl<S>
  implements ActivationContextWithSchemaNodeSet<S>
{
  protected ActivationContextWithSchemaNodeSetImpl(
    UsdServiceAPI<S> aService,
    EnumSet<ToolbarLocation> availableToolbarLocations,
    RootThreadSafeCompiler aCompiler)
  {
    super(aService, availableToolbarLocations, aCompiler);
  }

  /**
   * Subclasses supply the spec; it backs both the inherited dataset calls and the schema node
   * calls below.
   */
  protected abstract ActivationSpecWithSchemaNodeSet<S> getActivationOnSchemaNodeSpec();

  @Override
  public final ActivationSpecWithDatasetSet<S> getActivationSpecWithDatasetSet()
  {
    // Final override feeding the superclass, so dataset rules set through inherited methods go to
    // the same spec as the schema node rules here.
    return getActivationOnSchemaNodeSpec();
  }

  @Override
  public void includeSchemaNodesMatching(Pattern aPattern)
  {
    // Unlike the dataset methods these are not final, so a subclass may override them.
    getSchemaNodeSet().includeSchemaNodesMatching(aPattern);
  }

  @Override
  public void excludeSchemaNodesMatching(Pattern aPattern)
  {
    getSchemaNodeSet().excludeSchemaNodesMatching(aPattern);
  }

  @Override
  public void includeSchemaNodesMatching(Path... paths)
  {
    getSchemaNodeSet().includeSchemaNodesMatching(paths);
  }

  @Override
  public void includeAllSchemaNodes()
  {
    getSchemaNodeSet().includeAllSchemaNodes();
  }

  @Override
  public void excludeSchemaNodesMatching(Path... paths)
  {
    getSchemaNodeSet().excludeSchemaNodesMatching(paths);
  }

  private SchemaNodeSetImpl getSchemaNodeSet()
  {
    // The schema node set is the spec's table set, looked up again on each call.
    return getActivationOnSchemaNodeSpec().getTableSet();
  }
}
