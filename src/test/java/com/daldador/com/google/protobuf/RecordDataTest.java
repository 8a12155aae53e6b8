/*
 * Writes a record under one field descriptor and reads its bytes back under another, through
 * RecordTmp and the coded streams. The tests check which conversion findConversionType picks for a
 * change of type, and whether that conversion is lossy or converts to null. They also check the
 * values read back after a conversion, after a change between single and multiple values, after a
 * field is removed, and for a nested group. A null conversion means there is no conversion for
 * that pair of types.
 */
package com.daldador.com.google.protobuf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.com.google.protobuf.Descriptors.FieldDescriptor;
import com.daldador.com.google.protobuf.Descriptors.SchemaType;
import com.daldador.com.google.protobuf.WireFormat.FieldType;
import com.valbenia.cce.cache.records.RecordTmp;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * The rules by which a record written under one definition of its fields is read under the next:
 * the conversion chosen for a field whose type changed (FieldType.findConversionType), and what
 * the record reads through it.
 */
class RecordDataTest
{
  /**
   * A single-valued field, number 1, of the given type, with no conversion.
   */
  private static FieldDescriptor single(SchemaType aType)
  {
    return FieldDescriptor.newBuilder().addSimpleField(false, 1, aType).build();
  }

  private static FieldDescriptor converted(SchemaType aType, SchemaType anEarlierType)
  {
    // A single-valued field, number 1, of the new type, carrying the conversion that
    // findConversionType picks from the earlier type.
    return FieldDescriptor.newBuilder()
      .addSimpleFieldWithConversion(false, 1, aType, FieldType.findConversionType(aType, false, anEarlierType, false), false)
      .build();
  }

  /**
   * Writes the values under the first descriptor and reads them under the second.
   */
  private static RecordData rewrite(FieldDescriptor aWritten, FieldDescriptor aRead, Object... someValues) throws Exception
  {
    final RecordTmp record = new RecordTmp(aWritten);
    // Values are set by index, in the order of the written descriptor's fields.
    for (int i = 0; i < someValues.length; i++)
    {
      record.setValueByIndex(i, someValues[i]);
    }
    // The buffer is sized exactly to the serialized size.
    final byte[] bytes = new byte[record.getSerializedSize()];
    final CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    record.writeTo(out);
    // checkNoSpaceLeft throws if the buffer was not filled completely, so a size that does not
    // match what was written fails the test.
    out.checkNoSpaceLeft();
    final RecordTmp read = new RecordTmp(aRead);
    // The bytes are merged into an empty record built on the read descriptor, so they are decoded
    // under its field definitions.
    read.mergeFrom(CodedInputStream.newInstance(bytes));
    return read;
  }

  @Test
  void textParsedIntoANumberIsLossyAndAnUnparsableTextReadsAsNull() throws Exception
  {
    final FieldType conversion = FieldType.findConversionType(SchemaType.XS_INT, false, SchemaType.XS_STRING, false);
    // Reading text as an int uses STRING_PARSED, and that conversion is lossy.
    assertEquals(FieldType.STRING_PARSED, conversion);
    assertTrue(conversion.isLossyConversion());
    // "twelve" cannot be parsed as a number, so the field reads as null.
    assertNull(rewrite(single(SchemaType.XS_STRING), converted(SchemaType.XS_INT, SchemaType.XS_STRING), "twelve")
      .getValueByIndex(0));
  }

  @Test
  void aLongNarrowedToAnIntIsLossyAndALongOutOfTheIntRangeReadsAsNull() throws Exception
  {
    final FieldType conversion = FieldType.findConversionType(SchemaType.XS_INT, false, SchemaType.XS_LONG, false);
    // Reading a long as an int uses SINT64_NARROWED, and that conversion is lossy.
    assertEquals(FieldType.SINT64_NARROWED, conversion);
    assertTrue(conversion.isLossyConversion());
    // 5,000,000,000 exceeds the int maximum of 2,147,483,647, so the field reads as null.
    assertNull(rewrite(single(SchemaType.XS_LONG), converted(SchemaType.XS_INT, SchemaType.XS_LONG), 5_000_000_000L)
      .getValueByIndex(0));
  }

  @Test
  void aNumberReadAsTextIsItsDecimalWritingWithoutLoss() throws Exception
  {
    final FieldType conversion = FieldType.findConversionType(SchemaType.XS_STRING, false, SchemaType.XS_INT, false);
    assertFalse(conversion.isLossyConversion());
    assertFalse(conversion.isConversionToNull());
    // The int -42 reads back as the text "-42".
    assertEquals("-42", rewrite(single(SchemaType.XS_INT), converted(SchemaType.XS_STRING, SchemaType.XS_INT), -42)
      .getValueByIndex(0));
  }

  @Test
  void aDateHasNoMeaningAsTextAndReadsAsNull() throws Exception
  {
    final FieldType conversion = FieldType.findConversionType(SchemaType.XS_STRING, false, SchemaType.XS_DATE, false);
    assertTrue(conversion.isConversionToNull());
    // An int written under the date field reads as null once the field is a string.
    assertNull(rewrite(single(SchemaType.XS_DATE), converted(SchemaType.XS_STRING, SchemaType.XS_DATE), 18262)
      .getValueByIndex(0));
  }

  @Test
  void varintsOfAnotherMeaningHaveNoConversionSoTheFieldNeedsANewNumber()
  {
    // For an int field written earlier as a boolean, no conversion exists at all.
    assertNull(FieldType.findConversionType(SchemaType.XS_INT, false, SchemaType.XS_BOOLEAN, false));
  }

  @Test
  void aGroupAndASimpleValueConvertOnlyWhenTheirWireTypesDiffer()
  {
    // An int read from a group gets a conversion to null.
    assertTrue(FieldType.findConversionType(SchemaType.XS_INT, false, SchemaType.MESSAGE, false).isConversionToNull());
    // A string read from a group gets no conversion at all.
    assertNull(FieldType.findConversionType(SchemaType.XS_STRING, false, SchemaType.MESSAGE, false));
  }

  @Test
  void aSingleValueReadByAMultiValuedFieldIsAListOfOne() throws Exception
  {
    final FieldDescriptor list = FieldDescriptor.newBuilder().addSimpleField(true, 1, SchemaType.XS_STRING).build();
    // A single "a" read by a multi-valued field becomes the list ["a"].
    assertEquals(Collections.singletonList("a"), rewrite(single(SchemaType.XS_STRING), list, "a").getValueByIndex(0));
  }

  @Test
  void aListReadByASingleValuedFieldKeepsItsFirstElement() throws Exception
  {
    final FieldDescriptor list = FieldDescriptor.newBuilder().addSimpleField(true, 1, SchemaType.XS_STRING).build();
    // The list ["a", "b"] read by a single-valued field gives "a", and "b" is dropped.
    assertEquals("a", rewrite(list, single(SchemaType.XS_STRING), Arrays.asList("a", "b")).getValueByIndex(0));
  }

  @Test
  void aFieldNoLongerDefinedIsSkipped() throws Exception
  {
    final FieldDescriptor before = FieldDescriptor.newBuilder()
      .addSimpleField(false, 1, SchemaType.XS_STRING)
      .addSimpleField(false, 2, SchemaType.XS_LONG)
      .build();
    // Only field number 2 remains, so its value moves to index 0.
    final FieldDescriptor after = FieldDescriptor.newBuilder().addSimpleField(false, 2, SchemaType.XS_LONG).build();
    final RecordData read = rewrite(before, after, "gone", 9L);
    // The record read holds one field, and the bytes of field number 1 are skipped.
    assertEquals(1, read.getFieldCount());
    assertEquals(Long.valueOf(9L), read.getValueByIndex(0));
  }

  @Test
  void aGroupReadsBackAsANestedRecord() throws Exception
  {
    final FieldDescriptor address = FieldDescriptor.newBuilder().addSimpleField(false, 1, SchemaType.XS_STRING).build();
    // A multi-valued group field, number 1, whose elements follow the address descriptor.
    final FieldDescriptor record = FieldDescriptor.newBuilder().addGroup(true, 1, address).build();
    // The element record is built on the group field's own descriptor.
    final RecordTmp street = new RecordTmp(record.getFields()[0]);
    street.setValueByIndex(0, "Main street");
    // The group's value is a list holding one record and one null.
    final RecordData read = rewrite(record, record, Arrays.asList(street, null));
    // Both the record and the null come back in place and in order.
    assertEquals(Arrays.asList(street, null), read.getValueByIndex(0));
  }
}
