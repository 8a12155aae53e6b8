package com.valbenia.cce.calcite;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * {@link CtePlan} is an immutable holder for a logical plan: the supplier of the dataset schema
 * and the consumer building the plan. The {@link #apply(CteRelBuilder)} method runs the consumer
 * on a {@link CteRelBuilder}.
 */
public final class CtePlan {
  /**
   * The schema is kept as a supplier and never invoked by this class; callers decide when it is
   * computed.
   */
  private final Supplier<CteDatasetSchema> schema;
  private final Consumer<CteRelBuilder> consumer;
  private final boolean hoisting;

  /**
   * Creates a plan with hoisting enabled.
   *
   * @param aSchema The supplier of the schema of the plan.
   * @param aConsumer The consumer building the plan over a {@link CteRelBuilder}.
   */
  public CtePlan(Supplier<CteDatasetSchema> aSchema, Consumer<CteRelBuilder> aConsumer) {
    this(aSchema, aConsumer, true);
  }

  /**
   * Creates a plan.
   *
   * @param aSchema The supplier of the schema of the plan.
   * @param aConsumer The consumer building the plan over a {@link CteRelBuilder}.
   * @param hoisting Whether hoisting is allowed for this plan.
   */
  public CtePlan(Supplier<CteDatasetSchema> aSchema, Consumer<CteRelBuilder> aConsumer, boolean hoisting) {
    // Both arguments are checked here, so getSchema and getConsumer never return null.
    Objects.requireNonNull(aSchema);
    Objects.requireNonNull(aConsumer);
    schema = aSchema;
    consumer = aConsumer;
    this.hoisting = hoisting;
  }

  /**
   * Returns the consumer clause of the plan, as can be used in {@link
   * CtePlan#CtePlan(Supplier, Consumer)}.
   *
   * @return The plan operation.
   */
  public Consumer<CteRelBuilder> getConsumer() {
    return consumer;
  }

  /**
   * Returns the schema clause of the plan, as can be used in {@link CtePlan#CtePlan(Supplier,
   * Consumer)}.
   *
   * @return a reference to the method computing the plan's schema.
   */
  public Supplier<CteDatasetSchema> getSchema() {
    return schema;
  }

  /**
   * True unless the three-argument constructor was given false.
   */
  public boolean getHoisting() {
    return hoisting;
  }

  /**
   * Executes the plan in a builder.
   *
   * @param b A CteRelBuilder.
   * @return The appended plan, in particular, b is returned.
   */
  public CteRelBuilder apply(CteRelBuilder b) {
    // The consumer mutates b in place, and each call runs it again on the builder passed in.
    consumer.accept(b);
    return b;
  }
}
