#!/usr/bin/env bash
# Starts the API stand-in (com.live.videochat.stubs.api.ApiStandIn) on 127.0.0.1:${VC_API_PORT:-8443}
# unless that port already answers; needs `mvn test-compile` and target/cp.txt (the dependency class
# path) first. Log in /tmp/videochat-api.log.
set -euo pipefail
cd "$(dirname "$0")/../.."
port=${VC_API_PORT:-8443}
if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
    echo "API stand-in already running on 127.0.0.1:$port"
    exit 0
fi
nohup java -cp "target/classes:target/test-classes:$(cat target/cp.txt)" \
    com.live.videochat.stubs.api.ApiStandIn "$port" localhost >/tmp/videochat-api.log 2>&1 &
for _ in $(seq 100); do
    if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
        echo "API stand-in running on 127.0.0.1:$port (pid $!, log /tmp/videochat-api.log)"
        exit 0
    fi
    sleep 0.2
done
echo "API stand-in did not start; see /tmp/videochat-api.log" >&2
exit 1
