package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormRequestContext;

/**
 * Builder of User Interface Form: the base class for all forms.
 *
 */
@EBXPublicAPI
public abstract class UIForm {

	  /**
	   * Method called when defining the UIFormHeader.
	   *
	   * @param aHeader
	   *            API of user interface header building
	   * @param aContext
	   *            the API from which interesting information can be retrieved.
	   */
	  public void defineHeader(UIFormHeader aHeader, UIFormContext aContext)
	  {
	    // Nothing by default.
	  }

	  /**
	   * Method called when defining the UIFormBottomBar.
	   *
	   * @param aBottomBar
	   *            API of user interface BottomBar building
	   * @param aContext
	   *            the API from which interesting information can be retrieved.
	   */
	  public void defineBottomBar(UIFormBottomBar aBottomBar, UIFormContext aContext)
	  {
	    // Nothing by default.
	  }

	/**
	 * Method called when defining the UIFormBody
	 *
	 * @param aBody
	 *            API of user interface body building.
	 * @param aContext
	 *            the API from which interesting information can be retrieved.
	 */
	public void defineBody(UIFormBody aBody, UIFormContext aContext) {
		// Nothing by default.
	}

	/**
	 * Cross panes validations of the form.
	 *
	 * @param aContext
	 *            the API from which interesting information can be retrieved.
	 *
	 * @see #shallValidateForm(UIFormContext)
	 *
	 */
	public void validateForm(UIFormRequestContext aContext) {
		// Nothing by default.
	}

	  /**
	   * Controls whether the form validation is executed.
	   * <p>
	   * Returns <code>true</code> by default.
	   * </p>
	   *
	   * @param aContext
	   *          the API from which interesting information can be retrieved.
	   * @return <code>true</code> to execute the validation, <code>false</code> otherwise.
	   *
	   */
	  public boolean shallValidateForm(UIFormContext aContext)
	  {
	    // Returning true lets validateForm(UIFormRequestContext) run. A subclass that only
	    // overrides validateForm therefore gets its cross-pane checks executed without overriding
	    // this method.
	    return true;
	  }
}
