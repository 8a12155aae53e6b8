/*
 * Registers and compiles user services that are defined on a module, using the module compiler as
 * context. JBS service link declarations are stored when they are registered and are checked
 * against a repository only at init. A user service declaration is turned into a service in three
 * steps: its formatted key becomes a web component context, the declaration fills that context,
 * and the result is wrapped in a UsdModuleServiceAPI. Extension declarations follow the same
 * pattern and produce a JBSServiceDeclarationExtension that links an extension key to the key of
 * the service it extends. setupServices then gives the compiler to each service definition.
 */
package com.valbenia.ui.service.definition.module;

import com.daldador.base.repository.ModuleCompiler;
import com.valbenia.instance.Repository;
import com.valbenia.schema.extensions.JBSDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationExtension;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.schema.extensions.JBSServiceDeclarations;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.declaration.ActivationContext;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServiceExtensionDeclaration;
import com.valbenia.userservice.declaration.internal.UserServicePropertiesDefinitionContextForServiceExtension;
import com.valbenia.userservice.declaration.internal.WebComponentDeclarationContextImpl;

import java.util.EnumSet;

/**
 * The specialized USD registry for services that are defined on a Module. This registry computes all {@link UsdModuleService} and register
 * {@link UsdModuleService#setupService(ModuleCompiler)}.<br/>
 *
 */
public final class UsdRegistryOnModule extends UsdRegistry<UsdModuleService, ModuleCompiler> {

	/** The singleton for an empty registry */
	public static final UsdRegistryOnModule EMPTY = new UsdRegistryOnModule();

	/** Registered declarations (that are not executed). Checks are executed later, on init. */
	private final JBSServiceDeclarations registeredJBSServiceLinkDeclarations = new JBSServiceDeclarations();


	/** @see UsdRegistry#setupServices(Object) */
	@Override
	public void setupServices(ModuleCompiler aCompiler) {
		// Each service definition gets the same compiler instance, one after another in the order
		// the base registry returns them.
		for (UsdModuleService service : getAllServiceDefinitions()) {
			service.setupService(aCompiler);
		}
	}

	/** @see UsdRegistry#toDisplayString() */
	@Override
	protected String toDisplayString() {
		return "module services";
	}

	/**
	 * Register for later a declaration of JBS schema extensions.
	 *
	 * @param aJBSServiceLinkDeclaration
	 *          A JBS schema extension.
	 */
	public final void registerJBSServiceLinkDeclaration(JBSServiceDeclaration aJBSServiceLinkDeclaration) {
		// A null declaration is ignored without error, so callers can pass an optional value
		// without checking it first.
		if (aJBSServiceLinkDeclaration != null) {
			this.registeredJBSServiceLinkDeclarations.add(aJBSServiceLinkDeclaration);
		}
	}

	/** @see UsdRegistry#getAdditionalJBSServiceDeclarationsOnInit(Repository) */
	@Override
	protected JBSServiceDeclarations getAdditionalJBSServiceDeclarationsOnInit(Repository aRepository) {
		// A new collection is built on every call and the registered set is not changed, so each
		// init checks every stored declaration again against the repository it is given.
		JBSServiceDeclarations res = new JBSServiceDeclarations();
		for (JBSServiceDeclaration sd : this.registeredJBSServiceLinkDeclarations.getAllDeclarations()) {
			// Validation happens here and not at registration because only this method receives a
			// repository.
			sd.checkServiceSchemaIsValid(aRepository);
			res.add(sd);
		}
		return res;
	}

	/**
	 * Register for later a USD service.
	 *
	 * @param <S>
	 *          The selection type
	 * @param aUserServiceDeclaration
	 *          The declaration of the USD entry point
	 * @param availabilityInReservedDisplayContext
	 *          The set of reserved display contexts where the USD should be present.
	 * @param isAvailableInPermission
	 *          whether the service is available in permissions
	 * @param moduleCompiler
	 *          The module compiler
	 */
	public <S extends EntitySelection> void registerServiceDeclaration(
			UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
			EnumSet<UsdReservedDisplayContext> availabilityInReservedDisplayContext,
			boolean isAvailableInPermission,
			ModuleCompiler moduleCompiler) {
		// The call is refused only when compilation is not running in this thread and is also
		// already done. For example, a call made before compilation starts passes, and a call made
		// after compilation has finished throws.
		if (!moduleCompiler.isCompilationInProgressInCurrentThread() && !moduleCompiler.isCompilationNotDone()) {
			throw new IllegalStateException("Compilation should be in progress for " + moduleCompiler.toString() + ".");
		}
		EntitySelectionType computedSelectionType = computeSelectionType(aUserServiceDeclaration, moduleCompiler);
		// The service key is formatted to text and then parsed back as a JBSServiceDeclarationKey,
		// which is the key type the web component context takes.
		String rawServiceKey = aUserServiceDeclaration.getServiceKey().format();

		WebComponentDeclarationContextImpl computedWebComponentDeclaration = new WebComponentDeclarationContextImpl(
				JBSServiceDeclarationKey.parse(rawServiceKey), computedSelectionType, moduleCompiler);

		// The declaration must fill the context before the service is built, so the wrapped
		// service gets the context with everything the declaration set on it.
		aUserServiceDeclaration.declareWebComponent(computedWebComponentDeclaration);
		UsdModuleServiceAPI<S> serviceCompiledFromDeclaration = new UsdModuleServiceAPI<>(aUserServiceDeclaration,
				computedSelectionType, computedWebComponentDeclaration, availabilityInReservedDisplayContext, isAvailableInPermission, moduleCompiler);
		// This path registers the service right away and keeps the reserved display contexts and
		// the permission flag. The compileServiceDeclaration path below does not pass either of
		// these.
		rawRegisterService(serviceCompiledFromDeclaration, moduleCompiler);
	}

	@Override
	public void registerJBSServiceExtensionDeclaration(final JBSServiceDeclarationExtension serviceDeclarationExtension) {
		// The override only delegates, so it behaves the same as the base registry.
		super.registerJBSServiceExtensionDeclaration(serviceDeclarationExtension);
	}

	/** @see UsdRegistry#compileServiceDeclaration(UserServiceDeclaration, EntitySelectionType, Object) */
	@Override
	protected <S extends EntitySelection> UsdModuleService compileServiceDeclaration(UserServiceDeclaration<S, ? extends ActivationContext<S>> aUserServiceDeclaration,
			EntitySelectionType aComputedSelectionType,
			ModuleCompiler aCompiler) {
		String rawServiceKey = aUserServiceDeclaration.getServiceKey().format();
		WebComponentDeclarationContextImpl computedWebComponentDeclaration =
				new WebComponentDeclarationContextImpl(JBSServiceDeclarationKey.parse(rawServiceKey), aComputedSelectionType, aCompiler);
		aUserServiceDeclaration.declareWebComponent(computedWebComponentDeclaration);
		// Here the service is built without display contexts or a permission flag and is returned
		// to the caller, not registered directly.
		return new UsdModuleServiceAPI<>(aUserServiceDeclaration, aComputedSelectionType, computedWebComponentDeclaration, aCompiler);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected JBSServiceDeclarationExtension compileServiceDeclarationExtension(final UserServiceExtensionDeclaration aUserServiceExtensionDeclaration,
			final ModuleCompiler aCompiler) {
		// The two keys differ in their boolean flag: true for the extension itself, and false,
		// with a null first argument, for the service being extended.
		JBSServiceDeclarationKey jbsKey = new JBSServiceDeclarationKey(aUserServiceExtensionDeclaration.getServiceKey(), true);
		JBSServiceDeclarationKey jbsExtendedKey = new JBSServiceDeclarationKey(null, aUserServiceExtensionDeclaration.getExtendedServiceKey(), false);
		// Unlike the service paths, no selection type is computed here, so null is passed.
		WebComponentDeclarationContextImpl aWebComponentContext = new WebComponentDeclarationContextImpl(jbsKey, null, aCompiler);
		aUserServiceExtensionDeclaration.extendWebComponent(aWebComponentContext);
		// After extendWebComponent runs, the context is asked for the declaration it produced. A
		// null result stops registration with an exception that names the extension key.
		JBSServiceDeclaration computedServiceDeclaration = aWebComponentContext.getServiceDeclaration(true);
		if (computedServiceDeclaration == null) {
			throw new IllegalStateException("Can not register service extension '" + aUserServiceExtensionDeclaration.getServiceKey().format()
					+ "', an error occured while executing extendWebComponent().");
		}
		JBSDeclaration computedDeclaration = computedServiceDeclaration.getDeclaration();
		// Properties are defined only after the declaration exists, so defineProperties works on
		// what extendWebComponent built.
		aUserServiceExtensionDeclaration.defineProperties(new UserServicePropertiesDefinitionContextForServiceExtension(computedDeclaration));
		return new JBSServiceDeclarationExtension(jbsKey, computedDeclaration, jbsExtendedKey);
	}
}
