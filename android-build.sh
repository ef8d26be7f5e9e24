#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
# Needs: AARs copied by maven-dependency-plugin into target/aar/{main,test}/<group path>/<artifact>/<version>/*.aar
# Usage: android-build.sh BASEDIR BUILD_DIR PACKAGE AAPT FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 pkg=$3 aapt=$4 framework=$5

out=$target/android                      # manifest + resources.ap_
gen=$target/generated-sources/r          # R.java for the app and every library package
cfg=$target/generated-test-resources/android/com/android/tools
rm -rf "$out" "$gen" "$cfg"
mkdir -p "$out" "$gen" "$cfg"

# Unpack each AAR next to itself (x.aar -> x/), listing the unpacked dirs.
aar_dirs() {
  local a
  [ -d "$1" ] || return 0
  for a in $(find "$1" -name '*.aar' | sort); do
    [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
    echo "${a%.aar}"
  done
}

# 1. Library classes: main AARs -> target/classes, test-scope AARs -> target/test-classes.
unpack_classes() { # $1 = aar root, $2 = destination
  local d j
  mkdir -p "$2"
  for d in $(aar_dirs "$1"); do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes "$target/aar/main" "$target/classes"
unpack_classes "$target/aar/test" "$target/test-classes"

# 2. Resources: app res first (wins), then each library's res; an R class for every
#    library package that declares resources (non-empty R.txt).
res_args=(-S "$base/src/main/res")
extra=()
for d in $(aar_dirs "$target/aar/main"); do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

# Manifest placeholder as Gradle would fill it.
sed "s/\${applicationId}/$pkg/g" "$base/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"

"$aapt" package -f -m --auto-add-overlay \
  -M "$out/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra_pkgs" \
  -J "$gen" \
  -F "$out/resources.ap_"

# 3. Robolectric reads this from the test class path (resources and assets come from the apk).
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
CFG
