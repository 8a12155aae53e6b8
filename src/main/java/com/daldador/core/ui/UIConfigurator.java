/*
 * Acts as a registry that maps each kind of UI widget to the UIAbstractVC object configuring it.
 * The constructor fills most slots with default implementations. Callers may then replace any slot
 * through its setter and read it through the matching getter. No setter checks its argument, so a
 * slot can hold null. Two slots start unset and stay null until a caller fills them.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.validation.CompilableObject;
import com.daldador.core.ui.configuration.UIAbstractVC;
import com.daldador.core.ui.configuration.UIActivableComponentDefaultVC;
import com.daldador.core.ui.configuration.UICheckBoxDefaultVC;
import com.daldador.core.ui.configuration.UICheckBoxGroupDefaultVC;
import com.daldador.core.ui.configuration.UIColorPickerDefaultVC;
import com.daldador.core.ui.configuration.UIDateInputDefaultVC;
import com.daldador.core.ui.configuration.UIDescriptionDefaultVC;
import com.daldador.core.ui.configuration.UIDisplayValueDefaultVC;
import com.daldador.core.ui.configuration.UIDropDownBoxDefaultVC;
import com.daldador.core.ui.configuration.UIDropDownBoxMultipleDefaultVC;
import com.daldador.core.ui.configuration.UIFacetEnumerationDefaultVC;
import com.daldador.core.ui.configuration.UIFatalErrorsSummaryDefaultVC;
import com.daldador.core.ui.configuration.UILabelDefaultVC;
import com.daldador.core.ui.configuration.UIModelElementSelectorDefaultVC;
import com.daldador.core.ui.configuration.UINotImplementedDefaultVC;
import com.daldador.core.ui.configuration.UIPasswordInputDefaultVC;
import com.daldador.core.ui.configuration.UIRadioButtonDefaultVC;
import com.daldador.core.ui.configuration.UIRadioButtonGroupDefaultVC;
import com.daldador.core.ui.configuration.UIReadOnlyWithForcedValueDefaultVC;
import com.daldador.core.ui.configuration.UISelectionNodeDefaultVC;
import com.daldador.core.ui.configuration.UISncDefaultVC;
import com.daldador.core.ui.configuration.UIStaticTextDefaultVC;
import com.daldador.core.ui.configuration.UIStatusSummaryDefaultVC;
import com.daldador.core.ui.configuration.UITextAreaDefaultVC;
import com.daldador.core.ui.configuration.UITextInputDefaultVC;
import com.daldador.core.ui.configuration.UIValidationMessageVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Not designed for subclassing: the class is final and every getter and setter except
 * toStringForLog is final too, so changing a default means calling a setter after construction
 * rather than overriding.
 */
@EBXInternalAPI
public final class UIConfigurator
  implements CompilableObject
{
  /**
   * One field per widget kind. Each field is read by exactly one getter and written by exactly one
   * setter, and there is no shared state between the slots.
   */
  protected UIAbstractVC textInput;
  protected UIAbstractVC textArea;
  protected UIAbstractVC dateInput;
  protected UIAbstractVC passwordInput;
  protected UIAbstractVC radioButtonGroup;
  protected UIAbstractVC radioButton;
  protected UIAbstractVC checkBoxGroup;
  protected UIAbstractVC checkBox;
  protected UIAbstractVC dropDownBox;
  protected UIAbstractVC dropDownBoxMultiple;
  protected UIAbstractVC activableComponent;
  protected UIAbstractVC facetEnumeration;
  /**
   * Not filled by the constructor, so getIncrementalSearchSelector returns null until
   * setIncrementalSearchSelector is called.
   */
  protected UIAbstractVC incrementalSearchSelector;
  /**
   * Not filled by the constructor either, so getListComboBox returns null until setListComboBox is
   * called.
   */
  protected UIAbstractVC listComboBox;
  protected UIAbstractVC readOnlyWithForcedValue;
  /**
   * Written by setColor but read by getColorPicker, so the getter and setter names do not match
   * for this slot.
   */
  protected UIAbstractVC color;
  protected UIAbstractVC modelElementSelector;
  protected UIAbstractVC description;
  protected UIAbstractVC displayValue;
  protected UIAbstractVC selectionNode;
  /**
   * Defaults to a UISncDefaultVC, which the constructor installs through setAssociationNode.
   */
  protected UIAbstractVC associationNode;
  protected UIAbstractVC label;
  protected UIAbstractVC fatalErrorsSummary;
  protected UIAbstractVC staticText;
  protected UIAbstractVC statusSummary;
  protected UIAbstractVC validationMessage;
  /**
   * Defaults to a UINotImplementedDefaultVC, not to a class named after buttons.
   */
  protected UIAbstractVC button;

  /**
   * Installs a fresh default object in every slot except incrementalSearchSelector and
   * listComboBox. Each configurator therefore owns its own defaults, and replacing one in an
   * instance does not affect any other instance.
   */
  public UIConfigurator()
  {
    super();
    // Every default goes through its public setter rather than a direct field write. The order of
    // these calls has no effect, because each setter writes only its own field.
    setTextInput(new UITextInputDefaultVC());
    setTextArea(new UITextAreaDefaultVC());
    setDateInput(new UIDateInputDefaultVC());
    setPasswordInput(new UIPasswordInputDefaultVC());
    setRadioButtonGroup(new UIRadioButtonGroupDefaultVC());
    setRadioButton(new UIRadioButtonDefaultVC());
    setCheckBoxGroup(new UICheckBoxGroupDefaultVC());
    setCheckBox(new UICheckBoxDefaultVC());
    setDropDownBox(new UIDropDownBoxDefaultVC());
    setDropDownBoxMultiple(new UIDropDownBoxMultipleDefaultVC());
    setActivableComponent(new UIActivableComponentDefaultVC());
    setFacetEnumeration(new UIFacetEnumerationDefaultVC());
    setReadOnlyWithForcedValue(new UIReadOnlyWithForcedValueDefaultVC());
    setColor(new UIColorPickerDefaultVC());
    setModelElementSelector(new UIModelElementSelectorDefaultVC());
    setDescription(new UIDescriptionDefaultVC());
    setDisplayValue(new UIDisplayValueDefaultVC());
    setSelectionNode(new UISelectionNodeDefaultVC());
    // The association slot is filled with the same kind of object that its import list names as
    // the Snc default.
    setAssociationNode(new UISncDefaultVC());
    setLabel(new UILabelDefaultVC());
    setFatalErrorsSummary(new UIFatalErrorsSummaryDefaultVC());
    setStatusSummary(new UIStatusSummaryDefaultVC());
    setStaticText(new UIStaticTextDefaultVC());
    // Button and validation message are the last two defaults. The validation message uses
    // UIValidationMessageVC, whose name has no Default part, unlike the other defaults.
    setButton(new UINotImplementedDefaultVC());
    setValidationMessage(new UIValidationMessageVC());
  }

  public final UIAbstractVC getActivableComponent()
  {
    return this.activableComponent;
  }

  public final UIAbstractVC getButton()
  {
    return this.button;
  }

  public final UIAbstractVC getCheckBox()
  {
    return this.checkBox;
  }

  public final UIAbstractVC getCheckBoxGroup()
  {
    return this.checkBoxGroup;
  }

  /**
   * Returns the field that setColor writes, so a value set with setColor is what this getter gives
   * back.
   */
  public final UIAbstractVC getColorPicker()
  {
    return this.color;
  }

  public final UIAbstractVC getDateInput()
  {
    return this.dateInput;
  }

  public final UIAbstractVC getDescription()
  {
    return this.description;
  }

  public final UIAbstractVC getDisplayValue()
  {
    return this.displayValue;
  }

  public final UIAbstractVC getSelectionNode()
  {
    return this.selectionNode;
  }

  /**
   * Returns the UISncDefaultVC from the constructor until setAssociationNode replaces it.
   */
  public final UIAbstractVC getAssociationNode()
  {
    return this.associationNode;
  }

  public final UIAbstractVC getDropDownBox()
  {
    return this.dropDownBox;
  }

  public final UIAbstractVC getDropDownBoxMultiple()
  {
    return this.dropDownBoxMultiple;
  }

  public final UIAbstractVC getFacetEnumeration()
  {
    return this.facetEnumeration;
  }

  public final UIAbstractVC getFatalErrorsSummary()
  {
    return this.fatalErrorsSummary;
  }

  /**
   * May return null, since no default is installed for this slot.
   */
  public final UIAbstractVC getIncrementalSearchSelector()
  {
    return this.incrementalSearchSelector;
  }

  public final UIAbstractVC getLabel()
  {
    return this.label;
  }

  /**
   * May return null, since no default is installed for this slot.
   */
  public final UIAbstractVC getListComboBox()
  {
    return this.listComboBox;
  }

  public final UIAbstractVC getPasswordInput()
  {
    return this.passwordInput;
  }

  public final UIAbstractVC getRadioButton()
  {
    return this.radioButton;
  }

  public final UIAbstractVC getRadioButtonGroup()
  {
    return this.radioButtonGroup;
  }

  public final UIAbstractVC getReadOnlyWithForcedValue()
  {
    return this.readOnlyWithForcedValue;
  }

  public final UIAbstractVC getStaticText()
  {
    return this.staticText;
  }

  public final UIAbstractVC getStatusSummary()
  {
    return this.statusSummary;
  }

  public final UIAbstractVC getTextArea()
  {
    return this.textArea;
  }

  public final UIAbstractVC getTextInput()
  {
    return this.textInput;
  }

  public final UIAbstractVC getValidationMessage()
  {
    return this.validationMessage;
  }

  /**
   * Each setter below replaces one slot without validation or copying. Passing null empties the
   * slot, and the matching getter then returns null.
   */
  public final void setActivableComponent(UIAbstractVC newActivableComponent)
  {
    this.activableComponent = newActivableComponent;
  }

  public final void setButton(UIAbstractVC newButton)
  {
    this.button = newButton;
  }

  public final void setCheckBox(UIAbstractVC newCheckBox)
  {
    this.checkBox = newCheckBox;
  }

  public final void setCheckBoxGroup(UIAbstractVC newCheckBoxGroup)
  {
    this.checkBoxGroup = newCheckBoxGroup;
  }

  /**
   * Sets the slot that getColorPicker reads. The constructor uses it to install
   * UIColorPickerDefaultVC.
   */
  public final void setColor(UIAbstractVC newColor)
  {
    this.color = newColor;
  }

  public final void setDateInput(UIAbstractVC newDateInput)
  {
    this.dateInput = newDateInput;
  }

  public final void setDescription(UIAbstractVC newDescription)
  {
    this.description = newDescription;
  }

  public final void setDisplayValue(UIAbstractVC newDisplayValue)
  {
    this.displayValue = newDisplayValue;
  }

  public final void setSelectionNode(UIAbstractVC newSelectionNodeComponent)
  {
    this.selectionNode = newSelectionNodeComponent;
  }

  /**
   * Replaces the association slot that getAssociationNode reads. The constructor uses it to
   * install UISncDefaultVC.
   */
  public final void setAssociationNode(UIAbstractVC newAssociationNodeComponent)
  {
    this.associationNode = newAssociationNodeComponent;
  }

  public final void setDropDownBox(UIAbstractVC newDropDownBox)
  {
    this.dropDownBox = newDropDownBox;
  }

  public final void setDropDownBoxMultiple(UIAbstractVC newDropDownBoxMultiple)
  {
    this.dropDownBoxMultiple = newDropDownBoxMultiple;
  }

  public final void setFacetEnumeration(UIAbstractVC newFacetEnumeration)
  {
    this.facetEnumeration = newFacetEnumeration;
  }

  public final void setFatalErrorsSummary(UIAbstractVC newFatalErrorsSummary)
  {
    this.fatalErrorsSummary = newFatalErrorsSummary;
  }

  /**
   * This and setListComboBox are the only ways to fill the two slots the constructor leaves null.
   */
  public final void setIncrementalSearchSelector(UIAbstractVC newIncrementalSearchSelector)
  {
    this.incrementalSearchSelector = newIncrementalSearchSelector;
  }

  public final void setLabel(UIAbstractVC newLabel)
  {
    this.label = newLabel;
  }

  /**
   * The parameter has the same name as the field, so the field must be qualified with this;
   * without it the assignment would write to the parameter.
   */
  public final void setListComboBox(UIAbstractVC listComboBox)
  {
    this.listComboBox = listComboBox;
  }

  public final void setPasswordInput(UIAbstractVC newPasswordInput)
  {
    this.passwordInput = newPasswordInput;
  }

  public final void setRadioButton(UIAbstractVC newRadioButton)
  {
    this.radioButton = newRadioButton;
  }

  public final void setRadioButtonGroup(UIAbstractVC newRadioButtonGroup)
  {
    this.radioButtonGroup = newRadioButtonGroup;
  }

  public final void setReadOnlyWithForcedValue(UIAbstractVC newReadOnlyWithForcedValue)
  {
    this.readOnlyWithForcedValue = newReadOnlyWithForcedValue;
  }

  public final void setStaticText(UIAbstractVC newStaticText)
  {
    this.staticText = newStaticText;
  }

  public final void setStatusSummary(UIAbstractVC newStatusSummary)
  {
    this.statusSummary = newStatusSummary;
  }

  public final void setTextArea(UIAbstractVC newTextArea)
  {
    this.textArea = newTextArea;
  }

  public final void setTextInput(UIAbstractVC newTextInput)
  {
    this.textInput = newTextInput;
  }

  /**
   * The parameter shares the field's name here too, so the this qualifier is needed for the field
   * to change.
   */
  public final void setValidationMessage(UIAbstractVC validationMessage)
  {
    this.validationMessage = validationMessage;
  }

  /**
   * Returns the UIModelElementSelectorDefaultVC from the constructor until setModelElementSelector
   * replaces it.
   */
  public final UIAbstractVC getModelElementSelector()
  {
    return this.modelElementSelector;
  }

  /**
   * The parameter shares the field's name, so the this qualifier is what makes the field change.
   */
  public final void setModelElementSelector(UIAbstractVC modelElementSelector)
  {
    this.modelElementSelector = modelElementSelector;
  }

  /**
   * Logs only the class and identity hash code, not any of the configured slots, so two
   * configurators show the same log text apart from the hash.
   */
  public String toStringForLog()
  {
    return new OToString(this).finishWithHashCode();
  }
}
