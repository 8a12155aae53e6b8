/*
 * Describes a Lucene index model: a fixed array of field aggregates, a map from expression digests
 * to field descriptors, one analyzer built from every field strategy's per-field analyzers, and a
 * small pool of reusable prepared documents. Field traversal goes through visitFields, which the
 * constructor, effectiveDescriptor and getFieldDigests all use. effectiveDescriptor compares each
 * field's digest with a caller's set to decide which field ordinals are disabled. getField
 * resolves a query expression to a field and hides most fields in inherited mode.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.daldador.org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import com.daldador.org.apache.lucene.analysis.standard.StandardAnalyzer;
import com.valbenia.cce.lucene.strategies.LxtPrimaryKey;
import com.valbenia.cce.lucene.strategies.LxtReference;
import com.valbenia.schema.metadata.SchemaMetadataConstants;

import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.function.Consumer;

/**
 * The {@link LxdFieldAggregate}s and the {@link #effectiveDescriptor(Set)} method is what
 * uses to construct the {@link LxdIndexDescriptor_Effective}.
 *
 */
public final class LxdIndexDescriptor_Model implements LxdIndexDescriptor
{
  /**
   * Aggregates are kept in construction order; element 0 supplies the reference and primary-key
   * fields, so the array must not be empty for those getters.
   */
  private final LxdFieldAggregate[] fields;
  private final Map<String,LxdFieldDescriptor<?>> expressionToField;
  private final Analyzer analyzer;
  private final LxdIndexDescriptor_Effective allActive;
  /**
   * Pool of idle prepared documents, bounded at eight; extra returned documents are dropped, and
   * new ones are created when the pool is empty.
   */
  private final ArrayBlockingQueue<LxiPreparedDocument> prepared = new ArrayBlockingQueue<>(8);

  LxdIndexDescriptor_Model(Map<String,LxdFieldDescriptor<?>> expressionToField, Collection<LxdFieldAggregate> fields)
  {
    this.expressionToField = expressionToField;
    this.fields = fields.toArray(new LxdFieldAggregate[fields.size()]);

    Map<String,Analyzer> fieldsAnalyzers = new HashMap<>();
    // Later fields overwrite earlier entries for the same Lucene field name, since putAll replaces
    // existing keys.
    Consumer<LxdFieldDescriptor<?>> visitor = f -> { fieldsAnalyzers.putAll(f.getStrategy().getAnalyzerByField(f.getName())); };
    visitFields(visitor);

    Analyzer standard = new StandardAnalyzer();
    // With no per-field analyzers, a plain StandardAnalyzer covers every field; otherwise fields
    // absent from the map fall back to the standard analyzer.
    this.analyzer = fieldsAnalyzers.isEmpty()
                    ? new StandardAnalyzer()
                    : new PerFieldAnalyzerWrapper(standard, fieldsAnalyzers);

    // Created once so that every fully active request shares the same effective descriptor
    // instance.
    this.allActive = new LxdIndexDescriptor_Effective.AllActive(this);
  }

  public LxdIndexDescriptor_Effective effectiveDescriptor(Set<UUID> anActual)
  {
    BitSet disabled = new BitSet(fields.length);
    Consumer<LxdFieldDescriptor<?>> visitor = f ->
    {
      UUID expUuid = f.digest();
      // A field whose digest is missing from anActual is disabled by its ordinal; for example,
      // with three fields and only the digests of ordinals 0 and 2 present, only bit 1 is set and
      // a WithDisabled view is returned.
      if(!anActual.contains(expUuid))
      {
        disabled.set(f.ordinal());
      }
    };
    visitFields(visitor);

    // No disabled bit means every field is live, so the shared instance is reused instead of
    // allocating a new view.
    if(0==disabled.cardinality())
    {
      return allActive();
    }

    return new LxdIndexDescriptor_Effective.WithDisabled(this, disabled);
  }

  void visitFields(Consumer<LxdFieldDescriptor<?>> aVisitor)
  {
    for(LxdFieldAggregate fa : fields)
    {
      fa.visitField(aVisitor);
    }
  }

  /**
   * Formats the definition-mode path and drops its first two characters to get the name that
   * getField compares field names against.
   */
  private static final String DEFINITION_MODE_FIELD_NAME = SchemaMetadataConstants.DEFINITION_MODE_PATH.format().substring(2);

  @Override
  public LxdFieldDescriptor<?> getField(RexNode expression, LxdIndexMode mode)
  {
    // NONE resolves nothing; ROOT returns the mapped field as found; INHERITED exposes only
    // primary-key, reference and definition-mode fields and returns null for the rest.
    if (mode == LxdIndexMode.NONE)
    {
      return null;
    }
    LxdFieldDescriptor<?> field = expressionToField.get(LxdDescriptorRexDigestFactory.createRexNodeDigest(expression));
    if (field == null || mode == LxdIndexMode.ROOT)
    {
      return field;
    }

    assert mode == LxdIndexMode.INHERITED;

    // Filter fields found in the Lucene index, based on a set of conditions:
    if (field.getStrategy() == LxtPrimaryKey.PK)
    {
      // primary key
      return field;
    }
    if (field.getStrategy() == LxtReference.REFERENCE)
    {
      // reference
      return field;
    }
    if (field.getName().equals(DEFINITION_MODE_FIELD_NAME))
    {
      // definition mode
      return field;
    }
    // else: the field is hidden in inherited mode
    return null;
  }

  @Override
  public LxdFieldDescriptor<?> getReferenceField()
  {
    // Taken from the first aggregate; the assertion checks the strategy only when assertions are
    // enabled.
    LxdFieldDescriptor<?> ref = fields[0].getReferenceField();
    assert (ref.getStrategy() == LxtReference.REFERENCE);
    return ref;
  }

  @Override
  public LxdFieldDescriptor<?> getPkField()
  {
    LxdFieldDescriptor<?> pk = fields[0].getPKField();
    assert (pk.getStrategy() == LxtPrimaryKey.PK);
    return pk;
  }

  @Override
  public LxdFieldDescriptor<?> getDefaultFieldForNode(TNode aTNode)
  {
    return expressionToField.get(LxdDescriptorRexDigestFactory.createTNodeDigest(aTNode));
  }

  @Override
  public Set<UUID> getFieldDigests()
  {
    // Each digest combines the field's location and strategy, so fields with identical location
    // and strategy collapse into one entry.
    Set<UUID> digests = new HashSet<>(fields.length);
    Consumer<LxdFieldDescriptor<?>> visitor = field ->
    {
      Digester d = new Digester();
      field.getLocation().digest(d);
      field.getStrategy().digest(d);
      digests.add(d.getVersionTag());
    };
    visitFields(visitor);
    return Collections.unmodifiableSet(digests);
  }

  @Override
  public Analyzer getAnalyzer()
  {
    return this.analyzer;
  }

  @Override
  public LxdIndexDescriptor_Effective allActive()
  {
    return allActive;
  }

  LxiPreparedDocument borrowPrepared()
  {
    // poll returns null on an empty pool, and a fresh document is then built over the same
    // aggregates.
    LxiPreparedDocument p = prepared.poll();
    return p!=null
           ? p
           : new LxiPreparedDocument(fields);
  }

  void returnPrepared(LxiPreparedDocument aPrepared)
  {
    // offer returns false on a full pool, and the document is then simply discarded.
    prepared.offer(aPrepared);
  }
}
