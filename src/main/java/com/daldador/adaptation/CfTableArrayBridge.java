package com.daldador.adaptation;

/**
 * Access to internal components of a {@link CfTableArray} object.
 */
public final class CfTableArrayBridge {

    public static void loadAllBlocs(CfTableArray array) {
		throw new UnsupportedOperationException();
    }
}
