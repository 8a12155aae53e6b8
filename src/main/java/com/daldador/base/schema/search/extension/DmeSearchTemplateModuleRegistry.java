/*
 * Collects search templates by key: registerTemplate calls the supplier once, reads the template's
 * key, and throws IllegalStateException if that key is already registered, otherwise stores it and
 * returns this so calls chain. Unknown keys give null from getTemplate.
 */
package com.daldador.base.schema.search.extension;

import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class DmeSearchTemplateModuleRegistry {

  private final Map<SearchTemplateKey, SearchTemplate> templates = new HashMap<>();

  public DmeSearchTemplateModuleRegistry() {
  }

  public DmeSearchTemplateModuleRegistry registerTemplate(Supplier<SearchTemplate> aTemplateSupplier) {

    SearchTemplate searchTemplate = aTemplateSupplier.get();
    SearchTemplateKey templateKey = searchTemplate.getTemplateKey();

    if (this.templates.containsKey(templateKey)) {
      throw new IllegalStateException("A template with key [" + templateKey.getName() + "] has already been registered.");
    }

    this.templates.put(templateKey, searchTemplate);
    return this;
  }

  public final SearchTemplate getTemplate(SearchTemplateKey aKey) {
    return this.templates.get(aKey);
  }

  /**
   * Returns the map's values view itself, so later registrations show up in it.
   */
  public final Collection<SearchTemplate> getModuleTemplates() {
    return this.templates.values();
  }
}
