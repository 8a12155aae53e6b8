/*
 * Boot failure with a fixed message stating that a backup process can only be activated by an
 * infrastructure request.
 */
package com.valbenia.cce.rdb.rro;

final class RroBootException_StandByMustBeActivated extends RroBootException
{
  RroBootException_StandByMustBeActivated()
  {
    super("This server process is declared as a backup instance. It can only be activated by means of a specific infrastructure request.");
  }
}
