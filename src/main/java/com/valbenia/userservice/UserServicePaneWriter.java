package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.form.UIFormWriter;

/**
 * An implementation of this interface is used by
 * {@link UserServicePane#writePane(UserServicePaneContext, UserServicePaneWriter)}. The
 * {@link UserServicePaneWriter} adds the user service specific writing capability on top of
 * {@link UIFormWriter}. For example the {@link UserServicePaneWriter#addPane(UserServicePane)}
 * 
 */
@EBXPublicAPI
public interface UserServicePaneWriter extends UIFormWriter, UserServiceWriter
{
  /**
   * Configures the current object to display, by using an {@link ObjectKey}. The object context of
   * the object becomes the current object context, thus writer methods which do not need an
   * explicit object key will by default refer to this object context.
   * 
   * @param anObjectKey
   *          an object key which identifies an object registered in the user service.
   */
  public void setCurrentObject(ObjectKey anObjectKey);

  /**
   * Returns the {@link ObjectKey} of the current object.<br>
   * 
   * @return objectKey of the current object
   */
  public ObjectKey getCurrentObjectKey();

  /**
   * Adds a {@link UserServicePane}.
   * 
   * @param aPane
   *          a pane object.
   */
  public void addPane(UserServicePane aPane);

  /**
   * Creates a {@link UIButtonSpecSubmit button} which, when clicked, triggers the event
   * <code>anEvent</code>, with the button label <code>aLabel</code>.
   * 
   * @param aLabel
   *          the label of the button, added to the UI. 
   * @param anEvent
   *          an event to trigger.
   * 
   * @return a spec of a button that triggers the event.
   * 
   * @see #addButton(UIButtonSpec)
   */
  public UIButtonSpecSubmit newSubmitButton(String aLabel, UserServiceEvent anEvent);

  /**
   * Creates a {@link UIButtonSpecSubmit button} which, when clicked, triggers the event
   * <code>anEvent</code>, with the button label <code>aLabel</code>.
   * 
   * @param aLabel
   *          the label of the button, added to the UI. 
   * @param anEvent
   *          an event to trigger.
   * 
   * @return a spec of a button that triggers the event.
   * 
   * @see #addButton(UIButtonSpec)
   * @see #newSubmitButton(String, UserServiceEvent)
   */
  public UIButtonSpecSubmit newSubmitButton(UserMessage aLabel, UserServiceEvent anEvent);

  /**
   * Creates an empty Tab Pane.
   *
   * @return an empty Tab Pane.
   */
  public UserServiceTabbedPane newTabbedPane();

  /**
   * Creates an empty Tab Pane.
   *
   * @param anID
   *          the technical unique identifier of the tab pane.
   * @return an empty Tab Pane.
   */
  public UserServiceTabbedPane newTabbedPane(String anID);

  /**
   * Returns the technical identifier of the tab that was last selected by the user.
   *
   * @param aTabbedPaneId
   *          the identifier of the tab pane.
   * @return the technical identifier of the tab that was last selected by the user.
   */
  public String getPreviousTabSelected(String aTabbedPaneId);
}
