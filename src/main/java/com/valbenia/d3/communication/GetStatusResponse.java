/*
 * Reports a slave's state in a single state child element. The parsing constructor reads that text
 * through D3SlaveStateImpl.parse, and addOtherSpecificElements writes the state's key back, so
 * serializing needs a non-null state while logging tolerates null.
 */
package com.valbenia.d3.communication;

import com.valbenia.build.EBXReflection;
import com.valbenia.d3.D3SlaveStateImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@EBXReflection
public final class GetStatusResponse extends StandardResponse
{
	private final D3SlaveStateImpl slaveState;

	public GetStatusResponse(Element aRootElement, RepoLog aRepo)
	{
		super(aRootElement, aRepo);
		this.slaveState=D3SlaveStateImpl.parse(D3XmlUtils.getElementText(aRootElement, "state", false));
	}

	public GetStatusResponse(RepoLog aRepo, int aStatus, String aMessage, Exception anException, D3SlaveStateImpl aSlaveState)
	{
		super(aRepo, aStatus, aMessage, anException);
		this.slaveState=aSlaveState;
	}

	@Override
	protected void addOtherSpecificElements(Document aDocument, Element aRootElement)
	{
		// Writes getKey, the same form the parsing constructor hands to D3SlaveStateImpl.parse.
		aRootElement.appendChild(D3XmlUtils.createElementWithText(aDocument, "state", this.slaveState.getKey()));
	}

	@Override
	public String getRootElementName()
	{
		return "getStatus-response";
	}

	public D3SlaveStateImpl getSlaveState()
	{
		return this.slaveState;
	}

	@Override
	protected String toLogComplements()
	{
		return " for slave state ["+((this.slaveState!=null)?this.slaveState.getKey():"")+"]";
	}
}
