#!/usr/bin/env bash
# Starts the call signalling component (com.live.videochat.stubs.xmpp.CallSignalingComponent) in
# the background against the prosody of stubs/prosody: domain video.localhost on its component
# port 127.0.0.1:5347. Arguments: the ICE servers handed to calls (stun:host:port, or TURN as
# url|user|password). Needs `mvn test-compile` first. Tests start their own instance instead.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
run=${VC_PROSODY_RUN:-/tmp/videochat-prosody}
pidfile="$run/call-signalling.pid"

if [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null; then
    echo "call signalling component already running (pid $(cat "$pidfile"))"
    exit 0
fi
mkdir -p "$run"
nohup java -cp "$root/target/test-classes" com.live.videochat.stubs.xmpp.CallSignalingComponent \
    video.localhost 127.0.0.1 5347 video-hub-secret "$@" > "$run/call-signalling.log" 2>&1 &
echo $! > "$pidfile"
echo "call signalling component running (pid $!, log $run/call-signalling.log)"
