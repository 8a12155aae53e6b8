package com.daldador.core.session;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIHttpManagerComponent;

/**
 * Properties defining how the module is displayed.
 */
@EBXInternalAPI
public interface ManagerDisplayContext
{
  /**
   * Displays banner at the top of the module.
   */
  boolean isDisplayingHeader();

  /**
   * Displays logout button in the header
   */
  boolean isDisplayingLogoutButtonInWorkspace();

  /**
   * Displays the name and login of the connected user in the user pane.
   */
  boolean isDisplayingUserInfo();

  /**
   * Displays the perspective selector in the user pane.
   * 
   */
  boolean isDisplayingPerspectiveSelector();

  /**
   * Displays the language selector in the user pane.
   */
  boolean isDisplayingLangageSelector();

  /**
   * Display the password reminder button in the user pane.
   */
  boolean isDisplayingPasswordReminder();

  /**
   * Displays for a tablet platform.
   */
  boolean isDisplayingForTabletPlatform();

  /**
   * Displays the help button.
   */
  boolean isDisplayingHelpButton();

  /**
   * If <code>isDisplayingLogoutButtonInWorkspace</code>
   * returns <code>false</code>, displays or not the logout button in the user
   * pane
   */
  boolean isDisplayingLogoutButtonInTheUserPane();

  /**
   * Display logout button in the user pane.
   */
  boolean isDisplayingLogoutButton();

  /**
   * Display inbox access in the banner.
   */
  boolean isDisplayingInbox();

  /**
   * Display launcher access in the banner.
   */
  boolean isDisplayingLauncher();

  /**
   * Displays administration module links.
   */
  boolean isDisplayingMonitoring();

  /**
   * Displays workflow Monitoring access in the banner.
   */
  boolean isDisplayingMonitoringWorkflow();

  /**
   * Displays publication Monitoring access in the banner.
   */
  boolean isDisplayingMonitoringPublication();

  /**
   * Displays workItemMonitoring access in the banner.
   */
  boolean isDisplayingMonitoringWorkItem();

  /**
   * Displays breadcrumbs in the module.
   */
  boolean isDisplayingHistory();

  /**
   * Displays the navigation in the banner.
   */
  boolean isDisplayingNavigation();

  /**
   * Displays the menu in the banner.
   */
  boolean isDisplayingMenu();

  /**
   * Displays dataSetSelector .
   */
  boolean isDisplayingDataSetSelector();

  /**
   * Displays the actions button.
   */
  boolean isDisplayingActionsButton();

  /**
   * Displays Revert button.
   */
  boolean isDisplayingRevertButton();

  /**
   * Displays Submit button in the navigation panel.
   */
  boolean isDisplayingSubmitButton();

  /**
   * Displays Close button in the navigation panel.
   */
  boolean isDisplayingCloseButton();

  /**
   * Displays Submit and close button in the navigation panel.
   */
  boolean isDisplayingSubmitAndCloseButton();

  /**
   * Displays Advanced Search Selector button in the query wizard.
   */
  boolean isDisplayingISSAdvancedSelector();

  /**
   * Displays Services panel in the data view.
   */
  boolean isDisplayingServices();

  /**
   * Displays create record button in data set selector.
   */
  boolean isDisplayingCreateRecord();

  /**
   * Indicates the initial scope of requests related to the Function component
   * managing this page.
   */
  UIHttpManagerComponent.Scope getInitialRequestScope();

  /**
   * Displays the the advanced Sort tool.
   */
  boolean isDisplayingAdvancedSort();

  /**
   * Displays record selection.
   */
  boolean isDisplayingRecordSelection();

  /**
   * Displays custom toolbar.
   */
  public boolean isDisplayingCustomToolbar();

  /**
   * Displays validate and close button in the navigation panel.
   */
  boolean isDisplayingValidationCloseButton();

  /**
   * Avatar display setting for the history. The interface puts no constraint on the returned
   * string.
   */
  public String getAvatarDisplayInHistory();

  /**
   * Avatar display setting for the workflow, with the same contract as the history variant.
   */
  public String getAvatarDisplayInWorkflow();

  /**
   * Avatar display setting for the header, with the same contract as the history variant.
   */
  public String getAvatarDisplayInHeader();

}
