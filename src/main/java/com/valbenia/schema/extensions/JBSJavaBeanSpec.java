package com.valbenia.schema.extensions;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.valbenia.build.EBXReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class describes a workflow step
 */
@EBXReflection
public final class JBSJavaBeanSpec
{

            /**
             * Class name
             */
            private String osdClass;

            /**
             * List of parameters as name/value tuple
             */
            private List<JBSPropertyBean> param;
            
            /**
             * List of output mapping parameters as name/value tuple. <br>The output mapping orders the mapping between a workflow output property value and workflow variable value. 
             */
            private List<JBSPropertyBean> outputMappingParam;

            /**
             * The bean attributes
             */
            private Map<String, String> attributes;

            /**
             * Set to <code>true</code> if JavaBean's class comes from a library (beans distributed out of the box)
             * 
             */
            private Boolean library;
            /**
             * Bean locale
             */
            private Locale locale;

            /**
             * path element name.
             */
            private String beanName;

            /**
             * Create a deep-copy of current object. The class, library, locale and bean name are copied,
             * parameters, output mapping parameters and attributes are copied by value, not by reference.
             *
             * @return the deep copy
             */
            public JBSJavaBeanSpec copy()
            {
                JBSJavaBeanSpec copy = new JBSJavaBeanSpec();

                copy.osdClass = this.osdClass ;
                copy.library  = this.library ;
                copy.locale   = this.locale ;
                copy.beanName = this.beanName ;

// Each parameter goes through JBSPropertyBean.copy, which also copies nested specs, so editing the
// copy's parameters leaves this spec untouched. A null list stays null rather than becoming empty.
if (this.param != null) {
            copy.param = new ArrayList<>();
            Iterator<JBSPropertyBean> it = this.param.iterator();
            while (it.hasNext()) {
                JBSPropertyBean parameter = it.next();
                copy.param.add(parameter.copy());
            }
        }

if (this.outputMappingParam != null) {
            copy.outputMappingParam = new ArrayList<>();
            Iterator<JBSPropertyBean> it = this.outputMappingParam.iterator();
            while (it.hasNext()) {
                JBSPropertyBean parameter = it.next();
                copy.outputMappingParam.add(parameter.copy());
            }
        }

// Strings are immutable, so copying entries is enough. The copy is always a HashMap, so an
// insertion order kept by the source map is lost, and the serializer writes attributes in map
// iteration order.
if (this.attributes != null) {
         copy.attributes = new HashMap<>();
         for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
            copy.attributes.put(entry.getKey() , entry.getValue());
         }
}

                return copy;
            }

            /**
             * Get the value contained in 'class' attribute, this is the value of osd:class attribute either the class to execute.
             *
             * @return the class to execute
             */
            public String getOsdClass()
            {
                  return this.osdClass;
            }


            /**
			 * Get the value contained in 'xml:lang' attribute, this is the locale for value contained in the tag.
			 * 
			 * @return the locale
			 */
			public Locale getLocale()
            {
                  return this.locale;
            }

			/**
			 * Set the xml:lang attribute, this is the locale for value contained in the tag.
			 * 
			 * @param aLocale the locale to set
			 */
			public void setLocale(Locale aLocale)
            {
			    this.locale = aLocale;
            }

		
			/**
			 * Return the internal {link List}.
			 * This list is not returned by copy and consequently uses it requires extra 
			 * precautions.
			 * 
			 * @return the internal {link List}.
			 */
			public List<JBSPropertyBean> getParam()
            {
                return this.param;
            }

			/**
			 * Set the osdClass attribute, the class to execute.
			 * 
			 * @param osdClass the class name to set
			 */
			public void setOsdClass(String osdClass)
            {
				// Blank or whitespace-only names are stored as null, so createJavaBeanSpec and the
				// serializer treat the class as absent. Non-blank names are kept untrimmed.
				if (osdClass == null || osdClass.trim().length() == 0) {
					this.osdClass = null;
					return;
				}
			    this.osdClass = osdClass;
            }

			/**
			 * Set the paramater {@link JavaBean} specs.
			 * 
			 * @param param the internal param {@link List} to set.
			 */
			public void setParam(List<JBSPropertyBean> param)
            {
                // The list is kept by reference: later changes made by the caller show here, and
                // addParam appends to the caller's list.
                this.param = param;
            }

			/**
			 * Adds one paramater {@link JavaBean} specs.
			 * 
			 * @param aParam the parameter to add
			 */
			public void addParam(JBSPropertyBean aParam) {
				// Created lazily, so a spec that never received a parameter keeps a null list.
				if (param == null) {
					param = new ArrayList<>();
				}
				param.add(aParam);
			}

            /**
			 * add attributes map
			 * 
			 * @param attributes the attributes map to set
			 */
			public void setAttributes(Map<String, String> attributes)
            {
                // Kept by reference, like the parameter list.
                this.attributes = attributes;
            }

			/**
			 * Adds one Attribute.
			 * 
			 * @param aName attribute name
			 * @param aValue attribute value
			 */
			public void addAttribute(String aName, String aValue) 
			{
				// Created lazily. A repeated name replaces the earlier value.
				if (this.attributes == null) 
				{
					this.attributes = new HashMap<>();
				}
				this.attributes.put(aName, aValue);
			}

            /**
			 * Get the attributes map
			 * 
			 * @return the internal Map containing all the attributes
			 */
			public Map<String, String> getAttributes()
            {
                return this.attributes;
            }

			/**
			 * Library setter
			 * 
			 * @param library the library to set
			 */
			public void setLibrary(Boolean library)
            {
                this.library = library;
            }


			/**
			 * Library getter
			 * 
			 * @return the library state
			 */
			public Boolean getLibrary()
            {
                return this.library;
            }


			/**
			 * Gets the output mapping argument of the workflow Java bean
			 * 
			 * @return the outputMappingParam
			 */
			public List<JBSPropertyBean> getOutputMappingParam()
            {
                return this.outputMappingParam;
            }


			/**
			 * Sets the outputMappingParam argument of the workflow Java bean
			 * 
			 * @param outputMappingParam the outputMappingParam to set
			 */
			public void setOutputMappingParam(List<JBSPropertyBean> outputMappingParam)
            {
                this.outputMappingParam = outputMappingParam;
            }

			/**
			 * Sets the {@code beanName} of the workflow Java bean
			 * 
			 */
			public void setBeanName(String beanName)
            {
                this.beanName = beanName;
            }

			/**
			 * Gets the {@code beanName} of the workflow Java bean
			 * @return The {@code beanName} of the workflow Java bean
			 */
			public String getBeanName()
            {
                return this.beanName;
            }


			/**
			 * Get the list of paramater {@link JavaBean} specs.
			 * 
			 * @param aKey the parameter name to get.
			 * 
			 * @return the list of paramater {@link JavaBean} specs.
			 */
			public List<JBSPropertyBean> getJBSPropertiesBean(String aKey) {
				// Always returns a new list, empty rather than null when nothing matches. Several
				// parameters may share a name, for instance with different locales, and all of
				// them are returned in list order.
				List<JBSPropertyBean> parameterBeans = new ArrayList<>();
				
				if (param == null) {
					return parameterBeans;
				}
				Iterator<JBSPropertyBean> it = param.iterator();
				while( it.hasNext()){
					JBSPropertyBean parameter = it.next();
					if (parameter.getParamName().equals(aKey)) {
						parameterBeans.add(parameter);
					}
				}
				return parameterBeans;
			}
			
			/**
			 * Get the parameter {@link JavaBean} specs.
			 * 
			 * @param aKey the parameter name to get.
			 * 
			 * @return the parameter {@link JavaBean} specs.
			 */
			public JBSPropertyBean getJBSPropertyBean(String aKey) {
				
				if (param == null) {
					return null;
				}
				
				// Returns only the first parameter with that name. Further entries with the same
				// name are ignored.
				Iterator<JBSPropertyBean> it = param.iterator();
				while( it.hasNext()){
					JBSPropertyBean parameter = it.next();
					if (parameter.getParamName().equals(aKey)) {
						return parameter;
					}
				}
				return null;
			}
			
			
			/**
			 * Compare current JBS with the specified one
			 * 
			 * @param otherJBS
			 *            The other JBS
			 *            
			 * @return <code>true</code> if current JBS is equal to the specified one.
			 */
		   public boolean equalsJBSJavaBeanSpec(JBSJavaBeanSpec otherJBS) 
		   {
		         if( otherJBS == null){
		               return false;
		         }
		         
		         // A null bean name and an empty bean name count as equal.
		         if( StringUtils.isNotEmpty(this.beanName)) 
		         {
		        	 if( !this.beanName.equals(otherJBS.beanName) )
		        	 {
		        		 return false;
		        	 }
		         }
		         else if( StringUtils.isNotEmpty(otherJBS.beanName) )
		         {
		        	 return false;
		         }
		         
		         // This spec's class must be set here. A null class on the other spec compares
		         // unequal.
		         if( ! osdClass.equals( otherJBS.osdClass )){
		               return false;
		         }
		         
		         if( this.locale != null){
		            if( !this.locale.equals(otherJBS.locale)){
		                  return false;
		            }
		         } else if( otherJBS.locale != null){
		            return false;
		         }
		         
		         if( this.library != null){
		            if( !this.library.equals(otherJBS.library)){
		                  return false;
		            }
		         } else if( otherJBS.library != null){
		            return false;
		         }

		// A null list and an empty list count as equal. The comparison ignores order: the sizes
		// must match and every parameter here must equal some parameter of the other list.
		if (this.param != null && !this.param.isEmpty()) {
		      if( otherJBS.param == null){
		            return false;
		      }
		      if( this.param.size() != otherJBS.param.size() ){
		            return false;
		      }
		      Iterator<JBSPropertyBean> it = this.param.iterator();
		      while( it.hasNext()){
		         JBSPropertyBean parameter = it.next();
		         boolean hasProperty = false;
		         Iterator<JBSPropertyBean> otherIterator = otherJBS.param.iterator();
		         while( otherIterator.hasNext()){
		            JBSPropertyBean otherParameter = otherIterator.next();
		            if( parameter.equalsToParameter(otherParameter )){
		                  hasProperty = true;
		            }
		         }
		         if( !hasProperty ){
		            return false;
		         }
		      }
		} else if (otherJBS.param != null && !otherJBS.param.isEmpty()) {
		      return false;
		}
		

		// Output mapping parameters follow the same order-insensitive rules as the parameters
		// above.
		if (this.outputMappingParam != null && !this.outputMappingParam.isEmpty()) {
		      if( otherJBS.outputMappingParam == null){
		            return false;
		      }
		      if( this.outputMappingParam.size() != otherJBS.outputMappingParam.size() ){
		            return false;
		      }
		      Iterator<JBSPropertyBean> it = this.outputMappingParam.iterator();
		      while( it.hasNext()){
		         JBSPropertyBean parameter = it.next();
		         boolean hasProperty = false;
		         Iterator<JBSPropertyBean> otherIterator = otherJBS.outputMappingParam.iterator();
		         while( otherIterator.hasNext()){
		            JBSPropertyBean otherParameter = otherIterator.next();
		            if( parameter.equalsToParameter(otherParameter )){
		                  hasProperty = true;
		            }
		         }
		         if( !hasProperty ){
		            return false;
		         }
		      }
		} else if (otherJBS.outputMappingParam != null && !otherJBS.outputMappingParam.isEmpty()) {
		      return false;
		}
		
		         return true;
		   }


		   /**
			 * Creates the JavaBean specification for the java bean, from this JBS
			 *
			 * @param aModule The module with the custom properties of the java bean
 			 *
			 * @return JavaBean specification for {@link JavaBean}
			 */
			public JavaBeanSpecification createJavaBeanSpec(Module aModule)
			{
				// A spec without a class cannot become a JavaBeanSpecification, so this fails at
				// once instead of producing a spec with no class.
				if (StringUtils.isEmpty(osdClass))
				{
					throw new IllegalStateException("Current JBSJavaBeanSpec must define a class.");
				}
				// The specification is tied to the given module's name, so aModule must not be
				// null.
				JavaBeanSpecification spec = new JavaBeanSpecification( osdClass, aModule.getModuleName() );
				// Only the name, value and locale of each parameter are transferred. Attributes
				// and output mapping parameters do not go into the specification.
				if( getParam() == null )
				{
					return spec;
				}
				
				// Parameters with a locale are added as localized properties
				for( JBSPropertyBean parameter : getParam() )
				{
					Locale locale = parameter.getLocale();
					String paramValue = parameter.getParamValue();
					String paramName  = parameter.getParamName();
					
					if( locale != null )
					{
						spec.addLocalizedProperty( paramName, paramValue, locale );
					}
					else
					{
						spec.addProperty( paramName, paramValue);
					}
				}
				
				return spec;
			}
				

}
