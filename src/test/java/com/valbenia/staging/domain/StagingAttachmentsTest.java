/*
 * Checks that StagingAttachments.of refuses two attachments with the same path by throwing
 * IllegalArgumentException.
 */
package com.valbenia.staging.domain;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Paths;

import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.Test;

class StagingAttachmentsTest
{
  @Test
  void ofRefusesTwoAttachmentsWithTheSamePath()
  {
    // The contents differ, <a/> and <b/>, so the refusal depends on the path alone.
    assertThrows(IllegalArgumentException.class, () -> StagingAttachments.of(
      StagingAttachment.fromString(Paths.get("t1.xml"), MediaType.APPLICATION_XML_TYPE, "<a/>"),
      StagingAttachment.fromString(Paths.get("t1.xml"), MediaType.APPLICATION_XML_TYPE, "<b/>")));
  }
}
