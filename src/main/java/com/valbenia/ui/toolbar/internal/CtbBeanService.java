/*
 * Holds the configuration of one service button in a toolbar, as bound from the toolbar model, and
 * turns it into what the UI needs to launch it. During schema compilation, setup checks that the
 * service key resolves, warning and flagging the container bean when it does not. At display time
 * the string attributes target and modal size are parsed into enums that drive isService,
 * getSelection and getDisplayMode. The parameters, kept either as a list or as a map, feed the
 * selection. Explicitly set selection and display mode values take precedence over the ones
 * derived from these attributes.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfKey;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.HesSelectionSpec;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.action.DisplayMode;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceHelper;
import com.valbenia.ui.service.definition.UsdServiceManager;
import com.valbenia.ui.view.ViewPublicationName;
import com.valbenia.workflowLauncher.instance.WorkflowLaunchersHomeHelper;
import com.valbenia.workflowLauncher.instance.constants.WorkflowLaunchers_0_0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

@EBXReflection
public final class CtbBeanService
{
  
  /**
   * Parsed from the string setter or set directly; setup throws while it is still null.
   */
  private ServiceKey serviceKey;
  
  /**
   * Stored as the target's string code and parsed on demand by getTargetValue. The default, the
   * current context, makes the service open in the workspace with no derived selection.
   */
  private String target = CtbBeanServiceTarget.CURRENT_CONTEXT.format();
  
  /**
   * String code of the modal size, parsed by getModalSizeValue; getDisplayMode reads it only when
   * the target is not the current context.
   */
  private String modalSize = CtbBeanServiceModalSize.WORKSPACE.format();
  
  /**
   * Used only for the custom modal size; when null, getDisplayMode falls back to 800.
   */
  private Integer modalWidth;
  
  /**
   * Used only for the custom modal size; when null, getDisplayMode falls back to 600.
   */
  private Integer modalHeight;
  
  /**
   * getDisplayMode treats null as false.
   */
  private Boolean resizable = Boolean.FALSE;
  
  /**
   * Parameter list from the model; it and serviceParameterMap exclude each other, because each
   * setter clears the other field.
   */
  private List<CtbBeanServiceParameter> serviceParameters;
  
  /**
   * Key of a launcher definition record in the workflow launchers home, parsed with CfKey.parse by
   * getLabelForDisplay.
   */
  private String launcherDefinition; // Only when ServiceKeyInternal.WORKFLOW_LAUNCHER is the selected service

  /**
   * Runtime override: when set, it is returned as is instead of a selection derived from the
   * target and the parameters.
   */
  private HesSelectionSpec        selection;
  private String                  javaScriptCommand;
  private UIHttpManagerComponent  managerComponent;
  /**
   * Runtime override: when set, getDisplayMode returns it instead of deriving a mode from the
   * target, modal size and resizable.
   */
  private DisplayMode             displayMode;
  /**
   * Explicit parameter map; when non-null, getServiceParameterMap returns it directly instead of
   * building one from the list.
   */
  private Map<String, String>     serviceParameterMap;
  private String                  componentModule;
  private String                  componentName;
  private String                  functionName;
  private boolean                 isConfirmationEnabled = false;
  private UserMessage             confirmationMessage;
  
  
  
  /**
   * A missing key is a hard error, while a missing target repository skips the check silently. An
   * unknown key only adds a compilation warning and marks the container as erroneous, so
   * compilation continues.
   */
  public void setup(SchemaCompiler aCompiler, CtbBeanAbstract containerBean)
  {
    if (this.serviceKey == null)
      throw new IllegalStateException("Toolbar [" + containerBean.getName() + "]: a service key must be specified.");

    CfRepository repository = aCompiler.getTargetRepository();
    if (repository == null)
      return;

    UsdServiceManager serviceManager = repository.getServiceManager();
    UsdService service = serviceManager.findService(aCompiler.getSchema(), this.serviceKey);

    if (service == null)
    {
      aCompiler.addSpecificCompilationWarning("Toolbar [" + containerBean.getName() + "]: service key [" + this.serviceKey.getName()
          + "] does not exist. Service will not be available in the toolbar.");
      containerBean.setHasError();

      return;
    }
  }
  
  

  /**
   * Copies only the model attributes; runtime fields such as selection, display mode, manager
   * component, command and confirmation settings keep their defaults. The key is formatted and
   * parsed again, and the parameter list is a new list holding the same parameter objects.
   */
  public CtbBeanService getCopy()
  {
    CtbBeanService newService = new CtbBeanService();
    newService.setServiceKey(this.serviceKey.format());
    newService.setLauncherDefinition(this.launcherDefinition);
    newService.setTarget(this.target);
    newService.setModalSize(this.modalSize);
    newService.setModalWidth(this.modalWidth);
    newService.setModalHeight(this.modalHeight);
    newService.setResizable(this.resizable);
    newService.serviceParameters = (this.serviceParameters != null) ? new ArrayList<CtbBeanServiceParameter>(this.serviceParameters) : null;
    return newService;
  }

  
  public final String getServiceKey()
  {
    if (this.serviceKey == null)
      return null;

    return this.serviceKey.format();
  }

  
  public void setServiceKey(String serviceKey)
  {
    this.serviceKey = ServiceKey.parse(serviceKey);
  }

  
  public String getTarget()
  {
    return this.target;
  }

  
  public void setTarget(String target)
  {
    this.target = target;
  }

  
  public String getModalSize()
  {
    return this.modalSize;
  }

  
  public void setModalSize(String modalSize)
  {
    this.modalSize = modalSize;
  }

  
  public Integer getModalWidth()
  {
    return this.modalWidth;
  }

  
  public void setModalWidth(Integer modalWidth)
  {
    this.modalWidth = modalWidth;
  }

  
  public Integer getModalHeight()
  {
    return this.modalHeight;
  }

  
  public void setModalHeight(Integer modalHeight)
  {
    this.modalHeight = modalHeight;
  }

  
  public Boolean getResizable()
  {
    return this.resizable;
  }

  
  public void setResizable(Boolean resizable)
  {
    this.resizable = resizable;
  }

  
  /**
   * Discards any explicit map so that getServiceParameterMap rebuilds its result from this list.
   */
  public void setServiceParameters(List<CtbBeanServiceParameter> serviceParameters)
  {
    this.serviceParameters = serviceParameters;
    this.serviceParameterMap = null;
  }

  
  public List<CtbBeanServiceParameter> getServiceParameters()
  {
    return this.serviceParameters;
  }

  
  public final ServiceKey getServiceKeyValue()
  {
    return this.serviceKey;
  }

  
  public void setServiceKey(ServiceKey serviceKey)
  {
    this.serviceKey = serviceKey;
  }

  
  public String getJavaScriptCommand()
  {
    return javaScriptCommand;
  }

  
  public void setJavaScriptCommand(String javaScriptCommand)
  {
    this.javaScriptCommand = javaScriptCommand;
  }

  /**
   * Returns null when no key is set, so callers must handle an unresolved service.
   */
  private UsdService getUsdService(ValueContext aContext, Locale aLocale)
  {
    if (this.serviceKey == null)
      return null;

    return UsdServiceHelper.findService(this.serviceKey, aContext);
  }
  
  /**
   * Falls back to the raw key name when the service cannot be resolved, so the button still shows
   * some text.
   */
  public String getLabel(ValueContext aContext, Locale aLocale)
  {
    UsdService service = getUsdService(aContext, aLocale);
    if (service == null)
      return this.serviceKey.getName();
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    
    return displayPolicy.getServiceLabel(service);
  }

  
  public String getDescription(ValueContext aContext, Locale aLocale)
  {
    UsdService service = getUsdService(aContext, aLocale);
    if (service == null)
      return null;
    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    
    return displayPolicy.getServiceDescription(service);
  }

  
  /**
   * For the workflow launcher service with a launcher definition, prefers the localized
   * documentation label of that definition record. A missing home, record or documentation, or an
   * empty label, falls through to the service's enumeration label, or to the raw key name when the
   * service is unknown.
   */
  public String getLabelForDisplay(ValueContext aContext, Locale aLocale)
  {
    // Specific case for Workflow launcher service
    if (ServiceKeyInternal.WORKFLOW_LAUNCHER.equals(this.serviceKey) && !StringUtils.isEmpty(getLauncherDefinition()))
    {
      // The repository comes from the context's home; when the launchers home is absent, no record
      // is looked up and the generic label is used.
      AdaptationHome workflowLaunchersHome = aContext.getHome().getRepository().lookupHome(WorkflowLaunchersHomeHelper.HOME_KEY);
      Adaptation launcherDef = null;
      if (workflowLaunchersHome != null)
        launcherDef = workflowLaunchersHome.findAdaptationOrNull(CfKey.parse(getLauncherDefinition()));
      
      LabelDescription labelDescription = null;
      if (launcherDef != null)
        labelDescription = (LabelDescription) launcherDef.get(WorkflowLaunchers_0_0._Workflow_launchers_Definition._Documentation);
      
      String label = null;
      if (labelDescription != null)
        label = labelDescription.getLocalizedDocumentation(aLocale).getLabel();
      if (!StringUtils.isEmpty(label))
        return label;
    }
    
    UsdService service = getUsdService(aContext, aLocale);

    if (service == null)
      return this.serviceKey.getName();

    DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return displayPolicy.getServiceLabelForEnumeration(service);
  }

  
  /**
   * True only when a key is set and the target is the current context; any other target yields
   * false.
   */
  public boolean isService()
  {
    if (this.serviceKey == null)
      return false;

    if (getTargetValue() == CtbBeanServiceTarget.CURRENT_CONTEXT)
      return true;

    return false;
  }

  
  /**
   * Example: parameters {branch=b1, version=v2, instance=ds, xpath=/root/t} give the home key of
   * version v2, because the version assignment runs second and overwrites the branch; then dataset
   * ds, the xpath and a view publication read from the map follow. With neither branch nor
   * version, instance and xpath are ignored and only the service is set.
   */
  public HesSelectionSpec getSelection()
  {
    if (this.selection != null)
    {
      return this.selection;
    }

    // The current context target builds no selection of its own.
    if (getTargetValue() == CtbBeanServiceTarget.CURRENT_CONTEXT)
      return null;

    Map<String, String> serviceParameterMap = getServiceParameterMap();
    HesSelectionSpec result = new HesSelectionSpec();
    String branch = serviceParameterMap.get(SelectionParameters.BRANCH);
    if (branch != null)
      result.setHomeKey(HomeKey.forBranchName(branch));

    String version = serviceParameterMap.get(SelectionParameters.VERSION);
    if (version != null)
      result.setHomeKey(HomeKey.forVersionName(version));

    if (result.getHomeKey() != null)
    {
      String instance = serviceParameterMap.get(SelectionParameters.INSTANCE);
      if (instance != null)
      {
        result.setInstanceRef(AdaptationReference.forPersistentName(instance));
        String xpath = serviceParameterMap.get(SelectionParameters.XPATH);
        // Tested with containsKey rather than through the value, so an xpath key mapped to null
        // still sets the xpath and the view publication.
        if (serviceParameterMap.containsKey(SelectionParameters.XPATH))
        {
          result.setXPath(xpath);
          result.setViewPublication(ViewPublicationName.forName(serviceParameterMap.get(SelectionParameters.VIEW_PUBLICATION_NAME)));
        }
      }
    }

    // Every derived selection carries this button's service key, whatever the parameters held.
    result.setService(getServiceKeyValue());

    return result;
  }

  
  public void setSelection(HesSelectionSpec selection)
  {
    this.selection = selection;
  }

  

  
  public UIHttpManagerComponent getManagerComponent()
  {
    return managerComponent;
  }



  
  public void setManagerComponent(UIHttpManagerComponent managerComponent)
  {
    this.managerComponent = managerComponent;
  }



  /**
   * Parsed on every call, so the string field remains the only stored state.
   */
  public CtbBeanServiceTarget getTargetValue()
  {
    return CtbBeanServiceTarget.parse(getTarget());
  }

  
  public CtbBeanServiceModalSize getModalSizeValue()
  {
    return CtbBeanServiceModalSize.parse(getModalSize());
  }

  
  /**
   * Example: target not the current context, modal size code "c", width null, height 400,
   * resizable null give a custom modal of 800 by 400 that is not resizable.
   */
  public DisplayMode getDisplayMode()
  {
    if (this.displayMode != null)
    {
      return this.displayMode;
    }

    // The current context always displays in the workspace, whatever the modal size says.
    if (getTargetValue() == CtbBeanServiceTarget.CURRENT_CONTEXT)
      return DisplayMode.workspace();

    Boolean isResizable = getResizable();
    if (isResizable == null)
      isResizable = Boolean.FALSE;
    switch (getModalSizeValue())
    {
      case WORKSPACE:
        return DisplayMode.workspace();
      case MEDIUM:
        return DisplayMode.modalMedium(isResizable.booleanValue());
      case CUSTOM:
        return DisplayMode.modalCustom(this.modalWidth != null ? this.modalWidth.intValue() : 800, this.modalHeight != null ? this.modalHeight.intValue() : 600,
          isResizable.booleanValue());
    }

    // Reached only for a modal size constant not handled by the switch.
    throw new EbxRuntimeException("Unhandled modal size: " + getModalSizeValue());
  }

  
  public void setDisplayMode(DisplayMode displayMode)
  {
    this.displayMode = displayMode;
  }

  
  /**
   * Discards the list. The map itself is kept and returned by getServiceParameterMap, so later
   * changes to it show through.
   */
  public void setServiceParameters(Map<String, String> serviceParameters)
  {
    this.serviceParameterMap = serviceParameters;
    this.serviceParameters = null;
  }

    
  /**
   * When no map was set, a new map is built on each call: a parameter name that appears twice
   * keeps its last value, and an absent list yields an empty map, so the result is never null.
   */
  public Map<String, String> getServiceParameterMap()
  {
    if (this.serviceParameterMap != null)
    {
      return this.serviceParameterMap;
    }

    Map<String, String> result = new HashMap<String, String>();
    if (getServiceParameters() != null)
    {
      for (CtbBeanServiceParameter param : getServiceParameters())
      {
        result.put(param.getName(), param.getValue());
      }
    }

    return result;
  }

  
  public String getComponentModule()
  {
    return componentModule;
  }

  
  public void setComponentModule(String componentModule)
  {
    this.componentModule = componentModule;
  }

  
  public String getComponentName()
  {
    return componentName;
  }

  
  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  
  public String getFunctionName()
  {
    return functionName;
  }

  
  public void setFunctionName(String functionName)
  {
    this.functionName = functionName;
  }

  public String getLauncherDefinition()
  {
    return launcherDefinition;
  }

  public void setLauncherDefinition(String launcherDefinition)
  {
    this.launcherDefinition = launcherDefinition;
  }

  public boolean isConfirmationMessageEnabled()
  {
    return this.isConfirmationEnabled;
  }
  
  public void enableConfirmationMessage(boolean isEnabled)
  {
    this.isConfirmationEnabled = isEnabled;
  }
  
  public UserMessage getConfirmationMessage()
  {
    return this.confirmationMessage;
  }  
  
  public void setConfirmationMessage(UserMessage aMessage)
  {
    this.confirmationMessage = aMessage;
  }

  /**
   * Parameter names that getSelection reads to build a selection.
   */
  @EBXInternalAPI
  public static final class SelectionParameters
  {
    public static final String BRANCH = "branch";
    public static final String VERSION = "version";
    public static final String INSTANCE = "instance";
    public static final String XPATH = "xpath";
    public static final String VIEW_PUBLICATION_NAME = "viewPublication";

    private SelectionParameters()
    { 
      // Avoids instantiation
    }
  }
  
  /**
   * Unmodifiable set of the five selection parameter names.
   */
  public static final Set<String> SELECTION_PARAMETERS = Collections.unmodifiableSet(
      new HashSet<String>(Arrays.asList(SelectionParameters.BRANCH, SelectionParameters.VERSION, SelectionParameters.INSTANCE, SelectionParameters.XPATH, SelectionParameters.VIEW_PUBLICATION_NAME)));
  
  /**
   * Single-step paths naming each service attribute relative to its service node in the toolbar
   * model.
   */
  public static final class Attributes
  {
    private Attributes()
    {
    }
    public static final Path serviceKey = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ServiceKey);
    public static final Path target = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_Target);
    public static final Path modalSize = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ModalSize);
    public static final Path modalWidth = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ModalWidth);
    public static final Path modalHeight = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ModalHeight);
    public static final Path resizable = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_Resizable);
    public static final Path serviceParameters = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_ServiceParameters);
    public static final Path launcherDefinition = lastStepOf(MetaModel_All._Root_ToolbarNode._ActionButton_Service_LauncherDefinition);
    
    /**
     * Keeps only the last step of the full model path and parses it again as a one-step path.
     */
    private static Path lastStepOf(Path aPath)
    {
      return Path.parse(aPath.getLastStep().format());
    }
  }
  

}
