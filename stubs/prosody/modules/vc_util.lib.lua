-- Helpers shared by the app's service component stand-ins (mod_vc_*): the pubsub service they
-- publish to, sorting, and charging gems at the API stand-in.
local jid_bare, jid_split = require "util.jid".bare, require "util.jid".split;
local async = require "util.async";
local http = require "net.http";
local formencode = require "util.http".formencode;
local storagemanager = require "core.storagemanager";

local lib = {};

-- The pubsub service object of the host named by the global vc_pubsub_service option.
function lib.pubsub_service(module)
	local host = module:get_option_string("vc_pubsub_service", "pubsub.localhost");
	local pubsub = prosody.hosts[host] and prosody.hosts[host].modules.pubsub;
	return pubsub and pubsub.get_service();
end

-- The node followers of an anchor subscribe to for its status changes.
function lib.status_node(anchor_jid)
	return "anchor-status/" .. jid_bare(anchor_jid);
end

-- The keys of a set-like table, sorted by less(a, b).
function lib.sorted_keys(t, less)
	local keys = {};
	for k in pairs(t) do keys[#keys + 1] = k; end
	table.sort(keys, less);
	return keys;
end

-- Charges the user jid at the API stand-in that holds its balance, at the address that stand-in
-- registered for the account (mod_vc_billing): gems (a gift, when gift is true, or a video) or,
-- when gems is nil, a message to `to` at the stand-in's price. Returns the stand-in's HTTP status (200 charged, 402
-- not enough gems), 0 when it did not answer, nil for an account that no stand-in holds. Waits
-- for the answer, so it runs while a client's stanza is processed (prosody's async runner).
function lib.charge(jid, to, gems, gift)
	local node, host = jid_split(jid);
	local billing = node and storagemanager.open(host, "vc_billing"):get(node);
	if not billing then return nil; end
	local response = async.wait_for(http.request(billing.url, { method = "POST",
		body = formencode({ from = jid_bare(jid), to = jid_bare(to), gems = gems and tostring(gems),
		gift = gift and "1" or nil }) }));
	return response and response.code or 0;
end

return lib;
