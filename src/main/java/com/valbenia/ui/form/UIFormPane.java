package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;

/**
 * A class defining a pane written anywhere in the defining form.
 * <p>
 * There are two default implementations:
 * <ul>
 * <li>{@link UIFormPaneFromPathList} for automatic generation of a pane on form layout for selected paths.</li>
 * <li>{@link UIFormPaneWithTabs} for creating a pane divided into sub-panes displayed in the form of tabs.</li>
 * </ul>
 *
 */
@EBXPublicAPI
public interface UIFormPane
{
  /**
   * Writes the content of the pane defined by this class.
   *
   * @param aWriter  The writer allowing the addition of the content to be written in the pane.
   * @param aContext The form context.
   */
  public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext);
  
  /**
   * The pane padding can be enabled or disabled using this method.
   * <p>
   * By default, the form padding is enabled.    
   * <p>
   * Note: there is no need to override this method, except if the pane wants to disable its padding.  
   * 
   * @return {@code true} to enabled the pane padding, or {@code false} to disable it.
   */
  public default boolean isPaddingEnabled()
  {
    // Padding stays on unless an implementation overrides this to return false. Being a default
    // method, implementations need not declare it.
    return true;
  }
}
