package com.valbenia.search.strategy;

import com.daldador.base.schema.definition.SimpleType;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.search.extension.DmeSimpleTypeVisitor;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaTypeName;

/**
 * Models a {@link SearchStrategy} specification.
 * <p>
 * A search strategy spec captures search strategy properties that apply to the field, along with its type compatibility.
 * Search strategy instances are created by concrete strategy spec using the compile method, considering whether the field
 * is multioccurrenced.
 * </p>
 */
@EBXAddonAPI
public interface SearchStrategySpec<T> {

  /**
   * Computes the default spec for a simple field node.
   * @param aFieldNode a schema simple field.
   * @return the spec corresponding to aFieldNode characteristics.
   */
  static SearchStrategySpec<?> defaultSpecFrom(SchemaNode aFieldNode){
    // The cast requires a TNode; other SchemaNode implementations throw ClassCastException.
    TNode fieldNode = (TNode) aFieldNode;
    // Table-reference fields get CODE whatever their type, and this test runs first, so they never
    // reach the simple-type check below.
    boolean isTableRef = fieldNode.getFacetOnTableReference() != null;
    if(isTableRef) {
      return LxtCoreStrategySpec.CODE;
    } else {
      Type type = fieldNode.getType();
      // Complex and other non-simple types are rejected with IllegalArgumentException.
      if(!(type instanceof SimpleType)){
        throw new IllegalArgumentException("Specified node " + aFieldNode + "must be of a simple type.");
      }
      SimpleType simpleType = (SimpleType) type;
      // Encrypted types get VOID before the visitor runs, whatever their base type.
      if (type.isEncrypted()){
        return LxtCoreStrategySpec.VOID;
      }
      DmeSimpleTypeVisitor simpleTypeVisitor = new DmeSimpleTypeVisitor(fieldNode);
      simpleType.accept(simpleTypeVisitor);

      return simpleTypeVisitor.getSpec();
    }
  }

  /**
   * Compiles the strategy spec into the concrete Strategy implementation.
   *
   * @param isMultivalued whether the field is multivalued or not.
   * @return the compiled strategy implementation.
   */
  SearchStrategy<T> compile(boolean isMultivalued);

  /**
   * Returns the compatible schema types for this strategy spec.
   * @return	compatible SchemaTypeNames
   */
  SchemaTypeName [] getCompatibleSchemaTypes();

  /**
   * Used to perform validations on the spec.
   * @param aContext the node context
   */
  default void setup(SearchStrategySpecSetupContext aContext){
    // By default no validation is done on aContext; specs that need checks override this.
    TodoLucene.fle("Move strategy assignment checks, currently in the Search template parser, to here.");
  }
}
