-- Help service stand-in (help.localhost), a small working replacement for the app's help desk.
-- Every chat message a user sends to the service (or to anyone@help.localhost) opens or continues
-- that user's ticket; the service answers each with a chat message naming the ticket and how many
-- messages it holds. (The ranking headlines the help service sends come from mod_vc_gift.)
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local tickets = {}; -- user -> { number, messages = { { body, time } } }
local next_ticket = 1;

local function handle(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	if stanza.attr.type ~= "chat" or not body then return; end
	local user = jid_bare(stanza.attr.from);
	local ticket = tickets[user];
	if not ticket then
		ticket = { number = next_ticket, messages = {} };
		next_ticket = next_ticket + 1;
		tickets[user] = ticket;
	end
	ticket.messages[#ticket.messages + 1] = { body = body, time = os.time() };
	module:send(st.message({ from = stanza.attr.to, to = stanza.attr.from, type = "chat",
			id = ("help-%d-%d"):format(ticket.number, #ticket.messages) })
		:text_tag("body", ("Ticket #%d: we have your message (%d in this ticket) and will answer soon.")
			:format(ticket.number, #ticket.messages)));
	return true;
end

module:hook("message/host", handle);
module:hook("message/bare", handle);
