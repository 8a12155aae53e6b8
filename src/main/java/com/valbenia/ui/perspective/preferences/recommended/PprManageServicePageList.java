/*
 * Shows the recommended-perspective records as an ordered list in a user service pane, and lets
 * the user reorder or delete them. setupObjectContext reads the records once, sorted by their
 * order attribute. It registers each one under a generated key perspective_N, mirrors it in an
 * in-memory holder, and declares a root bean whose selected-item field only accepts those key
 * names. setupDisplay builds the toolbar, and writePane renders one radio-button row per holder
 * entry plus a column of move buttons. The move and delete AJAX handlers read the selected key
 * from the root bean, change the holder, and then write the change back to the repository through
 * a transaction.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.bean.table.RequestParameters;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.action.JavaScriptAction;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.toolbar.Toolbar;
import com.valbenia.ui.toolbar.ToolbarActionButton;
import com.valbenia.ui.toolbar.ToolbarFactory;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceAjaxContext;
import com.valbenia.userservice.UserServiceAjaxRequest;
import com.valbenia.userservice.UserServiceAjaxResponse;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceResourceLocator;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceTransaction;
import com.valbenia.userservice.UserServiceTransactionManager;
import com.valbenia.userservice.UserServiceWriter;
import com.valbenia.userservice.internal.UserServiceContextBridge;

import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

final class PprManageServicePageList
extends PprManageServicePage
{
  /**
   * Event outcomes for the toolbar's Create button and for the Edit button or row double-click;
   * each is turned into an action URL through event(...).
   */
  enum Outcome implements UserServiceEventOutcome
  {
    CREATE,
    UPDATE
  }
  
  /**
   * Counter behind the perspective_N key names. It starts at 0 and only nextId advances it, so
   * keys stay unique for the life of this instance.
   */
  private long idSequence = 0;
  
  /**
   * Contains all PerspectivePreferencesBean for each record in the recommended perspective table.
   */
  private final PerspectivePreferenceHolder allPerspectivePreferences =
    new PerspectivePreferenceHolder();
  
  /**
   * Guards setupObjectContext so the records are loaded and their keys registered only once per
   * instance; a second load would add duplicate entries to the holder under new keys.
   */
  private boolean isInitialized;
  
  public PprManageServicePageList()
  {
    super();
    this.isInitialized = false;
  }
  
  @SuppressWarnings("unused")
  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
    UserServiceObjectContextBuilder aBuilder)
  {
    // Everything the other methods use (the holder, the registered record keys, the root bean) is
    // created inside this block, so it must run before cleanObjectContext, writePane or any AJAX
    // handler.
    if (isInitialized == false)
    {
      PprBeanFactory factory = PprBean.factory();
      Repository repository = aContext.getRepository();
      Nomenclature<String> selectedItemNomenclature = new Nomenclature<>();
      List<PprBean_R> allBeans = new LinkedList<PprBean_R>();
      
      PprAdaptationTable recommendedPerspectiveTable =
        PprAdaptationTable.forRepository(repository);
      // Reading the records sorted by order makes each entry's list position match its stored
      // order at load time, which the move handlers rely on when they renumber.
      recommendedPerspectiveTable.stream(
        RequestParameters.newInstance().orderBy(PprBean.Attributes.order)).forEach(anAdaptation ->
        {
          PprBean_R recommendedPerspective = factory.newInstance(anAdaptation);
          // The profile is kept as its formatted string, which getSelectedProfile later returns as
          // is.
          String profile = recommendedPerspective.getProfile().format();
          ObjectKey objectKey = this.newObjectKey();
          AdaptationName adaptationName = anAdaptation.getAdaptationName();
          allBeans.add(recommendedPerspective);
          this.allPerspectivePreferences.add(
            new PerspectivePreferencesBean(profile, objectKey, adaptationName));
          // Each key name becomes an allowed value of the selected-item field. For example, three
          // records give the enumeration perspective_0, perspective_1 and perspective_2.
          selectedItemNomenclature.addItemValue(objectKey.getName(), objectKey.getName());
          // Registering the record under its key lets writeListItem later fetch the record's
          // values through getValueContext(bean key).
          aBuilder.registerRecordOrDataSet(objectKey, anAdaptation);
        });
      
      // The root bean holds only the selected-item string, which the radio buttons write to and
      // every handler reads through getRootBean.
      BeanDefinition root = aBuilder.createBeanDefinition();
      aBuilder.registerBean(PprManageServiceConstants.ROOT_OBJECT_KEY, root);
      BeanElement selectedItem =
        root.createElement(PprManageServiceConstants.SELECTED_ITEM_PATH, SchemaTypeName.XS_STRING);
      selectedItem.addFacetEnumeration(selectedItemNomenclature);
      
      this.isInitialized = true;
    }
  }
  
  @Override
  public void cleanObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
    UserServiceObjectContextBuilder aBuilder)
  {
    // Unregisters the root bean and every key still in the holder. A record removed by the delete
    // handler is no longer in the holder, so its key is not covered by this loop.
    aBuilder.unregisterObject(PprManageServiceConstants.ROOT_OBJECT_KEY);
    List<PerspectivePreferencesBean> perspectivePreferences =
      this.allPerspectivePreferences.getAll();
    for (PerspectivePreferencesBean bean : perspectivePreferences)
      aBuilder.unregisterObject(bean.getObjectKey());
  }
  
  @SuppressWarnings("unused")
  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
    UserServiceDisplayConfigurator aConfigurator)
  {
    // Lost-modification detection is switched off for this page.
    aConfigurator.setDetectionOfLostModificationDisabled(true);
    this.setupToolbar(aContext, aConfigurator);
    this.setupBottomBar(aContext, aConfigurator);
  }
  
  /**
   * Creates the toolbar.
   * 
   * @param aContext
   *          service context
   * @param aConfigurator
   *          service configuration
   */
  private void setupToolbar(
    UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
    UserServiceDisplayConfigurator aConfigurator)
  {
    UserServiceResourceLocator resourceLocator = aConfigurator;
    Toolbar toolbar = ToolbarFactory.newToolbar(ToolbarLocation.RECORD_VIEW_TOP);
    aConfigurator.setToolbar(toolbar, aContext.getEntitySelection().getTable());
    List<PerspectivePreferencesBean> perspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    
    {
      // Create is always offered. The URL is escaped for single quotes and backslashes because it
      // is embedded in a single-quoted JavaScript string literal.
      this.addButton(toolbar,
        UiMessages.get_UICommon_Button_Create(),
        UIButtonIcon.ADD,
        "window.location.href = '"
          + TextUtils.escapeSingleQuoteAndBackslash(resourceLocator
            .getURLForAction(PprManageServicePageList.event(Outcome.CREATE)))
          + "'");
    }
    
    // Edit and Delete act on a selected row, so they are added only when at least one entry
    // exists, each preceded by a separator.
    if (perspectivePreferences.isEmpty() == false)
    {
      toolbar.addSeparator();
      {
        // Hands the UPDATE action URL to the client-side eventOnSelection function rather than
        // navigating directly.
        this.addButton(toolbar,
          UiMessages.get_UICommon_Button_Edit(),
          UIButtonIcon.EDIT,
          "EBX_RecommendedPerspectives.eventOnSelection('"
            + TextUtils.escapeSingleQuoteAndBackslash(resourceLocator
              .getURLForAction(PprManageServicePageList.event(Outcome.UPDATE)))
            + "')");
      }
      toolbar.addSeparator();
      {
        // Delete goes through an AJAX request (ACTION_DELETE), not a page action, so the list can
        // be updated without leaving the page.
        this.addButton(toolbar,
          UiMessages.get_UICommon_Button_Delete(),
          UIButtonIcon.DELETE,
          "EBX_RecommendedPerspectives.deleteRow('"
            + TextUtils.escapeSingleQuoteAndBackslash(
              resourceLocator.getURLForAjaxRequest(PprManageServicePageList.this.ACTION_DELETE))
            + "')");
      }
    }
  }
  
  /**
   * Toolbar variant of addButton: an icon-only button whose action is the given JavaScript text;
   * the overload further down builds pane buttons instead.
   */
  private void addButton(Toolbar toolbar, UserMessage label, UIButtonIcon icon, String callbackUrl)
  {
    ToolbarActionButton button = toolbar.addActionButton(label);
    button.setIcon(icon);
    button.setLayout(UIButtonLayout.ICON_ONLY);
    button.setAction(new JavaScriptAction(callbackUrl));
  }
  
  /**
   * Persists the current order of {@link #allPerspectivePreferences}.
   * 
   * @param aContext
   *          AJAX context
   * @param aResponse
   *          AJAX result.
   */
  private void doUpdate(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
  {
    UserServiceTransactionManager transactionManager =
      UserServiceContextBridge.createTransactionManager(aContext);
    UserServiceTransaction transaction = transactionManager.createTransaction();
    
    // Numbering restarts at 1 on every call and follows the holder's current list order. For
    // example, after moving C to the top of [A, B, C], the list is [C, A, B], and the records get
    // C=1, A=2, B=3.
    int order = 1;
    List<PerspectivePreferencesBean> allBeans = this.getAllPerspectivePreferences().getAll();
    for (PerspectivePreferencesBean bean : allBeans)
    {
      UpdateProcedure procedure = new UpdateProcedure(bean.getAdaptationName(), order++);
      transaction.add(procedure);
    }
    
    // Every record's order is rewritten in one transaction, not only the entries that moved.
    ProcedureResult result = transaction.execute();
    // The holder has already been reordered by the caller, so a failure only reports the message
    // in the session locale; the in-memory order is not rolled back.
    if (result.hasFailed())
      aResponse.addError(result.getExceptionFullMessage(aContext.getSession().getLocale()));
  }
  
  /**
   * A procedure that updates a record with a new order value.
   */
  public static final class UpdateProcedure
  implements Procedure
  {
    private final AdaptationName adaptationName;
    private final int newOrder;
    /**
     * Each procedure gets its own factory for the read-write record bean used in execute.
     */
    private final PprBeanFactory factory = PprBean.factory();
    
    public UpdateProcedure(AdaptationName adaptationName, int newOrder)
    {
      this.adaptationName = adaptationName;
      this.newOrder = newOrder;
    }
    
    @Override
    public void execute(ProcedureContext aContext)
    throws Exception
    {
      // Looks up the record by name, opens an update context for it, sets order through a
      // read-write bean over that context, and then commits the change with doModifyContent.
      AdaptationHome dataspace = aContext.getAdaptationHome();
      Adaptation adaptation = dataspace.findAdaptationOrNull(this.adaptationName);
      ValueContextForUpdate valueContext = aContext.getContext(this.adaptationName);
      PprBean_RW bean = this.factory.newInstance(valueContext);
      bean.setOrder(this.newOrder);
      aContext.doModifyContent(adaptation, valueContext);
    }
  }
  
  /**
   * AJAX handler whose URL is written by writeRightBar; it delegates to moveToTop on the enclosing
   * page.
   */
  private final UserServiceAjaxRequest MOVE_TO_TOP = new UserServiceAjaxRequest()
  {
    @Override
    public void processRequest(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
    {
      PprManageServicePageList.this.moveToTop(aContext, aResponse);
    }
  };
  
  /**
   * Moves the selected item to the top of the list.
   * 
   * @param aContext
   *          AJAX request context
   * @param aResponse
   *          AJAX request result
   */
  private void moveToTop(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
  {
    PprManageRootBean_R rootBean = this.getRootBean(aContext);
    ObjectKey selectedItem = rootBean.getSelectedItem();
    // With no row selected, the request does nothing and returns no error.
    if (selectedItem == null)
      return;
    List<PerspectivePreferencesBean> allPerspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    PerspectivePreferencesBean selectedPerspectivePreferences =
      this.getAllPerspectivePreferences().getByObjectKey(selectedItem);
    // Removing and then inserting at index 0 puts the entry first. For example, [A, B, C] with C
    // selected becomes [A, B], then [C, A, B]. There is no guard for an entry already on top, so
    // that case still rewrites every order value.
    allPerspectivePreferences.remove(selectedPerspectivePreferences);
    allPerspectivePreferences.add(0, selectedPerspectivePreferences);
    this.doUpdate(aContext, aResponse);
  }
  
  /**
   * AJAX handler for the Move up button.
   */
  private final UserServiceAjaxRequest MOVE_UP = new UserServiceAjaxRequest()
  {
    @Override
    public void processRequest(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
    {
      PprManageServicePageList.this.moveUp(aContext, aResponse);
    }
  };
  
  /**
   * Moves the selected item up by one position in the list.
   * 
   * @param aContext
   *          AJAX request context
   * @param aResponse
   *          AJAX request result
   */
  private void moveUp(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
  {
    PprManageRootBean_R rootBean = this.getRootBean(aContext);
    ObjectKey selectedItem = rootBean.getSelectedItem();
    if (selectedItem == null)
      return;
    List<PerspectivePreferencesBean> allPerspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    PerspectivePreferencesBean selectedPerspectivePreferences =
      this.getAllPerspectivePreferences().getByObjectKey(selectedItem);
    int index = allPerspectivePreferences.indexOf(selectedPerspectivePreferences);
    // The first entry cannot move up, so the request ends here without writing anything.
    if (index == 0)
      return;
    allPerspectivePreferences.remove(selectedPerspectivePreferences);
    // After the removal, index - 1 is the slot just above the old position. For example, [A, B, C]
    // with B at 1 becomes [A, C], then [B, A, C].
    allPerspectivePreferences.add(index - 1, selectedPerspectivePreferences);
    this.doUpdate(aContext, aResponse);
  }
  
  /**
   * AJAX handler for the Move down button.
   */
  private final UserServiceAjaxRequest MOVE_DOWN = new UserServiceAjaxRequest()
  {
    @Override
    public void processRequest(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
    {
      PprManageServicePageList.this.moveDown(aContext, aResponse);
    }
  };
  
  /**
   * Moves the selected item down by one position in the list.
   * 
   * @param aContext
   *          AJAX request context
   * @param aResponse
   *          AJAX request result
   */
  private void moveDown(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
  {
    PprManageRootBean_R rootBean = this.getRootBean(aContext);
    ObjectKey selectedItem = rootBean.getSelectedItem();
    if (selectedItem == null)
      return;
    List<PerspectivePreferencesBean> allPerspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    PerspectivePreferencesBean selectedPerspectivePreferences =
      this.getAllPerspectivePreferences().getByObjectKey(selectedItem);
    int index = allPerspectivePreferences.indexOf(selectedPerspectivePreferences);
    // The last entry cannot move down, so the request ends here without writing anything.
    if (index == allPerspectivePreferences.size() - 1)
      return;
    allPerspectivePreferences.remove(selectedPerspectivePreferences);
    // After the removal the list is one shorter, so index + 1 is the slot just past the old
    // neighbour and never beyond the end. For example, [A, B, C] with B at 1 becomes [A, C], then
    // [A, C, B].
    allPerspectivePreferences.add(index + 1, selectedPerspectivePreferences);
    this.doUpdate(aContext, aResponse);
  }
  
  /**
   * AJAX handler for the Move to bottom button.
   */
  private final UserServiceAjaxRequest MOVE_TO_BOTTOM = new UserServiceAjaxRequest()
  {
    @Override
    public void processRequest(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
    {
      PprManageServicePageList.this.moveToBottom(aContext, aResponse);
    }
  };
  
  /**
   * Moves the selected item to the bottom of the list.
   * 
   * @param aContext
   *          AJAX request context
   * @param aResponse
   *          AJAX request result
   */
  private void moveToBottom(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
  {
    PprManageRootBean_R rootBean = this.getRootBean(aContext);
    ObjectKey selectedItem = rootBean.getSelectedItem();
    if (selectedItem == null)
      return;
    List<PerspectivePreferencesBean> allPerspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    PerspectivePreferencesBean selectedPerspectivePreferences =
      this.getAllPerspectivePreferences().getByObjectKey(selectedItem);
    // Removing and then appending puts the entry last. As with moveToTop, an entry that is already
    // last still triggers a full renumbering.
    allPerspectivePreferences.remove(selectedPerspectivePreferences);
    allPerspectivePreferences.add(selectedPerspectivePreferences);
    this.doUpdate(aContext, aResponse);
  }
  
  /**
   * AJAX handler for the toolbar Delete button: it deletes the selected record in a transaction
   * and then drops it from the holder.
   */
  private final UserServiceAjaxRequest ACTION_DELETE = new UserServiceAjaxRequest()
  {
    @Override
    public void processRequest(UserServiceAjaxContext aContext, UserServiceAjaxResponse aResponse)
    {
      PprManageRootBean_R rootBean = PprManageServicePageList.this.getRootBean(aContext);
      ObjectKey selectedItem = rootBean.getSelectedItem();
      if (selectedItem == null)
        return;
      
      /*
       * Look up the selected item
       */
      final PerspectivePreferenceHolder allPerspectivePreferences =
        PprManageServicePageList.this.getAllPerspectivePreferences();
      final PerspectivePreferencesBean selectedPerspectivePreferences =
        allPerspectivePreferences.getByObjectKey(selectedItem);
      // A key not found in the holder ends the request without touching the repository.
      if (selectedPerspectivePreferences == null)
        return;
      
      /*
       * Execute deletion in transaction
       */
      UserServiceTransactionManager transactionManager =
        UserServiceContextBridge.createTransactionManager(aContext);
      UserServiceTransaction transaction = transactionManager.createTransaction();
      transaction.add(new Procedure()
      {
        @Override
        public void execute(ProcedureContext aContext)
        throws Exception
        {
          // Deletion targets the record by the name captured at load time; the selected entry is
          // final so this anonymous procedure can read it.
          aContext.doDelete(selectedPerspectivePreferences.getAdaptationName(), false);
        }
      });
      ProcedureResult result = transaction.execute();
      // On failure the error is reported and the holder is left unchanged, so the list still
      // matches the repository.
      if (result.hasFailed())
      {
        aResponse.addError(result.getExceptionFullMessage(aContext.getSession().getLocale()));
        return;
      }
      // The entry is removed from the holder only after the delete has committed.
      allPerspectivePreferences.remove(selectedPerspectivePreferences);
      
      /*
       * Refresh if last element has been deleted
       */
      if (allPerspectivePreferences.getAll().isEmpty())
      {
        // When the last record is gone, a JSON object with a redirectUrl built from the page's
        // event for a null outcome is written back to the client.
        UserServiceWriter writer = aResponse.getWriter();
        JsonObjectBuilder builder = Json.createObjectBuilder();
        builder.add("redirectUrl",
          writer.getURLForAction(PprManageServicePage.event(null)));
        writer.add(builder.build().toString());
      }
    }
  };
  
  private void setupBottomBar(
    UserServiceSetupDisplayContext<TableViewEntitySelection> aContext,
    UserServiceDisplayConfigurator aConfigurator)
  {
    // The bottom bar is hidden on this page.
    aConfigurator.setBottomBarDisplayed(false);
  }
  
  /**
   * Pane variant of addButton: it builds an icon-only JavaScript button and writes it directly
   * into the pane.
   */
  private void addButton(UserServicePaneWriter aWriter, UserMessage label, UIButtonIcon icon,
    String action)
  {
    UIButtonSpecJSAction buttonSpec = new UIButtonSpecJSAction(label, action);
    buttonSpec.setButtonIcon(icon);
    buttonSpec.setButtonLayout(UIButtonLayout.ICON_ONLY);
    aWriter.addButtonJavaScript(buttonSpec);
  }
  
  private String getProfileLabel(DirectoryHandler directory, Locale locale,
    PprBean_R recommendedPerspective)
  {
    Profile profile = recommendedPerspective.getProfile();
    // Uses the directory's display of the profile when the session has a directory, otherwise the
    // profile's own label.
    return (directory != null ? directory.displayProfile(profile, locale)
      : profile.getLabel());
  }
  
  /**
   * Returns a read bean over the root object registered in setupObjectContext, so it only works
   * after that method has run.
   */
  private PprManageRootBean_R getRootBean(UserServiceObjectContext anObjectContext)
  {
    PprManageRootBeanFactory factory = PprManageRootBean.factory();
    return factory.newInstance(anObjectContext, PprManageServiceConstants.ROOT_OBJECT_KEY);
  }
  
  @Override
  public void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    // Setting the root as current object lets getPrefixedPath resolve the selected-item path,
    // which is passed to the client script's init call.
    aWriter.setCurrentObject(PprManageServiceConstants.ROOT_OBJECT_KEY);
    aWriter.addJS("EBX_RecommendedPerspectives.init('"
      + aWriter.getPrefixedPath(PprManageServiceConstants.SELECTED_ITEM_PATH).format() + "');");
    
    List<PerspectivePreferencesBean> perspectivePreferences =
      this.getAllPerspectivePreferences().getAll();
    // An empty holder renders a single message span with the same id instead of the list and the
    // move buttons.
    if (perspectivePreferences.isEmpty() == false)
    {
      aWriter.add("<div").addSafeAttribute("id", "ebx-defaultPerspectives").add(">");
      aWriter.add("<div").addSafeAttribute("class", "ebx-container").add(">");
      {
        this.writeList(aContext, aWriter);
        this.writeRightBar(aContext, aWriter);
      }
      aWriter.add("</div>");
      aWriter.add("</div>");
    }
    else
    {
      aWriter.add("<span").addSafeAttribute("id", "ebx-defaultPerspectives").addSafeAttribute(
        "class", "empty-list").add(">");
      aWriter.add(PpvMessages
        .get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_EmptyList());
      aWriter.add("</span>");
    }
  }
  
  private void writeList(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    aWriter.add("<div").addSafeAttribute("class", "ebx-list").add(">");
    {
      this.writeListHeader(aContext, aWriter);
      
      aWriter.add("<div").addSafeAttribute("class", "ebx-list-content-container").add(">");
      {
        aWriter.add("<div").addSafeAttribute("class", "ebx-list-content-scroll").add(">");
        {
          aWriter.add("<div").addSafeAttribute("class", "ebx-list-content").add(">");
          {
            List<PerspectivePreferencesBean> perspectivePreferences =
              this.getAllPerspectivePreferences().getAll();
            int index = 0;
            for (PerspectivePreferencesBean bean : perspectivePreferences)
              this.writeListItem(aContext, aWriter, bean, index++);
          }
          aWriter.add("</div>");
        }
        aWriter.add("</div>");
      }
      aWriter.add("</div>");
    }
    aWriter.add("</div>");
  }
  
  private void writeListHeader(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    Locale locale = aWriter.getLocale();
    aWriter.add("<div").addSafeAttribute("class", "ebx-list-header").add(">");
    {
      aWriter.add("<div>");
      {
        aWriter.add("<span").addSafeAttribute("class", "profile").add(">")
          .add(PpvMessages.get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Profile()).add(
            "</span>");
        aWriter.add("<span").addSafeAttribute("class", "arrow").add(">");
        {
          aWriter.add("<span").addSafeAttribute("class", "ebx_Icon ebx_mdv_assignArrow")
            .addSafeAttribute("title",
              UiMessages.get_UIViews_Favorite_ManageRecommendedViews_IsAssignedTo()
                .formatMessage(locale))
            .add(">");
          aWriter.add("</span>");
        }
        aWriter.add("</span>");
        aWriter.add("<span").addSafeAttribute("class", "perspective").add(">")
          .add(PpvMessages.get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_List_Header_Perspective()).add(
            "</span>");
      }
      aWriter.add("</div>");
    }
    aWriter.add("</div>");
  }
  
  /**
   * Writes the given PerspectivePreferencesBean as a list item.
   * 
   * @param aContext
   *          the {@link UserServicePaneContext}
   * @param aWriter
   *          the {@link UserServicePaneWriter}
   * @param bean
   *          the {@link PerspectivePreferencesBean} to be written
   * @param index
   *          the index of the bean with the list
   */
  private void writeListItem(UserServicePaneContext aContext, UserServicePaneWriter aWriter,
    PerspectivePreferencesBean bean, int index)
  {
    Session session = aContext.getSession();
    DirectoryHandler directory = session.getDirectory();
    Locale locale = aWriter.getLocale();
    // The record is read through the value context registered under the entry's key, and the
    // repository for the perspective lookup comes from that record's home.
    ValueContext valueContext = aContext.getValueContext(bean.getObjectKey());
    Repository repository = valueContext.getAdaptationInstance().getHome().getRepository();
    PprBeanFactory recommendedPerspectiveFactory = PprBean.factory();
    PprBean_R recommendedPerspective = recommendedPerspectiveFactory.newInstance(valueContext);
    
    // A click selects the row on the client; a double-click goes straight to the UPDATE action.
    aWriter.add("<label").addSafeAttribute("onclick", "EBX_RecommendedPerspectives.select(this)")
      .addSafeAttribute("ondblclick", "window.location.href = '"
        + TextUtils.escapeSingleQuoteAndBackslash(
          aWriter.getURLForAction(PprManageServicePageList.event(Outcome.UPDATE)))
        + "'")
      .add(">");
    {
      /*
       * Radio button for selection
       */
      aWriter.setCurrentObject(PprManageServiceConstants.ROOT_OBJECT_KEY);
      // The radio button writes to the root bean's selected-item field, so the root object must be
      // current when it is created.
      UIRadioButton radioButton =
        aWriter.newRadioButton(PprManageServiceConstants.SELECTED_ITEM_PATH);
      // The radio button index is the item's position in the selected-item enumeration, which
      // follows the load order given by the object key id.
      radioButton.setIndex(
        Integer.parseInt(bean.getObjectKey().getName().substring("perspective_".length())));
      aWriter.addWidget(radioButton);
      
      /*
       * Profile column
       */
      aWriter.setCurrentObject(bean.getObjectKey());
      // From here on the current object is the record's key, so later writes for this row resolve
      // against that record.
      aWriter.add("<span").addSafeAttribute("class", "profile").add(">");
      {
        String profileLabel = this.getProfileLabel(directory, locale, recommendedPerspective);
        // The profile label is written through addSafeInnerHTML.
        aWriter.addSafeInnerHTML(profileLabel);
      }
      aWriter.add("</span>");
      
      /*
       * Arrow columns
       */
      aWriter.add("<span").addSafeAttribute("class", "arrow").add(">");
      {
        aWriter.add("<span").addSafeAttribute("class", "ebx_Icon ebx_mdv_assignArrow")
          .addSafeAttribute("title",
            UiMessages.get_UIViews_Favorite_ManageRecommendedViews_IsAssignedTo()
              .formatMessage(locale))
          .add(">");
        aWriter.add("</span>");
      }
      aWriter.add("</span>");
      
      /*
       * Perspective column
       */
      aWriter.add("<span").addSafeAttribute("class", "perspective").add(">");
      String perspectiveName = recommendedPerspective.getPerspectiveName();
      // A record with no perspective name shows the standard null-value message in the ebx_ValueND
      // style.
      if (perspectiveName == null)
      {
        aWriter.add("<span class=\"").add("ebx_ValueND").add("\">");
        aWriter.add(CommonMessages.get_Adaptation_Node_ValueNull());
        aWriter.add("</span>");
      }
      else
      {
        PpvPerspective perspective = PpvPerspective.getInstance(perspectiveName, repository);
        // A name that matches no perspective, or a perspective that is not activated, is still
        // shown but wrapped in the ebx_ValueND style.
        boolean isWarning = (perspective == null || !perspective.isActivated());
        if (isWarning)
          aWriter.add("<span").addSafeAttribute("class", "ebx_ValueND").add(">");
        // Falls back to the raw name when no perspective is found for it.
        aWriter.addSafeInnerHTML(perspective != null ? perspective.getLabel(locale) : perspectiveName);
        if (isWarning)
          aWriter.add("</span>");
      }
      aWriter.add("</span>");
    }
    aWriter.add("</label>");
  }
  
  private void writeRightBar(UserServicePaneContext aContext, UserServicePaneWriter aWriter)
  {
    // The right bar holds four move buttons, each pointing its client function at the AJAX URL of
    // the matching handler field.
    aWriter.add("<div").addSafeAttribute("class", "ebx-defaultPerspectives-list-cell").add(">");
    {
      this.addButton(aWriter,
        UiMessages.get_UICommon_Button_MoveTop(),
        UIButtonIcon.MOVE_TOP,
        "EBX_RecommendedPerspectives.moveTop('"
          + TextUtils.escapeSingleQuoteAndBackslash(aWriter.getURLForAjaxRequest(this.MOVE_TO_TOP)) + "')");
      this.addButton(aWriter,
        UiMessages.get_UICommon_Button_MoveUp(),
        UIButtonIcon.MOVE_UP,
        "EBX_RecommendedPerspectives.moveUp('"
          + TextUtils.escapeSingleQuoteAndBackslash(aWriter.getURLForAjaxRequest(this.MOVE_UP)) + "')");
      this.addButton(aWriter,
        UiMessages.get_UICommon_Button_MoveDown(),
        UIButtonIcon.MOVE_DOWN,
        "EBX_RecommendedPerspectives.moveDown('"
          + TextUtils.escapeSingleQuoteAndBackslash(aWriter.getURLForAjaxRequest(this.MOVE_DOWN)) + "')");
      this.addButton(aWriter,
        UiMessages.get_UICommon_Button_MoveBottom(),
        UIButtonIcon.MOVE_BOTTOM,
        "EBX_RecommendedPerspectives.moveBottom('"
          + TextUtils.escapeSingleQuoteAndBackslash(aWriter.getURLForAjaxRequest(this.MOVE_TO_BOTTOM)) + "')");
    }
    aWriter.add("</div>");
  }
  
  /**
   * @return the next available id used for the object key name
   *         <code>perspective_<i>id</i></code>
   */
  private long nextId()
  {
    // Post-increment returns the current value before advancing, so the first key is
    // perspective_0.
    return this.idSequence++;
  }
  
  private ObjectKey newObjectKey()
  {
    // The pattern number,0 formats without grouping separators, so id 1234 gives perspective_1234
    // rather than perspective_1,234. This keeps the suffix parseable by Integer.parseInt in
    // writeListItem.
    return ObjectKey
      .forName(MessageFormat.format("perspective_{0,number,0}", Long.valueOf(this.nextId())));
  }
  
  /**
   * Contains all Perspective preferences for all profiles, created from the recommended
   * perspective configurations.
   * 
   * @return the Perspective preferences
   */
  public final PerspectivePreferenceHolder getAllPerspectivePreferences()
  {
    // The move handlers and doUpdate all work on the list returned from this single holder.
    return this.allPerspectivePreferences;
  }
  
  final String getSelectedProfile(UserServiceObjectContext anObjectContext)
  {
    PprManageRootBeanFactory factory = PprManageRootBean.factory();
    PprManageRootBean_R rootBean =
      factory.newInstance(anObjectContext, PprManageServiceConstants.ROOT_OBJECT_KEY);
    ObjectKey selectedItemKey = rootBean.getSelectedItem();
    // With no row selected this returns null.
    if (selectedItemKey == null)
      return null;
    PerspectivePreferencesBean selectedItem =
      this.getAllPerspectivePreferences().getByObjectKey(selectedItemKey);
    // Returns the formatted profile string stored when the record was loaded in
    // setupObjectContext.
    return selectedItem.getProfile();
  }
}
