/*
 * Pairs each supported schema type name with the node type that stands for it in metadata. There
 * is one constant per schema type, and each keeps both values in final fields that are read
 * through the two getters.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.valbenia.schema.SchemaTypeName;

/**
 * The enum is package-private, so only code in this package reads the pairs.
 */
enum SchemaMetaTypeMapping
{

  XS_STRING    (SchemaTypeName.XS_STRING,     NodeType.STRING),
  XS_NAME      (SchemaTypeName.XS_NAME,       NodeType.NAME),
  XS_ANY_URI   (SchemaTypeName.XS_ANY_URI,    NodeType.ANY_URI),
  
  /**
   * Each of these types gets a distinct node type of its own.
   */
  OSD_COLOR            (SchemaTypeName.OSD_COLOR,            NodeType.COLOR),
  OSD_DATASPACE_KEY    (SchemaTypeName.OSD_DATASPACE_KEY,    NodeType.DATASPACE_KEY),
  OSD_DATASET_NAME     (SchemaTypeName.OSD_DATASET_NAME,     NodeType.DATASET_NAME),
  OSD_EMAIL            (SchemaTypeName.OSD_EMAIL,            NodeType.EMAIL),
  OSD_LOCALE           (SchemaTypeName.OSD_LOCALE,           NodeType.LOCALE),
  OSD_PASSWORD         (SchemaTypeName.OSD_PASSWORD,         NodeType.PASSWORD),
  OSD_RESOURCE         (SchemaTypeName.OSD_RESOURCE,         NodeType.RESOURCE),
  OSD_STRING_HTML      (SchemaTypeName.OSD_STRING_HTML,      NodeType.STRING_HTML),
  OSD_TEXT             (SchemaTypeName.OSD_TEXT,             NodeType.TEXT),

  /**
   * Both token types collapse to STRING, so the mapping cannot be reversed for them.
   */
  XS_NMTOKEN   (SchemaTypeName.XS_NMTOKEN,    NodeType.STRING),
  XS_NMTOKENS  (SchemaTypeName.XS_NMTOKENS,   NodeType.STRING),

  XS_BOOLEAN   (SchemaTypeName.XS_BOOLEAN,    NodeType.BOOLEAN),
  XS_DECIMAL   (SchemaTypeName.XS_DECIMAL,    NodeType.DECIMAL),
  XS_DATETIME  (SchemaTypeName.XS_DATETIME,   NodeType.DATETIME),
  XS_TIME      (SchemaTypeName.XS_TIME,       NodeType.TIME),
  XS_DATE      (SchemaTypeName.XS_DATE,       NodeType.DATE),
  XS_INT       (SchemaTypeName.XS_INT,        NodeType.INT),
  /**
   * XS_INT and XS_INTEGER both yield INT, so a reverse lookup from INT would find two schema
   * types.
   */
  XS_INTEGER   (SchemaTypeName.XS_INTEGER,    NodeType.INT);

  private final SchemaTypeName schemaTypeName;
  private final NodeType typeInMeta;
  
  SchemaMetaTypeMapping(SchemaTypeName aSchemaTypeName, NodeType aTypeInMeta)
   {
    schemaTypeName = aSchemaTypeName;
    typeInMeta = aTypeInMeta;
   }
  
  protected final SchemaTypeName getSchemaTypeName()
   {
    return schemaTypeName;
   }
  
  protected final NodeType getTypeInMeta()
   {
    return typeInMeta;
   }
}
