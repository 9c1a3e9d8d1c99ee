#!/usr/bin/env bash
# Runs the stand-ins of this folder from the project's test classpath.
#   stubs/run.sh           the MongoDB and LMS stand-ins, then jalrolor.EditorRepository with
#                          lms.url pointing at the LMS stand-in; both stop when it ends
#   stubs/run.sh mongodb   the MongoDB stand-in alone, at the place mongodb.properties names,
#                          until it is stopped (Ctrl-C)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
cp="target/classes:target/test-classes:$(cat target/classpath.txt)"
case "${1:-}" in
    mongodb) exec java -cp "$cp" jalrolor.stubs.MongoDBStandIn ;;
    "") ;;
    *) echo "usage: stubs/run.sh [mongodb]" >&2; exit 2 ;;
esac

# waits for a stand-in to print that it listens
ready() {
    for _ in $(seq 150); do grep -q listening "$1" && return; sleep 0.2; done
    cat "$1" >&2; exit 1
}
java -cp "$cp" jalrolor.stubs.MongoDBStandIn > target/mongodb-stand-in.log 2>&1 & mongodb=$!
java -cp "$cp" jalrolor.stubs.LMSStandIn > target/lms-stand-in.log 2>&1 & lms=$!
trap 'kill $mongodb $lms 2>/dev/null; wait' EXIT
ready target/mongodb-stand-in.log
ready target/lms-stand-in.log
java -cp "$cp" -Dlms.url="$(grep -o 'http://[^ ]*' target/lms-stand-in.log)" jalrolor.EditorRepository
