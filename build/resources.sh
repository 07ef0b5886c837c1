#!/usr/bin/env bash
# The resource step: compiles src/main/res with the AARs' res through Debian's aapt,
# generates R, puts each AAR's classes on the class path and writes Robolectric's test config.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes/com/android/tools" "$target/aar-test-classes"
res=(-S "$base/src/main/res") packages=com.wellevel.mylgid
for file in "$target"/aars/*.aar "$target"/aars-test/*.aar; do
  rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  fi
done
for aar in "$target"/aars-test/*/; do
  [ -d "$target/aars/$(basename "$aar")" ] || [ ! -f "$aar/classes.jar" ] ||
    unzip -qo "$aar/classes.jar" -d "$target/aar-test-classes"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.priralio.ucare
CONF
