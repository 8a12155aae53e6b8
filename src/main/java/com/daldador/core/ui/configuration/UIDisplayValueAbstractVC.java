package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;

/**
 * Abstract viewController revolving around the <b>READ-ONLY</b> display of a value
 * of a leaf contained in a Data-Model
 * 
 * @see UIDisplayValueDefaultVC
 *  
 */
@EBXInternalAPI
public abstract class UIDisplayValueAbstractVC extends UIAbstractVC {


	/**
	 * Same Javadoc as the one of the super-method
	 * <P>
	 * IMPLEMENTATION details: call <SPAN>doResponse(UIComponentOnOneAspect component, UIBuilder builder)</SPAN> 
	 * 
	 * @see {@link UIAbstractVC#doResponse(UIComponent, UIBuilder )}
	 */
	@Override
	public final void doResponse(UIComponent component, UIBuilder builder)
	{
		// A null from checkComponentIsLocal means nothing is written. The cast requires a
		// UIComponentOnOneAspect.
		UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect) component, builder);
		if (newComponentOnOneAspect == null) return;
		// Rendering is the only supported call. preValidate always throws
		// ShouldNotBeCalledException, because a read-only value is never posted back.
		doResponse(newComponentOnOneAspect, builder);
	}	


	/**
	 * Writes in the builder the correct <b>READ-ONLY</b> HTML data for the value of 
	 * the associated TNode.
	 * <P>
	 * @param builder the {@link UIBuilder UIBuilder}
	 * 
	 * @see UIDisplayValueDefaultVC
	 */
	protected abstract void doResponse(UIComponentOnOneAspect component, UIBuilder builder);


	/**
	 * <b>No validation</b> as this {@link UIComponent UIComponent} does not handle any postback.
	 * @see UIAbstractVC
	 * 
	 * */
	@Override
	public final void preValidate(UIComponent component, UIBuilder builder,  ValidationContext context)
	{
		//No validation
		throw new ShouldNotBeCalledException("this method must not be called for "+this.getClass().getName());
	}	
}
