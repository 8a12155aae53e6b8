package com.valbenia.schema.extensions;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaConstants;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

/**
 * This class is used to serialize a java bean.
 * 
 */
public final class JBSJavaBeanSpecSerializer extends StaxSerializer 
{
    
	
	/**
	 * Builds a new JavaBeanSpecSerializer
	 *
	 * @param aSpec A workflow java bean
	 */
	public JBSJavaBeanSpecSerializer(JBSJavaBeanSpec aSpec)
	{
		// The spec is held by reference and read only when parse runs, so changes made after
		// construction are written out.
		this.jbsSpec = aSpec;

	}

	/**
	 * Generated JBS specification.
	 */
	private final JBSJavaBeanSpec jbsSpec;
 
	@Override
	public void parse() throws IOException, XMLStreamException
	{
	    // The namespace declarations are added as pending attributes before any element exists, so
	    // they land on the first element started, the root bean element.
	    writeStartDocument();
	    addAttribute("xmlns:osd", "urn:ebx-schemas:common_1.0");
        addAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
		writeJavaBean(this.jbsSpec);
        writeEndDocument();
	}

	
	/**
	 * Write a java bean content, including its nested java beans.
	 * 
	 * @param aSpec The java bean specification.
	 * 
	 * @throws XMLStreamException
	 */
	private void writeJavaBean(JBSJavaBeanSpec aSpec) throws XMLStreamException
	{
	   // A spec without a class writes nothing, neither its element nor its parameters. A nested
	   // bean without a class is dropped the same way.
	   String jbsClass = aSpec.getOsdClass();
	   if( StringUtils.isEmpty(jbsClass)) 
	   {
	      return;
	   }
       // The class attribute and the extra attributes must be added before writeStart so they
       // attach to this bean's element.
       addAttribute( "osd:" + SchemaConstants.OSD_ATTR_CLASS.getName(), jbsClass );
       Map<String,String> attributes = aSpec.getAttributes();
       if( attributes != null )
       {
           attributes.forEach(this::addAttribute);
       }
       String beanName = aSpec.getBeanName();
	   writeStart( beanName, "" );
	   writeJavaBeanParameters( aSpec.getParam() );
	   writeEnd( beanName, "" );
	}
	
	
	/**
	 * Write a java bean parameters.<br>
	 * . The java bean does not contain nested java bean
	 * . the java bean contain nested java bean
	 * 
	 * @param parameters The list parameters of current javabean.
	 * @throws XMLStreamException
	 */
	private void writeJavaBeanParameters(Collection<JBSPropertyBean> parameters) throws XMLStreamException
	{
		if( parameters == null )
	    {
			return;
	    }

		if( parameters.isEmpty() )
		{
			return;
		}
		
		for( JBSPropertyBean property : parameters )
		{
		   String parameterName  = property.getParamName();
		   JBSJavaBeanSpec childSpec    = property.getSpec();
		   // A nested bean is written in place of the parameter. Its element name comes from its
		   // own beanName, not from this parameter's name.
		   if( childSpec != null )
		   {
		         writeJavaBean( childSpec );
		   }
		   else
		   { 
			   // A plain parameter without a name cannot form an element, so it is skipped.
			   if( StringUtils.isEmpty(parameterName)){
				   continue;
			   }
			   String parameterValue = property.getParamValue();
			   Locale locale = property.getLocale();
			   
		      // xml:lang is added right before the element is written, so it attaches only to this
		      // parameter's element.
		      if( locale != null)
		      {
		         String xmlLocaleValue = LocaleUtils.xsFormat(locale);
		         addAttribute(SchemaConstants.XML_PREFIX + ":" + SchemaConstants.XML_ATTR_LANG.getName(), xmlLocaleValue);
		      }
		      writeStartEndWithValue( parameterName, parameterValue, "" );
		   }
		}
	}
	
	@Override
	public boolean isContentIndented()
	{
		return true;
	}

}
