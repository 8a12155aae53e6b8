package com.valbenia.search.strategy;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.strategies.LxtSearchStrategyDeclarationImpl;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

import java.util.Set;

/**
 * Delegate interface holding {@link SearchStrategy} creation spec and some additional metadata for
 * public use.
 *
 * <p>
 * A SearchStrategyDeclaration holds a {@link SearchStrategySpec} and provides utilities to get some
 * of its non-runtime properties such as compatibility.
 * </p>
 */
@EBXAddonAPI
public interface SearchStrategyDeclaration {
  /**
   * Static utility to get Lucene strategies compatible with a given XSType.
   *
   * @param aTypeName a type.
   * @return the set of matching strategies.
   */
  static Set<SearchStrategyDeclaration> forType(SchemaTypeName aTypeName) {
    // Returns a fresh copy, or an empty set when the type is null or unregistered.
    return SearchStrategyImpl.getDeclarationsForType(aTypeName);
  }
  
  /**
   * Static utility to get Lucene strategies compatible with a given {@link SchemaNode}.
   * The set of strategies is computed from the schema node's type, then filtered with
   * {@link #isCompatibleWithSchemaNode(SchemaNode)}.
   *
   * @param aNode a schema node.
   * @return the set of matching strategies.
   */
  static Set<SearchStrategyDeclaration> forNode(SchemaNode aNode){
    // Built only from the type index filled by SearchStrategyImpl.addCompatibleTypes, not from the
    // registry used by forKey.
    SchemaTypeName xsTypeName = aNode.getXsTypeName();
    Set<SearchStrategyDeclaration> declarations = SearchStrategyImpl.getDeclarationsForType(xsTypeName);
    // Filtering in place leaves the index untouched: the lookup returns either a copy or an empty
    // set whose removeIf removes nothing.
    declarations.removeIf(d -> !d.isCompatibleWithSchemaNode(aNode));
    return declarations;
  }
  
  /**
   * Static utility to get all existing Lucene strategies.
   *
   * @return the set of all strategies.
   */
  static Set<SearchStrategyDeclaration> getAllDeclarations() {
    // Declarations registered with no compatible type never appear here; one listed under several
    // types appears once.
    return SearchStrategyImpl.getAllDeclarations();
  }

  /**
   * Static utility to get a Lucene strategy declaration by key (null if unmatched).
   *
   * @param aKey an existing key.
   * @return the registered strategy, or null if unmatched.
   */
  static SearchStrategyDeclaration forKey(SearchStrategyKey aKey) {
    // Null when no declaration is registered under the key.
    return SearchStrategyRegistry.getManager().getStrategyOrNull(aKey);
  }

  /**
   * Static utility to create a Strategy declaration out of a pre-constructed spec.
   * @param aKey a strategy key.
   * @param aSpec a strategy spec.
   * @return a strategy declaration
   */
  static SearchStrategyDeclaration of(SearchStrategyKey aKey, SearchStrategySpec<?> aSpec) { return new LxtSearchStrategyDeclarationImpl(aKey, aSpec); }

  SearchStrategyKey getStrategyKey();

  Class<? extends SearchStrategySpec<?>> getClassForStrategySpec();

  /**
   * Each entry becomes an index key in SearchStrategyImpl.addCompatibleTypes.
   */
  SchemaTypeName [] getCompatibleSchemaTypes();

  /**
   * Returns whether or not this strategy declaration is compatible with a schema node.
   *
   * @param aNode a schema node.
   * @return whether a node is compatible.
   */
  boolean isCompatibleWithSchemaNode(SchemaNode aNode);

  UserMessage getUserLabel();

  UserMessage getUserDescription();

  Boolean hasParameters();

  Boolean isSortable();
}
