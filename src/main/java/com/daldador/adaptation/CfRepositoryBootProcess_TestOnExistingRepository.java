/*
 * Test strategy over an already installed repository: it behaves as the default boot but lets the
 * caller choose the workflow flag.
 */
package com.daldador.adaptation;

import com.valbenia.cce.rdb.rro.RroConfiguration;

final class CfRepositoryBootProcess_TestOnExistingRepository extends CfRepositoryBootProcess_Default
{
	protected CfRepositoryBootProcess_TestOnExistingRepository(final RroConfiguration aConfiguration, final boolean isWorkflowEnabled)
	{
		super(aConfiguration, isWorkflowEnabled);
	}
}
