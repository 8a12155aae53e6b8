/*
 * Wraps a record at the schema's rules-root path and exposes its name, rule types, description,
 * module name and configuration as typed getters and setters that all go through mdpAdapter. From
 * the configuration it derives the rule's Java class, its plain and localized parameter lists, and
 * form labels for each parameter. A non-empty module name marks the rule as built-in. That flag
 * decides whether parameter labels come from bean introspection or from instantiating the
 * configured class inside that module. Most lookups that lack a configuration, module or class
 * return null or fall back to the raw parameter name.
 */
package com.valbenia.dma.persistence;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.beans.RuleConfigurationBean;
import com.valbenia.dma.javabean.introspection.BeanIntrospector;
import com.valbenia.dma.javabean.introspection.BeanParameter;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.trigger.BuiltInTrigger;
import com.valbenia.ui.ModuleNotFoundException;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpec.DocumentationPane;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DmpComponentLibrary extends DmpRecord implements DataModelJavaBean {
	
	/**
	 * Hands the rules-root schema path to DmpRecord; the field paths used by every accessor below
	 * sit under that root.
	 */
	protected DmpComponentLibrary(  ) {
		super( MetaModel_All._Root_Rules.getPathInSchema( ) );
	}
	
	@Override
	public String getName( ) {
		return mdpAdapter( ).getString( MetaModel_All._Root_Rules._Name  );
	}
	
	public List<String> getRuleTypes( ) {
		// Raw cast: element types of the stored list are not checked here.
		return (List)mdpAdapter( ).get( MetaModel_All._Root_Rules._Type );
	}
	
	public Label getDescription( ) {
		return (Label)mdpAdapter( ).get( MetaModel_All._Root_Rules._Description );
	}
	
	public String getModuleName( ) {
		return mdpAdapter( ).getString( MetaModel_All._Root_Rules._ModuleName );
	}
	
	public RuleConfigurationBean getConfiguration( ) {
		return (RuleConfigurationBean)mdpAdapter( ).get( MetaModel_All._Root_Rules._Configuration );
	}
	
	public void setName( String name ) {
		mdpAdapter( ).setValue( name, MetaModel_All._Root_Rules._Name );
	}
	
	public void setDescription( Label label ) {
		mdpAdapter( ).setValue( label, MetaModel_All._Root_Rules._Description );
	}
	
	public void setModuleName( String moduleName ) {
		mdpAdapter( ).setValue( moduleName, MetaModel_All._Root_Rules._ModuleName );
	}
	
	public void setConfiguration( RuleConfigurationBean configuration ) {
		mdpAdapter( ).setValue(  configuration, MetaModel_All._Root_Rules._Configuration );
	}
	
	@Override
	public boolean isBuiltInRule( ) {
		String moduleName = getModuleName( );
		if ( ! StringUtils.isEmpty( moduleName ) ) {
			// Built-in rule
			return true;
		}
		return false;
	}
	
	/**
	 * Falls back to the plain name at each missing step: no description, no entry for the locale,
	 * or an empty label for that locale.
	 */
	public String getLabelOrName( Locale aLocale ) {
		
		String name = getName( );
		
		Label description = getDescription( );
		if ( description == null ) {
			return name;
		}
		
		LabelForLocale localizedDocumentation = description.getLocalizedDocumentation( aLocale );
		if ( localizedDocumentation == null ) {
			return name;
		}
		
		String label = localizedDocumentation.getLabel( );
		if ( StringUtils.isEmpty( label ) ) {
			return name;
		}
		
		return label;
	}
	
	/**
	 * Resolves the configured class name through the class loader of the record's own module, so
	 * it can see classes only that module provides.
	 */
	public Class<?> getRuleClass( ) {
		
		RuleConfigurationBean configuration = getConfiguration( );
		if ( configuration == null ) {
			return null;
		}
		
		String className = configuration.getOsdClass( );
		if ( StringUtils.isEmpty( className ) ) {
			return null;
		}
		
		ClassLoader aClassLoader;
		try {
			// A missing module is logged as a kernel error and yields null instead of propagating.
			aClassLoader = DMAHelper.getModuleClassLoader( getRecord( ) );
		} catch ( ModuleNotFoundException ex ) {
			VM.log.kernelError( ex.getMessage( ) );
			return null;
		}
		if ( aClassLoader == null ) {
			return null;
		}
		
		Class<?> ruleClass = null;
		try {
			ruleClass = aClassLoader.loadClass( className );
		} catch ( ClassNotFoundException e ) {
			// A class that cannot be loaded is logged only at debug level, with the message
			// localized for the log, and yields null.
			VM.log.frontEndDebug( CompilationMessages.get_Misc_JavaBeanSpec_ClassNotFound( Severity.ERROR,  className ).formatMessage( VM.getLocalization( ).getLocaleForLog( ) ) );
			return null;
		}
		
		return ruleClass;
	}
	

// ~~ Dynamic Model =================================================================================
	
	@Override
	public SchemaTypeName getParameterType( String aParameterName, boolean isLocalizedParameter ) {
		// Delegates to BeanIntrospector, passing this record so the type is resolved against its
		// configuration.
		return BeanIntrospector.getParameterType( this, aParameterName, isLocalizedParameter );
	}
	
	@Override
	public List<String> getParameters(  ) {
		// Returns null, not an empty list, when there is no configuration, so callers must check
		// for null.
		RuleConfigurationBean configuration = getConfiguration( );
		if ( configuration == null ) {
			return null;
		}
		return configuration.getParameters( );
	}
	
	@Override
	public List<String> getLocalizedParameters( ) {
		RuleConfigurationBean configuration = getConfiguration( );
		if ( configuration == null ) {
			return null;
		}
		return configuration.getLocalizedParameters( );
	}
	
	@Override
	public List<JBSJavaBeanSpec> getComplexParameters( ) {
		// Rules declare no complex parameters; the list is always empty.
		return Collections.emptyList( );
	}
	
	@Override
	public UIFormLabelSpec getParameterLabelSpec( String aParameterName, boolean isLocalizedParameter, Locale aLocale ) {
		// User-defined rule: prefer the introspected parameter's label spec, otherwise build a
		// pane from the raw name plus a block showing the schema type's built-in label.
		if ( ! isBuiltInRule( ) ) {
			BeanParameter lookupParameter = lookupParameter( aParameterName, isLocalizedParameter );
			if ( lookupParameter != null ) {
				return lookupParameter.getLabelSpec( aLocale );
			}
			
			UserMessage parameterLabel = getParameterLabel( aParameterName, isLocalizedParameter );
			SchemaTypeName parameterType = getParameterType( aParameterName, isLocalizedParameter );
			
			DocumentationPane docPane = new DocumentationPane( parameterLabel );
			docPane.addBlock( CommonMessages.get_Adaptation_Node_Type( ), parameterType.getBuiltInTypeLabel( ) );
			return new UIFormLabelSpec( docPane, parameterLabel );
		}

		// Built-in rule: the label comes from the rule class itself, and each failure below
		// degrades to a label holding only the parameter name.
		String moduleNameString = getModuleName( );
		if ( StringUtils.isEmpty( moduleNameString ) ) {
			return new UIFormLabelSpec( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
		}
		ModuleName moduleName = ModuleName.forString(  moduleNameString );
		com.daldador.base.repository.Module targetModule;
		try {
			targetModule = moduleName.resolve(  );
		} catch ( ModuleNotFoundException ex ) {
			VM.log.frontEndDebug( "Module not found [ " + moduleName + "]" );
			return new UIFormLabelSpec( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
		}
		if ( targetModule == null ) {
			return new UIFormLabelSpec( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
		}

		ClassLoader classLoader = targetModule.getModuleClassLoader();
		// Reads the class name directly from the record at the configuration's class path rather
		// than through getConfiguration.
		String className = (String)getRecord( ).get( MetaModel_All._Root_Rules._Configuration_OsdClass );
		String localizedLabel = null;
		String localizedDescription = null;
		try {
			Class<?> javaClass = classLoader.loadClass( className );
			// Needs a usable default constructor; any exception while loading or instantiating is
			// caught below and gives the name-only label.
			Object ruleObject = JavaClassUtils.newInstanceUsingDefaultConstructor(  javaClass );
			// If the instance is not a BuiltInTrigger, label and description both stay null, so
			// the label becomes the parameter name and the description block is null.
			if ( ruleObject instanceof BuiltInTrigger ) {
				localizedLabel = ( (BuiltInTrigger)ruleObject ).getParameterLabelOrName( aParameterName, aLocale );
				localizedDescription = ( (BuiltInTrigger)ruleObject ).getParameterDescription( aParameterName, aLocale );
			}
		} catch ( Exception ex )  {
			VM.log.frontEndDebug( "Error instantiating class [ " + className + "]." );
			return new UIFormLabelSpec( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
		}	
		if ( StringUtils.isEmpty( localizedLabel ) ) {
			localizedLabel = aParameterName;
		}

		DocumentationPane docPane = new DocumentationPane( localizedLabel );
		docPane.addBlock(  localizedDescription );		
		return new UIFormLabelSpec( docPane, localizedLabel );
	}
	
	@Override
	public String getBeanClassName( ) {
		RuleConfigurationBean configuration = getConfiguration( );
		if ( configuration == null ) {
			return null;
		}
		return configuration.getOsdClass( );
	}

	@Override
	public List<Locale> getSupportedLocales( Locale aLocalToDisplay ) {
		// Takes the data model's locales, ordered by a LocaleComparator built for the display
		// locale.
		return getDataModel( ).getDataModelLocales( new LocaleComparator( aLocalToDisplay ) );
	}
	
	@Override
	public UserMessage getParameterLabel( String aParameterName, boolean isLocalizedParameter ) {
		// Ignores isLocalizedParameter; whitespace becomes non-breaking spaces, so "max length"
		// renders as a single unbreakable label.
		return UserMessage.createInfo( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
	}
	
	@Override
	public UserMessage getJavaBeanParameterLabel( String aParameterName ) {
		return UserMessage.createInfo( TextUtils.replaceWhiteSpaceByNonBreakableSpace( aParameterName ) );
	}
	
	@Override
	public JavaBeanSpecProperty getAnnotationOrNull( String aParameterName, boolean isLocalizedParameter ) {
		// Returns null when the parameter cannot be found by introspection.
		BeanParameter parameter = lookupParameter( aParameterName, isLocalizedParameter );
		if ( parameter == null ) {
			return null;
		}
		return parameter.getParameterAnnotation( );
	}
	
	/**
	 * A null name or a missing configuration short-circuits to null before introspection runs;
	 * otherwise the lookup uses the name, the configured class name, the localized flag and the
	 * data model.
	 */
	private BeanParameter lookupParameter( String aParameterName, boolean isLocalizedParameter ) {
		if ( aParameterName == null ) {
			return null;
		}
		RuleConfigurationBean configuration = getConfiguration( );
		if ( configuration == null ) {
			return null;
		}
		return BeanIntrospector.lookupParameter( aParameterName, configuration.getOsdClass( ), isLocalizedParameter, getDataModel( ) );
	}
	
}
