/*
 * Lists three reserved display contexts: modeling, admin and permission.
 */
package com.valbenia.ui.service.definition;

public enum UsdReservedDisplayContext
{
  MODELING, ADMIN, PERMISSION;
}
