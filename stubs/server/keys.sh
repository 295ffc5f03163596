#!/usr/bin/env bash
# Stand-in for the council's servers, used only in runs here: makes the certificate of the
# stand-in backend (Backend.java). Usage: bash stubs/server/keys.sh DIR
#   DIR/backend.p12  key and self-signed certificate whose names cover the hosts the app calls
#   DIR/trust.p12    that certificate alone, as a trusted entry, for the JVM running the app
#   DIR/backend.pem  that certificate as PEM (e.g. for curl --cacert)
# Both PKCS12 with password "backend". Files already there are kept.
set -e
dir=${1:?usage: keys.sh DIR}
mkdir -p "$dir"
hosts="city-portal.example www.city-portal.example municipality.example www.municipality.example
 city-hall.example zoning.city-hall.example servis.pritenix-bld.gov.tr service.city-portal.example
 servis.city-portal.example api.example checkip.amazonaws.com eportal.town.example localhost"
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
if [ ! -f "$dir/backend.p12" ]; then
  rm -f "$dir/trust.p12"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=city-portal.example, O=Stand-in backend" -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$dir/backend.p12" -storepass backend -keypass backend >/dev/null 2>&1
fi
if [ ! -f "$dir/trust.p12" ]; then
  keytool -exportcert -alias backend -keystore "$dir/backend.p12" -storepass backend -rfc -file "$dir/backend.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$dir/backend.pem" \
    -storetype PKCS12 -keystore "$dir/trust.p12" -storepass backend >/dev/null 2>&1
fi
