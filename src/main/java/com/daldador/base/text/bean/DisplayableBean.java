package com.daldador.base.text.bean;

import com.valbenia.build.EBXAddonAPI;

/**
 * Interface that allows you to customize the display of a bean, for example, when it is used as the value of a simple field in EBX
 */
@EBXAddonAPI
public interface DisplayableBean {
	/**
	 * Compute the ui value of a bean
	 * @param context The context
	 * @return The value of the simple bean
	 */
	public abstract String displayValue(DisplayableBeanContext context);
}
