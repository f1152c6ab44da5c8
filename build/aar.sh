#!/usr/bin/env bash
# Run by the pom before compiling: unpacks the classes of the AARs that Maven copied to target/aar
# (main) and target/aar-test (tests), then lets aapt make R and the resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
res=() pkgs=()
for dir in aar aar-test; do
  out=$T/classes; [ "$dir" = aar-test ] && out=$T/test-classes
  mkdir -p "$out"
  for f in "$T/$dir"/*.aar; do
    [ -e "$f" ] || continue
    x=$T/unpacked/$(basename "$f" .aar)
    rm -rf "$x" && mkdir -p "$x" && (cd "$x" && jar xf "$f")
    (cd "$out" && jar xf "$x/classes.jar" && rm -rf META-INF)
    if [ "$dir" = aar ] && [ -d "$x/res" ]; then
      res+=(-S "$x/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sytevio.bantje
PROPS
