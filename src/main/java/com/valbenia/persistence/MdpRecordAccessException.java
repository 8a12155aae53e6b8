/*
 * Checked exception that carries only a message string and no cause.
 */
package com.valbenia.persistence;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class MdpRecordAccessException extends Exception
{
  public MdpRecordAccessException(String message)
  {
    super(message);
  }
}
