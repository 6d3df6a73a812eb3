-- Helpers shared by the app's service component stand-ins (mod_vc_*): the pubsub service they
-- publish to, and sorting.
local jid_bare = require "util.jid".bare;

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

return lib;
