-- Push notifications (XEP-0357) on the user host, a small working replacement for the server side
-- of the app's push: <enable jid node> with a publish-options form (the app sends os-type,
-- push-service, lang, device-id and token) registers the user's device, <disable jid [node]> removes it.
-- While a registered user is offline, each chat or normal message with a body stored for them is
-- published to every registered push service (<publish node> with a urn:xmpp:push:summary form:
-- message-count since the user was last online, last-message-sender, last-message-body, and the
-- registration's publish options).
-- Registrations are kept in the host's storage (store vc_push); message counts in memory.
local st = require "util.stanza";
local jid_bare, jid_split = require "util.jid".bare, require "util.jid".split;
local new_id = require "util.id".short;

local xmlns_push = "urn:xmpp:push:0";
local xmlns_pubsub = "http://jabber.org/protocol/pubsub";
local xmlns_data = "jabber:x:data";
local registrations = module:open_store("vc_push");
local pending = {}; -- user -> messages since last online

local function form_values(x)
	local values = {};
	for field in (x and x:childtags("field") or function() end) do
		if field.attr.var ~= "FORM_TYPE" then
			values[field.attr.var] = field:get_child_text("value");
		end
	end
	return values;
end

local function submit_form(form_type, values)
	local x = st.stanza("x", { xmlns = xmlns_data, type = "submit" })
		:tag("field", { var = "FORM_TYPE" }):text_tag("value", form_type):up();
	for var, value in pairs(values) do
		x:tag("field", { var = var }):text_tag("value", value):up();
	end
	return x;
end

module:hook("iq-set/self/" .. xmlns_push .. ":enable", function(event)
	local stanza = event.stanza;
	local enable = stanza.tags[1];
	local username = jid_split(stanza.attr.from);
	if not enable.attr.jid or not enable.attr.node then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local list = registrations:get(username) or {};
	list[enable.attr.jid .. "<" .. enable.attr.node] = { jid = enable.attr.jid, node = enable.attr.node,
		options = form_values(enable:get_child("x", xmlns_data)) };
	registrations:set(username, list);
	event.origin.send(st.reply(stanza));
	return true;
end);

module:hook("iq-set/self/" .. xmlns_push .. ":disable", function(event)
	local stanza = event.stanza;
	local disable = stanza.tags[1];
	local username = jid_split(stanza.attr.from);
	local list = registrations:get(username) or {};
	for key, reg in pairs(list) do
		if reg.jid == disable.attr.jid and (not disable.attr.node or reg.node == disable.attr.node) then
			list[key] = nil;
		end
	end
	registrations:set(username, list);
	event.origin.send(st.reply(stanza));
	return true;
end);

module:hook("message/offline/handle", function(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	local username = event.username or jid_split(stanza.attr.to);
	if not body then return; end
	pending[username] = (pending[username] or 0) + 1;
	for _, reg in pairs(registrations:get(username) or {}) do
		module:send(st.iq({ type = "set", from = module.host, to = reg.jid, id = new_id() })
			:tag("pubsub", { xmlns = xmlns_pubsub })
				:tag("publish", { node = reg.node }):tag("item")
					:tag("notification", { xmlns = xmlns_push })
						:add_child(submit_form("urn:xmpp:push:summary", {
							["message-count"] = tostring(pending[username]),
							["last-message-sender"] = jid_bare(stanza.attr.from),
							["last-message-body"] = body }))
					:up()
				:up():up()
				:tag("publish-options"):add_child(submit_form(xmlns_pubsub .. "#publish-options", reg.options)));
	end
end, 1);

module:hook("resource-bind", function(event)
	pending[event.session.username] = nil;
end);
