/*
 * Minimal logger: error, info and trace messages plus level checks.
 */
package com.daldador.adaptation.log;

public interface SimpleLogInterface
{
    void error(String msg);
    void info(String msg);
    void trace(String msg);
    boolean isTrace();
    boolean isInfo();
}
