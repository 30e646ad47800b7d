package callback;

/** An HTTP request's callback, held by the http beans. */
public interface Callback {
}
