/*
 * Business exception that takes only a message and adds nothing else to its superclass.
 */
package com.daldador.base.persistence;

import com.daldador.base.misc.EbxDeclaredException;

/**
 * A generic business application exception.
 * 
 * Subclass of {@link com.daldador.base.misc.EbxDeclaredException}.
 */
public final class ReportException 
extends EbxDeclaredException
{
	
	public ReportException(String msg)
	{
		super(msg);
	}
}
