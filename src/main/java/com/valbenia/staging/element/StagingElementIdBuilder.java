/*
 * Builds StagingElementId values step by step: the type and id are checked once at creation,
 * context entries gather in a mutable HashMap, and build snapshots them into a new ImmutableMap,
 * so later puts leave ids already built unchanged.
 */
package com.valbenia.staging.element;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.exception.StagingException;

import java.util.HashMap;
import java.util.Map;

@EBXAddonAPI
public final class StagingElementIdBuilder {

  private final String typeName;
  private final String id;
  private final Map<String, String> context;

  public static StagingElementIdBuilder create(String typeName, String id) {
    return new StagingElementIdBuilder(typeName, id);
  }

  /**
   * A null or empty type name or id is rejected with StagingException before any state is set.
   */
  private StagingElementIdBuilder(String typeName, String id) {
    if (typeName == null || typeName.isEmpty()) {
      throw new StagingException("Function identifier without type is not supported");
    }
    if (id == null || id.isEmpty()) {
      throw new StagingException("Function identifier without id is not supported");
    }
    this.typeName = typeName;
    this.id = id;
    this.context = new HashMap<>();
  }

  /**
   * Only the key is checked; a repeated key overwrites the earlier value.
   */
  public StagingElementIdBuilder putContext(String key, String value) {
    if (key == null || key.isEmpty()) {
      throw new StagingException("Function identifier without key for context is not supported");
    }
    context.put(key, value);
    return this;
  }
  
  /**
   * Copies all entries without the key check that putContext applies.
   */
  public StagingElementIdBuilder putAll(Map<String,String> context) {
    this.context.putAll(context);
    return this;
  }

  public StagingElementId build() {
    return new StagingElementId(typeName, id, ImmutableMap.copyOf(context));
  }
}
