-- Follow service stand-in (follow.localhost, namespace vshow:follow), a small working replacement
-- for the app's own component. It keeps who follows whom, from the requests, and answers from it:
--   <follow jid/> (set)    adds the relation and replies with the pubsub node of the followed
--                          one's status (created on the pubsub service when missing)
--   <unfollow jid/> (set)  removes it, replying with the same node
--   <query> (get)          <type>following|follower</type> and an RSM set (index, max; max 20 when
--                          absent): one page, newest relation first, as <item jid/>, <more/> when
--                          further items exist, and an RSM set whose <last> is the index the next
--                          page starts at and <count> the total
--   <count/> (get)         followings and followers of the sender
--   <status jid/> (get)    whether the sender follows jid
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local vc = module:require "vc_util";

local xmlns = "vshow:follow";
local xmlns_rsm = "http://jabber.org/protocol/rsm";

local following = {}; -- follower -> { followed -> seq }
local followers = {}; -- followed -> { follower -> seq }
local seq = 0;

local function set_of(t, jid)
	t[jid] = t[jid] or {};
	return t[jid];
end

local function count(t)
	local n = 0;
	for _ in pairs(t or {}) do n = n + 1; end
	return n;
end

local function status_node(jid)
	local node = vc.status_node(jid);
	local service = vc.pubsub_service(module);
	if service and not service.nodes[node] then
		service:create(node, true);
	end
	return node;
end

local function target(stanza)
	local jid = stanza.tags[1].attr.jid;
	return jid and jid_bare(jid);
end

module:hook("iq-set/host/" .. xmlns .. ":follow", function(event)
	local from, jid = jid_bare(event.stanza.attr.from), target(event.stanza);
	if not jid or jid == from then
		event.origin.send(st.error_reply(event.stanza, "modify", "bad-request"));
		return true;
	end
	seq = seq + 1;
	set_of(following, from)[jid] = seq;
	set_of(followers, jid)[from] = seq;
	event.origin.send(st.reply(event.stanza):tag("follow", { xmlns = xmlns, jid = jid, node = status_node(jid) }));
	return true;
end);

module:hook("iq-set/host/" .. xmlns .. ":unfollow", function(event)
	local from, jid = jid_bare(event.stanza.attr.from), target(event.stanza);
	if not jid then
		event.origin.send(st.error_reply(event.stanza, "modify", "bad-request"));
		return true;
	end
	set_of(following, from)[jid] = nil;
	set_of(followers, jid)[from] = nil;
	event.origin.send(st.reply(event.stanza):tag("unfollow", { xmlns = xmlns, jid = jid, node = vc.status_node(jid) }));
	return true;
end);

module:hook("iq-get/host/" .. xmlns .. ":query", function(event)
	local stanza = event.stanza;
	local from, query = jid_bare(stanza.attr.from), stanza.tags[1];
	local kind = query:get_child_text("type");
	local relations = (kind == "follower" and followers or following)[from] or {};
	local rsm = query:get_child("set", xmlns_rsm);
	local index = tonumber(rsm and rsm:get_child_text("index")) or 0;
	local max = tonumber(rsm and rsm:get_child_text("max")) or 20;
	local jids = vc.sorted_keys(relations, function(x, y) return relations[x] > relations[y]; end);

	local reply = st.reply(stanza):tag("query", { xmlns = xmlns });
	local last = index;
	for i = index + 1, math.min(index + max, #jids) do
		reply:tag("item", { jid = jids[i] }):up();
		last = i;
	end
	if last < #jids then
		reply:tag("more"):up();
	end
	reply:tag("set", { xmlns = xmlns_rsm })
		:text_tag("last", tostring(last))
		:text_tag("count", tostring(#jids));
	event.origin.send(reply);
	return true;
end);

module:hook("iq-get/host/" .. xmlns .. ":count", function(event)
	local from = jid_bare(event.stanza.attr.from);
	event.origin.send(st.reply(event.stanza):tag("count", { xmlns = xmlns,
		followings = tostring(count(following[from])), followers = tostring(count(followers[from])) }));
	return true;
end);

module:hook("iq-get/host/" .. xmlns .. ":status", function(event)
	local from, jid = jid_bare(event.stanza.attr.from), target(event.stanza);
	local follows = jid ~= nil and following[from] ~= nil and following[from][jid] ~= nil;
	event.origin.send(st.reply(event.stanza):tag("status", { xmlns = xmlns, jid = jid,
		following = tostring(follows) }));
	return true;
end);
