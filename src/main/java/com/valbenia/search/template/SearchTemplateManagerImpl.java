package com.valbenia.search.template;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.search.extension.DmeSearchTemplateModuleRegistry;
import com.daldador.boot.VM;
import com.valbenia.ui.ModuleNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchTemplateManagerImpl implements SearchTemplateManager {
  /**
   * INSTANCE is built before DEFAULT and BUILT_IN_TEMPLATES are set, so the constructor must not
   * use either of them.
   */
  static final SearchTemplateManager INSTANCE = new SearchTemplateManagerImpl();
  private static final SearchTemplate DEFAULT;
  private static final Map<SearchTemplateKey, SearchTemplate> BUILT_IN_TEMPLATES;

  static {
    DEFAULT = SearchTemplateImpl.create();

    BUILT_IN_TEMPLATES = new HashMap<>();
    // The registry holds only the default template, under defaultKey().
    BUILT_IN_TEMPLATES.put(SearchTemplate.defaultKey(), DEFAULT);
  }

  private SearchTemplateManagerImpl() {
    // No-op
  }

  /**
   * <p>
   * Returns the default search template.
   * </p>
   *
   * @see SearchTemplate#defaultKey()
   */
  @Override
  public SearchTemplate getDefaultTemplate() {
    return DEFAULT;
  }

  /**
   * <p>
   * Returns all built-in search templates + the ones from all the modules.
   * </p>
   */
  @Override
  public Collection<SearchTemplate> getTemplates() {
    // A new list on each call; built-in templates come first, then module templates in
    // findAllModules order.
    List<SearchTemplate> templates = new ArrayList<>(BUILT_IN_TEMPLATES.values());

    // Collect modules search templates
    List<com.daldador.base.repository.Module> allModules = VM.moduleHome.findAllModules();
    for (com.daldador.base.repository.Module module : allModules) {
      templates.addAll(getModuleTemplates(module));
    }

    return templates;
  }

  /**
   * <p>
   * Retrieves a built-in or module-defined search template using its key.
   * </p>
   * <p>
   * The module must exist to retrieve a template from it.
   * </p>
   *
   * @param aKey The key of the search template that needs to be retrieved.
   * @return The search template corresponding to the specified key.
   * @exception IllegalArgumentException If the specified built-in key does not exist, or if the key is not built-in and its module
   * is not specified or does not exist
   * @see SearchTemplateKey
   */
  @Override
  public SearchTemplate getTemplateOrNull(SearchTemplateKey aKey) {
    if (aKey.isBuiltInTemplate()) {
      return getBuiltInTemplate(aKey);
    } else {
      String templateModuleName = aKey.getModuleName();
      // A non-built-in key without a module name cannot be resolved.
      if (StringUtils.isEmpty(templateModuleName)) {
        throw new IllegalArgumentException("Search template key '" + aKey.format() + "' requires a module to be resolved.");
      }

      ModuleName moduleName = ModuleName.forString(templateModuleName);
      com.daldador.base.repository.Module module;
      try {
        module = moduleName.resolve();
      } catch (ModuleNotFoundException ex) {
        // Converted to IllegalArgumentException, like this method's other failures.
        throw new IllegalArgumentException("Module defined in [" + aKey.format() + "] does not exist.");
      }

      DmeSearchTemplateModuleRegistry searchTemplateRegistry = module.getSearchTemplateRegistry();
      return searchTemplateRegistry.getTemplate(aKey);
    }
  }

  @Override
  public Collection<SearchTemplate> getBuiltInTemplates() {
    return new ArrayList<>(BUILT_IN_TEMPLATES.values());
  }

  private SearchTemplate getBuiltInTemplate(SearchTemplateKey aKey) {
    // Repeats the caller's check, so other callers also get the built-in rule.
    if (!aKey.isBuiltInTemplate()) {
      throw new IllegalArgumentException("Specified template [" + aKey.format() + "] must be built-in.");
    }

    SearchTemplate searchTemplate = BUILT_IN_TEMPLATES.get(aKey);
    // An unknown built-in key throws rather than returning null.
    if (searchTemplate == null) {
      throw new IllegalArgumentException("Specified template [" + aKey.format() + "] does not exist as built-in.");
    }

    return searchTemplate;
  }

  @Override
  public Collection<SearchTemplate> getModuleTemplates(com.daldador.base.repository.Module aModule) {
    if (aModule == null) {
      throw new IllegalArgumentException("A module must be specified.");
    }
    // Copied into a new list, so callers can change the result without touching the registry.
    return new ArrayList<>(aModule.getSearchTemplateRegistry().getModuleTemplates());
  }
}
