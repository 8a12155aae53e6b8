/*
 * Builds a close-only wizard pane that shows a workflow definition and its child definitions as
 * disabled checkboxes, each with a button to its validation report. setupObjectContext must run
 * before writePane. It resolves the repository and display policy, loads the child values, and
 * registers two beans (children and parent), each with one string element whose enumeration lists
 * the allowed values. writePane then writes a title. It adds the parent section only when the
 * adaptation's report has ERROR items, and the children section only when child values exist. Each
 * section is drawn by addSelectionGroup against its own bean.
 */
package com.valbenia.workflow.impl.definition.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItemValue;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.dynamic.BeanDefinition;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIButtonSpec;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.form.internal.MdwCheckBoxGroup;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.ui.WfWizardStep;

import java.util.Collections;
import java.util.List;

/**
 * The UserServicePane displays errors that occur during validation of sub-workflows to publish.
 */
public class WfServicePublish_SubWorkflowInError implements WfWizardStep, UserServicePane
{
  /**
   * Definition record shown by this pane, given to the constructor and used for its validation
   * report and to find its child definitions.
   */
  private Adaptation                       adaptation;
  /**
   * Set in setupObjectContext; createValidationPreviewButton reads the definitions home from it.
   */
  private WorkflowRepository               repository;
  /**
   * Session display policy, set in setupObjectContext and used whenever records are turned into
   * nomenclature values.
   */
  private DisplayPolicy                    displayPolicy;
  /**
   * Child definition values loaded in setupObjectContext; writePane relies on this already being
   * set when it tests isEmpty.
   */
  private List<NomenclatureItemValue<String>> nomenclatureValues;
  /**
   * Key of the bean registered for the children; addSelectionGroup makes it the writer's current
   * object before creating the checkbox group.
   */
  private static final ObjectKey childrenKey;
  /**
   * Path of the single string element in the children bean, holding the enumeration of child
   * values.
   */
  private static final Path      childrenPath;
  private static final ObjectKey parentKey;
  private static final Path      parentPath;
  
  WfServicePublish_SubWorkflowInError(Adaptation adaptation)
  {
    this.adaptation = adaptation;
  }
  @Override
  public void setupDisplay(UserServiceSetupDisplayContext<? extends EntitySelection> aContext,
    UserServiceDisplayConfigurator aDisplayConfigurator)
  {
  
    // This object supplies the pane content through writePane, and the only left button closes the
    // service.
    aDisplayConfigurator.setContent(this);
    aDisplayConfigurator.setLeftButtons(aDisplayConfigurator.newCloseButton());
    
  }
  
  /**
   * No input is accepted: every checkbox is disabled, so there is nothing to check.
   */
  @Override
  public void validate(UserServiceValidateContext<? extends EntitySelection> aContext)
  {
  }
  
  @Override
  public void writePane(UserServicePaneContext aPaneContext, UserServicePaneWriter aWriter)
  {
    // One variable is reused for the main, parent and child section titles.
    UserMessageRef label = null;
    label = WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Title();
    
    
    aWriter.add(encodedStrings[17]);
    aWriter.addSafeAttribute(encodedStrings[9], encodedStrings[4]).add("");
    aWriter.add(encodedStrings[11]);
    aWriter.add(label);
    aWriter.add(encodedStrings[1]);
    
    aWriter.add(encodedStrings[7]);
    
    // The parent section appears only when the definition's own report holds ERROR items; warnings
    // alone leave it out.
    if (adaptation.getValidationReport().hasItemsOfSeverity(Severity.ERROR))
    {
      aWriter.add(encodedStrings[12]);
      aWriter.addSafeAttribute(encodedStrings[8], encodedStrings[10]).add("");
      aWriter.add(encodedStrings[15]);
      label = WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Parent_Title();
      aWriter.add(label);
      aWriter.add(encodedStrings[2]);
      aWriter.add(encodedStrings[0]);
  
      UserServicePaneWriter scopedWriter = null;
      scopedWriter = aWriter;
        
     
      // The one-item list is built the same way as the parent enumeration in setupObjectContext,
      // so the checkbox value matches the single allowed value.
      this.addSelectionGroup(scopedWriter,parentKey,parentPath, WfDefinitionUtils.toNomenclatureValues(Collections.singleton(this.adaptation), this.displayPolicy));
    }
    
    // With no child definitions, the children section is skipped entirely.
    if (!nomenclatureValues.isEmpty())
    {
      aWriter.add(encodedStrings[16]);
      aWriter.addSafeAttribute(encodedStrings[3], encodedStrings[5]).add("");
      aWriter.add(encodedStrings[13]);
      
      label = WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Subworkflow_Validation_Error_Children_Title();
      
      aWriter.add(label);
      aWriter.add(encodedStrings[14]);
      
      aWriter.add(encodedStrings[6]);
      
      UserServicePaneWriter scopedWriter = null;
      scopedWriter = aWriter;
  
    
      this.addSelectionGroup(scopedWriter,childrenKey,childrenPath, nomenclatureValues);
    }
  }
  
  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<? extends EntitySelection> aContext, UserServiceObjectContextBuilder aBuilder)
  {
    // Repository and display policy must be set first, because loadNomenclatureValues reads both
    // on the next steps.
    this.repository = WorkflowRepository.getRepository(aContext.getRepository());
    this.displayPolicy   = DisplayPolicyFactory.getPolicyForSession(aContext.getSession());
    this.nomenclatureValues = loadNomenclatureValues();
    
    BeanDefinition beanDefinition = aBuilder.createBeanDefinition();
    // The children bean must be registered under childrenKey so that writePane's
    // setCurrentObject(childrenKey) finds it.
    aBuilder.registerBean(childrenKey, beanDefinition);
   
    BeanElement aBeanElement = beanDefinition.createElement(childrenPath, SchemaTypeName.XS_STRING);
    
    Nomenclature<String> nomenclatureOfChildren = new Nomenclature<>();
   
    // Every loaded child value becomes an allowed value; two child definitions give an enumeration
    // of two items.
    for (NomenclatureItemValue<String> item : nomenclatureValues)
    {
      nomenclatureOfChildren.addItem(item);
    }
    aBeanElement.addFacetEnumeration(nomenclatureOfChildren);
    
   
   
    // A second, separate bean for the parent; the variables are reused but point to new objects.
    beanDefinition = aBuilder.createBeanDefinition();
    aBuilder.registerBean(parentKey, beanDefinition);
    
    aBeanElement = beanDefinition.createElement(parentPath, SchemaTypeName.XS_STRING);
    
    Nomenclature<String> nomenclatureOfParent = new Nomenclature<>();
    
    // The list is built from a one-element set, so index 0 is the adaptation's own value.
    nomenclatureOfParent.addItem(WfDefinitionUtils.toNomenclatureValues(Collections.singleton(this.adaptation), this.displayPolicy).get(0));
    aBeanElement.addFacetEnumeration(nomenclatureOfParent);
  }
  /**
   * Binds the writer to the bean's key first, so the checkbox group created for the path reads
   * that bean's enumeration. Each value gets its own UI spec, and select-all is turned off because
   * no item can be chosen.
   */
  private void addSelectionGroup(UserServicePaneWriter aWriter, ObjectKey objectKey, Path path, final List<NomenclatureItemValue<String>> values) { 
    aWriter.setCurrentObject(objectKey);
    aWriter.add(encodedStrings[18]);
    aWriter.addSafeAttribute(encodedStrings[21], encodedStrings[22]);
    aWriter.add(encodedStrings[19]);
    MdwCheckBoxGroup mdwCheckBoxGroup = (MdwCheckBoxGroup) aWriter.newCheckBoxGroup(path);
    for (NomenclatureItemValue<String> item : values)
    {
      String value = item.getValue();
      // Passing true always attaches a validation report button to every listed item.
      MdwCheckBoxGroup.UISpecificity mySpecificity = createUISpecificity(aWriter, value, true);

      mdwCheckBoxGroup.defineUISpec(value, mySpecificity);
    }
    mdwCheckBoxGroup.setSelectAllDisabled(true);
    aWriter.addWidget(mdwCheckBoxGroup);
    aWriter.add_cr(encodedStrings[20]);
  } 
  private List<NomenclatureItemValue<String>> loadNomenclatureValues() {
    // Child definitions are looked up in the repository and turned into values using the current
    // display policy.
    return WfDefinitionUtils.toNomenclatureValues(WfDefinitionUtils.getChildWorkflowDefinitions(this.repository, this.adaptation), this.displayPolicy);
  }
  
  /**
   * Opens the validation service on the named definition inside a sub-session; the name must match
   * a record in the definitions home.
   */
  private UIButtonSpec createValidationPreviewButton(UserServicePaneWriter aWriter, String anAdaptationName) {
    UIHttpManagerComponent webcomponent = aWriter.createWebComponentForSubSession();

    webcomponent.selectHome(this.repository.getWorkflowDefinitionsHome());
    webcomponent.selectInstance(this.repository.getWorkflowDefinitionsHome().getKey(), AdaptationName.forName(anAdaptationName));
    webcomponent.setService(ServiceKey.VALIDATION);
    UIButtonSpecJSAction previewWebButton = aWriter.buildButtonPreview(webcomponent);
    previewWebButton.setLabel(WorkflowMessages.get_Workflow_Services_Publish_LinkToValidationReport());

    return previewWebButton;
  } 
  
  private MdwCheckBoxGroup.UISpecificity createUISpecificity(UserServicePaneWriter aWriter, String anAdaptationName, boolean isDeleted) {
    MdwCheckBoxGroup.UISpecificity specificity = new MdwCheckBoxGroup.UISpecificity();
    
    // With false, only the preview button is left out; the item is still disabled and marked
    // invalid.
    if (isDeleted) {
      specificity.setPreviewButton(createValidationPreviewButton(aWriter, anAdaptationName));
    } 
    specificity.setSelectionDisabled();

    specificity.setMessage(WorkflowErrorMessages.get_Workflow_Publish_Validation_Fail_Invalid());
    return specificity;
  }
  
  static {
    // Runs before the array initializer below; both use only static methods, so the order of these
    // initializers does not matter.
    childrenKey = ObjectKey.forName(toString(toCh("")));
    childrenPath = Path.parse(toString(toCh("")));
    parentKey = ObjectKey.forName(toString(toCh("")));
    parentPath = Path.parse(toString(toCh("")));
  } 
  /**
   * Markup fragments indexed by writePane and addSelectionGroup; all 23 entries are built at class
   * load.
   */
  private static final java.lang.String[] encodedStrings = new String[] { toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")), toString(toCh("")) };
  
  // Decodes a string by XOR-ing each char with a key cycling over five values.
  private static java.lang.String toString(final char[] chars) {
    final int corrupt = 5;
    for (int i = 0, sl = chars.length; i < sl; ++i) {
      // Index 7 gives 7 % 5 = 2, so it uses the case 2 constant; index 5 starts the cycle again at
      // case 0.
      final int corruptChar = i % corrupt;
      final char charAt = chars[i];
      int shifti = 0;

      switch (corruptChar) {
      case 0:
        shifti = 0x1a;
        break;
      case 1:
        shifti = 0x36;
        break;
      case 2:
        shifti = 0x3a;
        break;
      case 3:
        shifti = 0x7b;
        break;
      default:
        shifti = 0x3c;
      }
      // The input array is changed in place, and that same array then becomes the returned
      // string's content.
      chars[i] = ((char) (charAt ^ shifti));
    }
    // intern returns the pooled instance, so equal results share one String object.
    return new String(chars).intern();
  }
  
  /**
   * Returns the string's characters; a one-character input has that character XORed with a
   * constant before toString applies its own key.
   */
  private static char[] toCh(final java.lang.String string) {
    final char[] chs = string.toCharArray();
    if (chs.length < 2) {
      chs[0] ^= 0x3c;
    }
    return chs;
  }
 
}
