/*
 * Collection kinds for script types; list is the only one.
 */
package com.valbenia.dsl.script.parser;

public enum EBXScriptCollectionType
{
  list
}
