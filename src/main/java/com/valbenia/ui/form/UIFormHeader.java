package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.toolbar.Toolbar;

/**
 * A class representing the header of a form.
 *
 */
@EBXPublicAPI
public interface UIFormHeader
{
  /**
   * Removes the paging pane from this form
   * header.
   */
  public void removePagingPane();

  /**
   * Removes the service menubar from
   * this form header.
   */
  public void removeServicesMenu();

  /**
   * Sets the toolbar
   * in this form header.
   *
   * @param aToolbarSpec
   *          The toolbar to set.
   */
  public void setToolbar(Toolbar aToolbarSpec);

  /**
   * Sets the URL of the context-sensitive
   * help associated with this form.
   *
   * @param url
   *          The URL of the context-sensitive help associated with this
   *          form.
   */
  public void setContextSensitiveHelpURL(String url);

  /**
   * Sets the form header title.
   *
   * @param title
   *          The title to set.
   */
  public void setTitle(UIFormLabelSpec title);

}
