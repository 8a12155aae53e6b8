/*
 * Defines the schema of stored records. SchemaType maps each kind of stored value to the protocol
 * buffers wire type it is written with. FieldDescriptor lays out a record as a tree of numbered
 * fields. A Builder collects fields in order and rejects numbers that are reused or not positive;
 * build() then makes a record descriptor whose array positions are the value indexes RecordData
 * uses, while wire numbers are found through a map in each descriptor. Descriptors are only read
 * once built, and their field arrays are stored by reference.
 */
package com.daldador.com.google.protobuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Descriptors of the record storage format: the schema type of each stored value and the layout
 * of the fields of a record. It replaces the descriptors of the bundled protocol buffers library,
 * whose generated messages the record format does not use.
 */
public final class Descriptors
{
  /**
   * Holds only the nested types; it is never instantiated.
   */
  private Descriptors()
  {
  }

  /**
   * Serialization type of a stored value, named after the schema type it stores. The names are
   * persisted with the field versions of the data models, so they must not change.
   */
  public enum SchemaType
  {
    /**
     * Each constant carries the wire type its values are written with; many share STRING, so
     * readers check the constant itself, not the wire type, when a string needs parsing, as
     * XS_DECIMAL does.
     */
    XS_STRING(WireFormat.FieldType.STRING),
    XS_BOOLEAN(WireFormat.FieldType.BOOL),
    /** Stored as the string of the BigDecimal, so the scale is kept. */
    XS_DECIMAL(WireFormat.FieldType.STRING),
    /** Stored as the long of DateAndTimeConversion. */
    XS_DATETIME(WireFormat.FieldType.SINT64),
    /** Stored as the int of DateAndTimeConversion. */
    XS_TIME(WireFormat.FieldType.SINT32),
    /** Stored as the int of DateAndTimeConversion. */
    XS_DATE(WireFormat.FieldType.SINT32),
    XS_ANY_URI(WireFormat.FieldType.STRING),
    XS_NAME(WireFormat.FieldType.STRING),
    XS_NMTOKEN(WireFormat.FieldType.STRING),
    XS_NMTOKENS(WireFormat.FieldType.STRING),
    /**
     * SINT32 and SINT64 are zigzag varints, so a small negative number such as -1 takes one byte
     * rather than the ten a plain int64 varint needs.
     */
    XS_INT(WireFormat.FieldType.SINT32),
    XS_LONG(WireFormat.FieldType.SINT64),
    OSD_TEXT(WireFormat.FieldType.STRING),
    OSD_HTML(WireFormat.FieldType.STRING),
    OSD_EMAIL(WireFormat.FieldType.STRING),
    OSD_PASSWORD(WireFormat.FieldType.STRING),
    OSD_LOCAL(WireFormat.FieldType.STRING),
    OSD_COLOR(WireFormat.FieldType.STRING),
    OSD_RESOURCE(WireFormat.FieldType.STRING),
    OSD_DATASPACE_KEY(WireFormat.FieldType.STRING),
    OSD_DATASET_NAME(WireFormat.FieldType.STRING),
    /** A group of fields, stored as a nested record. */
    MESSAGE(WireFormat.FieldType.MESSAGE);

    /**
     * Fixed per constant; RecordData switches on it to choose its write and read calls.
     */
    private final WireFormat.FieldType fieldType;

    private SchemaType(WireFormat.FieldType aFieldType)
    {
      this.fieldType = aFieldType;
    }

    /**
     * Returns the protocol buffers type the values are written with.
     */
    public WireFormat.FieldType getFieldType()
    {
      return this.fieldType;
    }

    /**
     * Returns true for the types whose values are plain strings; a decimal is a string on the
     * wire but not a text.
     */
    public boolean isText()
    {
      // For example XS_NAME and OSD_EMAIL are text, while XS_DECIMAL, XS_INT and MESSAGE are not;
      // RecordData uses this to turn any value read under an earlier type into its string.
      return this.fieldType == WireFormat.FieldType.STRING && this != XS_DECIMAL;
    }
  }

  /**
   * Describes one field of a record: its number on the wire, its type and cardinality and, for a
   * group, the fields of the nested record. The position of a field in {@link #getFields()} is
   * the index used to read and write its value in a record; the number identifies it on the wire,
   * so that a field keeps its values when fields are added or removed around it.
   * <p>
   * A field whose type changed keeps its number with a conversion: values written under the
   * earlier type are read through it.
   */
  public static final class FieldDescriptor
  {
    /**
     * Shared empty array given to every simple field, and the array type passed to toArray in
     * build.
     */
    private static final FieldDescriptor[] NO_FIELDS = new FieldDescriptor[0];

    /**
     * Wire number of the field; 0 only for the record descriptor from build(), a number the
     * Builder refuses for fields.
     */
    private final int number;
    private final SchemaType type;
    private final boolean repeated;
    /**
     * Wire type that values were written as before the field changed type; when null, such values
     * are skipped on read.
     */
    private final WireFormat.FieldType conversionType;
    private final boolean conversionRepeated;
    /**
     * Fields of the nested record, in index order; empty for a simple field.
     */
    private final FieldDescriptor[] fields;
    /**
     * Maps the wire number of each field to its position in the fields array, so a tag read from
     * the input finds its value slot without a scan.
     */
    private final Map<Integer, Integer> indexByNumber;

    private FieldDescriptor(int aNumber,
                            SchemaType aType,
                            boolean isRepeated,
                            WireFormat.FieldType aConversionType,
                            boolean isConversionRepeated,
                            FieldDescriptor[] someFields)
    {
      this.number = aNumber;
      this.type = aType;
      this.repeated = isRepeated;
      this.conversionType = aConversionType;
      this.conversionRepeated = isConversionRepeated;
      this.fields = someFields;
      this.indexByNumber = new HashMap<>();
      // Built once here; the Builder keeps numbers unique, so no entry is overwritten.
      for (int i = 0; i < someFields.length; i++)
      {
        this.indexByNumber.put(Integer.valueOf(someFields[i].number), Integer.valueOf(i));
      }
    }

    public static Builder newBuilder()
    {
      return new Builder();
    }

    /**
     * Returns the number of the field on the wire; 0 for the descriptor of a whole record.
     */
    int getNumber()
    {
      return this.number;
    }

    public SchemaType getType()
    {
      return this.type;
    }

    public boolean isRepeated()
    {
      return this.repeated;
    }

    /**
     * Returns how values written under the earlier type of this field are read, or null when the
     * field has no earlier type to convert from.
     */
    WireFormat.FieldType getConversionType()
    {
      return this.conversionType;
    }

    /**
     * Returns the fields of the nested record, in index order; the array is shared, not copied.
     */
    public FieldDescriptor[] getFields()
    {
      return this.fields;
    }

    public int getFieldCount()
    {
      return this.fields.length;
    }

    /**
     * Returns the index of the field with the given number, or -1 if the record has none.
     */
    int getIndexOfNumber(int aNumber)
    {
      // For a record whose fields are numbered 5, 2 and 9, number 9 gives index 2 and number 3
      // gives -1, which mergeFrom treats as a field to skip.
      final Integer index = this.indexByNumber.get(Integer.valueOf(aNumber));
      return index == null ? -1 : index.intValue();
    }

    @Override
    public String toString()
    {
      final StringBuilder b = new StringBuilder();
      // For example a multi-valued XS_INT field numbered 4 with conversion SINT64 prints as
      // 4:XS_INT[] from SINT64; a group appends the list of its fields.
      b.append(this.number).append(':').append(this.type);
      if (this.repeated)
      {
        b.append("[]");
      }
      if (this.conversionType != null)
      {
        b.append(" from ").append(this.conversionType).append(this.conversionRepeated ? "[]" : "");
      }
      if (this.fields.length > 0)
      {
        b.append(' ').append(Arrays.toString(this.fields));
      }
      return b.toString();
    }

    /**
     * Builds the descriptor of a record field by field. Fields take their index in the order they
     * are added; a number may be used once only.
     */
    public static final class Builder
    {
      /**
       * Order of addition, which becomes the index order of the built record.
       */
      private final List<FieldDescriptor> fields = new ArrayList<>();
      /**
       * Detects reused numbers and answers getDescriptorByNumber.
       */
      private final Map<Integer, FieldDescriptor> byNumber = new HashMap<>();

      private Builder()
      {
      }

      /**
       * A multi-valued field holds a List of its values in the record.
       */
      public Builder addSimpleField(boolean isMultiValued, int aNumber, SchemaType aType)
      {
        return add(new FieldDescriptor(aNumber, aType, isMultiValued, null, false, NO_FIELDS));
      }

      public Builder addSimpleFieldWithConversion(boolean isMultiValued,
                                                  int aNumber,
                                                  SchemaType aType,
                                                  WireFormat.FieldType aConversionType,
                                                  boolean isConversionMultiValued)
      {
        // The conversion type decides how values written under an earlier type of the field are
        // read; see RecordData.readValue.
        return add(new FieldDescriptor(aNumber,
                                       aType,
                                       isMultiValued,
                                       aConversionType,
                                       isConversionMultiValued,
                                       NO_FIELDS));
      }

      /**
       * Adds a group whose fields are those of the given descriptor, built by another builder.
       */
      public Builder addGroup(boolean isMultiValued, int aNumber, FieldDescriptor aGroup)
      {
        // Only the fields of aGroup are taken, sharing its array; its own number, type and
        // conversion are ignored, and the new field takes aNumber and the type MESSAGE.
        return add(new FieldDescriptor(aNumber,
                                       SchemaType.MESSAGE,
                                       isMultiValued,
                                       null,
                                       false,
                                       aGroup.fields));
      }

      /**
       * Returns the field added with the given number, or null.
       */
      public FieldDescriptor getDescriptorByNumber(int aNumber)
      {
        return this.byNumber.get(Integer.valueOf(aNumber));
      }

      /**
       * Returns the descriptor of a record holding the fields added so far.
       */
      public FieldDescriptor build()
      {
        // Each call copies the fields added so far into a new array, so adding fields later leaves
        // an earlier built descriptor unchanged; the field descriptors themselves are shared.
        return new FieldDescriptor(0,
                                   SchemaType.MESSAGE,
                                   false,
                                   null,
                                   false,
                                   this.fields.toArray(NO_FIELDS));
      }

      private Builder add(FieldDescriptor aField)
      {
        // Field numbers are positive on the wire (zero ends a record).
        if (aField.number <= 0)
        {
          throw new IllegalArgumentException("Invalid field number " + aField.number + ".");
        }
        // putIfAbsent keeps the first field under a number; a second one is rejected before it
        // reaches the list, so the list and the map stay in step.
        if (this.byNumber.putIfAbsent(Integer.valueOf(aField.number), aField) != null)
        {
          throw new IllegalStateException("Field number " + aField.number + " is already used.");
        }
        this.fields.add(aField);
        return this;
      }
    }
  }
}
