package com.daldador.base.schema.search.extension;

import com.valbenia.search.strategy.SearchStrategySpec;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Inversion of the Map<SearchTemplateKey, SearchStrategySpec> relation.
 *
 * @param <T>
 *          the node type of this search strategy
 */
public final class DmeSearchStrategySpecHolder<T> {

  /**
   * specs and templateKeys are parallel lists, so index i pairs specs.get(i) with
   * templateKeys.get(i). Template keys are unique, but one spec may appear at several indexes.
   */
  private final List<SearchStrategySpec<T>> specs;
  private final List<SearchTemplateKey> templateKeys;

  private final Map<SearchTemplateKey, SearchTemplateKey> aliases = new HashMap<>();

  public DmeSearchStrategySpecHolder() {
    this.templateKeys = new ArrayList<>();
    this.specs = new ArrayList<>();
  }

  /**
   * Add a search template to this holder.
   * 
   * If an alias exists, it can be retrieved using {@link #getAliases()}.
   * 
   * @param aSearchTemplateKey
   *          the search template key to use
   * @param aSpec
   *          the configuration
   * @return true if the addition is successful, false otherwise (the specified template key is already present)
   */
  public boolean addSpec(SearchTemplateKey aSearchTemplateKey, SearchStrategySpec<T> aSpec) {
    if (exists(aSearchTemplateKey)) {
      return false;
    }

    // If the spec is already held, the new key becomes an alias of the first key holding it. For
    // example, adding (A, s1) then (B, s1) gives keys [A, B] and aliases {B=A}.
    int i = indexOfSpec(aSpec);
    if (i != -1) {
      SearchTemplateKey aliasedTemplateKey = this.templateKeys.get(i);
      this.aliases.put(aSearchTemplateKey, aliasedTemplateKey);
    }

    this.specs.add(aSpec);
    this.templateKeys.add(aSearchTemplateKey);
    return true;
  }

  /**
   * This is true only for a single spec held under the default key with no aliases.
   */
  public boolean isSimple() {
    return hasDefaultSpec() && this.specs.size() == 1 && this.aliases.size() == 0;
  }

  public boolean hasDefaultSpec() {
    return exists(SearchTemplate.defaultKey());
  }

  public SearchStrategySpec<T> getDefaultSpec() {
    return getSpec(SearchTemplate.defaultKey());
  }

  public SearchStrategySpec<T> getSpec(SearchTemplateKey aSearchTemplateKey) {
    int i = indexOfTemplateKey(aSearchTemplateKey);
    if (i == -1) {
      return null;
    }

    return specs.get(i);
  }

  /**
   * Set the corresponding search strategy the default one.
   * 
   * <p>If the spec already exists under another template key:
   * - The default search template takes the place of the previous template key of the corresponding spec.
   * - The previous template key is added again, as an alias of the default key.</p>
   * 
   * If the spec does not exist, it is added under the default key (the arrays are appended).
   * 
   * @param aDefaultSpec the search strategy configuration
   */
  public void setDefaultSpecIfAbsent(SearchStrategySpec<T> aDefaultSpec) {
    // Starting from keys [A, B] both holding s1 with aliases {B=A}: the default key replaces A, B
    // is re-pointed to the default key, and A is appended as an alias. The result is keys
    // [default, B, A] and aliases {B=default, A=default}. If s1 is absent and the default key is
    // already taken, addSpec returns false and nothing changes.
    int idx = indexOfSpec(aDefaultSpec);
    if (idx == -1) {
      addSpec(SearchTemplate.defaultKey(), aDefaultSpec);
    } else {
      SearchTemplateKey previousAliasKey = this.templateKeys.get(idx);

      if (previousAliasKey != null && !hasDefaultSpec()) {
        this.templateKeys.set(idx, SearchTemplate.defaultKey());
        for (int i = 0; i < this.specs.size(); i++) {
          if (this.specs.get(i).equals(aDefaultSpec)) {
            this.aliases.replace(this.templateKeys.get(i), previousAliasKey, SearchTemplate.defaultKey());
          }
        }

        addSpec(previousAliasKey, aDefaultSpec);
      }
    }
  }

  /**
   * This returns the internal list, not a copy. Changing it from outside breaks the pairing with
   * the template keys.
   */
  public List<SearchStrategySpec<T>> getSpecs() {
    return this.specs;
  }

  public List<SearchTemplateKey> getSearchTemplateKeys() {
    return this.templateKeys;
  }
  
  public Map<SearchTemplateKey, SearchTemplateKey> getAliases() {
    return this.aliases;
  }

  private boolean exists(SearchTemplateKey aSearchTemplateKey) {
    int i = indexOfTemplateKey(aSearchTemplateKey);
    if (i == -1) {
      return false;
    }

    return true;
  }

  private int indexOfSpec(SearchStrategySpec<T> aSpec) {
    return this.specs.indexOf(aSpec);
  }

  private int indexOfTemplateKey(SearchTemplateKey aSearchTemplateKey) {
    return this.templateKeys.indexOf(aSearchTemplateKey);
  }

  /**
   * Aliases take no part in equality or hashing.
   */
  @Override
  public boolean equals(Object aO) {
    if (this == aO) {
      return true;
    }
    if (aO == null || getClass() != aO.getClass()) {
      return false;
    }
    DmeSearchStrategySpecHolder<?> that = (DmeSearchStrategySpecHolder<?>) aO;
    return Objects.equals(this.specs, that.specs) && Objects.equals(this.templateKeys, that.templateKeys);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.specs, this.templateKeys);
  }
}
