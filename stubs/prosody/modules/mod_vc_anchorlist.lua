-- Anchor-list service stand-in (anchorlist.localhost, namespace vshow:anchor-list), a small
-- working replacement for the app's own component. It keeps every anchor that reported a status:
-- its status, its last heartbeat and its hide strategies, and answers from them:
--   StatusChange (set)   stores <status>, replies with the featured and newest anchors, and
--                        publishes the status to the anchor's pubsub node (anchor-status/<jid>)
--   OnlineHeartBeat (set) keeps an idle or busy anchor listed; without one for
--                        vc_anchor_heartbeat_timeout seconds (default 120) it counts as offline
--   ListFetch (get)      all anchors with their status; anchortype featured: idle, online, busy,
--                        offline, then the earliest first; newest: listed ones first, newest first
--   StatusFetch (get)    the status of each <anchor>jid</anchor> asked (offline when unknown)
--   HideSet / HideGet    the anchor's <strategy country city/> list. The stand-in knows no IP
--                        geolocation, so strategies are kept and read back but never hide anyone.
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local vc = module:require "vc_util";

local xmlns = "vshow:anchor-list";
local xmlns_pubsub = "http://jabber.org/protocol/pubsub";
local heartbeat_timeout = module:get_option_number("vc_anchor_heartbeat_timeout", 120);
local rank = { idle = 1, online = 2, busy = 3, offline = 4 };

local anchors = {}; -- bare jid -> { status, beat, seq, strategies }
local seq = 0;

local function anchor(jid)
	local a = anchors[jid];
	if not a then
		seq = seq + 1;
		a = { status = "offline", beat = 0, seq = seq, strategies = {} };
		anchors[jid] = a;
	end
	return a;
end

local function status_of(jid)
	local a = anchors[jid];
	if not a then return "offline"; end
	if (a.status == "idle" or a.status == "busy") and os.time() - a.beat > heartbeat_timeout then
		return "offline";
	end
	return a.status;
end

local function featured_first(x, y)
	local rx, ry = rank[status_of(x)], rank[status_of(y)];
	if rx ~= ry then return rx < ry; end
	return anchors[x].seq < anchors[y].seq;
end

local function newest_first(x, y)
	local ox, oy = status_of(x) == "offline", status_of(y) == "offline";
	if ox ~= oy then return oy; end
	return anchors[x].seq > anchors[y].seq;
end

local function add_anchors(reply, jids, skip_offline)
	for _, jid in ipairs(jids) do
		local status = status_of(jid);
		if not (skip_offline and status == "offline") then
			reply:tag("anchor", { status = status }):text(jid):up();
		end
	end
end

local function publish_status(jid)
	local service = vc.pubsub_service(module);
	if not service then return; end
	local node = vc.status_node(jid);
	if not service.nodes[node] then
		service:create(node, true);
	end
	local item = st.stanza("item", { xmlns = xmlns_pubsub, id = tostring(os.time()) })
		:tag("presence", { xmlns = "vshow:anchor-status", from = jid })
			:tag("status"):text(status_of(jid)):up()
		:up();
	service:publish(node, true, item.attr.id, item);
end

local actions = {};

function actions.StatusChange(from, query, reply)
	local status = query:get_child_text("status");
	if not rank[status] then return "bad-request"; end
	local a = anchor(from);
	a.status, a.beat = status, os.time();
	publish_status(from);
	reply:tag("featured");
	add_anchors(reply, vc.sorted_keys(anchors, featured_first), true);
	reply:up():tag("newest");
	add_anchors(reply, vc.sorted_keys(anchors, newest_first), true);
	reply:up();
end

function actions.OnlineHeartBeat(from)
	anchor(from).beat = os.time();
end

function actions.ListFetch(_, query, reply)
	local order = query.attr.anchortype == "newest" and newest_first or featured_first;
	add_anchors(reply, vc.sorted_keys(anchors, order), false);
end

function actions.StatusFetch(_, query, reply)
	local jids = {};
	for a in query:childtags("anchor") do
		jids[#jids + 1] = jid_bare(a:get_text());
	end
	add_anchors(reply, jids, false);
end

function actions.HideSet(from, query)
	local strategies = {};
	for s in query:childtags("strategy") do
		if s.attr.country and s.attr.country ~= "" then
			strategies[#strategies + 1] = { country = s.attr.country, city = s.attr.city };
		end
	end
	anchor(from).strategies = strategies;
end

function actions.HideGet(from, _, reply)
	local a = anchors[from];
	for _, s in ipairs(a and a.strategies or {}) do
		reply:tag("strategy", { country = s.country, city = s.city }):up();
	end
end

module:hook("iq/host/" .. xmlns .. ":anchor-list", function(event)
	local origin, stanza = event.origin, event.stanza;
	local query = stanza.tags[1];
	local action = actions[query.attr.action];
	if not action then
		origin.send(st.error_reply(stanza, "modify", "bad-request", "unknown action"));
		return true;
	end
	local reply = st.reply(stanza):tag("anchor-list", { xmlns = xmlns, action = query.attr.action,
		anchortype = query.attr.anchortype });
	local err = action(jid_bare(stanza.attr.from), query, reply);
	if err then
		origin.send(st.error_reply(stanza, "modify", err));
	else
		origin.send(reply);
	end
	return true;
end);
