/*
 * Lists the kinds of cached content (values, rights, header, history and two replication modes),
 * each with a one-character flag that is persisted and parsed back and a display label. Each
 * constant resolves the Schema describing its content through two getSchema overloads. VALUES
 * reads the per-schema raw cache. RIGHTS and HEADER ignore the location and return the
 * repository's shared compiled schemas. Both replication kinds reuse VALUES with exceptions forced
 * on. Every dataspace overload delegates to the repository one except HISTORY's, which hands the
 * dataspace itself to the history lookup.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.schema.SchemaLocation;

import java.util.EnumSet;
import java.util.Set;

@EBXInternalAPI
/** @See CfContent.getContentType */
public enum CfContentType
{
    /**
     * The schema comes from the raw cache entry for the requested location, so the result differs
     * per schema, unlike RIGHTS and HEADER.
     */
    VALUES('V', "values") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return getSchema(aDataspace.getRepository(), aSchemaLocation, throwExceptionIfNotCompiled);
        }
        
        @Override public Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            CfCache cache = aRepository.getCache();
            CfCache_RawDataForSchema schemaCache = cache.getRawCache().getSchemaCache(aSchemaLocation);
            // A location with no cache entry becomes a NullPointerException naming the schema when
            // the caller asked for exceptions, and a null result otherwise.
            if (null==schemaCache)
            {
                if (throwExceptionIfNotCompiled)
                    throw new NullPointerException("Schema "+aSchemaLocation.getCanonicalUniqueName()+" is missing.");
                return null;
            }
            // The caller's flag is forwarded unchanged, so the cache entry handles the case where
            // the values schema exists but is not compiled.
            return schemaCache.getSchemaForValues(throwExceptionIfNotCompiled);
        }
    },
    /**
     * Both aSchemaLocation and throwExceptionIfNotCompiled are ignored: any location yields the
     * same access-rights schema from the repository's schema compilation.
     */
    RIGHTS('R', "rights") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return getSchema(aDataspace.getRepository(),aSchemaLocation,throwExceptionIfNotCompiled);
        }
        
        @Override public Schema getSchema(CfRepository aRepository , SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            /* Should be global and not per Schema. To be fixed in CfCache. */
            return aRepository.getSchemaCompilation().getSchemaBuilderAccessRights().getSchema();
        }
    },
    /**
     * As with RIGHTS, the location and flag are ignored and the one header schema of the
     * repository's compilation is returned for every schema.
     */
    HEADER('H', "header") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return getSchema(aDataspace.getRepository(),aSchemaLocation,throwExceptionIfNotCompiled);
        }
        
        @Override public Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            /* Should be global and not per Schema. To be fixed in CfCache. */
            return aRepository.getSchemaCompilation().getSchemaBuilderHeader().getSchema();
        }
    },
    /**
     * Unlike the other constants, this overload does not delegate: it passes the dataspace into
     * getSchemaForHistory, whereas the repository overload passes null there; the flag is not used
     * by either.
     */
    HISTORY('G', "history") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            CfCache_RawData rawCache = aDataspace.getRepository().getCache().getRawCache();
            CfCache_RawDataForSchema sCache = rawCache.getSchemaCache(aSchemaLocation);
            return sCache.getSchemaForHistory(aDataspace);
        }
        @Override public Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            CfCache_RawData rawCache = aRepository.getCache().getRawCache();
            CfCache_RawDataForSchema sCache = rawCache.getSchemaCache(aSchemaLocation);
            return sCache.getSchemaForHistory(null);
        }
    },
    /**
     * Both replication kinds share the label "REPLICATION" and differ only by flag, 'C' versus
     * 'D'. Each returns the VALUES schema with the exception flag forced to true, so a missing
     * schema never yields null here whatever the caller passed.
     */
    REPLICATION_ONCOMMIT('C', "REPLICATION") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return getSchema(aDataspace.getRepository(),aSchemaLocation,throwExceptionIfNotCompiled);
        }
        @Override public Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return VALUES.getSchema(aRepository, aSchemaLocation, true);
        }
    },
    REPLICATION_ONDEMAND('D', "REPLICATION") {
        @Override public Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return getSchema(aDataspace.getRepository(),aSchemaLocation,throwExceptionIfNotCompiled);
        }
        
        @Override public Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled)
        {
            return VALUES.getSchema(aRepository, aSchemaLocation, true);
        }
    };

    /**
     * Only the first character is read, so "Vxyz" parses as VALUES. An empty string fails in
     * charAt, and an unmatched character throws IllegalArgumentException. The six flags V, R, H,
     * G, C and D are distinct, so the scan finds at most one match.
     */
    public static CfContentType parseFlag(String aFlag)
    {
        char flag=aFlag.charAt(0);
        for (CfContentType ct:CfContentType.values())
            if (ct.flag==flag) return ct;
        throw new IllegalArgumentException("Unknown flag: "+aFlag);
    }
    
    /**
     * The flag, not the label, identifies a constant: two constants share the label "REPLICATION".
     */
    private final char flag;
    private final String label;
    
    private CfContentType(char aFlag,String aLabel)
    {
        flag=aFlag;
        label=aLabel;
    }
    
    public final String getLabel()
    {
        return this.label;
    }
    
    public final char getFlag()
    {
        return this.flag;
    }
    
    /**
     * Gives the flag as a one-character string, the form parseFlag reads back; CfKey.format
     * appends it as the last segment of a key.
     */
    public final String format()
    {
        return String.valueOf(flag);
    }
    
    public final boolean isValues()
    {
        return this==VALUES;
    }
    public final boolean isHistory()
    {
        return this==HISTORY;
    }
    /**
     * True for either replication mode; isValues stays false for both even though they resolve the
     * values schema.
     */
    public final boolean isReplication()
    {
        return REPLICATION_ONCOMMIT==this||REPLICATION_ONDEMAND==this;
    }
    public final boolean isRights()
    {
        return this==RIGHTS;
    }
    public final boolean isHeader()
    {
        return this==HEADER;
    }
    
    /** 
     * Should be called only when SchemaCompilation is not available. 
     * Possibly return null. 
     */
    public abstract Schema getSchema(DspDataspace aDataspace, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled);
    
    /** 
     * Should be called only when SchemaCompilation is not available. 
     * Possibly return null. 
     */    
    public abstract Schema getSchema(CfRepository aRepository, SchemaName aSchemaLocation, boolean throwExceptionIfNotCompiled);    
    
    /**
     * HEADER, VALUES and RIGHTS count as persistent headers; HISTORY and both replication kinds do
     * not.
     */
    private static final Set<CfContentType> PERSISTENT_HEADERS=EnumSet.of(HEADER,VALUES,RIGHTS);
    public final boolean isPersistentHeader() 
    {
        return PERSISTENT_HEADERS.contains(this);
    }
    
    /**
     * Locations are compared with ==, so only the very instances held by the compiled header and
     * rights schemas map to HEADER and RIGHTS. Any other location, including an equal but distinct
     * instance, falls back to VALUES, and HISTORY or a replication kind is never returned.
     */
    public static CfContentType getContentTypeForSchema(CfRepository aRepository, SchemaLocation aLocation) 
    {
        CfCacheSchemaCompilation sc=aRepository.getSchemaCompilation();
        if (aLocation==sc.getSchemaBuilderHeader().getSchema().getSchemaLocation()) return HEADER;
        if (aLocation==sc.getSchemaBuilderAccessRights().getSchema().getSchemaLocation())return  RIGHTS;
        return VALUES;
    }
}
