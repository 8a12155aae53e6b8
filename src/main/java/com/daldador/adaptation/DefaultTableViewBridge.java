package com.daldador.adaptation;

import com.daldador.base.schema.view.DefaultTableViewProperties;

public abstract class DefaultTableViewBridge {
    public static final DefaultTableViewProperties getDefaultTableViewProperties(CfTableFunction tableFunction) {
        return tableFunction.getDefaultProperties();
    }
}
