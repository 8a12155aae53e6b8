/*
 * Keeps a process-wide index between search strategy declarations and the schema types they
 * support, and serves as the base class for concrete strategies. addCompatibleTypes writes both
 * static maps, one from a declaration's formatted key to its types and one from each type to its
 * declarations, and getDeclarationsForType and getAllDeclarations read the second. A declaration
 * is therefore visible to those readers only after it has been registered. A concrete strategy
 * gathers its properties through a self-typed Builder, then passes the builder to the constructor,
 * which keeps its own properties object for getProperties.
 */
package com.valbenia.search.strategy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.cce.lucene.descriptors.LxdSearchStrategyVisitor;
import com.valbenia.schema.SchemaTypeName;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lucene core search strategy class for public access.
 *
 * @param <T> the search strategy type
 */
@EBXAddonAPI
public abstract class SearchStrategyImpl<T> implements SearchStrategy<T> {
  /**
   * Keyed by SearchStrategyKey.format(), so keys built separately for the same full name share one
   * entry.
   */
  private static final Map<String, Set<SchemaTypeName>> typesForStrategy = new ConcurrentHashMap<>();
  /**
   * Read by both lookup methods; a type's set only grows, as nothing in this class removes
   * declarations from it.
   */
  private static final Map<SchemaTypeName, Set<SearchStrategyDeclaration>> strategiesForType =
      new ConcurrentHashMap<>();

  /**
   * Starts true, whereas secondaryFlag keeps Java's default of false; the two getters only read
   * them.
   */
  private static boolean primaryFlag = true;
  private static boolean secondaryFlag;

  public static boolean isPrimaryFlagSet() {
    return primaryFlag;
  }

  public static boolean isSecondaryFlagSet() {
    return secondaryFlag;
  }

  /**
   * Null and unregistered types both give an empty set; otherwise a fresh HashSet copy is
   * returned, which is what lets forNode drop incompatible entries with removeIf without changing
   * the registry.
   */
  static Set<SearchStrategyDeclaration> getDeclarationsForType(SchemaTypeName type) {
    if (type == null) {
      return Collections.emptySet();
    } else {
      Set<SearchStrategyDeclaration> d = strategiesForType.get(type);
      if (d == null) {
        return Collections.emptySet();
      }
      return new HashSet<>(d);
    }
  }

  /**
   * Union over all types: a declaration registered under two types appears once, since the HashSet
   * drops duplicates by the declarations' own equals, and a declaration registered with no types
   * never appears.
   */
  static Set<SearchStrategyDeclaration> getAllDeclarations() {
    HashSet<SearchStrategyDeclaration> declarations = new HashSet<>();
    for (Set<SearchStrategyDeclaration> typeDeclarations : strategiesForType.values()) {
      declarations.addAll(typeDeclarations);
    }
    return declarations;
  }

  /**
   * Used to add strategyKey:typeName(s) links for translation from strategy key to type name(s).
   *
   * @param aDeclaration a Strategy.
   */
  public static void addCompatibleTypes(SearchStrategyDeclaration aDeclaration) {
    TodoLucene.fle("change structures, optimize ?");
    // Example: a declaration whose key formats as "k" and which is compatible with types A and B
    // leaves typesForStrategy["k"] = {A, B} and adds the declaration to the sets for A and for B;
    // registering it again changes nothing, as all of these are sets.
    SchemaTypeName[] typeNames = aDeclaration.getCompatibleSchemaTypes();
    String strategyKey = aDeclaration.getStrategyKey().format();
    // computeIfAbsent creates the set on the first registration of a key; later registrations add
    // to the same set.
    Set<SchemaTypeName> compatibleTypes = typesForStrategy.computeIfAbsent(strategyKey,k -> new HashSet<>());
    Collections.addAll(
        compatibleTypes
        , typeNames);

    // An empty type array adds nothing here, so the declaration stays absent from both lookup
    // methods.
    for (SchemaTypeName schemaTypeName : typeNames) {
      Set<SearchStrategyDeclaration> compatibleStrategies = strategiesForType.computeIfAbsent(schemaTypeName,k -> new HashSet<>());
      compatibleStrategies.add(aDeclaration);
    }
  }

  private final SearchStrategyProperties searchStrategyProperties;

  /**
   * Builder for {@link SearchStrategyImpl} derivatives.
   *
   * @param <T> self-bound builder type.
   */
  @EBXAddonAPI
  public abstract static class Builder<T extends Builder<T>>
      implements SearchStrategy.Builder<T> {
    /**
     * Set once in the constructor to the key this builder was created for.
     */
    final SearchStrategyKey searchStrategyKey;
    SearchStrategyProperties searchStrategyProperties;

    /**
     * Starts from an empty property object, so a strategy has only the properties the fluent calls
     * add.
     */
    public Builder(SearchStrategyKey aSearchStrategyKey) {
      searchStrategyKey = aSearchStrategyKey;
      this.searchStrategyProperties = SearchStrategyProperties.create();
    }

    /**
     * Returns the subclass builder so every fluent call keeps the concrete builder type for
     * chaining.
     */
    protected abstract T getThis();

    /* **********************************************************************************************************************************
      Search strategy properties.
    */
    @Override
    public T addProperties(SearchStrategyProperties.SearchStrategyProperty... someProperties) {
      // The object returned by addAll becomes the held property object.
      searchStrategyProperties = searchStrategyProperties.addAll(someProperties);
      return getThis();
    }

    @Override
    public T setProperties(SearchStrategyProperties someProperties) {
      // Replaces the held object with a new one created from the argument, discarding anything
      // added earlier.
      searchStrategyProperties = SearchStrategyProperties.create(someProperties);
      return getThis();
    }

    @Override
    public T addProperty(SearchStrategyProperties.SearchStrategyProperty aProperty) {
      searchStrategyProperties.add(aProperty);
      return getThis();
    }

    @Override
    public T addProperty(
        SearchStrategyProperties.SearchStrategyProperty aProperty, String value) {
      searchStrategyProperties.add(aProperty, value);
      return getThis();
    }

    @Override
    public T removeProperty(SearchStrategyProperties.SearchStrategyProperty aProperty) {
      searchStrategyProperties.remove(aProperty);
      return getThis();
    }

    protected SearchStrategyProperties getSearchStrategyProperties() {
      return searchStrategyProperties;
    }
  }

  /* **********************************************************************************************************************************
    Constructor and methods
  */
  /**
   * Subclass Constructor. Initializes properties with a copy of the builder's properties.
   *
   * @param aBuilder a built builder.
   * @exception NullPointerException if aBuilder is null
   */
  public SearchStrategyImpl(Builder<?> aBuilder) { this.searchStrategyProperties = SearchStrategyProperties.create(aBuilder.searchStrategyProperties); }

  /**
   * Data custom constructor. Initializes properties from an externally computed set of properties.
   *
   * @param aSearchStrategyProperties local, non-empty searchStrategyProperties.
   */
  public SearchStrategyImpl(SearchStrategyProperties aSearchStrategyProperties) { this.searchStrategyProperties = aSearchStrategyProperties; }

  /**
   * Final, so every subclass returns the object set at construction; it is returned as held,
   * without a copy.
   */
  @Override
  public final SearchStrategyProperties getProperties() {
    return searchStrategyProperties;
  }

  /**
   * Subclasses dispatch to the matching visit method, so the visitor decides which supplier each
   * strategy yields.
   */
  public abstract LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier accept(SearchStrategyVisitor<LxdSearchStrategyVisitor.LxdFieldAccessBuilderSupplier> aVisitor);

  /**
   * Stateless per-strategy version marker.
   */
  @EBXAddonAPI
  protected abstract int getStrategyVersion();
}
