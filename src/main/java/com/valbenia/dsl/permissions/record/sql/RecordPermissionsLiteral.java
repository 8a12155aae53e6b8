/*
 * Three permission levels for a record, each exposing a short code: RW, RO or H.
 */
package com.valbenia.dsl.permissions.record.sql;

public enum RecordPermissionsLiteral
{
   ReadWrite("RW"),
   ReadOnly("RO"),
   Hidden("H");

   private final String code;

   private RecordPermissionsLiteral(String aCode)
   {
      code = aCode;
   }

   public String getCode()
   {
      return code;
   }
}
