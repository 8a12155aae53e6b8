package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Describes the field location in a record's value. The location is typically the TNode referencing the location. But it may be different but with the same value
 * than TNode (for example, if the filed is a link, then the target node or the enum label could be used as a location). Also it may not be the TNode at all (for
 * example, the PK is not a TNode, and an enum may have local label).
 * </p>
 */
@SuppressWarnings(
{
    // the final(ish) object will contain *Node, not *<T>
        "rawtypes", "unchecked"
})
public abstract class LxdFieldLocation<T>
{
  // Lucene field name; subclasses build it so that each kind of location on the same node gets a
  // distinct name.
  private final String name;
  private final LxdRecordValueExtract recordValueExtractor;

  protected LxdFieldLocation(String aName, LxdRecordValueExtract aExtract)
  {
    name = aName;
    recordValueExtractor = aExtract;
  }

  /**
   * @return the TNode where found the value (e.g. tnode of a link, tnode of the target of a link). MAY BE NULL if this is neither the case (e.g. primary key of a
   * table, enum label).
   * @see {@link #getTargetTNodeOrNull()}
   */
  public TNode getTNodeOrNull()
  {
    // Only TNode-backed locations override this, and there it is final; primary key, reference and
    // transient locations keep null.
    return null;
  }

  /**
   * @return the TNode where found the value (tnode of an enum, tnode of a simple value, tnode of the target of a link) MAY BE NULL if this is not the case (e.g.
   * primary key of a table).
   * @see {@link #getTNodeOrNull()}
   */
  public TNode getTargetTNodeOrNull()
  {
    // Defaults to the location's own node; the foreign key location returns the link's target node
    // instead.
    return getTNodeOrNull();
  }

  /** @return the object responsible for extracting field value from a {@link CfOccurrence} in order to index it */
  final LxdRecordValueExtract getRecordValueExtractor()
  {
    return recordValueExtractor;
  }

  /**
   * Extracts value from a {@link CfOccurrence} in a way it can be indexed. E.g. the function allows to index target of a reference - through the
   * {@link #toIndexableValue(Object)} implementation in {@link LxdFieldLocation_ForeignKeyTNode}.
   */
  public final Object extractValue(CfOccurrence anOccurrence)
  {
    // Extraction and conversion always run in this order; subclasses only customise the conversion
    // step.
    final Object raw = recordValueExtractor.extractRawValue(anOccurrence);
    return toIndexableValue(raw);
  }

  /**
   * Extracts all values from a {@link CfOccurrence} in a way it can be indexed. E.g. the function allows to index target of multiple references - through the
   * {@link #toIndexableValue(Object)} implementation in {@link LxdFieldLocation_ForeignKeyTNode}.
   */
  @SuppressWarnings("boxing")
  public final List<Object> extractValues(CfOccurrence anOccurrence)
  {
    final List<?> raw = recordValueExtractor.extractRawValues(anOccurrence);
    // The result keeps the size and order of the raw list, and an empty raw list gives an empty
    // result. Each element is converted on its own, so null elements reach toIndexableValue.
    List<Object> indexableValues = new ArrayList<>(raw.size());
    for (int i = 0; i < raw.size(); i++)
    {
      final Object v = raw.get(i);
      indexableValues.add(toIndexableValue(v));
    }
    return indexableValues;
  }

  /**
   * Converts a given raw value to a form that is indexable as a field value in lucene. Might involve formatting, extracting a label, width of a string... It is
   * necessary to adjust field {@link Type} at the same time.
   */
  abstract Object toIndexableValue(Object aTransformedValue);

  /**
   * Gets a {@link LxdFieldAccessBuilder} that can create a {@link FieldAccess} for this field type (and search strategy applicable for this field type). We have
   * to provide *every* argument here that could be of any use for creating the access builder.
   */
  public LxdFieldAccess.LxdFieldAccessBuilder getFieldAccessBuilder(LxdFieldDescriptor<?> aFieldDescriptor, LxdIndexDescriptor_Model anIndexDescriptor,
      RelDataType calciteType)
  {
    // NB: we return null in case field is not something that is able to be used
    // in search indexed/query processes
    return null;
  }

  /**
   * The lucene field mapped name.
   */
  final String getName()
  {
    return name;
  }

  // Implementations add a type marker and the name, plus whatever else changes the indexed form,
  // such as a locale, key types or enumeration labels.
  protected abstract void digest(Digester aDigester);

  /** @return the {@link Locale} targeted by this location element, might be null */
  Locale getLocale()
  {
    return null;
  }

  @Override
  public final String toString()
  {
    // Shows only the field name plus a hash code; final, so no subclass can change it.
    OToString oto = new OToString(this);
    oto.appendItem(getName());
    return oto.finishWithHashCode();
  }
}
