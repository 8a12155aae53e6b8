/*
 * Mutable map from field node to a read-only view of that field's highlights, filled by put and
 * read through the RecordHighlights accessors. put rejects null and empty lists, so each stored
 * collection has at least one element. This is why getHighlightOrNull can take the first element
 * without a check.
 */
package com.daldador.adaptation;

import com.valbenia.schema.SchemaNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecordHighlightsImpl implements RecordHighlights {

  private final Map<SchemaNode, Collection<String>> highlights;

  public RecordHighlightsImpl() {
    this.highlights = new HashMap<>(4);
  }

  public void put(SchemaNode field, Collection<String> highlights) {
    if (highlights == null) {
      throw new IllegalArgumentException("Highlights list cannot be null");
    }
    if (highlights.isEmpty()) {
      throw new IllegalArgumentException("Highlights list cannot be empty");
    }
    // The unmodifiable view is not a copy, so later changes to the caller's list still show
    // through.
    this.highlights.put(field, Collections.unmodifiableCollection(highlights));
  }

  @Override
  public Iterator<SchemaNode> getFieldIterator() {
    return highlights.keySet().iterator();
  }

  @Override
  public String getHighlightOrNull(SchemaNode field) {
    Collection<String> l = highlights.get(field);
    return l == null ? null : l.iterator().next();
  }

  @Override
  public Collection<String> getHighlightsOrNull(SchemaNode field) {
    return highlights.get(field);
  }

  public boolean contains(SchemaNode field) {
    return highlights.containsKey(field);
  }

  /**
   * Flattens every field's highlights in HashMap iteration order, which is unspecified; returns
   * null when there are none.
   */
  public Collection<String> getAllHighlightsOrNull() {
    List<String> result = new ArrayList<>();
    for (Collection<String> l : highlights.values()) {
      if (l != null) {
        result.addAll(l);
      }
    }
    return result.isEmpty() ? null : result;
  }
}
