package co.weldania.core.types;

import co.weldania.core.dao.Message;

/**
 * Progress of an upload or of a message send: the uploaded file's url, or the message being sent.
 */
public class UploadResult {
    public String url;
    public Message message;
}
