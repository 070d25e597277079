#!/bin/bash
# Site stand-in: compiles the project (stubs/ is a source root) and starts the local site API on
# http://127.0.0.1:8089/. Stops on Ctrl-C / SIGTERM, or after -Dsite.idle seconds without a request.
cd "$(dirname "$0")/../.." || exit 1
mvn -B -q -o compile || exit 1
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar"
exec java -Dsite.idle="${SITE_IDLE:-1800}" -cp "target/classes:$GSON" site.SiteServer "${1:-8089}"
