package co.weldania.xmpp.iq;

import co.weldania.core.types.AnchorVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * Requests to the anchor-video service and its replies, {@code <video xmlns='vshow:anchor-video'
 * action='..' anchor='..' jid='..' checksum='..'><item thumb url file price public/>...<url/></video>}:
 * VideoUrlUpload sends the anchor's videos, VideoUrlDownload asks for an anchor's videos,
 * VideoOrder buys the video whose file is the check-sum and is answered with its url.
 */
public class AnchorVideoIQ extends IQ {

    public static final String ELEMENT = "video";
    public static final String NAMESPACE = "vshow:anchor-video";

    private final String action;
    private List<AnchorVideoInfo> videoInfos = new ArrayList<>();
    private String anchor;
    private String jid;
    private String checkSum;
    private String video;

    public AnchorVideoIQ(String action) {
        super(ELEMENT, NAMESPACE);
        this.action = action;
    }

    public List<AnchorVideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public void setVideoInfos(List<AnchorVideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    /** The bought video's url (VideoOrder reply). */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.optAttribute("action", action);
        xml.optAttribute("anchor", anchor);
        xml.optAttribute("jid", jid);
        xml.optAttribute("checksum", checkSum);
        xml.rightAngleBracket();
        for (AnchorVideoInfo info : videoInfos) {
            xml.halfOpenElement("item");
            xml.optAttribute("thumb", info.thumbUrl);
            xml.optAttribute("url", info.videoUrl);
            xml.optAttribute("file", info.fileName);
            xml.attribute("price", info.price);
            xml.attribute("public", String.valueOf(info.isPublic));
            xml.closeEmptyElement();
        }
        xml.optElement("url", video);
        return xml;
    }
}
