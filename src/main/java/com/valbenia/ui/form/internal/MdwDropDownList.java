/*
 * Binds a single-choice drop-down widget to an enumerated schema node and builds a UIDropDownBox
 * from it, taking its sizing support from MdwAtomicWithEnumerationSizable. The private constructor
 * leaves newInstance as the only way to create one.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIDropDownBox;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwDropDownList extends MdwAtomicWithEnumerationSizable implements UIDropDownList
{
  private MdwDropDownList(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwDropDownList
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwDropDownList newInstance(final Path aPrefixedNodePath)
  {
    return new MdwDropDownList(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    // MdwListBox builds UIDropDownBoxMultiple instead; this widget builds the single-value box.
    return new UIDropDownBox(validationContext, this);
  }

  @Override
  protected final UIWidgetFactory<MdwDropDownList> getFactory()
  {
    return new UIDropDownListFactory();
  }

}
