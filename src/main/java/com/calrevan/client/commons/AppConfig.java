package com.calrevan.client.commons;

import com.calrevan.common.FilePaths;
import com.calrevan.common.StoragePaths;

import java.io.File;

import eku.framework.http.HttpClient2;

/**
 * The older code's server address and file folders. The server is the one the app is configured
 * for (the manifest's SERVER_HOST, read by {@code client.ui.common.AppConfig}); the folders lie
 * under the app's storage root ({@link StoragePaths}).
 */
public final class AppConfig {

    /** Read when the older code first uses this class, after the app has set it up. */
    public static final String BASE_URL = HttpClient2.baseUrl;
    /** The same address under the name the older sign-up screen uses (it adds "/" and a path). */
    public static final String SERVER_URL = BASE_URL;
    /** The same address ending in "/": the older page screens add their page's path to it. */
    public static final String baseUrl = BASE_URL + "/";
    /** Red flowers for the doctor of a kept appointment. */
    public static final String APPOINTMENT_RED_FLOWER_URL = "/reservation_plus/give_red_flower.json";

    /** Where a question's recordings and pictures wait until it is sent: the folder the recorder and photo preview write (md5/). */
    public static final String TEMP_DIR = StoragePaths.MD5_DIR;
    public static final String PUBLIC_ORDER_DIR = StoragePaths.PUBLIC_ORDER_DIR;
    /** A public order's files, in a folder named by its id (where its recordings are played from). */
    public static final String ORDER_PATH = StoragePaths.RES_DIR;
    /** The files of the question not yet sent (the question screen's folder). */
    public static final String DRAFT_PATH = StoragePaths.MD5_DIR;
    /** One folder per consultation, named by its id: where the chat keeps its files ({@link FilePaths}). */
    public static final String DIAGNOSE_DIR = FilePaths.DIAGNOSIS_DIR;
    /** One folder per order, named by its id (the same folders). */
    public static final String ORDER_DIR = FilePaths.DIAGNOSIS_DIR;
    /** A picture of the question not yet sent (imageDir by its older name: where the photo preview leaves it). */
    public static final String IMAGE_DIR = StoragePaths.MD5_DIR;
    public static final String PHOTO_DIR = StoragePaths.RES_DIR + "photo" + File.separator;
    /** Where a picture the user picked waits to be cropped (the older profile's avatar). */
    public static final String photoDir = PHOTO_DIR;
    /** A new consultation's recordings and pictures wait here until it is sent (where the recorder and the photo preview leave them). */
    public static final String audioDir = StoragePaths.MD5_DIR;
    public static final String imageDir = StoragePaths.MD5_DIR;
    /** The chats' files: one folder per conversation, named by its id (the folders AudioPlayer plays from). */
    public static final String cacheDir = StoragePaths.RES_DIR;
    /** Where a cropped avatar is saved before it is uploaded. */
    public static final String avatarDir = StoragePaths.RES_DIR + "avatar" + File.separator;

    /** Where a recording or picture waits until its message has an order. */
    public static final String tempFilePath = TEMP_DIR;
    /** Where a message file goes when it belongs to no order. */
    public static final String defaultFilePath = StoragePaths.RES_DIR;
    /** The folder that holds one folder per order id. */
    public static final String idFileRootPath = ORDER_DIR;
    public static final String orderFilePath = ORDER_DIR;
    /** A consultation's chat files, in a folder named by its id (where the chat keeps them). */
    public static final String DIAGNOSE_FILE_DIR = StoragePaths.RES_DIR;
    /** Recordings and pictures of a question not yet sent (where the question screen keeps them). */
    public static final String FILE_CACHE_DIR = StoragePaths.MD5_DIR;

    /** The user rates an appointment (its id, the ratings, words and a recording). */
    public static final String userConfirmPath = "/reservation_plus/user_confirm.json";
    /** The user asks a consultation's doctor for an appointment (the order's id). */
    public static final String APPLY_APPOINTMENT_PATH = "/reservation_plus/apply.json";
    /** The user says why they will not keep an appointment (its id and the reason). */
    public static final String REJECT_RESERVATION_URL = "/reservation_plus/not_sign_reason.json";

    private AppConfig() {
    }
}
