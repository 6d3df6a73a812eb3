#!/usr/bin/env bash
# Starts the app's XMPP server stand-in: Debian's prosody with stubs/prosody/prosody.cfg.lua and
# the service components in stubs/prosody/modules, on 127.0.0.1 (c2s 5222, HTTP upload 5280).
# Does nothing when it already runs. Data, log and pid file go to $VC_PROSODY_RUN
# (default /tmp/videochat-prosody). As root it runs prosody as the prosody user.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=${VC_PROSODY_RUN:-/tmp/videochat-prosody}

if [ -f "$run/prosody.pid" ] && kill -0 "$(cat "$run/prosody.pid")" 2>/dev/null; then
    echo "prosody already running (pid $(cat "$run/prosody.pid"))"
    exit 0
fi
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
    echo "127.0.0.1:5222 is taken by another server; stop it first (e.g. service prosody stop)" >&2
    exit 1
fi

mkdir -p "$run/data" "$run/certs"
cmd=(env VC_PROSODY_STUBS="$here" VC_PROSODY_RUN="$run" prosody --config "$here/prosody.cfg.lua" -D)
if [ "$(id -u)" = 0 ]; then
    chown -R prosody:prosody "$run"
    runuser -u prosody -- "${cmd[@]}"
else
    "${cmd[@]}"
fi

for _ in $(seq 50); do
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
        echo "prosody running on 127.0.0.1:5222 (log $run/prosody.log)"
        exit 0
    fi
    sleep 0.2
done
echo "prosody did not start; see $run/prosody.log" >&2
exit 1
