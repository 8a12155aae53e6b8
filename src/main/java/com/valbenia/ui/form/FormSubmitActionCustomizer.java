package com.valbenia.ui.form;

import com.valbenia.build.EBXAddonAPI;

/**
 * Allows customization of what to do when a UIForm is submitted.
 * <br>
 * The default implementation does nothing.
 * 
 *
 */
@EBXAddonAPI
public abstract class FormSubmitActionCustomizer {
  /**
   * Invoked after a UIForm submit happens.
   *
   * @param aContext a {@link FormSubmitActionContext} object.
   */
  public void executeActionAfterSubmit(FormSubmitActionContext aContext) {
  }

  /**
   * Invoked after a UIForm submit + close happens.
   *
   * @param aContext a {@link FormSubmitActionContext} object.
   */
  public void executeActionAfterSubmitAndClose(FormSubmitActionContext aContext) {
  }

}
