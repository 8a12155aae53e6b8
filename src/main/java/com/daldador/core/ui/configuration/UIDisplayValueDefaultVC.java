package com.daldador.core.ui.configuration;

import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/**
 * 
 * Concrete {@link com.daldador.core.ui.configuration.UIAbstractVC UIAbstractVC } revolving around the display of
 * a readonly view of a piece of data in a <i>Data-Model</i>.
 * 
 */
@EBXInternalAPI
public class UIDisplayValueDefaultVC extends UIDisplayValueAbstractVC 
{
	/***************************************************************************************************
	 * Same Javadoc as the one of the super-method
	 * <P>
	 * <UL><LI>Writes in the <b>builder</b> the value of the component's value wrapper,
	 *  formatted by {@link #displayInstance(Object, Path, TNode, UIBuilder) displayInstance}.
	 * </UL>
	 * @see UIDisplayValueAbstractVC
	 */
	@Override
	protected void doResponse(UIComponentOnOneAspect component,  UIBuilder builder) {
		ValueWrapper vw = builder.getValueWrapper(component);
		// The path and node travel with the value so that displayInstance can format it for that
		// node. The resulting string is appended as returned.
		String displayString = displayInstance(vw.getContextValueTolerant(), vw.getPath(), vw.getTNode(), builder);
		builder.add(displayString);
	}
}
