/*
 * Base for strategy specs that keeps the compatible schema types given at construction and bases
 * equality on the concrete class plus those types in order.
 */
package com.valbenia.search.strategy;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaTypeName;

import java.util.Arrays;

@EBXAddonAPI
public abstract class SearchStrategySpecImpl<T> implements SearchStrategySpec<T> {
  private final SchemaTypeName [] compatibleTypes;

  public SearchStrategySpecImpl(SchemaTypeName ... aCompatibleTypes){
    // Keeps the varargs array itself, so a caller passing an explicit array shares it with the
    // spec.
    compatibleTypes = aCompatibleTypes;
  }

  @Override
  public SchemaTypeName[] getCompatibleSchemaTypes() {
    return compatibleTypes;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) { return true; }
    // The getClass test makes specs of different subclasses unequal even with the same types;
    // Arrays.equals is order-sensitive, so {A, B} and {B, A} differ.
    if (other == null || getClass() != other.getClass()) { return false; }
    SearchStrategySpecImpl<?> that = (SearchStrategySpecImpl<?>) other;
    return Arrays.equals(compatibleTypes, that.compatibleTypes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(compatibleTypes);
  }

  @Override
  public String toString() {
    return new OToString(this).finish();
  }
}
