package com.daldador.base.misc;

import com.daldador.org.jdom2.Namespace;

import java.util.List;

/**
 * Helper for digesting java bean specifications.
 */
public final class JavaBeanSpecificationHelper {

	/**
	 * Static helper only; never instantiated.
	 */
	private JavaBeanSpecificationHelper() {
		// helper
	}
	
	/**
	 * Digest the given java bean specification.
	 * <p>
	 * This operation performs the following sub-operations
	 * <ul>
	 * <li>serialize it to xml by using {@link JavaBeanSpecificationSerializer#createXMLStringFromJavaBeanSpecification(JavaBeanSpecification, List, List, String, Namespace)}</li>
	 * <li>add to the current digester</li>
	 * </ul>
	 * 
	 * @param aJavaBeanSpec
	 *            an java bean specification
	 * @param elementsToIgnore
	 *            {@code null} or a list of tags
	 * @param osdClassesToDiscard
	 *            {@code null} or a list of osd classes that must be ignored
	 * @param anElementName
	 *            element's name
	 * @param aNamespace
	 *            element's namespace
	 * @param aDigester
	 *            an digester
	 */
	public static void digestSpec(JavaBeanSpecification aJavaBeanSpec, List<String> elementsToIgnore, List<String> osdClassesToDiscard, String anElementName, Namespace aNamespace, Digester aDigester) {
		// The spec is turned into an XML string so the digester reads it like any other XML input.
		// Ignored tags and discarded classes are therefore absent from what is digested.
		aDigester.digest(JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(aJavaBeanSpec, elementsToIgnore, osdClassesToDiscard, anElementName, aNamespace));
	}
}
