package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;

/**
 * Widget file upload factory.
 * 
 * <h3>Example</h3>
 * Defining {@link UIWidgetFileUploadFactory} on some leaf directory : <br>
 * <code>
 * Path folderPath = ...;<br>
 * uiOptionsForLeaf.setLocalWidgetFactory(folderPath, new UIWidgetFileUploadFactory());
 * </code>
 * @see UIWidgetFileUpload
 */
@EBXPublicAPI
public class UIWidgetFileUploadFactory implements UIWidgetFactory<UIWidgetFileUpload>
{
  /**
   * Creates a "file upload" widget instance for the given path.
   */
  @Override
  public UIWidgetFileUpload newInstance(WidgetFactoryContext aContext)
  {
    // Each call returns a new widget, so an accept value set on one instance never affects
    // another.
    return new UIWidgetFileUpload(aContext);
  }
  /**
   * Does nothing.
   */
  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
  }
}
