package com.daldador.org.apache.calcite.rel.rules.materialize;

import com.daldador.com.google.common.base.MoreObjects;
import com.daldador.com.google.common.primitives.Booleans;
import com.daldador.com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.plan.hep.HepProgram;
import com.daldador.org.apache.calcite.tools.RelBuilderFactory;
import com.daldador.org.immutables.value.Generated;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Generated(from = "MaterializedViewProjectAggregateRule", generator = "Immutables")
final class ImmutableMaterializedViewProjectAggregateRule {
  private ImmutableMaterializedViewProjectAggregateRule() {}

  /**
   * Immutable implementation of {@link MaterializedViewProjectAggregateRule.Config}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code ImmutableMaterializedViewProjectAggregateRule.Config.builder()}.
   */
  @Generated(from = "MaterializedViewProjectAggregateRule.Config", generator = "Immutables")
  @Immutable
  @CheckReturnValue
  static final class Config implements MaterializedViewProjectAggregateRule.Config {
    private final com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory;
    private final @Nullable java.lang.String description;
    private final com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier;
    private final boolean generateUnionRewriting;
    private final @Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgram;
    private final boolean fastBailOut;
    private final com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule;
    private final com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule;
    private final com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule;
    private final com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule;

    private Config(ImmutableMaterializedViewProjectAggregateRule.Config.Builder builder) {
      this.description = builder.description;
      this.generateUnionRewriting = builder.generateUnionRewriting;
      this.unionRewritingPullProgram = builder.unionRewritingPullProgram;
      this.fastBailOut = builder.fastBailOut;
      if (builder.relBuilderFactory != null) {
        initShim.withRelBuilderFactory(builder.relBuilderFactory);
      }
      if (builder.operandSupplier != null) {
        initShim.withOperandSupplier(builder.operandSupplier);
      }
      if (builder.filterProjectTransposeRule != null) {
        initShim.withFilterProjectTransposeRule(builder.filterProjectTransposeRule);
      }
      if (builder.filterAggregateTransposeRule != null) {
        initShim.withFilterAggregateTransposeRule(builder.filterAggregateTransposeRule);
      }
      if (builder.aggregateProjectPullUpConstantsRule != null) {
        initShim.withAggregateProjectPullUpConstantsRule(builder.aggregateProjectPullUpConstantsRule);
      }
      if (builder.projectMergeRule != null) {
        initShim.withProjectMergeRule(builder.projectMergeRule);
      }
      this.relBuilderFactory = initShim.relBuilderFactory();
      this.operandSupplier = initShim.operandSupplier();
      this.filterProjectTransposeRule = initShim.filterProjectTransposeRule();
      this.filterAggregateTransposeRule = initShim.filterAggregateTransposeRule();
      this.aggregateProjectPullUpConstantsRule = initShim.aggregateProjectPullUpConstantsRule();
      this.projectMergeRule = initShim.projectMergeRule();
      this.initShim = null;
    }

    private Config(
        com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory,
        @Nullable java.lang.String description,
        com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier,
        boolean generateUnionRewriting,
        @Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgram,
        boolean fastBailOut,
        com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule,
        com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule,
        com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule,
        com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule) {
      this.relBuilderFactory = relBuilderFactory;
      this.description = description;
      this.operandSupplier = operandSupplier;
      this.generateUnionRewriting = generateUnionRewriting;
      this.unionRewritingPullProgram = unionRewritingPullProgram;
      this.fastBailOut = fastBailOut;
      this.filterProjectTransposeRule = filterProjectTransposeRule;
      this.filterAggregateTransposeRule = filterAggregateTransposeRule;
      this.aggregateProjectPullUpConstantsRule = aggregateProjectPullUpConstantsRule;
      this.projectMergeRule = projectMergeRule;
      this.initShim = null;
    }

    /**
     * Resolves defaulted attributes during construction, falling back to the interface
     * defaults and detecting cycles between attribute initializers.
     */
    @Generated(from = "MaterializedViewProjectAggregateRule.Config", generator = "Immutables")
    private final class InitShim {
      private byte relBuilderFactoryBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory;

      com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory() {
        if (relBuilderFactoryBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (relBuilderFactoryBuildStage == STAGE_UNINITIALIZED) {
          relBuilderFactoryBuildStage = STAGE_INITIALIZING;
          this.relBuilderFactory = Objects.requireNonNull(relBuilderFactoryInitialize(), "relBuilderFactory");
          relBuilderFactoryBuildStage = STAGE_INITIALIZED;
        }
        return this.relBuilderFactory;
      }

      void withRelBuilderFactory(com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory) {
        this.relBuilderFactory = relBuilderFactory;
        relBuilderFactoryBuildStage = STAGE_INITIALIZED;
      }

      private byte operandSupplierBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier;

      com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier() {
        if (operandSupplierBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (operandSupplierBuildStage == STAGE_UNINITIALIZED) {
          operandSupplierBuildStage = STAGE_INITIALIZING;
          this.operandSupplier = Objects.requireNonNull(operandSupplierInitialize(), "operandSupplier");
          operandSupplierBuildStage = STAGE_INITIALIZED;
        }
        return this.operandSupplier;
      }

      void withOperandSupplier(com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier) {
        this.operandSupplier = operandSupplier;
        operandSupplierBuildStage = STAGE_INITIALIZED;
      }

      private byte filterProjectTransposeRuleBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule;

      com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule() {
        if (filterProjectTransposeRuleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (filterProjectTransposeRuleBuildStage == STAGE_UNINITIALIZED) {
          filterProjectTransposeRuleBuildStage = STAGE_INITIALIZING;
          this.filterProjectTransposeRule = Objects.requireNonNull(filterProjectTransposeRuleInitialize(), "filterProjectTransposeRule");
          filterProjectTransposeRuleBuildStage = STAGE_INITIALIZED;
        }
        return this.filterProjectTransposeRule;
      }

      void withFilterProjectTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule) {
        this.filterProjectTransposeRule = filterProjectTransposeRule;
        filterProjectTransposeRuleBuildStage = STAGE_INITIALIZED;
      }

      private byte filterAggregateTransposeRuleBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule;

      com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule() {
        if (filterAggregateTransposeRuleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (filterAggregateTransposeRuleBuildStage == STAGE_UNINITIALIZED) {
          filterAggregateTransposeRuleBuildStage = STAGE_INITIALIZING;
          this.filterAggregateTransposeRule = Objects.requireNonNull(filterAggregateTransposeRuleInitialize(), "filterAggregateTransposeRule");
          filterAggregateTransposeRuleBuildStage = STAGE_INITIALIZED;
        }
        return this.filterAggregateTransposeRule;
      }

      void withFilterAggregateTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule) {
        this.filterAggregateTransposeRule = filterAggregateTransposeRule;
        filterAggregateTransposeRuleBuildStage = STAGE_INITIALIZED;
      }

      private byte aggregateProjectPullUpConstantsRuleBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule;

      com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule() {
        if (aggregateProjectPullUpConstantsRuleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (aggregateProjectPullUpConstantsRuleBuildStage == STAGE_UNINITIALIZED) {
          aggregateProjectPullUpConstantsRuleBuildStage = STAGE_INITIALIZING;
          this.aggregateProjectPullUpConstantsRule = Objects.requireNonNull(aggregateProjectPullUpConstantsRuleInitialize(), "aggregateProjectPullUpConstantsRule");
          aggregateProjectPullUpConstantsRuleBuildStage = STAGE_INITIALIZED;
        }
        return this.aggregateProjectPullUpConstantsRule;
      }

      void withAggregateProjectPullUpConstantsRule(com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule) {
        this.aggregateProjectPullUpConstantsRule = aggregateProjectPullUpConstantsRule;
        aggregateProjectPullUpConstantsRuleBuildStage = STAGE_INITIALIZED;
      }

      private byte projectMergeRuleBuildStage = STAGE_UNINITIALIZED;
      private com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule;

      com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule() {
        if (projectMergeRuleBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
        if (projectMergeRuleBuildStage == STAGE_UNINITIALIZED) {
          projectMergeRuleBuildStage = STAGE_INITIALIZING;
          this.projectMergeRule = Objects.requireNonNull(projectMergeRuleInitialize(), "projectMergeRule");
          projectMergeRuleBuildStage = STAGE_INITIALIZED;
        }
        return this.projectMergeRule;
      }

      void withProjectMergeRule(com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule) {
        this.projectMergeRule = projectMergeRule;
        projectMergeRuleBuildStage = STAGE_INITIALIZED;
      }

      private String formatInitCycleMessage() {
        List<String> attributes = new ArrayList<>();
        if (relBuilderFactoryBuildStage == STAGE_INITIALIZING) attributes.add("relBuilderFactory");
        if (operandSupplierBuildStage == STAGE_INITIALIZING) attributes.add("operandSupplier");
        if (filterProjectTransposeRuleBuildStage == STAGE_INITIALIZING) attributes.add("filterProjectTransposeRule");
        if (filterAggregateTransposeRuleBuildStage == STAGE_INITIALIZING) attributes.add("filterAggregateTransposeRule");
        if (aggregateProjectPullUpConstantsRuleBuildStage == STAGE_INITIALIZING) attributes.add("aggregateProjectPullUpConstantsRule");
        if (projectMergeRuleBuildStage == STAGE_INITIALIZING) attributes.add("projectMergeRule");
        return "Cannot build Config, attribute initializers form cycle " + attributes;
      }
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private transient volatile InitShim initShim = new InitShim();

    private com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactoryInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.relBuilderFactory();
    }

    private com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplierInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.operandSupplier();
    }

    private com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRuleInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.filterProjectTransposeRule();
    }

    private com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRuleInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.filterAggregateTransposeRule();
    }

    private com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRuleInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.aggregateProjectPullUpConstantsRule();
    }

    private com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRuleInitialize() {
      return MaterializedViewProjectAggregateRule.Config.super.projectMergeRule();
    }

    @Override
    public com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.relBuilderFactory()
          : this.relBuilderFactory;
    }

    @Override
    public @Nullable java.lang.String description() {
      return description;
    }

    @Override
    public com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.operandSupplier()
          : this.operandSupplier;
    }

    /**
     * @return value of {@code generateUnionRewriting} attribute
     */
    @Override
    public boolean generateUnionRewriting() {
      return generateUnionRewriting;
    }

    @Override
    public @Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgram() {
      return unionRewritingPullProgram;
    }

    /**
     * @return value of {@code fastBailOut} attribute
     */
    @Override
    public boolean fastBailOut() {
      return fastBailOut;
    }

    /**
     * @return value of {@code filterProjectTransposeRule} attribute
     */
    @Override
    public com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.filterProjectTransposeRule()
          : this.filterProjectTransposeRule;
    }

    /**
     * @return value of {@code filterAggregateTransposeRule} attribute
     */
    @Override
    public com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.filterAggregateTransposeRule()
          : this.filterAggregateTransposeRule;
    }

    /**
     * @return value of {@code aggregateProjectPullUpConstantsRule} attribute
     */
    @Override
    public com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.aggregateProjectPullUpConstantsRule()
          : this.aggregateProjectPullUpConstantsRule;
    }

    /**
     * @return value of {@code projectMergeRule} attribute
     */
    @Override
    public com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule() {
      InitShim shim = this.initShim;
      return shim != null
          ? shim.projectMergeRule()
          : this.projectMergeRule;
    }

    /**
     * Copy the current immutable object with a value for {@link RelRule.Config#relBuilderFactory() relBuilderFactory} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for relBuilderFactory
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withRelBuilderFactory(com.daldador.org.apache.calcite.tools.RelBuilderFactory value) {
      if (this.relBuilderFactory == value) return this;
      com.daldador.org.apache.calcite.tools.RelBuilderFactory newValue = Objects.requireNonNull(value, "relBuilderFactory");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          newValue,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link RelRule.Config#description() description} attribute.
     * An equals check used to compare values.
     * @param value A new value for description (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withDescription(@Nullable java.lang.String value) {
      if (Objects.equals(this.description, value)) return this;
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          value,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link RelRule.Config#operandSupplier() operandSupplier} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for operandSupplier
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withOperandSupplier(com.daldador.org.apache.calcite.plan.RelRule.OperandTransform value) {
      if (this.operandSupplier == value) return this;
      com.daldador.org.apache.calcite.plan.RelRule.OperandTransform newValue = Objects.requireNonNull(value, "operandSupplier");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          newValue,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewRule.Config#generateUnionRewriting() generateUnionRewriting} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for generateUnionRewriting
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withGenerateUnionRewriting(boolean value) {
      if (this.generateUnionRewriting == value) return this;
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          value,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewRule.Config#unionRewritingPullProgram() unionRewritingPullProgram} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for unionRewritingPullProgram (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withUnionRewritingPullProgram(@Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram value) {
      if (this.unionRewritingPullProgram == value) return this;
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          value,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewRule.Config#fastBailOut() fastBailOut} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for fastBailOut
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withFastBailOut(boolean value) {
      if (this.fastBailOut == value) return this;
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          value,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewAggregateRule.Config#filterProjectTransposeRule() filterProjectTransposeRule} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for filterProjectTransposeRule
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withFilterProjectTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule value) {
      if (this.filterProjectTransposeRule == value) return this;
      com.daldador.org.apache.calcite.plan.RelOptRule newValue = Objects.requireNonNull(value, "filterProjectTransposeRule");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          newValue,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewAggregateRule.Config#filterAggregateTransposeRule() filterAggregateTransposeRule} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for filterAggregateTransposeRule
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withFilterAggregateTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule value) {
      if (this.filterAggregateTransposeRule == value) return this;
      com.daldador.org.apache.calcite.plan.RelOptRule newValue = Objects.requireNonNull(value, "filterAggregateTransposeRule");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          newValue,
          this.aggregateProjectPullUpConstantsRule,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewAggregateRule.Config#aggregateProjectPullUpConstantsRule() aggregateProjectPullUpConstantsRule} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for aggregateProjectPullUpConstantsRule
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withAggregateProjectPullUpConstantsRule(com.daldador.org.apache.calcite.plan.RelOptRule value) {
      if (this.aggregateProjectPullUpConstantsRule == value) return this;
      com.daldador.org.apache.calcite.plan.RelOptRule newValue = Objects.requireNonNull(value, "aggregateProjectPullUpConstantsRule");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          newValue,
          this.projectMergeRule);
    }

    /**
     * Copy the current immutable object with a value for {@link MaterializedViewAggregateRule.Config#projectMergeRule() projectMergeRule} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for projectMergeRule
     * @return A modified copy of the {@code this} object
     */
    @Override
    public final ImmutableMaterializedViewProjectAggregateRule.Config withProjectMergeRule(com.daldador.org.apache.calcite.plan.RelOptRule value) {
      if (this.projectMergeRule == value) return this;
      com.daldador.org.apache.calcite.plan.RelOptRule newValue = Objects.requireNonNull(value, "projectMergeRule");
      return new ImmutableMaterializedViewProjectAggregateRule.Config(
          this.relBuilderFactory,
          this.description,
          this.operandSupplier,
          this.generateUnionRewriting,
          this.unionRewritingPullProgram,
          this.fastBailOut,
          this.filterProjectTransposeRule,
          this.filterAggregateTransposeRule,
          this.aggregateProjectPullUpConstantsRule,
          newValue);
    }

    /**
     * This instance is equal to all instances of {@code Config} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof ImmutableMaterializedViewProjectAggregateRule.Config
          && equalTo((ImmutableMaterializedViewProjectAggregateRule.Config) another);
    }

    private boolean equalTo(ImmutableMaterializedViewProjectAggregateRule.Config another) {
      return relBuilderFactory.equals(another.relBuilderFactory)
          && Objects.equals(description, another.description)
          && operandSupplier.equals(another.operandSupplier)
          && generateUnionRewriting == another.generateUnionRewriting
          && Objects.equals(unionRewritingPullProgram, another.unionRewritingPullProgram)
          && fastBailOut == another.fastBailOut
          && filterProjectTransposeRule.equals(another.filterProjectTransposeRule)
          && filterAggregateTransposeRule.equals(another.filterAggregateTransposeRule)
          && aggregateProjectPullUpConstantsRule.equals(another.aggregateProjectPullUpConstantsRule)
          && projectMergeRule.equals(another.projectMergeRule);
    }

    /**
     * Computes a hash code from attributes: {@code relBuilderFactory}, {@code description}, {@code operandSupplier}, {@code generateUnionRewriting}, {@code unionRewritingPullProgram}, {@code fastBailOut}, {@code filterProjectTransposeRule}, {@code filterAggregateTransposeRule}, {@code aggregateProjectPullUpConstantsRule}, {@code projectMergeRule}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      int h = 5381;
      h += (h << 5) + relBuilderFactory.hashCode();
      h += (h << 5) + Objects.hashCode(description);
      h += (h << 5) + operandSupplier.hashCode();
      h += (h << 5) + Booleans.hashCode(generateUnionRewriting);
      h += (h << 5) + Objects.hashCode(unionRewritingPullProgram);
      h += (h << 5) + Booleans.hashCode(fastBailOut);
      h += (h << 5) + filterProjectTransposeRule.hashCode();
      h += (h << 5) + filterAggregateTransposeRule.hashCode();
      h += (h << 5) + aggregateProjectPullUpConstantsRule.hashCode();
      h += (h << 5) + projectMergeRule.hashCode();
      return h;
    }

    /**
     * Prints the immutable value {@code Config} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return MoreObjects.toStringHelper("Config")
          .omitNullValues()
          .add("relBuilderFactory", relBuilderFactory)
          .add("description", description)
          .add("operandSupplier", operandSupplier)
          .add("generateUnionRewriting", generateUnionRewriting)
          .add("unionRewritingPullProgram", unionRewritingPullProgram)
          .add("fastBailOut", fastBailOut)
          .add("filterProjectTransposeRule", filterProjectTransposeRule)
          .add("filterAggregateTransposeRule", filterAggregateTransposeRule)
          .add("aggregateProjectPullUpConstantsRule", aggregateProjectPullUpConstantsRule)
          .add("projectMergeRule", projectMergeRule)
          .toString();
    }

    /**
     * Creates an immutable copy of a {@link MaterializedViewProjectAggregateRule.Config} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Config instance
     */
    public static ImmutableMaterializedViewProjectAggregateRule.Config copyOf(MaterializedViewProjectAggregateRule.Config instance) {
      if (instance instanceof ImmutableMaterializedViewProjectAggregateRule.Config) {
        return (ImmutableMaterializedViewProjectAggregateRule.Config) instance;
      }
      return ImmutableMaterializedViewProjectAggregateRule.Config.builder()
          .from(instance)
          .build();
    }

    /**
     * Creates a builder for {@link MaterializedViewProjectAggregateRule.Config Config}.
     * <pre>
     * ImmutableMaterializedViewProjectAggregateRule.Config.builder()
     *    .withRelBuilderFactory(com.daldador.org.apache.calcite.tools.RelBuilderFactory) // optional relBuilderFactory
     *    .withDescription(String | null) // nullable description
     *    .withOperandSupplier(com.daldador.org.apache.calcite.plan.RelRule.OperandTransform) // optional operandSupplier
     *    .withGenerateUnionRewriting(boolean) // required generateUnionRewriting
     *    .withUnionRewritingPullProgram(com.daldador.org.apache.calcite.plan.hep.HepProgram | null) // nullable unionRewritingPullProgram
     *    .withFastBailOut(boolean) // required fastBailOut
     *    .withFilterProjectTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule) // optional filterProjectTransposeRule
     *    .withFilterAggregateTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule) // optional filterAggregateTransposeRule
     *    .withAggregateProjectPullUpConstantsRule(com.daldador.org.apache.calcite.plan.RelOptRule) // optional aggregateProjectPullUpConstantsRule
     *    .withProjectMergeRule(com.daldador.org.apache.calcite.plan.RelOptRule) // optional projectMergeRule
     *    .build();
     * </pre>
     * @return A new Config builder
     */
    public static ImmutableMaterializedViewProjectAggregateRule.Config.Builder builder() {
      return new ImmutableMaterializedViewProjectAggregateRule.Config.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableMaterializedViewProjectAggregateRule.Config Config}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "MaterializedViewProjectAggregateRule.Config", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
      private static final long INIT_BIT_GENERATE_UNION_REWRITING = 0x1L;
      private static final long INIT_BIT_FAST_BAIL_OUT = 0x2L;
      private long initBits = 0x3L;

      private @Nullable com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory;
      private @Nullable java.lang.String description;
      private @Nullable com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier;
      private boolean generateUnionRewriting;
      private @Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgram;
      private boolean fastBailOut;
      private @Nullable com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule;
      private @Nullable com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule;
      private @Nullable com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule;
      private @Nullable com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule;

      private Builder() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.daldador.org.apache.calcite.rel.rules.materialize.MaterializedViewRule.Config} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder from(MaterializedViewRule.Config instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.daldador.org.apache.calcite.plan.RelRule.Config} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder from(RelRule.Config instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.daldador.org.apache.calcite.rel.rules.materialize.MaterializedViewAggregateRule.Config} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder from(MaterializedViewAggregateRule.Config instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      /**
       * Fill a builder with attribute values from the provided {@code com.daldador.org.apache.calcite.rel.rules.materialize.MaterializedViewProjectAggregateRule.Config} instance.
       * Regular attribute values will be replaced with those from the given instance.
       * Absent optional values will not replace present values.
       * @param instance The instance from which to copy values
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder from(MaterializedViewProjectAggregateRule.Config instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
      }

      private void from(Object object) {
        if (object instanceof MaterializedViewRule.Config) {
          MaterializedViewRule.Config instance = (MaterializedViewRule.Config) object;
          withFastBailOut(instance.fastBailOut());
          withGenerateUnionRewriting(instance.generateUnionRewriting());
          @Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgramValue = instance.unionRewritingPullProgram();
          if (unionRewritingPullProgramValue != null) {
            withUnionRewritingPullProgram(unionRewritingPullProgramValue);
          }
        }
        if (object instanceof RelRule.Config) {
          RelRule.Config instance = (RelRule.Config) object;
          withRelBuilderFactory(instance.relBuilderFactory());
          withOperandSupplier(instance.operandSupplier());
          @Nullable java.lang.String descriptionValue = instance.description();
          if (descriptionValue != null) {
            withDescription(descriptionValue);
          }
        }
        if (object instanceof MaterializedViewAggregateRule.Config) {
          MaterializedViewAggregateRule.Config instance = (MaterializedViewAggregateRule.Config) object;
          withFilterProjectTransposeRule(instance.filterProjectTransposeRule());
          withFilterAggregateTransposeRule(instance.filterAggregateTransposeRule());
          withAggregateProjectPullUpConstantsRule(instance.aggregateProjectPullUpConstantsRule());
          withProjectMergeRule(instance.projectMergeRule());
        }
      }

      /**
       * Initializes the value for the {@link RelRule.Config#relBuilderFactory() relBuilderFactory} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RelRule.Config#relBuilderFactory() relBuilderFactory}.</em>
       * @param relBuilderFactory The value for relBuilderFactory
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withRelBuilderFactory(com.daldador.org.apache.calcite.tools.RelBuilderFactory relBuilderFactory) {
        this.relBuilderFactory = Objects.requireNonNull(relBuilderFactory, "relBuilderFactory");
        return this;
      }

      /**
       * Initializes the value for the {@link RelRule.Config#description() description} attribute.
       * @param description The value for description (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withDescription(@Nullable java.lang.String description) {
        this.description = description;
        return this;
      }

      /**
       * Initializes the value for the {@link RelRule.Config#operandSupplier() operandSupplier} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link RelRule.Config#operandSupplier() operandSupplier}.</em>
       * @param operandSupplier The value for operandSupplier
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withOperandSupplier(com.daldador.org.apache.calcite.plan.RelRule.OperandTransform operandSupplier) {
        this.operandSupplier = Objects.requireNonNull(operandSupplier, "operandSupplier");
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewRule.Config#generateUnionRewriting() generateUnionRewriting} attribute.
       * @param generateUnionRewriting The value for generateUnionRewriting 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withGenerateUnionRewriting(boolean generateUnionRewriting) {
        this.generateUnionRewriting = generateUnionRewriting;
        initBits &= ~INIT_BIT_GENERATE_UNION_REWRITING;
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewRule.Config#unionRewritingPullProgram() unionRewritingPullProgram} attribute.
       * @param unionRewritingPullProgram The value for unionRewritingPullProgram (can be {@code null})
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withUnionRewritingPullProgram(@Nullable com.daldador.org.apache.calcite.plan.hep.HepProgram unionRewritingPullProgram) {
        this.unionRewritingPullProgram = unionRewritingPullProgram;
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewRule.Config#fastBailOut() fastBailOut} attribute.
       * @param fastBailOut The value for fastBailOut 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withFastBailOut(boolean fastBailOut) {
        this.fastBailOut = fastBailOut;
        initBits &= ~INIT_BIT_FAST_BAIL_OUT;
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewAggregateRule.Config#filterProjectTransposeRule() filterProjectTransposeRule} attribute.
       * @param filterProjectTransposeRule The value for filterProjectTransposeRule 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withFilterProjectTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule filterProjectTransposeRule) {
        this.filterProjectTransposeRule = Objects.requireNonNull(filterProjectTransposeRule, "filterProjectTransposeRule");
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewAggregateRule.Config#filterAggregateTransposeRule() filterAggregateTransposeRule} attribute.
       * @param filterAggregateTransposeRule The value for filterAggregateTransposeRule 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withFilterAggregateTransposeRule(com.daldador.org.apache.calcite.plan.RelOptRule filterAggregateTransposeRule) {
        this.filterAggregateTransposeRule = Objects.requireNonNull(filterAggregateTransposeRule, "filterAggregateTransposeRule");
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewAggregateRule.Config#aggregateProjectPullUpConstantsRule() aggregateProjectPullUpConstantsRule} attribute.
       * @param aggregateProjectPullUpConstantsRule The value for aggregateProjectPullUpConstantsRule 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withAggregateProjectPullUpConstantsRule(com.daldador.org.apache.calcite.plan.RelOptRule aggregateProjectPullUpConstantsRule) {
        this.aggregateProjectPullUpConstantsRule = Objects.requireNonNull(aggregateProjectPullUpConstantsRule, "aggregateProjectPullUpConstantsRule");
        return this;
      }

      /**
       * Initializes the value for the {@link MaterializedViewAggregateRule.Config#projectMergeRule() projectMergeRule} attribute.
       * @param projectMergeRule The value for projectMergeRule 
       * @return {@code this} builder for use in a chained invocation
       */
      @CanIgnoreReturnValue
      public final ImmutableMaterializedViewProjectAggregateRule.Config.Builder withProjectMergeRule(com.daldador.org.apache.calcite.plan.RelOptRule projectMergeRule) {
        this.projectMergeRule = Objects.requireNonNull(projectMergeRule, "projectMergeRule");
        return this;
      }

      /**
       * Builds a new {@link ImmutableMaterializedViewProjectAggregateRule.Config Config}.
       * @return An immutable instance of Config
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public ImmutableMaterializedViewProjectAggregateRule.Config build() {
        if (initBits != 0) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        return new ImmutableMaterializedViewProjectAggregateRule.Config(this);
      }

      private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if ((initBits & INIT_BIT_GENERATE_UNION_REWRITING) != 0) attributes.add("generateUnionRewriting");
        if ((initBits & INIT_BIT_FAST_BAIL_OUT) != 0) attributes.add("fastBailOut");
        return "Cannot build Config, some of required attributes are not set " + attributes;
      }
    }
  }
}
