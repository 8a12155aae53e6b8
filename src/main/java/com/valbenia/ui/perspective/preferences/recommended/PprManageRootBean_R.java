package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.bean.Bean_R;
import com.valbenia.userservice.ObjectKey;

/**
 * Bean representing the root of the perspective manage service (the selected item). 
 */
public interface PprManageRootBean_R extends Bean_R {
	
	/**
	 * @return the currently selected perspective preference item, or null.
	 */
	public ObjectKey getSelectedItem();
}
