/*
 * Exposes a table function's default table view properties through a static method that forwards
 * the call to it.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.view.DefaultTableViewProperties;
import com.valbenia.cce.cache.table.CfTableFunction;

public abstract class DefaultTableViewBridge {
    public static final DefaultTableViewProperties getDefaultTableViewProperties(CfTableFunction tableFunction) {
        return tableFunction.getDefaultTableViewProperties();
    }
}
