/*
 * Checks that a table's name in database is used only once across replications. checkOccurrence
 * first scans the replication that owns the value, where one match is allowed because the value
 * counts itself. It then reads every record of the replications table and scans each other
 * replication, where any match is a duplicate. Both scans go through checkDuplicatedTableName,
 * which counts matches on table names and on table element names and adds the error message
 * itself. The first scan that reports a duplicate ends the check, so each call adds at most one
 * message.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.dma.beans.ReplicationBean;
import com.valbenia.dma.beans.ReplicationTableBean;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpReplication;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Constraint that check uniqueness of table name in database 
 * 
 */
@EBXReflection
public final class ReplicationTableNameInDatabaseUniquenessConstraint implements Constraint<String>
{

    @Override
    public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
            throws InvalidSchemaException
    {
        
        // Get current table name in database.
        String currentTableName = aValue;
        // An empty or null value is not checked, so several tables without a database name never
        // conflict.
        if (StringUtils.isEmpty(currentTableName)) return;
        
        // Look in current replication
        DmpReplication replication = DmpFactory.newReplicationForRead(aValidationContext);
        // Passing the same replication twice makes the helper allow one occurrence, the value
        // being validated.
        if (checkDuplicatedTableName(aValidationContext, currentTableName, replication, replication)) return ;
        
        // Look in other replication
        AdaptationTable replicationsTable = replication.getDataModel().getAdaptation().getTable(MetaModel_All._Root_Replications.getPathInSchema());
        Request request = replicationsTable.createRequest();
        RequestResult result = request.execute();
        try
        {
            Adaptation occ;
            // Every replication record is read, including the current one, which the name test
            // below skips.
            while ((occ = result.nextAdaptation()) != null)
            {
                DmpReplication otherReplication = DmpFactory.newReplicationForRead(occ);
                String replicationName = replication.getName();
                // Replication names are compared ignoring case. When the current name is empty the
                // helper is still called, but it returns false at once.
                if ((!StringUtils.isNotEmpty(replicationName))	//
                	|| (!replicationName.equalsIgnoreCase(otherReplication.getName()))) // Not same replication
                {
		            // Stop at the first duplicate found
		            if (checkDuplicatedTableName(aValidationContext, currentTableName, replication, otherReplication)) return ;
                }
            }
        }
        finally
        {
            // Closing in finally also releases the result on the early return inside the loop.
            result.close();
        }
        
    }

    
    
    
	private boolean checkDuplicatedTableName(ValueContextForValidation aValidationContext, String currentTableName,
			DmpReplication currentReplication, DmpReplication otherReplication)
	{
		
		// With an empty current replication name no comparison is made and no duplicate is
		// reported.
		String replicationName = currentReplication.getName();
		if (!StringUtils.isEmpty(replicationName))
		{
			// Is this the same replication
			int limit=0;
			// Example: validating "T_A" in its own replication gives limit 1. A single table named
			// "T_A" gives nbOcc 1, which is not over the limit; a second table or element also
			// named "T_A" raises nbOcc to 2 and reports the error. In another replication limit
			// stays 0, so the first match is enough.
			if(replicationName.equalsIgnoreCase(otherReplication.getName()))
			{
				limit++;
			}
	
			// Loop on all tables in other replication
		    ReplicationBean properties = otherReplication.getProperties();
		    if (properties == null) return false;
		    List<ReplicationTableBean> tables = properties.getTables();
		    if (tables == null) return false;
		
		    int nbOcc=0;
		    Iterator<ReplicationTableBean> iter = tables.iterator();
		    while (iter.hasNext())
		    {			
				ReplicationTableBean bean = iter.next();
				// A table with no database name is skipped together with its elements, so those
				// elements are never counted.
				if (StringUtils.isEmpty(bean.getNameInDatabase()))	continue;
				// Table names are compared case-sensitively, unlike replication names.
				if (currentTableName.equals(bean.getNameInDatabase()))
				{
					nbOcc++;
				}
				
				// Search in table elements
				List<RpSchemaReplicationTableElementBean> elements = bean.getElements();
				if (elements != null)
				{
				    for (RpSchemaReplicationTableElementBean elementBean : elements) 
				    {
						String aConstraintNode = elementBean.getNameInDatabase();
				    	if (currentTableName.equals(aConstraintNode)) nbOcc++;
				    }
				}
			    
	
				// If duplicate -> return error
				if (nbOcc > limit)
				{
				    aValidationContext.addMessage(DMAErrorMessages.get_Dma_Replication_Table_NameInDatabase_Duplicate());
				    return true;
				}
		    }
		}
		
		return false;
	}




	@Override
    public void setup(ConstraintContext aContext)
    {
        // Check for all insert, delete and modify requests
        aContext.addDependencyToInsertDeleteAndModify(aContext.getSchemaNode());
    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
    {
        // No user documentation is supplied.
        return null;
    }

}
