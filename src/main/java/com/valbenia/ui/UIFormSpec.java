package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * The visual specifications of a form.
 * 
 * <p>
 * Possible configurations (default, other):
 * </p>
 * <ul>
 * <li>{@link #setURLForAction(String)} (see #getURLForAction) null, other</li>
 * <li>{@link #setMultipart(boolean)} (see
 * #isMultipart) false, true</li>
 * <li>{@link #setMarginForContent(boolean)} (see
 * #hasMarginForContent) false, true</li>
 * <li>{@link #setJsFnNameToCallBeforeSubmit(String)} (see
 * #getJsFnNameToCallBeforeSubmit) null, other</li>
 * </ul>
 * 
 */
@EBXPublicAPI
public final class UIFormSpec {
	/*
	 * internal properties
	 */

	private String urlForAction;
	/**
	 * Set through the public setId. internalId is set only through the protected setter, which
	 * UIFormSpecBridge reaches.
	 */
	private String id;
	/**
	 * The constructor does not touch this field, so it stays null until
	 * UIFormSpecBridge.setInternalId is called.
	 */
	private String internalId = null;

	private boolean isMultipart;
	private boolean hasMarginForContent;
	private String jsFnNameToCallBeforeSubmit;
	private UIFormBottomBarSpec formBottomBarSpec;

	/**
	 * The default of false means lost-modification detection is on.
	 */
	private boolean isDetectionOfLostModificationDisabled;

	/**
	 * Constructor of the object {@link UIFormSpec}.
	 */
	public UIFormSpec() {
		// default initialization
		this.urlForAction = null;

		// These defaults match the table in the class comment.
		this.id = null;
		this.isMultipart = false;

		this.jsFnNameToCallBeforeSubmit = null;
		this.formBottomBarSpec = null;

		this.hasMarginForContent = false;
		this.isDetectionOfLostModificationDisabled = false;
	}

	/**
	 * Adds a UIButtonSpec of type 'ActionBack' to the BottomBar of the form.<br>
	 * Initializes a new UIFormBottomBarSpec if the current one is null.
	 *
	 * @param actionBack
	 *          Button 'Back' to add to the BottomBar.
	 */
	public void addActionBackInBottomBar(UIButtonSpec actionBack) {
		// The bottom bar is created on the first add. All add methods share that one bar, so
		// buttons accumulate across calls.
		if (formBottomBarSpec == null) {
			formBottomBarSpec = new UIFormBottomBarSpec();
		}
		formBottomBarSpec.addActionBack(actionBack);
	}

	/**
	 * Adds a UIButtonSpec of type 'ActionBack' to the BottomBar of the form.<br>
	 * Initializes a new UIFormBottomBarSpec if the current one is null.
	 *
	 * @param actionBack
	 *          Button 'Back' to add to the BottomBar.
	 * @param isPreviousStep
	 *          Parameter used to indicate if this ActionBack Button is a previous
	 *          step or not.
	 */
	public void addActionBackInBottomBar(UIButtonSpec actionBack,
			boolean isPreviousStep) {
		// Same lazy creation as the single-argument overload.
		if (formBottomBarSpec == null) {
			formBottomBarSpec = new UIFormBottomBarSpec();
		}
		formBottomBarSpec.addActionBack(actionBack, isPreviousStep);
	}

	/**
	 * Adds a UIButtonSpec of type 'ActionForward' to the BottomBar of the form.
	 * <p>
	 * Initializes a new UIFormBottomBarSpec if the current one is null.
	 * </p>
	 * 
	 * @param actionForward
	 *          Button 'Forward' to add to the BottomBar.
	 */
	public void addActionForwardInBottomBar(UIButtonSpec actionForward) {
		if (formBottomBarSpec == null) {
			formBottomBarSpec = new UIFormBottomBarSpec();
		}
		formBottomBarSpec.addActionForward(actionForward);
	}

	/**
	 * Adds an UIButtonSpec of type 'ActionForward' to the BottomBar.
	 * <p>
	 * Initializes a new UIFormBottomBarSpec if the current one is null.
	 * </p>
	 * 
	 * @param actionForward
	 *          UIButtonSpec of type 'ActionForward' to be added to the bottom
	 *          bar.
	 * @param isNextStep
	 *          Boolean that indicates if this button action is a NextStep action
	 *          or not.
	 */
	public void addActionForwardInBottomBar(UIButtonSpec actionForward,
			boolean isNextStep) {
		if (formBottomBarSpec == null) {
			formBottomBarSpec = new UIFormBottomBarSpec();
		}
		formBottomBarSpec.addActionForward(actionForward, isNextStep);
	}

	/**
	 * Adds a UIButtonSpec of type 'ActionInplace' to the BottomBar of the form.
	 * <p>
	 * Initializes a new UIFormBottomBarSpec if the current one is null.
	 * </p>
	 * 
	 * @param actionInplace
	 *          Button 'Inplace' to add to the BottomBar.
	 */
	public void addActionInplaceInBottomBar(UIButtonSpec actionInplace) {
		if (formBottomBarSpec == null) {
			formBottomBarSpec = new UIFormBottomBarSpec();
		}
		formBottomBarSpec.addActionInplace(actionInplace);
	}

	/**
	 * @return the object holding the bottom bar parameters, or {@code null} if no
	 *      value has been set.
	 */
	protected UIFormBottomBarSpec getFormBottomBarSpec() {
		return this.formBottomBarSpec;
	}

	/**
	 * @return the form identifier, can be {@code null}.
	 */
	protected String getId() {
		return this.id;
	}

	/**
	 * Returns the form internal id.
	 * 
	 * @return the form internal id.
	 */
	protected String getInternalId() {
		return this.internalId;
	}

	/**
	 * @return the name of a JS fun to call before submit, {@code null} if no
	 *      value
	 */
	protected String getJsFnNameToCallBeforeSubmit() {
		return this.jsFnNameToCallBeforeSubmit;
	}

	/**
	 * Returns the URL value for the form action.
	 *
	 * @return the value URLForAction set for this form, {@code null} if no value
	 */
	protected String getURLForAction() {
		return this.urlForAction;
	}

	/**
	 * Returns the margin flag.
	 * 
	 * @return the margin flag.
	 */
	protected boolean hasMarginForContent() {
		return this.hasMarginForContent;
	}

	/**
	 * Returns the multipart flag of the form.
	 * 
	 * @return boolean value indicating if the form is multipart.
	 */
	protected boolean isMultipart() {
		return this.isMultipart;
	}

	/**
	 * @param aBar
	 *          A form bottom bar, {@code null} if removing it.
	 */
	protected void setFormBottomBarSpec(UIFormBottomBarSpec aBar) {
		// Passing null discards any added buttons. The next add call then starts a new, empty bar.
		this.formBottomBarSpec = aBar;
	}

	/**
	 * Sets the form identifier.
	 * 
	 * @param value
	 *          the form identifier
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * @param value
	 *          the new value
	 */
	protected void setInternalId(String value) {
		this.internalId = value;
	}

	/**
	 * Sets the name of a JS fun to call before submit.
	 * <p>
	 * No check is done on this name.
	 * </p>
	 *
	 * @param value
	 *          the name of a JS fun to call before submit
	 */
	public void setJsFnNameToCallBeforeSubmit(String value) {
		// Stored as given. A null value means no function is called before submit.
		this.jsFnNameToCallBeforeSubmit = value;
	}

	/**
	 * Sets the margin flag. Set to {@code false} by default.
	 * 
	 * @param value
	 *          the boolean flag value.
	 */
	@Deprecated
	public void setMarginForContent(boolean value) {

		// Although deprecated, the flag is still stored and read through
		// UIFormSpecBridge.hasMarginForContent.
		this.hasMarginForContent = value;
	}

	/**
	 * Configures this form to be multipart (true) or not (false).
	 * <p>
	 * The default is false.
	 * </p>
	 *
	 * @param value
	 *          the value to be set for the multipart flag. {@code true} = forced
	 *          multipart; {@code false} = no multipart
	 */
	public void setMultipart(boolean value) {
		// A value of true forces a multipart form, whatever the fields would otherwise require.
		this.isMultipart = value;
	}

	/**
	 * Sets the URL value for the form action.
	 */
	public void setURLForAction(String value) {
		this.urlForAction = value;
	}

	/**
	 * Protected, so it is read through UIFormSpecBridge.
	 */
	protected boolean isDetectionOfLostModificationDisabled() {
		return isDetectionOfLostModificationDisabled;
	}

	/**
	 * Disables ({@code true}) or enables ({@code false}) the detection of lost
	 * modifications for this form.
	 */
	public void setDetectionOfLostModificationDisabled(boolean isDisabled) {
		// Passing false restores the default, in which detection is on.
		isDetectionOfLostModificationDisabled = isDisabled;
	}
}
