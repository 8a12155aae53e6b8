package com.valbenia.schema.metadata;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * Contains common paths definitions for metadata nodes.
 */
@EBXPublicAPI
public interface SchemaMetadataConstants
{
  /** The path to root of metadata: /p:metadata */
  public static final Path METADATA_PATH = Path
      .parse(MtdConstants.METADATA_KEY.format());
  /** The path to the system node: /p:metadata/p:system */
  public static final Path SYSTEM_PATH = METADATA_PATH.add(MtdConstants.SYSTEM_STEP);
  /** The path to the creator info node: p:metadata/p:system/p:creator */
  public static final Path CREATOR_PATH = SYSTEM_PATH.add(MtdConstants.CREATOR_STEP);
  /** The path to the creation time node: p:metadata/p:system/p:creationTime */
  public static final Path CREATION_TIME_PATH = SYSTEM_PATH.add(MtdConstants.CREATION_TIME_STEP);
  /** The path to the updater info node: p:metadata/p:system/p:updater */
  public static final Path UPDATER_PATH = SYSTEM_PATH.add(MtdConstants.UPDATER_STEP);
  /** The path to the update time node: p:metadata/p:system/p:updateTime */
  public static final Path UPDATE_TIME_PATH = SYSTEM_PATH.add(MtdConstants.UPDATE_TIME_STEP);
  /** The path to the uuid node: p:metadata/p:system/p:uuid */
  public static final Path UUID_PATH = SYSTEM_PATH.add(MtdConstants.UUID_STEP);
  /** The path to the definition mode node under p:metadata/p:system */
  public static final Path DEFINITION_MODE_PATH = SYSTEM_PATH.add(MtdConstants.DEFINITION_MODE_STEP);

}
