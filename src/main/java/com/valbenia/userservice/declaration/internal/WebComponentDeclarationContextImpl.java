/*
 * Collects a web component's declaration: built-in parameters fixed by selection type at
 * construction, custom parameters added later, and availability flags. getServiceDeclaration turns
 * the current state into a JBSServiceDeclaration each time it is called, with built-ins first,
 * custom ones after, and a service key property unless building for a service extension. Built-ins
 * can be adjusted in place, because getBuiltInParameterForOverride returns the stored objects.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.boot.VM;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSPropertyDeclaration;
import com.valbenia.schema.extensions.JBSPropertyWizardDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * For internal use only.
 */
public final class WebComponentDeclarationContextImpl
    implements
    WebComponentDeclarationContext,
    ComputedWebComponentDeclaration
{
  private final JBSServiceDeclarationKey key;
  /**
   * LinkedHashSet keeps insertion order, so built-ins are declared in the order
   * initBuiltinParameters adds them.
   */
  private final Set<WebComponentParameterImpl> builtInParameters;
  /**
   * Parameters compare by identity, so every added parameter is kept, even two with the same name,
   * and HashSet gives no fixed iteration order.
   */
  private final Set<WebComponentParameterImpl> customParameters;

  private boolean isAvailableAsWorkflowUserTask = false;
  /**
   * Only true together with isAvailableAsWorkflowUserTask, which the two-argument setter enforces.
   */
  private boolean isServiceAutoComplete = false;
  private boolean isAvailableAsPerspectiveAction = false;
  private boolean isAvailableAsToolbarAction = false;

  public WebComponentDeclarationContextImpl(JBSServiceDeclarationKey aKey,
                                            EntitySelectionType aServiceSelectionType,
                                            RootThreadSafeCompiler aCompiler)
  {
    this.key = aKey;
    this.builtInParameters = initBuiltinParameters(aServiceSelectionType);
    this.customParameters = new HashSet<WebComponentParameterImpl>();
  }

  private static Set<WebComponentParameterImpl> initBuiltinParameters(
    EntitySelectionType aServiceSelectionType)
  {
    // Every built-in parameter is input-only, with no value and no wizard.
    Set<WebComponentParameterImpl> res = new LinkedHashSet<WebComponentParameterImpl>();
    // A null selection type yields an empty set, without even branch or version.
    if (aServiceSelectionType == null)
    {
      return res;
    }

    // branch
    res.add(new WebComponentParameterImpl(
      "branch",
      BuiltInMessages.get_Service_Default_Properties_Branch_Label(),
      BuiltInMessages.get_Service_Default_Properties_Branch_Description(),
      true,
      false));
    // version
    res.add(new WebComponentParameterImpl(
      "version",
      BuiltInMessages.get_Service_Default_Properties_Version_Label(),
      BuiltInMessages.get_Service_Default_Properties_Version_Description(),
      true,
      false));

    // Example: RECORD gets branch, version, instance, xpath in that order; DATASET gets branch,
    // version, instance; any other type keeps only branch and version.
    switch (aServiceSelectionType)
    {
      case TABLE_VIEW:
      case RECORD:
      case ASSOCIATION:
      case ASSOCIATION_RECORD:
      case HIERARCHY:
      case HIERARCHY_NODE:
      case DATASET_NODE:
        // instance
        res.add(new WebComponentParameterImpl(
          "instance",
          BuiltInMessages.get_Service_Default_Properties_Instance_Label(),
          BuiltInMessages.get_Service_Default_Properties_Instance_Description(),
          true,
          false));
        // xpath
        res.add(new WebComponentParameterImpl(
          "xpath",
          BuiltInMessages.get_Service_Default_Properties_Xpath_Label(),
          BuiltInMessages.get_Service_Default_Properties_Xpath_Description(),
          true,
          false));
        break;
      // A dataset selection gets instance but no xpath.
      case DATASET:
        // instance
        res.add(new WebComponentParameterImpl(
          "instance",
          BuiltInMessages.get_Service_Default_Properties_Instance_Label(),
          BuiltInMessages.get_Service_Default_Properties_Instance_Description(),
          true,
          false));
        break;
      default:
        break;
    }
    return res;
  }

  @Override
  public void setAvailableAsPerspectiveAction(boolean isAvailableAsPerspectiveAction)
  {
    this.isAvailableAsPerspectiveAction = isAvailableAsPerspectiveAction;
  }

  @Override
  public void setAvailableAsToolbarAction(boolean isAvailableAsToolbarAction)
  {
    this.isAvailableAsToolbarAction = isAvailableAsToolbarAction;
  }

  @Override
  public void setAvailableAsWorkflowUserTask(boolean isAvailableAsWorkflowUserTask)
  {
    // The one-argument form always clears auto-complete, even if it was enabled before.
    setAvailableAsWorkflowUserTask(isAvailableAsWorkflowUserTask, false);
  }

  @Override
  public void setAvailableAsWorkflowUserTask(boolean isAvailableAsWorkflowUserTask, boolean isAutoComplete)
  {
    // Rejects only auto-complete without task availability; for example (false,false) turns both
    // off and (true,false) enables the task without auto-complete.
    if(!isAvailableAsWorkflowUserTask && isAutoComplete) {
      throw new IllegalArgumentException("Parameters are incoherent: isAutoComplete can be enabled only if isAvailableAsWorkflowUserTask is enabled.");
    }

    this.isAvailableAsWorkflowUserTask = isAvailableAsWorkflowUserTask;
    this.isServiceAutoComplete = isAutoComplete;
  }

  @Override
  public WebComponentParameterImpl getBuiltInParameterForOverride(String aName) {
    // Linear scan by exact name that returns the stored instance, so label, description or
    // direction changes show up in later declarations; returns null when no built-in matches, such
    // as "xpath" for a DATASET selection, or for a null name.
    for (WebComponentParameterImpl webComponentParameter : builtInParameters)
    {
      if(webComponentParameter.getName().equals(aName)){
        return webComponentParameter;
      }
    }
    return null;
  }

  @Override
  public WebComponentParameterImpl addParameter(String aName,
                                                boolean isInput,
                                                boolean isOutput,
                                                UserMessage aLabel,
                                                UserMessage aDescription)
  {
    // No name or duplicate check; each call adds a new object.
    WebComponentParameterImpl newParameter = new WebComponentParameterImpl(
        aName, aLabel, aDescription, isInput, isOutput);
    this.customParameters.add(newParameter);
    return newParameter;
  }

  public WebComponentParameterImpl addInputParameterWithWizard(String aName,
                                                boolean isInputOutput,
                                                UserMessage aLabel,
                                                UserMessage aDescription,
                                                String aWizardType,
                                                ModuleName anAddonNameDeclaringWizardType)
  {
    // Always created input-only with no value, carrying the wizard type and optional declaring
    // module for getServiceDeclaration.
    WebComponentParameterImpl newParameter = new WebComponentParameterImpl(
        aName, null, aLabel, aDescription, true, false, aWizardType, anAddonNameDeclaringWizardType);
    this.customParameters.add(newParameter);
    return newParameter;
  }

  @Override
  public WebComponentParameterImpl addInputParameter(String aName,
                                         UserMessage aLabel,
                                         UserMessage aDescription)
  {
    return addParameter(aName, true, false, aLabel, aDescription);
  }

  @Override
  public WebComponentParameterImpl addOutputParameter(String aName,
                                          UserMessage aLabel,
                                          UserMessage aDescription)
  {
    return addParameter(aName, false, true, aLabel, aDescription);
  }

  @Override
  public WebComponentParameterImpl addInputOutputParameter(String aName,
                                               UserMessage aLabel,
                                               UserMessage aDescription)
  {
    return addParameter(aName, true, true, aLabel, aDescription);
  }

  @Override
  public boolean isAvailableAsWorkflowUserTask()
  {
    return this.isAvailableAsWorkflowUserTask;
  }

  @Override
  public boolean isAvailableAsPerspectiveAction()
  {
    return isAvailableAsPerspectiveAction;
  }

  @Override
  public boolean isAvailableAsToolbarAction()
  {
    return isAvailableAsToolbarAction;
  }

  @Override
  public JBSServiceDeclarationKey getKey()
  {
    return key;
  }

  @Override
  public JBSServiceDeclaration getServiceDeclaration(boolean isForServiceExtension)
  {
    // A null key yields no declaration at all, which also keeps the later getServiceKey call from
    // running on null.
    if (getKey() == null)
    {
      return null;
    }

    // Built fresh per call from current state; unless building for a service extension, a service
    // key property is added through addPropertyServiceToDeclarationInFirst, using VM localization
    // locales and the key's service key.
    JBSDeclaration propertiesDeclaration = new JBSDeclaration();

    // add built in params
    for (WebComponentParameterImpl param : this.builtInParameters)
    {
      JBSPropertyDeclaration jbsPropertyDeclaration = new JBSPropertyDeclaration(
          param.getName(),
          param.isInput(),
          param.isOutput(),
          param.getValue());

      // Label and description are set only when present; otherwise they stay as the
      // JBSPropertyDeclaration constructor left them.
      if (param.getLabel() != null) jbsPropertyDeclaration.setLabel(param.getLabel());
      if (param.getDescription() != null) jbsPropertyDeclaration.setDescription(param.getDescription());

      propertiesDeclaration.getListBeanPropertyDeclaration().add(
          jbsPropertyDeclaration);
    }

    // add custom params
    for (WebComponentParameterImpl param : this.customParameters)
    {
      JBSPropertyDeclaration jbsPropertyDeclaration = new JBSPropertyDeclaration(
          param.getName(),
          param.isInput(),
          param.isOutput(),
          param.getValue());

      if (param.getLabel() != null) jbsPropertyDeclaration.setLabel(param.getLabel());
      if (param.getDescription() != null) jbsPropertyDeclaration.setDescription(param.getDescription());
      // Built-ins never carry a wizard; a custom parameter gets a wizard declaration when its
      // wizard string passes isNotEmpty.
      if(StringUtils.isNotEmpty(param.getWizard())){
        jbsPropertyDeclaration.getWizardDeclarations().add(getWizardDeclaration(param.getWizard(), param.getAddonDeclaringWizard()));
      }

      propertiesDeclaration.getListBeanPropertyDeclaration().add(
          jbsPropertyDeclaration);
    }

    // add the service key param
    if (!isForServiceExtension)
      propertiesDeclaration.addPropertyServiceToDeclarationInFirst(VM.getLocalization().getLocales(),
                                                                   CoreMessages.get_Service_Property_ServiceKey_DefaultLabel(),
                                                                   null,
                                                                   this.key.getServiceKey());

    // Passes the four flags as they stand at this call.
    return new JBSServiceDeclaration(
        getKey(),
        propertiesDeclaration,
        isAvailableAsWorkflowUserTask,
        isServiceAutoComplete,
        isAvailableAsPerspectiveAction,
        isAvailableAsToolbarAction);
  }

  private JBSPropertyWizardDeclaration getWizardDeclaration(String type, ModuleName aModuleName){

    // Without a declaring module, the wizard is declared by type alone.
    if(aModuleName != null){
      return new JBSPropertyWizardDeclaration(aModuleName, type);
    } else {
      return new JBSPropertyWizardDeclaration(
          type);
    }

  }

}
