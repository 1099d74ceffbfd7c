#!/usr/bin/env bash
# Starts the example workbench (runtime/target/plugins, built by Maven on first use) with both
# licensing plug-ins installed, and the licence-server stand-in, which the workbench reaches as
# its HTTP proxy. Arguments are handed on to the Eclipse launcher.
set -eu
cd "$(dirname "$0")"
plugins=$PWD/runtime/target/plugins
conf=$PWD/runtime/target/configuration
port=${LICENCE_SERVER_PORT:-8089}
[ -d "$plugins" ] || mvn -B -q -DskipTests package
bundles=
for jar in "$plugins"/*.jar; do
  case $(basename "$jar") in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) level=@2:start ;;
    org.eclipse.core.runtime-*) level=@start ;;
    *) level= ;;
  esac
  bundles="$bundles${bundles:+,}reference:file:$jar$level"
done
mkdir -p "$conf"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\n' "$bundles" > "$conf/config.ini"
java stubs/LicenceServerStandIn.java "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$port" -Dosgi.framework="file:$(ls "$plugins"/org.eclipse.osgi-*.jar)" \
  -jar "$plugins"/org.eclipse.equinox.launcher-*.jar -configuration "$conf" -data "$PWD/runtime/target/workspace" \
  -application com.soltano.licencing.example.application -nosplash -consoleLog "$@"
