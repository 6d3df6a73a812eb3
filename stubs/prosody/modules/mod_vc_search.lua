-- User search stand-in (search.localhost, XEP-0055 jabber:iq:search with data forms): searches the
-- accounts of the parent host (localhost) whose user name contains the submitted "user" value,
-- ignoring case, and answers their jids.
local st = require "util.stanza";
local dataforms = require "util.dataforms";
local usermanager = require "core.usermanager";

local xmlns_search = "jabber:iq:search";
local user_host = module:get_option_string("vc_search_host", (module.host:gsub("^[^.]+%.", "")));

module:add_feature(xmlns_search);

local search_form = dataforms.new({
	title = "User search";
	{ name = "FORM_TYPE", type = "hidden", value = xmlns_search };
	{ name = "user", type = "text-single", label = "User name contains" };
});

local result_form = dataforms.new({
	{ name = "FORM_TYPE", type = "hidden", value = xmlns_search };
	{ name = "jid", type = "jid-single", label = "JID" };
	{ name = "user", type = "text-single", label = "User" };
});

module:hook("iq-get/host/" .. xmlns_search .. ":query", function(event)
	event.origin.send(st.reply(event.stanza):tag("query", { xmlns = xmlns_search })
		:text_tag("instructions", "Fill in part of a user name.")
		:add_child(search_form:form()));
	return true;
end);

module:hook("iq-set/host/" .. xmlns_search .. ":query", function(event)
	local stanza = event.stanza;
	local form = stanza.tags[1]:get_child("x", "jabber:x:data");
	local fields = form and search_form:data(form);
	local wanted = fields and fields.user and fields.user:lower();
	if not wanted or wanted == "" then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local items = {};
	for username in usermanager.users(user_host) do
		if username:lower():find(wanted, 1, true) then
			items[#items + 1] = { jid = username .. "@" .. user_host, user = username };
		end
	end
	table.sort(items, function(a, b) return a.user < b.user; end);
	local x = result_form:form({}, "result");
	x:tag("reported");
	for _, field in ipairs({ "jid", "user" }) do
		x:tag("field", { var = field }):up();
	end
	x:up();
	for _, item in ipairs(items) do
		x:tag("item")
			:tag("field", { var = "jid" }):text_tag("value", item.jid):up()
			:tag("field", { var = "user" }):text_tag("value", item.user):up()
		:up();
	end
	event.origin.send(st.reply(stanza):tag("query", { xmlns = xmlns_search }):add_child(x));
	return true;
end);
