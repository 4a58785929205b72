#!/usr/bin/env bash
# The start: builds the app and launches it under Robolectric from its launcher activity
# (SplashActivity, then MainActivity, then LoginActivity), printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")"
stubs/xmpp/start.sh
mvn -B -q test -Dtest=StartTest 2>&1 | grep -E '^\[[A-Za-z]+Activity\]|Tests run|FAIL'
