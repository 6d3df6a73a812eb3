/*
 * Turns a local file into a downloadable url. It settles the name and content type, asks the
 * upload service that XMPPManager names for a slot, PUTs the file to the slot's url with any
 * headers the slot demands, and returns the slot's GET url. The whole sequence runs as one
 * blocking callable on the io scheduler, so each subscription repeats both the slot request and
 * the PUT.
 */
package co.weldania.xmpp;

import co.weldania.core.handlers.UploadHandler;
import co.weldania.core.types.UploadResult;
import co.weldania.xmpp.iq.LBESlotRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smackx.httpfileupload.element.Slot;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Uploads files by HTTP upload (XEP-0363): a slot from the upload service (xmpp_upload_service),
 * then an HTTP PUT of the file; the result carries the file's GET url.
 */
public class XMPPUploadHandler implements UploadHandler {

    /**
     * One client serves every upload this handler makes, so the calls share its connection pool.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Override
    public Observable<UploadResult> uploadFile2(final File file, final String name, final String mimeType) {
        return Observable.fromCallable(new Callable<UploadResult>() {
            @Override
            public UploadResult call() throws Exception {
                String fileName = name != null ? name : file.getName();
                // A null mimeType is guessed from the extension of fileName; an extension the
                // platform does not know gives null, which falls to the generic type below.
                String type = mimeType != null ? mimeType : URLConnection.guessContentTypeFromName(fileName);
                if (type == null) {
                    type = "application/octet-stream";
                }
                LBESlotRequest request = new LBESlotRequest(JidCreate.domainBareFrom(XMPPManager.shared().getUploadServiceName()),
                        fileName, file.length(), type);
                // Blocks until the service answers the slot request. An error reply or a timeout
                // throws, so no PUT is attempted without a slot.
                Slot slot = XMPPManager.shared().getConnection().createStanzaCollectorAndSend(request).nextResultOrThrow();

                Request.Builder put = new Request.Builder().url(slot.getPutUrl())
                        .put(RequestBody.create(MediaType.parse(type), file));
                if (slot.getHeaders() != null) {
                    for (Map.Entry<String, String> header : slot.getHeaders().entrySet()) {
                        put.header(header.getKey(), header.getValue());
                    }
                }
                // The try-with-resources closes the response. Any status outside 200–299 becomes
                // an IOException that fails the Observable, so the GET url is returned only after
                // a successful PUT.
                try (Response response = http.newCall(put.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("upload of " + fileName + " failed: HTTP " + response.code());
                    }
                }
                UploadResult result = new UploadResult();
                result.url = slot.getGetUrl().toString();
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }
}
