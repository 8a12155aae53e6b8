package com.valbenia.schema.extensions;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;

import java.util.Locale;

/**
 * This class describes a workflow application(workflow,jobs or perspective) parameter
 * 
 */
@EBXReflection
public final class JBSPropertyBean
{
	
	
	/**
	 * Parameter name (XML attribute "name").
	 */
	private String paramName;
	/**
	 * Parameter value (XML attribute "parameter value").
	 */
	private String paramValue;

	/**
	 * Locale of the parameter name & value (XML attribute
	 * "xml:lang").
	 */
	private Locale locale;

	
	/**
	 * Java bean spec for parameters that are java beans themselves.
	 */
	private JBSJavaBeanSpec spec;

	/**
	 * JavaBean XML content for the current javabean. 
	 * Content is the XML representation of the JBSJavaBeanSpec.
	 */
	private String javaBeanXmlContent;

	/**
     * Create a parameter for a workflow step
     */
	public JBSPropertyBean()
	{		
	}
	
	/**
     *	Create a parameter for a workflow step
     *
	 * @param paramName parameter name
	 * @param paramValue parameter value
     */
	public JBSPropertyBean(String paramName, String paramValue)
	{		
		this.paramName  = paramName;
		this.paramValue = paramValue;
	}
	
	/**
	 * Create a deep copy.
	 * 
	 * @return a copy of this instance
	 */
	protected JBSPropertyBean copy()
	{
		JBSPropertyBean copy = new JBSPropertyBean();
		
		copy.paramName       = this.paramName;
		copy.paramValue      = this.paramValue;
		copy.locale          = this.locale;
		copy.javaBeanXmlContent = this.javaBeanXmlContent;
		
		// The nested spec is copied in depth, so changes to the copy's nested bean do not reach
		// this instance.
		if( spec != null)
		{
			copy.spec = spec.copy();
		}
		
		return copy;
	}


	/**
	 * Get the parameter name.
	 *
	 * @return the parameter name
	 */
	public String getParamName()
	{
		return this.paramName;
	}

	/**
	 * Get the parameter value.
	 *
	 * @return the parameter value
	 */
	public String getParamValue()
	{
		return this.paramValue;
	}

	/**
	 * Set the parameter name.
	 *
	 * @param paramName parameter name
	 */
	public void setParamName(String paramName)
	{
		this.paramName = paramName;
	}

	/**
	 * Set the parameter value.
	 *
	 * @param paramValue parameter value
	 */
	public void setParamValue(String paramValue)
	{
		this.paramValue = paramValue;
	}

	/**
	 * Get the locale of the parameter name/value.
	 *
	 * @return the parameter locale
	 */
	public Locale getLocale()
	{
		return this.locale;
	}

	/**
	 * Set the locale of the parameter name/value.
	 *
	 * @param locale parameter locale 
	 */
	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}

	/**
	 * Get the JavaBean spectification for a java bean that is included in another java bean.
	 * @return workflow java bean spec
	 */
	public JBSJavaBeanSpec getSpec()
	{
	    return this.spec;
	}

	/**
	 * Set the JavaBean spectification for a java bean that is included in another java bean.
	 * @param spec java bean spec
	 */
	public void setSpec(JBSJavaBeanSpec spec)
	{
	    this.spec = spec;
	}

	/**
	 * @return the javaBeanXmlContent
	 */
	public String getJavaBeanXmlContent()
	{
	    return this.javaBeanXmlContent;
	}

	/**
	 * @param javaBeanXmlContent the javaBeanXmlContent to set
	 */
	public void setJavaBeanXmlContent(String javaBeanXmlContent)
	{
	    this.javaBeanXmlContent = javaBeanXmlContent;
	}

	/**
	 * Compare current JBSProperties with the specified one.
	 * 
	 * @param otherJBSProperties the other JBSProperties
	 * 
	 * @return <code>true</code> if current JBSProperties is equal to the specified one.
	 */
	public boolean equalsToParameter(JBSPropertyBean otherJBSProperties) 
	{
		if( otherJBSProperties == null){
			return false;
		}
		
		// This side must have a non-null name and value. A null name or value on the other side
		// compares unequal.
		if( ! paramName.equals( otherJBSProperties.paramName )){
			return false;
		}
		
		if( ! paramValue.equals( otherJBSProperties.paramValue )){
			return false;
		}
		
		// A null locale matches only a null locale.
		if( locale != null){
		    if( otherJBSProperties.locale == null ){
		        return false;
		    }
			if( !locale.equals(otherJBSProperties.locale)){
				return false;
			}
		} else if( otherJBSProperties.locale != null){
			return false;
		}
		
        // A null XML content and an empty XML content count as equal.
        if( StringUtils.isNotEmpty(javaBeanXmlContent) )
        {
            if( !this.javaBeanXmlContent.equals(otherJBSProperties.javaBeanXmlContent) )
            {
                return false;
            }
        }
        else
        {
            if( StringUtils.isNotEmpty(otherJBSProperties.javaBeanXmlContent) )
            {
                return false;
            }
        }
        
		
		
		if( spec != null)
		{
			if( otherJBSProperties.spec == null){
				return false;
			}
			// Nested specs are compared in depth. The recursion is as deep as the bean nesting.
			return spec.equalsJBSJavaBeanSpec( otherJBSProperties.spec );
		}
		else
		{
			if( otherJBSProperties.spec != null){
				return false;
			}
		}
		



		return true;
	}

}
