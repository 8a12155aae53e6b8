/*
 * Renders a list of tabs as HTML and registers them with client-side JavaScript, leaving each
 * tab's body to the abstract onWritePane. write drives the sequence: it resolves the pane id,
 * startTabView writes one header per tab and opens the content area, addTabContent opens a div per
 * tab, writes the pane and closes it, and endTabView closes the markup and emits the registration
 * script. The root and sub-root flags, set before write, switch on fixed element ids, the
 * scroller, padding classes and the validation report. isSelectedTab decides the selected tab for
 * both headers and content from the same inputs, so they agree.
 */
package com.valbenia.ui.form;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ValidationReport;
import com.valbenia.ui.PaneUtils;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.form.internal.UIFormWritingContextWrapper;
import com.valbenia.ui.form.internal.WritingContextWrapper;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.internal.UserServiceTabbedPaneBaseImpl;
import com.valbenia.userservice.internal.UserServiceWritingContextWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * Generic base class for tabbed panes.
 *
 */
@EBXInternalAPI
public abstract class FormPaneWithTabs<Pane, Tab extends UIFormTab<Pane>> {

  /**
   * Header list items get this prefix before the tab's resolved id, keeping them distinct from the
   * content div, which uses the bare id; a tab resolved as "t1" gives a header id of
   * "ebx_TabTitle_t1" and an href of "#t1".
   */
  private static final String TAB_TITLE_ID_PREFIX = "ebx_TabTitle_";
  private final List<Tab>     tabsList            = new ArrayList<>();
  /**
   * Computed on the first call to getValidationResult and reused afterwards for every tab and any
   * later write of this pane.
   */
  private ValidationReport    validationResult    = null;

  /**
   * Set only through the deprecated index setter; when non-null it takes precedence over
   * selectedTabId in isSelectedTab.
   */
  @Deprecated
  private UIFormTab<Pane>     selectedTab         = null;

  /**
   * Compared against each tab's resolved id, not its raw id.
   */
  private String              selectedTabId       = null;
  private String              id;

  /**
   * Cached by getResolvedId at the first write; later calls to setId or setIsRootTabbedPane do not
   * change it.
   */
  private String              resolvedId          = null;

  private boolean             isRootTabbedPane    = false;

  /**
   * If this tabbed pane is embedded into another one
   *
   */
  private boolean             isSubRootTabbedPane = false;

  /**
   * Leaves id null, so getResolvedId falls back to the root id or a generated page-unique id.
   */
  public FormPaneWithTabs() {
  }

  /**
   * Constructor with id.
   *
   * @param id the id to set.
   */
  public FormPaneWithTabs(String id) {
    this.id = id;
  }

  /**
   * Returns the index of the selected tab.
   *
   * @return the index of the selected tab. (0&nbsp;is the first tab; -1&nbsp;if no tab was
   *         selected by index)
   *
   * @deprecated Please use {@link #getSelectedTabId()} instead.
   * @see UIFormTab#getId()
   * @see FormPaneWithTabs#getSelectedTabId()
   */
  @Deprecated
  public int getSelectedTabIndex() {
    // indexOf returns -1 when no tab was selected by index, because the stored tab is then null.
    return this.tabsList.indexOf(this.selectedTab);
  }

  /**
   * Returns the id ({@link UIFormTab#getId()}) of the selected tab on the widget.
   *
   * @return the id ({@link UIFormTab#getId()}) of the selected tab, or <code>null</code> if not
   *         set.
   *
   * @see UIFormTab#getId()
   */
  public final String getSelectedTabId() {
    return this.selectedTabId;
  }

  /**
   * Sets the index of the selected tab.
   *
   * @param selectedTabIndex the index of the selected tab.
   * @see UIFormTab#getId()
   *
   * @deprecated Please use {@link #setSelectedTabId(String)} instead.
   * @see UIFormTab#getId()
   * @see FormPaneWithTabs#setSelectedTabId(String)
   */
  @Deprecated
  public void setSelectedTabIndex(int selectedTabIndex) {
    // Accepts indexes 0 to size-1; with three tabs, index 3 throws, and with no tabs every index
    // throws.
    if ((selectedTabIndex < 0) || (selectedTabIndex > (this.tabsList.size() - 1))) {
      throw new IndexOutOfBoundsException();
    }
    // Stores the tab object itself, so tabs added later do not shift which tab is selected.
    this.selectedTab = this.tabsList.get(selectedTabIndex);
  }

  /**
   * Sets the id of the selected tab.
   *
   * @param selectedTabId the id of the selected tab.
   *
   * @see UIFormTab#getId()
   * @see FormPaneWithTabs#getSelectedTabId()
   */
  public final void setSelectedTabId(String selectedTabId) {
    // Not checked against the tab list; an id that matches no tab's resolved id leaves every tab
    // unselected.
    this.selectedTabId = selectedTabId;
  }

  private boolean isSelectedTab(String tabbedPaneResolvedId,
      UIFormTab<Pane> tab,
      UIComponentWriter aWriter,
      WritingContextWrapper aWritingContextWrapper) {

    if (tab == null) {
      return false;
    }

    // An explicit choice wins over the remembered one: the deprecated tab reference first, then
    // the selected id.
    if (this.selectedTab != null) {
      return tab.equals(this.selectedTab);
    } else if (this.selectedTabId != null) {
      return this.selectedTabId.equals(tab.getResolvedId(aWriter));
    }

    // With no explicit choice, asks the writing context which tab was last selected under this
    // pane's resolved id; only the two known wrapper types are queried, and any other context
    // leaves this null.
    String previousTabIdSelected = null;
    if (UIFormWritingContextWrapper.class.isInstance(aWritingContextWrapper)) {
      UIFormWritingContextWrapper formWritingContextWrapper =
          (UIFormWritingContextWrapper) aWritingContextWrapper;
      previousTabIdSelected =
          formWritingContextWrapper.getContext().getPreviousTabSelected(tabbedPaneResolvedId);
    } else if (UserServiceWritingContextWrapper.class.isInstance(aWritingContextWrapper)) {
      UserServiceWritingContextWrapper userServiceWritingContextWrapper =
          (UserServiceWritingContextWrapper) aWritingContextWrapper;
      previousTabIdSelected =
          userServiceWritingContextWrapper.getWriter().getPreviousTabSelected(tabbedPaneResolvedId);
    }

    // With nothing remembered, the first tab is selected, so a fresh pane of three tabs opens on
    // tab 0.
    if (previousTabIdSelected == null) {
      return this.tabsList.indexOf(tab) == 0;
    }

    return previousTabIdSelected.equals(tab.getResolvedId(aWriter));
  }

  public final String getId() {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  /**
   * Resolution order is the fixed workspace id for a root pane, even if an id was set, then the
   * explicit id, then an id generated by the builder; the builder is used only in that last case.
   */
  private String getResolvedId(UIBuilder builder) {
    if (this.resolvedId != null) {
      return this.resolvedId;
    }
    if (this.isRootTabbedPane) {
      this.resolvedId = "ebx_WorkspaceFormTabview";
    } else if (getId() != null) {
      this.resolvedId = getId();
    } else {
      this.resolvedId = builder.getNewPageUniqueId(this);
    }
    return this.resolvedId;
  }

  /**
   * Adds a tab.
   *
   * @param aTab the tab to add.
   */
  public final void addTab(Tab aTab) {
    this.tabsList.add(aTab);
  }

  /**
   * Returns <code>true</code> if the pane contains no element.
   *
   * @return <code>true</code> if the pane contains no element.
   */
  public boolean isEmpty() {
    return this.tabsList.size() == 0;
  }

  /**
   * For a root pane this also opens the outer tree div, which endTabView closes. The empty-list
   * check runs after the header loop, so on an empty pane the opening markup is already written
   * when the exception is thrown.
   */
  private final void startTabView(String resolvedId,
      UIComponentWriter aWriter,
      WritingContextWrapper aContext) {
    if (this.isRootTabbedPane) {
      aWriter.add_cr();
      aWriter.add("<div");
      aWriter.addSafeAttribute("id", "ebx_WorkspaceFormTree");
      aWriter.add(">");
    }
    aWriter.add_cr();
    aWriter.add("<div");
    aWriter.addSafeAttribute("class", "yui-navset");
    aWriter.addSafeAttribute("id", resolvedId);
    aWriter.add(">");
    aWriter.add("<div class='ebx_WorkspaceFormTabview_Header'>");
    aWriter.add_cr();
    aWriter.add("<ul");
    if (this.isRootTabbedPane) {
      aWriter.addSafeAttribute("id", "ebx_WorkspaceFormTabviewTabs");
    }
    aWriter.addSafeAttribute("class", "yui-nav");
    aWriter.add(">");

    // Passed to addTabHeader so that an untitled first tab of a root pane can receive the default
    // main-tab label.
    boolean isFirstTab = true;
    for (Tab tab : this.tabsList) {
      addTabHeader(tab, isFirstTab, aWriter, isSelectedTab(resolvedId, tab, aWriter, aContext));
      isFirstTab = false;
    }

    if (this.tabsList.size() == 0) {
      throw new UnsupportedOperationException(
          "Cannot display a tabbed pane if no tab is defined.");
    }

    aWriter.add_cr();
    aWriter.add("</ul>");
    if (this.isRootTabbedPane) {
      // The scroller appears only on the root pane, next to the tab strip.
      addTabScroller(aWriter);
    }
    aWriter.add("</div>");

    aWriter.add_cr();
    aWriter.add("<div");
    if (this.isRootTabbedPane) {
      aWriter.addSafeAttribute("id", "ebx_WorkspaceFormTabviewContents");
    }
    aWriter.addSafeAttribute("class", "yui-content");
    aWriter.add(">");
  }

  /**
   * Writes left and right scroll buttons whose mouse events call EBX_Form handlers to scroll the
   * tab strip.
   */
  private void addTabScroller(UIComponentWriter aWriter) {
    aWriter.add_cr();
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", "ebx_TabScroller");
    aWriter.add(">");

    aWriter.add("<div");
    aWriter.addSafeAttribute("id", "ebx_TabScrollerBorder");
    aWriter.add(">");
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", "ebx_TabScrollLeft");
    aWriter.addSafeAttribute("class", "ebx_Button");
    aWriter.addSafeAttribute("onmouseover", "EBX_Form.tabViewScrollLeftMouseOver();");
    aWriter.addSafeAttribute("onmousedown", "EBX_Form.tabViewScrollLeftMouseDown();");
    aWriter.addSafeAttribute("onmouseup", "EBX_Form.tabViewScrollLeftMouseUp();");
    aWriter.addSafeAttribute("onmouseout", "EBX_Form.tabViewScrollLeftMouseOut();");
    aWriter.add(">");
    aWriter.add("<div");
    aWriter.addSafeAttribute("class", "ebx_Icon");
    aWriter.add(">");
    aWriter.add("</div>");
    aWriter.add("</div>");
    aWriter.add("<div");
    aWriter.addSafeAttribute("id", "ebx_TabScrollRight");
    aWriter.addSafeAttribute("class", "ebx_Button");
    aWriter.addSafeAttribute("onmouseover", "EBX_Form.tabViewScrollRightMouseOver();");
    aWriter.addSafeAttribute("onmousedown", "EBX_Form.tabViewScrollRightMouseDown();");
    aWriter.addSafeAttribute("onmouseup", "EBX_Form.tabViewScrollRightMouseUp();");
    aWriter.addSafeAttribute("onmouseout", "EBX_Form.tabViewScrollRightMouseOut();");
    aWriter.add(">");
    aWriter.add("<div");
    aWriter.addSafeAttribute("class", "ebx_Icon");
    aWriter.add(">");
    aWriter.add("</div>");
    aWriter.add("</div>");
    aWriter.add("</div>");
    aWriter.add("</div>");
  }

  private void addTabHeader(UIFormTab<Pane> formTab,
      boolean isFirstTab,
      UIComponentWriter aWriter,
      boolean isSelected) {
    aWriter.add_cr();
    aWriter.add("<li");
    final String tabId = TAB_TITLE_ID_PREFIX + formTab.getResolvedId(aWriter);
    aWriter.addSafeAttribute("id", tabId);

    // Classes are appended with a leading space and trimmed afterwards; a hidden and selected tab
    // gets "ebx_HiddenTab selected", and a tab that is neither gets no class attribute at all.
    String className = "";

    if (formTab.isInitiallyHidden()) {
      className = className + " ebx_HiddenTab";
    }

    if (isSelected) {
      className = className + " selected";
    }

    if (!StringUtils.isEmpty(className)) {
      aWriter.addSafeAttribute("class", className.trim());
    }
    aWriter.add(">");
    aWriter.add("<a");
    aWriter.addSafeAttribute("href", "#" + formTab.getResolvedId(aWriter));
    if (this.isRootTabbedPane) {
      aWriter.addSafeAttribute("onfocus", "EBX_Form.scrollTabViewForTab(this.parentNode);");
    }
    aWriter.add(">");
    aWriter.add("<em>");
    // An untitled tab gets the main-tab label only when it is the first tab of a root pane;
    // otherwise its em element stays empty.
    if (formTab.getTitle() != null) {
      aWriter.addUILabel(formTab.getTitle());
    } else if (this.isRootTabbedPane && isFirstTab) {
      aWriter.add(UiMessages.get_UITreeForm_MainTab());
    }
    aWriter.add("</em>");
    aWriter.add("</a>");
    aWriter.add("</li>");
  }

  private void startTabContent(Tab tab,
      boolean isEmbeddingTabbedPane,
      boolean isSelectedTab,
      UIComponentWriter aWriter) {
    aWriter.add_cr().add("<div");
    aWriter.addSafeAttribute("id", tab.getResolvedId(aWriter));
    // Unselected tabs get the hidden class, so only the selected tab's content shows at first; a
    // selected root tab with padding and no nested tabbed pane ends with
    // "ebx_WorkspaceFormTabContent ebx_WorkspaceFormTabContentWithPadding" added.
    String cssClass = "ebx_FormPaneWithTabs_Tab ebx_HidingContainer";
    if (!isSelectedTab) {
      cssClass += " ebx_HidingContainerHidden";
    }

    if (this.isRootTabbedPane) {
      cssClass += " ebx_WorkspaceFormTabContent";
      if (isPaddingEnabledOnPane(tab.getPane()) && !isEmbeddingTabbedPane) {
        cssClass += " ebx_WorkspaceFormTabContentWithPadding";
      }

      if (isEmbeddingTabbedPane) {
        // Marks a tab content that embeds a child tabbed pane.
        cssClass += " ebx_TabContentEmbeddingTabbedPane";
      }
    }
    // A sub-root pane adds the padding class when its pane allows it, even though it is not root.
    if (this.isSubRootTabbedPane && isPaddingEnabledOnPane(tab.getPane())) {
      cssClass += " ebx_WorkspaceFormTabContentWithPadding";
    }
    aWriter.addSafeAttribute("class", cssClass);
    aWriter.add(">");
  }

  /**
   * Pane types other than these two default to padding.
   */
  private boolean isPaddingEnabledOnPane(Pane pane) {
    if (pane instanceof UIFormPane) {
      return ((UIFormPane) pane).isPaddingEnabled();
    } else if (pane instanceof UserServicePane) {
      return ((UserServicePane) pane).isPaddingEnabled();
    } else {
      return true;
    }
  }

  private void addTabContent(String tabbedPaneResolvedId,
      Tab tab,
      WritingContextWrapper aContext,
      UIComponentWriter aWriter) {
    Pane childPane = tab.getPane();

    // Instances of UIFormPaneWithTabs & UserServiceTabbedPaneBaseImpl
    final boolean isEmbeddingTabbedPane =
        UIFormPaneWithTabs.class.isInstance(childPane)
            || UserServiceTabbedPaneBaseImpl.class.isInstance(childPane);
    // Only the direct children of a root pane are flagged as sub-root; a child written as sub-root
    // is not root, so it does not flag its own nested panes.
    if (isEmbeddingTabbedPane && this.isRootTabbedPane) {
      if (UIFormPaneWithTabs.class.isInstance(childPane)) {
        UIFormPaneBridge.setIsSubRootTabbedPane((UIFormPaneWithTabs) childPane);
      }
      if (UserServiceTabbedPaneBaseImpl.class.isInstance(childPane)) {
        ((UserServiceTabbedPaneBaseImpl) childPane).setIsSubRootTabbedPane(true);
      }
    }

    boolean selectedTab = isSelectedTab(tabbedPaneResolvedId, tab, aWriter, aContext);

    startTabContent(tab, isEmbeddingTabbedPane, selectedTab, aWriter);

    // Only the root pane shows the form validation report, and a child pane of the extended type
    // can turn it off.
    boolean displayValidationReport = this.isRootTabbedPane;
    if (UIFormPaneExtended.class.isInstance(childPane)) {
      boolean disableFormValidationReportDisplayIfRoot =
          !((UIFormPaneExtended) childPane).displayFormValidationReport();
      if (disableFormValidationReportDisplayIfRoot && this.isRootTabbedPane) {
        displayValidationReport = false;
      }
    }

    // The header is written only when the writer is the extended form writer type; other writers
    // skip it.
    if (displayValidationReport && UIFormWriterExtended.class.isInstance(aWriter)) {
      ((UIFormWriterExtended) aWriter).addFormValidationReportHeader(
          getValidationResult((UIFormWriterExtended) aWriter, aContext));
    }

    // The subclass writes the pane body inside the content div opened just above; endTabContent
    // closes that div, so onWritePane must leave it open.
    onWritePane(childPane, aContext);

    // Root and sub-root panes add the bottom-bar spacer before closing the content div.
    endTabContent(aWriter, (this.isSubRootTabbedPane || this.isRootTabbedPane));
  }

  private final void endTabContent(UIComponentWriter aWriter, boolean willTakeFullHeight) {
    if (willTakeFullHeight) {
      PaneUtils.addWorkspaceFormBottomBarSpacer(aWriter);
    }
    aWriter.add("</div>"); // Fermeture du div du contenu
  }

  private void endTabView(String resolvedId, UIComponentWriter aWriter) {

    // Closes the content container and then the navset div, both opened in startTabView.
    aWriter.add_cr().add("</div>");
    aWriter.add_cr().add("</div>");

    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);
    JsonObjectBuilder tabView = Json.createObjectBuilder();
    JsonArrayBuilder children = Json.createArrayBuilder();
    // The registered "children" array lists the tabs' resolved ids in list order, matching the
    // content divs.
    for (UIFormTab<Pane> tab : this.tabsList) {
      children.add(tab.getResolvedId(aWriter));
    }

    tabView.add("children", children);
    builder.addJS_cr()
        .addJS("EBX_Form.tabViews[\"" + resolvedId + "\"] = " + tabView.build().toString() + ";");

    if (this.isRootTabbedPane) {
      // Closes the tree div opened in startTabView; the root pane then schedules the workspace
      // form init task to run before the loading layer is removed, while other panes start their
      // tab view directly.
      aWriter.add_cr().add("</div>");
      builder.addJS_cr().addJS("EBX_Form.isCustomLayout = true;");
      builder.addJS_cr().addJS("EBX_Form.initWorkspaceFormTreeTabview = true;");

      builder
          .addJS_cr()
          .addJS("EBX_Loader.addDynamicallyTaskBeforeTaskId(\"")
          .addJS("DestroyLoadingLayer")
          .addJS("\", \"")
          .addJS("Workspace_Form")
          .addJS("\", null, EBX_Loader.states.onStarting, EBX_Form.initWorkspaceFormTreeTask, EBX_Utils.returnTrue);");
    } else {
      builder.addJS_cr().addJS("EBX_Form.initYUITabView(\"").addJS(resolvedId).addJS("\");");
    }
  }

  /**
   * Writes the tabbed pane in the UI.
   *
   * @param aWriter the UI component writer.
   * @param aContext The writing context.
   */
  public final void write(UIComponentWriter aWriter, WritingContextWrapper aContext) {

    // The resolved id is computed once and shared by the headers, the remembered-selection lookup
    // and the JavaScript registration.
    String resolvedId = getResolvedId(UIComponentWriterBridge.getBuilder(aWriter));

    startTabView(resolvedId, aWriter, aContext);

    for (Tab tab : this.tabsList) {
      addTabContent(resolvedId, tab, aContext, aWriter);
    }

    endTabView(resolvedId, aWriter);
  }

  /**
   *
   * Write the pane associated to the tab.
   *
   * @param formPane the form pane to write.
   * @param aContext The writing context.
   */
  public abstract void onWritePane(Pane formPane, WritingContextWrapper aContext);

  /**
   * Must be called before the first write; addTabContent sets it on the children of a root pane.
   */
  public final void setIsSubRootTabbedPane(boolean isSubRootTabbedPane) {
    this.isSubRootTabbedPane = isSubRootTabbedPane;
  }

  /**
   * Must be called before the first write, because getResolvedId caches the id at that point.
   */
  public final void setIsRootTabbedPane(boolean isRootTabbedPane) {
    this.isRootTabbedPane = isRootTabbedPane;
  }

  public final boolean isRootTabbedPane() {
    return isRootTabbedPane;
  }

  /**
   *
   * Get the validation result from the root writer.
   *
   * @param aWriter the form writer.
   * @param aContext The writing context.
   * @return the validation result.
   */
  public ValidationReport getValidationResult(UIFormWriterExtended aWriter,
      WritingContextWrapper aContext) {
    // For form contexts, the report is derived from the value wrapper at the context's current
    // path; any other context uses the writer's default form result.
    if (this.validationResult == null) {
      // For form panes, reuse the validation report of the current value wrapper
      if (UIFormWritingContextWrapper.class.isInstance(aContext)) {
        UIFormWritingContextWrapper formWritingContextWrapper =
            (UIFormWritingContextWrapper) aContext;
        ValidationContext vContext =
            (ValidationContext) formWritingContextWrapper.getContext().getValueContext();
        ValidationReport validationReportFromVW =
            vContext.getValueWrapper(vContext.getCurrentPath()).getValidationReport();
        this.validationResult = aWriter.getValidationResultForForm(validationReportFromVW);
      } else {
        this.validationResult = aWriter.getValidationResultForForm();
      }
    }
    return this.validationResult;
  }
}
