/*
 * Parses an entity mappings XML stream, checks that its root is entityMappings, and stores a
 * JavaBeanSpecification read from that root in the registry. The specification is only turned into
 * beans and validated later by the registry. The stream is not closed here; the caller's
 * try-with-resources closes it.
 */
package com.valbenia.epm.entitymapping;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.persistence.LoadingException;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.valbenia.i18n.CompilationMessages;

import java.io.InputStream;

/**
 * Reads an entity mappings XML file into the entity registry.
 */
final class JpmEntityMapping_XMLReader
{
	private final JpmBundleEntityRegistry registry;
	private final InputStream inputStream;
	private final SchemaCompiler compiler;

	JpmEntityMapping_XMLReader(JpmBundleEntityRegistry aRegistry, InputStream aStream, SchemaCompiler aCompiler)
	{
		this.registry = aRegistry;
		this.inputStream = aStream;
		this.compiler = aCompiler;
	}

	/**
	 * Load the entity mappings XML file.
	 * 
	 * @throws LoadingException
	 *           if the file cannot be read
	 */
	protected void _loadDocument() throws LoadingException
	{
		Document document;
		try
		{
			// Any parse failure, errors included, becomes a LoadingException naming the schema,
			// which the registry's loader then reports as a compilation error.
			document = XmlFactory.newDocument(this.inputStream);
		}
		catch (Throwable anEx)
		{
			throw new LoadingException(
					"Schema [" + this.compiler.getSchema().getSchemaName().toStringInfo(VM.getLocalization().getLocaleForLog())
							+ "]: failure when reading entity mappings file.",
					anEx);
		}
		Element rootElement = document.getRootElement();
		// A wrong root is only a warning, and no specification is stored by this reader.
		if (!"entityMappings".equals(rootElement.getName()))
		{
			this.addMessage(CompilationMessages.get_Schema_FileLoading_Child_Invalid(Severity.WARNING, rootElement, "entityMappings in entity mapping files."));
			return;
		}
		this.readEntityMappings(rootElement);
	}

	private void readEntityMappings(Element anElement)
	{

		// load entity mappings as a JavaBeanSpecification:
		JavaBeanSpecification spec = new JavaBeanSpecification( JpmDataModelEntityMappingBean.class.getName(), this.compiler.getModuleName());
		// Child table elements that give no explicit class are read as JpmTableEntityMappingBean
		// specifications.
		spec.registerDefaultClassForJavaBeanSpecificationProperty( "table", JpmTableEntityMappingBean.class.getName());
		spec.readPropertiesFromXmlElement( anElement, this.compiler);
		this.registry.setEntityMappingSpec( spec);
	}

	private void addMessage(UserMessage aMessage)
	{
		this.compiler.addMessage(aMessage);
	}
}
