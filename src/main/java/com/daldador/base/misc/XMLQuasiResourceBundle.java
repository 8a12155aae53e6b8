package com.daldador.base.misc;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonBundleUtils;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.addon.i18n.AddonBundle;
import com.valbenia.addon.i18n.AddonXmlBundleBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.Localization;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLStreamException;

/**
 * Class simulating a resource bundle with XML.
 */
@EBXInternalAPI
public final class XMLQuasiResourceBundle {   
    /** Backing file */
    private final Properties properties;
    /** Extension of the bundle files */
    public static final String FILE_EXTENSION = ".mxml";
    /**
     * Entries stay until resetCache. Missing resources are cached as NOT_FOUND too, so a miss is
     * not looked up again on the class path.
     */
    private static final ConcurrentHashMap<CacheKey, XMLQuasiResourceBundle> CACHE = new ConcurrentHashMap<CacheKey, XMLQuasiResourceBundle>();
    private static final ConcurrentHashMap<AddonCacheKey, AddonBundle> ADDON_CACHE = new ConcurrentHashMap<>();
    /** Not found is stored in the cache using this instance*/
    private static final XMLQuasiResourceBundle NOT_FOUND = new XMLQuasiResourceBundle();
    
    /**
     * Used only for NOT_FOUND. ConcurrentHashMap rejects null values, so a shared empty instance
     * marks a miss.
     */
    private XMLQuasiResourceBundle() {
        this.properties=new Properties(); // very empty properties
        
    }
    /** Constructor.
     * @param anInputStream the input file
     * @param doCollapse true to call collapse to produce value from input in xml
     * @throws XMLStreamException 
     */
    protected XMLQuasiResourceBundle(InputStream anInputStream,boolean doCollapse) throws XMLStreamException {
        this.properties = XMLPropertiesParser.loadPropertiesFromStream(anInputStream,doCollapse);
        // The key check runs only in internal or add-on development environments. Its
        // IllegalArgumentException surfaces from loadBundle wrapped in a RuntimeException.
        if( VM.dev.isInternalDevelopmentEnvironment()|| AddonDevelopment.isInternalAddonDevelopmentEnvironment() ) {
            checkProperties();
        }
    }
    /** Check for strict collapse and * @throws IllegalArgumentException if one key differs from its collapsed form
     * Done only in dev mode to catch early programming error in xml file 
     */
    private void checkProperties() {
        final Enumeration<?> e = this.properties.propertyNames();
        while (e.hasMoreElements()) {
            final String key = (String) e.nextElement();
            // For example, a key with a doubled inner space or a trailing space fails, assuming
            // collapse removes such spacing.
            if( ! key.equals(StringUtils.collapse( key ))){
                throw new IllegalArgumentException( "Message key '" + key+ "' is not valid: key contains inappropriate spaces!" );
            }
        }    	
    }
  
    /** Entry point replacing resource bundles
     * @param aResourceName
     * @param aLocale the locale
     * @param aClassLoader
     * @return the resource bundle
     * @throws MissingResourceException if not found
     * @pre aResourceName!=null
     */
    public static XMLQuasiResourceBundle getBundle(final String aResourceName,final Locale aLocale,final ClassLoader aClassLoader) throws MissingResourceException {
        XMLQuasiResourceBundle bundle=getBundleOrload(aResourceName,aLocale,aClassLoader);
       // Identity check against the sentinel; an empty bundle that was really loaded is a
       // different instance.
       if(NOT_FOUND==bundle) {
            throw new MissingResourceException("Resource not found for "+aResourceName +" and locale "+aLocale,XMLQuasiResourceBundle.class.getName(),aResourceName);
        }
        return bundle;
    }
    /** Security NULL none exception entry point replacing resource bundles
     * @param aResourceName
     * @param aLocale the locale
     * @param aClassLoader
     * @return null if not found
     * @pre aResourceName!=null
     */
    public static XMLQuasiResourceBundle getBundleOrNull(final String aResourceName,final Locale aLocale,final ClassLoader aClassLoader) {
        XMLQuasiResourceBundle bundle=getBundleOrload(aResourceName,aLocale,aClassLoader);
        if(NOT_FOUND==bundle) {
            return null;
        }
        return bundle;
    }    

    /**
     * Find or parse the bundle related to an add-on module.
     * 
     * @param aModuleName
     *          The name of the add-on module.
     * @param aBundleName
     *          The name of the bundle.
     * @param aLocale
     *          The requested locale.
     * @return An add-on bundle (not null).
     * @throws IllegalArgumentException
     *           If the module is not an add-on module or if can't load the bundle resource.
     */
    public static AddonBundle getAddonBundle(final String aModuleName, final String aBundleName, final Locale aLocale) throws IllegalArgumentException {
        final AddonCacheKey cacheKey = new AddonCacheKey(aModuleName, aBundleName, aLocale);
        AddonBundle bundleInCache = ADDON_CACHE.get(cacheKey);
        if (null != bundleInCache){
            return bundleInCache;
        }
        AddonBundle bundle = resolveXmlBundle(aModuleName, aBundleName, aLocale);
        // Two threads may both resolve the same bundle. The first value stored wins and every
        // caller gets that instance.
        AddonBundle bundleInMap = ADDON_CACHE.putIfAbsent(cacheKey, bundle);
        if (null != bundleInMap){
            return bundleInMap;
        }        
        return bundle;
    }

    /**
     * Internal method to do the raw work to load bundle resource and associate them to a locale.
     * <p>
     * The default bundle gives the keys; for another locale each key is looked up for that locale.
     * </p>
     * @param aModuleName
     *          The name of the add-on module (not null or empty).
     * @param aBundleName
     *          The name of the bundle (not null or empty).
     * @param aLocale
     *          The requested locale (not null).
     * @return An add-on bundle (not null).
     * @throws IllegalArgumentException
     *           If the module is not an add-on module or if can't load the bundle resource.
     */
    private static AddonBundle resolveXmlBundle(final String aModuleName, final String aBundleName, final Locale aLocale) throws IllegalArgumentException {
        ModuleName moduleName = ModuleName.forString(aModuleName);
        if( !moduleName.isAddonModule() ){
            throw new IllegalArgumentException("Module [" + aModuleName + "] is not an add-on module.");
        }
        com.daldador.base.repository.Module module = moduleName.resolveOrNull();
        if (null == module){
            throw new IllegalArgumentException("Module [" + aModuleName + "] is not registered.");
        }
        final ClassLoader classLoader = module.getModuleClassLoader();

        VM.getLocalization();
        Locale defaultLocale = Localization.getXmlBundleLocaleBuiltInDefault();

        // Load default bundle
        XMLQuasiResourceBundle defaultBundle = getBundle(aBundleName, defaultLocale, classLoader);
        if (null == defaultBundle)
        {
            throw new IllegalArgumentException("Resource [" + aBundleName + "] is not defined for module ["+ aModuleName + "].");
        }
        Properties allProperties = defaultBundle.getProperties();
        
        // For the built-in default locale, the cached default bundle's own Properties object is
        // handed over, not a copy.
        if (defaultLocale.equals(aLocale)){
            return AddonXmlBundleBridge.newInstance(aModuleName, aBundleName, aLocale, allProperties);
        }

        // Keys come only from the default bundle, so a key that exists only in a locale file is
        // never included.
        Enumeration<?> allKeys = allProperties.propertyNames();
        Properties result = new Properties();
        final Object[] noParameter = new Object[0];

        while (allKeys.hasMoreElements()){
            String key = (String) allKeys.nextElement();
            // Lookup the raw string of the key for the requested locale
            UserMessageRefXML message = new UserMessageRefXML(Severity.INFO, key, aBundleName, noParameter, classLoader);
            String rawString = UserMessageBridge.lookupRawString(message, aLocale);
            result.setProperty(key, rawString);
        }
        return AddonXmlBundleBridge.newInstance(aModuleName, aBundleName, aLocale, result);
    }
    /**Core method
     * @param resourceName 
     * @param aLocale 
     * @param aClassLoader 
     * @return the bundle or {@link #NOT_FOUND} if not found
     */
    private static XMLQuasiResourceBundle getBundleOrload(final String resourceName,final Locale aLocale,final ClassLoader aClassLoader) {
        // A null class loader is replaced by the context class loader inside CacheKey.
        final CacheKey cacheKey=new CacheKey(resourceName,aLocale,aClassLoader); 
        XMLQuasiResourceBundle bundleInCache=CACHE.get(cacheKey);
        if(null!=bundleInCache){
            return bundleInCache;
        }
        XMLQuasiResourceBundle bundle=loadBundle(cacheKey,resourceName,aLocale,aClassLoader);
        // Same race handling as in getAddonBundle: the first bundle stored, possibly NOT_FOUND, is
        // returned to all callers.
        XMLQuasiResourceBundle bundleInMap=CACHE.putIfAbsent(cacheKey, bundle);
        if(null!=bundleInMap){
            return bundleInMap;
        }
        return bundle;
        
    }
    /**Core method used to create bundle
     * @param aCacheKey
     * @param aResourceName
     * @param aLocale
     * @param aClassLoader
     * @return the bundle or {@link #NOT_FOUND} if not found
     */
    private static XMLQuasiResourceBundle loadBundle(final CacheKey aCacheKey,final String aResourceName, final Locale aLocale, final ClassLoader aClassLoader) {
        try {
            // try-with-resources closes the stream after parsing and skips close when the lookup
            // returned null.
            try(final InputStream inputStream=aCacheKey.lookupResourceAsStream()) { // autocloseable for ressource resolution
                if(inputStream==null) {
                    // A missing bundle is logged only for locales the localization supports; for
                    // other locales NOT_FOUND is returned silently.
                    if(VM.getLocalization().supportsLocale(aLocale)) {
                        VM.log.kernelWarn("Could not find resource bundle ["+aResourceName+"*.mxml] for locale ["+aLocale.toString()+"] with class loader: "+aClassLoader);   
                    }
                    return NOT_FOUND;
                }
               // Add-on module and add-on schema bundles are not collapsed, so their values are
               // only trimmed; all other bundles are collapsed.
               return new XMLQuasiResourceBundle(inputStream,!(AddonBundleUtils.isAddonModuleBundle(aResourceName) || AddonBundleUtils.isAddonSchemaBundle(aResourceName)));
                
            } // autocloseable for inputstream resolution
        }catch(Exception anEx) {
            // Nothing is cached on failure, so the next call for the same key parses again and
            // fails again.
            throw new RuntimeException("Problem for loading XML resource bundle "+aResourceName+" and locale "+aLocale,anEx);
        }
  }
      
    /** Clears the bundle caches */
  public static void resetCache() {
            // NOT_FOUND entries are dropped as well, so resources that were missing are looked up
            // afresh.
            CACHE.clear();
            ADDON_CACHE.clear();
    }
        
    /// Methods to redefine  ResourceBundle methods

    /** Method similar to {@link java.util.ResourceBundle#getString(String)}
     * 
     * @param key
     * @return the string found or null if not found
     * @pre key!=null
     */
    public String getString(String key) {
        return getProperty(key);
    }
    /** Key for the cache */
    private static final class AddonCacheKey
    {
        private final String moduleName;
        private final String bundleName;
        private final Locale  locale;
        private final int hashCode;
        
        private AddonCacheKey(final String aModuleName, final String aBundleName, final Locale aLocale){
            if (null == aModuleName){
                throw new IllegalArgumentException("Argument [aModuleName] is null");
            }
            if (null == aBundleName){
                throw new IllegalArgumentException("Argument [aBundleName] is null");
            }
            if (null == aLocale){
                throw new IllegalArgumentException("Argument [aLocale] is null");
            }
            this.moduleName = aModuleName;
            this.bundleName = aBundleName;
            this.locale = aLocale;
            // + binds tighter than ^, so this is (module + bundle) ^ locale. It is computed once
            // because all fields are final.
            this.hashCode = this.moduleName.hashCode() + this.bundleName.hashCode() ^ this.locale.hashCode();
        }
        
        @Override
        public boolean equals(final Object anObject){
            if (null == anObject){
                return false;
            }
            if (this == anObject){
                return true;
            }
            if (!AddonCacheKey.class.isInstance(anObject)){
                return false;
            }
            final AddonCacheKey other = (AddonCacheKey) anObject;
            return this.moduleName.equals(other.moduleName) &&
                    this.bundleName.equals(other.bundleName) &&
                        this.locale.equals(other.locale);
        }
        
        @Override
        public int hashCode()
        {
            return this.hashCode;
        }
        
        @Override
        public String toString()
        {
            return new OToString(this)
                    .appendItem(this.moduleName)
                    .appendItem(this.bundleName)
                    .appendItem(this.locale)
                    .finishWithHashCode();
        }
    }    
    /** Key class for content cache (also covers not found resource for a locale and a class loader)*/
    private static final class CacheKey {
        private final String resourceName;
        private final Locale preferredLocale;
        private final ClassLoader classLoader;
        private final int hashCode;
        private CacheKey(String resourceName,Locale preferredLocale,ClassLoader classLoader) {
            if (null == resourceName) {
                throw new IllegalArgumentException("Argument [resourceName] is null");
            }
            if (null == preferredLocale) {
                throw new IllegalArgumentException("Argument [preferredLocale] is null");
            }
            if (null == classLoader) {
                // The context loader is read when the key is built, so a null loader matches
                // whatever loader the current thread had then.
                this.classLoader=ClassLoadingUtils.SINGLETON.getContextClassLoader();
            } else {
                this.classLoader=classLoader;
            }
            this.resourceName=resourceName;
            this.preferredLocale=preferredLocale;
            // Same precedence as in AddonCacheKey: (name + locale) ^ loader.
            this.hashCode=this.resourceName.hashCode()+this.preferredLocale.hashCode()^this.classLoader.hashCode();
         }
        
        @Override
        public boolean equals(Object anObject) {
            if(null==anObject){
                return false;
            }
            if (this==anObject){
                return true;
            }
            if (!CacheKey.class.isInstance(anObject)){
                return false;
            }
            final CacheKey other = (CacheKey) anObject;
            return this.resourceName.equals(other.resourceName) 
                && this.preferredLocale.equals(other.preferredLocale) 
                && this.classLoader.equals(other.classLoader); 
        }
        @Override
        public int hashCode() {
            return this.hashCode;
        }
        /**
         * Method similar to {@link java.util.ResourceBundle} : 4 successive key steps based on
         * <ol>
         * <li>The resource name
         * <li>The preferred locale
         * </ol>
         * @return the stream or null of no resource found
         */
        private InputStream lookupResourceAsStream() {
            // Lookup runs from most to least specific. For "com.x.Msg" and fr_FR with no variant
            // it tries com/x/Msg_fr_FR_.mxml, com/x/Msg_fr_FR.mxml, com/x/Msg_fr.mxml, then
            // com/x/Msg.mxml.
            InputStream inputStream=this.getResourceAsStream(true,true,true); // first step
            if(inputStream!=null) {
                return inputStream;
            }
            inputStream=this.getResourceAsStream(true,true,false); // second step
            if(inputStream!=null) {
                return inputStream;
            }
            inputStream=this.getResourceAsStream(true,false,false); // third step
            if(inputStream!=null) {
                return inputStream;
            }
            inputStream=this.getResourceAsStream(false,false,false); // fourth step
            return inputStream;
        }
        private InputStream getResourceAsStream(final boolean language,boolean country,boolean variant) {
            final String resName=this.getFullResourceName(language,country,variant);
            // The class loader read runs inside doPrivileged, so under a security manager it uses
            // this code's permissions rather than the caller's.
            InputStream stream = AccessController.doPrivileged(
                            new PrivilegedAction<InputStream>() {
                                @Override
                                public InputStream run() {
                                    return classLoader.getResourceAsStream(resName);
                                }
                            });
            return stream;
        }
        private String getFullResourceName(boolean language,boolean country,boolean variant) {
            // An underscore is added even when the locale part is empty, e.g. locale "fr" gives
            // "Msg_fr_" in the second step.
            String prefix= this.resourceName
                +(language?"_"+this.preferredLocale.getLanguage():"")
                +(country? "_"+this.preferredLocale.getCountry():"")
                +(variant?"_"+this.preferredLocale.getVariant():"");
            // The dot-to-slash replacement runs before the extension is added, so the ".mxml" dot
            // is kept; any dot in the name or locale parts becomes a path separator.
            return prefix.replace('.', '/')+XMLQuasiResourceBundle.FILE_EXTENSION;
        }
        
        @Override
        public String toString() {
            return new OToString(this)
                    .appendItem(this.getFullResourceName(true,true,true))
                    .finishWithHashCode();
        }
        
    }
    // New methods
    /** Method similar to {@link Properties#getProperty(String)}
     * 
     * @param key
     * @return the string found or null if not found
     * @pre key!=null
     */
    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }
    /** Methods similar to {@link Properties#keys()}
     * 
     * @return a enumeration of keys owned by the underlying properties
     */
    public Enumeration<Object> keys() {
        return this.properties.keys();
    }
        
    /** Get the properties backed by this quasi resource bundle.
     * <p>The returned properties are not immutable.</p>
     * @return the properties (not null)
     */
    public Properties getProperties(){
        // This is the same object shared through the cache, so changing it changes the bundle for
        // every caller.
        return this.properties;
    }
}
