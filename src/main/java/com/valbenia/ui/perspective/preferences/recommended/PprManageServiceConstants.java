package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;

/**
 * Shared by the root bean and the pages, so the root object and its selected-item field are
 * registered and read under the same key and path.
 */
public interface PprManageServiceConstants {
	
	/**
	 * Key of the root object of the user service.
	 */
	public static final ObjectKey ROOT_OBJECT_KEY = ObjectKey.forName("defaultPerspectiveRoot"); 
	
	/**
	 * Path of the root selected item, inside {@link PprManageRootBean}.
	 */
	public static final Path SELECTED_ITEM_PATH = Path.parse("./selectedItem");
	
}
