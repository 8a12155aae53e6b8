/*
 * Keeps the staging element types known to a repository in two concurrent maps, one for flat types
 * and one for hierarchical ones, each type mapped to the provider that serves it. Registration
 * checks that the provider kind matches the type's isHierarchical flag, and it refuses a type
 * equal to one already in the same map. Lookups by name or by plural search the flat map first and
 * then the hierarchical one. Unregistering removes a type from both maps but refuses while another
 * registered type depends on it alone, so unregisterServicesOfModule removes a module's types
 * deepest first.
 */
package com.valbenia.staging;

import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Standard implementation of the staging-registry.
 */
@EBXInternalAPI
public final class StagingRegistryImpl implements StagingRegistry {

    /**
     * Flat types mapped to their providers; keys are compared with the type's equals, so with
     * StgElementTypeImpl a clash of the name alone or of the plural alone counts as the same key.
     */
    private final Map<StagingElementType, ServiceProvider<?>> providers = new ConcurrentHashMap<>();
    /**
     * Hierarchical types mapped to their providers; the two register methods check isHierarchical,
     * so a type registered through them lands in only one of the two maps.
     */
    private final Map<StagingElementType, HierarchicalServiceProvider<?>> hierarchicalProviders = new ConcurrentHashMap<>();

    @Override
    public <F> void registerFlatFunctionType(StagingElementType aStagingElementType, ServiceProvider<F> aProvider) {

        if (aProvider == null) {
            throw new IllegalArgumentException(
                String.format("Unable to initialize staging registry without provider for staging function %s", aStagingElementType.getName()));
        }

        // Hierarchical types must go through registerHierarchicalFunctionType; in
        // StgElementTypeImpl, isHierarchical is true for recursive types and for types with
        // parents.
        if (aStagingElementType.isHierarchical()) {
            throw new IllegalArgumentException(String
                .format("Unable to initialize staging registry with not hierarchical provider for hierarchical staging function %s", aStagingElementType.getName()));
        }

        // compute is atomic per key, so two concurrent registrations of the same type cannot both
        // succeed; an exception thrown inside the function leaves the map unchanged.
        providers.compute(aStagingElementType, (t, p) -> {
            // p is non-null when an equal key is already present, which for StgElementTypeImpl
            // also covers a different type that shares only the name or only the plural.
            if (p != null) {
                throw new IllegalArgumentException(String.format("Type with name or plural name [%s] is already registered for staging.", aStagingElementType.getName()));
            }

            return aProvider;
        });
    }

    @Override
    public <F> void registerHierarchicalFunctionType(StagingElementType aStagingElementType, HierarchicalServiceProvider<F> aProvider) {

        if (aProvider == null) {
            throw new IllegalArgumentException(
                String.format("Unable to initialize staging registry without provider for staging function %s", aStagingElementType.getName()));
        }

        if (!aStagingElementType.isHierarchical()) {
            throw new IllegalArgumentException(String.format(
                "Unable to initialize staging registry with hierarchical provider for not hierarchical staging function %s", aStagingElementType.getName()));
        }

        // Same atomic duplicate check as for flat types, applied to the hierarchical map.
        hierarchicalProviders.compute(aStagingElementType, (t, p) -> {
            if (p != null) {
                throw new IllegalArgumentException(String.format("Type with name or plural name [%s] is already registered for staging.", aStagingElementType.getName()));
            }

            return aProvider;
        });
    }

    /**
     * Method to unregister a {@link StagingElementType}, if you want to also unregister the types with this type as unique mandatory parent, you may
     * unregister them before.
     *
     * @param aStagingElementType
     *            the {@link StagingElementType} to unregister
     * @throws IllegalArgumentException
     *             when the {@link StagingElementType} to unregister cannot be unregistered.
     */
    public void unregisterFunctionType(StagingElementType aStagingElementType) {
        // The predicate runs for every entry of both maps but checks children only for the entry
        // equal to the type being removed.
        Predicate<Map.Entry<StagingElementType, ?>> predicate = p -> {
            if (p.getKey().equals(aStagingElementType)) {
                // Throw exception if at least one element has a unique parent
                checkHasNoChildren(p.getKey());
                return true;
            } else {
                return false;
            }
        };

        // The hierarchical map is scanned first; if the child check throws, removeIf stops there
        // and the flat map is never scanned.
        hierarchicalProviders.entrySet().removeIf(predicate);
        providers.entrySet().removeIf(predicate);
    }

    private void checkHasNoChildren(StagingElementType aStagingElementType) {
        // A strict child lists this type as its only parent and cannot be placed on the root; a
        // type with parents [X] and canBeOnRoot false blocks removing X, while one with parents
        // [X, Y] does not.
        List<StagingElementType> strictChildren = getStagingTypes().stream()
            .filter(type -> type.getParents().contains(aStagingElementType) && type.getParents().size() == 1
            // An element type that may be created on the root does not depend on its parent
                && !type.canBeOnRoot())
            .collect(Collectors.toList());
        if (!strictChildren.isEmpty()) {
            throw new IllegalArgumentException(String
                .format("Can not remove the functionalElement type [%s] since it has registered children", aStagingElementType.getName()));
        }
    }

    @Override
    public StagingElementType getTypeByName(String aName) {
        // Flat types are searched first, so if both maps held a type with this name, the flat one
        // would be returned.
        Optional<StagingElementType> typeOrNull = providers.keySet().stream()
            .filter(t -> t.getName().equals(aName))
            .findFirst();
        if (!typeOrNull.isPresent()) {
            typeOrNull = hierarchicalProviders.keySet().stream()
                .filter(t -> t.getName().equals(aName))
                .findFirst();
        }
        if (!typeOrNull.isPresent()) {
            // An unknown name throws instead of returning null, which also makes both provider
            // getters throw for such names.
            throw new TypeNotSupportedException(aName);
        }
        return typeOrNull.get();
    }

    @Override
    public StagingElementType getTypeByPlural(String aPlural) {
        Optional<StagingElementType> typeOrNull = providers.keySet().stream()
            .filter(t -> t.getPlural().equals(aPlural))
            .findFirst();
        if (!typeOrNull.isPresent()) {
            typeOrNull = hierarchicalProviders.keySet().stream()
                .filter(t -> t.getPlural().equals(aPlural))
                .findFirst();
        }
        if (!typeOrNull.isPresent()) {
            throw new TypeNotSupportedException(String
                .format("Invalid value for a function reference, plural name [%s] is unknown.", aPlural));
        }
        return typeOrNull.get();
    }

    @Override
    public <F> ServiceProvider<F> getFlatProvider(String aTypeName) {
        // The name is first resolved to a registered type and then looked up in the flat map only,
        // so a name belonging to a hierarchical type gives null; the cast is unchecked, so the
        // caller's F is not verified.
        return (ServiceProvider<F>) providers.get(getTypeByName(aTypeName));
    }

    @Override
    public <F> HierarchicalServiceProvider<F> getHierarchicalProvider(String aTypeName) {
        // Mirror of getFlatProvider: a name belonging to a flat type gives null, and an unknown
        // name throws TypeNotSupportedException.
        return (HierarchicalServiceProvider<F>) hierarchicalProviders.get(getTypeByName(aTypeName));
    }

    @Override
    public List<StagingElementType> getStagingTypes() {
        // Builds a new list on each call, merging both maps and sorting by name, so callers can
        // change it without touching the registry.
        List<StagingElementType> types = new ArrayList<>();
        types.addAll(providers.keySet());
        types.addAll(hierarchicalProviders.keySet());

        return types.stream()
            .sorted(Comparator.comparing(StagingElementType::getName))
            .collect(Collectors.toList());
    }

    /**
     * Static method allowing to get access to the instance internal registry of a {@link Repository}, to unregister all types of a module.
     *
     * @param aRepository
     *            the repository from which to unregister services
     * @param aModuleName
     *            the module for which to unregister {@link StagingElementType}
     */
    public static void unregisterServicesOfModule(Repository aRepository, String aModuleName) {
        // A null repository, or a repository without a registry, makes this a no-op.
        if (aRepository == null) {
            return;
        }
        StagingRegistryImpl registry = RepositoryBridge.getCfRepository(aRepository).getStagingTypeRegistry();
        if (registry == null) {
            return;
        }
        // Types with a null module name are never selected.
        Stream.concat(registry.providers.entrySet().stream(), registry.hierarchicalProviders.entrySet().stream())
            .map(Map.Entry::getKey)
            .filter(type -> type.getModuleName() != null && type.getModuleName().equals(aModuleName))
            // The deepest types first: a type is refused while the types under it are registered
            .sorted(Comparator.comparingInt(StagingRegistryImpl::getDepth).reversed())
            .forEach(registry::unregisterFunctionType);
    }

    /** @return 0 for a type without parent, else one more than its deepest parent */
    private static int getDepth(StagingElementType aType) {
        // Recursive over the parents; for example, A without parents gives max of nothing, so -1 +
        // 1 = 0, B with parent A gives 1, and C with parents A and B gives max(0, 1) + 1 = 2.
        return aType.getParents().stream().mapToInt(StagingRegistryImpl::getDepth).max().orElse(-1) + 1;
    }
}
