-- Anchor-video service stand-in (anchorvideo.localhost, namespace vshow:anchor-video), a small
-- working replacement for the app's own component. It keeps each anchor's videos and who bought
-- which:
--   <video action='VideoUrlUpload'><item thumb url file price public/>...</video> (set)  replaces
--       the sender's videos
--   <video action='VideoUrlDownload' anchor/> (get)  the anchor's videos; a video that is not
--       public keeps its url empty unless the sender is the anchor or bought it
--   <video action='VideoOrder' jid checksum/> (set)  buys the anchor's video whose file is
--       checksum and replies with <url/>; item-not-found when there is none. The first order takes
--       the video's price from the buyer's gems at the API stand-in (vc_util.lib.lua's charge),
--       and one that the buyer's balance doesn't cover is not-allowed
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local vc = module:require "vc_util";

local xmlns = "vshow:anchor-video";

local videos = {};    -- anchor -> { { thumb, url, file, price, public } }
local purchases = {}; -- buyer -> { anchor .. "/" .. file -> true }

local function find(anchor, file)
	for _, v in ipairs(videos[anchor] or {}) do
		if v.file == file then return v; end
	end
end

local actions = {};

function actions.VideoUrlUpload(from, request)
	local list = {};
	for item in request:childtags("item") do
		list[#list + 1] = { thumb = item.attr.thumb, url = item.attr.url, file = item.attr.file,
			price = item.attr.price, public = item.attr.public };
	end
	videos[from] = list;
end

function actions.VideoUrlDownload(from, request, reply)
	local anchor = request.attr.anchor and jid_bare(request.attr.anchor);
	reply.attr.anchor = anchor;
	for _, v in ipairs(anchor and videos[anchor] or {}) do
		local bought = purchases[from] and purchases[from][anchor .. "/" .. v.file];
		local open = v.public == "true" or from == anchor or bought;
		reply:tag("item", { thumb = v.thumb, url = open and v.url or "", file = v.file, price = v.price,
			public = v.public }):up();
	end
end

function actions.VideoOrder(from, request, reply)
	local anchor = request.attr.jid and jid_bare(request.attr.jid);
	local video = anchor and find(anchor, request.attr.checksum);
	if not video then return "item-not-found"; end
	purchases[from] = purchases[from] or {};
	local code = not purchases[from][anchor .. "/" .. video.file] and vc.charge(from, anchor, tonumber(video.price) or 0);
	if code == 402 then return "not-allowed", "not enough gems"; end
	if code and code ~= 200 then return "internal-server-error", "the balance could not be charged"; end
	purchases[from][anchor .. "/" .. video.file] = true;
	reply.attr.jid = anchor;
	reply:text_tag("url", video.url);
end

module:hook("iq/host/" .. xmlns .. ":video", function(event)
	local stanza = event.stanza;
	local request = stanza.tags[1];
	local action = actions[request.attr.action];
	if not action then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local reply = st.reply(stanza):tag("video", { xmlns = xmlns, action = request.attr.action });
	local err, text = action(jid_bare(stanza.attr.from), request, reply);
	event.origin.send(err and st.error_reply(stanza, "cancel", err, text) or reply);
	return true;
end);
