package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Proxy vers la compilation d'un Schéma.
 */
final class SchemaProxy {
   /** Clé métier pour tout schéma enregistré dans le gestionnaire. */
   private final SchemaKey schemaKey;
   /** Localisation canonique du schéma proxifié. */
   private final SchemaName canonicalLocation;
   /** Schéma, chargé à la demande. */
   private Schema schema;
   /** Gestionnaire centralisé des proxies (pour les schémas indexés). */
   private static final SchemaProxies PROXIES = new SchemaProxies();

   /**
    * @return proxy du schéma.
    */
   protected static SchemaProxy getOrCreateInstance(boolean isTransientSchema, SchemaName aCanonicalLocation) {
      // Transient schemas are never looked up or registered; each call yields a new proxy with the
      // TRANSIENT key.
      if (isTransientSchema) {
         return new SchemaProxy(isTransientSchema, aCanonicalLocation);
      }

      SchemaProxy instance = PROXIES.getProxyForSchemaName(aCanonicalLocation);
      // A new non-transient proxy registers itself in its constructor, so later lookups for this
      // unique name return it.
      if (instance == null) {
         instance = new SchemaProxy(isTransientSchema, aCanonicalLocation);
      }

      return instance;
   }

   /**
    * Cette méthode ne doit être appelée que depuis les tests.
    */
   protected static void resetProxyCacheForTests() {
      PROXIES.reset();
   }

   private SchemaProxy(boolean isTransientSchema, SchemaName aCanonicalLocation) {
      // The location is set before registering because registerProxy reads it from this partly
      // built object.
      this.canonicalLocation = aCanonicalLocation;
      if (isTransientSchema) {
         this.schemaKey = SchemaKey.TRANSIENT;
      } else {
         this.schemaKey = PROXIES.registerProxy(this);
      }
   }

   /**
    *
    * @return la clé du schéma.
    */
   protected SchemaKey getSchemaKey() {
      return this.schemaKey;
   }

   /**
    * Le schéma peut être null si pas encore résolu.
    *
    * @return le schéma afin de vérifier la non-null-ité.
    */
   protected Schema lookupSchema() {
      // Reads under the same lock as resolve and reset, so a value assigned there is seen here.
      synchronized (this) {
         return this.schema;
      }
   }

   /**
    * Résolution du Schéma et mise en cache si pas déjà chargé.
    *
    *
    * @return le Schéma en cache, ou le nouveau schéma résolu.
    */
   protected Schema resolveOutsideRepository() {
      // Protection contre un double chargement simultané
      synchronized (this) {
         // Only the first caller compiles; the others wait on the lock and get the cached result.
         // Compilation runs while the lock is held.
         if (this.schema == null) {
            Schema resolved = this.resolveOutsideRepository_noCache();
            this.schema = resolved;
         }
         return this.schema;
      }
   }

   /**
    * Compiles on every call and caches nothing.
    */
   protected Schema resolveOutsideRepository_noCache() {
      SchemaCompiler compiler = SchemaCompiler.createAndCompile_basic(this.canonicalLocation, null);
      return compiler.getSchema();
   }

   protected boolean resetOutsideRepository(SchemaCacheSynchronizer aSynchronizer) {
      // A non-null synchronizer is required to clear the cache, but it is not otherwise used.
      if (aSynchronizer == null) {
         throw new IllegalArgumentException("Forbidden access.");
      } else {
         synchronized (this) {
            // Returns true only when a loaded schema was dropped; the next resolve then compiles
            // again.
            if (this.schema == null) {
               return false;
            } else {
               this.schema = null;
               return true;
            }
         }
      }
   }

   protected SchemaName getCanonicalLocation() {
      return this.canonicalLocation;
   }

   public String toString() {
      return (new OToString(this)).appendItem(this.getCanonicalLocation().getUniqueName()).finishWithHashCode();
   }

   protected static List<SchemaName> findAllRegisteredSchemaNames() {
      List<SchemaProxy> allProxies = PROXIES.getAllProxies();
      List<SchemaName> names = new ArrayList<>(allProxies.size());

      SchemaProxy proxy;
      // The add sits in the loop update, so each location is added right after its proxy is read.
      // The order follows the map's iteration.
      for(Iterator<SchemaProxy> iterator = allProxies.iterator(); iterator.hasNext(); names.add(proxy.getCanonicalLocation())) {
         proxy = iterator.next();
      }

      return names;
   }
}
