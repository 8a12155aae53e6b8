/*
 * Holds, for one module, the service, bean and Ajax component declarations that the given reader
 * supplies, plus search-related registries created empty for each module. The constructor picks
 * the service registry kind from whether the module is a core module and calls the reader in a
 * fixed order. The getters return the same instances on every call.
 */
package com.daldador.base.repository;

import com.daldador.base.schema.search.extension.DmeSearchTemplateModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LffStopWordsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LffSynonymsModuleRegistry;
import com.valbenia.cce.lucene.strategies.registry.LxtSearchStrategyModuleRegistry;
import com.valbenia.schema.extensions.JBSAjaxComponentDeclarations;
import com.valbenia.schema.extensions.JBSBeanDeclarations;
import com.valbenia.ui.service.definition.UsdRegistry;
import com.valbenia.ui.service.definition.builtin.UsdRegistryOnBuiltIn;
import com.valbenia.ui.service.definition.module.UsdRegistryOnModule;

final class ModuleDeclaredArtifacts
{

	/**
	 * A built-in registry for core modules and a module registry otherwise; the wildcard type
	 * covers both.
	 */
	private final UsdRegistry<?, ModuleCompiler> serviceRegistry;

	private final JBSBeanDeclarations beanDeclarations;
	private final JBSAjaxComponentDeclarations ajaxComponentDeclarations;

	/**
	 * Created empty here and never filled by this class; its contents depend on code that uses the
	 * getter.
	 */
	private final LxtSearchStrategyModuleRegistry strategyRegistry = new LxtSearchStrategyModuleRegistry();

	// should manage all template registry to facility register search template
	// strategy.
	private final DmeSearchTemplateModuleRegistry searchTemplateRegistry;

	private final LffStopWordsModuleRegistry stopWordModuleRegistry = new LffStopWordsModuleRegistry();

	private final LffSynonymsModuleRegistry synonymsModuleRegistry;

	ModuleDeclaredArtifacts(final Mapper_Module aXmlReader, final Module aContainer)
	{
		searchTemplateRegistry = new DmeSearchTemplateModuleRegistry();
		synonymsModuleRegistry = new LffSynonymsModuleRegistry();
		// A core module gets the built-in registry, but built-in declarations are read only when
		// it is also the root module. Any other core module keeps an empty built-in registry.
		if (aContainer.getModuleName().isCoreModule())
		{
			final UsdRegistryOnBuiltIn serviceRegistryOnBuiltIn = new UsdRegistryOnBuiltIn();
			this.serviceRegistry = serviceRegistryOnBuiltIn;
			if (aContainer.isRootModule())
			{
				// TOCHECK: why read them only in root module
				aXmlReader.readAllServiceDeclarations_builtIn(serviceRegistryOnBuiltIn);
			}
		}
		else
		{
			// For a non-core module, services are populated first, then service links, then
			// service extensions.
			final UsdRegistryOnModule serviceRegistryOnModule = new UsdRegistryOnModule();
			this.serviceRegistry = serviceRegistryOnModule;
			aXmlReader.populateServices(serviceRegistryOnModule);
			aXmlReader.readAllServiceDeclarations_serviceLink(serviceRegistryOnModule);
			aXmlReader.readAllServiceDeclarations_serviceExtension(serviceRegistryOnModule);
		}
		// WARNING should be done after other calls
		aXmlReader.readAllServiceGroupDeclarations(this.serviceRegistry);
		// Beans and Ajax components are taken from the reader as it stands after all service
		// reads.
		this.beanDeclarations = aXmlReader.getBeanDeclarations();
		this.ajaxComponentDeclarations = aXmlReader.getAjaxComponentDeclarations();
	}

	UsdRegistry<?, ModuleCompiler> getServiceRegistry()
	{
		return serviceRegistry;
	}

	JBSBeanDeclarations getBeanDeclarations()
	{
		return beanDeclarations;
	}

	JBSAjaxComponentDeclarations getAjaxComponentDeclarations()
	{
		return ajaxComponentDeclarations;
	}

	LxtSearchStrategyModuleRegistry getSearchStrategyRegistry()
	{
		return this.strategyRegistry;
	}

	DmeSearchTemplateModuleRegistry getSearchTemplateRegistry()
	{
		return this.searchTemplateRegistry;
	}

	LffStopWordsModuleRegistry getStopWordsRegistry()
	{
		return this.stopWordModuleRegistry;
	}

	LffSynonymsModuleRegistry getSynonymsRegistry()
	{
		return synonymsModuleRegistry;
	}
}
