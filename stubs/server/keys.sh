#!/bin/bash
# Makes the API stand-in's TLS key (for its two host names) and a trust store holding its certificate,
# so that the app's HTTPS clients reach the stand-in on this machine. Nothing here is committed.
D="${1:-target}"; mkdir -p "$D"; cd "$D" || exit 1
[ -f stub-trust.p12 ] && exit 0
rm -f stub-key.p12 stub.crt
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
    -ext SAN=dns:api.service.example,dns:api.media-service.example,dns:api.musicservice.example \
    -keystore stub-key.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
keytool -exportcert -rfc -alias stub -keystore stub-key.p12 -storepass changeit -file stub.crt >/dev/null 2>&1
keytool -importcert -alias stub -file stub.crt -keystore stub-trust.p12 -storetype PKCS12 -storepass changeit -noprompt >/dev/null 2>&1
