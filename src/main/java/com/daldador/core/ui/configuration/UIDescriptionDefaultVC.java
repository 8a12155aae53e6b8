package com.daldador.core.ui.configuration;

import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIDescription;
import com.valbenia.build.EBXInternalAPI;

/**
 * concrete {@link com.daldador.core.ui.configuration.UIDescriptionAbstractVC UIDescriptionAbstractVC
 * } revolving around the display of a description of a piece of data in a <i>Data-Model</i>
 * 
 * 
 */
@EBXInternalAPI
public class UIDescriptionDefaultVC extends UIDescriptionAbstractVC {

	/**
	 * Same Javadoc as the one of the super-method
	 * <P>
	 * IMPLEMENTATION details:
	 * <UL>the description of the associated TNode is fetched from the display policy of the builder
	 * </UL>
	 * @see UIDescriptionAbstractVC
	 */
	@Override
	protected void doResponse(UIDescription component, UIBuilder builder)
	{
		// The text comes from the display policy for the associated node and is appended as
		// returned.
		builder.add(builder.getDisplayPolicy().getSchemaNodeDescription(component.getAssociatedTNode()));	
	}
}
