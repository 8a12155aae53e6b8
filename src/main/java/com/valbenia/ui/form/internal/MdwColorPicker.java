/*
 * Configures a color-picker form widget bound to a schema node path and builds a
 * UIColorPickerComponent from it when a component is requested. Two optional settings, a
 * JavaScript call for value changes and an HTML element id for the panel context, are plain fields
 * that stay null until set. The widget passes itself to the component it builds, together with the
 * validation context.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIColorPickerComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * For internal API use only. Widget building a {@link UIColorPickerComponent} component.
 */
@EBXInternalAPI
public final class MdwColorPicker extends MdwAtomicWidget implements UIColorPicker
{
  /**
   * Null until setActionWhileValueChange is called; the getter returns whatever was last stored,
   * including null.
   */
  private JsFunctionCall whileValueChange;
  /**
   * Returned unchanged by getPanelContext; the setter stores any string, null included, without
   * checks.
   */
  private String contextHtmlElementId;

  private MdwColorPicker(final Path aPrefixedPath)
  {
    super(aPrefixedPath);
  }

  /**
   * Returns a new instance of MdwColorPicker
   * @param aPrefixedPath Path to the {@link SchemaNode}
   */
  public static MdwColorPicker newInstance(final Path aPrefixedPath)
  {
    return new MdwColorPicker(aPrefixedPath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIColorPickerComponent(validationContext, this);
  }

  @Override
  public JsFunctionCall getActionWhileValueChange()
  {
    return this.whileValueChange;
  }

  @Override
  public void setActionWhileValueChange(final JsFunctionCall aFunctionToBeCalled)
  {
    this.whileValueChange = aFunctionToBeCalled;

  }

  @Override
  public String getPanelContext()
  {
    return this.contextHtmlElementId;
  }

  @Override
  public void setPanelContext(final String htmlElementId)
  {
    this.contextHtmlElementId = htmlElementId;
  }

  @Override
  protected final UIWidgetFactory<MdwColorPicker> getFactory()
  {
    return new UIColorPickerFactory();
  }
}
