package com.valbenia.ui.form;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.dynamictyping.TypedObject;

/**
 * Access to the forms UI resources.
 * 
 * 
 */
@EBXInternalAPI
public abstract class UIFormContextAbstract
{
  /**
   * @return The {@linkplain UIBuilder builder} holding to the UI.
   */
  protected abstract UIBuilder getBuilder();

  /**
   * Registers a {@linkplain TypedObject typed object}.
   * <p>
   * When this {@linkplain TypedObject typed object} is selected in a
   * master filter slave widget, the opened form must display the selected item.
   * </p>
   * For instance, if the opened form is a wizard, pass from one sub-wizard step to another, when registering the
   * {@linkplain TypedObject typed object} in the original form, it will be displayed in the same form (at the same step).
   * <p>
   * <u>Warnings:</u><br/>
   * The registered {@linkplain TypedObject typed object} is only used when the form is opened from the URL; it is not used by the
   * <i>submit</i> button nor the <i>revert</i> button.
   * </p>
   * 
   * @param aTypedObject
   *          the {@linkplain TypedObject typed object} to register.
   */
  protected abstract void registerTypedObject(TypedObject aTypedObject);

}
