/*
 * Names under which the script context exposes the record or the root.
 */
package com.valbenia.dsl.script.function;

final class ScriptFunctionGlobals {

  static final String TABLE_OCCURRENCE_NAME = "record";
  static final String ROOT_SCHEMA_NODE_NAME = "root";
}
