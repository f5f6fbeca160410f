package tags;

/**
 * Presenter of the tags row (TagsView); the view adds its tags itself, so no member is called on
 * it yet.
 */
public interface TagsPresenter {
}
