/*
 * Base for history statement builders that restricts a query to history rows of one data space
 * home and of every home merged into it. handleHomeAndMergedChildren ORs two parts together. The
 * first part matches rows whose home name equals the home's key and whose transaction timestamp is
 * not before the home's creation date. The second part matches rows whose home id belongs to a
 * merged child, found either through a recursive CTE over the merge and transaction tables or, on
 * H2 and Hana, by a recursive walk that reads merge rows and adds one id equality per child. The
 * table accessors take history table names from the database's HVM facade and register them on
 * whichever builder they are given.
 */
package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.cce.history.HvmAccessToDatabase;
import com.valbenia.cce.history.HvmHistoryBridge;
import com.valbenia.cce.history.HvmTableMergeBean;
import com.valbenia.cce.rdb.rdbms.RdpH2;
import com.valbenia.cce.rdb.rdbms.RdpHana;
import com.valbenia.cce.rdb.rqe.RqeJoin;
import com.valbenia.cce.rdb.rqe.RqeJoinFactory;
import com.valbenia.cce.rdb.rqe.RqeProjectionFactory;
import com.valbenia.cce.rdb.rqe.RqeQueryBuilder;
import com.valbenia.cce.rdb.rqe.RqeRestriction;
import com.valbenia.cce.rdb.rqe.RqeRestrictionFactory;
import com.valbenia.cce.rdb.rqe.RqeRestrictionJunction;
import com.valbenia.cce.rdb.rqe.RqeTable;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmStatementBuilder_Legacy;
import com.valbenia.instance.Repository;

import java.util.List;

public abstract class HvAbstractStatementBuilder extends RmStatementBuilder_Legacy
{

    protected HvAbstractStatementBuilder(RmDatabaseTable aDatabaseTable)
    {
        super(aDatabaseTable);
    }


    /**
     * History tables are declared to the legacy builder as having zero technical columns.
     */
    @Override
    protected final int getNbTechnicalColumns()
    {
        return 0;
    }


    public final void handleHomeAndMergedChildren( RqeQueryBuilder qb, AdaptationHome home)
    {
    	// A disjunction, because a row qualifies when it matches either the home itself or any
    	// merged child.
    	RqeRestrictionJunction qj = RqeRestrictionFactory.disjunction();

    	
        // Select records of the children merged into the current home
        int historyHomeId = HvmHistoryBridge.getHistoryHomeIdForHome( home);
        // Merged-children predicates are added to the junction first. The junction goes on the
        // query only after both parts are in it.
        this.feedPredicateForMergedChildren(qb, historyHomeId, qj, home.getRepository() );

        
        // Select all records of the home that have been created since the creation of the home.
        qj.addRestriction( this.getPredicateOnHomeNameAndTimestamp(qb,home));
        
        
        qb.addRestriction(qj);
    }
    
    
    
    protected final RqeRestriction getPredicateOnHomeNameAndTimestamp( RqeQueryBuilder qb, AdaptationHome aHome)
    {
    	RqeRestrictionJunction and = RqeRestrictionFactory.conjunction();
    	
    	// With a home created at time T, a row passes only if its home name is the formatted home
    	// key and its transaction timestamp is at least T, so earlier homes that had the same name
    	// are excluded.
    	and.addRestriction( RqeRestrictionFactory.eqParameter( this.getHomTable(qb).getColumn("home_name"), aHome.getKey().format()));
    	and.addRestriction( RqeRestrictionFactory.gtEqParameter( this.getTxTable(qb).getColumn("timestamp"), aHome.getCreationDate().getTime()));
    	
    	return and;
    }
    
    


    protected final RqeTable getSessTable(RqeQueryBuilder aQueryBuilder)
    {
        return aQueryBuilder.getOrRegisterTableByName(this.getHvmFacade().getTableSessionName());
    }
    

    
    private void feedPredicateForMergedChildren( RqeQueryBuilder aQBuilder
    										   , int aHomeId
    										   , RqeRestrictionJunction aQJunction
    										   , Repository aRepository
    										   )
    {
    	// The database policy picks the strategy. H2 and Hana take the Java walk, and every other
    	// policy takes the recursive CTE.
    	if ((this.getDatabasePolicy() instanceof RdpH2) || (this.getDatabasePolicy() instanceof RdpHana))
    	{
    		// H2 and Hana: merged children are collected one by one instead of using a recursive query.
    		this.feedPredicateCollectingMergedChildren( aQBuilder, aHomeId, aQJunction, aRepository);
    	}
    	else
    	{
    		RqeTable cte = this.addCteForMergedChilden( aQBuilder, aHomeId);
    		
    		// The EXISTS subquery reads from the CTE and is correlated with the outer query's home
    		// table.
    		RqeQueryBuilder subQuery = new RqeQueryBuilder( cte.getName());
    		RqeTable cteInSubQuery = subQuery.getOrRegisterTableByName( cte.getName());
    		
   
    		// Only the existence of a row matters, so the subquery projects a constant.
    		subQuery.addProjection( RqeProjectionFactory.values("1"));
    		// This matches an outer row when its home id is one of the merged ids collected in the
    		// CTE.
    		subQuery.addRestriction( RqeRestrictionFactory.eq( cteInSubQuery.getColumn("merged_home_id"), this.getHomTable( aQBuilder).getColumn("home_id")));

    		aQJunction.addRestriction( RqeRestrictionFactory.exists( subQuery));
    	}
    }

    
    @Deprecated
    private void feedPredicateCollectingMergedChildren( RqeQueryBuilder aQBuilder
    										   , int aHomeId
    										   , RqeRestrictionJunction aQJunction
    										   , Repository aRepository
    										   )
    {
    	// Reads the homes merged into aHomeId. The call recurses per child, so for home 5 with
    	// child 8, which itself absorbed 12, the junction gets home_id = 8 and then home_id = 12.
    	// The recursion stops at homes with no merged children.
    	List<HvmTableMergeBean> mergedChildren = HvmHistoryBridge.getMergedChildrenDataSpacesForHomeId(aRepository, aHomeId);
    	for( HvmTableMergeBean mergedChild : mergedChildren)
    	{
    		RqeRestrictionJunction or = RqeRestrictionFactory.disjunction();
    		int mergedHomeId = mergedChild.getMergedHomeHistoryId();
    		or.addRestriction( RqeRestrictionFactory.eqParameter( this.getHomTable( aQBuilder).getColumn("home_id"), mergedHomeId));
    		aQJunction.addRestriction( or);

    		this.feedPredicateForMergedChildren(aQBuilder, mergedHomeId, aQJunction, aRepository);
    	}
    }    


    /**
     * The anchor part selects merge rows whose transaction belongs to aHomeId. The recursive part
     * joins merge rows whose transaction home is a merged id already in "mrg". Example: for home 5
     * merging 8, and 8 merging 12, the anchor yields (8, 5) and the next step yields (12, 8).
     */
    private final RqeTable addCteForMergedChilden(RqeQueryBuilder aQBuilder, int aHomeId)
    {
    	// Recursive CTE "mrg" collecting the ids of the homes merged, directly or not, into the given home.
    	RqeQueryBuilder cteBuilder = this.createBuilderJoinTxAndMerge();
    	
    	RqeTable txTable = getTxTable( cteBuilder);
    	cteBuilder.addRestriction(RqeRestrictionFactory.eqParameter( txTable.getColumn("home_id"), aHomeId));
    	
    	RqeTable cte = aQBuilder.addCte( "mrg", cteBuilder, true);

    	
    	RqeQueryBuilder unionBuilder = this.createBuilderJoinTxAndMerge();

    	RqeTable unionTxTable = getTxTable( unionBuilder);
    	RqeJoin cteJoin = RqeJoinFactory.innerJoin( cte, RqeRestrictionFactory.eq( cte.getColumn("merged_home_id"), unionTxTable.getColumn("home_id")));

    	unionBuilder.addJoin( cteJoin);
    	
    	// The recursive part is attached to the anchor builder after the CTE is registered,
    	// because its join refers to the CTE table returned by addCte.
    	cteBuilder.addUnion( unionBuilder, true);
    	cte.getColumn( "home_id");
    	
    	return cte;
    }
    
    
    /**
     * Both CTE parts are built here, so they share the same FROM, join and two projected columns
     * in the same order, which the union needs.
     */
    private RqeQueryBuilder createBuilderJoinTxAndMerge()
    {
    	String mgTableName = this.getHvmFacade().getTableMergeName();
    	RqeQueryBuilder cteBuilder = new RqeQueryBuilder( mgTableName);
    	
    	RqeTable txTable = this.getTxTable(cteBuilder);
    	RqeTable mgTable = cteBuilder.getOrRegisterTableByName( mgTableName);
    	
    	RqeJoin txJoin = RqeJoinFactory.innerJoin( txTable, RqeRestrictionFactory.eq( mgTable.getColumn("tx_id"), txTable.getColumn("tx_id")));
    	cteBuilder.addJoin( txJoin);
    	
    	cteBuilder.addProjection( RqeProjectionFactory.column( mgTable.getColumn("merged_home_id")));
    	cteBuilder.addProjection( RqeProjectionFactory.column( txTable.getColumn("home_id")));
    	
    	return cteBuilder;
    }
    
    
    
    /**
     * Each accessor resolves the table name through the facade and registers the table on the
     * builder it is passed, including CTE or subquery builders.
     */
    protected final RqeTable getHomTable(RqeQueryBuilder aQueryBuilder)
    {
        return aQueryBuilder.getOrRegisterTableByName(this.getHvmFacade().getTableHomName());
    }


    protected final RqeTable getTxTable(RqeQueryBuilder aQueryBuilder)
    {
        return aQueryBuilder.getOrRegisterTableByName(this.getHvmFacade().getTableTxName());
    }
    
    
    protected final RqeTable getUsrTable(RqeQueryBuilder aQueryBuilder)
    {
        return aQueryBuilder.getOrRegisterTableByName(this.getHvmFacade().getTableUserName());
    }
    

    /**
     * The facade is reached through the database that owns this builder's table.
     */
    protected final HvmAccessToDatabase getHvmFacade()
    {
    	HvmAccessToDatabase hvmAccess = this.getDatabaseTable().getDatabase().getFacadeToHvmTables();
        return hvmAccess;
    }
}
