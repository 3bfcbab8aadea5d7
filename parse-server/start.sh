#!/usr/bin/env bash
# Starts the app's Parse server (parse-server on its own PostgreSQL cluster, both on 127.0.0.1) and returns once
# http://127.0.0.1:$PARSE_PORT/parse answers. Installs what is missing (postgresql from Debian, the npm packages).
# Safe to call again: a running server is left as it is. Stop: kill $(cat $PARSE_STATE/parse.pid); pg_ctl -D $PARSE_STATE/pg stop.
# Environment: PARSE_PORT (1337), PG_PORT (5433), PARSE_STATE (/tmp/respiratory-parse: database, files, log, pid),
# PLATFORM_URL (research-platform stand-in, http://127.0.0.1:18080/).
set -euo pipefail
cd "$(dirname "$0")"
export PARSE_PORT=${PARSE_PORT:-1337} PARSE_STATE=${PARSE_STATE:-/tmp/respiratory-parse}
PG_PORT=${PG_PORT:-5433}
health=http://127.0.0.1:$PARSE_PORT/parse/health
curl -sf "$health" >/dev/null && exit 0

pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1; }
if [ -z "$(pgbin)" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
PGBIN=$(pgbin)
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error

mkdir -p "$PARSE_STATE"
as=()
if [ "$(id -u)" = 0 ]; then   # PostgreSQL refuses to run as root
    as=(runuser -u postgres --)
    mkdir -p "$PARSE_STATE/pg"
    chown postgres "$PARSE_STATE/pg"
fi
pg=$PARSE_STATE/pg
if [ ! -f "$pg/PG_VERSION" ]; then
    "${as[@]}" "$PGBIN/initdb" -D "$pg" -U postgres -A trust >/dev/null
    printf "listen_addresses = '127.0.0.1'\nport = %s\nunix_socket_directories = ''\n" "$PG_PORT" >> "$pg/postgresql.conf"
fi
if ! "${as[@]}" "$PGBIN/pg_ctl" -D "$pg" status >/dev/null 2>&1; then
    "${as[@]}" "$PGBIN/pg_ctl" -D "$pg" -l "$pg/server.log" -w start >/dev/null
fi
psql -h 127.0.0.1 -p "$PG_PORT" -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname='parse'" | grep -q 1 \
    || createdb -h 127.0.0.1 -p "$PG_PORT" -U postgres parse

pid=$PARSE_STATE/parse.pid
if ! { [ -f "$pid" ] && kill -0 "$(cat "$pid")" 2>/dev/null; }; then
    PARSE_DB=postgres://postgres@127.0.0.1:$PG_PORT/parse nohup node index.js > "$PARSE_STATE/parse.log" 2>&1 &
    echo $! > "$pid"
fi
for _ in $(seq 120); do
    curl -sf "$health" >/dev/null && exit 0
    kill -0 "$(cat "$pid")" 2>/dev/null || break
    sleep 0.5
done
echo "parse-server did not start; see $PARSE_STATE/parse.log" >&2
tail -n 30 "$PARSE_STATE/parse.log" >&2
exit 1
