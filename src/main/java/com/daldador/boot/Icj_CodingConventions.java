package com.daldador.boot;

/**
 * Its methods serve only as holders for the Javadoc text they carry.
 */
public interface Icj_CodingConventions
{

    /** Contains the description of the current class and the documentation of proposed bridge class.
     */
    void bridgeClass();

    /** Common description for all interfaces intended for internal use.
     * 
     * <p>
     * This interface and all its methods are for <b>internal</b> use.
     * </p>
     */
    void internalCommonJavadoc();
}
