/*
 * Describes a service that extends a parent service named by a second key; its own four flags are
 * always false. getJBSServiceDeclarationWithExtension finds the parent among the built-in
 * declarations or the given registry's declarations. It returns a plain copy of this declaration
 * that takes the parent's flags and has the parent's properties placed ahead of its own. Each
 * problem (no parent key, parent not found, parent in error, a property name found in both) is
 * logged and recorded on the returned copy rather than thrown, so a non-null copy is returned on
 * every path.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.RootThreadSafeCompiler;
import com.daldador.boot.VM;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.Iterator;
import java.util.List;

public final class JBSServiceDeclarationExtension extends JBSServiceDeclaration 
{
	private final JBSServiceDeclarationKey serviceExtendsDeclarationKey;

	public JBSServiceDeclarationExtension(JBSServiceDeclarationKey serviceDeclarationKey, JBSDeclaration aDeclaration, JBSServiceDeclarationKey serviceExtendsDeclarationKey)
	{
		// All four flags are false here; the flags of the merged result come from the parent
		// instead.
		super(serviceDeclarationKey, aDeclaration, false, false, false, false);
		
		this.serviceExtendsDeclarationKey = serviceExtendsDeclarationKey;
	}
	
	public JBSServiceDeclarationKey getServiceExtendsDeclarationKey()
	{
		return this.serviceExtendsDeclarationKey;
	}
	
	private static JBSServiceDeclaration lookUpServiceDeclarationInBuiltinAndCurrentRegistry(JBSServiceDeclarationKey serviceDeclarationKey, UsdRegistry<? extends UsdService, ? extends RootThreadSafeCompiler> aRegistry, Repository aRepository)
	{
		if (serviceDeclarationKey == null)
			return null;
		
		JBSServiceDeclarations serviceDeclarations;
		// Built-in service keys are looked up in the repository's built-in declarations, all
		// others in the given registry's declarations for that repository.
		if (serviceDeclarationKey.getServiceKey().isBuiltInService())
			serviceDeclarations = UsdServiceManager.get(aRepository).getBuiltInJBSServiceDeclarations();
        else
            serviceDeclarations = aRegistry.getAllServiceDeclarations(aRepository);
		
		return serviceDeclarations.lookupServiceDeclaration(serviceDeclarationKey);
	}

	public JBSServiceDeclaration getJBSServiceDeclarationWithExtension(Repository aRepository, UsdRegistry<? extends UsdService, ? extends RootThreadSafeCompiler> aRegistry)
	{
		if (this.serviceExtendsDeclarationKey == null)
		{
			// Without a parent key, the result is a copy of this declaration with its own false
			// flags and a single ParentNotFound error.
			JBSServiceDeclaration serviceDeclarationExtension = createServiceDeclaration(null);
			serviceDeclarationExtension.addError(CompilationMessages.get_Workflow_Service_Extension_ParentNotFound(Severity.ERROR, "null"));
			VM.log.kernelError("Parent service key can not be null for service " + getServiceDeclarationKey().format());
			return serviceDeclarationExtension;
		}
		
		JBSServiceDeclaration serviceDeclarationParent = lookUpServiceDeclarationInBuiltinAndCurrentRegistry(this.serviceExtendsDeclarationKey, aRegistry, aRepository);
		if (serviceDeclarationParent == null)
		{
			JBSServiceDeclaration serviceDeclarationExtension = createServiceDeclaration(null);
			serviceDeclarationExtension.addError(CompilationMessages.get_Workflow_Service_Extension_ParentNotFound(Severity.ERROR, this.serviceExtendsDeclarationKey.format()));
			VM.log.kernelError("Parent service declaration " + this.serviceExtendsDeclarationKey.format() + " not found for service " + getServiceDeclarationKey().format());
			return serviceDeclarationExtension;
		}
		
		// The copy keeps this extension's key and properties but takes the parent's four flags.
		JBSServiceDeclaration serviceDeclarationExtension = createServiceDeclaration(serviceDeclarationParent);
		// The parent's own errors are not copied; one ParentInError message marks the result, and
		// no properties are merged.
		if (serviceDeclarationParent.hasErrors())
		{
			serviceDeclarationExtension.addError(CompilationMessages.get_Workflow_Service_Extension_ParentInError(Severity.ERROR, this.serviceExtendsDeclarationKey.format()));
			VM.log.kernelError("Parent service declaration " + this.serviceExtendsDeclarationKey.format() + " has errors");
			return serviceDeclarationExtension;
		}
		
		JBSDeclaration declarationServiceExtends = serviceDeclarationExtension.getDeclaration();
		
		List<JBSPropertyDeclaration> declarationParent = serviceDeclarationParent.getDeclaration().getListBeanPropertyDeclaration();

		// position counts only inserted properties, so parent properties keep their order and sit
		// ahead of the extension's own. Example: parent [a, b] and own [b, c] gives a inserted at
		// 0, b rejected as a duplicate, result [a, b, c] with the extension's b.
		int position = 0;
		Iterator<JBSPropertyDeclaration> itServicePropertiesParent = declarationParent.iterator();
		while (itServicePropertiesParent.hasNext()) 
		{
			JBSPropertyDeclaration propertyDeclaration = itServicePropertiesParent.next();
			String propertyName = propertyDeclaration.getName();
			
			// Duplicates are checked against this extension's own declaration; the clashing parent
			// property is skipped and merging goes on, so several duplicate errors can pile up.
			if (isPropertyDeclared(propertyName))
			{
				serviceDeclarationExtension.addError(CompilationMessages.get_Workflow_Service_Extension_ParameterDuplicate(Severity.ERROR, propertyName, this.serviceExtendsDeclarationKey.format()));
				VM.log.kernelError("Property " + propertyName + " is already declared in parent service " + this.serviceExtendsDeclarationKey.format() + ", it can not be overwritten for extension service " + getServiceDeclarationKey().format());
				continue;
			}
			
			// Each inserted entry is a new JBSPropertyDeclaration built from the parent's
			// property, not the parent's own object.
			declarationServiceExtends.getListBeanPropertyDeclaration().add(position, new JBSPropertyDeclaration(propertyDeclaration));
			position = position + 1;
		}

		return serviceDeclarationExtension;
	}
	

	/**
	 * An empty name never counts as declared, so a parent property with an empty name is always
	 * inserted. Names are compared with equals, so case matters.
	 */
	private boolean isPropertyDeclared(String propertyName)
	{
		if (StringUtils.isEmpty(propertyName))
			return false;
		
		Iterator<JBSPropertyDeclaration> itProperties = getDeclaration().getListBeanPropertyDeclaration().iterator();
		while (itProperties.hasNext()) 
		{
			JBSPropertyDeclaration propertyDeclaration = itProperties.next();
			if (propertyDeclaration.getName().equals(propertyName))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * With no parent, the copy takes this declaration's own flags; with a parent, it takes the
	 * parent's.
	 */
	private JBSServiceDeclaration createServiceDeclaration(JBSServiceDeclaration serviceDeclarationParent)
	{
		JBSServiceDeclaration serviceDeclaration;
		
		if (serviceDeclarationParent == null)
			// Use this as service declaration if problem with parent
			serviceDeclaration = new JBSServiceDeclaration(this);
		else
			serviceDeclaration = new JBSServiceDeclaration(this, serviceDeclarationParent.isForWorkflow(), serviceDeclarationParent.isAutoComplete(), serviceDeclarationParent.isForPerspective(), serviceDeclarationParent.isForToolbarAsWebComponentAction());
		
		// Clears the errors the copy constructor replayed from this object, so the result holds
		// only errors raised during the merge.
		serviceDeclaration.getErrors().clear();
		
		return serviceDeclaration;
	}
}
