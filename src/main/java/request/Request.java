package request;

/** An HTTP request, passed to CallbackMessage. */
public class Request {
}
