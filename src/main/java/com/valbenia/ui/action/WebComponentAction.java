package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIHttpManagerComponent;

import java.util.Objects;

/**
 * An action to open the specified Web component, which can be either one of 
 *  the following:
 * 
 * <li>A Select component exposed by Tabs/Views, of type 
 * <code> com.valbenia.ui.selection.UIEntitySelection </code>
 * <li>An Edit Record component exposed by Tabs/Views, of type 
 * <code> com.valbenia.ui.selection.UIEntitySelection </code>  
 * <li>An Edit Record component exposed by Data Services, of type 
 * <code> com.valbenia.ui.WebComponentEditRecord </code> 
 * <li>A Mashup component exposed by Data Services, of type 
 * <code> com.valbenia.ui.WebComponentMashup </code> 
 * <li>A Mashup component exposed by Perspectives, of type 
 * <code> com.valbenia.ui.WebComponentPerspectiveMashup </code> 
 * <p>
 * The availability of the following parameters depends upon the Web component to open:
 * <li><b>Display mode</b> defines a workspace or modal container (modal container is defined by its type), which directs the browser to navigate to an external site, display the result of the action, and so on. 
 * <li><b>Root</b> is a path expressed at the data model root level, identifying the root of the data, including all related data, that the user will control.
 * <li><b>Data space</b> defines the Data space to display.
 * <li><b>Data set</b> defines the Data set to display.
 * <li><b>Table</b> identifies the table that is explored by the user.
 * <li><b>Occurrence</b> specifies the path to a node (table or record use different syntax), which is used to obtain the root node in the schema. It allows the same schema root to be shared among different user actions.
 * <li><b>Actions</b> defines if the Control panel with the predefined service actions (default is shown).
 * <li><b>Properties</b> allows you to specify parameters of the URL of the HTTP request to open the Web component.
 * </p>
 * 
 *
 * @see WebComponent
 */

@EBXPublicAPI
public final class WebComponentAction implements Action
{
  
  /**
   * The component is not checked for null; it is stored and returned as given.
   */
  private final UIHttpManagerComponent managerComponent;
  
  /**
   * Defaults to the shared workspace instance, so an action never given a modal mode opens in the
   * main workspace.
   */
  private DisplayMode displayMode = DisplayMode.workspace();
  
  /**
   * Action defined on a Web component of the given identifier. 
   * 
   * @param aWebComponent the identifier of the Web component to display, as used in the URL.
   */
  public WebComponentAction(UIHttpManagerComponent aWebComponent)
  {
    this.managerComponent = aWebComponent;
  }
  
  /**
   * Returns the identifier of the Web component to display, as used in the URL.
   * @return the identifier of the Web component to display, as used in the URL
   */
  public UIHttpManagerComponent getManagerComponent()
  {
    return this.managerComponent;
  }

  /**
   * Gets the menu type for displaying the Web component.
   *
   * @return the menu type for displaying the Web component, {@link DisplayMode#workspace()} if not set
   */
  public DisplayMode getDisplayMode()
  {
    return this.displayMode;
  }

  /**
   * Sets the menu type for displaying the Web component.
   *
   * @param aDisplayMode the menu type for displaying the Web component, must not be <code>null</code>
   */
  public void setDisplayMode(DisplayMode aDisplayMode)
  {
    // Null is rejected with NullPointerException, so getDisplayMode never returns null.
    this.displayMode = Objects.requireNonNull(aDisplayMode);
  }

}
