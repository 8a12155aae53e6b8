package com.daldador.base.rule;

import com.daldador.base.repository.OResource;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.valbenia.schema.Path;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Date;
import java.util.Locale;

/**
 * Permits to format or parse some instances of POJO by using a pre-initialized
 * {@link FormattingPolicy}.
 *
 */
public final class FormattingFacade {

	/**
	 * Every format and parse call reads its format from this one policy. The facade holds no other
	 * state.
	 */
	protected final FormattingPolicy policy;

	/**
	 * The policy is kept as given and is used for every later call.
	 */
	public FormattingFacade(FormattingPolicy aPolicy) {
		super();
		this.policy = aPolicy;
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * boolean format of the policy.
	 * 
	 * @param aBoolean
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatBoolean(Boolean aBoolean, ExpressionContext aContext) {
		// Each call takes the validation context of the given expression context. The same facade
		// can serve several contexts, and each formats by the settings of the context passed in.
		return this.policy.getBooleanFormat().format(aBoolean, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the date
	 * format of the policy.
	 * 
	 * @param aDate
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatDate(Date aDate, ExpressionContext aContext) {
		// Date, date-time and time all take a Date, but each uses a separate format from the
		// policy. Picking the wrong method changes the output, not the type.
		return this.policy.getDateFormat().format(aDate, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * date-time format of the policy.
	 * 
	 * @param aDate
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatDateTime(Date aDate, ExpressionContext aContext) {
		return this.policy.getDateTimeFormat().format(aDate, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * decimal format of the policy.
	 * 
	 * @param aDecimal
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatDecimal(BigDecimal aDecimal, ExpressionContext aContext) {
		// Decimals use the policy's BigDecimal format. Integers below use a separate integer
		// format.
		return this.policy.getBigDecimalFormat().format(aDecimal, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * integer format of the policy.
	 * 
	 * @param anInteger
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatInteger(Integer anInteger, ExpressionContext aContext) {
		return this.policy.getIntegerFormat().format(anInteger, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * locale format of the policy.
	 * 
	 * @param aLocale
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatLocale(Locale aLocale, ExpressionContext aContext) {
		// The Locale value itself is formatted with the policy's locale format. The output
		// language still comes from the context's validation context.
		return this.policy.getLocaleFormat().format(aLocale, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the
	 * resource format of the policy.
	 * 
	 * @param aResource
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatResource(OResource aResource, ExpressionContext aContext) {
		// Formats the resource value with the policy's resource format. The context only supplies
		// the validation context.
		return this.policy.getResourceFormat().format(aResource, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the value argument, using the string
	 * format of the policy.
	 * 
	 * @param aString
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatString(String aString, ExpressionContext aContext) {
		// Strings also pass through a policy format, so the output may differ from the input.
		return this.policy.getStringFormat().format(aString, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the time
	 * format of the policy.
	 * 
	 * @param aDate
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatTime(Date aDate, ExpressionContext aContext) {
		return this.policy.getTimeFormat().format(aDate, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding string from the POJO value argument, using the URI
	 * format of the policy.
	 * 
	 * @param aUri
	 *          the value to format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the formatted string
	 */
	public String formatURI(URI aUri, ExpressionContext aContext) {
		return this.policy.getURIFormat().format(aUri, aContext.basicGetValidationContext());
	}

	/**
	 * Make the corresponding POJO value for the node targeted by the path. Its
	 * type defines the format used to parse the value.
	 * 
	 * @param inputString
	 *          String to parse
	 * @param path
	 *          Path to the node whose type gives the format
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return The parsed value
	 */
	public Object parse(String inputString, Path path, ExpressionContext aContext) {

		// The path is resolved in the given context, so a relative path depends on that context's
		// current node.
		final TNode node = aContext.getTNode(path);

		// The node's type picks which policy format parses the string. The result type follows the
		// node, not the caller.
		final OFormat format = node.getType().getCoreFormatFromPolicy(this.policy);

		// The result is returned uncast as Object. The typed parse methods below cast theirs.
		return format.parse(inputString, aContext.basicGetValidationContext());

	}

	/**
	 * Get the POJO boolean corresponding to the aBooleanString argument.
	 * 
	 * @param aBooleanString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding boolean parsed.
	 */
	public Boolean parseBoolean(String aBooleanString, ExpressionContext aContext) {
		// The parsed value is cast to the declared return type. A policy format that returns
		// another type throws ClassCastException here.
		return (Boolean) this.policy.getBooleanFormat().parse(aBooleanString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO date corresponding to the aDateString argument, using the time
	 * format of the policy.
	 * 
	 * @param aDateString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding POJO date
	 */
	public Date parseTime(String aDateString, ExpressionContext aContext) {
		// Uses the time format. parseDate and parseDateTime read other formats, but all three
		// return Date.
		return (Date) this.policy.getTimeFormat().parse(aDateString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO date corresponding to the aDateString argument, using the date
	 * format of the policy.
	 * 
	 * @param aDateString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding POJO date
	 */
	public Date parseDate(String aDateString, ExpressionContext aContext) {
		return (Date) this.policy.getDateFormat().parse(aDateString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO date corresponding to the aDateString argument, using the
	 * date-time format of the policy.
	 * 
	 * @param aDateString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding POJO date
	 */
	public Date parseDateTime(String aDateString, ExpressionContext aContext) {
		return (Date) this.policy.getDateTimeFormat().parse(aDateString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO decimal corresponding to the aDecimalString argument
	 * 
	 * @param aDecimalString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding decimal parsed
	 */
	public BigDecimal parseDecimal(String aDecimalString, ExpressionContext aContext) {
		// The result is cast to BigDecimal, so the decimal format must produce that type.
		return (BigDecimal) this.policy.getBigDecimalFormat().parse(aDecimalString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO integer corresponding to the anIntegerString argument
	 * 
	 * @param anIntegerString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding integer parsed.
	 */
	public Integer parseInteger(String anIntegerString, ExpressionContext aContext) {
		// The result is cast to Integer, so a format producing Long or BigDecimal fails here.
		return (Integer) this.policy.getIntegerFormat().parse(anIntegerString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO locale corresponding to the aLocaleString argument
	 * 
	 * @param aLocaleString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding Locale parsed.
	 */
	public Locale parseLocale(String aLocaleString, ExpressionContext aContext) {
		return (Locale) this.policy.getLocaleFormat().parse(aLocaleString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the resource corresponding to the aResourceString argument
	 * 
	 * @param aResourceString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding OResource parsed.
	 */
	public OResource parseResource(String aResourceString, ExpressionContext aContext) {
		return (OResource) this.policy.getResourceFormat().parse(aResourceString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO string corresponding to the aString argument
	 * 
	 * @param aString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding string parsed.
	 */
	public String parseString(String aString, ExpressionContext aContext) {
		// Even strings pass through the policy's string format, so the result may differ from the
		// input.
		return (String) this.policy.getStringFormat().parse(aString, aContext.basicGetValidationContext());
	}

	/**
	 * Get the POJO URI corresponding to the anUrlString argument
	 * 
	 * @param anUrlString
	 *          String to convert
	 * @param aContext
	 *          Context in which the transaction is processed
	 * @return the corresponding URI parsed.
	 */
	public URI parseURI(String anUrlString, ExpressionContext aContext) {
		// The result is cast to URI. The policy's URI format decides what input is accepted.
		return (URI) this.policy.getURIFormat().parse(anUrlString, aContext.basicGetValidationContext());
	}

}
