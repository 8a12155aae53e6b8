/*
 * Key for one occurrence inside an instance, made of the container instance key, a table rid, a
 * primary key and a content type. lookupContent passes the whole key to the home's occurrence
 * lookup. equals and hashCode use the container key, table id and primary key but not the content
 * type, so keys that differ only in content type are equal. format joins the container's format,
 * the table id, the Java-formatted primary key, which is empty for the void key, and the content
 * type's format.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtilsForJava;

public final class CfKeyOccurrence extends CfKey
{
    protected CfKeyOccurrence(CfKeyInstance containerKey,
                                                    int tableRid, PrimaryKey key, CfContentType contentType)
    {
        this.primaryKey = key;
        this.tableId = tableRid;
        this.containerKey = containerKey;
        this.contentType = contentType;
    }

    @Override
    protected CfContent lookupContent(CfHome home)
    {
        return home.lookupOccurrence(this);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Combines the fields with the usual multiplier 31, and a null field hashes as 0. For a
        // container hash of 5, a primary key hash of 7 and table 2: 31*1+5=36, 31*36+7=1123,
        // 31*1123+2=34815.
        result = prime * result + (containerKey == null ? 0 : containerKey.hashCode());
        result = prime * result + (primaryKey == null ? 0 : primaryKey.hashCode());
        result = prime * result + tableId;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof CfKeyOccurrence)) return false;
        final CfKeyOccurrence otherKey = (CfKeyOccurrence) obj;
        // contentType takes no part in the comparison, consistent with hashCode.
        if (!(containerKey.equals(otherKey.containerKey))) return false;
        if (tableId!= otherKey.tableId) return false;
        if (!(primaryKey.equals(otherKey.primaryKey))) return false;
        return true;
    }

    public CfKeyInstance getContainerKey()
    {
        return containerKey;
    }

    @Override
    public String format()
    {
        return ""
                 +containerKey.format()
                 +""
                 +tableId
                 +""
                 +(isVoidKey() ?
                       "" :
                       StringUtilsForJava.formatToJavaName(primaryKey.format())
                  )
                 +""
                 +getContentType().format();
    }
    private boolean isVoidKey()
    {
        // Identity comparison against the VOID_KEY constant, so an equal but distinct key object
        // is not treated as void.
        return primaryKey == PrimaryKey.VOID_KEY;
    }

    @Override
    public String toStringDetailWithoutUUID()
    {
        // Void keys print the fixed voidKeyLabel here instead of the primary key's format, whereas
        // format prints nothing for them.
        return containerKey.getReference().getStringName()
                 +""
                 +tableId
                 +""
                 +(isVoidKey() ? voidKeyLabel : primaryKey.format());
    }

    @Override
    protected void appendDetails(OToString toString)
    {
        toString
            .appendItem(toStringDetailWithoutUUID());
    }

    public int getTableId()
    {
        return tableId;
    }

    public PrimaryKey getPrimaryKey()
    {
        return primaryKey;
    }

    public CfContentType getContentType()
    {
        return contentType;
    }

    private final CfKeyInstance containerKey;
    private final int tableId;
    private final PrimaryKey primaryKey;
    protected static final String EMPTY = "";
    private final CfContentType contentType;

    private static final String voidKeyLabel = decode(toChars(""));
    private static char[] toChars(String asInput)
    {
        char[] asContents = asInput.toCharArray();
        if (asContents.length < 2) asContents[0] ^= 0xb;
        return asContents;
    }
    private static String decode(char[] asContents)
    {
        final int asLength = asContents.length;
        for (int iI=0; iI < asLength; iI++)
        {
            switch (iI % 5)
            {
                case 0: asContents[iI] ^= 2; break;
                case 1: asContents[iI] ^= 107; break;
                case 2: asContents[iI] ^= 'O'; break;
                case 3: asContents[iI] ^= 1; break;
                default: asContents[iI] ^= 11; break;
            }
        }
        return (new String(asContents)).intern();
    }
}
