package mvp;

/**
 * Base of the presenters: holds the view that the results are handed to.
 */
public class BasePresenter<V> {
    protected final V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
