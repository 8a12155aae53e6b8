/*
 * Renders a date value as a row of separate text inputs, one per visible field of the component's
 * date pattern, and on postback joins those inputs back into one date string for validation. The
 * public doResponse and preValidate cast the component and pass it to abstract overloads.
 * Subclasses build those overloads on defaultResponseInParts and defaultPreValidateParts. Both
 * name each input's request parameter as the alias name, "_" and the field suffix, and
 * getAliasSuffix uses the same scheme. A "_rawInput" parameter, when present, replaces the
 * per-field values in validation and in read-only display.
 */
package com.daldador.core.ui.configuration;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.OGenericDateFormat;
import com.daldador.base.text.OGenericDatePattern;
import com.daldador.base.text.OGenericDatePatternField;
import com.daldador.base.text.OGenericDatePatternSeparator;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.daldador.core.ui.component.UIDateInputField;
import com.daldador.core.ui.component.UIHiddenable;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * GENERIC viewController setting the general <b>GUI-structure</b> of the displayed
 * date in EBX5.<br>
 * <P>
 * @see #doResponse(UIComponent, UIBuilder) <ul>
 * <li> What is meant by <b>GUI-structure</b> : the list of <i>text-boxes</i> (date parts) to which
 * the user has to declare his date (<i>hours, day, month, year,....).</i>
 * <li><b>GUI-structure</b> is set by the <b>format defined for the looked data-model leaf</b>
 * (e.g.: <span class=BExample>&RE;yyyy/mm/dd HH:MM:ss|Second(millisecond)&RE;</span> ).
 * </ul>
 * <P>
 * Links this VC with a user-agent input field (<span
 * class=BExample>UIDateInputField</span>), which value is a <b>date</b>.
 * 
 */
@EBXInternalAPI
public abstract class UIDateInputAbstractVC extends UIAbstractVC {

    /**
     * Redirect to {@link #doResponse(UIDateInputField, UIBuilder)}
     * 
     */
    @Override
    public final void doResponse(UIComponent component, UIBuilder builder) {
        // The component returned by checkComponentIsLocal is the one rendered, not the argument; a
        // null result ends the call with no output.
        UIComponentOnOneAspect newComponentOnOneAspect = checkComponentIsLocal((UIComponentOnOneAspect) component, builder);
        if (newComponentOnOneAspect == null) {
            return;
        }
        doResponse((UIDateInputField) newComponentOnOneAspect, builder);
    }

    /**
     * Write the HTML inputs of the date parts of the <b>GUI-structure</b>.
     * <P>
     * 
     * @param builder
     *        the UIBuilder
     */
    protected abstract void doResponse(UIDateInputField component, UIBuilder builder);

    /***************************************************************************************************
     * Redirect to {@link #preValidate(UIDateInputField, UIBuilder, ValidationContext)}
     * 
     */
    @Override
    public final void preValidate(UIComponent component, UIBuilder builder, ValidationContext context) {
        // No locality check is done here; the component is cast directly, so anything other than a
        // UIDateInputField fails with a ClassCastException.
        preValidate((UIDateInputField) component, builder, context);
    }

    /***************************************************************************************************
     * Concrete preValidate method
     * 
     */
    protected abstract void preValidate(UIDateInputField component, UIBuilder builder, ValidationContext context);

    /**
     * Validates the posted parts, then hands a single string to builder.preValidate, or sets an
     * error message on the current wrapper and stops. The first loop checks the visible fields;
     * the second rebuilds the string in full pattern order.
     */
    protected final void defaultPreValidateParts(UIHiddenable component, UIBuilder builder, ValidationContext context) {
        TNode associatedTNode = component.getAssociatedTNode();

        // A raw input parameter takes precedence: its value is validated as it is, and the
        // per-field parameters are ignored.
        String rawInputParam = component.getAlias().getName() + "_rawInput";
        if (builder.getOptionalRequestParameterValue(rawInputParam) != null) {
            builder.preValidate(component, builder.getOptionalRequestParameterValue(rawInputParam), context);
            return;
        }

        OGenericDateFormat format = (OGenericDateFormat) component.lookupFormat(builder);

        // Holds one entry per visible field in pattern order, empty or null values included; the
        // second loop reads it by index, so the two iterations must visit visible fields in the
        // same order.
        List<String> visibleFieldValueList = new java.util.ArrayList<>();
        // Stays true only if every visible field is empty, which selects the empty-input path
        // after the loop.
        boolean incomingRequestVoid = true;// assume that all parts are null
        ValueWrapper currentWrapper = context.getCurrentWrapper();

        /*
         * we loop on all visible fields to check : 1. if values are digit-only (parsable as
         * Integer) 2. if at least one of them is != null (to consider INSERT-empty separately)
         */
        for (OGenericDatePatternField lclField : format.getPatternForInput().getPatternVisibleFieldsIterable()) {
            String paramName = component.getAlias().getName() + "_" + lclField.getSuffix();

            String value = builder.getOptionalRequestParameterValue(paramName);

            boolean isValueEmpty = StringUtils.isEmpty(value);

            if (incomingRequestVoid && !isValueEmpty) {
                incomingRequestVoid = false;
            }

            // The first field holding a non-digit value ends validation; builder.preValidate is
            // not called. A signed value such as "-1" counts as non-digit.
            if (!isValueEmpty && !StringUtils.isDigitOnly(value)) {
                // A custom conversion message replaces the generic one only when the format
                // declares one and the node actually supplies it; its severity is forced to ERROR.
                boolean hasCustomConversionErrorMessage = associatedTNode.getI18nFormat().hasCustomConversionErrorMessage();
                if (hasCustomConversionErrorMessage) {
                    UserMessage conversionErrorMessage = associatedTNode.getConversionErrorMessage();
                    if (conversionErrorMessage != null) {

                        conversionErrorMessage.setSeverity(Severity.ERROR);

                        currentWrapper.setMessage(conversionErrorMessage);
                        return;
                    }
                }

                // Stays empty for a suffix outside the seven known ones, so the message then names
                // no field.
                String fieldInErrorLabel = "";
                if (lclField.getSuffix().equals("year")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Year());
                }
                if (lclField.getSuffix().equals("month")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Month());
                }
                if (lclField.getSuffix().equals("day")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Day());
                }
                if (lclField.getSuffix().equals("hour")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Hour());
                }
                if (lclField.getSuffix().equals("minute")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Minute());
                }
                if (lclField.getSuffix().equals("second")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Second());
                }
                if (lclField.getSuffix().equals("millisecond")) {
                    fieldInErrorLabel = builder.getDisplayPolicy().formatUserMessage(EbxMessages.get_Facet_DateTime_Millisecond());
                }

                currentWrapper.setMessage(CompilationMessages.get_Facet_DateTime_InvalidType(Severity.ERROR, fieldInErrorLabel));
                return;
            }

            visibleFieldValueList.add(value);
        }

        // With every part empty, the empty string is validated, so the field defaults below are
        // not applied to a blank form.
        if (incomingRequestVoid) {
            builder.preValidate(component, "", context);
            return;
        }

        // process all potential values

        int visibleFieldIdx = 0;

        StringBuilder sb = new StringBuilder();
        // Walks every pattern element, separators and hidden fields included; hidden fields add
        // nothing, and separators are copied as they are between the field values.
        for (OGenericDatePattern lclElt : format.getPatternForInput().getPatternFieldsIterable()) {
            if (lclElt.isField()) {
                OGenericDatePatternField lclField = (OGenericDatePatternField) lclElt;
                if (!lclField.isHidden()) {
                    String fieldValue = visibleFieldValueList.get(visibleFieldIdx);
                    /*
                     * if value is empty, provide the default value of the field
                     */
                    if (fieldValue == null || fieldValue.length() == 0) {
                        if (lclField.getSuffix().equals("year")) {
                            fieldValue = this.defaultYearValue;
                        } else if (lclField.getSuffix().equals("month")) {
                            fieldValue = this.defaultMonthValue;
                        } else if (lclField.getSuffix().equals("day")) {
                            fieldValue = this.defaultDayValue;
                        } else if (lclField.getSuffix().equals("hour")) {
                            fieldValue = this.defaultHourValue;
                        } else if (lclField.getSuffix().equals("minute")) {
                            fieldValue = this.defaultMinuteValue;
                        } else if (lclField.getSuffix().equals("second")) {
                            fieldValue = this.defaultSecondValue;
                        } else if (lclField.getSuffix().equals("millisecond")) {
                            fieldValue = this.defaultMilliSecondValue;
                        }
                    }
                    sb.append(fieldValue);
                    // Advanced only for visible fields, keeping it aligned with
                    // visibleFieldValueList built in the first loop.
                    visibleFieldIdx++;
                }
            } else {
                OGenericDatePatternSeparator lclSeparator = (OGenericDatePatternSeparator) lclElt;
                sb.append(lclSeparator.getPatternSeparator());
            }
        }
        builder.preValidate(component, sb.toString(), context);
    }

    /**
     * Editable-mode shortcut for the overload below.
     */
    protected final String[] defaultResponseInParts(UIHiddenable component, UIBuilder builder) {
        return defaultResponseInParts(false, component, builder);
    }

	/**
	 * Writes either editable inputs or escaped read-only text for each visible field. The method
	 * fills the values from the user's last input, from the stored Date, or with empty strings. It
	 * returns the parameter names of the inputs it wrote.
	 */
	protected final String[] defaultResponseInParts(boolean isReadOnlyForAPV, UIHiddenable component, UIBuilder builder) {
		List<String> ids = new ArrayList<String>();
		String rawInputParam = component.getAlias().getName() + SUFFIX_LINK + "rawInput";
		String rawInput = builder.getOptionalRequestParameterValue(rawInputParam);
		// In read-only mode, a raw input value is shown alone as escaped text and no field or
		// separator is written. In editable mode the raw value is read but not used here.
		if (rawInput != null && isReadOnlyForAPV) {
			builder.add(escapeHtmlText(rawInput));
			return new String[0];
		}
		ValueWrapper vw = builder.getValueWrapper(component);
		OGenericDateFormat format = (OGenericDateFormat) component.lookupFormat(builder);

		Iterable<OGenericDatePatternField> patternVisibleFieldsIterable = format.getPatternForInput().getPatternVisibleFieldsIterable();
		List<String> visibleFieldValueList = new java.util.ArrayList<String>();
		// redisplay-the-original-value
		if (vw.shallRedisplayUserInput(component, builder)) {
			for (OGenericDatePatternField lclField : patternVisibleFieldsIterable) {
				String paramName = component.getAlias().getName() + SUFFIX_LINK + lclField.getSuffix();
				visibleFieldValueList.add(builder.getRequestParameterValue(paramName));
			}
		} else {
			// The context value is expected to be a Date; null gives one empty string per visible
			// field, so the index-based read below stays aligned.
			Date date = (Date) vw.getContextValueTolerant();
			// Display empty HTML fields when there is no value
			if (date == null) {
				for (Iterator<OGenericDatePatternField> iteDatePattern = patternVisibleFieldsIterable.iterator(); iteDatePattern.hasNext();) {
					iteDatePattern.next();
					visibleFieldValueList.add("");
				}
			} else {
				// Split the date into the visible fields of the pattern
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				for (OGenericDatePatternField lclField : patternVisibleFieldsIterable) {
					String value = null;
					// Calendar.MONTH counts from zero, so one is added: a MONTH of 0 is shown as
					// "1". Month, day and year are not zero-padded.
					if(lclField.getCalendarField() ==Calendar.MONTH) {
						value = String.valueOf(calendar.get(lclField.getCalendarField()) + 1);
					}else {
						value = String.valueOf(calendar.get(lclField.getCalendarField()));
						if ("hour".equals(lclField.getSuffix())) {
							// Time parts are zero-padded: hour 7 becomes "07", and millisecond 5
							// becomes "005" because it uses three digits.
							value = formatWithDigits(value, 2);
						} else if ("minute".equals(lclField.getSuffix())) {
							value = formatWithDigits(value, 2);
						} else if ("second".equals(lclField.getSuffix())) {
							value = formatWithDigits(value, 2);
						} else if ("millisecond".equals(lclField.getSuffix())) {
							value = formatWithDigits(value, 3);
						}
					}

					visibleFieldValueList.add(value);
				}
			}
		}
		int visibleFieldIdx = 0;

		for (Iterator<OGenericDatePattern> ite = format.getPatternForInput().getPatternFieldsIterable().iterator(); ite.hasNext();) {
			OGenericDatePattern lclElt = ite.next();
			if (lclElt.isField()) {
				OGenericDatePatternField lclField = (OGenericDatePatternField) lclElt;
				if (!lclField.isHidden()) {
					// Read-only mode writes the escaped value as text instead of an input, and
					// records no id.
					if (isReadOnlyForAPV) {
						builder.add(escapeHtmlText(visibleFieldValueList.get(visibleFieldIdx)));
					} else {
						// Same name that defaultPreValidateParts reads back, e.g. alias "d" with
						// suffix "hour" gives "d_hour".
						String paramName = component.getAlias().getName() + SUFFIX_LINK + lclField.getSuffix();
						int length = lclField.getLen();
						ids.add(paramName);

						builder.add("<input");
						builder.add(" type=\"").add(component.getInputFieldHTMLType()).add("\"");
						builder.add(" name=\"").add(paramName).add("\"");
						builder.add(" id=\"").add(paramName).add("\"");
						builder.addSafeAttribute("value", visibleFieldValueList.get(visibleFieldIdx));
						builder.add(" maxlength=\"" + length + "\"");
						// Width scales with the field's maximum length: a length of 4 gives
						// "6.8ex", and a length of 2 gives "3.4ex".
						builder.add(" style=\"width:" + (length * 1.7) + "ex\"");
						addAttributes(component, builder);
						builder.add(" />");
					}
					visibleFieldIdx++;
				}
			} else {
				OGenericDatePatternSeparator lclSeparator = (OGenericDatePatternSeparator) lclElt;
				// For a hidden component, separators are wrapped in HTML comments so that no
				// visible text appears between the inputs.
				if (component.isHidden()) {
					builder.add("<!--" + lclSeparator.getPatternSeparator() + "-->");
				} else {
					String stringToDisplay = lclSeparator.getPatternSeparator();
					// Spaces become &nbsp; so the browser neither collapses them nor wraps there.
					for (int k = 0; k < stringToDisplay.length(); k++) {
						if (stringToDisplay.charAt(k) == ' ') {
							builder.add("&nbsp;");
						} else {
							builder.add(stringToDisplay.charAt(k));
						}
					}
				}
			}

		}
		if (isDisplayFormatAtEnd()) {
			// We want to add the format like that: (pattern) at the end of the
			// input.
			if (component.isHidden()) {
				builder.add("<!--");
			}
			if (this.formatStringForDisplay != null) {
				builder.add(this.formatStringForDisplay);
			} else {
				builder.add("(" + format.getPatternString() + ")");
			}
			if (component.isHidden()) {
				builder.add("-->");
			}
		}
		// Names are in pattern order and hold only visible fields written as inputs; read-only
		// mode returns an empty array.
		return ids.toArray(new String[0]);
	}

	/**
	 * Encodes the HTML special characters of a plain text value.
	 */
	private static String escapeHtmlText(String value) {
		// A null value yields an empty string, so read-only display of a missing part writes
		// nothing.
		if (value == null) {
			return "";
		}
		// Each of the five HTML-special characters becomes its entity, e.g. "a<b" becomes
		// "a&lt;b"; every other character is copied unchanged.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Pad the string value by zeros such that the length of the resulting string
	 * equals to nbDigits.
	 * 
	 */
	private String formatWithDigits(String value, int nbDigits) {
		// The padding count uses the trimmed length, and longer values are never cut: ("5", 3)
		// gives "005", ("1234", 2) gives "1234", and null gives all zeros.
		int valueLength = value == null ? 0 : value.trim().length();
		StringBuilder buffer = new StringBuilder(nbDigits);

		for (int i = 0; i < nbDigits - valueLength; i++) {
			buffer.append('0');
		}

		if (value != null) {
			buffer.append(value.trim());
		}

		return buffer.toString();
	}

    /**
     * Joins the component's alias name to a field suffix when naming request parameters.
     */
    public static final String SUFFIX_LINK = "_";

    @Override
    public final String getAliasSuffix(UIComponentChangingValue component, UIBuilder builder) {
        OGenericDateFormat format = (OGenericDateFormat) component.lookupFormat(builder);

        // Gives "_" plus the first visible field's suffix, e.g. "_year", matching the name of the
        // first input written. The result is "_" alone when the pattern has no visible field.
        OGenericDatePatternField elt = format.getPatternForInput().getPatternFirstVisibleField();
        if (elt == null) {
            return SUFFIX_LINK;
        }
        return SUFFIX_LINK + elt.getSuffix();
    }

    /**
     * Indicates if the format has to be displayed at the end of the date input.
     * <P>
     * In this example: "(yyyy-MM-dd HH:mm:ss)".
     */
    private boolean isDisplayFormatAtEnd() {
        return false;
    }

    private final boolean displayFormatAtEnd = false;
    /**
     * Text displayed after the inputs instead of the pattern, when not null.
     */
    private final String formatStringForDisplay = null;

    /**
     * Defaults used by defaultPreValidateParts for empty visible fields: date parts stay empty,
     * while time parts become zeros, two digits each and three for milliseconds.
     */
    private final String defaultYearValue = "";
    private final String defaultMonthValue = "";
    private final String defaultDayValue = "";
    private final String defaultHourValue = "00";

    private final String defaultMinuteValue = "00";

    private final String defaultSecondValue = "00";

    private final String defaultMilliSecondValue = "000";
}
