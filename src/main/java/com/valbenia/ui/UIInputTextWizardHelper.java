/*
 * Renders a text input with a pane of insertion wizards bound to it. Wizards are built from class
 * names or schema declarations and each is initialized with the shared parameter map. A wizard
 * that fails is logged and left out, and the rest still load. The private display method can write
 * the input tag, then writes a toggle button, a radio bar with one entry per wizard, and each
 * wizard's content, all keyed by the input's id. The input tag must be written before its id is
 * read, because an empty id is replaced by a generated one at that moment.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper to manage some tasks specific to implement an {@link UIInputTextWizard}.
 */
@Deprecated
@EBXInternalAPI
public class UIInputTextWizardHelper
{
  /**
   * Each class name is loaded with the given loader, checked to be a UIInputTextWizard, created
   * with its no-argument constructor, given init(params) and appended. A null output list or a
   * null name list makes the call do nothing. A failure for one name is logged and only that name
   * is skipped; this covers the type check and exceptions thrown by init. A name listed twice
   * yields two instances.
   */
  public static void instantiateAndInitializeWizards(
    List<String> interfaceToRender,
    ClassLoader classLoader,
    UIInputTextWizard.WizardParametersMap params,
    List<UIInputTextWizard> listWizard)
  {
    if (listWizard == null)
      return;
    if (interfaceToRender == null)
      return;
    for (String className : interfaceToRender)
    {
      try
      {
        Class<?> wizardClass = classLoader.loadClass(className);
        if (!UIInputTextWizard.class.isAssignableFrom(wizardClass))
        {
          throw new IllegalStateException(
            "Class " + className + " must extend " + UIInputTextWizard.class.getName() + ".");
        }
        UIInputTextWizard wizard = (UIInputTextWizard) wizardClass.newInstance();
        wizard.init(params);
        listWizard.add(wizard);
      }
      catch (Exception ex)
      {
        VM.log.kernelError("Unable to instantiate the wizard " + className, ex);
      }
    }
  }

  /**
   * Same flow as the class-name overload, except that each wizard comes from
   * declaration.newInstance(). A failing declaration is logged with its formatted form.
   */
  public static void instantiateAndInitializeWizards(
    List<JBSPropertyWizardDeclaration> declarations,
    UIInputTextWizard.WizardParametersMap wizardParameters,
    List<UIInputTextWizard> resultToFill)
  {
    if (resultToFill == null)
      return;
    if (declarations == null)
      return;
    for (JBSPropertyWizardDeclaration declaration : declarations)
    {
      try
      {
        UIInputTextWizard wizard = declaration.newInstance();
        wizard.init(wizardParameters);
        resultToFill.add(wizard);
      }
      catch (Exception e)
      {
        VM.log
            .kernelError(
              "Unable to instantiate the wizard '" + declaration.format() + "'",
              e);
      }
    }
  }

  /**
   * Attributes of the text input tag. The id is the only mutable field because doResponse fills it
   * in when it is empty.
   */
  public static final class InputTextProperties
  {
    // For UI part
    private String id;
    private final String name;
    private final String style;
    private final Integer tabIndex;
    // For data part
    private final String value;

    public InputTextProperties(String id, String name, String value, String style, Integer tabIndex)
    {
      this.id = id;
      this.name = name;
      this.value = value;
      this.style = style;
      this.tabIndex = tabIndex;
    }

    private String getId()
    {
      return id;
    }

    private void setId(String id)
    {
      this.id = id;
    }

    private void doResponse(UIBuilder builder)
    {
      builder.add_cr().add("<input type=\"text\" ");
      // An empty or null id is replaced by a unique id from the builder and stored, so that the
      // button and pane written afterwards bind to the same id.
      if (StringUtils.isEmpty(id))
      {
        setId(builder.getNewUniqueId());
      }
      builder.add("id=\"").add(id).add("\" ");

      // Optional attributes are written only when non-empty, and tabindex only when non-null; for
      // example, tabIndex 3 writes tabindex="3".
      if (!StringUtils.isEmpty(name))
        builder.add("name=\"").add(name).add("\" ");

      if (!StringUtils.isEmpty(value))
        builder.add("value=\"").add(value).add("\" ");

      if (!StringUtils.isEmpty(style))
        builder.add("style=\"").add(style).add("\" ");

      if (tabIndex != null)
        builder.add("tabindex=\"").add(tabIndex.toString()).add("\" ");
      builder.add("/>");
    }

  }

  public static void displayInputTextWithWizardsPane(
    UIBuilder builder,
    List<UIInputTextWizard> wizards,
    InputTextProperties inputText)
  {
    displayInputTextWithWizardsPane(builder, wizards, inputText, true);
  }

  /**
   * Display the wizards button and pane based on the string ID of the existing input text to bind them.
   */
  public static void displayWizardsButton(
    UIBuilder builder,
    List<String> wizardsClassNames,
    UIInputTextWizard.WizardParametersMap parameters,
    String sourceComponentId)
  {
    // Wizards load through the module class loader. The input is rebuilt only to carry the id: its
    // name equals the id and it has no value, style or tab index. Passing false below means no
    // second input tag is written.
    List<UIInputTextWizard> wizards = new ArrayList<UIInputTextWizard>();
    instantiateAndInitializeWizards(
      wizardsClassNames,
      VM.moduleHome.getModuleRoot().getModuleClassLoader(),
      parameters,
      wizards);
    InputTextProperties inputText = new InputTextProperties(
      sourceComponentId,
      sourceComponentId,
      null,
      null,
      null);
    displayInputTextWithWizardsPane(builder, wizards, inputText, false);
  }

  private static void displayInputTextWithWizardsPane(
    UIBuilder builder,
    List<UIInputTextWizard> wizards,
    InputTextProperties inputText,
    boolean displayInputText)
  {
    if (inputText == null) // Nothing to display !
    {
      return;
    }
    if (displayInputText)
    {
      // Display input Text
      inputText.doResponse(builder);
    }
    // Display the button + the wizards pane
    if (wizards == null || wizards.isEmpty())
    {
      // Without wizards, only the input tag is written, if it was requested.
      return;
    }
    // Read after doResponse so that a generated id is picked up. In the displayWizardsButton path,
    // the given source id is used unchanged.
    String inputTextId = inputText.getId();
    // Button
    UIButtonSpec displayButton = new UIButtonSpecJSActionToggle(
      UiMessages.get_WizardHelper_Label(),
      "EBX_InputTextWizard.show('" + inputTextId + "')",
      "EBX_InputTextWizard.hide()");

    // The toggle button shows the pane for this input on one click and hides it on the next. Its
    // id is the input id plus the toggle suffix.
    displayButton.setId(getElementId_forToggleButton(inputTextId));
    displayButton.setButtonLayout(UIButtonLayout.ICON_ONLY);
    displayButton.setButtonIcon(UIButtonIcon.WIZARD);
    displayButton.setExcludedFromTabFocus(!builder.getSession().isAccessibilityModeActive());
    builder.addButton(displayButton);

    // Wizards Pane
    builder.add_cr().add("<div").addSafeAttribute(
      "id",
      getElementId_forWizardsPane(inputTextId)).addSafeAttribute(
        "class",
        "ebx_inputTextWizards").addSafeAttribute(
          "onkeydown",
          "EBX_InputTextWizard.handleKeyDown(event)").add(">");

    builder.add_cr().add("<div class=\"ebx_wizardsRadioButtonBar\">");

    for (int i = 0; i < wizards.size(); i++)
    {
      final UIInputTextWizard wizard = wizards.get(i);

      // The radio button
      final String radioButtonId = getElementId_forRadioButtonWizard(inputTextId, i);
      // All radios share one name, so they form a single group. Their ids append the index: input
      // "f1" gives f1_radioButtonWizard0, f1_radioButtonWizard1, and only index 0 starts checked.
      builder.add("<input");
      builder.add(" class=\"ebx_wizardRadioButton ebx_radioCustom\"");
      builder.add(" type=\"radio\"");
      builder.add(" name=\"").add(getElementName_forRadioButtonWizard(inputTextId)).add("\"");
      builder.add(" id=\"").add(radioButtonId).add("\"");
      if (i == 0)
      {
        builder.add(" checked=\"checked\"");
      }
      builder.add(
        " onclick=\"EBX_InputTextWizard.displayContent('").add(inputTextId).add(
          "', '").add(i).add("');\"");
      builder.add("/>");
      builder.add("<i class='ebx_radioDisplay'>&nbsp;</i>");

      // The label
      builder.add("<label for=\"").add(radioButtonId).add("\">");
      final UserMessage label = wizard.getLabel();
      builder.add(builder.getDisplayPolicy().formatUserMessage(label));
      builder.add("</label>");
    }

    builder.add_cr().add("</div>");

    // The content (only one current is visible)
    for (int i = 0; i < wizards.size(); i++)
    {
      final UIInputTextWizard wizard = wizards.get(i);
      // The second argument is false for the first wizard and true for every later one: with three
      // wizards it is false, true, true. Index i is the same index used by that wizard's radio.
      wizard.doResponse(builder, i > 0, inputTextId, i);
    }

    builder.add_cr().add("</div>");

    // Handle selection
    builder.addJS("EBX_InputTextWizard.initSelection_forWizardsPane('").addJS(
      inputTextId).addJS("');");
    // The initial focus manager is looked up by the element id of wizard 0, the same wizard whose
    // radio starts checked.
    builder.addJS("EBX_InputTextWizard.currentWizardFocusManager = EBX_InputTextWizard.focusManagerByWizardId[\""
        + AjaxWizardHelper.getElementId_forWizard(inputTextId, 0) + "\"];");

  }

  // Element from the GUI

  private static String getElementId_forToggleButton(String inputTextId)
  {
    return inputTextId + SUFFIX_TOGGLE_BUTTON;
  }

  /**
   * Suffixes appended to the input id; for example, "f1" gives the pane id "f1_wizardsPane" and
   * the toggle id "f1_toggleButtonWizard".
   */
  private static final String SUFFIX_WIZARDS_PANE = "_wizardsPane";
  private static final String SUFFIX_RADIO_BUTTON_WIZARD = "_radioButtonWizard";
  private static final String SUFFIX_TOGGLE_BUTTON = "_toggleButtonWizard";

  private static String getElementName_forRadioButtonWizard(String inputTextId)
  {
    return inputTextId + SUFFIX_RADIO_BUTTON_WIZARD;
  }

  protected static String getElementId_forRadioButtonWizard(
    String inputTextId,
    int numberElement)
  {
    return inputTextId + SUFFIX_RADIO_BUTTON_WIZARD + numberElement;
  }

  private static String getElementId_forWizardsPane(String inputTextId)
  {
    return inputTextId + SUFFIX_WIZARDS_PANE;
  }

  private static final String SUFFIX_TREE = "_tree";

  /**
   * Takes any element id rather than an input id; for example, ("w", 2) gives "w_tree2".
   */
  static String getElementId_forTree(String elementId, int numberElement)
  {
    return elementId + SUFFIX_TREE + numberElement;
  }
}
