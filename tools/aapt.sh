#!/usr/bin/env bash
# Links the app's resources with those of the AARs: writes R for the app and each library package,
# and the resource table that Robolectric loads.
set -euo pipefail
root=..; aar=$root/android-libs/target/aar; out=${1:-target}
res=(); pkgs=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
assets=(); [ -d $root/src/main/assets ] && assets=(-A $root/src/main/assets)
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M $root/src/main/AndroidManifest.xml -S $root/src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=hu.posta.kepeslap\n' \
  "$(cd "$out" && pwd)/resources.ap_" "$(cd $root && pwd)/src/main/AndroidManifest.xml" > "$out/classes/com/android/tools/test_config.properties"
