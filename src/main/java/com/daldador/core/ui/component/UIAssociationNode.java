/*
 * Renders an association node by handing itself to the configurator's association-node renderer.
 * Every constructor funnels into the private one that passes a parameter name, context and widget
 * to the superclass. When no name is given it is taken from the widget's path, and a plain path is
 * turned into a best-matching widget.
 */
package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.widget.UIWidget;

@EBXInternalAPI
public final class UIAssociationNode extends UIComponentChangingValue {

  public UIAssociationNode(Path path, Context context) {
    this(ParameterName.forPath(path), context, MdwBestMatchingWidget.newInstance(path));
  }

  public UIAssociationNode(final ParameterName pName, final Path path, final Context context) {
    this(pName, context, MdwBestMatchingWidget.newInstance(path));
  }
  
  public UIAssociationNode(Context context, UIWidget aWidget) {
    // The public UIWidget is cast to MdwWidget, so any other implementation throws
    // ClassCastException here.
    this(context, (MdwWidget)aWidget);
  }
  
  private UIAssociationNode(Context context, MdwWidget aWidget) {
    this(ParameterName.forPath(aWidget.getPath()), context, aWidget);
  }
  
  private UIAssociationNode(final ParameterName pName, Context context, MdwWidget aWidget) {
    super(pName, context, aWidget);
  }

  
  @Override
  public final void doResponse(UIBuilder builder, UIConfigurator uiConfigurator) {
    uiConfigurator.getAssociationNode().doResponse(this, builder);
  }

  @Override
  public final UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context) {
    // The validation context serves as the Context of the new node.
    return new UIAssociationNode(pName, path, context);
  }
}
