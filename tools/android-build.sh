#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs on the class path into
# target/classes (test-only AARs into target/test-classes), links the app's resources with each
# AAR's resources through Debian's aapt into R.java and target/resources.ap_, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" src/main/assets

unpack() { # $1 = classpath file, $2 = classes folder; prints res folders and packages
  local entry name dir
  [ -f "$1" ] || return 0
  while IFS= read -r -d: entry || [ -n "$entry" ]; do
    [ -n "$entry" ] || continue
    name=$(basename "$entry" .aar)
    dir="$T/aars/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$entry" -d "$dir"
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 'module-info.class'
    done
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    local pkg
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  done < <(tr -d '\n' < "$1")
}

RES=(); PKGS=()
unpack "$T/aar-compile.txt" "$T/classes"
unpack "$T/aar-test.txt" "$T/test-classes"

PKGS+=(com.obnotix.image)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.obnotix.buding
PROPS
