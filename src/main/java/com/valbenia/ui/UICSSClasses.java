package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Public catalog of CSS classes.
 *
 */
@EBXPublicAPI
public class UICSSClasses
{

  /**
   * CSS class for a background to highlight inserted or deleted text.
   */
  public final static String COLORED_BACKGROUND    = "ebx_ColoredBackground";    //$NON-NLS-1$

  /**
   * These values are compile-time constants, so javac inlines them into calling classes. Changing
   * a string needs those callers recompiled, and the stylesheets that use the old class name
   * updated.
   */
  public final static String LIGHT_COLORED_BACKGROUND    = "ebx_LightColoredBackground";    //$NON-NLS-1$

  /**
   * CSS class for applying a colored border. May be used in implementation of {@link com.valbenia.service.GetBackgroundColor GetBackgroundColor}.
   */
  public final static String COLORED_BORDER        = "ebx_ColoredBorder";        //$NON-NLS-1$

  /**
   * Use this CSS class, in order to have a field that ignores the "form check" operation.
   * The "form check" is performed by {@link UIButtonSpecJSAction#createWithFormCheckJS(String, String, java.util.Map)}.
   * May be used in widget factories implementations.
   **/
  public final static String IGNORE_FORM_CHECK     = "ebx_IgnoreFormCheck";      //$NON-NLS-1$


  /**
   * CSS class of a div containing a list of {@link UIFormRow}.
   * Use {@link UIComponentWriter#startFormGroup(UIFormGroup)} and {@link UIComponentWriter#endFormGroup()}
   * to easily lay out data in a form.
   **/
  public final static String CONTAINER_WITH_FORM_ROWS = "ebx_ContainerWithFormRows"; //$NON-NLS-1$

  /**
   * CSS class of a div containing a plain text (e.g. the body of a message panel).
   **/
  public final static String CONTAINER_WITH_TEXT    = "ebx_ContainerWithText";    //$NON-NLS-1$

  /**
   * @see #CONTAINER_WITH_TEXT
   **/
  public final static String CONTAINER_WITH_TEXT_PADDING    = "ebx_ContainerWithTextPadding";    //$NON-NLS-1$



  /**
   * Use this CSS class in a div containing buttons associated with fields
   * (e.g., {@link UIButtonPopupKind#forDisplayModification()}).
   *
   * @deprecated
   */
  @Deprecated
  public final static String SMALL_FORM_BUTTONS     = "ebx_SmallFormButtons";     //$NON-NLS-1$


  /**
   * CSS class for a colored border when input field is wrong.
   */
  public final static String ERROR_BORDER = "ebx_ErrorBorder"; //$NON-NLS-1$
  /**
   * CSS class for a colored border when input field empty but need no value in order to be consider as valid.
   */
  public final static String WARNING_BORDER = "ebx_WarningBorder";  //$NON-NLS-1$
  /**
   * CSS class for a colored border when input field value is something to notice.
   */
  public final static String INFO_BORDER = "ebx_InfoBorder";        //$NON-NLS-1$


  /** Icons **/
  @EBXPublicAPI
  public final static class ICONS
  {
    /**
     * The names ERROR, WARNING and INFO also appear in TEXT, but there they map to different class
     * names. Qualify them with the nested class when importing statically so the two sets cannot
     * be confused.
     */
    public static final String ERROR                             = "ebx_IconError";    //$NON-NLS-1$
    public static final String WARNING                           = "ebx_IconWarning";  //$NON-NLS-1$
    public static final String INFO                              = "ebx_IconInfo";     //$NON-NLS-1$
    public static final String ATTRIBUTE                         = "ebx_IconAttribute"; //$NON-NLS-1$
    public static final String PRIMARY_KEY                       = "ebx_IconPrimaryKey"; //$NON-NLS-1$
    public static final String FOREIGN_KEY                       = "ebx_IconForeignKey"; //$NON-NLS-1$
    public static final String PRIMARY_FOREIGN_KEY               = "ebx_IconPrimaryForeignKey"; //$NON-NLS-1$
    public static final String GROUP                             = "ebx_IconGroup"; //$NON-NLS-1$
    public static final String ANIM_WAIT                         = "ebx_IconAnimWait"; //$NON-NLS-1$
    public static final String ANIM_WAIT_BIG                     = "ebx_IconAnimWaitBig"; //$NON-NLS-1$
  }

  /** Tables **/
  @EBXPublicAPI
  public final static class TABLE
  {
    /** The table with its basic attributes. May be used in conjunction with other CSS classes */
    public static final String ESSENTIAL                         = "ebx_StandardTable"; //$NON-NLS-1$
    /** A CSS class to put on a table, to set its full width. */
    public static final String FULL_WIDTH                         = "ebx_FullWidth"; //$NON-NLS-1$
    /** A CSS class to put on a cell of a table, to vertically align its content with the top */
    public static final String VERT_ALIGN_TOP                    = "ebx_VertAlignTop"; //$NON-NLS-1$
    /** A CSS class to put on a cell of a table, to write the '&nbsp;' character */
    public static final String UNBREAKABLE_SPACES                = "ebx_Nbsp";   //$NON-NLS-1$
    /** A CSS class to put on a cell of a table, to align its content with the right */
    public static final String CELL_ALIGN_RIGHT                  = "ebx_AlignRight"; //$NON-NLS-1$
    /** A CSS class to put on a cell of a table, to align its content to the center */
    public static final String CELL_ALIGN_CENTER                 = "ebx_AlignCenter"; //$NON-NLS-1$

    /**
     * TABLE only holds constants and cannot be instantiated.
     */
    private TABLE(){}
  }

  /** Texts **/
  @EBXPublicAPI
  public final static class TEXT
  {
    /**
     * These share their names with the ICONS constants but map to different strings, for example
     * ebx_Error here and ebx_IconError there.
     */
    public static final String FATAL_ERROR                       = "ebx_FatalError";   //$NON-NLS-1$
    public static final String ERROR                             = "ebx_Error";        //$NON-NLS-1$
    public static final String WARNING                           = "ebx_Warning";      //$NON-NLS-1$
    public static final String INFO                              = "ebx_Info";         //$NON-NLS-1$
    // Style for Value Not Defined
    public static final String VALUE_ND                          = "ebx_ValueND";         //$NON-NLS-1$
  }

  /** Dialog Box **/
  @EBXPublicAPI
  public final static class DIALOG_BOX
  {
    /**
     * Currently the only constant in this group. New dialog classes belong here rather than in the
     * top-level catalog.
     */
    public static final String FOOTER_TOOLBAR                  = "ebx_DialogBoxFooterToolbar"; //$NON-NLS-1$
  }

  /**
   * The catalog is never instantiated. The nested classes are static, so their constants are
   * reachable without an instance.
   */
  private UICSSClasses()
  {
  }

}
