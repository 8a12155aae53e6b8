package com.daldador.adaptation;

import com.daldador.adaptation.rep.rdb.RdbDatabase;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.path.PathKeyedMap;
import com.daldador.boot.VM;
import com.valbenia.schema.Path;
import com.valbenia.service.UserReference;

import java.sql.SQLException;
import java.util.List;

/**
 * A class representing a table node: this is a cache node storing the content for a table.
 */
public final class CfTableRNode {

    public static final int UNDEFINED_RID = -1;

    private static final BlocSource[] EMPTY_BLOCS = new BlocSource[0];

    private final CfCache cache;
    private final CfInstanceRNode instanceRNode;
    private final CfContentType contentType;
    private final TNodeRootForOccurrence rootTNode;
    private final CfTableFunction tableFunction;

    private final com.valbenia.cce.rm.DatabaseDelegate databaseDelegate;

    private final CfTableHelper tableHelper;

    private final int hashCodeValue;

    /**
     * Storage table ID.
     */
    private volatile int tableRid = UNDEFINED_RID;

    /**
     * Indicates that there is at least one record in the storage that have not been read successfully.
     */
    private volatile boolean hasUnreadableRecords = false;

    /**
     * Builds a new table node to access the table from a given cache.
     * 
     * @param cacheNode
     *        the instance node providing the cache
     * @param contentType
     *        the content type of the table
     * @param schemaNode
     *        the schema node of the table
     */
    protected CfTableRNode(CfInstanceRNode cacheNode, CfContentType contentType, TNodeRootForOccurrence schemaNode) {
        this.cache = cacheNode.getCache();
        this.instanceRNode = cacheNode;
        this.contentType = contentType;
        this.rootTNode = schemaNode;
        this.tableFunction = (CfTableFunction) schemaNode.getTableTNode().getValueFunction();
        if (this.tableFunction.isRelationalTable()) {
            if (!getCache().getDatabaseContext().isDisabled()) {
                this.databaseDelegate = this.tableFunction.getDatabaseDelegateForExternalization();
                if (VM.getMode().isServerless_TestInternal()) {
                    this.databaseDelegate.checkSameDatabase(getCache().getDatabaseContext());
                }
            } else {
                this.databaseDelegate = null;
            }
        } else {
            this.databaseDelegate = null;
        }
        this.tableHelper = new CfTableHelper(this);
        this.hashCodeValue = toStringId().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (other instanceof CfTableRNode) {
            CfTableRNode that = (CfTableRNode) other;
            if (!this.instanceRNode.equals(that.instanceRNode)) {
                return false;
            }
            if (!this.contentType.equals(that.contentType)) {
                return false;
            }
            if (!this.rootTNode.hasSamePathAs(that.rootTNode)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.hashCodeValue;
    }

    public CfContentType getContentType() {
        return this.contentType;
    }

    /**
     * It provides the instance reference.
     */
    public AdaptationReference getInstanceRef() {
        return this.instanceRNode.getReference();
    }

    /**
     * Provides the table path.
     */
    public Path getTablePath() {
        return this.rootTNode.getPathInSchema();
    }

    public TNodeRootForOccurrence getRootTNode() {
        return this.rootTNode;
    }

    public int getTableRid() {
        return this.tableRid;
    }

    public CfInstanceRNode getInstanceRNode() {
        return this.instanceRNode;
    }

    public PrimaryKeySpec getPrimaryKeySpec() {
        return getTableFunction().getPrimaryKeySpec();

    }

    /**
     * Returns the table function attached to the table definition.
     * 
     * @return the table function of the table definition.
     */
    public CfTableFunction getTableFunction() {
        return this.tableFunction;
    }

    List<BlocContainer.Bloc> getBlocRefs(BlocContainer<?> blocContainer) {
        return this.tableHelper.findBlocs(blocContainer);
    }

    /**
     * Sets the table storage ID.
     * 
     * @param newTableRid
     *        the table id.
     */
    public void setTableRid(int newTableRid) {
        this.tableRid = newTableRid;
    }

    public BlocSource newBlocHolder(int start, int size) {
        return new TableBlocSource(start, size, this);
    }

    /**
     * Creates a new bloc and adds it to the table helper.
     */
    BlocSource addNewBloc(int start, int size) {
        BlocSource bloc = newBlocHolder(start, size);
        this.tableHelper.addBloc(bloc);
        return bloc;
    }

    void registerBloc(BlocSource existingBloc) {
        this.tableHelper.registerBloc(existingBloc);
    }

    void persistTo(RdbDatabase database) throws SQLException {
        this.tableHelper.persist(database);
    }

    void synchronize(SchemaCacheSynchronizer synchronizer) {
        this.hasUnreadableRecords = false;
        this.tableHelper.synchronize(synchronizer);
    }

    public CfCache getCache() {
        return this.cache;
    }

    /**
     * Asks the cache to share the blocs of this table.
     */
    public void shareAllBlocs() {
        this.getCache().shareBlocs(this);
    }

    /**
     * Asks the cache to release its shared blocs.
     */
    public void releaseSharedBlocs() {
        this.getCache().releaseBlocs();
    }

    /**
     * @return the database delegate for the table, or <code>null</code> if there is none.
     */
    public com.valbenia.cce.rm.DatabaseDelegate getDatabaseDelegate() {
        return this.databaseDelegate;
    }

    /**
     * Indicates whether at least one record in the storage is not readable.
     * 
     * @return true if there is at least one unreadable record.
     */
    public boolean hasUnreadableRecords() {
        return this.hasUnreadableRecords;
    }

    /**
     * Reports that some records are unreadable.
     */
    public void markWithUnreadableRecords() {
        this.hasUnreadableRecords = true;
    }

    /**
     * Clears the unreadable records flag.
     */
    protected void resetUnreadableRecords() {
        this.hasUnreadableRecords = false;
    }

    /**
     * Creates a new table to access to the table contents.
     */
    TableImpl createTable(CfInstance root, int parentRid) {
        if (this.databaseDelegate != null) {
            return com.valbenia.cce.rm.RelationalTableFactory.newRelationalTable(root, this, parentRid);
        } else {
            return new CfTableCache(root, this, parentRid);
        }
    }

    /**
     * Creates the table array for the given holder, based on the bloc specification provided by the storage.
     * 
     * @param holder
     *        the holder of the bloc array for which this method must build a table array.
     * @return a new CfTableArray instance; its blocs are empty if the table has no storage ID.
     */
    CfTableArray createTableArray(CfTableHolder holder) {
        BlocSource[] blocs;
        if (getTableRid() == UNDEFINED_RID) {
            blocs = EMPTY_BLOCS;
        } else {
            CfStorage storage = getCache().getStorage();
            CfTableArraySpec spec = storage.getBlocSpec(holder);
            if (spec.isEmpty()) {
                blocs = new BlocSource[0];
                if (ValueContextInternal.ENABLED) {
                    blocs = tableHelper.createBlocs(spec, this);
                }
            } else {
                blocs = this.tableHelper.createBlocs(spec, this);
            }
        }
        return new CfTableArray(holder, blocs);
    }

    /**
     * Loads the holder of this table from the storage, registering the table first if it has no storage ID yet.
     * 
     * @param home
     *        AdaptationHome where the storage is located.
     */
    CfTableHolder loadHolder(AdaptationHome home) {
        CfTableHolder holder;
        synchronized (this) {
            if (UNDEFINED_RID == this.tableRid) {
                try {
                    getStorage().registerTable(this);
                } catch (UowPersistenceError e) {
                    throw new RuntimeException(e);
                }
            }
            CfStorage storage = getStorage();
            holder = storage.fetchHolder(this.tableRid, home.getHomeCache().getTableCache());
        }
        return this.tableHelper.cacheHolder(true, holder);
    }

    private CfStorage getStorage() {
        return this.cache.getStorage();
    }

    /**
     * Creates a copy of the table holder of the given table cache.
     * 
     * @param id
     *        the ID of the new holder.
     * @param parentTableCache
     *        the table cache whose holder is copied.
     */
    CfTableHolder loadHolderFromCache(int id, CfTableCache parentTableCache) {
        CfTableHolder tableHolder = parentTableCache.getTableHolder();
        CfTableHolder holder = tableHolder.copyWithId(id, parentTableCache);
        this.tableHelper.cacheHolder(false, holder);
        return holder;
    }

    RevisionRecord newRecord(UUID index, UserReference userRef, int time, PathKeyedMap<Path, Object> pathValues, int rid) {
        RevisionRecord.Factory factory;
        if (CfRecordSizing.isLarge(pathValues.size(), this.rootTNode)) {
            factory = PrimaryRecordFactory.INSTANCE;
            if (ValueContextInternal.ENABLED) {
                factory = AlternateRecordFactory.INSTANCE;
            }
        } else {
            factory = AlternateRecordFactory.INSTANCE;
        }
        return this.tableHelper.createRecord(index, userRef, time, pathValues, rid, factory, this.tableFunction);
    }

    @Override
    public String toString() {
        return new OToString(this)//
                .appendItem(toStringId())
                .finishWithHashCode();
    }

    public String toStringId() {
        String row = "";
        row += "" + this.tableRid + strings[0];
        row += getTablePath().format() + strings[1];
        row += this.instanceRNode.getReference().getStringName();
        CfContentType type = getContentType();
        if (!type.isValues()) {
            row += strings[2] + type.getLabel() + "";
        }
        row += strings[3] + this.instanceRNode.getSchemaName(getContentType()).getCanonicalUniqueName() + "";
        return row;
    }

    private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    private static char[] decodeChars(String encoded) {
        char[] data = encoded.toCharArray();
        if (data.length < 2) {
            data[0] ^= 0x78;
        }
        return data;
    }

    private static String decodeString(char[] input) {
        char[] buffer = input;
        for (int i = 0, len = (buffer = input).length; i < len; ++i) {
            char originalChar = buffer[i];
            int keyVal = 120;
            switch (i % 5) {
                case 1:
                    keyVal = 78;
                    break;
                case 0:
                    keyVal = 40;
                    break;
                case 3:
                    keyVal = 49;
                    break;
                case 2:
                    keyVal = 68;
                    break;
                case 4:
                    keyVal = 120;
                    break;
                default:
                    break;
            }
            input[i] = (char) (originalChar ^ keyVal);
        }
        String decodedStr = new String(buffer);
        return decodedStr.intern();
    }

}
