/*
 * Record data whose nested message factory builds further RecordTmp instances, so every nested
 * level created through it keeps this type.
 */
package com.valbenia.cce.cache.records;

import com.daldador.com.google.protobuf.Descriptors;
import com.daldador.com.google.protobuf.RecordData;

import java.util.function.Supplier;

public final class RecordTmp extends RecordData
{

  public RecordTmp(Descriptors.FieldDescriptor aDescriptor)
  { super(aDescriptor);
  }

  @Override
  public Supplier<RecordData> getNestedMessageFactory(Descriptors.FieldDescriptor aDescriptor)
  { return () -> new RecordTmp(aDescriptor);
  }
}
