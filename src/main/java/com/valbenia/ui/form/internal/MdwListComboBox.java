/*
 * Reuses every combo-box setting inherited from MdwComboBox but builds a UIListComboBox instead of
 * an incremental search selector, and adds one flag, isListHiddenIfEmpty. Because getFactory is
 * final in MdwComboBox, this widget still returns a UIComboBoxFactory.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIListComboBox;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class MdwListComboBox
    extends MdwComboBox
{
  /**
   * False until setListHiddenIfEmpty(true) is called.
   */
  private boolean isListHiddenIfEmpty = false;

  protected MdwListComboBox(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwListComboBox
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwListComboBox newInstance(final Path aPrefixedNodePath)
  {
    return new MdwListComboBox(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIListComboBox(validationContext, this);
  }

  public final boolean isListHiddenIfEmpty()
  {
    return this.isListHiddenIfEmpty;
  }

  public final void setListHiddenIfEmpty(final boolean isListHiddenIfEmpty)
  {
    this.isListHiddenIfEmpty = isListHiddenIfEmpty;
  }

}
