package com.valbenia.cce.rdb;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaRelationalModeHolder;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.rdb.xsdeclaration.TsaAccessToDatabase;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.util.regex.Pattern;

/**
 * Builds table, index and column names that fit the database's length and character limits and
 * differ from every name already in the given collection.
 */
public final class DbmNamingPolicyV5
{
    
    /**
     * Automatic index definition names start with one of these markers;
     * getShortNameForAutomaticIndex maps each marker to a two-letter code.
     */
    private static final String RESERVED_PREFIX = "ebx:";
    private static final String UNIQUE_INDEX_DEFINITION = RESERVED_PREFIX + "Unique";
    private static final String AUTO_INCR_INDEX_DEFINITION = RESERVED_PREFIX + "AutoIncr";
    private static final String TABLE_REF_INDEX_DEFINITION = RESERVED_PREFIX + "TableRef";
    
    /** Functional Prefix (RM) for index names : {prefix}{table}_IDX_{index} **/
    private static final String XT_INDEX_FUNCTIONAL = "_IDX_";
    
    public static final String TECHNICAL_COLUMN_PREFIX = "T_";
    
    /** Functional Prefix (HG) for table names : HG_{table} **/
    public static final String HV_SPECIFIC_PREFIX = "HG_";

    private static final String PRIMARY_KEY_SUFFIX = "_PK";
    
    private static final String XT_INDEX_AUTOMATIC = "_IDX";

    /** Functional Prefix (HV) following the standard : HV_{table} **/
    private static final String HV_COMMON_PREFIX = "HV_";
    
    private static final int NB_CHARS_RESERVED_FOR_INCREMENT = 2;
    /**
     * 36^2 = 1296 distinct two-character base-36 increments.
     */
    private static final int MAX_BASE_36 = (int) Math.pow(36, NB_CHARS_RESERVED_FOR_INCREMENT);

    /**
     * Nothing is reserved for a prefix, so the whole length budget goes to the name.
     */
    private static final String EMPTY_PREFIX = "";

    private final DbmDatabase database;

    public DbmNamingPolicyV5(final DbmDatabase aDatabase)
    {
        database = aDatabase;
    }

    /**
     * Exact, case-sensitive match: "hv_" or "HV" is not reported as reserved.
     */
    public static boolean isReservedPrefix(final String aTablePrefix)
    {
        if(HV_COMMON_PREFIX.equals(aTablePrefix))
        {
            return true;
        }
        if(HV_SPECIFIC_PREFIX.equals(aTablePrefix))
        {
            return true;
        }
        return false;
    }

    public String getActualNameForTable_RMS(final CfTableFunction aTableFunction, final Connection cx)
    {
        // Names are read from the database on each call, and the collection is then extended by
        // addNumericSuffixIfNeeded.
        final DbmNamesCollection existingNames = readAllTableNames(cx);
        return assignMeaningfulName(aTableFunction, EMPTY_PREFIX, existingNames);
    }

    public String getActualNameForAuxiliaryTable_RP(final TsdAggregatedList aTsdList, final TsdTableReplication aReplication, final Connection cx)
    {
        final DbmNamesCollection namesFromDB = readAllTableNames(cx);
        return getActualNameForAuxiliaryTable_RP(aTsdList, aReplication, namesFromDB);
    }

    private String getActualNameForAuxiliaryTable_RP(final TsdAggregatedList aTsdList, final TsdTableReplication aReplication, final DbmNamesCollection existingNames)
    {
        // Let's create a meaningful table name in DB: {tableNameInDB}{pathInRecord}
        final Path listPath = aTsdList.getListPath();
        // Any character of the formatted path that the database rejects becomes an underscore in
        // the next step.
        String tableName = aReplication.getTableNameInDB() + listPath.format();

        // Let's replace forbidden characters, such as a space
        tableName = replaceInvalidChars(tableName);

        // Let's truncate according to limitation of database
        tableName = truncateTableNameAccordingToDbLimitations(tableName, EMPTY_PREFIX);

        // Let's check if this table name already exists in DB. If so, just add a numeric suffix.
        return addNumericSuffixIfNeeded(tableName, existingNames, true);
    }

    public String getActualNameForTable_HG(final TsdTable aTsdTable, final CfTableFunction aTableFunction, final Connection cx)
    {
        final DbmNamesCollection existingNames = readAllTableNames(cx);
        return getActualNameForTable_HG(aTsdTable, aTableFunction, existingNames);
    }

    private String getActualNameForTable_HG(final TsdTable aTsdTable, final CfTableFunction aTableFunction, final DbmNamesCollection existingNames)
    {
        // The name is the master's HV name plus the last path step, so no prefix is added and the
        // whole string counts against the length budget.
        if(aTsdTable.isAuxiliaryTable())
        {
            // Auxiliary tables create their name according to their master table.
            return assignMeaningfulNameForHistoryAuxiliaryTable(aTsdTable, aTableFunction, existingNames);
        }
        return assignMeaningfulName(aTableFunction, HV_SPECIFIC_PREFIX, existingNames);
    }

    private DbmNamesCollection readAllTableNames(final Connection cx)
    {
        final TsaAccessToDatabase db = database.getFacadeToTsaTables();
        return db.readAllTableNames(cx);
    }

    private String assignMeaningfulName(final CfTableFunction aTableFunction, final String appendToPrefix, final DbmNamesCollection existingNames)
    {
        // Get last step of path corresponding to table name
        String name = aTableFunction.getTablePath().getLastStep().format();

        //Does table support relational mode ?
        final SchemaRelationalModeHolder relationalModeHolder = aTableFunction.getTNode().getSchema().getRelationalModeHolder();
        final boolean declaresRM = relationalModeHolder.isDeclaringRelationalMode();

        // Let's replace forbidden characters, such as a space
        name = replaceInvalidChars(name);

        // ** PREFIX
        // hv_
        String prefix = database.getFactory().getRepositoryPrefix(); // Repository prefix
        // Prefix order is repository prefix, then appendToPrefix, then the schema's tables prefix
        // plus '_'.
        prefix = prefix + appendToPrefix;

        if(declaresRM)
        {
            // a_
            // Tables prefix declared by the relational mode of the schema
            final String functionalPrefix = relationalModeHolder.getTablesPrefix();

            final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();
            // The schema prefix is rejected rather than rewritten, unlike the table name, whose
            // invalid characters become underscores.
            if (containsInvalidCharForColumnName(functionalPrefix, dbLimitations))
            {
                throw new IllegalArgumentException("The prefix " + functionalPrefix + " contains unsupported characters.");
            }
            final String tablesPrefix = functionalPrefix + '_';
            // Repository prefix + tables prefix
            // hv_a_
            prefix = prefix + tablesPrefix;
        }

        // Only the name is truncated; the prefix is kept whole but still counts against the
        // budget.
        return conformTableNameToDatabaseLimitations(existingNames, name, prefix, true);
    }

    /**
     * Only the base name is cleaned of invalid characters; aFullPrefix is used as given.
     */
    public String conformTableNameToDatabaseLimitations(final DbmNamesCollection aExistingNames, final String aBaseName, final String aFullPrefix, final boolean aConvertCase)
    {
        // Let's replace forbidden characters, such as a space
        String baseName = replaceInvalidChars(aBaseName);
        baseName = truncateTableNameAccordingToDbLimitations(baseName, aFullPrefix);

        // Let's check if this table name already exists in DB. If so, just add a numeric suffix.
        return addNumericSuffixIfNeeded(baseName, aExistingNames, aConvertCase);
    }

    private String assignMeaningfulNameForHistoryAuxiliaryTable(final TsdTable aTsdTable, final CfTableFunction aTableFunction, final DbmNamesCollection existingNames)
    {
        final String masterName = aTsdTable.getMasterTable().getTableNameInDBforHV();
        // Get last step of path corresponding to table name
        final String name = masterName + '_' + aTsdTable.getTablePath().getLastStep().format();
        String newName = replaceInvalidChars(name);
        newName = truncateTableNameAccordingToDbLimitations(newName, EMPTY_PREFIX);

        // Let's check if this table name already exists in DB. If so, just add a numeric suffix.
        newName = addNumericSuffixIfNeeded(newName, existingNames, true);
        return newName;
    }

    private String truncateTableNameAccordingToDbLimitations(String aName, final String aFullPrefix)
    {
        // Let's truncate according to limitation of database
        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();
        // Room kept for the longest index suffix, two increment characters, one separator and two
        // more increment characters: max(5, 4) + 2 + 1 + 2 = 10.
        final int indexSuffixLength = Math.max(XT_INDEX_FUNCTIONAL.length(), XT_INDEX_AUTOMATIC.length())+ NB_CHARS_RESERVED_FOR_INCREMENT  // increment
                                                   + 1                               // separator between table and suffix
                                                   + NB_CHARS_RESERVED_FOR_INCREMENT;
        final int nbCharsReservedForIndex = aFullPrefix.length() + indexSuffixLength;
        final int maxIndexNameLength = dbLimitations.getMaxIndexNameLength();
        // Example: index name limit 30 with a 6-character prefix leaves 30 - 6 - 10 = 14
        // characters for the name.
        final int maxLengthForTableName = maxIndexNameLength - nbCharsReservedForIndex;
        // Throws when the prefix alone leaves no room for any character of the name.
        if(maxLengthForTableName <= 0)
        {
            throw new IllegalArgumentException("Cannot assign a name in DB for table "
            + aName + ": the prefix " + aFullPrefix
            + " exceeds the maximal length of " + (maxIndexNameLength-indexSuffixLength)
            + ". Please choose a shorter prefix.");
        }
        if (aName.length() > maxLengthForTableName)
        {
            aName = aName.substring(0, maxLengthForTableName);
        }
        // The prefix is never truncated; only the name part is.
        return aFullPrefix + aName;
    }

    private static String getShortNameForAutomaticIndex(final String aDefinitionName)
    {
        // aUniqueConstraint => "ebx:Unique/stuff" -> UCstuff
        if(aDefinitionName.startsWith(UNIQUE_INDEX_DEFINITION))
        {
            // The +1 skips the single separator after the marker, so "ebx:Unique/stuff" becomes
            // "UCstuff"; the name must have at least one character after the marker.
            return "UC" + aDefinitionName.substring(UNIQUE_INDEX_DEFINITION.length()+1, aDefinitionName.length());
        }

        // aSequence => "ebx:AutoIncr/stuff" -> AIstuff
        if(aDefinitionName.startsWith(AUTO_INCR_INDEX_DEFINITION))
        {
            return "AI" + aDefinitionName.substring(AUTO_INCR_INDEX_DEFINITION.length()+1, aDefinitionName.length());
        }
        // aTableRef => "ebx:TableRef/stuff" -> TRstuff
        if(aDefinitionName.startsWith(TABLE_REF_INDEX_DEFINITION))
        {
            return "TR" + aDefinitionName.substring(TABLE_REF_INDEX_DEFINITION.length()+1, aDefinitionName.length());
        }
        // null marks a functional index; the caller then uses the _IDX_ prefix and keeps the
        // original index name.
        return null;
    }

    public String getActualNameForIndex_RM(final TsdIndex aTsdIndex, final DbmNamesCollection allIndexNames)
    {
        // tableX
        final String tableName = aTsdIndex.getTable().getTableNameInDB();
        if (StringUtils.isEmpty(tableName))
        {
            throw new IllegalArgumentException("Null table name");
        }

        String indexName = aTsdIndex.getIndexName();
        if (StringUtils.isEmpty(indexName))
        {
            throw new IllegalArgumentException("Empty index name");
        }

        String indexPrefix;
        final String shortNameForAutomaticIndex = getShortNameForAutomaticIndex(indexName);
        if(shortNameForAutomaticIndex == null)
        {
            // Functional Index on columns
            // tableX_IDX_indexName
            indexPrefix = tableName + XT_INDEX_FUNCTIONAL;
        }
        else
        {
            // Automatic index
            // tableX_IDX
            indexPrefix = tableName + XT_INDEX_AUTOMATIC;
            // Rename indexName for automatic index
            indexName = shortNameForAutomaticIndex;
        }

        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();

        indexName = replaceInvalidChars(indexName);

        String candidateName = indexPrefix + indexName;

        final int maxLength = dbLimitations.getMaxIndexNameLength();
        // The limit is reached at >= rather than >, so a name exactly at the limit is also
        // shortened.
        if (candidateName.length() >= maxLength)
        {

            final int remainingLength = maxLength - indexPrefix.length();
            if (remainingLength < 0)
            {
                throw new UnsupportedOperationException("Cannot provide a safe name to the index because max length is " + maxLength + ", but prefix is already '" + indexPrefix + "'. This may be caused by the naming of the table: " + tableName + ".");
            }
            // Truncating: the numeric suffix added below keeps the result unique.

            final String shortIndexName = truncateIfTooLong(indexName, Math.max(remainingLength - 1, 2));
            candidateName = indexPrefix + shortIndexName;
        }

        // Let's check if this index name already exists in DB. If so, just add a numeric suffix.
        return addNumericSuffixIfNeeded(candidateName, allIndexNames, true);
    }

    public String getActualNameForColumn(final String aColumnPath, final DbmNamesCollection allColumnNames)
    {
        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();

        // Attention : la methode replaceInvalidChars a une focntion a double tranchant : si un espace est dans le nom de la colonne, alors il sera compris ici.
        String basicName = aColumnPath; // example: "f_v2/b_column5" for taking into account collections
        basicName = replaceInvalidChars(basicName);

        // Remove "T_" in "T_col" to "col"
        if(basicName.startsWith(TECHNICAL_COLUMN_PREFIX))
        {
            // Remove
            basicName = basicName.substring(2);
        }
        // truncateIfTooLong returns at most limit - 1 characters, so the "N" that may be added
        // below still fits.
        basicName = truncateIfTooLong(basicName, dbLimitations.getMaxColumnNameLength()-1); // Reserve a space for numeric suffix
        basicName = removeLeadingUnderScores(basicName);
        // This runs after the underscores are removed, because removing them can leave a leading
        // digit: "_9x" becomes "9x" and then "N9x".
        basicName = prefixLeadingNumericChars(basicName);

        // Let's check if this table column already exists in DB. If so, just add a numeric suffix.
        return addNumericSuffixIfNeeded(basicName, allColumnNames, true);
    }

    /**
     * @param aConvertCase <code>true</code> to convert the column names with upper or lowercase depending on the actual database.
     */
    private String addNumericSuffixIfNeeded(String aName, final DbmNamesCollection existingNames, final boolean aConvertCase)
    {
        int counter = 0;
        
        final int lg = aName.length();
        String left;
        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();
        // The column name limit is used for every kind of name here. Example with limit 30: a
        // 27-character name keeps all 27 characters before the suffix, while a 28-character name
        // keeps only its first 26, so the suffixed name is still 28 characters.
        if((lg + NB_CHARS_RESERVED_FOR_INCREMENT) < dbLimitations.getMaxColumnNameLength())
        {
            // Let's keep the prefix
            left = aName;
        }
        else
        {
            left = aName.substring(0, lg-NB_CHARS_RESERVED_FOR_INCREMENT);
        }
        // Prevent names overriding existing ones:
        while ( existingNames.containsName(aName)
                || existingNames.containsName("O"+aName)
                || dbLimitations.isReservedWord(aName)
                || dbLimitations.isReservedWord("O"+aName)
               )
        {
            aName = left + StringUtils.toBase36String(counter, NB_CHARS_RESERVED_FOR_INCREMENT);
            // Counter values 0 to 1295 are tested; the next assignment throws before its candidate
            // is checked.
            if (++counter > MAX_BASE_36)
            {
                throw new IllegalStateException("Could not generate a unique name for "
                    + aName + "(truncated to " + left + ")"
                    + " . Increment reached " + counter + ", and we only have "
                    + MAX_BASE_36 + " combinations of characters to use as increment.");
            }
        }

        // The name is registered so that later calls using the same collection avoid it; the
        // returned form may have its case converted.
        final String newName = existingNames.addName(aName);
        return aConvertCase ? newName : aName;
    }

    /** Keeps the beginning and the end of a name longer than maxLength. */
    private String truncateIfTooLong(final String basicName, final int maxLength)
    {
        // Keeps the first maxLength/2 - 1 and the last maxLength/2 characters. Example: maxLength
        // 10 turns "ABCDEFGHIJKLMN" into "ABCDJKLMN" (9 characters), and an odd maxLength gives
        // maxLength - 2 characters.
        String aWord = basicName;
        final int le = aWord.length();
        final int lengthToRemove = le - maxLength;
        if(lengthToRemove <= 0)
        {
            return aWord; // Name is not too long
        }
        final String part1 = aWord.substring(0, maxLength/2 - 1);
        final String part2 = aWord.substring(le - maxLength/2, le);
        aWord = part1 + part2;
        return aWord;
    }

    private String replaceInvalidChars(String basicName)
    {
        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();

        final boolean mustReplace = containsInvalidCharForColumnName(basicName, dbLimitations);
        if(mustReplace)
        {
            // The pattern matches one character at a time, so each invalid character is swapped
            // for exactly one "_" and the length does not change.
            basicName = dbLimitations.getNotColumnNamePattern().matcher(basicName).replaceAll("_");
        }
        return basicName;
    }

    public String checkValidTableName(final String aTableName)
    {
        final RdpDatabaseLimitations dbLimitations = database.getDatabaseLimitations();
        final boolean containsInvalidChar = containsInvalidCharForColumnName(aTableName, dbLimitations);
        if (containsInvalidChar)
        {
            final Pattern authorizedPattern = dbLimitations.getColumnNamePattern();
            return "table name '" + aTableName + "' contains invalid char(s). Allowed characters must conform to the pattern: "+authorizedPattern.pattern()+'.';
        }
        final boolean isTableNameTooLong = isReplicaTableNameTooLong(aTableName, dbLimitations);
        if (isTableNameTooLong)
        {
            // Room is kept for the _PK suffix: a table name limit of 30 allows names of up to 27
            // characters.
            final int maxLengthAuthorized = dbLimitations.getMaxTableNameLength() - PRIMARY_KEY_SUFFIX.length();
            return "table name '" + aTableName + "' is too long. Maximum length is " + maxLengthAuthorized + " characters, including prefix.";
        }
        if(dbLimitations.isReservedWord(aTableName))
        {
            return "table name '" + aTableName + "' is a reserved word.";
        }
        // null means the name passed every check; otherwise a readable message is returned.
        return null; // no problem
    }

    public boolean containsInvalidCharForColumnName(final String aName, final RdpDatabaseLimitations dbLimitations)
    {
        // The whole name must match, and an empty name is accepted because the allowed-character
        // pattern uses *.
        return ! dbLimitations.getColumnNamePattern().matcher(aName).matches();
    }

    private boolean isReplicaTableNameTooLong(final String aTableNameForReplica, final RdpDatabaseLimitations dbLimitations)
    {
        final int maxLengthFromDatabaseIncludingPkSuffix = dbLimitations.getMaxTableNameLength() - PRIMARY_KEY_SUFFIX.length();
        return (aTableNameForReplica.length() > maxLengthFromDatabaseIncludingPkSuffix);
    }

    private String removeLeadingUnderScores(String basicName)
    {
        while(basicName.startsWith("_"))
        {
            basicName = basicName.substring(1);
        }
        
        return basicName;
    }

    private String prefixLeadingNumericChars(String basicName)
    {
        final String regExp = "^[0-9].*";
        if(basicName.matches(regExp))
        {
            basicName = "N"+basicName;
        }
        return basicName;
    }

    public String getSequenceName(final String tableName)
    {
        // No length or uniqueness check is made here.
        return tableName+"_SEQ";
    }

    // Aucun prefix
    public String getTableXS()
    {
        // Table containing data about all instances of the datasets
        return "XS";
    }
    
    public String getTableTXS()
    {
        // Table containing data about all changes performed on all instances of the datasets
        return "TXS";
    }
    
    public String getTableTXR()
    {
        // Table containing the correspondence between each resource referenced by a transaction
        return "TXR";
    }
    
    public String getTableRPU()
    {
        // Table containing information about replications
        return "RPU";
    }
    
    private String getTableDDT()
    {
        return "DDT";
    }
    
    public String getTableCXS()
    {
        // Table containing the correspondence between collections and their tables in the RM
        return "CXS";
    }
    
    public String getTableLXS()
    {
        // Table containing all declared foreign keys
        return "LXS";
    }
    
    public String getTableIDX()
    {
        // Table containing all declared indexes
        return "IDX";
    }
    
    public String getTableICX()
    {
        // Table containing all indexed fields
        return "ICX";
    }
    
    public String getTableCTP()
    {
        return "CTP";
    }
    
    public String getTableFCT()
    {
        return "FCT";
    }
    
    // Prefix commun : HV_
    public String getTableACTION()
    {
        // Table containing available actions
        return HV_COMMON_PREFIX + "ACTION";
    }
    
    public String getTableHV_HOM()
    {
        return HV_COMMON_PREFIX + "HOM";
    }
    
    public String getTableINSTANCE()
    {
        return HV_COMMON_PREFIX + "INSTANCE";
    }
    
    public String getTableSESSION()
    {
        return HV_COMMON_PREFIX + "SESSION";
    }
    
    public String getTableTX()
    {
        // Table des transactions supprimees
        return HV_COMMON_PREFIX + "TX";
    }
    
    public String getTableTX_STAT()
    {
        // Table containing all events performed
        return HV_COMMON_PREFIX + "TX_STAT";
    }
    
    public String getTableMERGE()
    {
        // Table containing merge information
        return HV_COMMON_PREFIX + "MERGE";
    }
    
    public String getTableUSER()
    {
        return HV_COMMON_PREFIX + "USER";
    }

    public String getTableNameWithFullPrefix_TX_STAT()
    {
        // The full prefix is added by the store, not by this class.
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableTX_STAT());
    }
    
    public String getTableNameWithFullPrefix_TX()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableTX());
    }

    public String getTableNameWithFullPrefix_USER()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableUSER());
    }

    public String getTableNameWithFullPrefix_HV_HOM()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableHV_HOM());
    }
    
    public String getTableNameWithFullPrefix_MERGE()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableMERGE());
    }
    
    public String getTableNameWithFullPrefix_XS()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableXS());
    }

    public String getTableNameWithFullPrefix_TXS()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableTXS());
    }
    
    public String getTableNameWithFullPrefix_CXS()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableCXS());
    }
    
    public String getTableNameWithFullPrefix_FCT()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableFCT());
    }
    
    public String getTableNameWithFullPrefix_CTP()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableCTP());
    }
    
    public String getTableNameWithFullPrefix_ICX()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableICX());
    }
    
    public String getTableNameWithFullPrefix_IDX()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableIDX());
    }
    
    public String getTableNameWithFullPrefix_LXS()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableLXS());
    }
    
    public String getTableNameWithFullPrefix_TXR()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableTXR());
    }
    
    public String getTableNameWithFullPrefix_RPU()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableRPU());
    }
    
    public String getTableNameWithFullPrefix_DDT()
    {
        return database.getStore().getDatabaseObjectNameWithFullPrefix(getTableDDT());
    }
    
}
