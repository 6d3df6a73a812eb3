-- Charges on the user host, a small working replacement for the backend's side of paid messages.
-- Balances live in the API stand-in alone: each account it makes registers, over its own XMPP
-- session, where that stand-in takes charges:
--   <billing xmlns='vshow:billing' url/> (set, to the account itself)  kept in the host's storage
--       (store vc_billing); vc_util.lib.lua's charge POSTs there
-- A chat message that the app marks paid (extras vshow:message with type 0 text, 2 picture,
-- 3 voice, 6 sticker) costs its sender the stand-in's message price, a gift (type 13) its
-- gift-price. The charge is made before the server carries the message; one the balance doesn't
-- cover is not carried and comes back as not-allowed. Accounts no stand-in made are not charged.
local st = require "util.stanza";
local vc = module:require "vc_util";

local store = module:open_store("vc_billing");
local paid = { ["0"] = true, ["2"] = true, ["3"] = true, ["6"] = true, ["13"] = true };

module:hook("iq-set/self/vshow:billing:billing", function(event)
	local stanza, origin = event.stanza, event.origin;
	if not stanza.tags[1].attr.url then
		origin.send(st.error_reply(stanza, "modify", "bad-request"));
		return true;
	end
	store:set(origin.username, { url = stanza.tags[1].attr.url });
	origin.send(st.reply(stanza));
	return true;
end);

local function carry(event)
	local stanza, origin = event.stanza, event.origin;
	local extras = stanza.attr.type == "chat" and stanza:get_child("extras", "vshow:message");
	local kind = extras and extras:get_child_text("type");
	if not paid[kind] then return; end
	local user = origin.username .. "@" .. origin.host;
	local gems = kind == "13" and (tonumber(extras:get_child_text("gift-price")) or 0) or nil;
	local code = vc.charge(user, stanza.attr.to or user, gems, kind == "13");
	if code == nil or code == 200 then return; end
	origin.send(st.error_reply(stanza, "cancel", code == 402 and "not-allowed" or "internal-server-error",
		code == 402 and "not enough gems" or "the balance could not be charged"));
	return true;
end

module:hook("pre-message/bare", carry);
module:hook("pre-message/full", carry);
module:hook("pre-message/host", carry);
