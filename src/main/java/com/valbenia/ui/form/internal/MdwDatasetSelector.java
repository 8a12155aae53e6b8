/*
 * Binds a dataset-selection widget to a schema node path and builds a UIDatasetField that receives
 * this widget and the validation context. It has no settings of its own beyond what it inherits
 * from MdwAtomicWidget.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.modelelement.UIDatasetField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIDatasetSelector;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwDatasetSelector extends MdwAtomicWidget implements UIDatasetSelector
{
  protected MdwDatasetSelector(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwDatasetSelector
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwDatasetSelector newInstance(final Path aPrefixedNodePath)
  {
    return new MdwDatasetSelector(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIDatasetField(validationContext, this);
  }

  /**
   * Declared public here, wider than the protected getFactory of most sibling widgets, and returns
   * a new factory on each call.
   */
  @Override
  public UIWidgetFactory<MdwDatasetSelector> getFactory()
  {
    return new UIDatasetSelectorFactory();
  }

}
