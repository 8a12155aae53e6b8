/*
 * Hands out field numbers with no persisted history: each getCompatibilityInfoForField call takes
 * the next number in the current group, starting at 1, with no conversion. Primary-key evolution
 * is always the default, deleted key fields are never reported, and non-stored fields get no
 * descriptor.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.com.google.protobuf.Descriptors.FieldDescriptor;
import com.daldador.com.google.protobuf.Descriptors.SchemaType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.schema.descriptors.DmdStore.CompatibilityInfo;
import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

/**
 * implementation of {@link DmdStore} for datamodel without dmw
 * 
 *
 */
@EBXInternalAPI
final class DmdStoreWithoutHistory extends DmdStoreAbstract {

  /**
   * Last number given per group path; a group not yet in the map has used none.
   */
  private final Map<Path, Integer> indexes = new HashMap<>();

  DmdStoreWithoutHistory(TNodeRoot root) {
    super(root);
  }

  @Override
  public DmdPrimaryKey computePkVersionHandlingEvolution() {
    return DmdPrimaryKey.DEFAULT;
  }

  @Override
  public CompatibilityInfo getCompatibilityInfoForField(Path fieldPathInSchema, boolean isPrimaryKey,
      SchemaType type, boolean isMultiValued, boolean isContentModified) {
    Path currentGroupPath = getCurrentGroupPath();
    Integer idx = indexes.get(currentGroupPath);
    // Example: a group's first call finds null and gets 1, its next gets 2, so numbers follow call
    // order alone.
    int indexValue = 1 + (idx != null ? idx : 0);
    indexes.put(currentGroupPath, indexValue);
    return new CompatibilityInfo(indexValue, null, false);
  }

  @Override
  boolean checkPkForDeletedFields(TNodeRootForOccurrence tNodeRootForOccurrence) {
    return false;
  }

  @Override
  FieldDescriptor addFieldWithNonStoredValue(Path fieldPathInSchema, boolean isMultiValued) {
    return null;
  }

}
