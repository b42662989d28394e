#!/usr/bin/env bash
# Starts Debian's PostgreSQL and loads the program's database (run as root).
set -e
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -f - < alrorex.sql
