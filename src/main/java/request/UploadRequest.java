package request;

/** An upload request, passed to UploadMessage. */
public class UploadRequest {
}
