package com.valbenia.workflowLauncher.common.beans;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.toolbar.internal.CtbBeanService;

/**
 * Find in a User Service the custom bean service. This class is necessary to store the bean
 * service and the bean's tooltip.
 */
@EBXInternalAPI
public final class UserServiceBean
{
	/**
	 * The bean service.
	 */
	private CtbBeanService bean;

	/**
	 * The documentation of the bean.
	 */
	private LabelDescription documentation;

	/**
	 * Constructor of the object.
	 * 
	 * @param aBean
	 *            the bean.
	 * @param aDocumentation
	 *            the documentation.
	 */
	public UserServiceBean(CtbBeanService aBean, LabelDescription aDocumentation)
	{
		// Both values are stored as given, with no null check.
		this.bean = aBean;
		this.documentation = aDocumentation;
	}

	/**
	 * Get the bean.
	 * 
	 * @return the bean.
	 */
	public final CtbBeanService getBean()
	{
		return this.bean;
	}

	/**
	 * Set the bean.
	 * 
	 * @param aBean
	 *            the new bean.
	 */
	public void setBean(CtbBeanService aBean)
	{
		// The setters replace the stored references, so this holder stays mutable even though the
		// class is final.
		this.bean = aBean;
	}

	/**
	 * Get the documentation.
	 * 
	 * @return the documentation.
	 */
	public final LabelDescription getDocumentation()
	{
		return this.documentation;
	}

	/**
	 * Set the documentation.
	 * 
	 * @param aDocumentation
	 *            The new documentation.
	 */
	public void setDocumentation(LabelDescription aDocumentation)
	{
		this.documentation = aDocumentation;
	}
}
