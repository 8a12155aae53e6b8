package com.daldador.adaptation;

/**
 * This class is the specific comparator node that behaves as 'atomic'.
 * It is also label-able, and acts as such.
 *
 */
abstract class RCpComparatorOnLabel extends RCpNodeAtomic {


	/*-------------------------------------------
	 *        Constructors and destructor.
	 * -------------------------------------------*/

	/**
	 * Constructor
	 * @param anOrderingSpec
	 */
	protected RCpComparatorOnLabel(RCpOrderingSpec anOrderingSpec) {
		// Only the atomic part of the ordering spec is passed to the superclass.
		super (anOrderingSpec.getAtomicSpec());
	}


	/*-------------------------------------------
	 *        Information related to this node.
	 * -------------------------------------------*/

	/**
	 * This is labeling 
	 * @return boolean
	 */
	@Override
	public final boolean isValueLabeling() {
		// Final and always true, so no subclass can opt out of being value labeling.
		return true;
	}

}
