package com.daldador.core.ui.component;

import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.OFormat;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.form.internal.MdwWidget;

import java.util.ArrayList;
import java.util.List;

/**
It is the super-class of all visualization components that are related to a single XPath and allow <sample>to modify</sample>.
*/
@EBXInternalAPI
public abstract class UIComponentChangingValue extends UIComponentOnOneAspect {
  /** Whether the associated data node is optional */
  private Boolean isOptionalValue = null;
  /** The widget. */
  private final MdwWidget widget;
  /** this flag is set to true if we allow prevalidation */
  private boolean isPrevalidating = true;
  
  /** Suffix used to denote an empty value. */
  public static final String EMPTY_SUFFIX = "_Empty";

  /**
   Constructor without widget. Not for customer use.
   */
  protected UIComponentChangingValue() {
    // Leaves the widget null, so the AJAX getters and setters below, which use the widget
    // directly, must only be called on components built with a widget.
    widget = null;
  }
  
  /**
   Constructor. Not for customer use.
   @deprecated use {@link MdwWidget} based implementation instead.
   */
  @Deprecated
  public UIComponentChangingValue(ParameterName pName, Context _context, MdwWidget aWidget, String htmlAttributes) {
    // The aspect path is read from the widget, so aWidget must not be null.
    super(pName, aWidget.getPath(), htmlAttributes, _context);
    this.widget = aWidget;
  }
  
  /**
   Constructor. Not for customer use.
   */
  public UIComponentChangingValue(Context _context, MdwWidget aWidget) {
    // Both the parameter name and the aspect path are derived from the widget path, so aWidget
    // must not be null.
    super(UIComponentWriterImpl.getParameterNameForResolvedPath(aWidget.getPath()), aWidget.getPath(), _context);
    this.widget = aWidget;
  }
  
  /**
   Constructor. Not for customer use.
   */
  public UIComponentChangingValue(ParameterName pName, Context _context, MdwWidget aWidget) {
    super(pName, aWidget.getPath(), _context);
    this.widget = aWidget;
  }
  
  /** {@inheritDoc} */
  public void doResponse(UIBuilder uiBuilder, UIConfigurator configurator) {
    // Only registers for prevalidation; rendering is left to subclasses, which call this first, as
    // UIDateInputField does.
    if (isPrevalidating()) {
      uiBuilder.registerPrevalidatingComponent(this);
    }
  }

  /**
  Formats the user-friendly display of a simple datum from the database, using the
  format of the node pointed by this object, or redisplays the user input.
  <br>
  Does not work if the form displays a list of values.
  @param theMapper    Which transformation, from Unicode to HTML, to apply to the returned text.
  */
  public final String formatOccurrence(ValueToHTMLEscaping theMapper, UIBuilder uiBuilder) {
    // Null is not told apart from an empty string here, so a null value goes through the format
    // like any other.
    return formatOccurrence(false, theMapper, uiBuilder);
  }
  
  /**
  Formats the user-friendly display of a simple datum from the database, using the
  format of the node pointed by this object, or redisplays the user input.
  <br>
  Does not work if the form displays a list of values.
  @param theMapper    Which transformation, from Unicode to HTML, to apply to the returned text.
  @param _isSilent Whether the request parameter is read in silent mode.
   */
  public final String formatOccurrence(ValueToHTMLEscaping theMapper, boolean _isSilent, UIBuilder uiBuilder) {
    return formatOccurrence(false, theMapper, _isSilent, uiBuilder);
  }
  
  /**
  Formats the user-friendly display of a simple datum from the database, using the
  format of the node pointed by this object, or redisplays the user input.
  <br>
  Does not work if the form displays a list of values.
  @param _handlingNullVersusEmptyString If true, a NULL value is returned as the code for null.
  @param theMapper    Which transformation, from Unicode to HTML, to apply to the returned text.
  */
  public final String formatOccurrence(boolean _handlingNullVersusEmptyString, ValueToHTMLEscaping theMapper, UIBuilder uiBuilder) {
    // Passing null rather than false keeps the request parameter lookup that takes no silent flag.
    return formatOccurrence(_handlingNullVersusEmptyString, theMapper, null, uiBuilder);
  }
  
  /**
  Same method signature as the previous one, but also in charge of interpreting any silent mode.
  @param _handlingNullVersusEmptyString If true, a NULL value is returned as the code for null.
  @param theMapper    Which transformation, from Unicode to HTML, to apply to the returned text.
  @param _isSilent Whether the request parameter is read in silent mode.
  */
  public final String formatOccurrence(boolean _handlingNullVersusEmptyString, ValueToHTMLEscaping theMapper, boolean _isSilent, UIBuilder uiBuilder) {
    // Boxed so that the private overload can tell an explicit flag from no flag at all.
    return formatOccurrence(_handlingNullVersusEmptyString, theMapper, Boolean.valueOf(_isSilent), uiBuilder);
  }
  
  /**
  Same method signature as the previous one; a null silent flag uses the default request parameter lookup.
  @param _handlingNullVersusEmptyString If true, a NULL value is returned as the code for null.
  @param theMapper    Which transformation, from Unicode to HTML, to apply to the returned text.
  @param _isSilent Whether the request parameter is read in silent mode, or null for the default.
  */
  private final String formatOccurrence(boolean _handlingNullVersusEmptyString, ValueToHTMLEscaping theMapper, Boolean _isSilent, UIBuilder uiBuilder) {
    ValueWrapper vw = uiBuilder.getValueWrapper(this);
    // When the user input is to be redisplayed, the submitted request value is echoed back,
    // escaped, instead of the stored value.
    if (vw.shallRedisplayUserInput(this, uiBuilder)) {
      String value = null;
      if (_isSilent == null) {
        value = uiBuilder.getRequestParameterValue(getInputName());
      } else {
        value = uiBuilder.getRequestParameterValue(getInputName(), _isSilent.booleanValue());
      }
      return theMapper.escape(value);
    }
    
    OFormat format = lookupFormat(uiBuilder);
    Object resultObject = vw.getContextValueTolerant();
    // A null becomes the code for null only when asked; getCodeForNull throws unless a subclass
    // overrides it.
    if (_handlingNullVersusEmptyString && resultObject == null) {
      return theMapper.escape(getCodeForNull());
    } else {
      return theMapper.escape(format.format(resultObject, uiBuilder.getValidationContext()));
    }
  } 
  
  /**
  Formats the user-friendly display of a simple datum from the database, using the
  format of the node pointed by this object, or redisplays the optional user input.
  Expects the form to display only one value.
  @param uiBuilder the {@link UIBuilder} to get the request method
  */
  public final String formatOccurrenceOrRedisplayOptional(UIBuilder uiBuilder) {
    ValueWrapper vw = uiBuilder.getValueWrapper(this);
    if (vw.shallRedisplayUserInput(this, uiBuilder)) {
      return uiBuilder.getOptionalRequestParameterValue(getWebName());
    }

    OFormat format = lookupFormat(uiBuilder);
    // This overload applies safe HTML conversion itself to the formatted value; the other
    // overloads let the caller choose the escaping.
    return TextUtils.formatToSafeHTML(format.format(vw.getContextValueTolerant(), uiBuilder.getValidationContext()));
  }
  
  /**
   Formats the user-friendly display of simple data from the database, or from the
   last post data in the request. The output is a list of strings.
   
   @param uiBuilder the {@link UIBuilder} to get the request method
   */
  public final List<String> formatOccurrencesListOrRedisplay(UIBuilder uiBuilder) {
    return formatOccurrencesListOrRedisplay(uiBuilder, false);
  }
  
  /**
   Formats the user-friendly display of simple data from the database, or from the
   last post data in the request. The output is a list of strings.
   This call can also encode null versus empty string.
   @param _handlingNullVersusEmptyString Ask this function to be able to encode the {@code null} value.
   @param uiBuilder the {@link UIBuilder} to get the request method and information about the current session
   */
  public final List<String> formatOccurrencesListOrRedisplay(UIBuilder uiBuilder,
    boolean _handlingNullVersusEmptyString) {
    ValueWrapper vw = uiBuilder.getValueWrapper(this);
    if (vw.shallRedisplayUserInput(this, uiBuilder)) {
      String[] tempTable = uiBuilder.getOptionalRequestParameterValues(getWebName());
      // No submitted values gives an empty list rather than null, so callers can always iterate.
      if (tempTable == null) {
        return new ArrayList<String>();
      }
      // Keeps the submitted values in request order.
      List<String> strings = new ArrayList<String>(tempTable.length);
      for (int i = 0; i < tempTable.length; i++) {
        strings.add(tempTable[i]);
      }
      return strings;
    } else {
      // Stored values are formatted one entry each, in list order; a simple value yields at most
      // one entry.
      List<?> values = getValueList(uiBuilder);
      List<String> strings = new ArrayList<String>(values.size());
      OFormat format = lookupFormat(uiBuilder);
      for (Object v : values) {
        // With the flag false, a null entry is handed to the format instead of being encoded; with
        // it true, the subclass must override getCodeForNull.
        String s = (_handlingNullVersusEmptyString && v == null) 
          ? getCodeForNull() 
          : format.format(v, uiBuilder.getValidationContext());
        strings.add(s);
      }
      return strings;
    }
  }

  /**
   * Returns a list of values from the context. 
   * If this component only contains simple value, then a list containing one object will be returned. 
   * @param uiBuilder the {@link UIBuilder} to get the {@link ValueWrapper} of this component
   * @return the list of values, empty if there is no value.
   */
  public final List<?> getValueList(UIBuilder uiBuilder) {
    List<Object> values;
    ValueWrapper vw = uiBuilder.getValueWrapper(this);  
    // A list-typed node returns its stored list without copying here, or a new empty list when it
    // is null.
    if (vw.getValueType().isListType()) {
      List<Object> _resultObject = (List<Object>) vw.getContextValueTolerant();
      values = _resultObject == null ? new ArrayList<Object>() : _resultObject;
    } else {
      // A simple value becomes a one-element list, or an empty list when null; for example, a
      // value of 42 gives [42].
      Object aValue = vw.getContextValueTolerant();
      values = aValue == null? new ArrayList<Object>() : new ArrayList<Object>();
      if (aValue != null) {
        values.add(aValue);
      }
    }
    return values;
  }
  
  /** Technical detail, do not use in client code. */
  @Override
  @Deprecated
  public final String getWebName() {
    // Same string as getInputName: both return the alias name.
    return alias.getName();
  }
  
  /** 
  @return A new unique id if AJAX prevalidation is enabled, otherwise the input name.
  */
  public final String getDefaultInputId(UIBuilder _uiBuilder) 
  {
    // With AJAX prevalidation each call yields a new id, so call this once per rendered input and
    // reuse the result.
    if (isAjaxPrevalidating()) {
      return _uiBuilder.getNewUniqueId();
    } 
    return getInputName();
  }
  
  /**
  Returns the technical identifier of the field in the HTML page, from which the original value
  can be accessed. To be used when constructing HTML components
  sending the data to the Web server, such as a &lt;TEXTAREA&gt; or a &lt;SELECT&gt; for instance.
  @see #getDefaultInputId
  */
  public final String getInputName() {
    return alias.getName();
  }
  
  /**
   * Retrieves the widget associated to this component.
   * @return The widget, which may be null.
   */
  public final MdwWidget getWidget() {
    return widget;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isPrevalidating() {
    return this.isPrevalidating;
  }

  /**
  Indicates whether AJAX pre-validation is enabled on the widget of this field, or not.
  */
  public boolean isAjaxPrevalidating() {
    // Requires a widget; see the widgetless constructor.
    return widget.isAjaxPrevalidationEnabled();
  }

  /**
  Permit to define if the AJAX prevalidation is enabled.
  */
  public void setIsAJAXPrevalidating(boolean _isPrevalidating) {
    widget.setAjaxPrevalidationEnabled(_isPrevalidating);
  }
  
  /**
  Indicates whether AJAX value synchronization is enabled on the widget of this component, or not.
  */
  public final boolean isAjaxValueSynch() {
    return widget.isAjaxValueSynchEnabled();
  }

  /**
  Whether to synchronize the value of this component or not.
  @param isAjaxValueSynchEnabled    If true, synchronizes this component.
  @see UIComponentChangingValue#isAjaxValueSynch
  */
  public final void setIsAjaxValueSynch(boolean isAjaxValueSynchEnabled) {
    this.widget.setAjaxValueSynchEnabled(isAjaxValueSynchEnabled);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isPrevalidating(ParameterName pName) {
    // Only the very ParameterName instance held as alias matches; an equal but distinct instance
    // does not.
    return pName == getAlias();
  }
  
  /**
  Indicates whether the value is optional, using the override if set, otherwise the associated node.
  */
  public final boolean lookupIsOptionalValue() {
    // Null means no override, so the node decides; once set, the override can be changed but not
    // cleared, since the setter takes a primitive.
    if (isOptionalValue != null) {
      return isOptionalValue;
    } 
    // Requires the associated node, which setup or a context-based constructor sets.
    return getAssociatedTNode().isOptionalValue();
  }
  
  /**
   * Overrides the information indicating whether this value is optional.
   * @param _isOptionalValue The new information.
   */
  public final void setIsOptionalValue(boolean _isOptionalValue) {
    isOptionalValue = _isOptionalValue;
  }
  
  /** Enables or disables prevalidation for this component. */
  public final void setIsPrevalidating(boolean _isPrevalidating) {
    isPrevalidating = _isPrevalidating;
  }
}
