#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AndroidX/material AARs, puts their classes
# on the class paths, rewrites their resources for Debian's aapt (v1), then links the app's
# resources into R (for the app and every package that takes an R) and the resource table that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
shopt -s nullglob
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=$(dpkg -L android-framework-res | grep "/framework-res.apk$")
APP=com.quabetec.AnalogDigitalClock.live.wallpaper
PKGS="$APP.analogClock:$APP.digitalClock:alarm.ui"
RES=()
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for f in "$T"/aars/all/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  unzip -q -o "$f" -d "$d"
  out="$T/test-classes"
  [ -e "$T/aars/main/$n.aar" ] && out="$T/classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$j" -d "$out"
  done
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ]; then
    rm -rf "$d"/res/*-v3? "$d"/res/*-v4?
    for x in "$d"/res/values*/*.xml; do
      sed -E -i \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        "$x"
    done
    for x in "$d"/res/layout*/*.xml; do
      sed -i 's#"@id/#"@+id/#g' "$x"
    done
    RES+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  fi
done
ASSETS=()
[ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${RES[@]}" "${ASSETS[@]}" --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
PROPS
