/*
 * Works out what a user may do with the table views of one dataset: edit, delete and share owned,
 * shared or all views, manage recommended views and publish views. The constructor wraps each
 * answer in a Lazy supplier. All of them read one ViewsPermissionsBean_R, built from the rows of
 * the repository's ViewsPermissionsTable whose schema matches this dataset's schema and whose
 * profile the user holds. Those rows are merged pairwise by combine, or defaultValue is used when
 * no row matches. Subclasses decide who the user is through getProfile and hasProfile, and
 * ViewPermissions applies these dataset-wide answers to a single view by checking its owner and
 * readers.
 */
package com.valbenia.service.preferences.views;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.BooleanUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.tools.Lazy;
import com.valbenia.ui.view.permissions.ViewPermissionValue;
import com.valbenia.ui.view.permissions.ViewsPermissionsBean;
import com.valbenia.ui.view.permissions.ViewsPermissionsBean_R;
import com.valbenia.ui.view.permissions.ViewsPermissionsBean_RW;
import com.valbenia.ui.view.permissions.ViewsPermissionsTable;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Stream;

@EBXInternalAPI
public abstract class ViewsPermissions
{
	private final Repository repository;
	private final Adaptation dataset;
	private final SchemaName schemaName;

	/**
	 * Every supplier below is created in the constructor, but hasProfile in a subclass reads
	 * fields that are assigned only after super returns, so none of them may be evaluated before
	 * construction finishes.
	 */
	private final Supplier<ViewsPermissionsBean_R> getViewsPermissions;
	private final Supplier<ActionPermission> getPermissionToEditOwnedViews;
	private final Supplier<ActionPermission> getPermissionToEditSharedViews;
	private final Supplier<ActionPermission> getPermissionToEditAllViews;
	private final Supplier<ActionPermission> getPermissionToDeleteOwnedViews;
	private final Supplier<ActionPermission> getPermissionToDeleteSharedViews;
	private final Supplier<ActionPermission> getPermissionToDeleteAllViews;
	private final Supplier<ActionPermission> getPermissionToShareOwnedViews;
	private final Supplier<ActionPermission> getPermissionToShareSharedViews;
	private final Supplier<ActionPermission> getPermissionToShareAllViews;
	private final Supplier<ActionPermission> getPermissionToManageRecommendedViews;
	private final Supplier<ActionPermission> getPermissionToPublishViews;

	/**
	 * The table overloads delegate to the dataset overloads, passing the table's container
	 * dataset. The dataset overloads take the repository from the dataset's home and cast its
	 * schema location to SchemaName, which throws ClassCastException for any other kind of
	 * location.
	 */
	public static ViewsPermissionsForProfile forProfile(
			final AdaptationTable aTable,
			final Profile aProfile,
			final DirectoryHandler aDirectoryHandler)
	{
		return forProfile(aTable.getContainerAdaptation(), aProfile, aDirectoryHandler);
	}

	public static ViewsPermissionsForProfile forProfile(
			final Adaptation aDataset,
			final Profile aProfile,
			final DirectoryHandler aDirectoryHandler)
	{
		return new ViewsPermissionsForProfile(
				aDataset.getHome().getRepository(),
				(SchemaName)aDataset.getSchemaLocation(),
				aDataset,
				aProfile,
				aDirectoryHandler);
	}

	public static ViewsPermissionsForSession forSession(
			final AdaptationTable aTable,
			final Session aSession)
	{
		return forSession(aTable.getContainerAdaptation(), aSession);
	}

	public static ViewsPermissionsForSession forSession(
			final Adaptation aDataset,
			final Session aSession)
	{
		return new ViewsPermissionsForSession(
				aDataset.getHome().getRepository(),
				(SchemaName)aDataset.getSchemaLocation(),
				aDataset,
				aSession);
	}

	/**
	 * Turns a yes/no test into an enabled or disabled ActionPermission. The test is handed to
	 * Lazy.of rather than run here, which keeps the constructor from calling hasProfile too early.
	 */
	protected static Lazy<ActionPermission> actionPermission(final BooleanSupplier isAllowed)
	{
		return Lazy.of(() -> isAllowed.getAsBoolean() ? ActionPermission.getEnabled() : ActionPermission.getDisabled());
	}

	public ViewsPermissions(
			final Repository repository,
			final SchemaName schemaName,
			final Adaptation dataset)
	{
		this.repository = repository;
		this.schemaName = schemaName;
		this.dataset = dataset;

		this.getViewsPermissions = Lazy.of(() ->
		{
			final ViewsPermissionsTable table = ViewsPermissionsTable.forRepository(this.repository);
			final Stream<ViewsPermissionsBean_R> stream = table.stream(new AdaptationFilter()
			{
				// Computed once per filter and shadowing the outer field. Rows are compared to the
				// formatted schema name with equals, so a row whose schema is null is rejected.
				private final String schemaName = ViewsPermissions.this.getSchemaName().format();

				@Override
				public boolean accept(Adaptation aRecord)
				{

					final String adaptationSchema = (String)aRecord.get(ViewsPermissionsBean.Attributes.schema);
					if(!this.schemaName.equals(adaptationSchema))
					{
						return false;
					}
					// A row with a matching schema counts only if the user holds the row's
					// profile, as judged by the subclass's hasProfile.
					final Profile adaptationProfile = Profile.parse((String)aRecord.get(ViewsPermissionsBean.Attributes.profile));
					return ViewsPermissions.this.hasProfile(adaptationProfile);
				}
			});
			// The collector keeps at most one element. The first matching row is stored, each
			// later row is folded into it with combine, partial lists from parallel streams are
			// merged the same way, and an empty result falls back to defaultValue().
			return stream.collect(Collector.of(
					() -> new ArrayList<ViewsPermissionsBean_R>(1),
					(result, aValue) ->
					{
						if(result.isEmpty())
						{
							result.add(aValue);
						}
						else
						{
							result.set(0, combine(result.get(0), aValue));
						}
					},
					(l1, l2) ->
					{
						if(l1.isEmpty())
						{
							return l2;
						}
						if(l2.isEmpty())
						{
							return l1;
						}
						final ArrayList<ViewsPermissionsBean_R> result = new ArrayList<>(1);
						result.add(combine(l1.get(0), l2.get(0)));
						return result;
					},
					result ->
					{
						if(result.isEmpty())
						{
							return defaultValue();
						}
						return result.get(0);
					}));
		});
		// Edit permissions read the manage-views level, and each requires at least its own scope.
		// For example, a level of SHARED enables editing owned and shared views but not editing
		// all views.
		this.getPermissionToEditOwnedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.OWNED));
		this.getPermissionToEditSharedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.SHARED));
		this.getPermissionToEditAllViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.ALL));
		// Delete permissions read the same manage-views level with the same thresholds as editing,
		// so deletion is enabled at exactly the scopes where editing is.
		this.getPermissionToDeleteOwnedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.OWNED));
		this.getPermissionToDeleteSharedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.SHARED));
		this.getPermissionToDeleteAllViews =
				actionPermission(() -> this.getViewsPermissions()
						.getManageViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.ALL));
		// Share permissions apply the same three thresholds to the share-views level.
		this.getPermissionToShareOwnedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getShareViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.OWNED));
		this.getPermissionToShareSharedViews =
				actionPermission(() -> this.getViewsPermissions()
						.getShareViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.SHARED));
		this.getPermissionToShareAllViews =
				actionPermission(() -> this.getViewsPermissions()
						.getShareViewsBean().isGreaterThanOrEqualTo(ViewPermissionValue.ALL));
		// Recommended-view management and publishing take the row's boolean flags directly, with
		// no scope levels.
		this.getPermissionToManageRecommendedViews =
				actionPermission(() -> this.getViewsPermissions()
						.isManageRecommendedViews());
		this.getPermissionToPublishViews =
				actionPermission(() -> this.getViewsPermissions()
						.isPublishViews());
	}

	public final Adaptation getDataset() { return this.dataset; }

	public final SchemaName getSchemaName() { return this.schemaName; }

	public abstract Profile getProfile();

	/**
	 * Answers edit and delete questions for one view. The owner and reader checks are wrapped in
	 * Lazy and are reached only when isAllowed gets past the all-views permission.
	 */
	@EBXInternalAPI
	public final class ViewPermissions
	{
		private final PersistedTableViewDefinition view;
		private final Lazy<Boolean> isViewOwner;
		private final Lazy<Boolean> isViewAllowedForUser;

		public ViewPermissions(final PersistedTableViewDefinition view)
		{
			this.view = view;
			this.isViewOwner = Lazy.of(() ->
			{
				return ViewsPermissions.this.hasProfile(this.view.getOwnerProfile());
			});
			this.isViewAllowedForUser = Lazy.of(() ->
			{
				// The user may read the view when they hold any of its reader profiles; an empty
				// reader list yields false.
				for(final Profile reader : this.view.getReaders())
				{
					if(ViewsPermissions.this.hasProfile(reader))
					{
						return Boolean.TRUE;
					}
				}
				return Boolean.FALSE;
			});
		}

		private boolean isViewOwner() { return BooleanUtils.toPrimitive(this.isViewOwner.get()); }

		private boolean isViewAllowedForUser() { return BooleanUtils.toPrimitive(this.isViewAllowedForUser.get()); }

		/**
		 * Checks scopes from broadest to narrowest. The all-views permission allows any view.
		 * Failing that, the owned-views permission also needs the user to hold the view's owner
		 * profile, and the shared-views permission needs a reader profile the user holds. An owner
		 * or reader check is skipped when the permission before it in the same condition is
		 * disabled.
		 */
		private boolean isAllowed(final Supplier<ActionPermission> permissionForOwnedViews, final Supplier<ActionPermission> permissionForSharedViews, final Supplier<ActionPermission> permissionForAllViews) {
			if(permissionForAllViews.get().isEnabled()) { return true; }
			if(permissionForOwnedViews.get().isEnabled() && this.isViewOwner()) { return true; }
			if(permissionForSharedViews.get().isEnabled() && this.isViewAllowedForUser()) { return true; }
			return false;
		}

		public final boolean isDeletionAllowed()
		{
			return this.isAllowed(
					ViewsPermissions.this.getPermissionToDeleteOwnedViews,
					ViewsPermissions.this.getPermissionToDeleteSharedViews,
					ViewsPermissions.this.getPermissionToDeleteAllViews);
		}

		public final boolean isEditionAllowed()
		{
			return this.isAllowed(
					ViewsPermissions.this.getPermissionToEditOwnedViews,
					ViewsPermissions.this.getPermissionToEditSharedViews,
					ViewsPermissions.this.getPermissionToEditAllViews);
		}
	}

	/**
	 * Each call builds a new ViewPermissions bound to this instance, so its owner and reader
	 * checks use this instance's hasProfile.
	 */
	public final ViewPermissions forView(final PersistedTableViewDefinition aView) { return new ViewPermissions(aView); }

	protected abstract boolean hasProfile(Profile aProfile);

	private ViewsPermissionsBean_R getViewsPermissions() { return this.getViewsPermissions.get(); }

	/**
	 * Merges two permission rows. A restriction-policy row overrides a non-restriction row
	 * outright. When both rows use the same policy, restriction rows narrow, with AND for flags
	 * and min for levels, and other rows widen, with OR and max. Example: two non-restriction rows
	 * with publish flags true and false give true, and share levels OWNED and SHARED give their
	 * max. As restriction rows, the same rows give false and their min.
	 */
	private ViewsPermissionsBean_R combine(final ViewsPermissionsBean_R aBean, final ViewsPermissionsBean_R anotherBean)
	{
		if(aBean.isRestrictionPolicy() && !anotherBean.isRestrictionPolicy())
		{
			return aBean;
		}
		if(!aBean.isRestrictionPolicy() && anotherBean.isRestrictionPolicy())
		{
			return anotherBean;
		}
		final boolean isRestrictionPolicy = aBean.isRestrictionPolicy();
		final ViewsPermissionsBean_RW result = ViewsPermissionsBean.factory().newInstance();
		result.setRestrictionPolicy(isRestrictionPolicy);
		result.setManageRecommendedViews(
				this.combine(isRestrictionPolicy, aBean.isManageRecommendedViews(), anotherBean.isManageRecommendedViews()));
		result.setShareViewsBean(
				this.combine(isRestrictionPolicy, aBean.getShareViewsBean(), anotherBean.getShareViewsBean()));
		result.setManageViewsBean(
				this.combine(isRestrictionPolicy, aBean.getManageViewsBean(), anotherBean.getManageViewsBean()));
		result.setPublishViews(
				this.combine(isRestrictionPolicy, aBean.isPublishViews(), anotherBean.isPublishViews()));
		return result;
	}

	private boolean combine(final boolean isRestrictionPolicy, final boolean aValue, final boolean anotherValue)
	{
		if(isRestrictionPolicy)
		{
			return aValue && anotherValue;
		}
		return aValue || anotherValue;
	}

	private ViewPermissionValue combine(final boolean isRestrictionPolicy, final ViewPermissionValue aValue, final ViewPermissionValue anotherValue)
	{
		if(isRestrictionPolicy)
		{
			return aValue.min(anotherValue);
		}
		return aValue.max(anotherValue);
	}

	/**
	 * Used when no row in the permissions table applies. An administrator gets share and manage
	 * levels of SHARED and may publish. A non-administrator who owns the dataset gets share OWNED
	 * and manage OWNED. Anyone else gets share NONE and manage OWNED. Recommended-view management
	 * depends only on owning the dataset, for administrators too.
	 */
	private ViewsPermissionsBean_R defaultValue()
	{
		final boolean isAdmin = this.hasProfile(Profile.ADMINISTRATOR);
		final boolean isDatasetOwner = this.hasProfile(this.dataset.getOwner());
		final ViewsPermissionsBean_RW result = ViewsPermissionsBean.factory().newInstance();
		result.setRestrictionPolicy(false);
		result.setManageRecommendedViews(isDatasetOwner);
		result.setShareViewsBean(isAdmin ? ViewPermissionValue.SHARED : (isDatasetOwner ? ViewPermissionValue.OWNED : ViewPermissionValue.NONE));
		result.setManageViewsBean(isAdmin ? ViewPermissionValue.SHARED : ViewPermissionValue.OWNED);
		result.setPublishViews(isAdmin);
		return result;
	}

	/**
	 * Each of these getters returns its supplier's value, and all of them read the same combined
	 * permissions row through getViewsPermissions.
	 */
	public ActionPermission getPermissionToEditOwnedViews() { return getPermissionToEditOwnedViews.get(); }

	public ActionPermission getPermissionToEditSharedViews() { return getPermissionToEditSharedViews.get(); }

	public ActionPermission getPermissionToEditAllViews() { return getPermissionToEditAllViews.get(); }

	public ActionPermission getPermissionToDeleteOwnedViews() { return getPermissionToDeleteOwnedViews.get(); }

	public ActionPermission getPermissionToDeleteSharedViews() { return getPermissionToDeleteSharedViews.get(); }

	public ActionPermission getPermissionToDeleteAllViews() { return getPermissionToDeleteAllViews.get(); }

	public final ActionPermission getPermissionToShareOwnedViews() { return this.getPermissionToShareOwnedViews.get(); }

	public final ActionPermission getPermissionToShareSharedViews() { return this.getPermissionToShareSharedViews.get(); }

	public final ActionPermission getPermissionToShareAllViews() { return this.getPermissionToShareAllViews.get(); }

	public final ActionPermission getPermissionToManageRecommendedViews() { return this.getPermissionToManageRecommendedViews.get(); }

	public final ActionPermission getPermissionToPublishViews() { return this.getPermissionToPublishViews.get(); }
}
