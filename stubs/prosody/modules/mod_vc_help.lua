-- Help service stand-in (help.localhost), a small working replacement for the app's help desk.
-- Every chat message a user sends to the service (or to anyone@help.localhost) opens or continues
-- that user's ticket; the service answers each with a chat message naming the ticket and how many
-- messages it holds. The app's feedback chat (the official assistant) sends to the user's own
-- bare jid: those messages join the ticket too, and the service answers them a few seconds later,
-- as a person at the desk would. (The ranking headlines the help service sends come from
-- mod_vc_gift.)
-- State lives in memory and ends with the server.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;

local tickets = {}; -- user -> { number, messages = { { body, time } } }
local next_ticket = 1;

local function take(user, body)
	local ticket = tickets[user];
	if not ticket then
		ticket = { number = next_ticket, messages = {} };
		next_ticket = next_ticket + 1;
		tickets[user] = ticket;
	end
	ticket.messages[#ticket.messages + 1] = { body = body, time = os.time() };
	return st.message({ from = module.host, to = user, type = "chat",
			id = ("help-%d-%d"):format(ticket.number, #ticket.messages) })
		:text_tag("body", ("Ticket #%d: we have your message (%d in this ticket) and will answer soon.")
			:format(ticket.number, #ticket.messages));
end

local function handle(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	if stanza.attr.type ~= "chat" or not body then return; end
	local answer = take(jid_bare(stanza.attr.from), body);
	answer.attr.from, answer.attr.to = stanza.attr.to, stanza.attr.from;
	module:send(answer);
	return true;
end

local function feedback(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	local user = jid_bare(stanza.attr.from);
	-- a message to one's own account may come with no to
	if stanza.attr.type ~= "chat" or not body or user ~= jid_bare(stanza.attr.to or user) then return; end
	local answer = take(user, body);
	module:add_timer(3, function() module:send(answer); end);
end

-- hosts start in no fixed order: the users' host may come up after this one
local user_host = module.host:match("^[^.]+%.(.+)$");
local function hook_feedback()
	module:context(user_host):hook("message/bare", feedback, 1);
end
if prosody.hosts[user_host] then
	hook_feedback();
else
	module:hook_global("host-activated", function(host)
		if host == user_host then hook_feedback(); end
	end);
end
module:hook("message/host", handle);
module:hook("message/bare", handle);
