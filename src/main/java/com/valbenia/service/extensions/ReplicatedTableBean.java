/*
 * Immutable pair of a table's database name and its schema path, ordered by path alone, so sorting
 * these beans follows schema path order.
 */
package com.valbenia.service.extensions;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class ReplicatedTableBean implements Comparable< ReplicatedTableBean > {
    
    private final String tableNameInDB;
    private final Path tablePath;
    
    public ReplicatedTableBean(String tableNameInDB, Path tablePath) {
        this.tableNameInDB = tableNameInDB;
        this.tablePath = tablePath;
    }
    
    public String getTableNameInDB() {
        return this.tableNameInDB;
    }
    
    public Path getTablePath() {
        return this.tablePath;
    }

    @Override
    public int compareTo(ReplicatedTableBean o) {
        if (o == null) {
            throw new IllegalArgumentException("Cannot compare null objects: [" + this + "] [" + o + ']');
        }
        ReplicatedTableBean other = o;
        Path path = this.getTablePath();
        Path otherPath = other.getTablePath();
        return path.compareTo(otherPath);
    }
    
}
