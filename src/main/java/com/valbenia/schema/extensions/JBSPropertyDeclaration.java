package com.valbenia.schema.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * This class describes a workflow application (workflow, jobs or perspective) parameter.
 * 
 * 
 */
@EBXInternalAPI
public final class JBSPropertyDeclaration {

	/**
	 * Parameter name (XML attribute "name").
	 */
	private final String name;
	/**
	 * Parameter label (XML attribute "label").
	 */
	private UserMessage label;
	
	/**
	 * Parameter description (XML attribute "description").
	 */	
	private UserMessage description;
	
	/**
	 * Parameter input (XML attribute "input").
	 */	
	private final Boolean input;
	/**
	 * Parameter output (XML attribute "output").
	 */		
	private final Boolean output;
	
	/**
	 * Parameter default value
	 */	
	private final String value;
	
  	/**
	 * Wizard(s) declaration used to update the value of this property.
	 */	
	private final List<JBSPropertyWizardDeclaration> wizardDeclarations = new ArrayList<>();

	/**
	 * Create a parameter
	 *
	 * @param aName parameter name
	 * @param aInput parameter input possibility
	 * @param aOutput parameter output possibility
	 * @param aValue parameter default value
	 */
	public JBSPropertyDeclaration(String aName,Boolean aInput,Boolean aOutput,String aValue)
	{
		// Label and description are not set here. They stay null until the setters are called.
		this.name = aName;
		this.input = aInput;
		this.output = aOutput;
		this.value = aValue;
	}
	
	/**
	 * Create a parameter
	 *
	 * @param aName parameter name
	 * @param aInput parameter input possibility
	 * @param aOutput parameter output possibility
	 */
	public JBSPropertyDeclaration(String aName,Boolean aInput,Boolean aOutput)
	{
		// Declares the property without a default value.
		this(aName,aInput,aOutput,null);
	}


	/**
	 * @return The wizard declarations of this property.
	 */
	public List<JBSPropertyWizardDeclaration> getWizardDeclarations() {
		// The live list is returned, so additions made through it change this declaration.
		return wizardDeclarations;
	}
	
	/**
	 * Create a copy of the property declaration
	 * 
	 * @param propertyDeclarationToCopy The property declaration to copy
	 */
	public JBSPropertyDeclaration(JBSPropertyDeclaration propertyDeclarationToCopy) 
	{
		// Name, flags and default value are taken as they are. Label and description objects are
		// shared with the source, not duplicated.
		this(
			propertyDeclarationToCopy.getName(),
			propertyDeclarationToCopy.getInput(),
			propertyDeclarationToCopy.getOutput(),
			propertyDeclarationToCopy.getValue()
		);
		this.setLabel(propertyDeclarationToCopy.getLabel());
		this.setDescription(propertyDeclarationToCopy.getDescription());
		// The wizard list is new, so adding wizards to the copy leaves the source unchanged. The
		// wizard declarations themselves are shared and have only final fields.
		this.wizardDeclarations.addAll(propertyDeclarationToCopy.getWizardDeclarations());
	}


	/**
	 * @return The property value.
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * @return The property name.
	 */
	public String getName() {
		return name;
	}
	

	/**
	 * @return The property input.
	 */
	public Boolean getInput() {
		return input;
	}

	/**
	 * @return The property output.
	 */
	public Boolean getOutput() {
		return output;
	}	

	/**
	 * Get the parameter label.
	 *
	 * @return this label object
	 */
	public UserMessage getLabel()
	{
		return this.label;
	}

	/**
	 * Set the parameter label.
	 *
	 * @param label parameter label
	 */
	public void setLabel(UserMessage label)
	{
		this.label = label;
	}

	/**
	 * Get the parameter description.
	 *
	 * @return the parameter description
	 */
	public UserMessage getDescription()
	{
		return this.description;
	}

	/**
	 * Set the parameter description.
	 *
	 * @param description parameter description
	 */
	public void setDescription(UserMessage description)
	{
		this.description = description;
	}
	
}
