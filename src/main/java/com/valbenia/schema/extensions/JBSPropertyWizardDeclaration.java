package com.valbenia.schema.extensions;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.valbenia.ui.UIInputTextWizard;
import com.valbenia.ui.UIInputTextWizardList;
import com.valbenia.ui.UIInputTextWizardListWrapper;

/**
 * This class describes a workflow application (workflow, jobs or perspective) property wizard declaration.<br>
 * Declaration is made using a specific format: <module_name>@<classname> or <classname> (built-in wizard).
 * 
 * 
 */
public final class JBSPropertyWizardDeclaration {
  
	/**
	 * Format separator used in wizard declaration parameters.
	 */
	private static final String WIZARD_TYPE_SEPARATOR = "@";
	/**
	 * Wizard module definition.
	 * <br/>
	 * <code>Module name</code>
	 */	
	private final ModuleName moduleName;
	/**
	 * Wizard class name, implementing UIInputTextWizardList (custom wizard) or UIInputTextWizard (built-in wizard).
	 * <br/>
	 * <code>class</code>
	 */	
	private final String className;

	public JBSPropertyWizardDeclaration(ModuleName aModuleName,final String aType) {
		int pos = aType.indexOf(WIZARD_TYPE_SEPARATOR);
		if (pos > 0) {
			this.moduleName = ModuleName.forString(aType.substring(0, pos));
			pos = pos + 1;
		} else  {
			this.moduleName = aModuleName;
			// A leading '@', as in "@a.W", falls back to aModuleName and strips the '@', leaving
			// class "a.W". If aModuleName is null, the result is a built-in wizard.
			pos = pos == 0 ? 1 : 0;
		}

		this.className = aType.substring(pos);
	}

	/**
	 * A null module name marks a built-in wizard. See newInstance.
	 */
	public JBSPropertyWizardDeclaration(final String aClassName) {
		moduleName = null;
		className = aClassName;
	}
	
	public ModuleName getModuleName(){
		return this.moduleName;
	}
	
	public String getClassName(){
		return this.className;
	}

	/**
	 * Builds the wizard from the wizard type provided.
	 * 
	 * @return wizard
	 */
	public UIInputTextWizard newInstance() {
		// Built-in wizards load through this class's loader and must implement UIInputTextWizard.
		// Module wizards must implement UIInputTextWizardList and are wrapped.
		if (this.moduleName == null) {
			return newBuiltinWizardInstance();
		}
		return newCustomWizardInstance();
	}
	
	/**
	 * Format returns the wizard signature.
	 * 
	 * @return Returns the wizard type provided.
	 */
	public String format() {
		if (this.moduleName == null) {
			return this.className;
		}
		// Written as the module, '@' and the class name, the form the two-argument constructor
		// splits.
		return this.moduleName + WIZARD_TYPE_SEPARATOR + this.className;
	}	

	// Builds a built-in wizard instance
	private UIInputTextWizard newBuiltinWizardInstance() {
		ClassLoader classLoader = getClass().getClassLoader();
		return newObjectInstance(this.className, UIInputTextWizard.class, classLoader);
	}

	// Builds a custom wizard(user wizard) instance
	private UIInputTextWizard newCustomWizardInstance() {
		Module module = this.moduleName.resolve();
		ClassLoader classLoader = module.getModuleClassLoader();
		UIInputTextWizardList customWizard = newObjectInstance(this.className, UIInputTextWizardList.class, classLoader);
		return new UIInputTextWizardListWrapper(customWizard);
	}
	
	private static <T> T newObjectInstance(String className, Class<T> superType, ClassLoader classLoader) {
		try {
			// asSubclass rejects a class of the wrong type. That error, a missing class or a
			// constructor failure are all rethrown as EbxRuntimeException.
			Class<? extends T> cls = classLoader.loadClass(className).asSubclass(superType);
			return JavaClassUtils.newInstanceUsingDefaultConstructor(cls);			
		} catch (Exception anEx) {
			throw new EbxRuntimeException(anEx);
		}
	}	
}
