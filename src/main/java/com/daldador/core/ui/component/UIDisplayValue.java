package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * A field that only displays the contents.
 */
@EBXInternalAPI
public final class UIDisplayValue extends UIComponentNotChangingValue {
  /**
   * True by default; the preview button is shown unless it is turned off.
   */
  private boolean previewButtonDisplayable = true;

  /**
   Constructor based on a path, without alias.
   */
  public UIDisplayValue(Path path, Context context) {
    super.initialize(path, context);
  }
  
  /**
   Constructor based on a parameter name and a path.
   */
  public UIDisplayValue(ParameterName pName, Path path, String htmlAttributes, Context context) {
    super(pName, path, htmlAttributes, context);
  }
  
  /**
   Constructor reading a path (starting with ".") or a parameter name from the tag parser.
   */
  public UIDisplayValue(TagParser aTagParser) {
    super();
    String pNameOrPath = aTagParser.getNextToken();
    // A token starting with a dot is read as a relative path, anything else as a parameter name;
    // for example, ./name sets the path and myParam sets the alias. The other field stays null
    // until setupInternal resolves it.
    if (pNameOrPath.startsWith(".")) {
      aspectPath = Path.parse(pNameOrPath);
    } else {
      alias = ParameterName.forName(pNameOrPath);
    }
  }

  /** {@inheritDoc} */
  public void doResponse(UIBuilder uiBuilder, UIConfigurator configurator) {
    // Rendering is delegated entirely to the configured display-value renderer.
    configurator.getDisplayValue().doResponse(this, uiBuilder);
  }

  /** {@inheritDoc} */
  public UIComponentOnOneAspect instantiateNew(ParameterName alias, Path path, ValidationContext context) {
    return new UIDisplayValue(alias, path, null, context);
  }

  /**
   * Indicates if the preview button is displayable.
   * @return The information.
   */
  public final boolean isPreviewButtonDisplayable() {
    return previewButtonDisplayable;
  }
  
  /**
   * Specifies if the preview button is displayable. This is <code>true</code> by default.
   * @param _previewButtonDisplayable The information.
   */
  public final void setPreviewButtonDisplayable(boolean _previewButtonDisplayable) {
    previewButtonDisplayable = _previewButtonDisplayable;
  }
}
