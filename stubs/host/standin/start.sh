#!/bin/sh
# Starts the app from a console (README): Maven builds it with its standard input closed and
# writes out the test classpath, then java runs standin.AppHost, which reads the commands from
# this script's standard input, typed, piped or in a here-document. The app's own exit (Login's
# quit dialog) ends it with status 1.
set -e
cd "$(dirname "$0")/../../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/start.classpath < /dev/null
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -Drobolectric.usePreinstrumentedJars=false \
    -Djava.library.path=target \
    -Djavax.net.ssl.trustStore=stubs/service/trust.p12 \
    -Djavax.net.ssl.trustStorePassword=service-stand-in \
    -classpath "target/test-classes:target/classes:$(cat target/start.classpath)" standin.AppHost
