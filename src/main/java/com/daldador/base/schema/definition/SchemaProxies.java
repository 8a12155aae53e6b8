package com.daldador.base.schema.definition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gestionnaire centralisé des proxies de schémas.
 */
final class SchemaProxies {
   /** Ensemble de tous les proxies des schémas gérés (hors transients). */
   private final Map<String, SchemaProxy> proxiesByCanonicalLocation = new HashMap<>();

   /** The key given to the next registration. */
   private int nextKey = 0;

   protected SchemaProxies() {
   }

   /**
    * Lookup is by unique name, so two SchemaName objects with the same unique name get the same
    * proxy.
    */
   protected synchronized SchemaProxy getProxyForSchemaName(SchemaName aCanonicalLocation) {
      return this.proxiesByCanonicalLocation.get(aCanonicalLocation.getUniqueName());
   }

   /**
    * Une clé métier est associée au proxy lors de l'enregistrement.
    *
    * @param aSchemaProxy Proxy pour une compilation de schéma marqué comme persistant.
    */
   protected synchronized SchemaKey registerProxy(SchemaProxy aSchemaProxy) {
      SchemaName canonicalLocation = aSchemaProxy.getCanonicalLocation();
      this.proxiesByCanonicalLocation.put(canonicalLocation.getUniqueName(), aSchemaProxy);
      // The key is a counter incremented on each registration: the first proxy registered gets key 0,
      // the second gets 1.
      return new SchemaKey(this.nextKey++);
   }

   protected synchronized List<SchemaProxy> getAllProxies() {
      // The copy is taken under the lock, so callers can iterate over it while other threads
      // register.
      return new ArrayList<>(this.proxiesByCanonicalLocation.values());
   }

   // Uniquement pour les tests
   void reset() {
      this.proxiesByCanonicalLocation.clear();
      this.nextKey = 0;
   }
}
