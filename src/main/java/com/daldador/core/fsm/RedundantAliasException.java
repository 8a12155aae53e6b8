/*
 * Model error raised when an alias is bound twice. The message names the alias, for example "alias
 * x already exists.", with optional extra text after "msg=".
 */
package com.daldador.core.fsm;

import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.schema.path.ParameterName;

public final class RedundantAliasException extends InvalidModelException {
    public RedundantAliasException(ParameterName alias) {
        super("alias " + alias + " already exists.");
    }

    public RedundantAliasException(String msg, ParameterName alias) {
        super("alias " + alias + " already exists. msg=" + msg);
    }
}
