/*
 * Answers form-request queries by reading from a UIBuilder, the only state this class holds, and
 * re-reads the builder on every call. Locale, session, request parameters and the manager context
 * come straight from the builder. Values, nodes and web names come from the current value wrapper
 * of the builder's validation context. Paths passed in are relative to that wrapper and are
 * resolved through resolveWith or getWrapperAtPath before use.
 */
package com.valbenia.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.hierarchy.HierarchyNode;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.Locale;

public class UIFormRequestContextImpl implements UIFormRequestContext
{
  private final UIBuilder builder;

  public UIFormRequestContextImpl(UIBuilder aBuilder)
  {
    builder = aBuilder;
  }

  public final UIBuilder getBuilder()
  {
    return builder;
  }

  private ValueWrapper getValueWrapper()
  {
    return getValidationContext().getCurrentWrapper();
  }

  @Override
  public String getWebNameFor(String aLocalId)
  {
    // The local identifier is turned into a parameter name as it stands, with no resolution
    // against the current record.
    return ParameterName.forName(aLocalId).getName();
  }

  @Override
  public String getWebNameForPath(Path aPath)
  {
    // The path is first resolved against the current wrapper, so the resulting name reflects the
    // node's full path in the record rather than the relative path given.
    return getPageIdParameterNameForPath(aPath).getName();
  }

  private ParameterName getPageIdParameterNameForPath(Path aPath)
  {
    // resolve aPath
    final Path fullPath = getValueWrapper().resolveWith(aPath);
    return getPageIdParameterNameForResolvedPath(fullPath);
  }

  private ParameterName getPageIdParameterNameForResolvedPath(Path fullPath)
  {
    return ParameterName.forPath(fullPath);
  }

  protected ValidationContext getValidationContext()
  {
    return builder.getValidationContext();
  }

  /**
   * Builds a fresh validation context positioned on the wrapper at aPath. It reuses the builder's
   * session context and repository, and getValueContext returns it as a
   * ValueContextForInputValidation.
   */
  private ValidationContext getValidationContext(Path aPath)
  {
    final ValueWrapper vw = getValueWrapper().getWrapperAtPath(aPath);
    return new ValidationContext(builder, builder.getSessionContext(), vw, builder.getRepository());
  }

  @Override
  public Locale getLocale()
  {
    return builder.getLocale();
  }

  @Override
  public Session getSession()
  {
    return builder.getSession();
  }

  @Override
  public HierarchyNode getHierarchyNode()
  {
    AbstractManagerContext managerContext = builder.getManagerContext();
    return (HierarchyNode) managerContext.getSelectedHierarchyNode();
  }

  @Override
  public String displayOccurrence(Object aValue, SchemaNode aNode, boolean useLabels)
  {
    // The builder's display policy formats the value, using the validation context of the current
    // record.
    return builder
      .getDisplayPolicy()
      .displayOccurrenceWithCurrentPathBeingSetOnContext(
        aNode,
        aValue,
        useLabels,
        getValidationContext());
  }

  @Override
  public Object getValue(Path aPath)
  {
    // Reads the value with all updates applied, so pending edits made in the form are returned
    // rather than only the stored value.
    return getValueWrapper().getWrapperAtPath(aPath).getValueWithAllUpdates_tolerant();
  }

  @Override
  public final SchemaNode getTableNode()
  {
    return getValueWrapper().getTNode();
  }

  public Path getPathInAdaptation()
  {
    return getValueWrapper().getPath().getSubPath(1);
  }

  public Path getPathForListOccurrence(int index)
  {
    return getValueWrapper().getPath().addIndex(index);
  }

  @Override
  public final SchemaNode getNode(Path aPath)
  {
    // aPath is resolved from the table node of the current record, not from the wrapper's own
    // path.
    return getTableNode().getNode(aPath);
  }

  protected TNode getTNode()
  {
    return (TNode) getTableNode();
  }

  @Override
  public final ValueContextForInputValidation getValueContext(Path aPath)
  {
    return getValidationContext(aPath);
  }

  @Override
  public String getOptionalRequestParameterValue(String aParameterName)
  {
    return builder.getOptionalRequestParameterValue(aParameterName);
  }

  @Override
  public String[] getOptionalRequestParameterValues(String aParameterName)
  {
    return builder.getOptionalRequestParameterValues(aParameterName);
  }

  @Override
  public final boolean isCreatingRecord()
  {
    final AbstractManagerContext managerContext = builder.getManagerContext();
    // The creation and duplication flags both come from the record content holder of the builder's
    // manager context.
    return managerContext.getRecordContentHolder().isForCreate();
  }

  @Override
  public final boolean isDuplicatingRecord()
  {
    final AbstractManagerContext managerContext = builder.getManagerContext();
    return managerContext.getRecordContentHolder().isForDuplicate();
  }

  @Override
  public Adaptation getCurrentDataSet()
  {
    final AbstractManagerContext managerContext = builder.getManagerContext();
    // The current data set is the manager context's current instance.
    return managerContext.getCurrentInstance();
  }

}
