package com.daldador.internal.org.apache.log4j;

import java.util.Vector;

/**
   The internal representation of nodes of the category hierarchy.
 */
class ProvisionNode extends Vector {

  /**
	 * The serialVersionUID.
	 */
	private static final long serialVersionUID = -4479121426311014469L;
	ProvisionNode(Logger logger) {
    super();
    addElement(logger);
  }
}
