/*
 * Serializes an enable-push request with jid and node attributes. When publish options exist, it
 * adds a submit data form whose first field is FORM_TYPE, set to the pubsub publish-options
 * namespace, followed by one field per option entry. Both constructors pass their values straight
 * to the parent class, and this class only replaces how the element is written.
 */
package co.weldania.xmpp.iq;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smackx.push_notifications.element.EnablePushNotificationsIQ;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.Jid;

public class EnablePushIQ extends EnablePushNotificationsIQ {

    public EnablePushIQ(Jid jid, String node) {
        super(jid, node);
    }

    public EnablePushIQ(Jid jid, String node, HashMap<String, String> publishOptions) {
        super(jid, node, publishOptions);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {

        // attribute rather than optAttribute is used, so jid and node are always written.
        xml.attribute("jid", getJid());
        xml.attribute("node", getNode());
        xml.rightAngleBracket();

        // data form
        if (getPublishOptions() != null) {
            DataForm dataForm = new DataForm(DataForm.Type.submit);

            FormField formField = new FormField("FORM_TYPE");

            formField.addValue("http://jabber.org/protocol/pubsub#publish-options");
            dataForm.addField(formField);

            // The option fields follow the map's iteration order, after FORM_TYPE. For example,
            // options {a=1} give the fields FORM_TYPE and then a with value 1.
            for (Map.Entry<String, String> entry : getPublishOptions().entrySet()) {
                formField = new FormField(entry.getKey());
                formField.addValue(entry.getValue());
                dataForm.addField(formField);
            }
            xml.element(dataForm);
        }
        return xml;
    }
}
