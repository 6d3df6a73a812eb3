-- Push service stand-in (push.localhost), the app server that would hand notifications to FCM:
-- it takes the XEP-0357 publishes the user host sends (see mod_vc_push), keeps the notifications
-- per device token (publish option "token") and logs each as the push it would deliver.
-- State lives in memory and ends with the server.
local st = require "util.stanza";

local xmlns_pubsub = "http://jabber.org/protocol/pubsub";
local delivered = {}; -- token -> { { sender, count, body, lang, time } }

local function values(x)
	local v = {};
	for field in (x and x:childtags("field") or function() end) do
		v[field.attr.var] = field:get_child_text("value");
	end
	return v;
end

module:hook("iq-set/host/" .. xmlns_pubsub .. ":pubsub", function(event)
	local stanza = event.stanza;
	local pubsub = stanza.tags[1];
	local item = pubsub:find("publish/item/{urn:xmpp:push:0}notification");
	local options = values(pubsub:find("publish-options/{jabber:x:data}x"));
	if not item or not options.token then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local summary = values(item:get_child("x", "jabber:x:data"));
	local list = delivered[options.token] or {};
	delivered[options.token] = list;
	list[#list + 1] = { sender = summary["last-message-sender"], count = summary["message-count"],
		body = summary["last-message-body"], lang = options.lang, time = os.time() };
	module:log("info", "push to %s (%s, %s): %s messages, last from %s", options.token,
		options["os-type"] or "?", options["push-service"] or "?", summary["message-count"] or "?",
		summary["last-message-sender"] or "?");
	event.origin.send(st.reply(stanza));
	return true;
end);
