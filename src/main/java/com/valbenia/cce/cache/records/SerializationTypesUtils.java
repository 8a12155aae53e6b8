/*
 * Maps schema simple types to serialization schema types through a fixed table built once when the
 * class loads. Types missing from the table yield null.
 */
package com.valbenia.cce.cache.records;

import com.daldador.base.schema.definition.SimpleType;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.schema.SchemaTypeName;

import java.util.IdentityHashMap;
import java.util.Map;

public final class SerializationTypesUtils
{
  /**
   * Keyed by reference identity, so a lookup matches only the exact SchemaTypeName instance stored
   * here, never an equal but distinct object.
   */
  private static final Map<SchemaTypeName, Descriptors.SchemaType> MAP;

  static
  {
    MAP = new IdentityHashMap<>();
    MAP.put(SchemaTypeName.XS_ANY_URI, Descriptors.SchemaType.XS_ANY_URI);
    MAP.put(SchemaTypeName.XS_BOOLEAN, Descriptors.SchemaType.XS_BOOLEAN);
    MAP.put(SchemaTypeName.XS_DATE, Descriptors.SchemaType.XS_DATE);
    MAP.put(SchemaTypeName.XS_DATETIME, Descriptors.SchemaType.XS_DATETIME);
    MAP.put(SchemaTypeName.XS_DECIMAL, Descriptors.SchemaType.XS_DECIMAL);
    MAP.put(SchemaTypeName.XS_INT, Descriptors.SchemaType.XS_INT);
    // Both integer type names serialize as XS_INT, so the mapping cannot be inverted one to one.
    MAP.put(SchemaTypeName.XS_INTEGER, Descriptors.SchemaType.XS_INT);
    MAP.put(SchemaTypeName.XS_NAME, Descriptors.SchemaType.XS_NAME);
    MAP.put(SchemaTypeName.XS_NMTOKEN, Descriptors.SchemaType.XS_NMTOKEN);
    MAP.put(SchemaTypeName.XS_NMTOKENS, Descriptors.SchemaType.XS_NMTOKENS);
    MAP.put(SchemaTypeName.XS_STRING, Descriptors.SchemaType.XS_STRING);
    MAP.put(SchemaTypeName.XS_TIME, Descriptors.SchemaType.XS_TIME);
    MAP.put(SchemaTypeName.OSD_COLOR, Descriptors.SchemaType.OSD_COLOR);
    MAP.put(SchemaTypeName.OSD_DATASET_NAME, Descriptors.SchemaType.OSD_DATASET_NAME);
    MAP.put(SchemaTypeName.OSD_DATASPACE_KEY, Descriptors.SchemaType.OSD_DATASPACE_KEY);
    MAP.put(SchemaTypeName.OSD_EMAIL, Descriptors.SchemaType.OSD_EMAIL);
    MAP.put(SchemaTypeName.OSD_LOCALE, Descriptors.SchemaType.OSD_LOCAL);
    MAP.put(SchemaTypeName.OSD_PASSWORD, Descriptors.SchemaType.OSD_PASSWORD);
    MAP.put(SchemaTypeName.OSD_RESOURCE, Descriptors.SchemaType.OSD_RESOURCE);
    MAP.put(SchemaTypeName.OSD_STRING_HTML, Descriptors.SchemaType.OSD_HTML);
    MAP.put(SchemaTypeName.OSD_TEXT, Descriptors.SchemaType.OSD_TEXT);
  }

  /**
   * Throws on any call, including reflective ones, so no instance is ever created.
   */
  private SerializationTypesUtils()
  { throw new IllegalAccessError("Should not be called.");
  }

  /**
   * Looks up the simple type's XS type name. A name absent from the table returns null rather than
   * throwing, while a null argument throws NullPointerException.
   */
  public static Descriptors.SchemaType toSchemaType(SimpleType aSimpleType)
  { return MAP.get(aSimpleType.getXsTypeName());
  }
}
