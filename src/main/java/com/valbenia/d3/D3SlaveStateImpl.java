/*
 * Provides the fixed set of slave states as five shared instances, each pairing a message key with
 * a CSS class. Each instance registers itself in two lookup maps when it is constructed. This lets
 * parse turn stored text back into the same instance, and lets the is-methods compare by identity.
 */
package com.valbenia.d3;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.i18n.CoreMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class D3SlaveStateImpl implements D3Slave.State
{

	/**
	 * These maps must be declared before the state constants, because static fields initialize in
	 * text order and each constructor writes into both maps.
	 */
	private static final Map<String, D3SlaveStateImpl> INSTANCES = new HashMap<>();
	private static final Map<String, D3SlaveStateImpl> INSTANCES_OLD_VERSION = new HashMap<>();

	private final String key;
	private final String cssClass;

	public static final D3SlaveStateImpl AVAILABLE = new D3SlaveStateImpl(CoreMessages.get_D3_Services_Master_CheckSlaves_State_Available().getMessageKey(),"ebx_d3Available");
	public static final D3SlaveStateImpl UNAVAILABLE = new D3SlaveStateImpl(CoreMessages.get_D3_Services_Master_CheckSlaves_State_Unavailable().getMessageKey(),"ebx_d3Unavailable");
	public static final D3SlaveStateImpl INITIALIZING = new D3SlaveStateImpl(CoreMessages.get_D3_Services_Master_CheckSlaves_State_Init().getMessageKey(),"ebx_d3Init");
	public static final D3SlaveStateImpl STOPPED = new D3SlaveStateImpl(CoreMessages.get_D3_Services_Master_CheckSlaves_State_Stopped().getMessageKey(),"ebx_d3Stopped");
	public static final D3SlaveStateImpl OUT_OF_SERVICE = new D3SlaveStateImpl(CoreMessages.get_D3_Services_Master_CheckSlaves_State_Down().getMessageKey(),"ebx_d3Out");

	private D3SlaveStateImpl(final String aKey , final String cssClass)
	{
		this.key = aKey;
		this.cssClass = cssClass;
		INSTANCES.put(this.key, this);
		// Also indexes by the label formatted in US English, so parse accepts the displayed text
		// as well as the key.
		INSTANCES_OLD_VERSION.put(this.getLabel().formatMessage(Locale.US), this);
	}

	public String getKey()
	{
		return this.key;
	}

	/**
	 * Tries the message key first, then the US-English label, and returns null when neither
	 * matches.
	 */
	public static D3SlaveStateImpl parse(final String s)
	{
		final D3SlaveStateImpl state = INSTANCES.get(s);
		if(state!=null)
		{
			return state;
		}
		else return INSTANCES_OLD_VERSION.get(s);
	}
	@Override
	public UserMessage getLabel()
	{
		// Builds a fresh message on each call, resolving the key in the core bundle with the
		// CoreMessages class loader.
		return new UserMessageRefXML(Severity.INFO, this.key ,"com.valbenia.i18n.core",null,CoreMessages.class.getClassLoader());
	}

	public static List<String> getEnumerationListInString()
	{
		final List<String> enumerationString = new ArrayList<>();
		// Iteration follows HashMap order, so the order of the returned list is unspecified.
		for (final String deliveryStatusKey : INSTANCES.keySet())
		{
			enumerationString.add(deliveryStatusKey);
		}
		return enumerationString;
	}

	public final String getCSSClass()
	{
		return this.cssClass;
	}
	
	@Override
	public boolean isAvailable()
	{
		return this == AVAILABLE;
	}

	@Override
	public boolean isInitializing()
	{
		return this == INITIALIZING;
	}

	@Override
	public boolean isUnavailable()
	{
		return this == UNAVAILABLE;
	}
	
	@Override
	public boolean isStopped()
	{
		return this == STOPPED;
	}

	@Override
	public boolean isOutOfService()
	{
		return this == OUT_OF_SERVICE;
	}

}
