/*
 * Writes records into an in-memory bloc with a BlkWriter and reads them back with a BlkReader
 * built from a record factory. It checks round-trips, reading through a changed table layout,
 * revisions filtered by transaction, deletions, and slot accounting. Every record uses the V1
 * layout: four table fields followed by six metadata fields, with the transaction id last. Readers
 * and writers agree only on the bloc and slot position, so a different descriptor changes how the
 * same bytes are decoded.
 */
package com.valbenia.cce.cache.blocs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daldador.com.google.protobuf.Descriptors.FieldDescriptor;
import com.daldador.com.google.protobuf.Descriptors.SchemaType;
import com.daldador.com.google.protobuf.ValueState;
import com.daldador.com.google.protobuf.WireFormat.FieldType;
import com.valbenia.cce.cache.records.RecordTmp;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Records written into a bloc of the record store and read back, in the layout of the store's
 * descriptors: the fields of the table, then the metadata fields, the transaction id last.
 */
class BlkReadWriteTest
{
  /**
   * A slot within a bloc. The single-slot tests use it for both write and read, so the value only
   * has to be a valid slot.
   */
  private static final int POSITION = 5;

  /**
   * Version 1 of a table: amount is a string, count an int, tags a list of strings and note a
   * string.
   */
  private static final FieldDescriptor V1 = withMetadata(FieldDescriptor.newBuilder()
    .addSimpleField(false, 1, SchemaType.XS_STRING)
    .addSimpleField(false, 2, SchemaType.XS_INT)
    .addSimpleField(true, 3, SchemaType.XS_STRING)
    .addSimpleField(false, 4, SchemaType.XS_STRING));

  /**
   * Appends field numbers 5 to 10 to any table builder, so V1 and the later layout end with the
   * same metadata fields and the transaction at the same index.
   */
  private static FieldDescriptor withMetadata(FieldDescriptor.Builder aBuilder)
  {
    // As DmdStore.MetaDataFields adds them: creator, last user, uuid (2), last time, transaction.
    return aBuilder.addSimpleField(false, 5, SchemaType.XS_STRING)
      .addSimpleField(false, 6, SchemaType.XS_STRING)
      .addSimpleField(false, 7, SchemaType.XS_LONG)
      .addSimpleField(false, 8, SchemaType.XS_LONG)
      .addSimpleField(false, 9, SchemaType.XS_LONG)
      .addSimpleField(false, 10, SchemaType.XS_LONG)
      .build();
  }

  /**
   * Fills the four table fields, the creator and the transaction. Index 2 is a list with a null
   * element, and index 3 is the explicit NULL state, so both null forms are round-tripped; the
   * other metadata fields stay unset.
   */
  private static RecordTmp record(long aTransaction, String anAmount)
  {
    final RecordTmp record = new RecordTmp(V1);
    record.setValueByIndex(0, anAmount);
    record.setValueByIndex(1, Integer.valueOf(7));
    record.setValueByIndex(2, Arrays.asList("red", null, "blue"));
    record.setValueByIndex(3, ValueState.NULL);
    record.setValueByIndex(4, "admin");
    // The transaction sits at the last index, 9 for V1's ten fields. The reader uses it to pick
    // revisions.
    record.setValueByIndex(V1.getFieldCount() - 1, Long.valueOf(aTransaction));
    return record;
  }

  @Test
  void aRecordReadsBackTheSameAndThroughTheNextVersionOfItsTable() throws Exception
  {
    final BlkBloc bloc = new BlkBloc(1);
    final RecordTmp written = record(1000L, "12.50");
    // The writer and readers receive a factory rather than a record, so each decoded record is a
    // new empty V1 record to fill.
    final BlkWriter writer = BlkWriter.newWriter(() -> new RecordTmp(V1));
    writer.setRecord(POSITION, bloc, written);
    // Writes are only sure to reach the bloc after this flush, so it comes before any read.
    writer.flushIfNeeded();

    assertEquals(written, BlkReader.newReader(() -> new RecordTmp(V1)).readRecord(POSITION, bloc, false));

    // Version 2: amount became a decimal and count a long; the store keeps their numbers with the
    // conversion from the earlier type.
    final FieldDescriptor v2 = withMetadata(FieldDescriptor.newBuilder()
      .addSimpleFieldWithConversion(false, 1, SchemaType.XS_DECIMAL,
        FieldType.findConversionType(SchemaType.XS_DECIMAL, false, SchemaType.XS_STRING, false), false)
      .addSimpleFieldWithConversion(false, 2, SchemaType.XS_LONG,
        FieldType.findConversionType(SchemaType.XS_LONG, false, SchemaType.XS_INT, false), false)
      .addSimpleField(true, 3, SchemaType.XS_STRING)
      .addSimpleField(false, 4, SchemaType.XS_STRING));
    // The same bytes read through v2: "12.50" comes back as BigDecimal 12.50 and int 7 as long 7.
    // The unchanged list and NULL fields read as before.
    final RecordTmp read = BlkReader.newReader(() -> new RecordTmp(v2)).readRecord(POSITION, bloc, false);
    assertEquals(new BigDecimal("12.50"), read.getValueByIndex(0));
    assertEquals(Long.valueOf(7L), read.getValueByIndex(1));
    assertEquals(Arrays.asList("red", null, "blue"), read.getValueByIndex(2));
    assertEquals(ValueState.NULL, read.getValueByIndex(3));
  }

  @Test
  void aLaterRevisionHidesTheEarlierOneExceptForReadsAsOfAnEarlierTransaction() throws Exception
  {
    final BlkBloc bloc = new BlkBloc(1);
    final BlkWriter writer = BlkWriter.newWriter(() -> new RecordTmp(V1));
    // Two revisions in the same slot, at transactions 1000 and 2000: a plain read sees 2000, a
    // read as of 1500 sees 1000, and a read as of 999 comes before both and finds nothing.
    writer.setRecord(POSITION, bloc, record(1000L, "1"));
    writer.setRecord(POSITION, bloc, record(2000L, "2"));
    writer.flushIfNeeded();

    final BlkReader reader = BlkReader.newReader(() -> new RecordTmp(V1));
    assertEquals("2", reader.readRecord(POSITION, bloc, false).getValueByIndex(0));
    assertEquals("1", reader.readRecordAsOf(POSITION, bloc, 1500L, false).getValueByIndex(0));
    assertNull(reader.readRecordAsOf(POSITION, bloc, 999L, false));
  }

  @Test
  void aDeletedRecordReadsAsNone() throws Exception
  {
    final BlkBloc bloc = new BlkBloc(1);
    final BlkWriter writer = BlkWriter.newWriter(() -> new RecordTmp(V1));
    writer.setRecord(POSITION, bloc, record(1000L, "1"));
    // The deletion is stamped with transaction 2000. Reads after it return null, while a read as
    // of 1500 still sees the record written at 1000.
    writer.deleteRecord(POSITION, bloc, 2000L);
    writer.flushIfNeeded();

    final BlkReader reader = BlkReader.newReader(() -> new RecordTmp(V1));
    assertNull(reader.readRecord(POSITION, bloc, false));
    assertEquals("1", reader.readRecordAsOf(POSITION, bloc, 1500L, false).getValueByIndex(0));
  }

  @Test
  void insertingIntoAnotherBlocThanTheLastOneLoadedMarksItFullWhenItsLastSlotIsTaken() throws Exception
  {
    final BlkBloc bloc = new BlkBloc(1);
    final BlkBloc other = new BlkBloc(2);
    final BlkWriter writer = BlkWriter.newWriter(() -> new RecordTmp(V1));
    // Fills slots 0 to 254 of one bloc, so slot 255 is the only one left.
    for (int position = 0; position < 255; position++)
    {
      writer.setRecord(position, bloc, record(1000L, "1"));
    }
    // Writing to another bloc in between means the next write to the first bloc is not to the last
    // bloc loaded, which is the path this test checks.
    writer.setRecord(255, other, record(1000L, "1"));
    // This takes slot 255, the first bloc's last free slot, so its state must become FULL.
    writer.setRecord(255, bloc, record(1000L, "1"));

    assertEquals(BlkFreeSlotState.FULL, writer.getFreeSlotState(bloc));
  }

  @Test
  void insertingIntoTheLastFreeSlotKeepsAnEarlierDeletionVisible() throws Exception
  {
    final BlkBloc bloc = new BlkBloc(1);
    final BlkWriter writer = BlkWriter.newWriter(() -> new RecordTmp(V1));
    for (int position = 0; position < 255; position++)
    {
      writer.setRecord(position, bloc, record(1000L, "1"));
    }
    // Deleting slot 0 before filling slot 255 leaves no free slot but one deleted record, so the
    // state is DELETED_RECORDS_ONLY rather than FULL.
    writer.deleteRecord(0, bloc, 2000L);
    writer.setRecord(255, bloc, record(2000L, "1"));

    assertEquals(BlkFreeSlotState.DELETED_RECORDS_ONLY, writer.getFreeSlotState(bloc));
  }
}
