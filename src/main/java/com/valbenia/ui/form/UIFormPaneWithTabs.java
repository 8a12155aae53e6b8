package com.valbenia.ui.form;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.form.internal.UIFormWritingContextWrapper;
import com.valbenia.ui.form.internal.WritingContextWrapper;

/**
 * A class defining a pane containing sub-panes displayed in the form of tabs.
 * <p>
 * If no tab is specified for the pane, an empty pane is displayed.
 * </p>
 * 
 */
@EBXPublicAPI
public final class UIFormPaneWithTabs
        implements
        UIFormPane
{

  public static final String ROOT_ID = "ebx_WorkspaceFormTabview";

  /**
   * A class representing a tab in a tabbed pane.
   * 
   * 
   */
  @EBXPublicAPI
  public final static class Tab
  {

    /**
     * All tab state lives in this delegate; the accessors below only forward to it.
     */
    private final UIFormTab<UIFormPane> delegate;

    /**
     * Constructs a tab with the specified {@linkplain UIFormPane pane} and no title.
     * 
     * @param aPane
     *        The tab content pane.
     */
    public Tab(UIFormPane aPane)
    {
      // A null title gives a tab displayed without a title.
      this(null, aPane);
    }

    /**
     * Constructs a tab with the specified title and {@linkplain UIFormPane pane}.
     * 
     * @param aTitle
     *        The tab title.
     * @param aPane
     *        The tab content pane.
     */
    public Tab(UIFormLabelSpec aTitle, UIFormPane aPane)
    {
      delegate = new UIFormTab<>(aTitle, aPane);
    }

    /**
     * Sets the id of the tab.
     * 
     * @param id
     *        Id assigned to the tab.
     * 
     * @see UIFormPaneWithTabs#selectTab(String)
     * @see UIFormPaneWithTabs#getSelectedTabId()
     */
    public void setId(String id)
    {
      delegate.setId(id);
    }

    /**
     * @return The id of the tab.
     * 
     * @see UIFormPaneWithTabs#selectTab(String)
     * @see UIFormPaneWithTabs#getSelectedTabId()
     */
    public String getId()
    {
      return delegate.getId();
    }

    /**
     * Returns the label of this tab.
     * 
     * @return The tab label.
     */
    public UIFormLabelSpec getTitle()
    {
      return delegate.getTitle();
    }

    /**
     * Sets the title of this tab.
     * 
     * @param aTitle
     *        Title for the tab.
     */
    public void setTitle(UIFormLabelSpec aTitle)
    {
      delegate.setTitle(aTitle);
    }

    /**
     * Returns the {@linkplain UIFormPane pane} this tab displays.
     * 
     * @return The tab pane.
     */
    public UIFormPane getPane()
    {
      return delegate.getPane();
    }

    /**
     * Sets this tab not selected by default.
     */
    public void setInitiallyHidden()
    {
      delegate.setInitiallyHidden(true);
    }

    /**
     * @return <tt>true</tt> if this tab must be hidden by default, <tt>false</tt> otherwise.
     */
    public boolean isInitiallyHidden()
    {
      return delegate.isInitiallyHidden();
    }

    /**
     * Reached through UIFormPaneWithTabsBridge, so addTab(Tab) stores this same delegate. Setters
     * called on the Tab after adding still affect the added tab.
     */
    protected UIFormTab<UIFormPane> getDelegate()
    {
      return delegate;
    }

  }

  /**
   * One delegate holds the tabs, ids and selection for this pane and is reused by every write.
   */
  private final FormPaneWithTabs<UIFormPane, UIFormTab<UIFormPane>> delegate = new FormPaneWithTabs<UIFormPane, UIFormTab<UIFormPane>>()
  {

    @Override
    public void onWritePane(UIFormPane pane, WritingContextWrapper aContext)
    {
      // The cast holds because writePane below passes only a UIFormWritingContextWrapper.
      final UIFormWritingContextWrapper formContext = (UIFormWritingContextWrapper) aContext;
      pane.writePane(formContext.getWriter(), formContext.getContext());
    }
  };

  /**
   * Only reached through UIFormPaneBridge, which always passes true.
   */
  protected void setIsSubRootTabbedPane(boolean isSubRootTabbedPane)
  {
    delegate.setIsSubRootTabbedPane(isSubRootTabbedPane);
  }

  @Override
  public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
  {
    // The public entry point always renders as a non-root tabbed pane. Only writePaneRoot, reached
    // through UIFormPaneBridge, renders as root.
    writePane(false, aWriter, aContext);
  }

  protected void writePaneRoot(UIFormPaneWriter aWriter, UIFormContext aContext)
  {
    writePane(true, aWriter, aContext);
  }

  /**
   * The root flag is set on the shared delegate before every write and is not reset afterwards, so
   * it reflects the most recent call.
   */
  private void writePane(boolean isRoot, UIFormPaneWriter aWriter, UIFormContext aContext)
  {
    final UIFormWritingContextWrapper contextWrapper = new UIFormWritingContextWrapper(aWriter, aContext);

    delegate.setIsRootTabbedPane(isRoot);
    delegate.write(aWriter, contextWrapper);
  }

  /**
   * Gets the index of the currently selected tab.
   * 
   * @return The index of the tab currently selected.
   * @see #getSelectedTabId()
   * @see #setSelectedTabIndex(int)
   * @deprecated Use {@link #getSelectedTabId()} instead.
   */
  @Deprecated
  public int getSelectedTabIndex()
  {
    return delegate.getSelectedTabIndex();
  }

  /**
   * Gets the id of the selected tab.
   * 
   * @return The identifier of the currently selected tab.
   * 
   * @see #selectTab(String)
   */
  public String getSelectedTabId()
  {
    return delegate.getSelectedTabId();
  }

  /**
   * Sets the index of the selected tab.
   * 
   * @param selectedTabIndex
   *        Index of the tab to select.
   * 
   * @see #getSelectedTabIndex()
   * @deprecated Use {@link #selectTab(String)} instead.
   */
  @Deprecated
  public void setSelectedTabIndex(int selectedTabIndex)
  {
    delegate.setSelectedTabIndex(selectedTabIndex);
  }

  /**
   * Sets the specified tab as selected.
   * 
   * @param aTabIdToSelect
   *        Id of the tab you want to select.
   * 
   * @see #getSelectedTabId()
   */
  public void selectTab(String aTabIdToSelect)
  {
    delegate.setSelectedTabId(aTabIdToSelect);
  }

  /**
   * This method is ignored.
   * 
   * @param displayHomeIcon
   *        No effect.
   * @deprecated The home tab pane is not rendered anymore.
   */
  @Deprecated
  public void setHomeIconDisplayed(boolean displayHomeIcon)
  {
    // do nothing !
  }

  /**
   * Gets the identifier used for the tabbed pane.
   * 
   * @return The identifier of the tabs in this pane.
   * @see #setId(String)
   */
  public String getId()
  {
    return delegate.getId();
  }

  /**
   * Assigns an identifier to this tabbed pane.
   * 
   * @param id
   *        Assigned identifier of the panes tabs.
   */
  public void setId(String id)
  {
    delegate.setId(id);
  }

  /**
   * Adds a tab without title.
   * 
   * @param aPane
   *        The sub-pane of the new tab.
   */
  public void addHomeTab(UIFormPane aPane)
  {
    // A null title produces the home tab without a label.
    final UIFormTab<UIFormPane> tab = new UIFormTab<>(null, aPane);
    delegate.addTab(tab);
  }

  /**
   * Adds a tab with the specified pane and label at the end of the
   * list.
   * 
   * @param aTitle
   *        The tab label.
   * @param aPane
   *        The sub-pane of the new tab.
   */
  public void addTab(UserMessage aTitle, UIFormPane aPane)
  {
    // The title is set after construction so that the UserMessage overload of setTitle applies.
    final UIFormTab<UIFormPane> tab = new UIFormTab<>(null, aPane);
    tab.setTitle(aTitle);

    delegate.addTab(tab);
  }

  /**
   * Adds a tab with the specified pane and label at the end of the list.
   * 
   * @param aTitle
   *        The tab label.
   * @param aPane
   *        The sub-pane of the new tab.
   */
  public void addTab(String aTitle, UIFormPane aPane)
  {
    // Same as above, but uses the String overload of setTitle.
    final UIFormTab<UIFormPane> tab = new UIFormTab<>(null, aPane);
    tab.setTitle(aTitle);

    delegate.addTab(tab);
  }

  /**
   * Adds a tab at the end of the tabs list.
   * 
   * @param aTab
   *        The tab to add.
   */
  public void addTab(Tab aTab)
  {
    delegate.addTab(UIFormPaneWithTabsBridge.getDelegate(aTab));
  }

  /**
   * Gets the identifier of the tab previously selected.
   * <p>
   * To use this method, you must have specified an identifier for this pane with {@link #setId(String)}.
   * </p>
   * 
   * @param aFormContext
   *        The EBX form context.
   * @return The identifier of the selected tab, or null if you haven't specified an identifier for this pane (using {@link #setId(String)}).
   * @see #selectTab(String)
   */
  public String getPreviousTabSelected(UIFormContext aFormContext)
  {
    // Without a pane id there is no key for the earlier selection, so null is returned and the
    // context is not queried.
    if (getId() == null)
    {
      return null;
    }
    return aFormContext.getPreviousTabSelected(getId());
  }
  
}
