package com.valbenia.ui.perspective.preferences;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * The paths inside the preferences dataspaces.
 */
@EBXInternalAPI
public interface PpvPreferencesPaths {
	
	Path _Root = Path.parse("/root");

	/**
	 * The path of the "RecommendedPerspectives" table and its fields.
	 */
	@EBXInternalAPI
	final class _Root_RecommendedPerspectives {
		
		private static final Path _Root_RecommendedPerspectives = _Root.add("RecommendedPerspectives");
		
		/**
		 * Field paths below start with "./", so they resolve against a record of this table, not
		 * against the schema root.
		 */
		public static Path getPathInSchema() {
			return _Root_RecommendedPerspectives;
		}
		
		public static final Path _Profile = Path.parse("./profile");
		public static final Path _Perspective = Path.parse("./perspective");
		public static final Path _Order = Path.parse("./order");

	}
	
}
