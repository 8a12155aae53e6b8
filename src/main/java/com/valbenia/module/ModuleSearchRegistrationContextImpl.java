/*
 * Checks the search extensions a module declares (templates, strategies, stop words and synonyms)
 * and passes them to the module's own registries. Each register method rejects a null declaration
 * or key and requires the key to belong to the wrapped module. It then hands the declaration to
 * the matching registry and returns this for chaining. Every check throws IllegalArgumentException
 * before that registry is reached. Strategies are stricter: built-in keys are refused, and so are
 * modules for which isSpecificModule is true. A strategy key with no module name is rebuilt to
 * carry the current module's name.
 */
package com.valbenia.module;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.search.extension.DmeSearchTemplateModuleRegistry;
import com.valbenia.cce.lucene.strategies.LxtSearchStrategyDeclarationImpl;
import com.valbenia.cce.lucene.strategies.registry.LxtSearchStrategyModuleRegistry;
import com.valbenia.search.strategy.SearchStrategyDeclaration;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.StopWordsKey;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymPair;
import com.valbenia.search.strategy.SynonymsKey;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.List;
import java.util.function.Supplier;

/**
 * The default implementation of {@link ModuleSearchRegistrationContext} and {@link ModuleSearchRegistrationAddonContext}.
 * 
 * @see ModuleSearchRegistrationAddonContext
 */
public final class ModuleSearchRegistrationContextImpl implements ModuleSearchRegistrationAddonContext
{
  /**
   * Supplies the name that every key is compared with and the registries that receive accepted
   * declarations.
   */
  private final com.daldador.base.repository.Module module;

  public ModuleSearchRegistrationContextImpl(com.daldador.base.repository.Module aModule)
  {
      module = aModule;
  }
		
  @Override
  public ModuleSearchRegistrationContext registerSearchTemplate(final Supplier<SearchTemplate> aSearchTemplateSupplier)
  {
      if (aSearchTemplateSupplier == null)
      {
        throw new IllegalArgumentException("A Search template must be defined.");
      }

      // The supplier is called here only to read the template key; the supplier itself is what
      // gets registered below.
      final SearchTemplate searchTemplate = aSearchTemplateSupplier.get();
      final SearchTemplateKey templateKey = searchTemplate.getTemplateKey();
      if (templateKey == null)
      {
          throw new IllegalArgumentException("Specified search template declaration must define a search template key.");
      }

      // The key must name exactly this module: a key for module "a" passed to the context of
      // module "b" throws.
      final String moduleName = templateKey.getModuleName();
      if (StringUtils.isEmpty(moduleName))
      {
          throw new IllegalArgumentException("Specified search template's key is not associated to a Module.");      	
      }
      else if (!moduleName.equals(this.module.getModuleName().getStringName()))
      {
          throw new IllegalArgumentException("Specified search template declaration is inconsistent. It defines a search template key associated with another module. "
                  + "Specified search template is [" + templateKey.format() + "]");
      }

      final DmeSearchTemplateModuleRegistry templateRegistry = this.module.getSearchTemplateRegistry();
      templateRegistry.registerTemplate(aSearchTemplateSupplier);

      return this;
  }

  @Override
  public ModuleSearchRegistrationAddonContext registerSearchStrategy(final SearchStrategyDeclaration aStrategyDeclaration)
  {
      if (aStrategyDeclaration == null)
      {
        throw new IllegalArgumentException("A strategy must be defined.");
      }

      SearchStrategyKey strategyKey = aStrategyDeclaration.getStrategyKey();
      if (strategyKey == null)
      {
          throw new IllegalArgumentException("Specified strategy declaration must define a strategy key.");
      }
      
      // Built-in strategy keys are refused whatever module they name.
      if (strategyKey.isBuiltInStrategy())
      {
      	throw new IllegalArgumentException("Specified strategy declaration must define a not built-in strategy key.");
      }

      String moduleNameStr = strategyKey.getModuleName();
      // When the key names a module, it must be this one and must not be a specific module. When
      // it is empty, the current module is checked instead and the key is rebuilt.
      if (StringUtils.isNotEmpty(moduleNameStr))
      {
          if (!moduleNameStr.equals(this.module.getModuleName().getStringName()))
          {
              throw new IllegalArgumentException("Specified strategy declaration is inconsistent. It defines a search strategy key associated with another module. "
                      + "Specified search strategy is [" + strategyKey.format() + "]");
          }

          // The string already equals the current module's name here, so this is in effect the
          // same test as in the else branch.
          final ModuleName moduleName = ModuleName.forString(moduleNameStr);
          if (moduleName.isSpecificModule())
          {
              throw new IllegalArgumentException("Declaring a search strategy is not open to public.");
          }
      }
      else
      {
      	if (ModuleName.forString(this.module.getModuleName().getStringName()).isSpecificModule())
      	{
      	    throw new IllegalArgumentException("Declaring a search strategy is not open to public.");
      	}
      	// Example: a key with strategy name "x" and no module, used in module "m", becomes the key
      	// for module "m" and strategy "x". This rebuilt key, not the declaration's own, is the one
      	// registered.
      	strategyKey = SearchStrategyKey.forModuleStrategyName(this.module.getModuleName().getStringName(), strategyKey.getStrategyName());
      }
      
      // The spec class is checked only after the key checks, so a declaration with a valid key but
      // no spec still throws.
      Class<? extends SearchStrategySpec<?>> strategy = aStrategyDeclaration.getClassForStrategySpec();
      if (null == strategy)
      {
        throw new IllegalArgumentException("Specified strategy declaration must define a strategy spec.");
      }

      final LxtSearchStrategyModuleRegistry registry = this.module.getSearchStrategyRegistry();
      // The wrapper pairs the possibly rebuilt key with the caller's original declaration.
      final LxtSearchStrategyDeclarationImpl declaration = new LxtSearchStrategyDeclarationImpl(strategyKey, aStrategyDeclaration);
      registry.registerStrategy(declaration);

      return this;
  }

  @Override
  public ModuleSearchRegistrationContext registerStopWords(StopWordsDeclaration aDeclaration, List<String> someStopWords)
  {
    if (aDeclaration == null)
    {
      throw new IllegalArgumentException("A stopword declaration must be defined.");
    }

    StopWordsKey stopwordKey = aDeclaration.getStopWordsKey();
    if (stopwordKey == null)
    {
    	throw new IllegalArgumentException("Specified stopword declaration must define a stopword key.");
    }

    // Unlike strategies, stop words need a key that names the module explicitly; an empty name
    // throws instead of falling back to the current module.
    String moduleName = stopwordKey.getModuleName();
    
    if (StringUtils.isEmpty(moduleName))
    {
    	throw new IllegalArgumentException("Specified stopword declaration is inconsistent. It defines a stopword key [" + stopwordKey.format() + "] that is not associated with any module.");
    }
    else if (!moduleName.equals(this.module.getModuleName().getStringName()))
    {
    	throw new IllegalArgumentException("Specified stopword declaration is inconsistent. It defines a stopword key [" + stopwordKey.format() + "] associated with another module.");
    }
    
    // The word list is passed on as given and is not checked here.
    module.getStopWordsRegistry().registerStopWords(aDeclaration, someStopWords);
    return this;
  }

  @Override
  public ModuleSearchRegistrationContext registerSynonyms(SynonymDeclaration aDeclaration, List<SynonymPair> someSynonyms)
  {
    if (aDeclaration == null)
    {
    	throw new IllegalArgumentException("A synonym declaration must be defined.");
    }
      
    SynonymsKey key = aDeclaration.getSynonymsKey();
    if (key == null)
    {
    	throw new IllegalArgumentException("Specified synonym declaration must define a synonym key.");
    }
      
    // Same rule as stop words: the synonym key must carry this module's name, and an empty name
    // throws.
    String moduleNameStr = key.getModuleName();
    if (StringUtils.isEmpty(moduleNameStr))
    {
    	throw new IllegalArgumentException("Specified synonym declaration is inconsistent. It defines a synonym key [" + key.format() + "] that is not associated with any module.");
    }
    else if (!moduleNameStr.equals(this.module.getModuleName().getStringName()))
    {
    	throw new IllegalArgumentException("Specified synonym declaration is inconsistent. It defines a synonym key [" + key.format() + "] associated with another module.");
    }
    
    // The synonym pairs are forwarded unchecked along with the accepted declaration.
    module.getSynonymsRegistry().registerSynonyms(aDeclaration, someSynonyms);
    return this;
  }
  
	@Override
	public String getModuleName()
	{
		// This is the same string every key's module name is compared against.
		return this.module.getModuleName().getStringName() ;
	}
}
