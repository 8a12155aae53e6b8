package com.daldador.adaptation;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

import java.util.Collection;
import java.util.Iterator;

@EBXAddonAPI
public interface RecordHighlights {

  /**
   * Shared instance to use when highlighting is turned off.
   */
  public RecordHighlights disabled = new DisabledRecordHighlights();

  /**
   * Iterates only the fields that have at least one highlight.
   */
  public Iterator<SchemaNode> getFieldIterator();

  /**
   * Returns the first highlight of the given field.
   *
   * @param field the field to retrieve highlights for
   * @return the highlighted text if there's any, <code>null</code> otherwise.
   */
  public String getHighlightOrNull(SchemaNode field);

  /**
   * Returns all highlights of the given field.
   *
   * @param field the field to retrieve highlights for
   * @return the highlights for the field if there's any, <code>null</code> otherwise.
   */
  public Collection<String> getHighlightsOrNull(SchemaNode field);
}
