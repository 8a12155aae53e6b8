package com.valbenia.module;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.search.strategy.StopWordsDeclaration;
import com.valbenia.search.strategy.SynonymDeclaration;
import com.valbenia.search.strategy.SynonymPair;
import com.valbenia.search.template.SearchTemplate;

import java.util.List;
import java.util.function.Supplier;

/**
 * Class responsible for enabling the registration of resources associated with the current module. 
 * @see ModuleRegistration
 */
@EBXPublicAPI
public interface ModuleSearchRegistrationContext
{
  /**
   * @return the internal technical name of the current module.
   */
  String getModuleName();

  /**
   * Registers custom search templates.
   * 
   * @param aSearchTemplateSupplier : method supplier of {@link SearchTemplate}
   * @return a {@link ModuleSearchRegistrationContext} chained so that more declarations
   *         can be made.
   * @see ModuleSearchRegistrationContext
   */
	ModuleSearchRegistrationContext registerSearchTemplate(Supplier<SearchTemplate> aSearchTemplateSupplier);

	/**
   * Registers custom set of stop words.
   * 
   * @param aDeclarationStopWords : Module Stop words Declaration (identifying the set of stop words)
   * @param someStopWords : the list of word to add to the declaration
   * @see StopWordsDeclaration 
   * @return a {@link ModuleSearchRegistrationContext} chained so that more declarations
   *         can be made.
   * @see ModuleSearchRegistrationContext
   */
	ModuleSearchRegistrationContext registerStopWords(StopWordsDeclaration aDeclarationStopWords, List<String> someStopWords);

	/**
	 * Registers Synonyms for a set of synonyms.
	 * 
	 * @param aDeclarationSynonyms : Synonyms declaration (identifying the declaration of set of synonyms)
	 * @param someSynonyms : the list of synonyms pairs to add to the declaration
   * @see SynonymDeclaration 
   * @return a {@link ModuleSearchRegistrationContext} chained so that more declarations
   *         can be made.
   * @see ModuleSearchRegistrationContext
	 */
	ModuleSearchRegistrationContext registerSynonyms(SynonymDeclaration aDeclarationSynonyms, List<SynonymPair> someSynonyms);

}
