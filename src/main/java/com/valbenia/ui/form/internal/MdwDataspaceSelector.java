/*
 * Binds a dataspace-selection widget to a schema node path and builds a UIDataspaceField that
 * receives this widget and the validation context. It keeps no settings of its own beyond what it
 * inherits from MdwAtomicWidget.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.modelelement.UIDataspaceField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIDataspaceSelector;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwDataspaceSelector extends MdwAtomicWidget implements UIDataspaceSelector
{
  protected MdwDataspaceSelector(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwDataspaceSelector
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwDataspaceSelector newInstance(final Path aPrefixedNodePath)
  {
    return new MdwDataspaceSelector(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIDataspaceField(validationContext, this);
  }

  /**
   * Declared public here, wider than the protected getFactory of most sibling widgets, and returns
   * a new factory on each call.
   */
  @Override
  public UIWidgetFactory<MdwDataspaceSelector> getFactory()
  {
    return new UIDataspaceSelectorFactory();
  }

}
