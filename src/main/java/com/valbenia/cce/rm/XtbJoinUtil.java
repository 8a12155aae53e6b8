package com.valbenia.cce.rm;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.rqe.RqeColumn;
import com.valbenia.cce.rdb.rqe.RqeJoinFactory;
import com.valbenia.cce.rdb.rqe.RqeOrderFactory;
import com.valbenia.cce.rdb.rqe.RqeProjection;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeRestrictionJunction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rdb.xsmapping.SqlColumn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Assembly of SQL query
 */
public final class XtbJoinUtil {

    private XtbJoinUtil()
    {
        // avoid any instantiation.
    }

    /**
     * @param aJoinNode  node at the leaf which contains the referenced value.
     * @param aLeftTable it's probably the ASSOC table.
     * @param aRightTable it's probably the TARGET table.
     */
    private static RqeRestriction createJoinCondition(RmDatabaseTable aLeftTable,
                                                      RqeTable aLeftRqeTable,
                                                      RmDatabaseTable aRightTable,
                                                      RqeTable aRightRqeTable,
                                                      TNode aJoinNode)
    {
        // The join node must map to at least as many left columns as the right table has primary
        // key columns, in the same order; they are paired by position and any extra left columns
        // are ignored.
        SqlColumn[] srcPks = aRightTable.getMapping().getPrimaryKeyColumns();
        List<String> trgColNames = new ArrayList<String>(srcPks.length);
        aLeftTable.getMapping().collectColumnNames(aJoinNode, trgColNames);
        // the names of the columns of the join node in the left table, matched by position with the right primary key.
        RqeRestrictionJunction joinCond = RqeRestrictionFactory.conjunction();
        
        // Each pair becomes one equality and all are ANDed, so a two-column key gives R.pk1 = L.c1
        // AND R.pk2 = L.c2.
        for (int i = 0; i < srcPks.length; i++) {
            SqlColumn col = srcPks[i];
            RqeColumn extCol = aLeftRqeTable.getColumn(trgColNames.get(i));
            RqeColumn intCol = aRightRqeTable.getColumn(col.getColumnName());
            RqeRestriction eq1 = RqeRestrictionFactory.eq(intCol, extCol);
            joinCond.addRestriction(eq1);
        }
        return joinCond;
    }

    /**
     * @param includeTechnical if true, the technical columns are added before the specific columns.
     * @return the offset to append the next column.
     */
    private static int select(RqeQueryBuilder qb,
                              RmDatabaseTable aDbTable,
                              RqeTable aRqeTable,
                              boolean includeTechnical,
                              boolean groupBy)
    {
        // Starts at 1, so the result is 1 plus the number of projected columns: 4 technical and 3
        // specific columns return 8.
        int offSet = 1;
        List<String> allColumnNames = new ArrayList<>();

        // Projection order is the technical columns in this fixed order, then the specific
        // columns; rows are read back by position, so this order must not change.
        if (includeTechnical) 
        {
            allColumnNames.add("T_LAST_USER_ID");
            allColumnNames.add("T_CREATOR_ID");
            allColumnNames.add("T_CREATION_DATE");
            allColumnNames.add("T_LAST_WRITE");
        }

        allColumnNames.addAll(aDbTable.getMapping().getSpecificColumnNamesAsList());

        Iterator<String> ite = allColumnNames.iterator();
        while (ite.hasNext()) 
        {
            String colName = ite.next();
            RqeColumn col = aRqeTable.getColumn(colName);
            RqeProjection proj = RqeProjectionFactory.column(col);
            qb.addProjection(proj);
            // With groupBy, every projected column is also a grouping column.
            if (groupBy) 
            {
                qb.addGroupBy(proj);
            }
            offSet++;
        }
        return offSet;
    }

    /**
     * @param aTableImpl the TARGET table.
     */
    private static RqeTable getAliasedRqeTable(RqeQueryBuilder qb, TblTableInTransaction aTableImpl)
    {
        // The alias is the formatted path of the table node, so a second request for the same node
        // returns the already registered table.
        String alias = aTableImpl.getTableNode().getPathInAdaptation().format();
        
        String tableName = aTableImpl.getDatabaseDelegate().getTableName();
        
        return qb.getOrRegisterTableByAlias(alias, tableName);
    }

    /**
     * @param aLeftTable it's probably the ASSOC table.
     * @param aRightTable it's probably the TARGET table.
     * @param aJoinNode node of the left table holding the reference to the right table.
     */
    public static RqeQueryBuilder joinAssocTarget(TblTableInTransaction aLeftTable, TblTableInTransaction aRightTable, TNode aJoinNode, TNode anOrderNode)
    {
        RmDatabaseTable leftDbTable = aLeftTable.getDatabaseDelegate();
        RmDatabaseTable rightDbTable = aRightTable.getDatabaseDelegate();
        // The left table is the main table of the query and the right table is joined to it.
        RqeQueryBuilder qb = new RqeQueryBuilder(leftDbTable.getTableName());

        // SELECT * FROM TABLE_A AS TargetTable JOIN TABLE_ASSOC_B AS Assoc ON Assoc.P_C = TargetTable.PK
        RqeTable rqeTrg = getAliasedRqeTable(qb, aRightTable);
        RqeTable rqeAssoc = qb.getOrRegisterTableByName(leftDbTable.getTableName());

        RqeRestriction joinCond = createJoinCondition(leftDbTable,
                                                      rqeAssoc, 
                                                      rightDbTable, 
                                                      rqeTrg, 
                                                      aJoinNode);
        // Inner join: left rows whose key matches no right row are dropped.
        qb.addJoin(RqeJoinFactory.innerJoin(rqeTrg, joinCond));
        
        // order by rqeAssoc<Orderby>
        List<String> srcColNames = new ArrayList<>();
        // Ascending order on every column of the order node in the left table, in the order the
        // mapping lists them.
        leftDbTable.getMapping().collectColumnNames(anOrderNode, srcColNames);
        Iterator<String> ite=srcColNames.iterator();
        while (ite.hasNext()) 
        {
            String colName = ite.next();
            RqeColumn rqeCol = rqeAssoc.getColumn(colName);
            qb.addOrder(RqeOrderFactory.asc(rqeCol));
        }
        
        // projections: rqeTrg.*, rqeAssoc.*
        select(qb, rightDbTable, rqeTrg, true, /*groupBy*/false);
        select(qb, leftDbTable, rqeAssoc, /* no technical columns*/ false, /*groupBy*/false);
        
        return qb;
    }
}
