/*
 * Holds the values of one record in an array indexed like its descriptor's fields and converts
 * them to and from the protocol buffers wire format. Writing runs getSerializedSize and writeTo,
 * then writeField for null markers and lists, then writeValue for single values; each size method
 * mirrors its write method, because a nested record is preceded by its byte length. Reading runs
 * mergeFrom, which finds the slot of each tag, then readField, which tells a null marker, a list
 * and a single value apart, then readList and readValue, which apply type and cardinality
 * conversions. Subclasses supply the records created for group fields.
 */
package com.daldador.com.google.protobuf;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * The values of a record, one per field of its descriptor, read and written by field index, and
 * their serialization in the protocol buffers wire format.
 * <p>
 * A null value is an absent field and is not serialized. Fields are written from the last index to
 * the first, so that a serialized record starts with its last field, the metadata field holding
 * the transaction id. Each value is written under the number of its field:
 * <ul>
 * <li>a simple value with the protocol buffers type of its schema type (see
 * {@link Descriptors.SchemaType});</li>
 * <li>a group as a length-delimited nested record;</li>
 * <li>{@link ValueState#NULL} as a lone end-group tag;</li>
 * <li>the list of a multi-valued field as a group: its elements are written under number 1, a
 * null element as an empty group, and an end-group tag closes the list.</li>
 * </ul>
 * When a field changed type or cardinality, values written under the earlier definition are read
 * through the conversion of the field descriptor.
 */
public abstract class RecordData
{
  /**
   * Number under which the elements of a list are written inside its group.
   */
  private static final int ELEMENT_NUMBER = 1;

  private final Descriptors.FieldDescriptor descriptor;
  /**
   * Each slot holds null (absent), ValueState.NULL, a List for a multi-valued field, or else a
   * String, BigDecimal, Boolean, Integer, Long or nested RecordData as the schema type requires;
   * the casts in writeValue assume these, so a value of another class fails only when the record
   * is written.
   */
  private final Object[] values;

  protected RecordData(Descriptors.FieldDescriptor aDescriptor)
  {
    this.descriptor = aDescriptor;
    this.values = new Object[aDescriptor.getFieldCount()];
  }

  /**
   * Returns the factory of the records read for a group field.
   */
  public abstract Supplier<RecordData> getNestedMessageFactory(Descriptors.FieldDescriptor aDescriptor);

  public final int getFieldCount()
  {
    return this.values.length;
  }

  public final Object getValueByIndex(int anIndex)
  {
    return this.values[anIndex];
  }

  public final void setValueByIndex(int anIndex, Object aValue)
  {
    this.values[anIndex] = aValue;
  }

  // ================================================================
  // WRITING
  // ================================================================

  public final int getSerializedSize()
  {
    // Must equal the bytes writeTo produces, since a parent record writes it as the length prefix
    // of this one; a change to a write method needs the same change in its size method.
    final Descriptors.FieldDescriptor[] fields = this.descriptor.getFields();
    int size = 0;
    for (int i = this.values.length - 1; i >= 0; i--)
    {
      final Object value = this.values[i];
      if (value != null)
      {
        size += computeFieldSize(fields[i], value);
      }
    }
    return size;
  }

  public final void writeTo(CodedOutputStream anOutput) throws IOException
  {
    final Descriptors.FieldDescriptor[] fields = this.descriptor.getFields();
    for (int i = this.values.length - 1; i >= 0; i--)
    {
      final Object value = this.values[i];
      if (value != null)
      {
        writeField(anOutput, fields[i], value);
      }
    }
  }

  private static int computeFieldSize(Descriptors.FieldDescriptor aField, Object aValue)
  {
    final int number = aField.getNumber();
    if (aValue == ValueState.NULL)
    {
      // A null marker is a single end-group tag with no payload.
      return CodedOutputStream.computeTagSize(number);
    }
    if (!aField.isRepeated())
    {
      return computeValueSize(number, aField, aValue);
    }
    // Start and end tags of the list group: for field 3 holding ["a", null] that is 2 bytes, plus
    // 3 for "a" (tag, length, one byte) and 2 for the empty group of the null element, 7 bytes in
    // all.
    int size = 2 * CodedOutputStream.computeTagSize(number);
    for (final Object element : (List<?>) aValue)
    {
      size += element == null
        ? 2 * CodedOutputStream.computeTagSize(ELEMENT_NUMBER)
        : computeValueSize(ELEMENT_NUMBER, aField, element);
    }
    return size;
  }

  private static int computeValueSize(int aNumber, Descriptors.FieldDescriptor aField, Object aValue)
  {
    switch (getFieldType(aField))
    {
      case MESSAGE:
        // Tag, varint length and body, the layout writeValue uses for a nested record.
        final int size = ((RecordData) aValue).getSerializedSize();
        return CodedOutputStream.computeTagSize(aNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
      case BOOL:
        return CodedOutputStream.computeBoolSize(aNumber, ((Boolean) aValue).booleanValue());
      case SINT32:
        return CodedOutputStream.computeSInt32Size(aNumber, ((Integer) aValue).intValue());
      case SINT64:
        return CodedOutputStream.computeSInt64Size(aNumber, ((Long) aValue).longValue());
      default:
        // Every other wire type in SchemaType is STRING, decimals included, which are sized in
        // their string form.
        return CodedOutputStream.computeStringSize(aNumber, toStoredString(aField, aValue));
    }
  }

  private static void writeField(CodedOutputStream anOutput, Descriptors.FieldDescriptor aField, Object aValue)
    throws IOException
  {
    final int number = aField.getNumber();
    if (aValue == ValueState.NULL)
    {
      anOutput.writeTag(number, WireFormat.WIRETYPE_END_GROUP);
      return;
    }
    if (!aField.isRepeated())
    {
      writeValue(anOutput, number, aField, aValue);
      return;
    }
    // Elements use the field's own descriptor but are written under number 1 inside the group, so
    // a list needs no descriptor of its own.
    anOutput.writeTag(number, WireFormat.WIRETYPE_START_GROUP);
    for (final Object element : (List<?>) aValue)
    {
      if (element == null)
      {
        anOutput.writeTag(ELEMENT_NUMBER, WireFormat.WIRETYPE_START_GROUP);
        anOutput.writeTag(ELEMENT_NUMBER, WireFormat.WIRETYPE_END_GROUP);
      }
      else
      {
        writeValue(anOutput, ELEMENT_NUMBER, aField, element);
      }
    }
    anOutput.writeTag(number, WireFormat.WIRETYPE_END_GROUP);
  }

  private static void writeValue(CodedOutputStream anOutput,
                                 int aNumber,
                                 Descriptors.FieldDescriptor aField,
                                 Object aValue)
    throws IOException
  {
    switch (getFieldType(aField))
    {
      case MESSAGE:
        final RecordData nested = (RecordData) aValue;
        // The length must precede the body, so the nested size is computed here and again inside
        // writeTo for its own nested records.
        anOutput.writeTag(aNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        anOutput.writeUInt32NoTag(nested.getSerializedSize());
        nested.writeTo(anOutput);
        break;
      case BOOL:
        anOutput.writeBool(aNumber, ((Boolean) aValue).booleanValue());
        break;
      case SINT32:
        anOutput.writeSInt32(aNumber, ((Integer) aValue).intValue());
        break;
      case SINT64:
        anOutput.writeSInt64(aNumber, ((Long) aValue).longValue());
        break;
      default:
        anOutput.writeString(aNumber, toStoredString(aField, aValue));
        break;
    }
  }

  private static WireFormat.FieldType getFieldType(Descriptors.FieldDescriptor aField)
  {
    final Descriptors.SchemaType type = aField.getType();
    if (type == null)
    {
      // A field with no schema type cannot be written.
      throw new IllegalStateException("Field " + aField.getNumber() + " has no serialization type.");
    }
    return type.getFieldType();
  }

  private static String toStoredString(Descriptors.FieldDescriptor aField, Object aValue)
  {
    if (aField.getType() == Descriptors.SchemaType.XS_DECIMAL)
    {
      // BigDecimal.toString may use exponent form, such as 1E+3, which new BigDecimal parses back
      // to the same value and scale.
      return ((BigDecimal) aValue).toString();
    }
    return (String) aValue;
  }

  // ================================================================
  // READING
  // ================================================================

  /**
   * Reads a serialized record up to the end of the input (or of its current limit). The values
   * held before are replaced: a field absent from the input reads as null.
   */
  public final void mergeFrom(CodedInputStream anInput) throws IOException
  {
    // Clearing first lets one instance be reused for several reads.
    Arrays.fill(this.values, null);
    final Descriptors.FieldDescriptor[] fields = this.descriptor.getFields();
    for (;;)
    {
      // readTag returns 0 at the end of the input or at a limit pushed by readValue for a nested
      // record, which ends that record.
      final int tag = anInput.readTag();
      if (tag == 0)
      {
        return;
      }
      final int index = this.descriptor.getIndexOfNumber(WireFormat.getTagFieldNumber(tag));
      if (index < 0)
      {
        // A field no longer in the descriptor: its value is skipped.
        if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_END_GROUP)
        {
          // A lone end-group tag is a whole value, the null marker, so no payload follows it to
          // skip.
          anInput.skipField(tag);
        }
        continue;
      }
      // When a number occurs twice, the later value replaces the earlier one.
      this.values[index] = readField(anInput, fields[index], tag);
    }
  }

  private Object readField(CodedInputStream anInput, Descriptors.FieldDescriptor aField, int aTag)
    throws IOException
  {
    switch (WireFormat.getTagWireType(aTag))
    {
      case WireFormat.WIRETYPE_END_GROUP:
        // A lone end-group tag of a known field, as writeField writes for ValueState.NULL.
        return ValueState.NULL;
      case WireFormat.WIRETYPE_START_GROUP:
        final List<Object> list = readList(anInput, aField, WireFormat.getTagFieldNumber(aTag));
        if (aField.isRepeated())
        {
          return list;
        }
        // A list written while the field was multi-valued keeps its first element.
        return list.isEmpty() ? ValueState.NULL : list.get(0);
      default:
        final Object value = readValue(anInput, aField, aTag);
        // A value that could not be read or converted leaves the field absent, also for a
        // multi-valued field.
        if (value == null || !aField.isRepeated())
        {
          return value;
        }
        // A value written while the field was single-valued becomes a list of one element.
        final List<Object> single = new ArrayList<>(1);
        single.add(value);
        return single;
    }
  }

  private List<Object> readList(CodedInputStream anInput, Descriptors.FieldDescriptor aField, int aNumber)
    throws IOException
  {
    final List<Object> list = new ArrayList<>();
    for (;;)
    {
      final int tag = anInput.readTag();
      if (tag == 0)
      {
        throw new InvalidProtocolBufferException("Truncated list of field " + aNumber + ".");
      }
      final int wireType = WireFormat.getTagWireType(tag);
      if (wireType == WireFormat.WIRETYPE_END_GROUP)
      {
        // Only the end tag of the list's own field closes it; any other end-group tag is rejected.
        if (WireFormat.getTagFieldNumber(tag) != aNumber)
        {
          throw new InvalidProtocolBufferException("Unexpected end of group in list of field " + aNumber + ".");
        }
        return list;
      }
      if (wireType == WireFormat.WIRETYPE_START_GROUP)
      {
        // An empty group is a null element.
        if (anInput.readTag() != WireFormat.makeTag(WireFormat.getTagFieldNumber(tag), WireFormat.WIRETYPE_END_GROUP))
        {
          // The element's start tag must be followed directly by its own end tag, since a null
          // element has no payload; its number is not checked against 1.
          throw new InvalidProtocolBufferException("Invalid element in list of field " + aNumber + ".");
        }
        list.add(null);
        continue;
      }
      final Object element = readValue(anInput, aField, tag);
      // An element that cannot be converted from an earlier type is dropped.
      if (element != null)
      {
        list.add(element);
      }
    }
  }

  /**
   * Reads one simple value or nested record. A value of another wire type than the field's was
   * written under an earlier type of the field: it is read through the field's conversion, or
   * skipped (null) when there is none.
   */
  private Object readValue(CodedInputStream anInput, Descriptors.FieldDescriptor aField, int aTag)
    throws IOException
  {
    final Descriptors.SchemaType type = aField.getType();
    // fieldType is the current wire type of the field; conversion, the type of an earlier
    // definition, is tried only when the current type does not fit the wire type of the tag.
    final WireFormat.FieldType fieldType = type == null ? null : type.getFieldType();
    final WireFormat.FieldType conversion = aField.getConversionType();
    switch (WireFormat.getTagWireType(aTag))
    {
      case WireFormat.WIRETYPE_VARINT:
        if (fieldType == WireFormat.FieldType.BOOL)
        {
          return Boolean.valueOf(anInput.readBool());
        }
        if (fieldType == WireFormat.FieldType.SINT32)
        {
          // Read as a long, so that a long written before the field became an int is narrowed.
          return toInteger(anInput.readSInt64());
        }
        if (fieldType == WireFormat.FieldType.SINT64)
        {
          return Long.valueOf(anInput.readSInt64());
        }
        if (conversion == WireFormat.FieldType.BOOL)
        {
          // A varint read as a bool gives "true" or "false" for a text field and null for a
          // numeric field.
          return convert(type, Boolean.valueOf(anInput.readBool()));
        }
        if (conversion == WireFormat.FieldType.SINT32 || conversion == WireFormat.FieldType.SINT64)
        {
          // An earlier int or long such as 42 becomes "42" for a text field, a BigDecimal of scale
          // 0, an Integer when it fits, or stays the Long.
          return convert(type, Long.valueOf(anInput.readSInt64()));
        }
        break;
      case WireFormat.WIRETYPE_LENGTH_DELIMITED:
        if (fieldType == WireFormat.FieldType.MESSAGE)
        {
          final RecordData nested = getNestedMessageFactory(aField).get();
          // A limit bounds the nested body so that its mergeFrom stops at its last byte; the outer
          // limit is restored afterwards.
          final int length = anInput.readRawVarint32();
          final int oldLimit = anInput.pushLimit(length);
          nested.mergeFrom(anInput);
          anInput.popLimit(oldLimit);
          return nested;
        }
        if (fieldType == WireFormat.FieldType.STRING)
        {
          final String string = anInput.readString();
          // A decimal string that does not parse gives null, so the field reads as absent.
          return type == Descriptors.SchemaType.XS_DECIMAL ? toDecimal(string) : string;
        }
        if (conversion == WireFormat.FieldType.STRING_PARSED)
        {
          // A string written under an earlier type is parsed into the current one by convert.
          return convert(type, anInput.readString());
        }
        break;
      default:
        break;
    }
    // Reached when neither the current type nor the conversion fits the wire type, for example a
    // fixed-width value, or a string for a numeric field without a string conversion; the payload
    // is consumed so that reading resumes at the next tag.
    anInput.skipField(aTag);
    return null;
  }

  /**
   * Converts a value read under an earlier type (a Boolean, a Long or a String) into the internal
   * value of the given type, or null when it has no value in that type.
   */
  private static Object convert(Descriptors.SchemaType aType, Object aValue)
  {
    // Text types take the string of whatever was read: a Boolean gives "true", a Long 7 gives "7".
    if (aType.isText())
    {
      return aValue.toString();
    }
    if (aValue instanceof Long)
    {
      final long number = ((Long) aValue).longValue();
      switch (aType)
      {
        case XS_DECIMAL:
          return BigDecimal.valueOf(number);
        case XS_INT:
          // A long outside the int range gives null.
          return toInteger(number);
        case XS_LONG:
          return aValue;
        default:
          // Dates, times and booleans are not converted from numbers.
          return null;
      }
    }
    if (!(aValue instanceof String))
    {
      return null;
    }
    // Surrounding blanks are ignored, so " 12 " parses as 12.
    final String string = ((String) aValue).trim();
    try
    {
      switch (aType)
      {
        case XS_DECIMAL:
          return toDecimal(string);
        case XS_INT:
          // Parsing through BigDecimal accepts "12.0" as 12, while "12.5" or a value beyond the
          // int range throws ArithmeticException and gives null.
          return Integer.valueOf(new BigDecimal(string).intValueExact());
        case XS_LONG:
          return Long.valueOf(new BigDecimal(string).longValueExact());
        case XS_BOOLEAN:
          // Only these four spellings are accepted; "TRUE" or "yes" give null.
          if ("true".equals(string) || "1".equals(string))
          {
            return Boolean.TRUE;
          }
          if ("false".equals(string) || "0".equals(string))
          {
            return Boolean.FALSE;
          }
          return null;
        case XS_DATE:
          // An ISO-8601 local date becomes its day count from the epoch minus
          // DateAndTimeConversion.DATE_OFFSET; a result beyond the int range throws
          // ArithmeticException and gives null.
          return Integer.valueOf(Math.toIntExact(LocalDate.parse(string).toEpochDay() - DateAndTimeConversion.DATE_OFFSET));
        case XS_TIME:
          // Milliseconds of the day, so "10:00" gives 36,000,000; finer fractions of a second are
          // truncated.
          return Integer.valueOf((int) (LocalTime.parse(string).toNanoOfDay() / 1_000_000L));
        case XS_DATETIME:
          // The local date-time is placed in the JVM's default time zone, so the stored
          // milliseconds depend on that zone.
          return Long.valueOf(LocalDateTime.parse(string).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        default:
          return null;
      }
    }
    catch (NumberFormatException | ArithmeticException | DateTimeParseException ex)
    {
      // A string that does not parse as the type gives null, so the caller leaves the field absent
      // or drops the list element.
      return null;
    }
  }

  private static Integer toInteger(long aNumber)
  {
    // For example 2147483648 gives null rather than wrapping to a negative int.
    if (aNumber < Integer.MIN_VALUE || aNumber > Integer.MAX_VALUE)
    {
      return null;
    }
    return Integer.valueOf((int) aNumber);
  }

  private static BigDecimal toDecimal(String aString)
  {
    try
    {
      return new BigDecimal(aString.trim());
    }
    catch (NumberFormatException ex)
    {
      return null;
    }
  }

  // ================================================================

  @Override
  public boolean equals(Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    if (!(anObject instanceof RecordData))
    {
      return false;
    }
    // deepEquals compares nested Lists element by element and nested records through this method;
    // the descriptor is not compared.
    return Arrays.deepEquals(this.values, ((RecordData) anObject).values);
  }

  @Override
  public int hashCode()
  {
    return Arrays.deepHashCode(this.values);
  }

  @Override
  public String toString()
  {
    // Prints the subclass name followed by the values, nested lists and records included.
    return getClass().getSimpleName() + Arrays.deepToString(this.values);
  }
}
