package com.valbenia.ui.javascript;

import com.daldador.base.misc.TextUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

/**
 * Repository of JavaScript functions.
 * <p>
<b>INTERNAL API</b>
</p>
 * 
 */
@EBXInternalAPI
public final class JS
{
  private JS()
  {
    // Prevents instantiation of this class.
  }

  //
  // Internal API - EBX_PpvFavorite
  //

  /** Access to JavaScript class <code>EBX_PpvFavorite</code>. */
  @EBXInternalAPI
  public static final class EBX_PpvFavorite
  {
    /** Name of JavaScript class <code>EBX_PpvFavorite</code>. */
    public static final String OBJECT_NAME = "EBX_PpvFavorite";

    private static MethodCall call(String methodName)
    {
      // Builds calls of the form EBX_PpvFavorite.methodName(...). No arguments are added here.
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    public static String setFavoritePerspectiveName(String favoritePerspectiveName)
    {
      return call("setFavoritePerspectiveName").param(favoritePerspectiveName).toString();
    }

    public static String setDefaultPerspective(String url, String perspectiveName)
    {
      // this and event come first, ahead of the URL and the name. Arguments are positional, so
      // this order must match the JavaScript signature.
      return call("setDefaultPerspective").paramThis().paramEvent().param(url).param(perspectiveName).toString();
    }

    /** Calls <code>setDefaultPerspective</code> without a perspective name. */
    public static String unsetDefaultPerspective(String url)
    {
      // Calls the same JavaScript method as setDefaultPerspective with one argument fewer, so the
      // perspective name arrives as undefined on the JavaScript side.
      return call("setDefaultPerspective").paramThis().paramEvent().param(url).toString();
    }

    public static String initDefaultPerspectiveButtons(String perspectiveName, String setFavoriteButtonId, String unsetFavoriteButtonId)
    {
      return call("initDefaultPerspectiveButtons").param(perspectiveName).param(setFavoriteButtonId).param(unsetFavoriteButtonId)
          .toString();
    }

    public static String registerButtons(String perspectiveName, String setFavoriteButtonId, String unsetFavoriteButtonId)
    {
      return call("registerButtons").param(perspectiveName).param(setFavoriteButtonId).param(unsetFavoriteButtonId).toString();
    }
  }

  //
  // Internal API - EBX_ViewsFavorite
  //
  /** Access to JavaScript class <code>Ebx_ViewsFavorite</code>. */
  @EBXInternalAPI
  public static final class EBX_ViewsFavorite
  {
    /** Name of JavaScript class <code>Ebx_ViewsFavorite</code>. */
    public static final String OBJECT_NAME = "Ebx_ViewsFavorite";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    public static String setFavoriteViewName(String favoriteViewName)
    {
      return call("setFavoriteViewName").param(favoriteViewName).toString();
    }

    /**
     * sets the current user's default Table view
     * @param url Records Table view URL used
     * @param viewName Name of the Table view used
     * @return JS command
     */
    public static String setDefaultView(String url, String viewName)
    {
      return call("setDefaultView").paramThis().paramEvent().param(url).param(viewName).toString();
    }

    /**
     * removes the current user's default Table view
     * @param url Records Table view URL used
     * @return JS command
     */
    public static String unsetDefaultView(String url)
    {
      // Unlike the perspective variant, unsetting uses its own JavaScript method rather than
      // setDefaultView with fewer arguments.
      return call("unsetDefaultView").paramThis().paramEvent().param(url).toString();
    }

    /**
     * Initializes default view buttons.
     * @param viewName view name.
     * @param setFavoriteButtonId identifier of the button that lets user mark a view as default.
     * @param unsetFavoriteButtonId identifier of the button that lets user unmark the default view.
     * @return JavaScript code that calls the <code>Ebx_ViewsFavorite.initDefaultViewButtons()</code> JS function.
     */
    public static String initDefaultViewButtons(String viewName, String setFavoriteButtonId, String unsetFavoriteButtonId)
    {
      return call("initDefaultViewButtons").param(viewName).param(setFavoriteButtonId).param(unsetFavoriteButtonId).toString();
    }

    /**
     * Registers two buttons related to default view.
     * @param viewName view name.
     * @param setFavoriteButtonId identifier of the button that lets user mark a view as default.
     * @param unsetFavoriteButtonId identifier of the button that lets user unmark the default view.
     * @return JavaScript code that calls the <code>Ebx_ViewsFavorite.registerButtons()</code> JS function.
     */
    public static String registerButtons(String viewName, String setFavoriteButtonId, String unsetFavoriteButtonId)
    {
      return call("registerButtons").param(viewName).param(setFavoriteButtonId).param(unsetFavoriteButtonId).toString();
    }
  }

  //
  // Internal API - AdvancedSearchActions
  //

  /**
   * Access to JavaScript class <code>AdvancedSearchActions</code>.
   */
  @EBXInternalAPI
  public static final class AdvancedSearchActions
  {

    /**
     * Name of JavaScript class <code>AdvancedSearchActions</code>.
     */
    public static final String OBJECT_NAME = "AdvancedSearchActions";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static MethodCall initCurrentFilter()
    {
      // Returns the open MethodCall rather than a String, so the caller can add parameters. The
      // closing parenthesis is added only when toString is called.
      return call("initCurrentFilter");
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String loadFilter(String id)
    {
      return call("loadFilter").param(id).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String deleteFilter(String id)
    {
      return call("deleteFilter").param(id).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static MethodCall setAllLinesActivation()
    {
      // Returns the open MethodCall so the caller can add parameters before calling toString.
      return call("setAllLinesActivation");
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String deleteFilter_success()
    {
      return call("deleteFilter_success").toString();
    }

    /**
     * Internal class
     */
    @EBXInternalAPI
    public static final class SelectOperatorParams extends JsObject<SelectOperatorParams>
    {
      /**
       * Identifier of the criterion line
       * @param id Identifier of the criterion line
       * @return this
       */
      public final SelectOperatorParams id(String id)
      {
        return addAttributeString("id", id);
      }

      /**
       * Value of the select operator
       * @param value Value of the select operator
       * @return this
       */
      public final SelectOperatorParams value(String value)
      {
        return addAttributeString("value", value);
      }

      @Override
      protected SelectOperatorParams self()
      {
        return this;
      }
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String selectOperator(SelectOperatorParams params)
    {
      // The params object becomes one object-literal argument, for example
      // AdvancedSearchActions.selectOperator({"id":"l1","value":"eq"}), with attributes in
      // unspecified order. A null params throws NullPointerException.
      return call("selectOperator").paramPlain(params.toString()).toString();
    }

    /**
     * Internal class
     */
    @EBXInternalAPI
    public static final class SelectColumnParams extends JsObject<SelectColumnParams>
    {
      /**
       * This is the identifier of the criterion line
       * @param id Identifier of the criterion line
       * @return this
       */
      public final SelectColumnParams id(String id)
      {
        return addAttributeString("id", id);
      }

      /**
       * Path of the selected field
       * @param value Path of the selected field
       * @return this
       */
      public SelectColumnParams value(String value)
      {
        return addAttributeString("value", value);
      }

      @Override
      protected SelectColumnParams self()
      {
        return this;
      }
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String selectColumn(SelectColumnParams params)
    {
      return call("selectColumn").paramPlain(params.toString()).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String removeCriterion(String id)
    {
      return call("removeCriterion").param(id).toString();
    }

    /**
     * Internal class
     */
    @EBXInternalAPI
    public static final class SetValueParams extends JsObject<SetValueParams>
    {
      /**
       * Identifier of the criterion line
       * @param id Identifier of the criterion line
       * @return this
       */
      public final SetValueParams id(String id)
      {
        return addAttributeString("id", id);
      }

      /**
       * Value of the criterion line
       * @param value Value of the criterion line
       * @return this
       */
      public SetValueParams value(String value)
      {
        return addAttributeString("value", value);
      }

      /**
       * True to indicate a editor's converter error.
       * @param value True to indicate a editor's converter error.
       * @return this
       */
      public final SetValueParams hasError(boolean value)
      {
        return addAttributeBoolean("hasError", value);
      }

      @Override
      protected SetValueParams self()
      {
        return this;
      }
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String setValue(SetValueParams params)
    {
      return call("setValue").paramPlain(params.toString()).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String applySearch()
    {
      return call("applySearch").toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String togglePanel(boolean open)
    {
      // open is written unquoted, as true or false.
      return call("togglePanel").param(open).toString();
    }
  }

  //
  // Internal API - AdvancedSearchComponents
  //

  /**
   * Access to JavaScript class <code>AdvancedSearchComponents</code>.
   */
  @EBXInternalAPI
  public static final class AdvancedSearchComponents
  {

    /**
     * Name of JavaScript class <code>AdvancedSearchComponents</code>.
     */
    public static final String OBJECT_NAME = "AdvancedSearchComponents";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    /**
     * @param elementId Identifier of the pane element.
     * @param actionsContainerId Identifier of the actions container.
     * @param scrollCompensationId Identifier of the scroll compensation element.
     * @param messagesContainerId Identifier of the messages container.
     * @param criterionContainerId Identifier of the criterion container.
     * @param scrollableContentId Identifier of the scrollable content.
     * @param addCriterionUrl URL used to add a criterion
     * @return JS command
     */
    public static String registerPane(
        String elementId,
        String actionsContainerId,
        String scrollCompensationId,
        String messagesContainerId,
        String criterionContainerId,
        String scrollableContentId,
        String addCriterionUrl)
    {
      // Seven positional arguments. Their order must match the JavaScript registerPane signature,
      // and a null one becomes the null literal.
      return call("registerPane")
          .param(elementId)
          .param(actionsContainerId)
          .param(scrollCompensationId)
          .param(messagesContainerId)
          .param(criterionContainerId)
          .param(scrollableContentId)
          .param(addCriterionUrl)
          .toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerGlobalInput(String elementId)
    {
      return call("registerGlobalInput").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerQuickSearchInput(String elementId)
    {
      return call("registerQuickSearchInput").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerQuickSearchOnAllColumns(String elementId)
    {
      return call("registerQuickSearchOnAllColumns").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerQuickSearchClearButton(String elementId)
    {
      return call("registerQuickSearchClearButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerQuickSearchApplyButton(String elementId)
    {
      return call("registerQuickSearchApplyButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerSummary(String summaryId)
    {
      return call("registerSummary").param(summaryId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerToolbarFiller(String elementId)
    {
      return call("registerToolbarFiller").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerToolbarApplyContainer(String elementId, String globalInputElementId)
    {
      return call("registerToolbarApplyContainer").param(elementId).param(globalInputElementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerToolbarApplyButton(String elementId)
    {
      return call("registerToolbarApplyButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerCriteriaTree(
        String scrollableContentId,
        String treeId,
        String criteriaLinesId,
        String groupCriteriaId,
        String duplicateCriteriaURL)
    {
      // Five positional arguments in the order the JavaScript side expects. Reordering them
      // changes their meaning without any error.
      return call("registerCriteriaTree")
          .param(scrollableContentId)
          .param(treeId)
          .param(criteriaLinesId)
          .param(groupCriteriaId)
          .param(duplicateCriteriaURL)
          .toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerActivateAll(String elementId)
    {
      return call("registerActivateAll").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerMessageContainer(String elementId, boolean hasValidationThreshold)
    {
      // The flag is written unquoted, as true or false, after the quoted element id.
      return call("registerMessageContainer").param(elementId).param(hasValidationThreshold).toString();
    }

    /**
     * Internal class
     */
    @EBXInternalAPI
    public static final class RegisterLineParams extends JsObject<RegisterLineParams>
    {
      /**
       * Identifier of the criterion line
       * @param lineId Identifier of the criterion line
       * @return this
       */
      public final RegisterLineParams lineId(String lineId)
      {
        return addAttributeString("lineId", lineId);
      }

      /**
       * Identifier of the line element
       * @param elementId Identifier of the line element
       * @return this
       */
      public final RegisterLineParams elementId(String elementId)
      {
        return addAttributeString("elementId", elementId);
      }

      /**
       * Identifier of the container div around the selected value in contextual criteria
       * @param fieldContainerId Identifier of the container div around the selected value in contextual criteria
       * @return this
       */
      public final RegisterLineParams fieldContainerId(String fieldContainerId)
      {
        return addAttributeString("fieldContainerId", fieldContainerId);
      }

      /**
       * Identifier of the container div around the select operator in contextual criteria
       * @param operatorContainerId Identifier of the container div around the select operator in contextual criteria
       * @return this
       */
      public final RegisterLineParams operatorContainerId(String operatorContainerId)
      {
        return addAttributeString("operatorContainerId", operatorContainerId);
      }

      /**
       * Identifier of the container div around the values of contextual criteria
       * @param valuesContainerId Identifier of the container div around the values of contextual criteria
       * @return this
       */
      public final RegisterLineParams valuesContainerId(String valuesContainerId)
      {
        return addAttributeString("valuesContainerId", valuesContainerId);
      }

      /**
       * @param fetchValuesUrl URL to get the new widget
       * @return this
       */
      public final RegisterLineParams fetchValuesUrl(String fetchValuesUrl)
      {
        return addAttributeString("fetchValuesUrl", fetchValuesUrl);
      }

      /**
       * @param fetchOperatorUrl URL to get the new operator
       * @return this
       */
      public final RegisterLineParams fetchOperatorUrl(String fetchOperatorUrl)
      {
        return addAttributeString("fetchOperatorUrl", fetchOperatorUrl);
      }

      @Override
      protected RegisterLineParams self()
      {
        return this;
      }

    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerLine(RegisterLineParams param)
    {
      // Passed as one object literal. Setters that were never called leave their attribute absent
      // instead of null.
      return call("registerLine").paramPlain(param.toString()).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerLineActivateInput(String elementId, String lineId, Path path)
    {
      // The path is formatted and passed as a quoted string. A null path throws
      // NullPointerException.
      return call("registerLineActivateInput").param(elementId).param(lineId).param(path).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerEndOfLine(String lineId, String elementId, String removeLineUrl)
    {
      return call("registerEndOfLine").param(lineId).param(elementId).param(removeLineUrl).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerOperator(String lineId, Path path)
    {
      // The path is formatted into a quoted string, and a null path throws NullPointerException.
      return call("registerOperator").param(lineId).param(path).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerWidget(String lineId, Path path, String inputsContainerId)
    {
      return call("registerWidget").param(lineId).param(path).param(inputsContainerId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerDateWidget(String lineId, Path path, String inputsContainerId)
    {
      return call("registerDateWidget").param(lineId).param(path).param(inputsContainerId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerTimeWidget(String lineId, Path path, String inputsContainerId)
    {
      return call("registerTimeWidget").param(lineId).param(path).param(inputsContainerId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerDateTimeWidget(String lineId, Path path, String inputsContainerId)
    {
      return call("registerDateTimeWidget").param(lineId).param(path).param(inputsContainerId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerFkWidget(String lineId, Path path)
    {
      return call("registerFkWidget").param(lineId).param(path).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerSaveButton(String id)
    {
      return call("registerSaveButton").param(id).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerLoadButton(String id, String fetchButtonUrl)
    {
      return call("registerLoadButton").param(id).param(fetchButtonUrl).toString();
    }

  }

  //
  // Internal API - FindInHierarchyComponents
  //

  /**
   * Access to JavaScript class <code>FindInHierarchyComponents</code>.
   */
  @EBXInternalAPI
  public static final class FindInHierarchyComponents
  {

    /**
     * Name of JavaScript class <code>FindInHierarchyComponents</code>.
     */
    public static final String OBJECT_NAME = "FindInHierarchyComponents";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String init()
    {
      return call("init").toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerToggleFindInHierarchyBarButton(String elementId)
    {
      return call("registerToggleFindInHierarchyBarButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerFindInHierarchyCriteriaTextInput(String elementId)
    {
      return call("registerFindInHierarchyCriteriaTextInput").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerFindInHierarchyClearButton(String elementId)
    {
      return call("registerFindInHierarchyClearButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerFindInHierarchyFindButton(String elementId)
    {
      return call("registerFindInHierarchyFindButton").param(elementId).toString();
    }

    /**
     * <b>INTERNAL API</b>
     *
     */
    public static String registerFindInHierarchyAdditionalActionsDiv(String elementId)
    {
      return call("registerFindInHierarchyAdditionalActionsDiv").param(elementId).toString();
    }

  }

  //
  // Internal API - EBX_UserMessageManager
  //
  /** Access to JavaScript class <code>EBX_UserMessageManager</code>. */
  @EBXInternalAPI
  public static final class EBX_UserMessageManager
  {
    /** Name of JavaScript class <code>EBX_UserMessageManager</code>. */
    public static final String OBJECT_NAME = "EBX_UserMessageManager";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    public static String addMessage(String message, String severity)
    {
      // Both values are quoted strings, and a null one becomes the null literal.
      return call("addMessage").param(message).param(severity).toString();
    }
  }

  //
  // Internal API - EBX_URL
  //
  /** Access to JavaScript class <code>EBX_URL</code>. */
  @EBXInternalAPI
  public static final class EBX_URL
  {
    /**
     * Internal class
     */
    @EBXInternalAPI
    public static final class URLQuery extends JsObject<URLQuery>
    {

      @Override
      protected URLQuery self()
      {
        return this;
      }

      public URLQuery paramString(String name, String value)
      {
        return addAttributeString(name, value);
      }

      public URLQuery paramRaw(String name, String value)
      {
        // The value goes into the object literal as written, unlike paramString, which quotes and
        // escapes it.
        return addAttributePlain(name, value);
      }

    }

    /** Name of JavaScript class <code>EBX_URL</code>. */
    public static final String OBJECT_NAME = "EBX_URL";

    private static MethodCall call(String methodName)
    {
      return JS.call().onObject(OBJECT_NAME).method(methodName);
    }

    /**
     * @param rawURL URL to start from, inserted without escaping
     * @param query query to add to <code>rawURL</code>
     * @return new URL
     */
    public static String formatURL(String rawURL, URLQuery query)
    {
      // Both arguments go in unescaped. rawURL must already be a JavaScript expression, and the
      // query is the object literal from URLQuery.toString. A null query throws
      // NullPointerException.
      return call("formatURL").paramPlain(rawURL).paramPlain(query.toString()).toString();
    }

    /**
     * @param query query to add to the current URL
     * @return new URL
     */
    public static String formatFullQuery(URLQuery query)
    {
      // The query is passed as an object literal; a null query throws NullPointerException.
      return call("formatFullQuery").paramPlain(query.toString()).toString();
    }

    /**
     * @param query query to add to the current URL
     * @return new URL
     */
    public static String formatNextQuery(URLQuery query)
    {
      return call("formatNextQuery").paramPlain(query.toString()).toString();
    }

    /**
     * @param query URL query to be formatted, may not be null
     * @return URL query
     */
    public static String formatQuery(URLQuery query)
    {
      return call("formatQuery").paramPlain(query.toString()).toString();
    }

  }

  //
  // Internal API - ebx_confirm
  //

  /**
   * Internal class
   */
  @EBXInternalAPI
  public static final class Ebx_ConfirmParam extends JsObject<Ebx_ConfirmParam>
  {

    public static Ebx_ConfirmParam newInstance()
    {
      return new Ebx_ConfirmParam();
    }

    private Ebx_ConfirmParam()
    {
    }

    @Override
    protected Ebx_ConfirmParam self()
    {
      return this;
    }

    /**
     * This is the question that the dialog box will ask
     * @param question Question that the dialog box will ask
     * @return this
     */
    public final Ebx_ConfirmParam question(String question)
    {
      return addAttributeString("question", question);
    }

    /**
     * Javascript code that will be executed if the user choose Yes
     * @param jsCommandYes Javascript code that will be executed if the user choose Yes
     * @return this
     */
    public final Ebx_ConfirmParam jsCommandYes(String jsCommandYes)
    {
      // Stored as a quoted string, not as code, so the JavaScript side receives the command as
      // text.
      return addAttributeString("jsCommandYes", jsCommandYes);
    }

    /**
     * Javascript code that will be executed if the user choose No
     * @param jsCommandYes Javascript code that will be executed if the user choose No
     * @return this
     */
    public Ebx_ConfirmParam jsCommandNo(String jsCommandYes)
    {
      return addAttributeString("jsCommandNo", jsCommandYes);
    }

  }

  /** @return JavaScript command for displaying a modal dialog box asking a Yes/No question. 
   * Do not confuse with the standard JS function window.confirm().
   * @param param parameters
   */
  public static String ebx_confirm(Ebx_ConfirmParam param)
  {
    // There is no onObject here, so the output calls a global function, in the form
    // ebx_confirm({...}).
    return JS.call()
        .method("ebx_confirm")
        .paramPlain(param.toString())
        .toString();
  }

  //
  // JavaScript call interpreter
  //

  @EBXInternalAPI
  private interface Call
  {
    CallOnObject onObject(String objectName);

    MethodCall method(String methodName);
  }

  @EBXInternalAPI
  private interface CallOnObject
  {
    MethodCall method(String methodName);
  }

  /**
   * Represents a JavaScript method call.
   * 
   */
  @EBXInternalAPI
  public interface MethodCall
  {
    /** Adds a parameter without any escaping. */
    MethodCall paramPlain(String paramValue);

    /** Adds a String parameter. */
    MethodCall param(String paramValue);

    /** Adds a path parameter. */
    MethodCall param(Path paramValue);

    /** Adds a boolean parameter. */
    MethodCall param(boolean paramValue);

    /** Adds the keyword <code>this</code> as parameter. */
    MethodCall paramThis();

    /** Adds the keyword <code>event</code> as parameter. */
    MethodCall paramEvent();
  }

  private static Call call()
  {
    // Each call gets a fresh builder. CallImpl keeps state, so one instance must not be reused for
    // a second call.
    return new CallImpl();
  }

  /**
   * One mutable object implements all three stages of the chain. The private interfaces only
   * narrow what may come next: onObject, then method, then parameters.
   */
  @EBXInternalAPI
  private static final class CallImpl implements Call, CallOnObject, MethodCall
  {
    private final StringBuilder stringBuilder = new StringBuilder();
    /**
     * Makes sure ", " goes between arguments and never before the first one.
     */
    private boolean isFirstParam = true;

    @Override
    public CallOnObject onObject(String objectName)
    {
      // Writes the object name and the dot. method then writes the method name and the opening
      // parenthesis, so onObject must come before method.
      this.stringBuilder.append(objectName).append('.');
      return this;
    }

    @Override
    public MethodCall method(String methodName)
    {
      this.stringBuilder.append(methodName).append('(');
      return this;
    }

    /**
     * Appends the value as given. Quoting or escaping is the caller's job.
     */
    private MethodCall addParam(String paramValue)
    {
      if (this.isFirstParam)
      {
        this.isFirstParam = false;
      }
      else
      {
        this.stringBuilder.append(", ");
      }
      this.stringBuilder.append(paramValue);
      return this;
    }

    @Override
    public MethodCall paramPlain(String paramValue)
    {
      // Inserted verbatim, so the caller must pass a valid JavaScript expression, such as an
      // object literal from JsObject.toString.
      return addParam(paramValue);
    }

    @Override
    public MethodCall param(String paramValue)
    {
      if (paramValue == null)
      {
        // StringBuilder.append with a null String writes the four characters null, so a null
        // argument becomes the JavaScript null literal, not a quoted string.
        return addParam(null);
      }
      // A non-null value is escaped with TextUtils.escapeSingleQuoteAndBackslash and wrapped in
      // single quotes, so abc is emitted as 'abc'.
      return addParam("'" + TextUtils.escapeSingleQuoteAndBackslash(paramValue) + "'");
    }

    @Override
    public MethodCall param(Path paramValue)
    {
      // format() is called on the argument, so a null Path throws NullPointerException instead of
      // giving null. Use param((String) null) for a null literal.
      return param(paramValue.format());
    }

    @Override
    public MethodCall param(boolean paramValue)
    {
      // Booleans are written unquoted, as true or false.
      return paramPlain(Boolean.toString(paramValue));
    }

    @Override
    public MethodCall paramThis()
    {
      // this and event are written as bare keywords, so they resolve in whatever scope runs the
      // generated code, such as an inline event handler.
      return paramPlain("this");
    }

    @Override
    public MethodCall paramEvent()
    {
      return paramPlain("event");
    }

    @Override
    public String toString()
    {
      // The closing parenthesis is added only here and never stored in the builder. So toString
      // can be called again with the same result, and a param added after toString still lands
      // inside the argument list. For example, onObject("A").method("m").param("x").param(true)
      // gives A.m('x', true).
      return this.stringBuilder + ")";
    }

  }

  /**
   * Base for parameter objects that are passed as a single object-literal argument. The
   * self-referential type parameter lets each setter return the subclass type, so calls can be
   * chained.
   */
  @EBXInternalAPI
  private static abstract class JsObject<O extends JsObject<O>>
  {

    private final Map<String, String> attributes = new HashMap<String, String>();

    @Override
    public final String toString()
    {
      final StringBuilder sb = new StringBuilder();
      sb.append('{');
      boolean isFirstItem = true;
      // Attributes come out in HashMap iteration order, which is unspecified and may differ from
      // the order the setters were called. The JavaScript side must read them by name. A null
      // value prints as null, and an object with no attributes prints as {}.
      for (Map.Entry<String, String> attr : attributes.entrySet())
      {
        if (isFirstItem)
        {
          isFirstItem = false;
        }
        else
        {
          sb.append(',');
        }

        sb.append('"');
        // Keys are escaped and quoted here. Values are appended as stored, because the
        // addAttribute methods already formatted them.
        sb.append(TextUtils.escapeDoubleQuoteAndBackslash(attr.getKey()));

        sb.append("\":");

        sb.append(attr.getValue());
      }

      sb.append('}');

      return sb.toString();
    }

    /**
     * Each subclass returns itself, so the addAttribute methods can return O without a cast.
     */
    protected abstract O self();

    public final O addAttributePlain(String aKey, String aValue)
    {
      // Map.put replaces an earlier value for the same key, so calling a setter twice keeps only
      // the last value. The value is rendered without escaping, so it must already be a valid
      // JavaScript expression.
      this.attributes.put(aKey, aValue);
      return self();
    }

    final O addAttributeString(String aKey, String aValue)
    {
      final String value;
      // A null value is stored as null rather than as a quoted string, and toString then renders
      // it as the null literal.
      if (aValue == null)
      {
        value = null;
      }
      else
      {
        // For example, abc is stored as "abc", quotes included.
        final StringBuilder sb = new StringBuilder();
        sb.append('"');
        sb.append(TextUtils.escapeDoubleQuoteAndBackslash(aValue));
        sb.append('"');
        value = sb.toString();
      }

      return addAttributePlain(aKey, value);
    }

    final O addAttributeBoolean(String aKey, boolean aValue)
    {
      // Stored unquoted, as true or false.
      return addAttributePlain(aKey, Boolean.toString(aValue));
    }

    O addAttributePath(String aKey, Path aPath)
    {

      // A null path becomes a null attribute instead of calling format on null.
      if (aPath == null)
      {
        return addAttributeString(aKey, null);
      }
      return addAttributeString(aKey, aPath.format());
    }
  }

}
