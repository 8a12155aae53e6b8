/*
 * Holds a user's key, display name and active flag.
 */
package com.valbenia.doc.releasenotes.dto;

import com.valbenia.build.EBXReflection;

@EBXReflection
public final class UserDTO {

  public String key;

  public String displayName;

  public boolean active;


}
