package com.valbenia.ui.form;

import com.valbenia.build.EBXInternalAPI;

/**
 * An extended class of {@link UIFormPane}, for internal usages only.
 * 
 */
@EBXInternalAPI
public abstract class UIFormPaneExtended implements UIFormPane
{

  /**
   * Indicates if this pane is responsible for executing the checking validation of the form and
   * informing that there are invalid values in the pane.
   * <p>
   * </p>
   * <i>Note that if this method returns <tt>false</tt>, the form should not inform that there are invalid
   * values in the pane.</i>
   * 
   * @return <tt>true</tt> if the pane should display the form validation report in order to inform
   *         the user about the invalid form fields. Otherwise returns <tt>false</tt>.
   */
  public boolean displayFormValidationReport()
  {
    // Subclasses return false to stop this pane reporting invalid form fields. The form then
    // should not signal invalid values for the pane.
    return true;
  }
}
