/*
 * Interface with no members, used only as a type.
 */
package com.daldador.core.session;

public interface SessionState {

}
