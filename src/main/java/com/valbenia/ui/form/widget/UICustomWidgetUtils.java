package com.valbenia.ui.form.widget;

import com.daldador.core.ui.component.UIComponent;
import com.valbenia.ui.form.internal.UICustomWidgetComponent;

/**
 * <p>
 * An utility class to access {@link UIComponent} internal structure.
 * </p>
 */
public final class UICustomWidgetUtils
{

  /**
   * <p>
   * Returns whether a {@link UIComponent} is a {@link UICustomWidget} which is in the disabled state.
   * </p>
   */
  public static boolean isCustomWidgetDisabled(UIComponent aComponent)
  {
    // The instanceof test short-circuits, so other component types return false without being
    // cast.
    return aComponent instanceof UICustomWidgetComponent && ((UICustomWidgetComponent) aComponent).getCustomWidget()
        .isEditorDisabled();
  }
}
