-- Friend notices on the user host, a small working replacement for the app's own: when a user asks
-- another for a presence subscription the other gets a message with
-- <notify xmlns='vshow:friend'><item jid='asker' ask='subscribe'/></notify>; when it is granted
-- or refused the asker gets one with <item jid='answerer' response='accept|reject'/>.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local responses = { subscribed = "accept", unsubscribed = "reject" };

module:hook("pre-presence/bare", function(event)
	local stanza = event.stanza;
	local from, to, type = jid_bare(stanza.attr.from), jid_bare(stanza.attr.to), stanza.attr.type;
	local item;
	if type == "subscribe" then
		item = { jid = from, ask = "subscribe" };
	elseif responses[type] then
		item = { jid = from, response = responses[type] };
	else
		return;
	end
	module:send(st.message({ from = module.host, to = to })
		:tag("notify", { xmlns = "vshow:friend" }):tag("item", item));
end, 1);
