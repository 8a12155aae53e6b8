package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
This class is a visualization component that shows the description of the node for an XPath.
*/
@EBXInternalAPI
public final class UIDescription extends UIComponentNotDisplayValue {

  
  /**
   Constructor based on a path, without alias.
   */
  public UIDescription(Path _path, Context _context) {
    // No alias is set here; setupInternal later derives one from the path.
    super.initialize(_path, _context);
  }
  /**
   Constructor based on a parameter name and a path.
   */
  public UIDescription(ParameterName pName, Path path, String htmlAttributes, Context context) {
    super(pName, path, htmlAttributes, context);
  }
  /** {@inheritDoc} */
  public void doResponse(UIBuilder uiBuilder, UIConfigurator configurator) {
    // Rendering is delegated entirely; this component changes no value and does not register for
    // prevalidation.
    configurator.getDescription().doResponse(this, uiBuilder);
  }

  /** {@inheritDoc} */
  public UIComponentOnOneAspect instantiateNew(ParameterName alias, Path path, ValidationContext context) {
    // htmlAttributes is null, so the new component gets an empty attribute list.
    return new UIDescription(alias, path, null, context);
  }
}
