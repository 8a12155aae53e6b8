package com.daldador.core.ui.configuration;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDescription;
import com.valbenia.build.EBXInternalAPI;

/**
 * Abstract viewController revolving around the <b>READ-ONLY</b> display of a leaf-description.
 * 
 * see {@link #doResponse(UIDescription, UIBuilder)}
 *
 */    
@EBXInternalAPI
public abstract class UIDescriptionAbstractVC extends UIAbstractVC {

	
	/*
	 * IMPLEMENTATION details: call {@link UIDescriptionAbstractVC#doResponse(UIDescription , UIBuilder )}
	 * 
	 * @see {@link UIAbstractVC#doResponse(UIComponent, UIBuilder )}
	 */
	@Override
	public final void doResponse(UIComponent component, UIBuilder builder)
	{
		// A null from checkComponentIsLocal means nothing is written. Otherwise the component must
		// be a UIDescription, or the cast throws.
		UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect) component, builder);
		if (newComponentOnOneAspect == null) return;
		// This is the only entry point. preValidate always throws ShouldNotBeCalledException,
		// because a description never receives posted values.
		doResponse((UIDescription) newComponentOnOneAspect, builder); 
	}	
	

	/**
	 * Writes in the builder the correct <b>READ-ONLY</b> HTML data for the description of the associated TNode.
	 * <P>
	 * @param builder the {@link UIBuilder UIBuilder}
	 * 
	 * @see UIDescriptionDefaultVC
	 */
	protected abstract void doResponse(UIDescription component, UIBuilder builder);

	
	
	/**
	 * <b>No validation</b> as this {@link UIComponent UIComponent} does not handle any postback.
	 * @see UIAbstractVC
	 * 
	 * */
	@Override
	public final void preValidate(UIComponent component, UIBuilder builder,  ValidationContext context)
	{
	  //no validation
		throw new ShouldNotBeCalledException("this method must not be called for "+this.getClass().getName());
	}	
}
