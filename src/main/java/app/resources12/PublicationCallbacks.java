package app.resources12;

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody;

/**
 * Callbacks for a screen that shows publications, with loading, refresh and per-item actions.
 */
public interface PublicationCallbacks {
    void showLoading2();

    void hideLoading2();

    /**
     * Same signature as Fragment.isAdded, so a Fragment implementing this interface already
     * satisfies it.
     */
    boolean isAdded();

    void refreshList();

    void onPublicationLoaded(PublicationBody publication);

    void onPublicationUpdated(PublicationBody publication);

    void onPublicationRemoved(PublicationBody publication);

    void onPublicationPinned(PublicationBody publication);

    void onPublicationOpened(PublicationBody publication);

    void onShareClicked(PublicationBody publication);

    void onReportClicked(PublicationBody publication);

    void onSaveClicked(PublicationBody publication);

    void onLikeClicked(PublicationBody publication);

    void onTagClicked(PublicationBody publication);

    void onUserClicked(PublicationBody publication);

    void onHideClicked(PublicationBody publication);

    void onMoreClicked(PublicationBody publication);

    void onCommentClicked(PublicationBody publication);
}
