-- Stand-in for the app's XMPP server: prosody 0.12 (Debian's package) on 127.0.0.1:5222, plain login, no TLS, no s2s.
-- Started by stubs/xmpp/start.sh, which sets CALBETOR_XMPP_DATA to the folder for data, pid and log (stubs/xmpp/data, ignored by git).
local dir = ENV_CALBETOR_XMPP_DATA or "stubs/xmpp/data"
run_as_root = true
data_path = dir
certificates = dir
pidfile = dir.."/prosody.pid"
log = { info = dir.."/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = {}
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix" }
modules_disabled = { "s2s"; "tls"; "offline" }
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"

-- 医生(用户id)与患者(imAccount)
VirtualHost "im.example"
-- 分诊小护士 120
VirtualHost "chat.example"
