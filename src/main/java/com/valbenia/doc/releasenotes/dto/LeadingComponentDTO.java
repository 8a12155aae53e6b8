/*
 * Holds one public string field, with its class name kept.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.KeepClassName;

@KeepClassName
public final class LeadingComponentDTO {
  public String customfield_11306;
}
