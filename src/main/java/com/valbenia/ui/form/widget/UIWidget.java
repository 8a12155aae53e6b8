package com.valbenia.ui.form.widget;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.valbenia.build.EBXPublicAPI;

/**
 * Interface to be implemented by all types of widget.
 * <p>
 * Known subtypes include {@link UIAtomicWidget} and the {@link UICustomWidget} abstract class.
 * </p>
 */
@EBXPublicAPI
public interface UIWidget
{
  /**
   * This method is used for defining if the widget is allowed to be edited.
   *
   * @param disabled
   *          <code>true</code> to disable the editor, <code>false</code> otherwise.
   */
  @JavaBeanSpecProperty(
      documentationId = "widget.editorDisabled",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages",
      position = 1)
  public void setEditorDisabled(boolean disabled);

  /**
   * Pairs with setEditorDisabled. UICustomWidget makes both final, and UICustomWidgetUtils reads
   * this getter.
   */
  public boolean isEditorDisabled();

}
