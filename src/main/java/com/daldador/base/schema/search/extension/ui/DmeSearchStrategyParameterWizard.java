package com.daldador.base.schema.search.extension.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyRegistry;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *   Extension for DME.
 *   This class allows the creation of the AJAX component used to display the
 *   search strategy parameters wizard: {@link #AJAX_COMPONENT_SEARCH_STRATEGY_PARAMETERS}.
 *   <br>
 *   The search strategy key is read from the request parameter {@link #STRATEGY_KEY}.
 */
@EBXReflection
public final class DmeSearchStrategyParameterWizard
extends UIAjaxComponent
{

  /**
   * Creates and displays the wizard pop up listing the parameters of the search strategy.
   *
   * @param aResponse
   *          The response context of the Ajax request.
   */
  @Override
  public final void doAjaxResponse(UIAjaxContext aResponse)
  {
    final UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);

    // Retrieves the search strategy key
    final String strategyKeyName = builder.getOptionalRequestParameterValue(STRATEGY_KEY);
    // The key stays null when the parameter is missing, empty or cannot be parsed. It is still
    // passed to the wizard, whose getTree then returns no tree.
    SearchStrategyKey strategyKey = null;
    if (StringUtils.isNotEmpty(strategyKeyName))
    {
      try
      {
        strategyKey = SearchStrategyKey.parse(strategyKeyName);
      }
      catch (final IllegalArgumentException ex)
      {
        // Invalid search strategy, no need to process any further
        VM.log.getKernelCategory().info("Invalid search strategy [" + strategyKeyName + "]");
      }
    }

    // Prepare the input text wizard
    final List<String> classNames = new ArrayList<>();
    // Wizards are listed by class name, and this nested class is the only one.
    classNames.add(DmeSearchStrategyParameter_UIInputTextWizard.class.getName());

    // Prepare the parameters
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // init reads this value back under the same parameter name, so it may be null.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.STRATEGY_KEY,
        strategyKey);
    // This value is required, because init throws IllegalArgumentException when it is null.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,
        builder.getSession().getDisplayPolicy());

    // Retrieves the target with the value
    final String sourceInputText = builder.getOptionalRequestParameterValue(
        "ajaxWizardParamTargetInputText");
    // ajaxWizardParamTargetInputText is the request parameter that names the input whose text the
    // chosen line replaces.
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   *  The wizard displays the search strategy parameters.
   */
  public static final class DmeSearchStrategyParameter_UIInputTextWizard
  extends UIInputTextWizard
  {
    private SearchStrategyKey searchStrategyKey;

    /**
     *  {@inheritDoc}
     */
    @Override
    public final UserMessage getLabel()
    {
      return DMAMessages.get_Dma_Uibean_OsdSelect_TargetStrategy_Helper_Title();
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public final DisplayMode getDisplayMode()
    {
      return DisplayMode.TREE;
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public final InsertionMode getInsertionMode()
    {
      return InsertionMode.REPLACE;
    }


    /**
     *  {@inheritDoc}
     */
    @Override
    public void init(final WizardParametersMap parameters)
    {
      // A missing display policy is rejected before the key is stored, so the key is kept only
      // after this check passes.
      final DisplayPolicy displayPolicy = (DisplayPolicy) parameters.getParameterValue(
          WizardParameterName.DISPLAY_POLICY);
      if (displayPolicy == null)
      {
        // The display policy is required
        throw new IllegalArgumentException("The displayPolicy is required for the wizard.");
      }

      // Keep the search strategy key
      this.searchStrategyKey = (SearchStrategyKey) parameters.getParameterValue(WizardParameterName.STRATEGY_KEY);
    }

    /**
     *  {@inheritDoc}
     */
    @Override
    public TreeElement getTree()
    {
      // No usable key, such as an absent or unparseable request value, means no tree.
      if (this.searchStrategyKey == null)
      {
        return null;
      }

      final boolean clickEnable = false;
      final String css = "ebx_TreeNodeWithIcon";
      // The root shows the formatted key, carries no value and cannot be clicked, so only the
      // parameter lines below it are selectable.
      final TreeElement treeRoot = new TreeElement(this.searchStrategyKey.format(),null,null,css,
          clickEnable);

      final SearchStrategyDeclaration strategyDeclaration;
      // An IllegalArgumentException from the registry is logged and yields no tree, while a valid
      // key with no registered strategy throws below.
      try
      {
        strategyDeclaration =
            SearchStrategyRegistry.getManager().getStrategyOrNull(this.searchStrategyKey);
      }
      catch (final IllegalArgumentException ex)
      {
        // Parameter is not a strategySpec
        VM.log.getKernelCategory().info(
            "Invalid search strategy [" + this.searchStrategyKey.format() + "]");
        return null;
      }
      if (strategyDeclaration == null)
      {
        throw new EbxRuntimeException("No search strategy registered with this key [" +
            this.searchStrategyKey.format() + "]");
      }
      final Class<? extends SearchStrategySpec<?>> strategySpecClass = strategyDeclaration.getClassForStrategySpec();

      // Add the lines to the tree
      return addTreeLines(strategySpecClass,treeRoot);
    }

    private TreeElement addTreeLines(
        Class<? extends SearchStrategySpec<?>> strategySpecClass,
        TreeElement parentTreeElement)
        {
      final boolean clickEnable = true;
      final String css = "ebx_TreeNodeWithIcon";
      // getMethods returns public methods, inherited ones included, in no fixed order, so the line
      // order is not guaranteed. An overloaded setter adds the same name twice.
      Method[] declaredMethods = strategySpecClass.getMethods();
      for (Method declaredMethod: declaredMethods)
      {
        final String methodName = declaredMethod.getName();
        if(isSetterMethodName(methodName)) {
          final String parameterName = extractParameterName(methodName);
          // Label and value are the same name, so setMaxResults gives a line "MaxResults" that
          // inserts "MaxResults".
          final TreeElement child = new TreeElement(parameterName, parameterName,parameterName, css,
              clickEnable);
          parentTreeElement.addChild(child);
        }
      }
      return parentTreeElement;
        }

    private boolean isSetterMethodName(String methodName){
      // The upper-case letter after "set" is what separates setters from other names, e.g.
      // "setLimit" matches and "settings" does not.
      return methodName.startsWith("set") && Character.isUpperCase(methodName.charAt(3));
    }

    private String extractParameterName(String setterMethodName){
      // Only the "set" prefix is removed and the case is kept, so "setFuzzyLevel" gives
      // "FuzzyLevel".
      return setterMethodName.substring(3);
    }
  }

  /** Name of component used to specify search strategy parameter */
  public static final String AJAX_COMPONENT_SEARCH_STRATEGY_PARAMETERS = "SearchStrategyParameterWizard";

  // Parameters for the request
  /** Parameter name for the search strategy */
  final static String STRATEGY_KEY = "searchStrategyKey";
}
