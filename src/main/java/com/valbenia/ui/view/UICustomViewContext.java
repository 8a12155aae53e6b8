package com.valbenia.ui.view;

import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.UserReference;

import java.util.stream.Stream;

/**
 * Lookup of custom views and of a user's favorite, recommended and current views.
 */
@EBXPublicAPI
public interface UICustomViewContext
{
    /**
     * Returns the key of the user's favorite view for the given table.
     */
	public UICustomViewKey getUserFavoriteViewKey(AdaptationTable adaptationTable);

	/**
	 * Key of the view recommended to the user for the given table.
	 */
	public UICustomViewKey getUserRecommendedViewKey(AdaptationTable adaptationTable);

    /**
     * @return The user's current view in the UI. this view may still be a perspective (not saved custom View).
     *
     */
	public UIView getUserCurrentView();

    /**
     * Returns the view definition designated by a given {@link UICustomViewKey}.<br>
     *
     * @param customViewKey the key of the view
     */
    public UIView getViewDefinition(UICustomViewKey customViewKey);

    /**
     * The returned Stream can be consumed only once; call again to iterate again.
     */
    public Stream<UICustomViewKey> getCustomViewKeys(AdaptationTable adaptationTable, UserReference user);

    /**
     * Same lookup without an explicit user.
     */
    public Stream<UICustomViewKey> getCustomViewKeys(AdaptationTable adaptationTable);
}
