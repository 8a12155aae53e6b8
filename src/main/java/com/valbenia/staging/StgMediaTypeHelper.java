package com.valbenia.staging;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.commons.io.FilenameUtils;

import java.util.Map;

import javax.ws.rs.core.MediaType;

/**
 * Helper to deal with the media type.
 */
public final class StgMediaTypeHelper {

  /**
   * Keys are compared exactly, so "a.JSON" does not match "json".
   */
  final private static Map<String, MediaType> MEDIA_TYPES_MAPPING = ImmutableMap.<String, MediaType>builder()
      .put("json", MediaType.APPLICATION_JSON_TYPE)
      .put("xml", MediaType.APPLICATION_XML_TYPE)
      .put("ebx", MediaType.APPLICATION_OCTET_STREAM_TYPE)
      .build();

  /**
   * Infer the media type from the file extension.
   *
   * @param fileName The filename
   * @return The {@link MediaType}
   */
  public static MediaType getMediaTypeFromFileExtension(final String fileName) {
    // Only the part after the last dot counts: "a.tar.json" gives "json" and "a" gives "".
    final String extension = FilenameUtils.getExtension(fileName);
    if (MEDIA_TYPES_MAPPING.containsKey(extension)) {
      return MEDIA_TYPES_MAPPING.get(extension);
    }

    return MediaType.WILDCARD_TYPE;
  }
}
