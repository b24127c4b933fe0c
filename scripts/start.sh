#!/bin/bash
# Starts the app: the database (scripts/mariadb.sh), then the stand-in host, which reads typed
# commands from standard input (see README). Extra arguments go to the JVM, e.g.
# -Dzendelio.scheduler=off.
set -e
cd "$(dirname "$0")/.."
bash scripts/mariadb.sh >/dev/null
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
exec java -Djdk.net.hosts.file=stubs/data/aruba.hosts -Djavax.net.ssl.trustStore=stubs/data/aruba-standin.p12 \
    -Djavax.net.ssl.trustStorePassword=standin "$@" -cp "target/classes:$(cat target/classpath.txt)" standin.Host
