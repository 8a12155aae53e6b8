/*
 * Describes a slave node as public API: its identifiers, build and delivery profiles, plus a State
 * that callers test through one is-method per condition.
 */
package com.valbenia.d3;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.List;

@EBXPublicAPI
public interface D3Slave
{	
	@EBXPublicAPI
	public interface State
	{	
		UserMessage getLabel();
		
		boolean isAvailable();
		
		boolean isInitializing(); 
		
		boolean isUnavailable();
		
		boolean isStopped();
		
		boolean isOutOfService();
	}

	@Deprecated
	public String getSlaveId();
	
	public String getRepositoryId();	

	public String getRepositoryLabel();	

	public String getBuild();
	
	public List<String> getDeliveryProfiles();	

	/**
	 * The current state, tested through the State is-methods.
	 */
	public State getSlaveState();
}
