package com.valbenia.search.template;

import com.valbenia.build.EBXPublicAPI;

import java.util.Collection;

@EBXPublicAPI
public interface SearchTemplateManager {
  /**
   * Always returns the single SearchTemplateManagerImpl instance.
   */
  static SearchTemplateManager getInstance() {
    return SearchTemplateManagerImpl.INSTANCE;
  }

  public SearchTemplate getDefaultTemplate();

  public Collection<SearchTemplate> getTemplates();

  /**
   * A module-defined key is answered by its module's registry; failures to resolve throw instead
   * of returning null.
   */
  public SearchTemplate getTemplateOrNull(SearchTemplateKey aSearchTemplateKey);

  /**
   * Returns all built-in search templates. <br/>
   * Search templates in the list can be retrieved using {@link #getTemplateOrNull(SearchTemplateKey)} using the same
   * {@link SearchTemplate#getTemplateKey()}.
   */
  public Collection<SearchTemplate> getBuiltInTemplates();

  public Collection<SearchTemplate> getModuleTemplates(com.daldador.base.repository.Module aModule);
}
