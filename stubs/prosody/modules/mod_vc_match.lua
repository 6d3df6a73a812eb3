-- Match and tag service stand-in (match.localhost), a small working replacement for the app's own
-- component.
-- vchat:match: a <query><request> (set) puts the sender in the waiting queue with its self-info
--   (sex, region, tags) and target-info. It is paired with a waiting user whose self-info fits its
--   target and whose target fits it (an empty sex or region fits anything), preferring the most
--   tags in common, then the longest waiting. Both then get a set IQ
--   <query><response mid mJid caller callee rtc/></query> (caller: the one waiting longer; rtc ends
--   in 0, a normal call). A user still waiting after vc_match_timeout seconds (default 30) gets a
--   response without a partner (mJid empty). <query><quit/></query> leaves the queue. A request
--   carrying call statistics (self-info successfulCallCount, MatchExIQ) is answered with
--   <extraUsers><iconUsers/><accountUsers/></extraUsers> listing the other waiting users.
-- vchat:taglist: <query lang/> (get) answers the tag catalog with names in that language
--   (English when it has none).
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local new_id = require "util.id".short;

local xmlns_match = "vchat:match";
local timeout = module:get_option_number("vc_match_timeout", 30);

local waiting = {}; -- { jid (full), sex, region, tags = set, target = { sex, region, tags }, since }
local next_mid = 1;

local function read_info(el)
	local info = { sex = el and el.attr.sex or "", region = el and el.attr.region or "", tags = {} };
	if el then
		for tag in (el.attr.tags or ""):gmatch("[^,]+") do info.tags[tag] = true; end
		local tags = el:get_child("tags");
		for tag in (tags and tags:childtags("tag") or function() end) do info.tags[tag:get_text()] = true; end
	end
	return info;
end

local function fits(want, have)
	return (want.sex == "" or want.sex == have.sex) and (want.region == "" or want.region == have.region);
end

local function common_tags(a, b)
	local n = 0;
	for tag in pairs(a) do if b[tag] then n = n + 1; end end
	return n;
end

local function remove(jid)
	for i, w in ipairs(waiting) do
		if jid_bare(w.jid) == jid_bare(jid) then
			table.remove(waiting, i);
			return w;
		end
	end
end

local function send_response(to, attrs)
	module:send(st.iq({ type = "set", from = module.host, to = to, id = new_id() })
		:tag("query", { xmlns = xmlns_match }):tag("response", attrs));
end

local function try_match(user)
	local best, best_common;
	for _, w in ipairs(waiting) do
		if fits(user.target, w) and fits(w.target, user) then
			local c = common_tags(user.target.tags, w.tags) + common_tags(w.target.tags, user.tags);
			if not best or c > best_common then
				best, best_common = w, c;
			end
		end
	end
	if not best then
		waiting[#waiting + 1] = user;
		module:add_timer(timeout, function()
			if remove(user.jid) == user then
				send_response(user.jid, { mid = "", mJid = "" });
			end
		end);
		return;
	end
	remove(best.jid);
	local mid = tostring(next_mid);
	next_mid = next_mid + 1;
	local caller, callee = jid_bare(best.jid), jid_bare(user.jid);
	local attrs = { mid = mid, caller = caller, callee = callee, rtc = mid .. "0" };
	attrs.mJid = callee;
	send_response(best.jid, attrs);
	attrs.mJid = caller;
	send_response(user.jid, attrs);
end

module:hook("iq-set/host/" .. xmlns_match .. ":query", function(event)
	local stanza = event.stanza;
	local query = stanza.tags[1];
	remove(stanza.attr.from);
	if query:get_child("quit") then
		event.origin.send(st.reply(stanza));
		return true;
	end
	local request = query:get_child("request");
	if not request then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local self_info = request:get_child("self-info");
	local user = read_info(self_info);
	user.jid, user.target, user.since = stanza.attr.from, read_info(request:get_child("target-info")), os.time();
	local reply = st.reply(stanza);
	if self_info and self_info.attr.successfulCallCount then
		reply:tag("extraUsers", { xmlns = xmlns_match }):tag("iconUsers");
		for _, w in ipairs(waiting) do
			reply:tag("user", { sex = w.sex, region = w.region }):up();
		end
		reply:up():tag("accountUsers");
		for _, w in ipairs(waiting) do
			reply:tag("user", { jid = jid_bare(w.jid) }):up();
		end
	end
	event.origin.send(reply);
	try_match(user);
	return true;
end);

local tags = {
	{ id = "1", price = "0", names = { en = "Chat", zh = "聊天" } },
	{ id = "2", price = "0", names = { en = "Music", zh = "音乐" } },
	{ id = "3", price = "10", names = { en = "Dance", zh = "跳舞" } },
	{ id = "4", price = "20", names = { en = "Travel", zh = "旅行" } },
};

module:hook("iq-get/host/vchat:taglist:query", function(event)
	local lang = ((event.stanza.tags[1].attr.lang or ""):match("^%a+") or "en"):lower();
	local reply = st.reply(event.stanza):tag("query", { xmlns = "vchat:taglist" })
		:tag("response"):tag("tags");
	for _, tag in ipairs(tags) do
		reply:tag("tag", { id = tag.id, name = tag.names[lang] or tag.names.en, price = tag.price }):up();
	end
	event.origin.send(reply);
	return true;
end);
