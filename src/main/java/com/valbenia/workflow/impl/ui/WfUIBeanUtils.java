/*
 * Stateless helpers for the workflow UI beans. They write HTML fragments through a
 * UIComponentWriter, such as tab headers, select options and the not-defined label. They read
 * parameter values of beans and services and compare them against their declarations. They also
 * resolve service declarations and the workflow context from the UI response. Nothing is cached:
 * each method works only on its arguments. The writer methods append to the writer in call order,
 * so they must be called exactly where their fragment belongs in the page.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.workflow.WfRestConstants;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.definition.ui.WfUIInputTextWizard_dataContext;
import com.valbenia.workflow.impl.util.OutputDataContextEnumerationConstraint;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Static helpers shared by the UI beans and Ajax components of the workflow models and of the
 * workflow data views: element ids, tabs, parameters of the beans and services, read-only values.
 */
public final class WfUIBeanUtils
{
  /**
   * Script of the workflow UI beans (ebx_wfw_callAjaxComponent, ebx_wfw_resetDivAjaxComponent, ...),
   * in the scripts folder of the module.
   */
  private static final String WORKFLOW_JS = "ebx_workflow.js";

  /**
   * Name of the input parameter that holds the service of an old version user task.
   */
  private static final String OLD_VERSION_SERVICE_PARAMETER = "service";

  /**
   * Kind of step whose bean parameters are displayed.
   */
  public enum StepType
  {
    /**
     * The codes are the strings that format writes and parse reads back, so changing a code breaks
     * values already stored under it.
     */
    SCRIPT_TASK("scriptTask"), CONDITION("condition");

    private final String code;

    private StepType(String aCode)
    {
      this.code = aCode;
    }

    public String format()
    {
      return this.code;
    }

    /**
     * @return the step type of this code, <code>null</code> for a null or unknown code.
     */
    public static StepType parse(String aCode)
    {
      for (StepType stepType : values())
      {
        // Compared with equals on the enum's code, so a null code matches nothing.
        if (stepType.code.equals(aCode))
        {
          return stepType;
        }
      }
      return null;
    }
  }

  private WfUIBeanUtils()
  {
  }

  // ===========================================================================
  // Ids and tabs
  // ===========================================================================

  /**
   * Prefixes an element id with the id of the UI bean, so that two beans on one page do not share
   * an id. For example, "ui12" and "tabPane" give "ui12_tabPane".
   */
  public static String getUniqueId(String aUIBeanId, String anId)
  {
    return aUIBeanId + "_" + anId;
  }

  /**
   * Writes one tab header, li &gt; a href="#id" &gt; em &gt; label. The id must equal the id of the
   * pane the tab opens. An empty documentation writes a plain label.
   */
  public static void buildTab(String anId, String aLabel, String aDocumentation, UIComponentWriter aWriter)
  {
    aWriter.add("<li>");
    aWriter.add("<a href=\"#").add(anId).add("\">");
    aWriter.add("<em>");

    // The same message serves as the visible label and as the title of the documentation pane.
    UserMessage label = UserMessage.createInfo(aLabel);
    UIFormLabelSpec spec;
    // With documentation the label gets a documentation pane carrying the text as its description;
    // without it the label is plain.
    if (StringUtils.isNotEmpty(aDocumentation))
    {
      UIFormLabelSpec.DocumentationPane docPane = new UIFormLabelSpec.DocumentationPane(label);
      docPane.setDescription(UserMessage.createInfo(aDocumentation));
      spec = new UIFormLabelSpec(docPane, label);
    }
    else
    {
      spec = new UIFormLabelSpec(label);
    }
    aWriter.addUILabel(spec);

    aWriter.add("</em>");
    aWriter.add("</a>");
    aWriter.add_cr("</li>");
  }

  /**
   * Writes one tab header for the pane of a child node of the current bean: the documentation of
   * the tab is the description of the node.
   */
  public static void buildTab(String anId, Path aNodePath, String aLabel, UIResponseContext aResponse)
  {
    // Only the last step of the given path is used, resolved relative to the current node, so the
    // path must end with the child's own name.
    SchemaNode node = aResponse.getNode(Path.SELF.add(aNodePath.getLastStep()));
    // A missing node gives a null description, which makes the other buildTab write a plain label.
    String description = node == null ? null : node.getDescription(aResponse.getLocale());
    buildTab(anId, aLabel, description, aResponse);
  }

  // ===========================================================================
  // Parameters of beans and services
  // ===========================================================================

  /**
   * Splits the declared properties into input and output parameters. A property both input and
   * output goes to both lists; a null flag counts as false.
   */
  public static void collectBeanParameters(
    JBSDeclaration aDeclaration,
    List<JBSPropertyDeclaration> anInputCollector,
    List<JBSPropertyDeclaration> anOutputCollector)
  {
    // A missing declaration or a missing property list leaves both collectors unchanged.
    if (aDeclaration == null || aDeclaration.getListBeanPropertyDeclaration() == null)
    {
      return;
    }
    for (JBSPropertyDeclaration property : aDeclaration.getListBeanPropertyDeclaration())
    {
      // Tested separately, not with else, so one property can land in both lists.
      if (Boolean.TRUE.equals(property.getInput()))
      {
        anInputCollector.add(property);
      }
      if (Boolean.TRUE.equals(property.getOutput()))
      {
        anOutputCollector.add(property);
      }
    }
  }

  /**
   * Adds the data context wizard to the declared wizards of each parameter, once. The declarations
   * are changed in place, so the wizard component that resolves them again finds it too.
   */
  public static void addDataContextWizard(List<JBSPropertyDeclaration> aParameters)
  {
    String wizardClassName = WfUIInputTextWizard_dataContext.class.getName();
    for (JBSPropertyDeclaration parameter : aParameters)
    {
      List<JBSPropertyWizardDeclaration> wizards = parameter.getWizardDeclarations();
      boolean found = false;
      for (JBSPropertyWizardDeclaration wizard : wizards)
      {
        // A wizard with a module name never counts as a match, even with the same class name.
        if (wizard.getModuleName() == null && wizardClassName.equals(wizard.getClassName()))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        // Appended to the parameter's own wizard list, so calling this again on the same
        // declarations adds nothing.
        wizards.add(new JBSPropertyWizardDeclaration(wizardClassName));
      }
    }
  }

  /**
   * @return the current value of the declared parameter, <code>null</code> if it has none.
   */
  public static String getBeanParameterValue(List<JBSPropertyBean> aCurrentValues, JBSPropertyDeclaration aParameter)
  {
    if (aCurrentValues == null)
    {
      return null;
    }
    for (JBSPropertyBean value : aCurrentValues)
    {
      // The first current value with the declared name wins; later duplicates are ignored.
      if (aParameter.getName().equals(value.getParamName()))
      {
        return value.getParamValue();
      }
    }
    return null;
  }

  /**
   * @return the current value of the declared parameter, <code>null</code> if it has none.
   */
  public static String getServiceDeclarationParameterValue(List<WfbVariableValue> aCurrentValues, JBSPropertyDeclaration aParameter)
  {
    if (aCurrentValues == null)
    {
      return null;
    }
    for (WfbVariableValue value : aCurrentValues)
    {
      // Matches on the variable's name, as getBeanParameterValue does on the bean's parameter
      // name.
      if (aParameter.getName().equals(value.getName()))
      {
        return value.getValue();
      }
    }
    return null;
  }

  /**
   * @return the current values whose parameter is no longer declared.
   */
  public static List<JBSPropertyBean> getDeletedBeanParameters(List<JBSPropertyBean> aCurrentValues, Set<String> aDeclaredNames)
  {
    List<JBSPropertyBean> deleted = new ArrayList<JBSPropertyBean>();
    for (JBSPropertyBean value : aCurrentValues)
    {
      // The values keep their order, and a value with a duplicated undeclared name appears once
      // per occurrence.
      if (!aDeclaredNames.contains(value.getParamName()))
      {
        deleted.add(value);
      }
    }
    return deleted;
  }

  /**
   * @return the current values whose parameter is no longer declared.
   */
  public static List<WfbVariableValue> getDeletedServiceParameters(List<WfbVariableValue> aCurrentValues, Set<String> aDeclaredNames)
  {
    List<WfbVariableValue> deleted = new ArrayList<WfbVariableValue>();
    for (WfbVariableValue value : aCurrentValues)
    {
      if (!aDeclaredNames.contains(value.getName()))
      {
        deleted.add(value);
      }
    }
    return deleted;
  }

  /**
   * Writes the options of a select of the output parameters of the data context of the workflow
   * model held by the dataset, after an empty option. The current value is selected.
   */
  public static void addHtmlOptionsForOutputDataContextVariables(
    UIComponentWriter aWriter,
    Adaptation aModelDataset,
    String aCurrentValue)
  {
    // The empty first option lets the select show no variable when the current value matches none,
    // because a browser selects the first option by default.
    aWriter.add("<option value=\"\"></option>");
    for (String variable : OutputDataContextEnumerationConstraint.getOutputDataContextVariables(aModelDataset))
    {
      // Each variable goes through addSafeInnerHTML, both as the option value and as its text.
      aWriter.add("<option value=\"").addSafeInnerHTML(variable).add("\"");
      // Called on the variable, so a null current value simply selects nothing.
      if (variable.equals(aCurrentValue))
      {
        aWriter.add(" selected=\"selected\"");
      }
      aWriter.add(">").addSafeInnerHTML(variable).add("</option>");
    }
  }

  // ===========================================================================
  // Services
  // ===========================================================================

  /**
   * @return the values of the node, the formatted keys of the workflow services, labelled as the
   *         node displays them and sorted by label.
   */
  public static Nomenclature<String> getNomenclatureForServices(TNode aNode, UIResponseContext aResponse)
  {
    Nomenclature<String> nomenclature = new Nomenclature<String>();
    // A node without an enumeration gives an empty nomenclature.
    List<Object> values = aNode.getEnumerationList(aResponse.getValueContext());
    if (values == null)
    {
      return nomenclature;
    }
    for (Object value : values)
    {
      // The key is the value's toString; the label is the node's display of that value in the
      // response's locale.
      nomenclature.addItemValue(
        value.toString(),
        aNode.displayOccurrence(value, true, aResponse.getValueContext(), aResponse.getLocale()));
    }
    nomenclature.sortByLabel();
    return nomenclature;
  }

  /**
   * An old version user task has no service declaration key: its service is named by its input
   * parameter "service", the default service when there is none.
   *
   * @return the declaration of this service, <code>null</code> if it is not declared.
   */
  public static JBSServiceDeclaration getDefaultServiceDeclarationForOldVersion(
    List<WfbVariableValue> anInputParameters,
    UIResponseContext aResponse)
  {
    String serviceName = null;
    if (anInputParameters != null)
    {
      // Every parameter is scanned, so if several are named "service" the last one wins.
      for (WfbVariableValue parameter : anInputParameters)
      {
        if (OLD_VERSION_SERVICE_PARAMETER.equals(parameter.getName()))
        {
          serviceName = parameter.getValue();
        }
      }
    }
    ServiceKey serviceKey = ServiceKey.parse(serviceName);
    JBSServiceDeclarationKey serviceDeclarationKey;
    // A built-in service key becomes a declaration key directly. Any other name must parse as a
    // full declaration key, or there is nothing to look up.
    if (serviceKey.isBuiltInService())
    {
      serviceDeclarationKey = new JBSServiceDeclarationKey(serviceKey, false);
    }
    else
    {
      serviceDeclarationKey = JBSServiceDeclarationKey.parse(serviceName);
      if (serviceDeclarationKey == null)
      {
        return null;
      }
    }
    // Searched across all modules of the repository that the response's builder uses.
    return JBSHelper.lookUpServiceDeclarationInAllModules(
      serviceDeclarationKey,
      UIContextBridge.getBuilder(aResponse).getRepository());
  }

  // ===========================================================================
  // Values
  // ===========================================================================

  /**
   * Writes the value, or the not-defined label when it is empty.
   */
  public static void displayReadOnlyValue(UIComponentWriter aWriter, String aValue)
  {
    // Null and empty strings both show the not-defined label.
    if (StringUtils.isEmpty(aValue))
    {
      addNotDefinedLabel(aWriter);
      return;
    }
    aWriter.addSafeInnerHTML(aValue);
  }

  public static void addNotDefinedLabel(UIComponentWriter aWriter)
  {
    aWriter.add("<span class=\"").add("ebx_ValueND").add("\">");
    aWriter.add(CommonMessages.get_Adaptation_Node_ValueNull());
    aWriter.add("</span>");
  }

  // ===========================================================================
  // Page
  // ===========================================================================

  public static void includeWorkflowJavascriptFile(UIResponseContext aResponse)
  {
    // The URL is the REST base path, then the scripts directory, then the file name, resolved
    // through the response so the page loads it as a dependency.
    aResponse.addJavaScriptDependency(aResponse.getURLForResource(
      WfRestConstants.BASE_PATH + WfRestConstants.JS_DIRECTORY + WORKFLOW_JS));
  }

  /**
   * @return the workflow state of the UI the builder renders.
   */
  public static AbstractWorkflowContext getWorkflowContext(UIBuilder aBuilder)
  {
    // Reads the manager-enabling context attached to the builder and returns the workflow context
    // it holds.
    return AbstractManagerEnablingWorkflowContext.getAbstractManagerEnablingWorkflowContext(aBuilder)
      .getAbstractWorkflowContext();
  }
}
