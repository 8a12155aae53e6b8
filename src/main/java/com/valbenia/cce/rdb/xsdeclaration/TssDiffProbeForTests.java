/*
 * Keeps a static count of modified facets for tests: registerModifiedFacet adds one only when
 * registration has been switched on and the VM reports an internal development environment, and
 * otherwise does nothing.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.boot.VM;

final class TssDiffProbeForTests {

	public static void setRegisterModifiedFacets(boolean aRegisterModifiedFacets) {
		REGISTER_MODIFIED_FACETS = aRegisterModifiedFacets;
	}
	
	

	private static boolean REGISTER_MODIFIED_FACETS=false;

	public static int getNbModifiedFacets() {
		return NB_MODIFIED_FACETS;
	}

	/**
	 * Never reset here, so the count accumulates for as long as the class is loaded.
	 */
	private static int NB_MODIFIED_FACETS=0;
	
	 protected static void registerModifiedFacet(TssDiffFacet aDiffFacet) {
		
		if(REGISTER_MODIFIED_FACETS==false)
		 {
			 return;
		 }
		
		if(VM.dev.isInternalDevelopmentEnvironment()==false)
		{
			return;
		}
		
		NB_MODIFIED_FACETS++;
	}

	

}
