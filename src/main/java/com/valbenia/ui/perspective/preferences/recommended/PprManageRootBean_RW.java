package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.Bean_RW;
import com.valbenia.userservice.ObjectKey;

/**
 * Bean representing the root of the perspective manage service (the selected item). 
 */
public interface PprManageRootBean_RW extends PprManageRootBean_R, Bean_RW {
	
	
	
	/**
	 * Passing null clears the selection.
	 */
	public void setSelectedItem(final ObjectKey anObjectKey);
	
}
