#!/usr/bin/env bash
# Starts the stand-in XMPP server (prosody, config stubs/xmpp/prosody.cfg.lua) in the background unless it runs,
# and registers the seeded accounts (stubs/server/seed.json): doctors (their ids) and the patients of the
# consultations (their imAccount) on im.example, the triage nurse 120 on chat.example.
set -euo pipefail
cd "$(dirname "$0")/../.."
export CALBETOR_XMPP_DATA="$PWD/stubs/xmpp/data"
mkdir -p "$CALBETOR_XMPP_DATA"
ctl() { prosodyctl --config "$PWD/stubs/xmpp/prosody.cfg.lua" "$@"; }
# 医生在 im.example 上的密码: MainActivity 登录XMPP时发送的字面量; 其余账号的密码即账号名
pwd=XMPP_PASSWORD_PLACEHOLDER
doctors=$(sed -n '/^"doctors":/,/^"deps":/{/^"deps":/!p}' stubs/server/seed.json | grep -o '{"id":[0-9]*' | grep -o '[0-9]*$')
patients=$(grep -o '"imAccount":"[0-9]*' stubs/server/seed.json | grep -o '[0-9]*$' | sort -u)
for u in $doctors; do ctl register "$u" im.example "$pwd"; done
for u in $patients; do ctl register "$u" im.example "$u"; done
ctl register 120 chat.example 120
if ! ctl status >/dev/null 2>&1; then
	ctl start >/dev/null
	for i in $(seq 50); do (echo >/dev/tcp/127.0.0.1/5222) 2>/dev/null && break; sleep 0.1; done
fi
ctl status
