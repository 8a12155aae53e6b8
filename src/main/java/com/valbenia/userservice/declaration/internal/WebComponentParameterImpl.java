/*
 * Mutable holder for one web component parameter: name, optional fixed value, label, description,
 * direction, and optional wizard type with its declaring module. Name, value and wizard data are
 * fixed at construction. Label, description and direction can change later, which is how built-in
 * parameters are overridden. The constructors are package-private, so instances come from this
 * package, such as WebComponentDeclarationContextImpl.
 */
package com.valbenia.userservice.declaration.internal;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.userservice.declaration.WebComponentParameter;

/**
 * For internal use only.
 */
public final class WebComponentParameterImpl implements WebComponentParameter
{
  /**
   * The class keeps Object's equals and hashCode, so sets compare parameters by identity.
   */
  private final String  name;
  /**
   * Only the eight-argument constructor sets it; the five-argument one and
   * addInputParameterWithWizard pass null.
   */
  private final String  value;

  private UserMessage   label;
  private UserMessage   description;
  private boolean isInput;
  private boolean isOutput;
  private final String wizard;
  private final ModuleName addonDeclaringWizard;

  /**
   * Short form for parameters without value or wizard.
   */
  WebComponentParameterImpl(String name, UserMessage label, UserMessage description, boolean input, boolean output)
  {
    this(name, null, label, description, input, output, null, null);
  }

  WebComponentParameterImpl(String name,
                            String value,
                            UserMessage label,
                            UserMessage description,
                            boolean input,
                            boolean output,
                            String wizard,
                            ModuleName addonDeclaringWizard)
  {
    this.name = name;
    this.value = value;
    this.label = label;
    this.description = description;
    this.isInput = input;
    this.isOutput = output;
    this.wizard = wizard;
    this.addonDeclaringWizard = addonDeclaringWizard;
  }

  @Override
  public String getName()
  {
    return name;
  }
  
  public String getValue() {
    return this.value;
  }

  @Override
  public UserMessage getLabel()
  {
    return label;
  }

  @Override
  public void setLabel(UserMessage label)
  {
    this.label = label;
  }

  @Override
  public UserMessage getDescription()
  {
    return description;
  }

  @Override
  public void setDescription(UserMessage description)
  {
    this.description = description;
  }

  @Override
  public boolean isInput()
  {
    return isInput;
  }

  @Override
  public void setInput(boolean input)
  {
    this.isInput = input;
  }

  @Override
  public boolean isOutput()
  {
    return isOutput;
  }

  @Override
  public void setOutput(boolean output)
  {
    this.isOutput = output;
  }

  public String getWizard()
  {
    return wizard;
  }

  /**
   * Package-private; may be null, in which case the wizard declaration is built without a module.
   */
  ModuleName getAddonDeclaringWizard()
  {
    return addonDeclaringWizard;
  }
}
