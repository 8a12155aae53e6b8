/*
 * Lets code outside this package clear the registered schema proxies and restart their key
 * numbering.
 */
package com.daldador.base.schema.definition;

public class SchemaProxyBridgeForTests {
   public SchemaProxyBridgeForTests() {
   }

   public static void resetSchemaProxies() {
      SchemaProxy.resetProxyCacheForTests();
   }
}
