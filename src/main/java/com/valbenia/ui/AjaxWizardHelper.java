/*
 * Builds the wizard helper shown next to a text input: a toggle button whose JavaScript calls
 * EBX_AJAXWizard.displayWizard with the URL of an Ajax component, and the wizards pane that such a
 * component renders with one radio button per wizard. The URL always carries the input field id
 * under TARGET_INPUT_FIELD. Every HTML element id and JavaScript argument is derived from that
 * input id plus a fixed suffix, so the generated markup and the script calls must use the same
 * helper methods to stay in step. Wizards are created from class names or from declarations,
 * initialised with one shared parameter map, and rendered in list order.
 */
package com.valbenia.ui;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class AjaxWizardHelper
{
  /**
   * Suffixes appended to the input text id to build element ids and names, which keeps several
   * wizard panes on one page apart.
   */
  private static final String SUFFIX_WIZARDS_PANE = "_wizardsPane";
  private static final String SUFFIX_RADIO_BUTTON_WIZARD = "_radioButtonWizard";
  private static final String SUFFIX_TOGGLE_BUTTON = "_toggleButtonWizard";
  /**
   * The toggle-button methods put the input field id into the Ajax component parameters under this
   * name.
   */
  public static final String TARGET_INPUT_FIELD = "ajaxWizardParamTargetInputText";
  private static final String SUFFIX_WIZARD = "_wizard";
  private static final String SUFFIX_DROP_DOWN_LIST = "_select";

  /**
   * Loads each class through the given class loader, requires it to extend UIInputTextWizard,
   * creates it with its default constructor, calls init with the shared parameters, then appends
   * it. A failure is logged and only that wizard is skipped, so the others still load. A null
   * container or a null name list adds nothing.
   */
  private static void instantiateAndInitializeWizards(List<String> wizardsClassNames,
      ClassLoader classLoader,
      UIInputTextWizard.WizardParametersMap wizardParameters,
      List<UIInputTextWizard> wizardsConainer)
  {
    if (wizardsConainer == null)
    {
      return;
    }

    if (wizardsClassNames == null)
    {
      return;
    }

    for (Iterator<String> iter = wizardsClassNames.iterator(); iter.hasNext();)
    {
      String aWizardClassName = iter.next();
      try
      {
        Class<?> aClass = classLoader.loadClass(aWizardClassName);
        if (!UIInputTextWizard.class.isAssignableFrom(aClass))
        {
          // Thrown inside the try, so it is caught below and logged like any load failure, and the
          // class is skipped.
          throw new IllegalStateException("Class " + aWizardClassName + " must extend " + UIInputTextWizard.class.getName() + '.');
        }

        UIInputTextWizard aWizard = (UIInputTextWizard) JavaClassUtils.newInstanceUsingDefaultConstructor(aClass);

        aWizard.init(wizardParameters);
        wizardsConainer.add(aWizard);
      }
      catch (Exception anEx)
      {
        VM.log.kernelError("Unable to instantiate the wizard " + aWizardClassName, anEx);
      }
    }
  }

  /**
   * Same flow as the class-name variant, but each declaration creates its own instance, and its
   * format() text identifies it in the log.
   */
  private static void instantiateAndInitializeWizards(List<JBSPropertyWizardDeclaration> wizardDeclarations,
      UIInputTextWizard.WizardParametersMap wizardParameters,
      List<UIInputTextWizard> wizardsConainer)
  {
    if (wizardsConainer == null)
    {
      return;
    }

    if (wizardDeclarations == null)
    {
      return;
    }

    for (JBSPropertyWizardDeclaration wizardDeclaration : wizardDeclarations)
    {
      try
      {
        UIInputTextWizard aWizard = wizardDeclaration.newInstance();

        aWizard.init(wizardParameters);
        wizardsConainer.add(aWizard);
      }
      catch (Exception anEx)
      {
        VM.log.kernelError("Unable to instantiate the wizard '" + wizardDeclaration.format() + "'", anEx);
      }
    }
  }

  /**
   * Takes the builder from the response context and passes no z-index and no extra parameters.
   */
  public static void displayAjaxToggleButton(UIResponseContext aResponse,
      String ajaxComponent,
      String inputTextField)
  {
    UIBuilder aBuilder = UIContextBridge.getBuilder(aResponse);
    displayAjaxToggleButton(aBuilder, ajaxComponent, inputTextField, null);
  }

  public static void displayAjaxToggleButton(UIBuilder builder,
      String ajaxComponent,
      String inputTextField)
  {
    displayAjaxToggleButton(builder, ajaxComponent, inputTextField, null);
  }

  public static void displayAjaxToggleButton(UIBuilder builder,
      String ajaxComponent,
      String inputTextField,
      Map<String, String> parameters)
  {
    displayAjaxToggleButton(builder, ajaxComponent, inputTextField, null, parameters);
  }

  /**
   * The caller's parameter map is changed: TARGET_INPUT_FIELD is put into it before the link is
   * built.
   */
  public static void displayAjaxToggleButton(UIBuilder builder,
      String ajaxComponent,
      String inputTextField,
      String wizard_pane_zIndex,
      Map<String, String> parameters)
  {
    // A fresh map is made for a null map so that the input field id can still be added.
    if (parameters == null)
    {
      parameters = new HashMap<>();
    }
    parameters.put(TARGET_INPUT_FIELD, inputTextField);

    HesLinkFactory linkFactory = builder.getLinkFactory();
    // The request URL goes into a single-quoted JavaScript string, so it is escaped for single
    // quotes and backslashes below.
    String request = linkFactory.getLinkToAjaxComponent(ajaxComponent, parameters).format();

    String buttonId = getElementId_forToggleButton(inputTextField);
    String jsCmdOn;
    // A z-index is passed unquoted as a fourth argument, so it must be a JavaScript expression.
    // For example, "100" with input "f" gives
    // EBX_AJAXWizard.displayWizard('f','<url>','f_toggleButtonWizard',100);
    if (StringUtils.isEmpty(wizard_pane_zIndex))
    {
      jsCmdOn = "EBX_AJAXWizard.displayWizard('" + inputTextField + "','" + TextUtils.escapeSingleQuoteAndBackslash(request) + "','" + buttonId + "');";
    }
    else
    {
      jsCmdOn = "EBX_AJAXWizard.displayWizard('" + inputTextField + "','" + TextUtils.escapeSingleQuoteAndBackslash(request) + "','" + buttonId + "',"
          + wizard_pane_zIndex + ");";
    }

    // The toggle runs jsCmdOn when switched on and EBX_AJAXWizard.hide() when switched off.
    UIButtonSpec displayButton = new UIButtonSpecJSActionToggle(UiMessages.get_WizardHelper_Label(),
        jsCmdOn,
        "EBX_AJAXWizard.hide()");

    displayButton.setId(buttonId);
    displayButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    displayButton.setButtonIcon(UIButtonIcon.WIZARD);
    // The button stays out of the tab order unless the session has accessibility mode active.
    displayButton.setExcludedFromTabFocus(!builder.getSession().isAccessibilityModeActive());

    builder.addButton(displayButton);
  }

  /**
   * Here the URL is finished in the browser at click time, and the current values of other page
   * fields are added as query parameters.
   */
  public static void displayAjaxToggleButton(UIComponentWriter aResponse,
      String ajaxComponent,
      String inputTextField,
      Map<String, String> ajaxComponentParameters,
      Map<String, String> requiredInputFieldsForAjaxComponent)
  {

    if (ajaxComponentParameters == null)
    {
      ajaxComponentParameters = new HashMap<>();
    }
    ajaxComponentParameters.put(TARGET_INPUT_FIELD, inputTextField);
    String request = aResponse.getURLForAjaxComponent(ajaxComponent, ajaxComponentParameters);

    // Declares a JavaScript variable url, which the generated code for each required field can
    // extend.
    String cmdOn = "var url=\"" + request + "\";";

    // Appends the current values of the required input fields to the URL
    if (requiredInputFieldsForAjaxComponent != null)
    {
      // The counter gives each field value its own JavaScript variable, param1, param2 and so on.
      int i = 1;
      for (Iterator<Map.Entry<String, String>> iter = requiredInputFieldsForAjaxComponent.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry<String, String> currentEntry = iter.next();
        // The entry value is the page element id and the key is the query parameter name. For
        // example, ("country", "cField") adds &country=<encoded value of cField> when that element
        // exists and its value is non-empty; otherwise nothing is added.
        Object parameterName = currentEntry.getValue();

        String paramValueName = "param" + (i++);

        cmdOn += "if(document.getElementById('" + parameterName + "'))";
        cmdOn += "{";
        cmdOn += "var " + paramValueName + " = document.getElementById('" + parameterName + "').value;" + "\tif (" + paramValueName + ") url += \"&" + URLUtils.encodeQueryParam(currentEntry.getKey()) + "=\" + ebx_encodeQueryParam(" + paramValueName + ");";
        cmdOn += "}";
      }
    }

    String buttonId = getElementId_forToggleButton(inputTextField);
    // Passes the url variable rather than a literal, so the appended parameters are included.
    cmdOn += " EBX_AJAXWizard.displayWizard('" + inputTextField + "',url,'" + buttonId + "');";

    UIButtonSpecJSActionToggle displayButton = new UIButtonSpecJSActionToggle(UiMessages.get_WizardHelper_Label(),
        cmdOn,
        "EBX_AJAXWizard.hide()");

    displayButton.setId(buttonId);
    displayButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    displayButton.setButtonIcon(UIButtonIcon.WIZARD);
    // The session comes from the builder behind the writer, through the bridge.
    displayButton.setExcludedFromTabFocus(!UIComponentWriterBridge.getBuilder(aResponse).getSession().isAccessibilityModeActive());

    aResponse.addButtonJavaScriptToggle(displayButton);
  }

  /**
   * Class names are resolved with the module root's class loader.
   */
  public static void displayAjaxWizards(UIBuilder builder,
      List<String> wizardsClassNames,
      UIInputTextWizard.WizardParametersMap wizardParameters,
      String sourceComponentId)
  {
    List<UIInputTextWizard> wizards = new ArrayList<>();
    instantiateAndInitializeWizards(wizardsClassNames, VM.moduleHome.getModuleRoot().getModuleClassLoader(), wizardParameters, wizards);
    displayWizardsPane(builder, wizards, sourceComponentId);
  }

  public static void displayAjaxWizardsUsingDeclaration(UIBuilder builder,
      List<JBSPropertyWizardDeclaration> wizardDeclarations,
      UIInputTextWizard.WizardParametersMap wizardParameters,
      String sourceComponentId)
  {
    List<UIInputTextWizard> wizards = new ArrayList<>();
    instantiateAndInitializeWizards(wizardDeclarations, wizardParameters, wizards);
    displayWizardsPane(builder, wizards, sourceComponentId);
  }

  /**
   * Writes the pane div, then a radio bar with one button per wizard, then each wizard's own
   * content, then the initialisation script. It writes nothing for a null source id or for an
   * empty list, for example when every wizard failed to load.
   */
  private static void displayWizardsPane(UIBuilder builder,
      List<UIInputTextWizard> wizards,
      String sourceComponentId)
  {
    if (sourceComponentId == null)
    {
      return;
    }
    if (wizards == null || wizards.isEmpty())
    {
      return;
    }

    String inputTextId = sourceComponentId;
    // Keyboard events inside the pane go to EBX_InputTextWizard.handleKeyDown.
    builder.add_cr().add("<div").addSafeAttribute("id", getElementId_forWizardsPane(inputTextId)).addSafeAttribute("class", "ebx_inputTextWizards").addSafeAttribute("onkeydown", "EBX_InputTextWizard.handleKeyDown(event)").add(">");

    builder.add_cr().add("<div class=\"ebx_wizardsRadioButtonBar\">");
    for (int i = 0; i < wizards.size(); i++)
    {
      UIInputTextWizard wizard = wizards.get(i);
      String radioButtonId = getElementId_forRadioButtonWizard(inputTextId, i);

      builder.add_cr().add("<label class=\"ebx_RadioButton_Label\">");
      builder.add_cr().add("<input");
      builder.add(" class=\"ebx_wizardRadioButton ebx_radioCustom\"");
      builder.add(" type=\"radio\"");
      // All radios share one name, so only one of them can be selected at a time.
      builder.add(" name=\"").add(getElementName_forRadioButtonWizard(inputTextId)).add("\"");
      builder.add(" id=\"").add(radioButtonId).add("\" ");
      // Only the first radio starts checked.
      builder.add(i == 0 ? "checked=\"checked\"" : "");
      // The index passed to displayContent is the same index given to doResponse below, which ties
      // each radio to its wizard content.
      builder.add(" onclick=\"EBX_InputTextWizard.displayContent('").add(inputTextId).add("', '").add(i)
          .add("');\"/>");
      builder.add("<i class='ebx_radioDisplay'>&nbsp;</i>");
      builder.add_cr().add(builder.getDisplayPolicy().formatUserMessage(wizard.getLabel())).add("</label>");
    }
    builder.add_cr().add("</div>");

    for (int i = 0; i < wizards.size(); i++)
    {
      UIInputTextWizard wizard = wizards.get(i);
      // Passes i > 0, which is false only for the first wizard (the one whose radio starts
      // checked), and passes the index so the wizard can build its ids with
      // getElementId_forWizard.
      wizard.doResponse(builder, i > 0, inputTextId, i);
    }

    builder.add_cr().add("</div>");

    // Runs after the pane markup is written, then sets the current focus manager to the first
    // wizard's, to match the initially checked radio.
    builder.addJS("EBX_InputTextWizard.initSelection_forWizardsPane('").addJS(inputTextId).addJS("');");
    // Initialization of EBX_InputTextWizard
    builder.addJS(
        "EBX_InputTextWizard.currentWizardFocusManager = EBX_InputTextWizard.focusManagerByWizardId[\"" + getElementId_forWizard(inputTextId, 0) + "\"];");

  }

  private static String getElementName_forRadioButtonWizard(String inputTextId)
  {
    return inputTextId + SUFFIX_RADIO_BUTTON_WIZARD;
  }

  /**
   * For example, input "f" and index 2 give "f_radioButtonWizard2".
   */
  private static String getElementId_forRadioButtonWizard(String inputTextId,
      int numberElement)
  {
    return inputTextId + SUFFIX_RADIO_BUTTON_WIZARD + numberElement;
  }

  private static String getElementId_forWizardsPane(String inputTextId)
  {
    return inputTextId + SUFFIX_WIZARDS_PANE;
  }

  private static String getElementId_forToggleButton(String inputTextId)
  {
    return inputTextId + SUFFIX_TOGGLE_BUTTON;
  }

  /**
   * Package-visible so wizard code can build the same ids. For example, "f" and 0 give
   * "f_wizard0", the key used above to find the focus manager.
   */
  static String getElementId_forWizard(String inputTextId,
      int numberElement)
  {
    return inputTextId + SUFFIX_WIZARD + numberElement;
  }

  /**
   * For example, "f" and 1 give "f_select1".
   */
  static String getElementId_forDropDownList(String inputTextId,
      int numberElement)
  {
    return inputTextId + SUFFIX_DROP_DOWN_LIST + numberElement;
  }

}
