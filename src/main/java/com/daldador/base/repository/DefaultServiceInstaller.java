package com.daldador.base.repository;

import com.daldador.core.service.ServiceInstaller;

/**
 *  Default service installer that performs no specific post-setup.
 *  
 */
public final class DefaultServiceInstaller implements ServiceInstaller
{
	public DefaultServiceInstaller()
  	{
		super();
  	}
	
	
	/**
	 * The body is empty, so modules using this installer get no post-setup step.
	 */
	@Override
	public void specificPostSetup(Module aModule) throws Exception
	{
		// Do nothing
	}
}
