/*
 * Holds the outward description text of an issue link type.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class IssueLinkTypeDTO {

  public String outward;


}
