package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;

/**
 * Query specification 
 */
final class RqeQuerySpec
{
    private boolean                        isDistinct;
    private final List<RqeProjection>      projections;
    private final List<RqeProjection>      groupBy;
    private final RqeRestrictionJunction   restriction;
    private final RqeRestrictionJunction   having;
    private final List<RqeJoin>            joins;
    private final Map<RqeTable, String>    tablesAliases;
    private final RqeTable                 mainTable;
    private final List<RqeCte>             ctes;
    private final List<Object>             orders;
    private final List<RqeUnion>           unions;
    private final Map<RqeTableKey, RqeTable> tables;
    private int                            aliasCount;
    private int                            fetchSize;
    /**
     * Because -1 means unset, setLimit(-1) cannot be told apart from having no limit.
     */
    private int limit = -1;  // -1 is used for undefined.

    /**
     * Creates a Specification.
     * 
     * @param aTableName name of the main table
     */
    protected RqeQuerySpec(String aTableName)
    {
        if (null == aTableName)
        {
            throw new IllegalArgumentException("Table name cannot be null");
        }
        tables = new HashMap<>();
        this.projections = new ArrayList<>();
        this.groupBy = new ArrayList<>();
        restriction = RqeRestrictionFactory.conjunction();
        having = RqeRestrictionFactory.conjunction();
        joins = new ArrayList<>();
        orders = new ArrayList<>();
        // Only the copying constructor assigns aliases, so getAliasForTable needs a finalized
        // spec.
        tablesAliases = null;
        
        // The main table is registered with a null alias. It therefore shares its key with any
        // later table registered under the same name without an alias.
        mainTable = getOrRegisterTable(null, aTableName);

        aliasCount = 0;
        ctes = new ArrayList<>();
        unions = new ArrayList<>();
    }

    /**
     * Copy constructor to accept a RqeQuerySpec and return a writable one.
     * 
     * @param aQuerySpec original query specification
     */
    RqeQuerySpec(RqeQuerySpec aQuerySpec)
    {
        this(aQuerySpec, null, false);
    }
    /**
     * Intermediary constructor.
     */
    private RqeQuerySpec(RqeQuerySpec aQuerySpec, Map<RqeTable, String> extraAliases, boolean useUnmodifiableCollections)
    {
        Objects.requireNonNull(aQuerySpec);
        
        this.isDistinct = aQuerySpec.isDistinct;
        this.fetchSize = aQuerySpec.fetchSize;
        // Copy essential collection structures that can be modified.
        this.tables = useUnmodifiableCollections ? Collections.unmodifiableMap(aQuerySpec.tables) : new HashMap<>(aQuerySpec.tables);
        // The copy gets its own root conjunction, holding the source restriction as a single
        // child. Restrictions added to either spec afterwards stay apart.
        this.restriction = RqeRestrictionFactory.conjunction();
        restriction.addRestriction(aQuerySpec.restriction);
        this.joins = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.joins) : new ArrayList<>(aQuerySpec.joins);
        this.groupBy = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.groupBy) : new ArrayList<>(aQuerySpec.groupBy);

        // The copy gets its own having conjunction, holding the source having as a single child.
        this.having = RqeRestrictionFactory.conjunction();
        having.addRestriction(aQuerySpec.having);
        this.ctes = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.ctes) : new ArrayList<>(aQuerySpec.ctes);
        this.unions = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.unions) : new ArrayList<>(aQuerySpec.unions);

        // Apply aliases to each of the tables and CTEs, continuing after any inherited aliases
        Map<RqeTable, String> aliases = new HashMap<>();
        if (null != extraAliases)
        {
            aliases.putAll(extraAliases);
        }
        // Numbers follow the map's iteration order, so which table receives which number is not
        // fixed.
        for (Iterator<RqeTable> ite=aQuerySpec.tables.values().iterator(); ite.hasNext(); )
        {
            aliases.put(ite.next(), "t" + aliases.size());
        }

        // CTEs share the alias sequence with tables and are numbered after them.
        for (Iterator<RqeCte> ite=aQuerySpec.ctes.iterator(); ite.hasNext(); )
        {
            aliases.put(ite.next(), "t" + aliases.size());
        }
        
        this.tablesAliases = useUnmodifiableCollections ? Collections.unmodifiableMap(aliases) : aliases;
        this.aliasCount = aliases.size();
        this.mainTable = aQuerySpec.mainTable;
        this.projections = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.projections) : new ArrayList<>(aQuerySpec.projections);
        this.orders = useUnmodifiableCollections ? Collections.unmodifiableList(aQuerySpec.orders) : new ArrayList<>(aQuerySpec.orders);
        this.limit = aQuerySpec.limit;
    }
    
    /**
     * Used during the construction phase to access the projection list (internal use).
     * 
     * @return the query projections
     */
    protected List<RqeProjection> getProjection() 
    {
        return projections;
    }

    /**
     * Return the group by list
     * 
     * @return the group by
     */
    protected List<RqeProjection> getGroupBy() 
    {
        return groupBy;
    }

    /**
     * Returns the table instance for this specification given a name and an alias. The alias may be null.
     * If the table does not yet exists a new table entry is created and stored.
     * 
     * @param aTableAlias  alias of the table
     * @param aTableName   table name
     * @return a new table or an existing one if it had already been created in the past
     */
    protected RqeTable getOrRegisterTable(String aTableAlias, String aTableName)
    {
        // Alias and name together form the key. The same table name under two aliases yields two
        // distinct tables, which self joins require.
        RqeTableKey key = new RqeTableKey(aTableAlias, aTableName);
        if (!tables.containsKey(key))
        {
            tables.put(key, new RqeTable(aTableName));
        }
        return tables.get(key);
    }

    /**
     * Lookup the table based on its alias in this query specification.
     * 
     * @param anAlias the table alias, cannot be null
     * @return the associated table or null
     */
    protected RqeTable getTableByAlias(String anAlias)
    {
        // Linear scan that returns the first table whose alias matches. anAlias must not be null,
        // because equals is called on it.
        for(Map.Entry<RqeTableKey, RqeTable> qk : tables.entrySet())
        {
            if(anAlias.equals(qk.getKey().getAlias()))
            {
                return qk.getValue();
            }
        }
        return null;
    }

    /**
     * Adds a restriction (always in conjunction with any existing restriction).
     * 
     * @param aRestriction a query restriction
     */
    protected void addRestriction(RqeRestriction aRestriction)
    {
        restriction.addRestriction(aRestriction);
    }
    
    /**
     * Adds a projection to the list of projections of this query.
     * 
     * @param aProjection a projection from the select list
     */
    protected void addProjection(RqeProjection aProjection)
    {
        projections.add(aProjection);
    }

    /**
     * Adds a join to this query
     * 
     * @param aJoin a join definition
     */
    protected void addJoin(RqeJoin aJoin)
    {
        joins.add(aJoin);
    }

    /**
     * Adds a group by to this query
     * 
     * @param aProjection the projection to group by
     */
    protected void addGroupBy(RqeProjection aProjection)
    {
        groupBy.add(aProjection);
    }

    /**
     * Adds a having restriction to this query
     * 
     * @param aRestriction the restriction
     */
    protected void addHaving(RqeRestriction aRestriction)
    {
        having.addRestriction(aRestriction);
    }

    /**
     * Returns a copy of this spec where the collections or maps cannot be modified.
     * 
     * This method can be called multiple times although only the first call is really useful.
     * 
     * @return an rqe specification that cannot be modified
     */
    protected RqeQuerySpec getFinalizedSpec()
    {
        // Each call builds a new copy and numbers aliases again from t0.
        return new RqeQuerySpec(this, null, true);
    }
    
    /**
     * Returns a copy of this spec where the collections or maps cannot be modified.
     * 
     * This method is used when creating a subquery specification for a condition
     * 
     * @param aParentSpec the parent specification
     * 
     * @return an rqe specification that cannot be modified and has taken into account the
     *   specification of the parent specification
     */
    protected RqeQuerySpec getFinalizedSpec(RqeQuerySpec aParentSpec)
    {
        // The parent's alias count becomes the total, including the aliases of this subquery.
        RqeQuerySpec copy = new RqeQuerySpec(this, aParentSpec.tablesAliases, true);
        aParentSpec.aliasCount = copy.aliasCount;
        return copy;
    }

    /**
     * Return the alias associated to the table
     * 
     * @param table the table
     * @return its alias
     */
    protected String getAliasForTable(RqeTable table)
    {
        return tablesAliases.get(table);
    }

    /**
     * Get the main or top most table
     * 
     * @return the main table reference, never null
     */
    protected RqeTable getMainTable()
    {
        return mainTable;
    }

    /**
     * Returns the root restriction
     *  
     * @return the root restriction
     */
    protected RqeRestrictionJunction getRootRestriction()
    {
        return restriction;
    }
    
    /**
     * Returns the having restriction
     * 
     * @return the having restriction
     */
    protected RqeRestrictionJunction getHaving()
    {
        return having;
    }

    /**
     * Return the list of joins
     * 
     * @return the list of joins
     */
    protected List<RqeJoin> getJoins()
    {
        return joins;
    }

    /**
     * Adds a RqeOrder by clause
     * @param anOrder a RqeOrder element
     */
    protected void addOrder(RqeOrder anOrder)
    {
        orders.add(anOrder);
    }

    /**
     * Returns the list of common table expressions (CTEs)
     * 
     * @return the list of CTEs
     */
    Collection<RqeCte> getCtes()
    {
        return ctes;
    }

    /**
     * Adds a common table expression
     * 
     * @param aCte a common table expression
     */
    void addCte(RqeCte aCte)
    {
        ctes.add(aCte);
    }

    Collection<RqeUnion> getUnions()
    {
        return unions;
    }

    void addUnion(RqeUnion aUnion)
    {
        unions.add(aUnion);
    }

    /**
     * Return the orders as a list
     * 
     * @return orders as a list
     */
    protected List<Object> getOrders()
    {
        return orders;
    }

    /**
     * Collection of all the tables involved in the query execution.
     * 
     * @return a collection of all the tables that are involved int the query
     */
    protected Collection<RqeTable> getAllTables()
    {
        return tables.values();
    }

    /**
     * Is this query distinct?
     * 
     * @return true it there is a distinct
     */
    protected boolean isDistinct()
    {
        return isDistinct;
    }
    
    /**
     * Use a distinct in the query
     */
    protected void setDistinct()
    {
        isDistinct = true;
    }
    
    /**
     * Get the fetch size
     * 
     * @return the fetch size
     */
    protected int getFetchSize()
    {
        return fetchSize;
    }
    
    /**
     * Set the fetch size
     * 
     * @param aFetchSize the fetch size
     */
    protected void setFetchSize(int aFetchSize)
    {
        this.fetchSize = aFetchSize;
    }

    void setLimit(int aLimit)
    {
        this.limit = aLimit;
    }

    OptionalInt getLimit()
    {
        // Only -1 is reported as empty; any other value, including 0, is returned as a limit.
        return limit != -1 ?  OptionalInt.of(limit) : OptionalInt.empty();
    }
}
