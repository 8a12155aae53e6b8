package com.daldador.adaptation.xpath;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.EbxMessages;

import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class represents a list of parameters. The purpose of this class is to
 * provide a general way of specifying additional parameters for xpath predicate
 * expression filters.
 */
@EBXInternalAPI
public final class XPathEnhancedParameters {

    /**
     * This is a predefined label for predicate expressions. It is used to
     * specify whether to display a label or code. The value of this parameter
     * can be either true or false : <br>
     * &lt;xs:assert id="myXpathExpression"
     * test="instance('/path/index')[code='CH']/col1 = 'xxx'"
     * xpath-default-namespace=" " ebx:param="codeOnly=false"/> <br>
     */
    public static final String CODE_ONLY = "codeOnly";

    /**
     * This is a predefined label for predicate expressions. It is used to
     * specify whether the operator is case sensitive or not case sensitive. The
     * value of this parameter can be either true or false : <br>
     * &lt;xs:assert id="myXpathExpression"
     * test="instance('/path/index')[code='CH']/col1 = 'xxx'"
     * xpath-default-namespace=" " ebx:param="caseSensitive=false"/> <br>
     * <p>
     * This parameter is saved and displayed as a parameter of the operator. It
     * is still possible however to read this property as a parameter when
     * evaluating an instance of java filter.
     * <p>
     * 
     * @see com.daldador.adaptation.xpath.XPathPredicateFilter
     */
    public static final String CASE_SENSITIVE_DEPRECATED = "caseSensitive";

    /**
     * This is a predefined label for predicate expressions. It is used to
     * specify if the operator applies on the full value or on the whole word. The
     * value of this parameter can be either true or false : <br>
     * &lt;xs:assert id="myXpathExpression"
     * test="instance('/path/index')[code='CH']/col1 = 'xxx'"
     * xpath-default-namespace=" " ebx:param="wholeWord=false"/> <br>
     * <p>
     * This parameter is saved and displayed as a parameter of the operator.
     * It is still possible however to read this property as a parameter when
     * evaluating an instance of java filter.
     * <p>
     * 
     * @see com.daldador.adaptation.xpath.XPathPredicateFilter
     */
    public static final String WHOLE_WORD_DEPRECATED = "wholeWord";

    /**
     * Values are stored as the strings "true" or "false". A missing key reads as false in
     * getBooleanParameterValue.
     */
    private final Properties parameters;

    /**
     * Default constructor. <code>codeOnly</code> property is set to
     * <code>true</code>.
     */
    public XPathEnhancedParameters() {
        this.parameters = new Properties();
        this.parameters.setProperty(CODE_ONLY, "true");
    }

    /**
     * Constructor from parameters as a string.
     * <p>
     * <b>Remark:</b> This constructor is only applicable to boolean properties.
     * <p>
     * 
     * @param parametersString
     *            the parameters as <code>key=value</code> pairs separated by
     *            <code>;</code>
     */
    public XPathEnhancedParameters(String parametersString) {
        this.parameters = new Properties();
        if (parametersString == null) {
            this.parameters.setProperty(CODE_ONLY, "true");
            return;
        }
        StringTokenizer st = new StringTokenizer(parametersString, ";");
        if (!st.hasMoreTokens()) {
            this.parameters.setProperty(CODE_ONLY, "true");
            return;
        }
        while (st.hasMoreTokens()) {
            StringTokenizer stt = new StringTokenizer(st.nextToken(), "=");
            String key = stt.nextToken();
            String value = stt.nextToken();
            this.parameters.setProperty(key, value);
        }
    }

    /**
     * Constructor from atomic predicate specification.
     * <p>
     * 
     * @param predicateSpec
     *            the XPath specification of predicate filter
     * @see XPsAtomicPredicateSpec
     */
    public XPathEnhancedParameters(XPsAtomicPredicateSpec predicateSpec) {
        this.parameters = new Properties();
        // Only a literal right side with a string operator sets parameters. Otherwise the list
        // stays empty, so isCodeOnly is false, unlike the no-argument constructor.
        if (predicateSpec.getRightPart().isLiteral() && predicateSpec.getOperator().isString()) {
            XPsLiteralSpec spec = (XPsLiteralSpec) predicateSpec.getRightPart();
            this.parameters.setProperty(CODE_ONLY, spec.isUseLabel() ? "false" : "true");
            this.parameters.setProperty(CASE_SENSITIVE_DEPRECATED, predicateSpec.getOperator()
                    .isCaseSensitive() ? "true" : "false");
            this.parameters.setProperty(WHOLE_WORD_DEPRECATED,
                    predicateSpec.getOperator().isWholeWord() ? "true" : "false");
        }
    }

    /**
     * Constructor from an instance of predicate filter.
     * 
     * @param predicate
     *            the filter predicate
     */
    public XPathEnhancedParameters(XPathAtomicPredicate predicate) {
        this.parameters = new Properties();
        // Any other predicate type leaves the list empty.
        if (predicate instanceof XPpAtomicStringEnhanced) {
            XPpAtomicStringEnhanced p = (XPpAtomicStringEnhanced) predicate;
            this.parameters.setProperty(CODE_ONLY, p.isCodeOnly() ? "true" : "false");
            this.parameters.setProperty(CASE_SENSITIVE_DEPRECATED, p.isCaseSensitive() ? "true" : "false");
            this.parameters.setProperty(WHOLE_WORD_DEPRECATED, p.isWholeWord() ? "true" : "false");
        }
    }

    /**
     * Whether or not the specified parameter is set in this parameters list.
     * <p>
     * 
     * @param aCode
     *            a token (typically a constant defined in the related class)
     *            representing one parameter
     * @see #CASE_SENSITIVE_DEPRECATED
     * @see #CODE_ONLY
     */
    public boolean isParameterSet(String aCode) {
        return this.parameters.getProperty(aCode) != null;
    }

    /**
     * Returns the value of specified parameter.
     * 
     * @param aCode
     *            a token (typically a constant defined in the related class)
     *            representing one parameter
     * @see #CASE_SENSITIVE_DEPRECATED
     * @see #CODE_ONLY
     */
    public boolean getBooleanParameterValue(String aCode) {
        String property = this.parameters.getProperty(aCode);
        // Only the exact lowercase "true" is true; "TRUE", other text or a missing key give false.
        return "true".equals(property); //$NON-NLS-1$
    }

    /**
     * Returns a localized string which represents the specified parameter.
     * <p>
     * 
     * @param aCode
     *            a token (typically a constant defined in the related class)
     *            representing one parameter
     */
    public final String getParameterLabel(String aCode, Locale aLocale) {
        DisplayPolicyImpl aDisplayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        if (CODE_ONLY.equals(aCode)) {
            return aDisplayPolicy.formatUserMessage(EbxMessages.get_Filter_Parameter_CodeOnly());
        } else if (CASE_SENSITIVE_DEPRECATED.equals(aCode)) {
            return aDisplayPolicy.formatUserMessage(EbxMessages.get_Filter_Parameter_CaseSensitive());
        } else if (WHOLE_WORD_DEPRECATED.equals(aCode)) {
            return aDisplayPolicy.formatUserMessage(EbxMessages.get_Filter_Parameter_WholeWord());
        }
        // Unknown codes have no label and return null.
        return null;
    }

    /**
     * Whether or not the <code>codeOnly</code> property is set to
     * <code>true</code> in the parameters list.
     * <p>
     * 
     * @see #CODE_ONLY
     */
    public final boolean isCodeOnly() {
        return getBooleanParameterValue(CODE_ONLY);
    }

    /**
     * Gives the "key=value;key=value" form read by the String constructor, with the last ";"
     * removed, e.g. "codeOnly=true;wholeWord=false". Key order follows Properties iteration, not
     * insertion order. An empty list gives "".
     */
    public String getParametersString() {
        String p = "";
        Iterator<Object> it = this.parameters.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = this.parameters.getProperty(key);
            p += key + "=" + value + ";";
        }
        if (p.length() != 0) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * Get the properties items.
     * <p>
     * 
     * @return the properties repository of parameters.
     */
    public Properties getProperties() {
        // Returns the backing object itself, so changes made through it change this parameter
        // list.
        return this.parameters;
    }

}
