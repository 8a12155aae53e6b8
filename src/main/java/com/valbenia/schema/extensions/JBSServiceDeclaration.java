/*
 * Holds one service declaration (its key, its declaration body, a list of errors and four
 * capability flags) and checks it against the schema its key names. The copy constructors rebuild
 * the key from its text form, build a new JBSDeclaration from the source's, and replay the
 * source's errors into a fresh list. checkServiceSchemaIsValid resolves the schema through the
 * repository. It records an error and returns false when the schema did not compile or lacks the
 * service. Otherwise it copies the service's label and description into the declaration. Errors
 * pile up through addError and are read back through getErrors and hasErrors.
 */
package com.valbenia.schema.extensions;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaInModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public class JBSServiceDeclaration 
{	
	private final JBSServiceDeclarationKey serviceDeclarationKey;

	private final JBSDeclaration declaration;
	
	private final List<UserMessage> errors;
	
	private final boolean isForWorkflow;
    private final boolean isAutoComplete;
    private final boolean isForPerspective;
    private final boolean isForToolbarAsWebComponentAction;
	
	public JBSServiceDeclaration(JBSServiceDeclarationKey serviceDeclarationKey, JBSDeclaration aDeclaration, boolean isForWorkflow, boolean isAutoComplete, boolean isForPerspective, boolean isForToolbarAsWebComponentAction)
	{
		this.serviceDeclarationKey = serviceDeclarationKey;
		this.declaration = aDeclaration;
		this.errors = new ArrayList<UserMessage>();
		this.isForWorkflow = isForWorkflow;
        // Auto-complete is kept only for workflow services: isForWorkflow false with
        // isAutoComplete true stores false.
        this.isAutoComplete = isForWorkflow && isAutoComplete;
        this.isForPerspective = isForPerspective;
        this.isForToolbarAsWebComponentAction = isForToolbarAsWebComponentAction;
	}
	
	public JBSServiceDeclaration(JBSServiceDeclaration serviceDeclarationToCopy, boolean isForWorkflow, boolean isAutoComplete, boolean isForPerspective, boolean isForToolbarAsWebComponentAction)
	{
		// The key is formatted to text and parsed back, so the copy does not share the source's
		// key object.
		this(JBSServiceDeclarationKey.parse(serviceDeclarationToCopy.getServiceDeclarationKey().format()), 
				new JBSDeclaration(serviceDeclarationToCopy.getDeclaration()), isForWorkflow, isAutoComplete, isForPerspective, isForToolbarAsWebComponentAction);
            
        // The source's errors are appended through addError in their list order, after the new
        // empty list exists.
        if (serviceDeclarationToCopy.getErrors() != null)
		{
			Iterator<UserMessage> it = serviceDeclarationToCopy.getErrors().iterator();
			while (it.hasNext())
			{
				UserMessage errorMsg = it.next();
				addError(errorMsg);
			}
		}
	}
	
	public JBSServiceDeclaration(JBSServiceDeclaration serviceDeclarationToCopy)
	{
		// The source's auto-complete flag was already combined with its workflow flag, so passing
		// it through again leaves it unchanged.
		this(serviceDeclarationToCopy, serviceDeclarationToCopy.isForWorkflow(), serviceDeclarationToCopy.isAutoComplete(), serviceDeclarationToCopy.isForPerspective(), serviceDeclarationToCopy.isForToolbarAsWebComponentAction());
	}
	
	public final JBSDeclaration getDeclaration() 
	{
		return this.declaration;
	} 
	
	public final JBSServiceDeclarationKey getServiceDeclarationKey() 
	{
		return this.serviceDeclarationKey;
	} 
	
	public final boolean isForWorkflow() 
	{
		return this.isForWorkflow;
	} 
	
	public final boolean isAutoComplete() 
	{
		return this.isAutoComplete;
	} 
	
	public final boolean isForPerspective() 
	{
		return this.isForPerspective;
	} 
	
	public final boolean isForToolbarAsWebComponentAction() 
    {
        return this.isForToolbarAsWebComponentAction;
    }

	/**
	 * Precondition: the key must carry both a schema location and a service key, or an
	 * IllegalStateException is thrown before any lookup. On failure the reason stays in the error
	 * list as well as the kernel log.
	 */
	public final boolean checkServiceSchemaIsValid(Repository aRepository) 
	{
		SchemaInModuleName schemaInModuleName = this.serviceDeclarationKey.getSchemaInModuleName();
		if (schemaInModuleName == null)
			throw new IllegalStateException("No schema specified for " + this);
		
		final ServiceKey serviceKey = this.serviceDeclarationKey.getServiceKey();
		if (serviceKey == null)
			throw new IllegalStateException("Undefined serviceKey.");
		
		Schema schema = schemaInModuleName.resolve(aRepository);
		
		SchemaCompiler compiler = schema.getSchemaCompiler();
		
		// Either an ERROR or a FATAL item in the compile report makes the schema unusable, and the
		// service lookup below is skipped.
		if (compiler.getReport().countItemsOfSeverity(Severity.ERROR) > 0 || compiler.getReport().countItemsOfSeverity(Severity.FATAL) > 0)
		{
			String schemaPath = this.getServiceDeclarationKey().getSchemaInModuleName().getPathInModule();
			addError(CompilationMessages.get_Workflow_Service_Schema_CompilationErrors(Severity.ERROR, schemaPath));
			VM.log.kernelError("Schema " + schemaPath + " for service " + serviceKey.format() + " contains compilation errors. Check module compilation status.");
			return false;
		}
		
		// Reached only when the schema compiled without errors; the service key is looked up in
		// the schema's own service registry.
		UsdService service = schema.getServiceRegistry().findService(serviceKey);
		if (service == null) 
		{
			String schemaPath = this.getServiceDeclarationKey().getSchemaInModuleName().getPathInModule();
		    addError(CompilationMessages.get_Workflow_Service_Schema_ServiceNotFound(Severity.ERROR, serviceKey.format(), schemaPath));
			VM.log.kernelError("Service " + serviceKey.format() + " not found in schema " + schemaPath + ". Check module compilation status.");
			return false;
		}
		
		// set label and description
		this.declaration.setLabel(service.getLabel());
		// Label and description are overwritten only on success, so a failed check leaves the
		// declaration's text as it was.
		this.declaration.setDescription(service.getDescription());
		return true;
	}

	/**
	 * Returns the live list, so changes made through it show up in hasErrors.
	 */
	public final List<UserMessage> getErrors() 
	{
		return this.errors;
	} 
		
	/**
	 * Protected, so classes in this package can record errors on any declaration, as the extension
	 * merge does on its copies.
	 */
	protected final void addError(UserMessage e) 
	{
		this.errors.add(e);
	}
	
	public final boolean hasErrors()
	{
		return !this.errors.isEmpty();
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString()
	{
		// Shows only the key plus the identity hash, not the flags or errors.
		return new OToString(this).appendItem(this.serviceDeclarationKey).finishWithHashCode();
	}
}
