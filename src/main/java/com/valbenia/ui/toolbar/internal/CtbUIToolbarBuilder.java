/*
 * Abstract factory for toolbars: subclasses turn either an HTML string or an existing toolbar into
 * a CtbUIToolbar, build actions from bean services, and supply the locale, preview flag, builder,
 * location, schema and service.
 */
package com.valbenia.ui.toolbar.internal;

import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.toolbar.ToolbarLocation;

import java.util.Locale;

@EBXInternalAPI
public abstract class CtbUIToolbarBuilder {

    /**
     * Protected, so only subclasses can create a builder.
     */
    protected CtbUIToolbarBuilder() {
    }

    public abstract CtbUIToolbar build(String aHTML);
    
    public abstract CtbUIToolbar build(CtbUIToolbar aToolbar);
    
    public abstract Locale getLocale();
    
    public abstract CtbAction buildAction(CtbBeanService aBeanService, String aActionName);
    
    protected abstract boolean isPreview(); 
    
    protected abstract UIBuilder getBuilder();
    
    protected abstract ToolbarLocation getLocation();
    
    protected abstract Schema getSchema(final CtbBeanService aBeanService);
    
    public abstract UsdService getService(final CtbBeanService aBeanService);
    
}
