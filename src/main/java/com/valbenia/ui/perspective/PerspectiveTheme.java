package com.valbenia.ui.perspective;

import com.valbenia.build.EBXPublicAPI;

/**
 * Represents HOME/HDB perspective theme.
 * <p>
 * It is used by the {@link Perspective}.
 * <p>
 * The color is defined by a CSS color string (<code>#RRGGBB</code> with hexadecimal values).
 */
@SuppressWarnings("deprecation")
@EBXPublicAPI
public interface PerspectiveTheme
{
  
  /** Returns the URL of the website icon. */
  public String getWebSiteIconURL();
  
  /** Returns the URL of the logo to display in HOME. */
  public String getLogoURL();
  
  /** Returns the main color of the theme. */
  public String getMainColor();
  
  /** Returns the color of the main text/icon. */
  public String getMainTextIconColor();
  
  /** Returns the color of the background color of the header. */
  public String getHeaderColor();
  
  /** Returns the color of the header text/icon. */
  public String getHeaderTextColor();
  
  /** Returns the color of the background color of the secondary header. */
  public String getSecondHeaderColor();
  
  /** Returns the color of the secondary header text/icon. */
  public String getSecondHeaderTextColor();
  
  /** Returns the color to be used to emphasize a text/icon. */
  public String getFocusColor();
  
  /** Returns the color to be used for workflow/tasks badges. */
  public String getWorkflowBadgeColor();
  
  /** Returns the color for completed status in the history view of the workflow engine. */
  public String getWorkflowProcessInstanceHistoryStateComplete();
  
  /** Returns the color for in progress status in the history view of the workflow engine. */
  public String getWorkflowProcessInstanceHistoryStateInProgress();
  
  /** Returns the color for error status in the history view of the workflow engine. */
  public String getWorkflowProcessInstanceHistoryStateError();
  
  /** Returns the color for pending status in the history view of the workflow engine. */
  public String getWorkflowProcessInstanceHistoryStatePending();
  
  /** Returns the color for buttons border. */
  public String getButtonsBorderColor();
  
  /** Returns the color for buttons highlight color. */
  public String getButtonsHighlightColor();
  
  /** Returns the color for text of buttons as link. */
  public String getButtonsLinkStyleTextColor();
  
  /** Returns the color for selected tabs border. */
  public String getTabsSelectedBorderColor();
  
  /** Returns the background color for table header. */
  public String getTableHeaderBackgroundColor();
  
  /** Returns the background color for table rows with odd number. */
  public String getTableOddBackgroundColor();
  
  /** Returns the background color for selected table rows with odd number. */
  public String getTableOddSelectedBackgroundColor();
  
  /** Returns the background color for table rows with even number. */
  public String getTableEvenBackgroundColor();
  
  /** Returns the background color for selected table rows with even number. */
  public String getTableEvenSelectedBackgroundColor();
  
  /** Returns the color for top border of table header. */
  public String getTableHeaderTopBorderColor();
  
  /** Returns the color for bottom border of table header. */
  public String getTableHeaderBottomBorderColor();
  
  /** Returns the color for right and left borders of table header. */
  public String getTableHeaderSideBordersColor();
  
  /** Returns the color for interior borders of table header. */
  public String getTableHeaderInnerBordersColor();
  
  /** Returns the color for outer border of table body. */
  public String getTableBodyOuterBorderColor();
  
  /** Returns the color for horizontal interior border of table body. */
  public String getTableBodyInnerHorizontalBordersColor();
  
  /** Returns the color for vertical interior border of table body. */
  public String getTableBodyInnerVerticalBordersColor();
  
  /** Returns the color for borders of table scroll bars. */
  public String getTableScrollBordersColor();
  
  /** Returns the color for navigation pane selection. */
  public String getPerspectiveNavigationPaneSelectionColor();
  
  /** Returns the color for background of cells with technical information in the history view. */
  public String getTableHistoryViewCellBackgroundTechnical();
  
  /** Returns the color for background of cells with creation information in the history view. */
  public String getTableHistoryViewCellBackgroundCreation();
  
  /** Returns the color for background of cells with deletion information in the history view. */
  public String getTableHistoryViewCellBackgroundDeletion();
  
  /** Returns the color for background of cells with update information in the history view. */
  public String getTableHistoryViewCellBackgroundUpdate();
  
  /** Returns the width of inputs in the form. */
  public int getFormInputsWidth();
  
  /** Returns the max width of labels in the form. */
  public int getFormLabelsMaxWidth();
  
  /** Returns the height of text areas in the form. */
  public int getFormTextAreasHeight();
  
  /** Returns the width of HTML editor in the form. */
  public int getFormHTMLEditorsWidth();

  /** Returns the height of HTML editor in the form. */
  public int getFormHTMLEditorsHeight();

  /**
   * Returns the {@link DisplayDensity display density} of the perspective.
   */
  public DisplayDensity getDensity();
}
