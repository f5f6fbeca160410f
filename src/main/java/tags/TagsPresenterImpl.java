package tags;

/**
 * TagsPresenter bound to the TagListener (the TagsView) it was built for.
 */
public final class TagsPresenterImpl implements TagsPresenter {
    private final TagListener view;

    public TagsPresenterImpl(TagListener view) {
        this.view = view;
    }
}
