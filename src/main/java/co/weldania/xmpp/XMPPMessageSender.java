package co.weldania.xmpp;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.Message;
import co.weldania.core.handlers.ThreadHandler;
import co.weldania.xmpp.defines.XMPPDefines;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Sends a stored message as a chat stanza to its thread's jid: the stanza id is the message's
 * entity id; the body its text, or for a picture (2), voice (3) or short video (4) the url its
 * file was uploaded to; the extras element (XMPPDefines) its type and every key/value but the
 * text. Files are uploaded once, their urls kept under image-url / audio-url / video-url and
 * thumbnail-url. The outcome is delivered on the main thread, where the chat screens show it.
 */
public class XMPPMessageSender implements ThreadHandler.Sender {

    @Override
    public Completable send(final Message message) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                int type = message.getType() == null ? 0 : message.getType();
                String url = null;
                if (type == 2 || type == 3 || type == 4) {
                    String key = type == 2 ? "image-url" : type == 3 ? "audio-url" : "video-url";
                    url = upload(message, message.getResourcesPath(), key);
                    if (type != 3) {
                        upload(message, message.getThumbnailResourcesPath(), "thumbnail-url");
                    }
                    message.update();
                }

                org.jivesoftware.smack.packet.Message stanza = new org.jivesoftware.smack.packet.Message(
                        JidCreate.from(message.getThread().getEntityID()), org.jivesoftware.smack.packet.Message.Type.chat);
                stanza.setStanzaId(message.getEntityID());
                Object text = message.valueForKey("text");
                stanza.setBody(url != null ? url : text != null ? text.toString() : "");
                StandardExtensionElement.Builder extras = StandardExtensionElement.builder(XMPPDefines.Extras, XMPPDefines.MessageNamespace)
                        .addElement(XMPPDefines.Type, String.valueOf(type));
                if (message.getMeta() != null) {
                    for (Map.Entry<String, Object> entry : message.getMeta().entrySet()) {
                        if (entry.getValue() != null && !entry.getKey().equals("text")) {
                            extras.addElement(entry.getKey(), entry.getValue().toString());
                        }
                    }
                }
                stanza.addExtension(extras.build());
                XMPPManager.shared().getConnection().sendStanza(stanza);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The url the file at path was uploaded to, kept under key; null without a file.
     */
    private static String upload(Message message, String path, String key) {
        Object url = message.valueForKey(key);
        if (url == null && path != null) {
            url = ChatCore.upload().uploadFile2(new File(path), null, null).blockingFirst().url;
            message.setValueForKey(url, key);
        }
        return url == null ? null : url.toString();
    }
}
