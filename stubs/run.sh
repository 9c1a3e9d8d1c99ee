#!/usr/bin/env bash
# Runs the stand-ins of this folder from the project's test classpath.
#   stubs/run.sh mongodb   the MongoDB stand-in alone, at the place mongodb.properties names,
#                          until it is stopped (Ctrl-C)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
cp="target/classes:target/test-classes:$(cat target/classpath.txt)"
case "${1:-}" in
    mongodb) exec java -cp "$cp" jalrolor.stubs.MongoDBStandIn ;;
    *) echo "usage: stubs/run.sh mongodb" >&2; exit 2 ;;
esac
