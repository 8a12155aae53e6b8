/*
 * Lists the Ajax synchronization modes, each with a short code; isAjax is true for AVS and APV and
 * false for NONE, and it works by comparing codes case-insensitively.
 */
package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public enum MdwAjaxSynchMode
{
	NONE("none"),
	AVS("avs"),
	APV("apv");

	private final String code;

	private MdwAjaxSynchMode(String code)
	{
		this.code=code;
	}

	public boolean isAjax()
	{
		return isAVS() || isAPV();
	}

	public boolean isAPV()
	{
		return APV.code.equalsIgnoreCase(this.code);
	}

	public boolean isAVS()
	{
		return AVS.code.equalsIgnoreCase(this.code);
	}
}
