package com.valbenia.workflowLauncher.common.documentation.widget;

/**
 * The CSSConstants constants Java Class contains the different names of the css classes.
 */
public final class CSSConstants
{
	/**
	 * Style to add the not-editable style when the node is overwritten.
	 */
	protected static final String OVERWRITTEN_VALUE = "ebx_OverwrittenValue";

	/**
	 * Style to add the editable style when the node is overwritten.
	 */
	protected static final String INPUT_FIELD_WRAPPER = "ebx_InputFieldWrapper";

	/**
	 * Style to add the background of the collapsible block which contains the use service parameter input
	 * fields.
	 */
	protected static final String COLLAPSIBLE_BLOCK_FOR_LOCALIZATION = "ebx_CollapsibleBlockForLocalization";

	/**
	 * Style to add to the first use service parameter input field to display horizontally the input fields.
	 */
	protected static final String INPUT_LABEL_LOCALIZED_BLOCK = "ebx_InputLabelLocalizedBlock";

	/**
	 * Style to add the not-editable style when the node is inherited.
	 */
	protected static final String INHERITED_VALUE = "ebx_InheritedValue";

	/**
	 * Style to configure the size of the collapsible block which contains the use service parameter input
	 * fields.
	 */
	protected static final String COLLAPSIBLE_BLOCK_CONTENT = "ebx_CollapsibleBlockContent";

	/**
	 * Style to hide an element.
	 */
	protected static final String DISPLAY_NONE = "ebx_DisplayNone";

	/**
	 * Style to displayed in a line an element.
	 */
	protected static final String DISPLAY_INLINE = "ebx_DisplayInline";

}
