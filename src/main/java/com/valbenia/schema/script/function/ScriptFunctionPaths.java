package com.valbenia.schema.script.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Constants that identify paths of script function defined in metadata, for example /root/function[id] <br>/root/function <br> ./fieldPath<br>
 * ./script
 * 
 *
 */
@EBXInternalAPI
public interface ScriptFunctionPaths {
	/**
	 * Path of the root node.
	 * 
	 */
	public static final Path _Root = Path.parse("/root");

	/**
	 * structure for script function : path on xsd, get table and fields
	 * 
	 *
	 */
	@EBXInternalAPI
	public final static class _ScriptFunction {
		/**
		 * Path of the script function table.
		 * 
		 */
		private static final Path _ScriptFunctions = _Root.add("function");

		/**
		 * The table path is /root/function. _FieldPath and _Script are relative to a record of
		 * that table.
		 */
		public static final Path getPathInSchema() {
			return _ScriptFunctions;
		}

		/**
		 * Path of the reference field (referencing the field).
		 * 
		 */
		public static final Path _FieldPath = Path.parse("./fieldPath");

		/**
		 * Path of the script field.
		 * 
		 */
		public static final Path _Script = Path.parse("./script");
	}
}
