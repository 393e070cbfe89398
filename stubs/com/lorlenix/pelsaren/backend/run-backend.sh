#!/usr/bin/env bash
# Stand-in back end (not part of the app): prepares and starts the local server in this folder.
#
# It writes into target/stub-backend/ (never committed):
#   hosts         every *.example host the code names -> 127.0.0.1 (for -Djdk.net.hosts.file), plus
#                 localhost and this machine's name, since the JVM then resolves names from it only
#   server.p12    a self-signed certificate for those hosts, made with keytool (server side)
#   trust.p12     a truststore holding just that certificate (for -Djavax.net.ssl.trustStore)
#   classes/      the compiled server
# then starts it on 127.0.0.1:${PORT:-443} (443 needs root or CAP_NET_BIND_SERVICE): HTTPS for the
# /api/... calls and WSS for /api/voice/session and /api/tts/stream.
#
#   stubs/com/lorlenix/pelsaren/backend/run-backend.sh            prepare and run in the foreground
#   stubs/com/lorlenix/pelsaren/backend/run-backend.sh --prepare  only write the files above
set -euo pipefail

ROOT="$(cd "$(dirname "$0")/../../../../.." && pwd)"
OUT="${OUT:-$ROOT/target/stub-backend}"
PORT="${PORT:-443}"
PASS=changeit
mkdir -p "$OUT"

# Host names of the placeholder servers, taken from the sources each time.
HOSTS=$(grep -rhoE '(https?|wss?)://[a-z0-9.-]+\.example' "$ROOT/src/main/java" "$ROOT/stubs" \
        | sed -E 's#^[a-z]+://##' | sort -u)
{
  echo "127.0.0.1 localhost $(hostname)"
  for h in $HOSTS; do echo "127.0.0.1 $h"; done
} > "$OUT/hosts.new"

if ! cmp -s "$OUT/hosts.new" "$OUT/hosts" || [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.p12" ]; then
  mv "$OUT/hosts.new" "$OUT/hosts"
  rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.crt"
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done; printf 'dns:localhost,ip:127.0.0.1')
  keytool -genkeypair -noprompt -alias stub-backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.service.example, O=stub backend" -ext "SAN=$SAN" \
    -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub-backend -keystore "$OUT/server.p12" -storepass "$PASS" \
    -file "$OUT/server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub-backend -file "$OUT/server.crt" \
    -keystore "$OUT/trust.p12" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
else
  rm -f "$OUT/hosts.new"
fi

mkdir -p "$OUT/classes"
javac -d "$OUT/classes" "$ROOT"/stubs/com/lorlenix/pelsaren/backend/*.java

echo "JVM properties for the app/tests:"
echo "  -Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/trust.p12" \
     "-Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"

if [ "${1:-}" = "--prepare" ]; then
  exit 0
fi
# From the project's root: the server reads the app's own assets (src/main/assets/config/...).
cd "$ROOT"
exec java -cp "$OUT/classes" com.lorlenix.pelsaren.backend.StubBackendMain "$PORT" "$OUT/server.p12" "$PASS" 127.0.0.1
