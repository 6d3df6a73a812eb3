-- Report service stand-in (report.localhost), a small working replacement for the app's own
-- component. It keeps the reports users send and the monitor state they lead to:
--   <report xmlns='vshow:report' jid id><text/></report> (set)  records the report; once a jid has
--       been reported by vc_report_monitor_threshold (default 2) different users, monitoring turns
--       on for it and the service tells that user with a message carrying
--       <report xmlns='vshow:report:monitor'><status>on</status><interval/><quality/></report>
--   <query xmlns='vshow:report:monitor'/> (get)  the sender's monitor state (status, interval,
--       quality; status off without the other two)
--   <report xmlns='vshow:report:monitor'><jid/><ip/><url/></report> (set)  stores the monitored
--       user's latest snapshot url
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local xmlns_report = "vshow:report";
local xmlns_monitor = "vshow:report:monitor";
local threshold = module:get_option_number("vc_report_monitor_threshold", 2);
local interval = module:get_option_number("vc_report_monitor_interval", 30);
local quality = module:get_option_number("vc_report_monitor_quality", 50);

local reports = {};   -- reported jid -> { reporter -> { id, text, time } }
local monitored = {}; -- jid -> true
local snapshots = {}; -- jid -> { ip, url, time }

local function monitor_element(tag, jid)
	local el = st.stanza(tag, { xmlns = xmlns_monitor });
	if monitored[jid] then
		el:text_tag("status", "on"):text_tag("interval", tostring(interval)):text_tag("quality", tostring(quality));
	else
		el:text_tag("status", "off");
	end
	return el;
end

module:hook("iq-set/host/" .. xmlns_report .. ":report", function(event)
	local stanza = event.stanza;
	local from, report = jid_bare(stanza.attr.from), stanza.tags[1];
	local jid = report.attr.jid and jid_bare(report.attr.jid);
	if not jid or jid == from then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	reports[jid] = reports[jid] or {};
	reports[jid][from] = { id = report.attr.id, text = report:get_child_text("text"), time = os.time() };
	local reporters = 0;
	for _ in pairs(reports[jid]) do reporters = reporters + 1; end
	if reporters >= threshold and not monitored[jid] then
		monitored[jid] = true;
		module:send(st.message({ from = module.host, to = jid }):add_child(monitor_element("report", jid)));
	end
	event.origin.send(st.reply(stanza));
	return true;
end);

module:hook("iq-get/host/" .. xmlns_monitor .. ":query", function(event)
	local reply = st.reply(event.stanza):add_child(monitor_element("query", jid_bare(event.stanza.attr.from)));
	event.origin.send(reply);
	return true;
end);

module:hook("iq-set/host/" .. xmlns_monitor .. ":report", function(event)
	local stanza = event.stanza;
	local report = stanza.tags[1];
	local jid = jid_bare(report:get_child_text("jid") or stanza.attr.from);
	snapshots[jid] = { ip = report:get_child_text("ip"), url = report:get_child_text("url"), time = os.time() };
	event.origin.send(st.reply(stanza));
	return true;
end);
