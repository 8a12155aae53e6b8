package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelNode;

/**
 * Implemented by nodes that can be rewritten into a plan using suppliers.
 */
public interface CteSupplierOptimizable {

	/**
	 * Returns this node rewritten into a plan that uses suppliers.
	 */
	RelNode withSuppliers();
}
