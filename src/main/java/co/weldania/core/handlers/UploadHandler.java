package co.weldania.core.handlers;

import co.weldania.core.types.UploadResult;

import io.reactivex.Observable;

import java.io.File;

public interface UploadHandler {
    /**
     * Uploads the file; the result carries its download url.
     */
    Observable<UploadResult> uploadFile2(File file, String name, String mimeType);
}
