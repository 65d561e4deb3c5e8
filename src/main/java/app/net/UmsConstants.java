package app.net;

/**
 * Holds the URL pieces that LogUploadThread joins into the upload endpoint.
 */
public final class UmsConstants {
	public static String baseUrl = "";
	public static String uploadPath = "/app/user_behavior_upload.json";
	public static final Object lock = new Object();
}
