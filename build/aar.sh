#!/bin/bash
# Unpacks the AARs' classes onto the class path and makes R and the resource package with Debian's aapt.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S "$B/src/main/res"); PKGS=()
for f in "$T"/aar/*.aar; do
    d="${f%.aar}"
    [ "$f" -nt "$d" ] && rm -rf "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
PKGS+=(com.moengage.cards)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
    -A "$B/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    2> >(grep -v "^nothing matches overlay" >&2)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=com.ixtania.artistaloud
PROPS
