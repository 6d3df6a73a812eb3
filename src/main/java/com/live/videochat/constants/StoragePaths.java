package com.live.videochat.constants;

import android.os.Environment;

import java.io.File;

/**
 * Request action codes and type values that the app and the server agree on, and the camera's
 * output folder.
 */
public final class StoragePaths {

    /** Folder of the photos the camera saves, in the shared DCIM folder. */
    public static final String cameraDir =
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();

    /** iab_verify action: verify a Google Play purchase. */
    public static final int levelLow = 1;

    /** account_info action: the account info (accountInfo) of the target jids. */
    public static final int sizeMedium = 2;

    /** account_info / income_info action: the call-time figures (accountDetails) of the target jids. */
    public static final int sizeLarge = 3;

    /** vpb_deal action: one minute of video chat with targetJid (MinuteBillingPresenter). */
    public static final int modeSingle = 1;

    /** vpb_deal action: unlock a whole emoji set (category). */
    public static final int modeMulti = 2;

    /** IABVerifyResponse.ownerType of a purchase that is not the current user's own. */
    public static final int qualityMedium = 2;

    /** View tag that marks the material panel in VideoCallFragment's content frame. */
    public static final Integer levelDefault = 1;

    /** MaterialCategory.categoryType of the camera's stickers and filters. */
    public static final int countZero = 0;
}
