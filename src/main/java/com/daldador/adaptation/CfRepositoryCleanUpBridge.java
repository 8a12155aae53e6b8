/*
 * Static helpers that find table storage nodes with unreadable records and remove their obsolete
 * blocs. A table node is named by its table rid, its instance id and its schema's unique name.
 * parseTableRNodeUniqueId resolves such a name by scanning schemas, then the instances of the
 * matching schema, then their value tables. cleanUpObsoleteBlocs works only when the repository
 * has a bloc store, and resets the node's unreadable-record state afterwards.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.rep.rdb.RdbBlocStore;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.instance.Repository;

import java.util.Collection;
import java.util.Iterator;

public final class CfRepositoryCleanUpBridge
{

    /**
     * The constructor is private and always throws, so the class is used only through its static
     * methods.
     */
    private CfRepositoryCleanUpBridge()
    {
        throw new ShouldNotBeCalledException(getClass().getName() + decodedStrings[1]);
    }

    public static Collection<SchemaName> getAllSchemaNames(Repository repository)
    {
        // Lists every schema name held in the repository's schema cache.
        return RepositoryBridge.getRepositoryImpl(repository).getSchemaManager().getSchemaCache().getSchemaNames();
    }

    public static Collection<CfInstanceRNode> getAvailableInstanceRNodes(Repository repository, SchemaName schemaName)
    {
        return RepositoryBridge.getInstanceRNodesBySchema(true, schemaName, repository);
    }

    public static String formatUniqueStringForTableRNode(CfTableRNode tableRnode)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(tableRnode.getTableRid());
        sb.append("");
        CfInstanceRNode instanceRnode = tableRnode.getInstanceRNode();
        sb.append(instanceRnode.getInstanceId());
        sb.append("");
        sb.append(instanceRnode.getSchemaName().getUniqueName());
        return sb.toString();
    }

    public static CfTableRNode parseTableRNodeUniqueId(String tableRNodeUniqueId, Repository repository)
    {
        boolean controlFlag = ValueContextInternal.controlFlag;
        // The id is split at the first two colons. For example, "12:7:abc" gives table rid 12,
        // instance id 7 and schema name "abc". The schema part keeps any further colons. A missing
        // first colon makes substring throw, and a non-numeric part raises NumberFormatException.
        int idx1st = tableRNodeUniqueId.indexOf(':');
        int idx2ndStart = idx1st + 1;
        int idx2nd = tableRNodeUniqueId.indexOf(':', idx2ndStart);
        int idx3rdStart = idx2nd + 1;
        int id1 = Integer.parseInt(tableRNodeUniqueId.substring(0, idx1st));
        int id2 = Integer.parseInt(tableRNodeUniqueId.substring(idx2ndStart, idx2nd));
        String schemaUniqueName = tableRNodeUniqueId.substring(idx3rdStart);
        SchemaName schemaNameToSearch = null;
        // The loop does not stop on a match, so the last matching schema wins. If none matches,
        // the schema stays null and is passed on anyway. When controlFlag is set, only the first
        // schema is examined.
        for ( Iterator it = getAllSchemaNames( repository ).iterator() ; it.hasNext(); )
        {
            SchemaName schemaName = (SchemaName) it.next();
            if(schemaName.getUniqueName().equals(schemaUniqueName))
            {
                schemaNameToSearch = schemaName;
            }
            if(controlFlag)
                break;
        }
        // An instance is matched by id, then its VALUES tables are scanned by rid, and the first
        // hit is returned. With controlFlag set, each loop looks at only one element.
        for ( Iterator it = getAvailableInstanceRNodes( repository, schemaNameToSearch).iterator() ; it.hasNext(); )
        {
            CfInstanceRNode instanceRnode = (CfInstanceRNode) it.next();
            if(instanceRnode.getInstanceId() == id2)
            {
                CfTableRNode tableRNodes[] = instanceRnode.getTableRNodes(CfContentType.VALUES);
                int length = tableRNodes.length;
                for(int i = 0; i < length; i++)
                {
                    CfTableRNode tableRnode = tableRNodes[i];
                    if(tableRnode.getTableRid() == id1)
                        return tableRnode;
                    if(controlFlag)
                        break;
                }

            }
            if(controlFlag)
                break;
        }

        // Reached when no instance and table pair matches both ids.
        throw new EbxRuntimeException(tableRNodeUniqueId + decodedStrings[0]);
    }

    /**
     * Returns true at the first value table with unreadable records, searching across all schemas
     * and instances. With controlFlag set, only the first table of the first instance of the first
     * schema is checked before the method returns false.
     */
    public static boolean hasSomethingToClean(Repository repository)
    {
        boolean controlFlag = ValueContextInternal.controlFlag;
        for ( Iterator it = getAllSchemaNames(repository).iterator() ; it.hasNext(); )
        {
            SchemaName schemaName = (SchemaName) it.next();
            Iterator it2 = getAvailableInstanceRNodes(repository, schemaName).iterator();
            while ( it2.hasNext() )
            {
                CfInstanceRNode instanceRnode = (CfInstanceRNode) it2.next();
                CfTableRNode instancetableRnodeValues[] = instanceRnode.getTableRNodes(CfContentType.VALUES);
                int length = instancetableRnodeValues.length;
                int i = 0;
                while ( i < length )
                {
                    CfTableRNode tableRnode = instancetableRnodeValues[i];
                    if(tableRnode.hasUnreadableRecords())
                        return true;
                    ++i;
                    if(controlFlag)
                        break;
                }
                if(controlFlag)
                    break;
            }
            if(controlFlag)
                return false;
        }
        return false;
    }

    public static void cleanUpObsoleteBlocs(CfTableRNode tableRnode, Repository repository)
    {
        String blocKey = formatUniqueStringForTableRNode(tableRnode);
        cleanUpObsoleteBlocs(blocKey, repository);
    }

    public static void cleanUpObsoleteBlocs(String uniqueStringForTableRnode, Repository repository)
    {
        // Without a bloc store nothing is deleted and the node's unreadable state is left as it
        // is.
        RdbBlocStore blocStore = RepositoryBridge.getRepositoryImpl(repository).getPersistence().getBlocStore();
        if(blocStore == null)
            return;
        // Deletion runs before the reset, so an exception from deleteObsoleteBlocs leaves the
        // unreadable state in place.
        CfTableRNode trnode = parseTableRNodeUniqueId(uniqueStringForTableRnode, repository);
        blocStore.deleteObsoleteBlocs(trnode);
        trnode.resetUnreadableRecords();
    }

    private static char[] toXorChars( String mess )
    {
        char[] res = mess.toCharArray();
        if ( res.length < 2 )
            res[0] = (char) ( res[0] ^ 60 );
        return res;
    }

    // Decodes a character array with a rotating five-key XOR.
    private static String xorDecode( char c[] )
    {
        int n = c.length;
        for ( int i = 0; i < n; i++ )
        {
            switch ( i % 5 )
            {
                case 0: c[i] = (char) ( c[i] ^ 47 ); break;
                case 1: c[i] = (char) ( c[i] ^ 32 ); break;
                case 2: c[i] = (char) ( c[i] ^ 111 ); break;
                case 3: c[i] = (char) ( c[i] ^ 79 ); break;
                default: c[i] = (char) ( c[i] ^ 60 ); break;
            }
        }
        return new String( c ).intern();
    }

    /**
     * Message fragments for the constructor's exception and for the lookup failure in
     * parseTableRNodeUniqueId.
     */
    private static final String[] decodedStrings = new String[]
    {
        xorDecode( toXorChars( "" ) ),
        xorDecode( toXorChars( "" ) )
    };
}
