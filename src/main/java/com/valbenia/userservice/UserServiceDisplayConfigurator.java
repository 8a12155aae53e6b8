package com.valbenia.userservice;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecNavigation;
import com.valbenia.ui.UIButtonSpecSubmit;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.action.Action;
import com.valbenia.ui.toolbar.Toolbar;

/**
 * A configurator for {@link UserServiceSetupDisplayContext}.
 *
 */
@EBXPublicAPI
public interface UserServiceDisplayConfigurator extends UserServiceResourceLocator
{
  /**
   * Configures the header of the service.
   *
   * @param isDisplayed <code>true</code> to display the header.
   */
  void setHeaderDisplayed(
      final boolean isDisplayed);

  /**
   * Sets a formatted text for the title.
   * <p>
   * Only valid when the header is displayed.
   * </p>
   *
   * @param aTitle the main text of the title.
   */
  void setTitle(
      final String aTitle);

  /**
   * Sets a formatted text for the title.
   * <p>
   * Only valid when the header is displayed.
   * </p>
   *
   * @param aTitle the main text of the title.
   */
  void setTitle(
      final UserMessage aTitle);

  /**
   * Sets the formatting for the title.
   * <p>
   * Only valid when the header is displayed.
   * </p>
   * <p>
   * This method has priority over {@link #setTitle(String)} or {@link #setTitle(UserMessage)}.
   * </p>
   *
   * @param aTitle a formatted text.
   */
  void setTitle(
      final UIFormLabelSpec aTitle);

  /**
   * Defines an URL of a contextual help for the service.
   *
   * @param anURL an URL of a contextual help page, or <code>null</code> if no help is available.
   */
  void setURLForContextualHelp(
      final String anURL);

  /**
   * Sets a callback triggered upon closing the current activity.
   * <p>
   * By default, if the user leaves the current activity, the service will:
   * </p>
   * <ul>
   * <li>In <em>create</em> and <em>close editing</em> modes, redirect to the parent context;
   * <li>In other modes, redirect to the default data view in the workspace.
   * </ul>
   *
   * @param aCallback a <em>close</em> callback triggered when the user explicitly closes the
   *        activity.
   */
  void setCloseCallback(
      final UserServiceEvent aCallback);

  /**
   * Adds the shared toolbar with the given name to the service.
   * <p>
   * For practical reasons, the toolbar parameters must be provided as strings. Also see
   * {@link #setToolbar(Toolbar, ObjectKey, boolean)}.
   * </p>
   * <p>
   * Typically used in create and edit modes to add all robust toolbars available in the data set.
   * </p>
   *
   * @param aToolbarName the programmatic name of the toolbar.
   * @param anObjectKey the key of the object.
   * @param aReadOnly <code>false</code> to force showing only read-only toolbars. Typically, set to
   *        <code>true</code>.
   *
   * @see Toolbar
   */
  void setToolbar(
      final String aToolbarName,
      final ObjectKey anObjectKey,
      final boolean aReadOnly);

  /**
   * Adds a shared robust toolbar to the service.
   * <p>
   * Unlike {@link #setToolbar(Toolbar)} the toolbar is robust and must therefore be parametrised
   * with {@link ObjectKey}.
   * </p>
   * <p>
   * Typically used in create and edit modes to add all robust toolbars available in the data set.
   * </p>
   *
   * @param aToolbar the solved toolbar to add.
   * @param anObjectKey the key of the object.
   * @param aReadOnly <code>false</code> to force showing only read-only toolbars. Typically, set to
   *        <code>true</code>.
   */
  void setToolbar(
      final Toolbar aToolbar,
      final ObjectKey anObjectKey,
      final boolean aReadOnly);

  /**
   * Adds the shared toolbar with the given name and parametrised with the entity in the record
   * selection to the service.
   * <p>
   * For practical reasons, the toolbar parameters must be provided as strings. Also see
   * {@link #setToolbar(Toolbar, Adaptation)}.
   * </p>
   * <p>
   * Typically used when a view on a master record (toolbar available in all contexts) is accessed
   * from a content of a record (toolbar available only in specific contexts).
   * </p>
   *
   * @param aToolbarName the programmatic name of the toolbar.
   * @param anAdaptation the key of the object.
   *
   * @throws IllegalArgumentException if the selection in the context is not an entity selection.
   *
   * @see Toolbar
   */
  void setToolbar(
      final String aToolbarName,
      final Adaptation anAdaptation);

  /**
   * Adds a shared robust toolbar parameterised with a record to the service.
   * <p>
   * This method can be used to activate a toolbar available only in a specific repository or a data
   * space.
   * </p>
   *
   * @param aToolbar the solved toolbar to add.
   * @param anAdaptation the key of the object.
   */
  void setToolbar(
      final Toolbar aToolbar,
      final Adaptation anAdaptation);

  /**
   * Adds the shared toolbar with the given name, topmost and parameterised with the given table
   * selection in the record selection to the service.
   * <p>
   * For practical reasons, the toolbar parameters must be provided as strings. Also see
   * {@link #setToolbar(Toolbar, Adaptation)}.
   * </p>
   * <p>
   * Typically used to have a toolbar not associated to a record parameter, e.g. the owner of a
   * table.
   * </p>
   *
   * @param aToolbarName the programmatic name of the toolbar.
   * @param aTableNode the table.
   *
   * @throws IllegalArgumentException if
   *         <code>{@link Adaptation#isTableOccurrenceRoot()}.equals(false)</code>.
   *
   * @see Toolbar
   */
  void setToolbar(
      final String aToolbarName,
      final AdaptationTable aTableNode);

  /**
   * Adds a shared robust toolbar parameterised with a table to the service.
   * <p>
   * This method can be used to activate a toolbar available for a table.
   * </p>
   *
   * @throws IllegalArgumentException if
   *         <code>{@link Adaptation#isTableOccurrenceRoot()}.equals(false)</code>.
   *
   * @param aToolbar the solved toolbar to add.
   * @param anAdaptationTable the adaptation table.
   */
  void setToolbar(
      final Toolbar aToolbar,
      final AdaptationTable anAdaptationTable);

  /**
   * Define a non-parameterized robust toolbar to the service.
   *
   * @param aToolbar a solved user toolbar
   */
  void setToolbar(
      final Toolbar aToolbar);

  /**
   * Configures the navigation buttons in the toolbar.
   * <p>
   * When used, the navigation buttons are always displayed in the toolbar.
   * </p>
   */
  void setToolbarNavigationAlwaysDisplayed(
      final boolean isDisplayed);

  /**
   * Sets a <em>first</em> callback triggered by the <em>go to first record</em> button in the
   * toolbar.
   *
   * @param aCallback the <em>first</em> callback.
   */
  void setToolbarFirstCallback(
      final UserServiceEvent aCallback);

  /**
   * Sets a <em>last</em> callback triggered by the <em>go to last record</em> button in the
   * toolbar.
   *
   * @param aCallback the <em>last</em> callback.
   */
  void setToolbarLastCallback(
      final UserServiceEvent aCallback);

  /**
   * Sets a <em>previous</em> callback triggered by the <em>go to previous record</em> button in the
   * toolbar.
   * <p>
   * In <em>edit</em> modes, the default behavior is to simply move the editing context to the
   * previous record.
   * </p>
   * <p>
   * In other modes, if a callback is specified, it is responsible for raising a
   * {@link com.daldador.adaptation.RecordViewJump}, to navigate to the previous record.
   * </p>
   *
   * @param aCallback the <em>previous</em> callback.
   *
   * @throws IllegalArgumentException if the selection in the context is not an entity selection.
   */
  void setToolbarPreviousCallback(
      final UserServiceEvent aCallback);

  /**
   * Sets a <em>next</em> callback triggered by the <em>go to next record</em> button in the
   * toolbar.
   * <p>
   * In <em>edit</em> modes, the default behavior is to simply move the editing context to the next
   * record.
   * </p>
   * <p>
   * In other modes, if a callback is specified, it is responsible for raising a
   * {@link com.daldador.adaptation.RecordViewJump}, to navigate to the next record.
   * </p>
   *
   * @param aCallback the <em>next</em> callback.
   *
   * @throws IllegalArgumentException if the selection in the context is not an entity selection.
   */
  void setToolbarNextCallback(
      final UserServiceEvent aCallback);

  /**
   * Adds an action to the standard toolbar of this UI service:
   * <ul>
   * <li>If the service is a stand-alone service (Web search results), then the action will be added
   * to the toolbar's <em>Action</em> button.
   * <li>If the service is added to the UI tab, then the action will be added to the service's
   * button in the tab's status bar.
   * </ul>
   *
   * @param aCallback a callback that will be triggered by the new action
   *
   * @return an {@link Action} object that can be configured.
   */
  Action newToolbarAction(
      final UserServiceEvent aCallback);

  /**
   * Sets breadcrumbs as hierarchy of labels.
   * <p>
   * Removes any existing breadcrumbs.
   * </p>
   *
   * @param someBreadcrumbs the breadcrumbs, provided hierarchically.
   *
   */
  void setBreadcrumbs(
      final String... someBreadcrumbs);

  /**
   * Sets breadcrumbs as hierarchy of labels.
   * <p>
   * Removes any existing breadcrumbs.
   * </p>
   *
   * @param someBreadcrumbs the breadcrumbs, provided hierarchically.
   *
   */
  void setBreadcrumbs(
      final UIFormLabelSpec... someBreadcrumbs);

  /**
   * Configures whether the detection of lost modifications is disabled for the service.
   *
   * @param ignore {@code true} to deactivate lost modification detection.
   */
  void setDetectionOfLostModificationDisabled(
      final boolean ignore);

  /**
   * Enables or disables the confirmation message when leaving the service.
   * If the parameter is <code>true</code> the confirmation message is always displayed.
   * @param newValue
   */

  void setAlwaysConfirmLeaveEnabled(
      final boolean newValue);

  /**
   * Enables file uploading in the user service.
   * <p>
   * If this property is unset, the UI will report an error if the request sent to the user service
   * contains files.
   * </p>
   * <p>
   * Files are uploaded only if the most specific parameter is set to {@code true}:
   * </p>
   * <ul>
   * <li>Global configuration setting in {@link UIPropertiesService}.
   * <li>In a {@link UIPerspectiveDefinition} or a service declaration (descriptor), as a parameter
   * <em>fileUploadEnabled</em>. Unlike the parameters in {@link UIPropertiesService}, these cannot
   * be changed in the database, and require a hot redeploy.
   * <li> In a {@link UIServiceProvider}, by calling
   * {@link UIServiceRegistrationContext#setFileUploadEnabled(boolean)}.
   * <li>In this method.
   * </ul>
   * <p>
   * If the upload is not permitted, an error message can be displayed indicating that.
   * </p>
   *
   * @param enabled {@code true}, to enable file upload for this service, {@code false} to disable
   *        it.
   *
   */
  void setFileUploadEnabled(
      final boolean enabled);

  /**
   * Sets the content to display in the service.
   *
   * @param aPane the content of the service.
   */
  void setContent(
      final UserServicePane aPane);

  /**
   * Sets the content to display in the service.
   *
   * @param aPane the content of the service.
   */
  void setContent(
      final UserServiceRawPane aPane);

  /**
   * Configures the service to display of the bottom bar.
   *
   * @param isDisplayed <code>true</code> to display the bottom bar.
   */
  void setBottomBarDisplayed(
      final boolean isDisplayed);

  /**
   * Sets the default buttons on the bottom bar of the service.
   * <p>
   * These buttons depend on the original creation mode.
   * </p>
   * <h3>In Create mode</h3>
   * <p>
   * <b>Save</b> and <b>Close</b> buttons are always displayed.
   * </p>
   * <p>
   * A <b>Revert</b> button is hidden.
   * </p>
   * <h3>In Edit mode</h3>
   * <ul>
   * <li>if <code>isAutoCloseEnabled</code> is <code>false</code>:
   * <p>
   * <b>Save</b> and <b>Cancel</b> buttons are displayed.
   * </p>
   * <p>
   * A <b>Revert</b> button is displayed if at least one of the fields has been modified.
   * </p>
   * <li>if <code>isAutoCloseEnabled</code> is <code>true</code>:
   * <p>
   * <b>Save</b>, <b>Close</b> and <b>Back</b> buttons are displayed.
   * </p>
   * </ul>
   * <h3>In Close modes</h3>
   * <p>
   * If the user service is triggered by a custom action defined by the developer or
   * <em>Open read-only form</em> button, a <b>Close</b> button is displayed.
   * </p>
   *
   * @param aCallback a callback defining the action to trigger in create mode.
   */
  void setDefaultButtons(
      final UserServiceEvent aCallback);

  /**
   * Configures the bottom bar with additional buttons aligned on the left.
   *
   * @param someButtons the buttons to add.
   */
  void setLeftButtons(
      final UIButtonSpec... someButtons);

  /**
   * Configures the bottom bar with additional buttons aligned on the center.
   *
   * @param someButtons the buttons to add.
   */
  void setCenterButtons(
      final UIButtonSpec... someButtons);

  /**
   * Configures the bottom bar with additional buttons aligned on the right.
   *
   * @param someButtons the buttons to add.
   */
  void setRightButtons(
      final UIButtonSpec... someButtons);

  /**
   * Creates a new close button.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with a close button.
   */
  UIButtonSpecNavigation newCloseButton();

  /**
   * Creates a new cancel button.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with a cancel button.
   */
  UIButtonSpecNavigation newCancelButton();

  /**
   * Creates a new save button.
   *
   * @param aCallback the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with a save button.
   */
  UIButtonSpecSubmit newSaveButton(
      final UserServiceEvent aCallback);

  /**
   * Creates a new "Save and Close" button.
   *
   * @param aCallback the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with a "Save and Close"
   *         button.
   */
  UIButtonSpecSubmit newSaveCloseButton(
      final UserServiceEvent aCallback);

  /**
   * Creates a new revert button.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with a revert button.
   */
  UIButtonSpecNavigation newRevertButton();

  /**
   * Creates a new "Back" button.
   *
   * @param aBackAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with a "Back" button.
   */
  UIButtonSpecNavigation newBackButton(
      final UserServiceEvent aBackAction);

  /**
   * Creates a new "Next" button.
   *
   * @param aNextAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with a "Next" button.
   */
  UIButtonSpecSubmit newNextButton(
      final UserServiceEvent aNextAction);

  /**
   * Creates a new "Finish" button.
   *
   * @param aFinishAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with a "Finish" button.
   */
  UIButtonSpecSubmit newFinishButton(
      final UserServiceEvent aFinishAction);

  /**
   * Creates a new action button.
   * <p>
   * Localizable messages can be shared with the UI by implementing the
   * {@link CodingNamespace#getModuleLocalizableMessages} of your addon.
   * </p>
   *
   * @param aLabel the label of the button.
   * @param anAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with an additional
   *         button.
   *
   */
  UIButtonSpecNavigation newActionButton(
      final String aLabel,
      final UserServiceEvent anAction);

  /**
   * Creates a new action button.
   * <p>
   * Localizable messages can be shared with the UI by implementing the
   * {@link CodingNamespace#getModuleLocalizableMessages} of your addon.
   * </p>
   *
   * @param aLabel the label of the button.
   * @param anAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecNavigation}, initialized with an additional
   *         button.
   *
   */
  UIButtonSpecNavigation newActionButton(
      final UserMessage aLabel,
      final UserServiceEvent anAction);

  /**
   * Creates a new submit button.
   *
   * @param aLabel the label of the button.
   * @param anAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with an additional submit
   *         button.
   */
  UIButtonSpecSubmit newSubmitButton(
      final String aLabel,
      final UserServiceEvent anAction);

  /**
   * Creates a new submit button.
   *
   * @param aLabel the label of the button.
   * @param anAction the callback to call if the button is pressed.
   *
   * @return a new instance of {@link UIButtonSpecSubmit}, initialized with an additional submit
   *         button.
   */
  UIButtonSpecSubmit newSubmitButton(
      final UserMessage aLabel,
      final UserServiceEvent anAction);

  /**
   * Creates an empty tabbed pane.
   *
   * @return a new instance of {@link UserServiceTabbedPane}.
   */
  UserServiceTabbedPane newTabbedPane();

  /**
   * Creates an anonymous tabbed pane with a single tab.
   *
   * @param aTitle the title of the unique tab.
   *
   * @return a new instance of {@link UserServiceTabbedPane}, initialized with a single tab.
   */
  UserServiceTabbedPane newTabbedPane(
      final String aTitle);
}
