package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * The context of a schema node when a custom widget factory is set up by
 * {@link UIWidgetFactory#setup(WidgetFactorySetupContext)}.
 * 
 * @see UIWidgetFactory
 */
@EBXPublicAPI
public interface WidgetFactorySetupContext extends SchemaNodeContext
{

}
