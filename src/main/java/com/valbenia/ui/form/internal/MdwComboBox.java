/*
 * Holds the settings of a combo-box widget for an enumerated schema node and builds a
 * UIIncrementalSearchSelector from them. The preview, create and advanced-selector button flags
 * start as true, while the page size, advanced-selection view and placeholder start as null until
 * set. The constructor is protected and setPlaceholder is not final, which lets MdwListComboBox
 * extend this class and build its own component while keeping all these settings.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIIncrementalSearchSelector;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public class MdwComboBox extends MdwAtomicWithEnumerationSizable implements UIComboBox
{
  /**
   * Null means no page size was set; both setPageSize overloads end up writing this field.
   */
  private Integer pageSize = null;
  private boolean isPreviewButtonDisplayable = true;
  private boolean isCreateButtonDisplayable = true;
  private boolean isAdvancedSelectorDisplayable = true;
  private String viewForAdvancedSelection;
  private UserMessage placeholder;

  protected MdwComboBox(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwComboBox
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwComboBox newInstance(final Path aPrefixedNodePath)
  {
    return new MdwComboBox(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIIncrementalSearchSelector(validationContext, this);
  }

  @Override
  public final boolean isCreateButtonDisplayable()
  {
    return this.isCreateButtonDisplayable;
  }

  @Override
  public final void setCreateButtonDisplayable(final boolean isDisplayable)
  {
    this.isCreateButtonDisplayable = isDisplayable;
  }

  @Override
  public final boolean isPreviewButtonDisplayable()
  {
    return this.isPreviewButtonDisplayable;
  }

  @Override
  public final void setPreviewButtonDisplayable(final boolean isDisplayable)
  {
    this.isPreviewButtonDisplayable = isDisplayable;
  }

  @Override
  public final Integer getPageSize()
  {
    return this.pageSize;
  }

  @Override
  public final void setPageSize(final int newPageSize)
  {
    // Boxes the int and delegates to the Integer overload, so one method stores the value; passing
    // 20 stores Integer 20.
    this.setPageSize(Integer.valueOf(newPageSize));
  }

  @Override
  public final void setPageSize(final Integer newPageSize)
  {
    // Accepts null, which returns the widget to the unset state; no range check is made here.
    this.pageSize = newPageSize;
  }

  @Override
  public final String getViewForAdvancedSelection()
  {
    return this.viewForAdvancedSelection;
  }

  @Override
  public final void setViewForAdvancedSelection(final String aViewPublicationName)
  {
    this.viewForAdvancedSelection = aViewPublicationName;
  }

  @Override
  public final boolean isAdvancedSelectorDisplayable()
  {
    return this.isAdvancedSelectorDisplayable;
  }

  @Override
  public final void setAdvancedSelectorDisplayable(final boolean isDisplayable)
  {
    this.isAdvancedSelectorDisplayable = isDisplayable;
  }

  public final UserMessage getPlaceholder() {
    return placeholder;
  }

  /**
   * Not final, unlike the other accessors, so a subclass may override it.
   */
  public void setPlaceholder(final UserMessage aPlaceholder) {
    this.placeholder = aPlaceholder;
  }

  /**
   * Final, so subclasses such as MdwListComboBox also return a UIComboBoxFactory.
   */
  @Override
  protected final UIWidgetFactory<MdwComboBox> getFactory()
  {
    return new UIComboBoxFactory();
  }

}
