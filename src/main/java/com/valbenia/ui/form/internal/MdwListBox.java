/*
 * Binds a list-box widget to an enumerated schema node and builds a UIDropDownBoxMultiple from it,
 * taking sizing support from MdwAtomicWithEnumerationSizable. It answers true to
 * isWidgetReplacingListComponent for every instance.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIDropDownBoxMultiple;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIListBox;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwListBox extends MdwAtomicWithEnumerationSizable implements UIListBox
{
  private MdwListBox(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwListBox
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwListBox newInstance(final Path aPrefixedNodePath)
  {
    return new MdwListBox(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIDropDownBoxMultiple(validationContext, this);
  }

  @Override
  public boolean isWidgetReplacingListComponent()
  {
    // A constant, not derived from the node or any setting, so each MdwListBox gives the same
    // answer.
    return true;
  }

  @Override
  protected final UIWidgetFactory<MdwListBox> getFactory()
  {
    return new UIListBoxFactory();
  }

}
