package com.daldador.core.ui.component;

import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.ui.form.internal.MdwAtomicWithEnumeration;
import com.valbenia.ui.form.internal.MdwWidget;
import com.valbenia.ui.form.widget.UIAtomicWithEnumeration;

/**
 * Root class of UIComponents representing values of type "Enumeration".
 * This class defines two method {@link #getCodeForNull()} and {@link #isHandlingNullVersusEmptyString()}
 * useful to differentiate an empty string from the NULL value in the HTML representation.<br>
 * <p>
 * On this component type, Setting the value of the input to the code "ebx:null-hucn6i89adzvxu5f7fi3" 
 * will save the value "NULL" in the node. 
 * </p>
 */
@EBXInternalAPI
public abstract class UIEnumerationBased extends UIComponentChangingValue {

  /**
   * A constant string used in the HTML format to store a NULL value.
   * When a NULL value is present in the input, it is replaced by this code.
   * 
   * @see #getCodeForNull()
   */
  protected final static String CODE_FOR_NULL = "ebx:null-hucn6i89adzvxu5f7fi3";
   
  /**
   * This starts true, and getCodeForNull only ever sets it to true, so within this class it never
   * becomes false.
   */
  private boolean isHandlingNullVersusEmptyString = true;
  
  /**
   * Creates a <code>UIEnumerationBased</code> defined by the specified
   * <code>parameterName</code> for getting the value submitted.
   * It uses a given additional HTML attribute for the input field.
   * 
   * @deprecated use {@link #UIEnumerationBased(ParameterName, Context, MdwWidget)}.
   */
  @Deprecated
  public UIEnumerationBased(ParameterName pName, Context aContext, MdwWidget componentSpec,
      String specificAttributes) {
    super(pName, aContext, componentSpec, specificAttributes);
    // Compilation runs inside the constructor. Any subclass method it reaches sees subclass fields
    // before their initializers have run.
    setupDynamic(aContext);
  }
  
  public UIEnumerationBased(Context aContext, MdwWidget componentSpec) {
    super(aContext, componentSpec);
    setupDynamic(aContext);
  }
  
  public UIEnumerationBased(ParameterName pName, Context aContext, MdwWidget componentSpec) {
    super(pName, aContext, componentSpec);
    setupDynamic(aContext);
  }
    
  /**
   * Returns a new display cursor over the values of the associated node.
   * 
   * @param uiBuilder the builder of the current response.
   * @return the display cursor.
   */
  public final  <T> DisplayCursor<T> cursor(UIBuilder uiBuilder) {
    // A new cursor is built on every call; none is cached on the component.
    OFormat format = lookupFormat(uiBuilder);
    ValidationContext vContext = uiBuilder.getValidationContext();
    return getAssociatedTNode()
        .getLayout_NewCursor(format, vContext, uiBuilder.getDisplayPolicy(), getSpecificNomenclature());
  }
    
  /**
   * Returns the display for a specific occurrence.
   * @param pos occurrence position (0 is first)
   * @param uiBuilder
   * @return display for occurrence
   */
  public final String displayOccurrenceAt(int pos, UIBuilder uiBuilder) {
    // Each call creates its own cursor, so reading n occurrences builds n cursors. pos is
    // zero-based: 2 selects the third value.
    DisplayCursor<Object> dCur = cursor(uiBuilder);
    dCur.positionTo(pos);
    return dCur.displayCurrentValue();
  }
  
  /**
   * Returns the format for a specific occurrence.
   * @param pos occurrence position (0 is first)
   * @param uiBuilder
   * @return format for occurrence
   */
  public final String formatOccurrenceAt(int pos, UIBuilder uiBuilder) {
    // This is the same walk as displayOccurrenceAt, but it returns the formatted value instead of
    // the display.
    DisplayCursor<Object> dCur = cursor(uiBuilder);
    dCur.positionTo(pos);
    return dCur.formatCurrentValue();
  }
  
  /**
   * Return the specific nomenclature specify or null if none is specified. 
   */
  public final <T> Nomenclature<T> getSpecificNomenclature() {
    Nomenclature<T> ret;
    MdwWidget widget = getWidget();
    // Only an MdwAtomicWithEnumeration widget can carry a nomenclature; any other widget yields
    // null. The cast relies on such widgets also being UIAtomicWithEnumeration.
    if (MdwAtomicWithEnumeration.class.isInstance(widget)) {
      UIAtomicWithEnumeration componentEnumSpec = (UIAtomicWithEnumeration) widget;
      ret = componentEnumSpec.getSpecificNomenclature();
    } else {
      ret = null;
    }
    return ret;
  }
  
  /**
   * Indicates if the component has a specific nomenclature specified.
   * 
   * @return true if a specific nomenclature is specified.
   */
  public final boolean hasSpecificNomenclature() {
    boolean ret;
    MdwWidget widget = getWidget();
    if (MdwAtomicWithEnumeration.class.isInstance(widget)) {
      UIAtomicWithEnumeration componentEnumSpec = (UIAtomicWithEnumeration) widget;
      ret = componentEnumSpec.getSpecificNomenclature() != null;
    } else {
      ret = false;
    }
    return ret;
  }
  
  /**
   * Creates the intern object which defines the behaviour of the value. 
   */
  private final void setupDynamic(Context aContext) { 
    RootUIEnumerationBasedCompiler compiler = new RootUIEnumerationBasedCompiler(aContext, this);
    compiler.ensureCompilationDone();
  }

  /**
   * Used internally to set up the component.
   */
  @Override
  protected void setupInternal(final UIComponentCompiler aCompiler) throws OCompilationError {
    super.setupInternal(aCompiler);
    // The nomenclature check runs after the inherited setup has completed.
    setupNomenclature(aCompiler);
  }
  
  /** 
   * Add an error message if necessary.
   */
  protected final void setupNomenclature(CompilationContext aCompiler) {
    // A message is reported only when all three hold: no specific nomenclature, no enumeration
    // facet on the node, and a non-boolean type.
    boolean reportNomenclatureMissing = false;
    if (!hasSpecificNomenclature()) {
      if (getAssociatedTNode().getFacetEnumeration() == null) {
        if (!getAssociatedTNode().getType().isSimpleType_Boolean()) {
          reportNomenclatureMissing = true;
        }
      }
    }
    
    if (reportNomenclatureMissing) {
      // A null severity suppresses the message; subclasses override the severity to silence it.
      Severity severity = getTypeEnumerationNotSpecifiedSeverity();
      if (severity != null) {
        aCompiler.addMessage(CompilationMessages.get_Type_Enumeration_NotSpecified(
            severity,
            getAssociatedTNode().getType()));
      }
    }
  }
  
  /**
   * Severity for the message to indicate the enumeration type has not been specified. By default ERROR.
   * Can be overridden to use another severity; null means no message. 
   */
  protected Severity getTypeEnumerationNotSpecifiedSeverity() {
    return Severity.ERROR;
  }

  @Override
  protected boolean isHandlingNullVersusEmptyString() {
    return isHandlingNullVersusEmptyString;
  }
  
  /**
   * Returns the code which you can set as the input value in order to save the NULL value.
   * Also marks this component as handling NULL versus empty string.
   * 
   * @see UIEnumeration
   */
  public final String getCodeForNull() {
    // This has a side effect: the flag is set to true even when the caller only wants to read the
    // code.
    isHandlingNullVersusEmptyString = true;
    return CODE_FOR_NULL;
  }

}
