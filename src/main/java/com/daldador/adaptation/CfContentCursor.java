/*
 * A cursor over CfContent items that can also report its size.
 */
package com.daldador.adaptation;

public interface CfContentCursor {
	public CfContent nextContent();

	public int getSize();
}
