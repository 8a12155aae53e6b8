package com.valbenia.cce.rdb.rqe;

import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Build a query from a query specification
 */
final class RqeQueryWriter
{
    private final RdpDatabasePolicy          dbPolicy_externalizedMode;
    private final StringBuilder              charWriter = new StringBuilder(50);
    private final RqeQuerySpec               querySpec;
    private final List<RqeTable>             joinedTables        = new ArrayList<>();
    private final List<Object>               parameters = new ArrayList<>();

    /**
     * Constructor for a query writer
     * 
     * @param aDbPolicy the database policy
     * @param querySpec the query specification
     */
    protected RqeQueryWriter(RdpDatabasePolicy aDbPolicy, RqeQuerySpec querySpec)
    {
        this.dbPolicy_externalizedMode = aDbPolicy;
        // Writes from a finalized copy, so every table and CTE has an alias.
        this.querySpec = querySpec.getFinalizedSpec();
    }
    
    /**
     * Constructor for a query writer of a subquery
     * 
     * @param aDbPolicy the database policy
     * @param querySpec the query specification
     * @param parentSpec the parent query specification
     */
    protected RqeQueryWriter(RdpDatabasePolicy aDbPolicy, RqeQuerySpec querySpec, RqeQuerySpec parentSpec)
    {
        this.dbPolicy_externalizedMode = aDbPolicy;
        // Subquery aliases continue after the parent's, keeping inner and outer references
        // distinct.
        this.querySpec = querySpec.getFinalizedSpec(parentSpec);
    }

    /**
     * Returns the query as sql
     * 
     * @return the query as a string
     */
    protected String getQueryString()
    {
        // Clauses follow SQL order. The policy's trailing options go after ORDER BY, and the limit
        // clause comes last.
        writeCtes();
        writeSelect();
        writeFrom();
        writeWhere();
        writeGroupBy();
        writeHaving();
        writeUnions();
        writeOrderBy();
        writeOptions();  // At the end
        querySpec.getLimit().ifPresent(this::writeLimit);
        return charWriter.toString();
    }

    private void writeUnions()
    {
        for (RqeUnion union : querySpec.getUnions())
        {
            write(union.isAll() ? " UNION ALL " : " UNION ");

            // Each union branch is written with this spec as parent, so its aliases follow this
            // query's.
            writeSubQuery(union.getQueryBuilder());
        }

    }

    /**
     * Writes the database options for optimizing the first rows, at the end of the query.
     */
    private void writeOptions()
    {
        write(getDatabasePolicy().getOptionsForOptimizingFirstRows(this.querySpec.getFetchSize()));
    }

    /**
     * Build the name of the column aliased with the table name (e.g. "t0.col").
     * 
     * @param col the column
     * @return the aliased column as a string
     */
    protected String aliasColumn(RqeColumn col)
    {
        // For example, a column named col in the table aliased t0 gives "t0.col". The table must
        // have an alias in this spec or in its parent.
        String alias = querySpec.getAliasForTable(col.getTable());
        return alias + "." + col.getName();
    }

    private void writeCtes()
    {
        Collection<RqeCte> ctes = querySpec.getCtes();
        if(ctes.isEmpty())
        {
            return;
        }
        
        write("WITH ");

        if(ctes.stream().anyMatch(RqeCte::isRecursive))
        {
            // The keyword returned by the policy is written once, right after WITH.
            write(dbPolicy_externalizedMode.getRecursiveKeyword());
        }

        Iterator<RqeCte> ite = ctes.iterator();

        // The loop breaks before the separator, so commas appear only between CTEs: WITH a(x) AS
        // (...), b(y) AS (...).
        while(true)
        {
            RqeCte cte = ite.next();
            
            write(cte.getName());
            write("(");
            write(String.join(", ", cte.getColumnNames()));
            write(")");

            write(" AS ");

            write("(");
            writeSubQuery(cte.getCteBodyBuilder());
            write(")");

            if(!ite.hasNext())
            {
                break;
            }
            
            write(", ");
        }
    }

    private void writeSelect()
    {
        write("SELECT ");
        
        // Writes out any optimizer hints
        write(getDatabasePolicy().getHintForOptimizingFirstRows(querySpec.getFetchSize()));
        
        if (querySpec.isDistinct())
        {
            write("DISTINCT ");
        }
        
        List<RqeProjection> proj = querySpec.getProjection();

        // Duplicate output names matter only when a limit is present and the policy writes it
        // around a SELECT * of this query. Otherwise the names are kept.
        boolean isDuplicateColAliasTolerant = ! querySpec.getLimit().isPresent() || !getDatabasePolicy().isWriteLimitBasedOnSelectStarClause();

        // With no projection, all columns are selected and no renaming occurs.
        if (proj.isEmpty())
        {
            charWriter.append("*");
        }
        else
        {
            Set<String> columnAliases = new HashSet<>();
            
            for (int i=0; i<proj.size(); i++)
            {
                if (i > 0)
                {
                    charWriter.append(", ");
                }
                
                RqeProjection pj = proj.get(i);
                charWriter.append(pj.getString(this));

                // The first projection with a given alias keeps it. Later duplicates are renamed
                // by position: if positions 0 and 1 report the same alias, the second is followed
                // by " AS c1".
                boolean hasDuplicateColAlias = ! columnAliases.add(pj.getColumnAlias(dbPolicy_externalizedMode));
                if (hasDuplicateColAlias && ! isDuplicateColAliasTolerant)
                {
                    charWriter.append(" AS ");
                    charWriter.append('c').append(i);
                }
            }
        }
    }

    private void writeFrom()
    {
        write(" FROM ");

        // Add the main table entry.
        RqeTable mainTable = querySpec.getMainTable();
        writeTableIntoFromClause(mainTable);

        // Then continue processing the joins;
        List<RqeJoin> joins = querySpec.getJoins();
        // The join count is the number of passes allowed before the joins are treated as cyclic.
        writeJoins(joins, joins.size());

        // Tables that participate in the request but that are not involved in any joins are still
        // listed here to ensure the query works properly
        Collection<RqeTable> tables = querySpec.getAllTables();
        // Tables not written as the main table or by a join are listed after a comma. Their link
        // to the rest must come from the WHERE clause.
        for (Iterator<RqeTable> ite = tables.iterator(); ite.hasNext(); )
        {
            RqeTable t = ite.next();
            if (!joinedTables.contains(t))
            {
                write(", ");
                
                writeTableIntoFromClause(t);
            }
        }        
    }

    /**
     * Write table name and alias.
     * 
     * @param aTable a table
     */
    protected void writeTableIntoFromClause(RqeTable aTable)
    {
        write(aTable.getName());
        write(" ");

        String alias = querySpec.getAliasForTable(aTable);
        write(alias);

        // Recorded so that joins can check their dependencies and tables already written are not
        // listed again.
        joinedTables.add(aTable);
    }

    /**
     * Write the joins to the request.
     * 
     * @param joins the list of joins to write
     * @param remainingLoops count the number of loops to detect cyclic inclusion in a join
     * @throws IllegalStateException if a join might be cyclic
     */
    private void writeJoins(List<RqeJoin> joins, int remainingLoops)
    {
        if(joins.isEmpty())
        {
            return;
        }
        
        // Check for cycles
        if (0 == remainingLoops)
        {
            throw new IllegalStateException("Query join specification contains cycles");
        }
        
        // Each pass writes every join whose dependencies are already in FROM and retries the rest.
        // Without cycles, each pass writes at least one join, so three joins need at most three
        // passes.
        List<RqeJoin> remainingJoins = new ArrayList<>(joins.size());
        
        Iterator<RqeJoin> ite = joins.iterator();
        while (ite.hasNext())
        {
            RqeJoin qj = ite.next();
            
            // Writing a table twice would repeat its alias. A self join needs a second
            // registration under another alias.
            if (joinedTables.contains(qj.getJoinedTable()))
            {
                throw new IllegalStateException("A table can be specified only once in the join graph. Use a different alias for self joins.");
            }
           
            if (joinedTables.containsAll(qj.getDependencies()))
            {
                writeJoin(qj);
            }
            else
            {
                remainingJoins.add(qj);
            }
        }
        
        remainingLoops --;
        writeJoins(remainingJoins, remainingLoops);
    }

    private void writeJoin(RqeJoin qj)
    {
        // The operator text is written as is, so it must carry its own spacing.
        write(qj.getJoinOperator());

        writeTableIntoFromClause(qj.getJoinedTable());
        write(" ON ");
        qj.getJoinCondition().writeRestriction(this);
    }

    private void writeWhere()
    {
        RqeRestrictionJunction restr = querySpec.getRootRestriction();
        if (restr.isEmpty())
        {
            return;
        }
        
        write(" WHERE ");
        restr.writeRestriction(this);
    }
    
    protected void registerParameters(Collection<?> params)
    {
        parameters.addAll(params);
    } 

    private void writeGroupBy()
    {
        List<RqeProjection> groupBy = querySpec.getGroupBy();
        if(groupBy.isEmpty())
        {
            return;
        }
        write(" GROUP BY ");
        
        List<String> lst = new ArrayList<>(groupBy.size());
        
        Iterator<RqeProjection> ite = groupBy.iterator();
        while(ite.hasNext())
        {
            RqeProjection p = ite.next();
            lst.add(p.getString(this));
        }
        
        String projStr = String.join(", ", lst);
        write(projStr);
    }

    private void writeHaving()
    {
        RqeRestrictionJunction restr = querySpec.getHaving();
        if(restr.isEmpty())
        {
            return;
        }
        
        write(" HAVING ");
        restr.writeRestriction(this);
    }

    private void writeOrderBy()
    {
        List<Object> orders = querySpec.getOrders();
        if (orders.isEmpty())
        {
            return;
        }
        
        write(" ORDER BY ");

        List<String> orderClauseAsString = new ArrayList<>(orders.size());
        
        Iterator<Object> ite = orders.iterator();
        while (ite.hasNext())
        {
            // addOrder accepts only RqeOrder, so the cast holds for orders added through it.
            RqeOrder qo = (RqeOrder) ite.next();
            orderClauseAsString.add(qo.getSqlOrder(this));
        }
        
        write(String.join(", ", orderClauseAsString));
    }
    
    private void writeLimit(int limit)
    {
        // The policy appends directly to the builder, after all other clauses.
        dbPolicy_externalizedMode.writeLimitClause(charWriter, limit);
    }

    /**
     * Write the string to the writer
     * 
     * @param sql string to write
     */
    protected void write(String sql)
    {
        charWriter.append(sql);
    }
    
    protected List<Object> getParameters()
    {
        // Read-only view that also reflects parameters registered later.
        return Collections.unmodifiableList(parameters);
    }

    protected RdpDatabasePolicy getDatabasePolicy()
    {
        return dbPolicy_externalizedMode;
    }

    protected void writeSubQuery(RqeQueryBuilder subQueryBuilder)
    {
        RqeQueryWriter qw = subQueryBuilder.getWriterForSubQuery(getDatabasePolicy(), this.querySpec);
        write(qw.getQueryString());
        // Subquery parameters come after those already collected, matching where the subquery's
        // text sits in the output.
        parameters.addAll(qw.parameters);
    }
}
