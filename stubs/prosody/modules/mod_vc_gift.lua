-- Gift service stand-in (gift.localhost, namespace vshow:gift), a small working replacement for the
-- app's own component. It keeps every gift bought and the rankings computed from them:
--   <gift-service action='GiftBuy'><gift-info to gift price/></gift-service> (set)  records the
--       gift and replies with <gift-service action='GiftBuy'/>; the receiver gets a message with
--       <gift-service action='GiftReceive'><gift-info from gift price/></gift-service>. An unknown
--       receiver is item-not-found, a missing gift or a price that is not a positive number
--       bad-request. (Gems are the API stand-in's business; this service does not charge.)
-- Rankings: when a gift makes its buyer the top giver, or its receiver the most charming, of the
-- last day or week, that user gets a headline from the help service (vc_help_service) with
-- <event xmlns='vshow:rank'><giver|charming><daily/><weekly/></...></event>.
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare, jid_split = require "util.jid".bare, require "util.jid".split;
local usermanager = require "core.usermanager";

local xmlns = "vshow:gift";
local help_host = module:get_option_string("vc_help_service", "help.localhost");
local periods = { daily = 86400, weekly = 7 * 86400 };

local gifts = {}; -- { from, to, gift, price, time }

-- The jid with the highest total of the first n gifts given (by = "from") or received (by = "to")
-- since the given time.
local function top(by, since, n)
	local totals, best, best_total = {}, nil, 0;
	for i = 1, n do
		local g = gifts[i];
		if g.time >= since then
			totals[g[by]] = (totals[g[by]] or 0) + g.price;
			if totals[g[by]] > best_total then
				best, best_total = g[by], totals[g[by]];
			end
		end
	end
	return best;
end

-- The periods in which the last gift made jid the top of that ranking.
local function new_tops(by, jid, now)
	local won = {};
	for name, length in pairs(periods) do
		if top(by, now - length, #gifts) == jid and top(by, now - length, #gifts - 1) ~= jid then
			won[#won + 1] = name;
		end
	end
	table.sort(won);
	return won;
end

local function notify_rank(jid, ranking, won)
	if #won == 0 then return; end
	local msg = st.message({ from = help_host, to = jid, type = "headline" })
		:tag("event", { xmlns = "vshow:rank" }):tag(ranking);
	for _, period in ipairs(won) do
		msg:tag(period):up();
	end
	module:send(msg);
end

module:hook("iq-set/host/" .. xmlns .. ":gift-service", function(event)
	local stanza = event.stanza;
	local request = stanza.tags[1];
	local info = request:get_child("gift-info");
	local from = jid_bare(stanza.attr.from);
	local to = info and info.attr.to and jid_bare(info.attr.to);
	local price = info and tonumber(info.attr.price);
	if request.attr.action ~= "GiftBuy" or not to or not info.attr.gift or not price or price <= 0 then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	local node, host = jid_split(to);
	if not node or not usermanager.user_exists(node, host) then
		event.origin.send(st.error_reply(stanza, "cancel", "item-not-found"));
		return true;
	end
	local now = os.time();
	gifts[#gifts + 1] = { from = from, to = to, gift = info.attr.gift, price = price, time = now };
	module:send(st.message({ from = module.host, to = to })
		:tag("gift-service", { xmlns = xmlns, action = "GiftReceive" })
		:tag("gift-info", { from = from, gift = info.attr.gift, price = info.attr.price }));
	notify_rank(from, "giver", new_tops("from", from, now));
	notify_rank(to, "charming", new_tops("to", to, now));
	event.origin.send(st.reply(stanza):tag("gift-service", { xmlns = xmlns, action = "GiftBuy" }));
	return true;
end);
