/*
 * Builds a UIFacetEnumeration component for an enumerated node and keeps two flags for showing the
 * preview and create buttons. Unlike most widgets here it implements no widget interface, so its
 * flag accessors are plain methods rather than overrides, and callers reach them only through this
 * class type. The private constructor leaves newInstance as the only way to create one.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIFacetEnumeration;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwDeprecatedListSearch extends MdwAtomicWithEnumeration
{
  /**
   * Both flags default to true, so the buttons count as displayed unless a setter turns them off.
   */
  private boolean isPreviewButtonDisplayed = true;
  private boolean isCreateButtonDisplayed = true;


  private MdwDeprecatedListSearch(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwDeprecatedListSearch
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwDeprecatedListSearch newInstance(final Path aPrefixedNodePath) {
    return new MdwDeprecatedListSearch(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIFacetEnumeration(validationContext, this);
  }

  public final boolean isPreviewButtonDisplayed()
  {
    return isPreviewButtonDisplayed;
  }

  public final void setPreviewButtonDisplayed(final boolean isPreviewButtonDisplayed)
  {
    this.isPreviewButtonDisplayed = isPreviewButtonDisplayed;
  }

  public final boolean isCreateButtonDisplayed()
  {
    return isCreateButtonDisplayed;
  }

  public final void setCreateButtonDisplayed(final boolean isCreateButtonDisplayed)
  {
    this.isCreateButtonDisplayed = isCreateButtonDisplayed;
  }

  @Override
  protected final UIWidgetFactory<MdwDeprecatedListSearch> getFactory()
  {
    return new UIDeprecatedListSearchFactory();
  }
}
