package com.valbenia.schema.info;

import com.valbenia.build.EBXAddonAPI;

/**
 * Access the definition of the "ComparaisonMode" schema node xs:appinfo definition.
 * <br>
 * Bellow an example of the schema appinfo for add-ons that stands for the SchemaNodeComparaisonMode api.
 * <pre>
 * &lt;xs:element name="firstName" minOccurs="0"&gt;
 *   &lt;xs:simpleType&gt;
 *     &lt;xs:restriction base="xs:string"&gt;
 *       &lt;xs:maxLength value="32"/&gt;
 *     &lt;/xs:restriction&gt;
 *   &lt;/xs:simpleType&gt;
 *   &lt;xs:annotation&gt;
 *     &lt;xs:appinfo&gt;
 *     	 &lt;xsa:comparaisonModeDefinition&gt;
 *         &lt;xsa:comparaisonMode type="ignored"/&gt;
 *       &lt;/xsa:comparaisonModeDefinition&gt;
 *     &lt;/xs:appinfo&gt;
 *   &lt;/xs:annotation&gt;
 * &lt;/xs:element&gt;
 * &lt;xs:element name="lastName" minOccurs="0"&gt;
 *   &lt;xs:simpleType&gt;
 *     &lt;xs:restriction base="xs:string"&gt;
 *       &lt;xs:maxLength value="255"/&gt;
 *     &lt;/xs:restriction&gt;
 *   &lt;/xs:simpleType&gt;
 *   &lt;xs:annotation&gt;
 *     &lt;xs:appinfo&gt;
 *     	 &lt;xsa:comparaisonModeDefinition&gt;
 *         &lt;xsa:comparaisonMode type="ignored" implicit="true"/&gt;
 *       &lt;/xsa:comparaisonModeDefinition&gt;
 *     &lt;/xs:appinfo&gt;
 *   &lt;/xs:annotation&gt;
 * &lt;/xs:element&gt;
 * </pre>
 */
@EBXAddonAPI
public interface SchemaNodeComparaisonMode {

  /**
   * Gets the default comparison mode.
   * @return true if is it the default comparison mode
   */
  public boolean isDefaultMode();
  
  /**
   * Check if is it a ignored mode
   * @return if the mode is "ignored"
   */
  public boolean isIgnoredMode();
}
