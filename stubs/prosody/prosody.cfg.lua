-- Prosody configuration of the app's XMPP server stand-in (Debian's prosody, loopback only).
-- stubs/prosody/start-prosody.sh starts it with VC_PROSODY_STUBS (this directory) and
-- VC_PROSODY_RUN (data, log and pid file; default /tmp/videochat-prosody) set.
-- Domain "localhost", as the API stand-in's login hands out (u10001@localhost, anchor10002@localhost)
-- and its component domains (<service>.localhost). c2s on 127.0.0.1:5222 without TLS (SCRAM-SHA-1
-- in the clear), HTTP upload on 127.0.0.1:5280, external components (XEP-0114) on 127.0.0.1:5347. Accounts are made by in-band registration
-- (XEP-0077), which prosody allows from loopback only.

local stubs = ENV_VC_PROSODY_STUBS or "/nonexistent"
local run = ENV_VC_PROSODY_RUN or "/tmp/videochat-prosody"

plugin_paths = { stubs .. "/modules" }
data_path = run .. "/data"
pidfile = run .. "/prosody.pid"
log = { info = run .. "/prosody.log" }
certificates = run .. "/certs" -- empty: no TLS

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
s2s_ports = { }
component_ports = { 5347 }
component_interfaces = { "127.0.0.1" }
http_ports = { 5280 }
http_interfaces = { "127.0.0.1" }
https_ports = { }
http_external_url = "http://127.0.0.1:5280/"
http_default_host = "upload.localhost"

c2s_require_encryption = false
allow_unencrypted_plain_auth = false
authentication = "internal_hashed"
storage = "internal"
allow_registration = true

modules_enabled = {
    "roster"; "saslauth"; "disco"; "carbons"; "ping"; "register"; "time"; "version";
    "vcard"; "offline";
    "vc_push";      -- XEP-0357 enable/disable, notifications to push.localhost
    "vc_friends";   -- friend notices on presence subscriptions
    "vc_billing";   -- charges paid messages and gifts at the API stand-in
}
modules_disabled = { "s2s" }

-- The service domains the components below use to reach each other.
vc_pubsub_service = "pubsub.localhost"
vc_help_service = "help.localhost"

VirtualHost "localhost"

Component "pubsub.localhost" "pubsub"
Component "upload.localhost" "http_file_share"
    http_file_share_size_limit = 20 * 1024 * 1024
Component "anchorlist.localhost" "vc_anchorlist"
Component "follow.localhost" "vc_follow"
Component "report.localhost" "vc_report"
Component "gift.localhost" "vc_gift"
Component "anchorvideo.localhost" "vc_anchorvideo"
Component "help.localhost" "vc_help"
Component "match.localhost" "vc_match"
Component "search.localhost" "vc_search"
    modules_enabled = { "disco" }
Component "push.localhost" "vc_push_service"

-- The call signalling hub (vshow:vhub), an external component that connects on port 5347.
Component "video.localhost"
    component_secret = "video-hub-secret"
