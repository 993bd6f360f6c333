#!/bin/bash
# Starts the server stand-in on port 8086, then the app under Robolectric (StartApp); stops the server after.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile
java -cp target/classes server.ChuyuServer 8086 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -q -B surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -v '^\s*$'
