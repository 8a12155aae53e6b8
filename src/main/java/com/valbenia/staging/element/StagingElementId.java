/*
 * Identifies one element of the model by a type name, an id within that type and an immutable map
 * of context entries that place it, such as the dataspace a dataset lives in. Equality and hashing
 * combine all three parts, and equals treats an empty context the same as a null one. The class
 * also renders the context for display, derives a SHA-256 hex hash from the parts and converts
 * itself to a DTO carrying the same three values.
 */
package com.valbenia.staging.element;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.commons.codec.digest.DigestUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.domain.dto.ConvertibleToDTO;
import com.valbenia.staging.domain.dto.StagingElementDTO;
import com.valbenia.staging.exception.StagingException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Unique identifier of an element in the model
 */
@EBXAddonAPI
@Schema(name = "StagingElementId")
public final class StagingElementId implements ConvertibleToDTO<StagingElementDTO> {
  private final String typeName;
  private final String id;
  private final ImmutableMap<String, String> context;

  /**
   * Copy constructor: the type and id strings are reused and the context goes through
   * ImmutableMap.copyOf.
   */
  public StagingElementId(StagingElementId elementIdentifier) {
    this.id = elementIdentifier.getId();
    this.typeName = elementIdentifier.getTypeName();
    this.context = ImmutableMap.copyOf(elementIdentifier.getContext());
  }

  /**
   * Keeps the given map as is; StagingElementIdBuilder always passes a non-null ImmutableMap here.
   */
  public StagingElementId(String typeName, String id, ImmutableMap<String, String> context) {
    this.id = id;
    this.typeName = typeName;
    this.context = context;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof StagingElementId)) {
      return false;
    }
    StagingElementId identifier = (StagingElementId) obj;

    // Context comparison goes through nullIfEmpty, so an id built with no context entries equals
    // one whose context is null.
    return Objects.equals(this.getTypeName(), identifier.getTypeName())
        && Objects.equals(this.getId(), identifier.getId())
        && Objects.equals(nullIfEmpty(this.getContext()), nullIfEmpty(identifier.getContext()));
  }

  private Map<String, String> nullIfEmpty(Map<String, String> context) {
    if (context != null && context.isEmpty()) {
      return null;
    }
    return context;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    hash = (31 * hash) + getTypeName().hashCode();
    hash = (31 * hash) + getId().hashCode();
    hash = (31 * hash) + (getContext() == null ? 0 : getContext().hashCode());

    return hash;
  }

  public String getTypeName() {
    return typeName;
  }

  public String getId() {
    return id;
  }

  public Map<String, String> getContext() {
    return context;
  }

  /**
   * Returns an empty string when there is no context, otherwise key:value entries joined by comma
   * and space inside brackets, in the map's iteration order, e.g. [Dataspace:ds1, Dataset:d1].
   */
  public String getContextAsString() {
    if (context.isEmpty()) {
      return "";
    }

    StringBuilder result = new StringBuilder("[");
    Iterator<Map.Entry<String, String>> iterator = context.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      result.append(entry.getKey());
      result.append(":");
      result.append(entry.getValue());
      if (iterator.hasNext()) {
        result.append(", ");
      }
    }
    return result.append("]").toString();
  }

  /**
   * Hashes the type name, the id and then the context values sorted, without their keys; sorting
   * makes the result independent of map order. For type T, id a and context values B and A, the
   * hashed text is TaAB.
   */
  public String getHash() {
    StringBuilder sb = new StringBuilder();
    sb.append(typeName);
    sb.append(id);

    List<String> values = new ArrayList<>(context.values());
    Collections.sort(values);
    values.forEach(sb::append);

    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException e) {
      throw new StagingException(e);
    }

    return new DigestUtils(digest).digestAsHex(sb.toString());
  }

  @Override
  public StagingElementDTO toDTO() {
    StagingElementDTO dto = new StagingElementDTO();
    dto.typeName = this.typeName;
    dto.context = this.getContext();
    dto.id = this.id;

    return dto;
  }
}
