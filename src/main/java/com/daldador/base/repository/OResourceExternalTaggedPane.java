/*
 * Represents a script or stylesheet that is included into a tagged pane of the module's finite
 * state machine instead of being linked by file. Its URL is a request link that fires the
 * IncludeResourceInPane event. Setup checks that the pane exists, that this event is declared on
 * the top state, and that the type is script or stylesheet.
 */
package com.daldador.base.repository;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.fsm.Event;
import com.daldador.core.fsm.EventName;
import com.daldador.core.fsm.FiniteStateMachine;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXAddonAPI_TEMP;

import java.util.HashMap;
import java.util.Map;

@EBXAddonAPI_TEMP
public class OResourceExternalTaggedPane extends OResourceExternal
{
	/**
	 * Kept so that setup can rebuild the pane name when it looks the pane up.
	 */
	private final String contentType;
	
	protected OResourceExternalTaggedPane(Module aModule,OResourceTypeExternal aResourceType, PaneName pane)
	{
		super(aModule,aResourceType,pane.getFileName());
		this.contentType=pane.getContentType();
	}
	
	/**
	 * Get an URL to include the resource in the tagged pane.
	 */
	@Override
	public String getURLString(UIBuilder builder)
	{
		// The link carries only the resource name and type key, so locale lookup and build numbers
		// do not apply.
		final Map<ParameterName,String> params=new HashMap<ParameterName,String>();
		params.put(ParameterName.nameOfResourceInPane,this.resourceName);
		params.put(ParameterName.typeOfResourceInPane,this.resourceType.getResourceTypeKey());
		return builder.getRequestLink(EventName.IncludeResourceInPane,params).format();
	}
	
	public boolean isPane()
	{
		return true;
	}

	@Override
	protected void setupResource(OResourceCompiler compiler) throws OCompilationError
	{
		Module module=compiler.getModule();
		FiniteStateMachine FSM=module.getFiniteStateMachine();
		// The pane is found by resource name plus content type, and a missing pane makes the model
		// invalid.
		TaggedPane pane=FSM.getPane(PaneName.inWebProcess(this.resourceName,this.contentType));
		if (pane==null)
		{
			throw new InvalidModelException("Target pane ["+this.resourceName+"] is not defined in FSM");
		}

		// The event must be on the top state because the link built above fires it.
		Event event=(FSM.getTopState().getEvent(EventName.IncludeResourceInPane));
		if (event==null)
		{
			throw new InvalidModelException("Error declaring resource in pane ["+this.resourceName+"]. "+
				"The event ["+(EventName.IncludeResourceInPane.getString())+"] is not defined in FSM. It must be defined at Top state.");	
		}
		
		// The checks run in order, so only the first failing one is reported.
		if (!OResourceType.JSCRIPT.equals(this.resourceType) && !OResourceType.STYLESHEET.equals(this.resourceType)) 
		{
			throw new InvalidModelException("Error declaring resource in pane ["+this.resourceName+"]. "+
					"Only ["+(OResourceTypes.StyleSheet.getSubPathString())+"] and ["+(OResourceTypes.JScript.getSubPathString())+"] "+
					"resource types are supported.");				
		}
	}
}
