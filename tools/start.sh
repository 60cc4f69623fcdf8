#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on a local port, points the app's base-URL setting at it
# and launches App and MainActivity under Robolectric: prints the home screen's texts and saves its
# picture to target/home.png.   Usage: bash tools/start.sh [data folder] [port]
set -euo pipefail
cd "$(dirname "$0")/.."
data="${1:-stubs/backend/data}"
port="${2:-8765}"
java stubs/backend/BackendStub.java "$data" "$port" &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
for _ in $(seq 100); do (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -q test -Dtest=StartHarness -Dsurefire.failIfNoSpecifiedTests=false -Dstart.baseUrl="http://127.0.0.1:$port/"
