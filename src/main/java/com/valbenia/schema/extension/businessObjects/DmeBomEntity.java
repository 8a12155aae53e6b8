/*
 * Base wrapper for records of the business object tables; newEntity picks the subclass from the
 * record's container table path. getChildren returns a query result that, on each iterator() call,
 * runs the subclass's child relationship on the record and iterates the rows as
 * DmeBomRelationship. The query result holds the active enumerator, which the new iterator reads
 * when it is built; a further iterator() call closes the previous enumerator, so only one
 * iteration per result is live at a time. The enumerator is closed when the data runs out or when
 * close is called.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.valbenia.query.QueryResult;
import com.valbenia.schema.Path;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class DmeBomEntity
{
	final Adaptation record;
	
	/**
	 * The field is assigned before the null check, but the exception still stops construction of
	 * the object.
	 */
	DmeBomEntity(Adaptation aRecord)
	{
		this.record = aRecord;
		
		if(aRecord==null)
		{
			throw new IllegalArgumentException("A record must be specified.");
		}
	}
	
	/**
	 * Models table records become DmeBom and relationships table records DmeBomRelationship; a
	 * record from any other table throws.
	 */
	final static DmeBomEntity newEntity(Adaptation aRecord)
	{
		if(aRecord==null)
		{
			throw new IllegalArgumentException("A record must be specified.");
		}
		
		Path tablePath = aRecord.getContainerTable().getTablePath();
		
		if(tablePath.equals(DmeBomPaths._Root_BusinessObjectModels.getPathInSchema()))
		{
			return new DmeBom(aRecord);
		}
		else if(tablePath.equals(DmeBomPaths._Root_Relationships.getPathInSchema()))
		{
			return new DmeBomRelationship(aRecord);
		}
		
		throw new IllegalArgumentException("Unsupported type of record: "+aRecord);
	}
	
	boolean isBOM()
	{
		return false;
	}
	
	boolean isRelationship()
	{
		return false;
	}

	@Override
	public final String toString()
	{
		return "BO entity: "+this.record;
	}

	final Adaptation getRecord()
	{
		return this.record;
	}

	abstract SchemaNodeExplicitRelationship getRelationshipForChildEntities();

	final QueryResult<DmeBomRelationship> getChildren()
	{
		return new DmeBomEntityQueryResult(this);
	}

	static final class DmeBomEntityQueryResult implements QueryResult<DmeBomRelationship>
	{
		private final DmeBomEntity entity;
		private Enumerator<Adaptation> activeIterator;

		DmeBomEntityQueryResult(DmeBomEntity anEntity)
		{
			super();
			this.entity = anEntity;
		}

		@Override
		public Iterator<DmeBomRelationship> iterator()
		{
			// Closing here ends any iterator still reading the previous enumerator, since both
			// share it.
			if(this.activeIterator != null)
			{
				this.activeIterator.close();
			}

			// Each call re-runs the relationship query, so every iterator sees the rows as they
			// are at that moment.
			RequestResult result = this.entity.getRelationshipForChildEntities().getResult(this.entity.getRecord(), null);
			this.activeIterator = new DmeBomEntityEnumerator(result);

			return new DmeBomEntityIterator(this);
		}

		/**
		 * A single column type: every row is a DmeBomRelationship.
		 */
		static final List<Class<?>> TYPES = new ArrayList<Class<?>>();
		static
		{
			TYPES.add(DmeBomRelationship.class);
		}

		@Override
		public List<String> getFieldNames()
		{
			return null;
		}
		@Override
		public List<Class<?>> getFieldTypes()
		{
			return Collections.unmodifiableList(TYPES);
		}

		@Override
		public void close()
		{
			if(this.activeIterator != null)
			{
				this.activeIterator.close();
			}
		}
	}

	static final class DmeBomEntityEnumerator implements Enumerator<Adaptation>
	{
		private final RequestResult result;
		private Adaptation current;

		DmeBomEntityEnumerator(RequestResult aResult)
		{
			super();
			this.result = aResult;
		}

		@Override
		public Adaptation current()
		{
			return this.current;
		}

		/**
		 * A null from nextAdaptation marks the end, and current then returns null as well.
		 */
		@Override
		public boolean moveNext()
		{
			this.current = this.result.nextAdaptation();
			return this.current != null;
		}
		/**
		 * Rows cannot be replayed; a fresh pass needs a new iterator() call on the query result.
		 */
		@Override
		public void reset()
		{
			// Nothing to do
		}

		@Override
		public void close()
		{
			this.result.close();
		}
	}

	static final class DmeBomEntityIterator implements Iterator<DmeBomRelationship>, AutoCloseable
	{
		private boolean hasNext;
		private final Enumerator<Adaptation> enumerator;

		/**
		 * Reads the first row ahead so hasNext is known at once; an empty result closes the
		 * enumerator right away.
		 */
		DmeBomEntityIterator(DmeBomEntityQueryResult queryResult)
		{
			super();
			this.enumerator = queryResult.activeIterator;

			this.hasNext = this.enumerator.moveNext();
			if(!this.hasNext)
			{
				close();
			}
		}

		@Override
		public boolean hasNext()
		{
			return this.hasNext;
		}

		/**
		 * Returns the row read ahead and reads the next one, closing at the end; called after the
		 * end, current is null and null is returned instead of throwing.
		 */
		@Override
		public DmeBomRelationship next()
		{
			Adaptation current = this.enumerator.current();
			this.hasNext = this.enumerator.moveNext();

			if(!this.hasNext)
			{
				close();
			}

			if(current == null)
			{
				return null;
			}

			return new DmeBomRelationship(current);
		}

		@Override
		public final void close()
		{
			this.enumerator.close();
		}
	}
}
