/*
 * Checks that a store built from a ready-made descriptor returns that descriptor's own field
 * objects as a schema walk asks for them. Groups are entered and left with startGroup and
 * endGroup. The test proves that a field after a group comes from the top level, not from inside
 * the group.
 */
package com.valbenia.cce.cache.schema.descriptors;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.Descriptors.FieldDescriptor;
import com.daldador.com.google.protobuf.Descriptors.SchemaType;

import org.junit.jupiter.api.Test;

/**
 * The prebuilt descriptor is handed out field by field, in the order the schema walk asks for it.
 */
class DmdStoreForPrebuiltDescriptorTest
{
  @Test
  void fieldAfterGroupGetsItsOwnDescriptor()
  {
    // A one-field group that becomes field number 2 of the table, between a string and an int.
    final FieldDescriptor group = FieldDescriptor.newBuilder()
      .addSimpleField(false, 1, SchemaType.XS_STRING)
      .build();
    final FieldDescriptor table = FieldDescriptor.newBuilder()
      .addSimpleField(false, 1, SchemaType.XS_STRING)
      .addGroup(false, 2, group)
      .addSimpleField(false, 3, SchemaType.XS_INT)
      .build();
    final DmdStoreForPrebuiltDescriptor store = new DmdStoreForPrebuiltDescriptor(table);

    // assertSame requires the same field instance, not a rebuilt equal one. A null node is passed
    // because only the order of calls selects the field.
    assertSame(table.getFields()[0], store.addField((TNode) null, SchemaType.XS_STRING, false, true));
    store.startGroup(null, false, true);
    // After startGroup, the next field is the group's first child.
    assertSame(table.getFields()[1].getFields()[0],
      store.addField((TNode) null, SchemaType.XS_STRING, false, true));
    store.endGroup(false, false);
    // After endGroup, the walk resumes at the table's third top-level field, the int.
    assertSame(table.getFields()[2], store.addField((TNode) null, SchemaType.XS_INT, false, true));
  }
}
