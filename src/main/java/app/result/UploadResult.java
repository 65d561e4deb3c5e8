package app.result;

/**
 * Outcome of HttpUploader.postData: whether the server answered HTTP 200, and its body (or the
 * error as JSON).
 */
public final class UploadResult {

	private boolean success;

	private String message;

	public final boolean isSuccess() {
		return success;
	}

	public final void setSuccess(boolean success) {
		this.success = success;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
