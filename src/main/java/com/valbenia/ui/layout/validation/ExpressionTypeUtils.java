/*
 * Builds and compares ExpressionType values: unions through or, intersections through and,
 * subtyping through isCompatible, and operator result types through combine. or flattens Or
 * operands into two member lists and asks mergeForOr, for each cross pair, whether one member
 * absorbs the other. It then drops the absorbed members and returns Never, a single type or an Or,
 * depending on how many remain. isCompatible walks an ordered chain of cases and recurses through
 * tuples, arrays, dictionaries, Or, And and Tree types. combine distributes an operator over the
 * members of Or operands and joins the partial results.
 */
package com.valbenia.ui.layout.validation;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BinaryOperator;

/**
 * Utilities about {@link ExpressionType}.
 */
public final class ExpressionTypeUtils
{
    /**
     * Holds the verdict for one pair of union members: the types to keep and the types absorbed by
     * another member. The lists may hold duplicates, which mergeOr folds into sets.
     */
    private static final class MergeResult
    {
        private final List<ExpressionType> typesToAdd = new LinkedList<>();
        private final List<ExpressionType> typesToRemove = new LinkedList<>();

        MergeResult add(ExpressionType type)
        {
            typesToAdd.add(type);
            return this;
        }

        MergeResult remove(ExpressionType type)
        {
            typesToRemove.add(type);
            return this;
        }

        List<ExpressionType> getTypesToAdd()
        {
            return typesToAdd;
        }

        List<ExpressionType> getTypesToRemove()
        {
            return typesToRemove;
        }
    }

    private ExpressionTypeUtils()
    {

    }

    /**
     * Calculate a new {@link ExpressionType} containing both type1 and type2.
     * @param type1 The first type of the operation
     * @param type2 The second type of the operation
     * @return A new {@link ExpressionType} containing both type1 and type2
     */
    public static ExpressionType or(ExpressionType type1, ExpressionType type2)
    {
        // asOr returns null for a non-Or type, so each side becomes either its Or members or a
        // one-element list, which flattens one level of nesting.
        ExpressionType.Or or1 = type1.asOr();
        ExpressionType.Or or2 = type2.asOr();
        if (or1 != null && or2 != null) {
            return mergeOr(or1.getSubTypes(), or2.getSubTypes());
        }
        if (or1 != null) {
            return mergeOr(or1.getSubTypes(), Collections.singletonList(type2));
        }
        if (or2 != null) {
            return mergeOr(Collections.singletonList(type1), or2.getSubTypes());
        }
        return mergeOr(Collections.singletonList(type1), Collections.singletonList(type2));
    }

    /**
     * Each member of list1 is paired with each member of list2, but members of the same list are
     * never compared with each other, so same-side members are never merged with one another. An
     * empty list forms no pairs and gives Never.
     */
    private static ExpressionType mergeOr(Collection<ExpressionType> list1, Collection<ExpressionType> list2)
    {
        Set<ExpressionType> typesToAdd = new HashSet<>();
        Set<ExpressionType> typesToRemove = new HashSet<>();
        for (ExpressionType t1 : list1) {
            for (ExpressionType t2 : list2) {
                MergeResult mergeResult = mergeForOr(t1, t2);
                typesToAdd.addAll(mergeResult.getTypesToAdd());
                typesToRemove.addAll(mergeResult.getTypesToRemove());
            }
        }
        // Removal wins across all pairs. Take or(Or{s, n}, AnyString) with a StringValue s and a
        // NumberValue n: the pair (s, AnyString) adds AnyString and removes s, and the pair (n,
        // AnyString) adds both, so the result is Or{n, AnyString}.
        typesToAdd.removeAll(typesToRemove);
        if (typesToAdd.isEmpty()) {
            return ExpressionType.Never();
        }
        // A single survivor is returned by itself rather than wrapped in a one-member Or.
        if (typesToAdd.size() == 1) {
            return typesToAdd.stream().findAny().get();
        }
        return ExpressionType.Or(typesToAdd);
    }

    private static MergeResult mergeForOr(ExpressionType type1, ExpressionType type2)
    {
        if (type1.equals(type2)) {
            return new MergeResult().add(type1);
        }

        // Any is tested before Unknown, so in a pair of Any and Unknown, Any survives and Unknown
        // is dropped.
        ExpressionType.Any any1 = type1.asAny();
        if (any1 != null) {
            return new MergeResult().add(ExpressionType.Any()).remove(type2);
        }

        ExpressionType.Any any2 = type2.asAny();
        if (any2 != null) {
            return new MergeResult().add(ExpressionType.Any()).remove(type1);
        }

        // Unknown absorbs every type except Any, which the branches above have already handled.
        ExpressionType.Unknown unknown1 = type1.asUnknown();
        if (unknown1 != null) {
            return new MergeResult().add(ExpressionType.Unknown()).remove(type2);
        }

        ExpressionType.Unknown unknown2 = type2.asUnknown();
        if (unknown2 != null) {
            return new MergeResult().add(ExpressionType.Unknown()).remove(type1);
        }

        ExpressionType.BooleanValue booleanValue1 = type1.asBooleanValue();
        ExpressionType.BooleanValue booleanValue2 = type2.asBooleanValue();
        if (booleanValue1 != null && booleanValue2 != null) {
            // Two unequal boolean values, such as true and false, widen to AnyBoolean and are both
            // removed.
            return new MergeResult().add(ExpressionType.AnyBoolean()).remove(type1).remove(type2);
        }

        ExpressionType.AnyBoolean anyBoolean1 = type1.asAnyBoolean();
        if (anyBoolean1 != null && booleanValue2 != null) {
            return new MergeResult().add(type1).remove(type2);
        }

        ExpressionType.AnyBoolean anyBoolean2 = type2.asAnyBoolean();
        if (booleanValue1 != null && anyBoolean2 != null) {
            return new MergeResult().add(type2).remove(type1);
        }

        // The general-over-specific rules for booleans, strings, numbers and nodes are each
        // written for both argument orders, so the result does not depend on which operand comes
        // first.
        ExpressionType.AnyString anyString1 = type1.asAnyString();
        ExpressionType.StringValue stringValue2 = type2.asStringValue();
        if (anyString1 != null && stringValue2 != null) {
            return new MergeResult().add(type1).remove(type2);
        }

        ExpressionType.StringValue stringValue1 = type1.asStringValue();
        ExpressionType.AnyString anyString2 = type2.asAnyString();
        if (stringValue1 != null && anyString2 != null) {
            return new MergeResult().add(type2).remove(type1);
        }

        ExpressionType.AnyNumber anyNumber1 = type1.asAnyNumber();
        ExpressionType.NumberValue numberValue2 = type2.asNumberValue();
        if (anyNumber1 != null && numberValue2 != null) {
            return new MergeResult().add(type1).remove(type2);
        }

        ExpressionType.NumberValue numberValue1 = type1.asNumberValue();
        ExpressionType.AnyNumber anyNumber2 = type2.asAnyNumber();
        if (numberValue1 != null && anyNumber2 != null) {
            return new MergeResult().add(type2).remove(type1);
        }

        ExpressionType.AnyNode anyNode1 = type1.asAnyNode();
        ExpressionType.SpecificNode specificNode2 = type2.asSpecificNode();
        if (anyNode1 != null && specificNode2 != null) {
            return new MergeResult().add(type1).remove(type2);
        }

        ExpressionType.SpecificNode specificNode1 = type1.asSpecificNode();
        ExpressionType.AnyNode anyNode2 = type2.asAnyNode();
        if (specificNode1 != null && anyNode2 != null) {
            return new MergeResult().add(type2).remove(type1);
        }

        // Pairs with no rule keep both members, for example a StringValue with AnyNumber, or any
        // type other than Any or Unknown with Never.
        return new MergeResult()
                .add(type1)
                .add(type2);
    }

    /**
     * Calculate a new {@link ExpressionType} containing both type1 and type2
     * @param type1 The first type of the operation
     * @param type2 The second type of the operation
     * @return A new {@link ExpressionType} containing both type1 and type2
     */
    public static ExpressionType and(ExpressionType type1, ExpressionType type2)
    {
        // Only exact equality is simplified; any other pair goes to the And factory as a
        // two-element list.
        if (type1.equals(type2)) {
            return type1;
        }
        return ExpressionType.And(Arrays.asList(type1, type2));
    }
    
    /**
     * Calculate a new {@link ExpressionType} containing type and the Never type
     * @param type The type of the operation
     * @return A new {@link ExpressionType} containing type and the Never type
     */
    public static ExpressionType optional(ExpressionType type)
    {
        // Never has no merge rule of its own, so optional(AnyString) yields Or{AnyString, Never}.
        // Never is dropped only when type is Any or Unknown, and optional(Never) returns Never
        // through the equality case.
        return or(type, ExpressionType.Never());
    }

    /**
     * Check if a type is compatible with another.
     * @param lower The type which must be compatible with upper
     * @param upper The type to check compatibility with.
     * @return true if lower is compatible with upper
     */
    public static boolean isCompatible(ExpressionType lower, ExpressionType upper)
    {
        // The cases run in a fixed order and the first that applies decides. Any as upper, and
        // Unknown on either side, accept everything before any structural comparison.
        if (lower.equals(upper)) {
            return true;
        }
        if (upper.asAny() != null) {
            return true;
        }
        if (lower.asUnknown() != null) {
            return true;
        }
        if (upper.asUnknown() != null) {
            return true;
        }
        ExpressionType.AnyString upperAnyString = upper.asAnyString();
        if (lower.asStringValue() != null && upperAnyString != null) {
            return true;
        }
        if (lower.asBooleanValue() != null && upper.asAnyBoolean() != null) {
            return true;
        }
        ExpressionType.AnyNumber upperAnyNumber = upper.asAnyNumber();
        if (lower.asNumberValue() != null && upperAnyNumber != null) {
            return true;
        }
        ExpressionType.SpecificNode lowerSpecificNode = lower.asSpecificNode();
        if (lowerSpecificNode != null && upper.asAnyNode() != null) {
            return true;
        }
        // A specific node counts as a string only when its schema type is simple, as a number only
        // for simple integer or big-decimal types, and as a boolean only for the simple boolean
        // type. These branches return their answer directly, even when it is false.
        if (lowerSpecificNode != null && upperAnyString != null) {
            TNode node = lowerSpecificNode.getNode();
            return node.getType().isSimpleType();
        }
        if (lowerSpecificNode != null && upperAnyNumber != null) {
            TNode node = lowerSpecificNode.getNode();
            Type type = node.getType();
            return type.isSimpleType_Integer() || type.isSimpleType_BigDecimal();
        }
        if (lowerSpecificNode != null && upper.asAnyBoolean() != null) {
            TNode node = lowerSpecificNode.getNode();
            return node.getType().isSimpleType_Boolean();
        }
        
        ExpressionType.Tuple lowerTuple = lower.asTuple();
        ExpressionType.Tuple upperTuple = upper.asTuple();
        if (lowerTuple != null && upperTuple != null) {
            List<ExpressionType> lowerTypes = lowerTuple.getItemTypes();
            List<ExpressionType> upperTypes = upperTuple.getItemTypes();
            // Tuples match by position: the lengths must be equal, and each item must fit the
            // upper item at the same index.
            if (lowerTypes.size() != upperTypes.size()) {
                return false;
            }
            for (int i = 0; i < lowerTypes.size(); i++) {
                ExpressionType lowerType = lowerTypes.get(i);
                ExpressionType upperType = upperTypes.get(i);
                if (!isCompatible(lowerType, upperType)) {
                    return false;
                }
            }
            return true;
        }

        ExpressionType.Array upperArray = upper.asArray();
        if (lowerTuple != null && upperArray != null) {
            List<ExpressionType> lowerTypes = lowerTuple.getItemTypes();
            ExpressionType upperType = upperArray.getItemsType();
            // Every tuple item must fit the array's item type, so an empty tuple fits any array.
            return lowerTypes.stream()
                    .allMatch(lowerType -> isCompatible(lowerType, upperType));
        }

        ExpressionType.Array lowerArray = lower.asArray();
        if (lowerArray != null && upperArray != null) {
            return isCompatible(lowerArray.getItemsType(), upperArray.getItemsType());
        }

        ExpressionType.Dictionary lowerDictionary = lower.asDictionary();
        ExpressionType.Dictionary upperDictionary = upper.asDictionary();
        // Only the upper properties are checked. A property missing from the lower dictionary
        // becomes Unknown, which the earlier case always accepts, so neither missing nor extra
        // properties cause a mismatch.
        if (lowerDictionary != null && upperDictionary != null) {
            Map<String, ExpressionType> lowerProperties = lowerDictionary.getPropertiesTypes();
            Map<String, ExpressionType> upperProperties = upperDictionary.getPropertiesTypes();
            for (Map.Entry<String, ExpressionType> upperProperty : upperProperties.entrySet()) {
                String propertyName = upperProperty.getKey();
                ExpressionType upperPropertyType = upperProperty.getValue();
                ExpressionType lowerPropertyType = lowerProperties.get(propertyName);
                if (lowerPropertyType == null) {
                    lowerPropertyType = ExpressionType.Unknown();
                }
                if (!isCompatible(lowerPropertyType, upperPropertyType)) {
                    return false;
                }
            }
            return true;
        }

        // An intersection fits when any one of its parts fits.
        ExpressionType.And lowerAnd = lower.asAnd();
        if (lowerAnd != null) {
            return lowerAnd.getSubTypes()
                    .stream()
                    .anyMatch(type -> isCompatible(type, upper));
        }

        // Lower Or is handled before upper Or, so for two unions each lower member must match some
        // upper member; for example, Or{StringValue, NumberValue} fits Or{AnyString, AnyNumber}.
        // An empty lower Or passes, because allMatch on nothing is true.
        ExpressionType.Or lowerOr = lower.asOr();
        if (lowerOr != null) {
            return lowerOr.getSubTypes()
                    .stream()
                    .allMatch(type -> isCompatible(type, upper));
        }

        ExpressionType.Or upperOr = upper.asOr();
        if (upperOr != null) {
            return upperOr.getSubTypes()
                    .stream()
                    .anyMatch(type -> isCompatible(lower, type));
        }

        // A Tree accepts Never, anything that fits its item type, and arrays or tuples whose items
        // themselves fit the tree, checked recursively.
        ExpressionType.Tree upperTree = upper.asTree();
        if (upperTree != null) {
            if (lower.asNever() != null) {
                return true;
            }
            ExpressionType itemsType = upperTree.getItemsType();
            if (isCompatible(lower, itemsType)) {
                return true;
            }
            if (lowerArray != null && isCompatible(lowerArray.getItemsType(), upperTree)) {
                return true;
            }
            if (lowerTuple != null) {
                return lowerTuple.getItemTypes()
                        .stream()
                        .allMatch(item -> isCompatible(item, upperTree));
            }
            return false;
        }

        return false;
    }

    /**
     * Calculate the result of an operation between two {@link ExpressionType}.
     * @param left The first operand
     * @param right The second operand
     * @param operator The operator
     * @return The type of the result
     */
    public static ExpressionType combine(ExpressionType left, ExpressionType right, BinaryOperator<ExpressionType> operator)
    {
        // A non-Or operand is treated as a one-member set, so the operator only ever sees members
        // that are not unions.
        ExpressionType.Or leftOr = left.asOr();
        ExpressionType.Or rightOr = right.asOr();
        Set<ExpressionType> leftElements = leftOr != null ? leftOr.getSubTypes() : Collections.singleton(left);
        Set<ExpressionType> rightElements = rightOr != null ? rightOr.getSubTypes() : Collections.singleton(right);
        // result stays null, and null is returned, when either member set is empty.
        ExpressionType result = null;
        for (ExpressionType leftElement : leftElements) {
            for (ExpressionType rightElement : rightElements) {
                ExpressionType subResult = operator.apply(leftElement, rightElement);
                if (result == null) {
                    result = subResult;
                } else {
                    // With Or{A, B} on the left and C on the right, the result is operator(A, C)
                    // joined through or with operator(B, C).
                    result = result.or(subResult);
                }
            }
        }
        return result;
    }
}
